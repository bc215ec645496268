/*
 * Loads and saves text documents held in FileEntry sources. readFileContent peeks at the stream
 * start with detectBom, which strips any byte order mark into Document.data. It optionally picks a
 * charset from that mark or from detectEncoding, then reads the text with its lines joined by
 * "\n". saveFile writes Document.data and then the text, through writeText for streams or
 * encodeToBuffer for memory-backed entries; both turn "\n" into the break chosen by the
 * "lineBreak" preference through lineBreakFor. When direct I/O fails and RootShell is available,
 * saveToTemporary writes a private temporary file and has it copied into place as root.
 * resolveFileEntry builds save-as on these steps, and most failures reach callers as
 * IllegalArgumentException.
 */
package com.valtevan;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.apache.commons.io.output.StringBuilderWriter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class FileIoUtils {
    public static final ToggleState helper=new ToggleState();
    /**
     * Finds the child of entry named name, creating it if absent. Writes text into it with the
     * source's BOM and encoding, then points source at it. All arguments must be non-null, and
     * context must be a txte or the cast below throws.
     */
    public static FileEntry resolveFileEntry(Context context, Document source, LineSpannableText text, FileEntry entry, String name) {
        // Null arguments are rejected before the folder is listed or anything is written.
        if (context == null || source == null || text == null || entry == null || name == null) {
            throw new IllegalArgumentException("Augments are invalid when save as.");
        }

        FileEntry existingEntry;
        existingEntry = null;


        List<FileEntry> listing = entry.listFiles();
        List<FileEntry> entries = entry.listFiles();


        // A null listing counts as no match, which leads to creating the child below.
        if (entries != null) {
            for (FileEntry fileEntry : entries) {
               // Names are compared ignoring case, so asking for "notes.txt" reuses an existing
               // "Notes.TXT" instead of creating a second file.
               if (fileEntry.getName().equalsIgnoreCase(name)) {
                 existingEntry = fileEntry;
                    break;
               }
            }
        }
        if (existingEntry == null) {
           // ensureFileExists throws IllegalArgumentException when creation and its fallback both
           // fail. On success the new child is looked up in a fresh listing rather than built by
           // hand.
           ensureFileExists(context, entry, name);
           listing = entry.listFiles();
           if (listing != null) {
               for (FileEntry foundEntry : listing) {
                if (foundEntry.getName().equalsIgnoreCase(name)) {
                        existingEntry = foundEntry;
                         break;
                   }
               }
           }
        }
        // Reaching here means the child was created but did not appear in the listing; the
        // listing's text becomes the exception message.
        if (existingEntry == null) {
            throw new IllegalArgumentException(listing.toString());
        }
        // The save goes through a new Document on the target entry. It copies the source's stored
        // mark (data) and encoding, so the copy keeps the original's byte order mark and charset.
        Document document = new Document(context, existingEntry);
        document.data = source.data;
        document.encoding = source.encoding;
        saveFile((txte) context, document, text, source.encoding);
        if (existingEntry == null) {
            source.lastModified = source.getLastModified();
        } else {
            // After the save, source points at the new entry, so later saves of this document go
            // to the new file; lastModified is read again from it.
            source.entry = existingEntry;
            source.lastModified = source.getLastModified();
        }
        return existingEntry;
    }

    /**
     * Maps the "lineBreak" preference, "LF" by default, to the string that replaces "\n" on save:
     * "\r" for CR and "\r\n" for CRLF. LF, any other value or a null context give null, which the
     * writers take to mean keep "\n".
     */
    private static String lineBreakFor(Context context) {
        String lineBreak = null;
        if (context != null) {
            String lineBreakSetting = PreferenceManager.getDefaultSharedPreferences(context).getString("lineBreak", "LF");
            if (!"LF".equals(lineBreakSetting)) {
                if ("CR".equals(lineBreakSetting)) {
                    lineBreak = "\r";
                } else if ("CRLF".equals(lineBreakSetting)) {
                    lineBreak = "\r\n";
                }
            }
        }
        return lineBreak;
    }

    /**
     * Reads the document as text whose lines are joined with "\n", whatever breaks the file used.
     * A null entry reads as empty. With detectEncoding, a BOM or the detected charset sets
     * file.encoding, which decodes the text (UTF-8 when unset). Returns null if task is cancelled
     * mid-read. Failures opening or reading the stream become IllegalArgumentException.
     */
    public static String readFileContent(Document file, AsyncTask task, boolean detectEncoding) {
        InputStream fis;
        IOException e;
        Throwable th;
        String content = null;
        try {
            InputStream inputStream;
            BufferedInputStream bufferedInputStream;
            // A document without an entry reads from an empty stream and yields "" instead of
            // failing.
            if (file.entry != null) {
                inputStream = file.entry.openInput();
            } else {
                inputStream = new ByteArrayInputStream(new byte[0]);
            }
            fis = inputStream;
            // The buffered stream gives the mark/reset support that detectBom and detectEncoding
            // need to peek and rewind. Its 8192-byte buffer matches detectEncoding's mark limit.
            bufferedInputStream = new BufferedInputStream(fis, 8192);
            StringBuilderWriter textWriter;
            try {
                // Runs before any reading so a BOM is skipped and stored in file.data instead of
                // appearing in the text.
                String bomCharset = detectBom(bufferedInputStream, file);
                // Without detectEncoding a mark is still stripped and stored, but file.encoding
                // keeps its previous value. A mark's charset takes precedence, and detection runs
                // only when no mark was found, so it samples from the true start of the text.
                if (detectEncoding) {
                    if (bomCharset != null) {
                        file.encoding = bomCharset;
                    } else {
                        String detected = detectEncoding(bufferedInputStream);
                        if (detected != null)
                            file.encoding = detected;
                    }
                }
                textWriter = new StringBuilderWriter();
            } catch (Throwable th5) {
                th = th5;
                closeQuietly(bufferedInputStream);
                throw th;
            }
            BufferedReader reader;
            // The last character read, which readLine drops when it ends the text.
            final int[] lastChar = {-1};
            try {
                // InputStreamReader throws UnsupportedEncodingException, which is an IOException,
                // when file.encoding names a charset the platform lacks; that case goes to the
                // catch below.
                reader = new BufferedReader(new java.io.FilterReader(new InputStreamReader(bufferedInputStream, file.encoding != null ? file.encoding : "UTF-8")) {
                    @Override
                    public int read(char[] buffer, int offset, int length) throws IOException {
                        // Each block read records its last character, so once readLine reaches the
                        // end, lastChar holds the final character of the text.
                        int count = super.read(buffer, offset, length);
                        if (count > 0)
                            lastChar[0] = buffer[offset + count - 1];
                        return count;
                    }
                });
            } catch (IOException e2) {
                e = e2;
                try {
                    String path = file.getPath();
                    // With a path and root access, the file is read again through RootShell in the
                    // same encoding. Otherwise the original IOException goes on to the outer
                    // handler and becomes IllegalArgumentException.
                    if (path == null || !RootShell.INSTANCE.isAvailable()) {
                        throw e;
                    }
                    String shellContent = RootShell.readFile(path, file.encoding);
                    if (shellContent == null) {
                        throw e;
                    }
                    closeQuietly(bufferedInputStream);

                    // Text read as root is returned as RootShell produced it, without the line
                    // joining below.
                    return shellContent;
                } catch (Throwable th2) {
                    closeQuietly(bufferedInputStream);
                    throw th2;
                }
            } catch (Throwable th3) {
                th = th3;
                closeQuietly(bufferedInputStream);
                closeQuietly(textWriter);
                throw th;
            }
            try {
                // Lines are joined with "\n" whatever terminators the file used, so "a\r\nb"
                // becomes "a\nb".
                String line = reader.readLine();
                if (line != null) {
                    textWriter.write(line);
                }
                while (true) {
                    line = reader.readLine();
                    // Cancellation is checked once per line, so a cancelled task stops at the next
                    // line read.
                    if (line == null || (task != null && task.isCancelled())) {
                        break;
                    }
                    textWriter.write("\n");
                    textWriter.write(line);
                }

                // A cancelled read returns null because content is still unset, which is distinct
                // from an empty file's "".
                if (task != null && task.isCancelled()) {
                    closeQuietly(bufferedInputStream);
                    closeQuietly(textWriter);
                    return content;
                } else {
                    int lastByte = lastChar[0];
                    // readLine drops a final terminator, so one "\n" is added back when the last
                    // character was CR (13) or LF (10). For example, "a\nb\n" reads as "a" and
                    // "b", is joined to "a\nb" and ends as "a\nb\n".
                    if (lastByte == 13 || lastByte == 10) {
                        textWriter.write("\n");
                    }
                    content = textWriter.toString();
                    closeQuietly(bufferedInputStream);
                    closeQuietly(textWriter);
                    return content;
                }

            } catch (IOException e3) {
                closeQuietly(bufferedInputStream);
                throw e3;
            } catch (Throwable th4) {
            }
            closeQuietly(bufferedInputStream);
            closeQuietly(textWriter);
            return content;
        } catch (IOException e4) {
            // Failures while opening and while reading both reach the caller only as
            // IllegalArgumentException carrying the original exception's text.
            e = e4;
            file.getPath();
            throw new IllegalArgumentException(e.toString());
        } catch (Throwable th6) {
            th = th6;

            throw new IllegalArgumentException(th.toString());
        }

    }

    // The best-scoring detected charset that the platform supports, or null.
    private static String detectEncoding(InputStream input) {
        // Without mark support the stream could not be rewound after sampling, so detection is not
        // attempted.
        if (input.markSupported()) {
            try {
                // Up to 8192 bytes are sampled. The loop repeats because one read may return fewer
                // bytes than asked, and reset then returns the stream to where the text reader
                // will start.
                input.mark(8192);
                byte[] data = new byte[8192];
                int totalRead = 0;
                int toRead = 8192;
                while (toRead > 0) {
                    int read = input.read(data, totalRead, toRead);
                    if (read <= 0) {
                        break;
                    }
                    toRead -= read;
                    totalRead += read;
                }
                input.reset();
                if (totalRead == 0) {
                    return null;
                }
                byte[] contentBytes;
                // A short sample is copied to an exact-length array so the detectors see no
                // trailing zeros; a 300-byte file yields a 300-byte array.
                if (totalRead != 8192) {
                    contentBytes = new byte[totalRead];
                    System.arraycopy(data, 0, contentBytes, 0, totalRead);
                } else {
                    contentBytes = data;
                }
                TextBuffer textBuffer = new TextBuffer();
                textBuffer.source = contentBytes;
                textBuffer.sourceLength = contentBytes.length;

                ArrayList mayDetect = new ArrayList();
                // prepare runs once on the sample, then each enabled filter is asked to match it,
                // and each match contributes a Resource candidate.
                textBuffer.prepare();
                for (int i = 0; i < TextBuffer.filters.size(); i++) {
                    ResourcePair resourcePair = (ResourcePair) TextBuffer.filters.get(i);
                    // When textBuffer.flags is set, its slot i decides whether filter i is used;
                    // otherwise resourcePair.enabledByDefault does.
                    boolean enabled = textBuffer.flags != null ? textBuffer.flags[i] : resourcePair.enabledByDefault;
                    if (enabled) {
                        Resource parser = resourcePair.resource.match(textBuffer);
                        if (parser != null) {
                            mayDetect.add(parser);
                        }
                    }
                }

                // Sorting and then reversing puts the candidates in descending order, so the loop
                // below returns the highest-ranked name that is supported.
                Collections.sort(mayDetect);
                Collections.reverse(mayDetect);
                Resource[] parsers = (Resource[]) mayDetect.toArray(new Resource[mayDetect.size()]);

                if (parsers != null) {
                    int length = parsers.length;
                    for (int i = 0; i < length; i++) {
                        // Candidates whose name CharsetList does not report as supported are
                        // passed over rather than returned.
                        if (CharsetList.isCharsetSupported(parsers[i].name))
                            return parsers[i].name;
                    }
                }
                return null;
            } catch (Throwable e) {
                // Any error during detection is logged and treated as no result.
                Log.i("com.NewTextEdtitor", "Error when detect encoding: " + e.getMessage());
                AppLog.logException(e);
            }
        }
        return null;
    }

    /**
     * Checks the first 4 bytes for a UTF-8 or UTF-16 byte order mark. On a match it stores the
     * mark in file.data, skips past it and returns the charset name. Otherwise the stream is left
     * at its start and null is returned.
     */
    private static String detectBom(InputStream bufferedInputStream, Document file) {
        String encoding;
        byte[] txtBom;
        int bomLength;
            if (bufferedInputStream.markSupported()) {
                try {
                    // The 4 bytes are peeked and the stream reset before comparing, so a file
                    // without a mark is still read from byte 0. A file shorter than 4 bytes leaves
                    // zeros in the unread slots, and those match no mark.
                    bufferedInputStream.mark(4);
                    byte[] bom = new byte[4];
                    bufferedInputStream.read(bom, 0, 4);
                    bufferedInputStream.reset();
                    // Java bytes are signed, so the mark bytes are compared as negative values.
                    // UTF-8 needs 3 matching bytes and each UTF-16 order needs 2.
                    if (bom[0] == -17 && bom[1] == -69 && bom[2] == -65) {
                        encoding = "UTF-8";
                        bomLength = 3;
                    } else if (bom[0] == -2 && bom[1] == -1) {
                        encoding = "UTF-16BE";
                        bomLength = 2;
                    } else if (bom[0] == -1 && bom[1] == -2) {
                        encoding = "UTF-16LE";
                        bomLength = 2;
                    } else {
                        bomLength = 0;
                        encoding = null;
                    }
                    // Only the mark's own bytes are kept in file.data, 3 for UTF-8 or 2 for
                    // UTF-16, not all 4 peeked bytes.
                    if (bomLength > 0) {
                        txtBom = new byte[bomLength];
                        System.arraycopy(bom, 0, txtBom, 0, bomLength);
                        file.data = txtBom;
                        // Skipping keeps the mark out of the decoded text; saving writes it back
                        // from file.data.
                        bufferedInputStream.skip(bomLength);
                        return encoding;
                    }
                } catch (Throwable th) {
                    // A failed read or reset is logged and reported as no mark.
                    Log.i("com.NewTextEdtitor", "Error when detect BOM: " + th.getMessage());
                    AppLog.logException(th);
                }

            }
            return null;


    }



    /**
     * Writes text to the document's entry in encoding, preceded by file.data. Memory-backed entries
     * are encoded into a buffer first and written to the entry as one block. When rooted, IO
     * failures fall back to a temporary-file save; otherwise they become IllegalArgumentException.
     */
    public static void saveFile(Context context, Document file, LineSpannableText text, String encoding) {
        OutputStream outputStream = null;
        String content = text.toString();
        // Null content is not written.
        if (content != null) {
            String path = file.getPath();
            try {
                // For memory-backed entries the whole encoded text, mark included, is built in
                // memory and written in one call.
                if (file.entry instanceof MemoryFileSource) {
                    ByteArrayBuilder buffer = encodeToBuffer(context, file, text, encoding);
                    outputStream = file.entry.openOutput();
                    outputStream.write(buffer.buffer, 0, buffer.count);
                } else {
                    File filepath;

                    // For a file path, a missing file is created first; failures here are ignored
                    // and the write goes on to the entry's output.
                    if (path != null) {
                        filepath = null;
                        try {
                            filepath = new File(path);
                            if (!filepath.exists()) {
                                filepath.createNewFile();
                            }
                        } catch (Throwable e6) {
                        }
                    }
                    // Without an entry there is nowhere to write. This IOException goes to the
                    // handler below, which tries the root save.
                    if (file.entry == null) {
                        throw new IOException("No content defined for this file source when writing");
                    }
                    outputStream = file.entry.openOutput();
                    // The stored mark is written before the text, so a file read with a byte order
                    // mark keeps it when saved.
                    if (file.data != null) {
                        outputStream.write(file.data);
                    }
                    writeText(context, outputStream, text, encoding);
                }
                // After writing, the file at path is refreshed through AppUtils. If the refresh
                // fails and root is available, the root save is attempted.
                if (context != null && path != null) {
                    try {
                        AppUtils.refreshFile(context, new File(path));
                    } catch (Exception e2) {
                        if (path != null && context != null) {
                            try {
                                // saveToTemporary writes the text again into a private temporary
                                // file and has it copied over the path as root. A false result
                                // rethrows the refresh failure.
                                if (RootShell.INSTANCE.isAvailable()) {
                                    boolean shellSaved = saveToTemporary(context, file, text, encoding);
                                    if (!shellSaved) {
                                        throw e2;
                                    }
                                    AppUtils.refreshFile(context, new File(path));
                                    closeQuietly(outputStream);
                                    return;
                                }
                            } catch (Throwable th) {
                                closeQuietly(outputStream);
                                throw th;
                            }
                        }
                        // path is non-null in this branch, so the refresh failure is rethrown to
                        // the outer handlers.
                        if (path != null) {
                            throw e2;
                        }
                        String message;
                        if (e2.getMessage() != null) {
                            message = e2.getMessage().toLowerCase(Locale.ENGLISH);
                        } else {
                            message = null;
                        }
                        if (message != null && (message.contains("eacces") || message.contains("permission denied"))) {
                            AppUtils.refreshFile(context, new File(path));
                        }
                        closeQuietly(outputStream);
                        return;
                    }
                }
                closeQuietly(outputStream);


            } catch (IOException e3) {
                // A failed write closes the stream and then tries the root save if root is
                // available. Without root, or when the root save fails, the failure becomes
                // IllegalArgumentException.
                closeQuietly(outputStream);
                if (RootShell.INSTANCE.isAvailable()) {
                    boolean shellSaved = saveToTemporary(context, file, text, encoding);
                    if (shellSaved) {
                        AppUtils.refreshFile(context, new File(path));
                    } else {
                        throw new IllegalArgumentException(e3.toString());
                    }
                } else if (path == null) {
                    throw new IllegalArgumentException(e3.toString());
                } else {
                    if (e3.getMessage() != null) {
                        e3.getMessage().toLowerCase(Locale.ENGLISH);
                    }
                    throw new IllegalArgumentException(e3.toString());
                }
            } catch (Throwable th) {
                // Any failure that is not an IOException, such as a RuntimeException from the
                // entry, is wrapped in IllegalArgumentException after the stream is closed.
                closeQuietly(outputStream);
                throw new IllegalArgumentException(th.toString());
            }
        }
    }

    /**
     * Encodes text in 8192-char chunks, replacing "\n" with the configured line break. Encoding
     * errors are printed and skipped, so they can leave the output partial; a failed write throws.
     */
    private static void writeText(Context context, OutputStream fos, LineSpannableText text, String encoding) throws IOException {
        String chunkText;
        char[] chars = new char[8192];

        // The line break is read once per call, so the whole file is written with one break style.
        String lineBreak = FileIoUtils.lineBreakFor(context);

        int length = text.length();
        int index = 0;
        // Full chunks are taken while more than 8192 chars remain, and the rest goes through the
        // tail step below; a text of exactly 8192 chars is handled entirely by the tail. For 20000
        // chars, chunks start at 0 and 8192, then a 3616-char tail starts at 16384.
        while (index + 8192 < length) {
            text.getChars(index, index + 8192, chars, 0);
            // A high surrogate at the end is left for the next chunk, so the pair is encoded whole.
            int chunkLength = Character.isHighSurrogate(chars[8191]) ? 8191 : 8192;
            chunkText = String.valueOf(chars, 0, chunkLength);
            if (lineBreak != null) {
                // Replacing within each chunk works for CRLF because "\n" is a single char and is
                // never split across chunks.
                chunkText = chunkText.replace("\n", lineBreak);
            }
            try {
                // An unsupported encoding writes nothing for that chunk and the loop continues,
                // while a failed write propagates to the caller.
                fos.write(chunkText.getBytes(encoding));
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
            } catch (IOException e2) {
                throw e2;
            }
            // index advances by the actual chunk length, so a held-back high surrogate starts the
            // next chunk together with its low surrogate.
            index += chunkLength;
        }
        // Empty text reaches here with index 0 and writes an empty byte array.
        text.getChars(index, length, chars, 0);
        // chars still holds text from the previous chunk past the tail, so the string is cut to
        // length - index.
        chunkText = String.valueOf(chars).substring(0, length - index);
        if (lineBreak != null) {
            chunkText = chunkText.replace("\n", lineBreak);
        }
        try {
            fos.write(chunkText.getBytes(encoding));
        } catch (UnsupportedEncodingException e32) {
            e32.printStackTrace();
        } catch (IOException e22) {
            throw e22;
        }
    }

        /**
         * Null closeables are skipped and IOExceptions from close are swallowed, so it can be
         * called in cleanup paths after an error.
         */
        public static void closeQuietly(Closeable... closeables) {
            for (int i = 0; i <= 0; i++) {
                Closeable closeable = closeables[0];
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                    }
                }
            }
        }






    /**
     * Creates filename in folder. Returns false for a null folder or an empty name. If createChild
     * fails and the folder lies under the storage root, a plain file of that name is tried.
     * Otherwise it throws IllegalArgumentException.
     */
    private static boolean ensureFileExists(Context context, FileEntry folder, String filename) {
        if (folder == null || TextUtils.isEmpty(filename)) {
            return false;
        }
        try {
            // A false result from createChild is turned into an IOException, so it follows the
            // same fallback path as real I/O errors.
            if (folder.createChild(filename)) {
                return true;
            }
            throw new IOException("File creation failed for " + filename);

        } catch (IOException e) {
            String folderPath = folder.getFilePath();
            if (!TextUtils.isEmpty(folderPath)) {
                String externalStoragePath = AppUtils.getStorageRoot(context);
                // The plain-file fallback is tried only for folders under the path
                // AppUtils.getStorageRoot returns. For other folders the failure goes straight to
                // IllegalArgumentException.
                if (!TextUtils.isEmpty(externalStoragePath) && folderPath.startsWith(externalStoragePath)) {
                    File file = new File(new StringBuilder(String.valueOf(folderPath)).append("/").append(filename).toString());
                    try {
                        if (file.createNewFile()) {
                            return true;
                        }
                    } catch (IOException e2) {
                    }
                    // When the plain-file creation also fails, the file's name is shown in a toast
                    // before the exception is thrown.
                    Toast.makeText(context, file.getName(), 15).show();
                }
            }

            throw new IllegalArgumentException(e.toString());
        }
    }









    /**
     * Writes an optional mark and the text to a plain file path, creating the file if needed.
     * Returns true only after the whole text is written. IO failures return false, and any other
     * failure becomes IllegalArgumentException.
     */
    public static boolean writeFile(Context context, String path, LineSpannableText text, String encoding, byte[] bom) {
        OutputStream outputPlain = null;
        boolean success = false;

        try {
            File filepath;
            filepath = new File(path);
            // If createNewFile fails here, its IOException ends the save with false.
            if (!filepath.exists()) {
                filepath.createNewFile();
            }
            outputPlain = new FileOutputStream(filepath);

            if (bom != null) {
                try {
                    outputPlain.write(bom);
                } catch (IOException e) {
                    // A failed mark write returns false before any text is written.
                    closeQuietly(outputPlain);
                    return success;
                } catch (Throwable e) {
                    try {
                        AppLog.logException(e);
                        closeQuietly(outputPlain);
                        return success;
                    } catch (Throwable th) {
                        closeQuietly(outputPlain);
                        throw th;
                    }
                }
            }
            writeText(context, outputPlain, text, encoding);
            closeQuietly(outputPlain);
            success = true;
            return success;

        } catch (IOException e) {
            closeQuietly(outputPlain);
            success = false;
        } catch (Throwable e) {
            success = false;
            throw new IllegalArgumentException(e.toString());
        }
        return success;

    }

    /**
     * Writes the mark and the text to the app-private file "shell_save.temporary", then asks
     * RootShell to copy it to the document's file path. Returns RootShell's result, or false on
     * any exception, and deletes the temporary file in both cases.
     */
    private static boolean saveToTemporary(Context context, Document file, LineSpannableText text, String encoding) {
        String path;
        boolean success= false;
        path = file.getPath();
        OutputStream fos = null;
        try {
            fos = context.openFileOutput("shell_save.temporary", 0);

            if (file.data!=null)
                fos.write(file.data);
            writeText(context, fos, text, encoding);

            RootShell shell = RootShell.INSTANCE;
            success = RootShell.saveAsRoot(context.getFileStreamPath("shell_save.temporary").getPath(), file.getFilePath());

            closeQuietly(fos);
            try {
                context.deleteFile("shell_save.temporary");
            } catch (Throwable e22) {
                AppLog.logException(e22);
            }
        } catch (Throwable e) {
            AppLog.logException(e);
            closeQuietly(fos);
            try {
                context.deleteFile("shell_save.temporary");
            } catch (Throwable e22) {
                AppLog.logException(e22);
            }
        }

        return success;
    }

/**
 * Builds the same bytes that writeText would send, with file.data first, into a ByteArrayBuilder
 * for memory-backed entries.
 */
private static ByteArrayBuilder encodeToBuffer(Context context, Document file, LineSpannableText text, String encoding) {
    char[] chars;
    ByteArrayBuilder output;
    String chunkText;
    String tailText;
    String lineBreak = lineBreakFor(context);

    int txtLen = text.length();
    // A negative length is clamped to 0 before it is used as the builder's initial size.
    if (txtLen < 0) {
        txtLen = 0;
    }
    output = new ByteArrayBuilder(txtLen);
    if (file.data != null) {
        output.append(file.data);
    }

    chars = new char[8192];

    int current = 0;
    // Chunking, surrogate hold-back and line-break replacement match writeText. Unsupported
    // encodings are printed and skipped, which can leave the buffer short of that chunk's bytes.
    while (current + 8192 < txtLen) {
        text.getChars(current, current + 8192, chars, 0);
        // A high surrogate at the end is left for the next chunk, so the pair is encoded whole.
        int chunkLength = Character.isHighSurrogate(chars[8191]) ? 8191 : 8192;
        chunkText = String.valueOf(chars, 0, chunkLength);
        if (lineBreak != null) {
            chunkText = chunkText.replace("\n", lineBreak);
        }
        try {
            output.append(chunkText.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        current += chunkLength;
    }
    text.getChars(current, txtLen, chars, 0);
    // As in writeText, chars may still hold text from the previous chunk, so the string is cut to
    // txtLen - current.
    chunkText = String.valueOf(chars).substring(0, txtLen - current);
    tailText = lineBreak != null ? chunkText.replace("\n", lineBreak) : chunkText;
        try {
            output.append(tailText.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    return output;
}

}
