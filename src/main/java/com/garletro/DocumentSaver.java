/*
 * Loads and saves the text of editor tabs. readContent wraps the tab's entry in a buffered stream
 * so detectBom and detectEncoding can look ahead and rewind, then joins the decoded lines with
 * ";". The byte order mark found while reading is kept in fileTab.data, and writeFile (also used
 * by saveAs), saveViaTemp and encodeToBuffer write it back before the text. The text is encoded in
 * chunks of at most 8192 characters, with "\n" swapped for the preferred line break. When a write
 * throws an IOException and Prefs reports root, saveViaTemp writes a private temporary file that
 * Prefs copies onto the target.
 */
package com.garletro;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.quanero.RecentStore;

public final class DocumentSaver {
    public static final RecentStore accessLock = new RecentStore();

    /**
     * Saves the editor text under fileName inside folder and points tab at that entry. The name is
     * matched case-insensitively against folder's children, so saving "Notes.TXT" where
     * "notes.txt" exists overwrites that entry instead of creating a second one. A fresh FileTab
     * for the target carries the old tab's BOM bytes and encoding into writeFile. Throws
     * IllegalArgumentException for any null argument, when the entry can't be found even after
     * creation, or when createFile or writeFile fail.
     */
    public static FileEntry saveAs(Context context, FileTab tab, CodeEditorText editor, FileEntry folder, String fileName) {
        if (context == null || tab == null || editor == null || folder == null || fileName == null) {
            throw new IllegalArgumentException("Augments are invalid when save as.");
        }
        FileEntry targetFile = null;
        List<FileEntry> folderEntries = folder.listFiles();
        List<FileEntry> folderEntriesAfterCreate = folder.listFiles();
        if (folderEntriesAfterCreate != null) {
            Iterator it = folderEntriesAfterCreate.iterator();
            while (it.hasNext()) {
                FileEntry child = (FileEntry) it.next();
                if (child.getName().equalsIgnoreCase(fileName)) {
                    targetFile = child;
                    break;
                }
            }
        }
        // A missing file is created and the folder listed again; the rescan, not createFile's
        // return value, decides whether a target was found.
        if (targetFile == null) {
            createFile(context, folder, fileName);
            folderEntries = folder.listFiles();
            if (folderEntries != null) {
                Iterator it2 = folderEntries.iterator();
                while (it2.hasNext()) {
                    FileEntry child2 = (FileEntry) it2.next();
                    if (child2.getName().equalsIgnoreCase(fileName)) {
                        targetFile = child2;
                        break;
                    }
                }
            }
        }
        if (targetFile == null) {
            throw new IllegalArgumentException(folderEntries.toString());
        }
        FileTab targetTab = new FileTab(context, targetFile);
        targetTab.data = tab.data;
        targetTab.encoding = tab.encoding;
        writeFile(context, targetTab, editor, tab.encoding);
        if (targetFile == null) {
            tab.lastModified = tab.getModified();
        } else {
            tab.entry = targetFile;
            tab.lastModified = tab.getModified();
        }
        return targetFile;
    }

    /**
     * Maps the "lineBreak" preference to the text that replaces each "\n" on writing: "CR" gives
     * "\r" and "CRLF" gives "\r\n". "LF", any other value and a null context give null, which
     * callers take as writing the "\n" breaks unchanged.
     */
    private static String getLineBreak(Context context) {
        if (context == null) {
            return null;
        }
        String lbPref = PreferenceManager.getDefaultSharedPreferences(context).getString("lineBreak", "LF");
        if ("LF".equals(lbPref)) {
            return null;
        }
        if ("CR".equals(lbPref)) {
            return "\r";
        }
        if ("CRLF".equals(lbPref)) {
            return "\r\n";
        }
        return null;
    }

    /**
     * Returns the file's lines joined by ";", so "a\nb" gives "a;b". Returns null when the task is
     * cancelled; a failed read throws IllegalArgumentException. A tab with no entry reads as empty.
     */
    public static String readContent(FileTab fileTab, AsyncTask<?, ?, ?> task, boolean detectEncoding) {
        BufferedInputStream bufferedInputStream;
        org.apache.commons.io.output.StringBuilderWriter sb;
        try {
            // The 8192-byte BufferedInputStream supports mark and reset, which detectBom and
            // detectEncoding need to peek at the start and rewind; a tab with no entry reads from
            // an empty byte array.
            bufferedInputStream = new BufferedInputStream(fileTab.entry != null ? fileTab.entry.openInputStream() : new ByteArrayInputStream(new byte[0]), 8192);
            try {
                // detectBom runs even when detectEncoding is false, so a mark is always skipped
                // and stored in fileTab.data; only the choice of fileTab.encoding depends on the
                // flag.
                String charset = detectBom(bufferedInputStream, fileTab);
                // A charset from the mark wins over the statistical guess, and when neither yields
                // one, fileTab.encoding keeps its earlier value.
                if (detectEncoding) {
                    if (charset != null) {
                        fileTab.encoding = charset;
                    } else {
                        String detected = detectEncoding(bufferedInputStream);
                        if (detected != null)
                            fileTab.encoding = detected;
                    }
                }
                sb = new org.apache.commons.io.output.StringBuilderWriter();
            } catch (Throwable th) {
                closeQuietly(bufferedInputStream);
                throw th;
            }
        } catch (Throwable th3) {
            throw new IllegalArgumentException(th3.toString());
        }
        BufferedReader reader;
        // The last character read, which readLine drops when it ends the text.
        final int[] lastChar = {-1};
        try {
            // The text is decoded with fileTab.encoding, or as UTF-8 when no encoding is set.
            reader = new BufferedReader(new java.io.FilterReader(new InputStreamReader(bufferedInputStream, fileTab.encoding != null ? fileTab.encoding : "UTF-8")) {
                @Override
                public int read(char[] cbuf, int off, int len) throws IOException {
                    // Every block BufferedReader pulls passes through here, so after the final
                    // read lastChar holds the text's last character.
                    int n = super.read(cbuf, off, len);
                    if (n > 0) {
                        lastChar[0] = cbuf[off + n - 1];
                    }
                    return n;
                }
            });
        } catch (IOException e2) {
            // Fall back to a shell read when the reader can't be created
            try {
                // The shell read needs a file path and root from Prefs; without them, or when the
                // read returns null, the original error is rethrown and wrapped by the catch
                // below.
                String filePath = fileTab.getFilePath();
                if (filePath == null || !Prefs.instance.isRoot()) {
                    throw e2;
                }
                String shellContent = Prefs.readFile(filePath, fileTab.encoding);
                if (shellContent == null) {
                    throw e2;
                }
                closeQuietly(bufferedInputStream);
                return shellContent;
            } catch (Throwable th) {
                closeQuietly(bufferedInputStream);
                throw new IllegalArgumentException(th.toString());
            }
        } catch (Throwable th2) {
            closeQuietly(bufferedInputStream);
            closeQuietly(sb);
            throw new IllegalArgumentException(th2.toString());
        }
        // The first line goes in without a separator and each later line is preceded by ";". For
        // "a\nb" readLine yields "a" then "b", giving "a;b"; an empty file yields "".
        try {
            String texts = reader.readLine();
            if (texts != null) {
                sb.write(texts);
            }
            while (true) {
                texts = reader.readLine();
                // Cancellation is checked once per line, so a long file stops partway and the
                // partial text is discarded below.
                if (texts == null || task != null && task.isCancelled()) {
                    break;
                }
                sb.write(";");
                sb.write(texts);
            }
            if (task != null && task.isCancelled()) {
                closeQuietly(bufferedInputStream);
                closeQuietly(sb);
                return null;
            }
            // readLine hides whether the text ended with a break, so lastChar restores it:
            // "a\nb\n" ends in '\n' and becomes "a;b;", while "a\nb" stays "a;b".
            int next = lastChar[0];
            if (next == '\r' || next == '\n') {
                sb.write(";");
            }
            String content = sb.toString();
            closeQuietly(bufferedInputStream);
            closeQuietly(sb);
            return content;
        } catch (Throwable th) {
            closeQuietly(bufferedInputStream);
            closeQuietly(sb);
            throw new IllegalArgumentException(th.toString());
        }
    }

    /**
     * Guesses the charset of the stream's next 8192 bytes, then rewinds so the decoder still
     * starts at the same point. Each enabled recognizer in CharsetDetector.PROBERS is run on the
     * sample, the matches are ordered, and the first label CharsetList supports is returned.
     * Returns null without mark support, for an empty stream, when no supported match exists, or
     * after logging any error.
     */
    private static String detectEncoding(InputStream inputStream) {
        if (!inputStream.markSupported()) {
            return null;
        }
        try {
            // The mark limit equals the most bytes read below, so the later reset stays valid.
            inputStream.mark(8192);
            byte[] buffer = new byte[8192];
            int index = 8192;
            int position = 0;
            // read may return fewer bytes than asked, so the loop keeps filling: index counts
            // bytes still wanted and position bytes held, stopping at 8192 or at end of stream.
            // Example: reads of 5000 then 3192 fill the buffer in two passes.
            while (index > 0) {
                int readBytes = inputStream.read(buffer, position, index);
                if (readBytes <= 0) {
                    break;
                }
                index -= readBytes;
                position += readBytes;
            }
            inputStream.reset();
            if (position == 0) {
                return null;
            }
            byte[] content;
            // Only the bytes actually read are passed on, so a 300-byte file gives a 300-byte
            // sample rather than 8192 bytes with trailing zeros.
            if (position != 8192) {
                content = new byte[position];
                System.arraycopy(buffer, 0, content, 0, position);
            } else {
                content = buffer;
            }
            CharsetDetector detector = new CharsetDetector();
            detector.rawBuffer = content;
            detector.rawLength = content.length;
            ArrayList matchList = new ArrayList<>();
            detector.filterAndCount();
            for (int i = 0; i < CharsetDetector.PROBERS.size(); i++) {
                RecognizerInfo info = (RecognizerInfo) CharsetDetector.PROBERS.get(i);
                // Flags in charsetFlags, when present, override each recognizer's
                // enabledByDefault; index i ties a flag to the PROBERS entry at the same position.
                if (detector.charsetFlags != null ? detector.charsetFlags[i] : info.enabledByDefault) {
                    StreamEntry match = info.recognizer.match(detector);
                    if (match != null) {
                        matchList.add(match);
                    }
                }
            }
            // Sorting and then reversing puts the matches in descending StreamEntry order.
            Collections.sort(matchList);
            Collections.reverse(matchList);
            StreamEntry[] matches = (StreamEntry[]) matchList.toArray(new StreamEntry[matchList.size()]);
            if (matches != null) {
                int length = matches.length;
                // The first supported charset, best match first
                for (int i = 0; i < length; i++) {
                    if (CharsetList.isSupportedCharset(matches[i].label))
                        return matches[i].label;
                }
            }
            return null;
        } catch (Throwable th2) {
            Log.i("com.NewTextEdtitor", "Error when detect encoding: " + th2.getMessage());
            DebugLog.logException(th2);
            return null;
        }
    }

    /**
     * Peeks at the first four bytes and recognizes the byte order marks of UTF-8 (three bytes) and
     * of UTF-16 big- and little-endian (two bytes). A found mark is copied into fileTab.data and
     * skipped, so the decoder doesn't see it and writeFile writes it back. With no mark,
     * fileTab.data keeps its value and the stream is left at its start. Returns the charset name,
     * or null without mark support, with no mark, or after logging an error.
     */
    private static String detectBom(InputStream inputStream, FileTab fileTab) {
        if (inputStream.markSupported()) {
            try {
                inputStream.mark(4);
                byte[] first = new byte[4];
                // A short read leaves the rest of first as zeros, which match none of the marks,
                // so a one-byte file counts as unmarked.
                inputStream.read(first, 0, 4);
                inputStream.reset();
                String charset = null;
                int bomLength = 0;
                if (first[0] == (byte) -17 && first[1] == (byte) -69 && first[2] == (byte) -65) {
                    charset = "UTF-8";
                    bomLength = 3;
                } else if (first[0] == (byte) -2 && first[1] == (byte) -1) {
                    charset = "UTF-16BE";
                    bomLength = 2;
                } else if (first[0] == (byte) -1 && first[1] == (byte) -2) {
                    charset = "UTF-16LE";
                    bomLength = 2;
                }
                if (bomLength > 0) {
                    byte[] data = new byte[bomLength];
                    System.arraycopy(first, 0, data, 0, bomLength);
                    fileTab.data = data;
                    inputStream.skip((long) bomLength);
                }
                return charset;
            } catch (Throwable th) {
                Log.i("com.NewTextEdtitor", "Error when detect BOM: " + th.getMessage());
                DebugLog.logException(th);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes fileTab.data (the BOM) and then the text in the given encoding. For EmptyMarker
     * entries, the bytes are built in memory and written to the entry as one block.
     */
    public static void writeFile(Context context, FileTab fileTab, CodeEditorText codeEditorText, String encoding) {
        OutputStream outputStream = null;
        String filePath = fileTab.getFilePath();
        try {
            // EmptyMarker entries get the BOM and text encoded together by encodeToBuffer and
            // written in one call.
            if (fileTab.entry instanceof EmptyMarker) {
                ByteArrayBuilder byteArrayBuilder = encodeToBuffer(context, fileTab, codeEditorText, encoding);
                new ByteArrayInputStream(byteArrayBuilder.buffer, 0, byteArrayBuilder.length);
                outputStream = fileTab.entry.openOutputStream();
                outputStream.write(byteArrayBuilder.buffer, 0, byteArrayBuilder.length);
            } else {
                // A missing file at the tab's path is created first; any failure here is ignored,
                // and opening the entry's stream next decides.
                if (filePath != null) {
                    try {
                        File file = new File(filePath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                    } catch (Throwable th) {
                    }
                }
                // A tab without an entry fails with an IOException, so it goes through the same
                // root and shell handling below.
                if (fileTab.entry == null) {
                    throw new IOException("No content defined for this file source when writing");
                }
                outputStream = fileTab.entry.openOutputStream();
                if (fileTab.data != null) {
                    outputStream.write(fileTab.data);
                }
                writeText(context, outputStream, codeEditorText, encoding);
            }
            if (!(context == null || filePath == null)) {
                try {
                    AppUtils.scanFile(context, new File(filePath));
                } catch (Exception e) {
                    // If scanning throws and Prefs reports root, the file is written again through
                    // saveViaTemp and scanned again; a false result rethrows the scan error.
                    if (filePath != null && context != null) {
                        try {
                            if (Prefs.instance.isRoot()) {
                                if (!saveViaTemp(context, fileTab, codeEditorText, encoding)) {
                                    throw e;
                                }
                                AppUtils.scanFile(context, new File(filePath));
                                closeQuietly(outputStream);
                                return;
                            }
                        } catch (Throwable th2) {
                            closeQuietly(outputStream);
                            throw th2;
                        }
                    }
                    // Otherwise the scan error is rethrown, to be handled by the catches of the
                    // outer try.
                    if (filePath != null) {
                        throw e;
                    }
                    String errorMsg = e.getMessage() != null ? e.getMessage().toLowerCase(Locale.ENGLISH) : null;
                    if (errorMsg != null && (errorMsg.contains("eacces") || errorMsg.contains("permission denied"))) {
                        if (retryWithShell()) {
                            throw e;
                        }
                        AppUtils.scanFile(context, new File(filePath));
                    }
                    closeQuietly(outputStream);
                    return;
                }
            }
            closeQuietly(outputStream);
        } catch (IOException e) {
            if (Prefs.instance.isRoot()) {
                if (!saveViaTemp(context, fileTab, codeEditorText, encoding)) {
                    closeQuietly(outputStream);
                    throw new IllegalArgumentException(e.toString());
                }
                AppUtils.scanFile(context, new File(filePath));
                closeQuietly(outputStream);
            } else {
                // Without root, a tab with no path fails at once; otherwise the error is wrapped
                // unless retryWithShell reports success, in which case the file is scanned.
                if (filePath == null) {
                    closeQuietly(outputStream);
                    throw new IllegalArgumentException(e.toString());
                }
                if (e.getMessage() != null) {
                    e.getMessage().toLowerCase(Locale.ENGLISH);
                }
                if (!retryWithShell()) {
                    closeQuietly(outputStream);
                    throw new IllegalArgumentException(e.toString());
                }
                AppUtils.scanFile(context, new File(filePath));
                closeQuietly(outputStream);
            }
        } catch (Throwable e) {
            closeQuietly(outputStream);
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Encodes the editor text into outputStream in chunks of at most 8192 chars, replacing "\n" in
     * each chunk with the preferred break. Each break is a single "\n", so a chunk boundary never
     * splits one. Example: 20000 chars give chunks starting at 0 and 8192 and a final 3616-char
     * tail.
     */
    private static void writeText(Context context, OutputStream outputStream, CodeEditorText codeEditorText, String encoding) throws IOException {
        String lineBreak = getLineBreak(context);
        char[] buffer = new char[8192];
        int textLength = codeEditorText.length();
        int textRead = 0;
        // The loop runs only while more than 8192 chars remain, which keeps the tail at most 8192
        // chars so it fits the buffer; a text of exactly 8192 chars is written whole as the tail.
        while (textRead + 8192 < textLength) {
            codeEditorText.getChars(textRead, textRead + 8192, buffer, 0);
            // A high surrogate at the end is left for the next chunk, so the pair is encoded whole.
            int chunkLength = Character.isHighSurrogate(buffer[8191]) ? 8191 : 8192;
            String lineContent = new String(buffer, 0, chunkLength);
            if (lineBreak != null) {
                lineContent = lineContent.replace("\n", lineBreak);
            }
            try {
                // An unsupported encode of one chunk is only printed and the remaining chunks
                // are still written; a failed write throws.
                outputStream.write(lineContent.getBytes(encoding));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                throw e2;
            }
            textRead += chunkLength;
        }
        codeEditorText.getChars(textRead, textLength, buffer, 0);
        String replacedLineContent = new String(buffer, 0, textLength - textRead);
        if (lineBreak != null) {
            replacedLineContent = replacedLineContent.replace("\n", lineBreak);
        }
        try {
            outputStream.write(replacedLineContent.getBytes(encoding));
        } catch (UnsupportedEncodingException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            throw e4;
        }
    }

    /**
     * Closes its first argument when it is non-null and ignores an IOException from close; every
     * call in this class passes one argument.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (int i = 0; i <= 0; i++) {
            Closeable c = closeables[0];
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static boolean retryWithShell() {
        return false;
    }

    /**
     * Creates the single directory menuPath under the entry's path with File.mkdir, which fails
     * when the directory exists or the parent is missing. On failure a toast shows the directory
     * name and false is returned.
     */
    public static boolean createDirectory(Context context, FileEntry fileEntry, String menuPath) {
        String filePath = fileEntry.getFilePath();
        String url = filePath + "/" + menuPath;
        File files = new File(url);

        boolean mkdir = true;
        if (!files.mkdir()) {
            mkdir = false;
            Toast.makeText(context, files.getName(), 15).show();
            return mkdir;
        }

        return mkdir;
    }

    /**
     * Writes buffer, when non-null, and then the editor text to the file at fileName, returning
     * true only when both writes finish. An IOException on either write gives false, as does any
     * failure writing buffer, which is logged. Other errors become IllegalArgumentException.
     */
    public static boolean writeBytesToFile(Context context, String fileName, CodeEditorText codeEditorText, String encoding, byte[] buffer) {
        boolean success = false;
        OutputStream outputStream = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            if (buffer != null) {
                try {
                    outputStream.write(buffer);
                } catch (IOException e) {
                    closeQuietly(outputStream);
                    return success;
                } catch (Throwable e2) {
                    DebugLog.logException(e2);
                    closeQuietly(outputStream);
                    return success;
                }
            }
            writeText(context, outputStream, codeEditorText, encoding);
            closeQuietly(outputStream);
            success = true;
        } catch (IOException e3) {
            closeQuietly(outputStream);
        } catch (Throwable th) {
            closeQuietly(outputStream);
            throw new IllegalArgumentException(th.toString());
        }
        return success;
    }

    /**
     * Writes BOM and text into the app-private "shell_save.temporary", overwriting any earlier
     * copy. The result comes from Prefs.isWriteSuccessful (a root cp onto the file). The temporary
     * file is then deleted, and any failure returns false.
     */
    private static boolean saveViaTemp(Context context, FileTab fileTab, CodeEditorText codeEditorText, String encoding) {
        fileTab.getFilePath();
        OutputStream outputStream = null;
        try {
            boolean shellSaveWriteSuccessful;
            outputStream = context.openFileOutput("shell_save.temporary", Context.MODE_PRIVATE);
            if (fileTab.data != null) {
                outputStream.write(fileTab.data);
            }
            writeText(context, outputStream, codeEditorText, encoding);
            Prefs shell = Prefs.instance;
            shellSaveWriteSuccessful = Prefs.isWriteSuccessful(context.getFileStreamPath("shell_save.temporary").getPath(), fileTab.getFilePath());
            closeQuietly(outputStream);
            try {
                context.deleteFile("shell_save.temporary");
            } catch (Throwable e) {
                DebugLog.logException(e);
            }
            return shellSaveWriteSuccessful;
        } catch (Throwable th) {
            DebugLog.logException(th);
            closeQuietly(outputStream);
            try {
                context.deleteFile("shell_save.temporary");
            } catch (Throwable e) {
                DebugLog.logException(e);
            }
            return false;
        }
    }

    /**
     * Asks the parent entry to create name. If that returns false or throws, and the parent's path
     * lies under AppUtils.getRootPath, it tries File.createNewFile on parent/name: a parent
     * "/r/docs" with root "/r" tries "/r/docs/a.txt". Returns false only for a null parent or an
     * empty name. Every other failure throws IllegalArgumentException, after a toast with the name
     * when the java.io attempt was made.
     */
    public static boolean createFile(Context context, FileEntry parent, String name) {
        if (parent == null || TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            if (parent.createFile(name)) {
                return true;
            }
            throw new IOException("File creation failed for " + name);
        } catch (IOException e) {
            String path = null;
            String filePath = parent.getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                String root = AppUtils.getRootPath(context);
                if (!TextUtils.isEmpty(root) && filePath.startsWith(root)) {
                    path = filePath + "/" + name;
                    File file = new File(path);
                    try {
                        if (file.createNewFile()) {
                            return true;
                        }
                    } catch (IOException e2) {
                    }

                    Toast.makeText(context, file.getName(), 15).show();
                }
            }
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Puts the BOM from fileTab.data and the encoded text into one ByteArrayBuilder, chunked like
     * writeText so surrogate pairs and "\n" breaks aren't split. An unsupported encoding prints a
     * stack trace and leaves that chunk's bytes out.
     */
    private static ByteArrayBuilder encodeToBuffer(Context context, FileTab fileTab, CodeEditorText codeEditorText, String encoding) {
        String lineBreak = getLineBreak(context);
        int sourceLength = codeEditorText.length();
        ByteArrayBuilder byteBuilder = new ByteArrayBuilder(sourceLength >= 0 ? sourceLength : 0);
        if (fileTab.data != null) {
            byteBuilder.append(fileTab.data);
        }
        char[] buffer = new char[8192];
        int start = 0;
        while (start + 8192 < sourceLength) {
            codeEditorText.getChars(start, start + 8192, buffer, 0);
            // A high surrogate at the end is left for the next chunk, so the pair is encoded whole.
            int chunkLength = Character.isHighSurrogate(buffer[8191]) ? 8191 : 8192;
            String chunk = new String(buffer, 0, chunkLength);
            if (lineBreak != null) {
                chunk = chunk.replace("\n", lineBreak);
            }
            try {
                byteBuilder.append(chunk.getBytes(encoding));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            start += chunkLength;
        }
        codeEditorText.getChars(start, sourceLength, buffer, 0);
        String chunk = new String(buffer, 0, sourceLength - start);
        if (lineBreak != null) {
            chunk = chunk.replace("\n", lineBreak);
        }
        try {
            byteBuilder.append(chunk.getBytes(encoding));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        return byteBuilder;
    }
}
