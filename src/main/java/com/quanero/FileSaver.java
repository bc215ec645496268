/*
 * Reads documents into the editor and writes editor text back out, handling byte-order marks,
 * charset detection, line-break style and a shell-based fallback when normal I/O fails.
 * readContent looks for a BOM first, stores its bytes in tabState.content and skips them, then may
 * sniff the charset from the first 8192 bytes before decoding. The writers writeFile,
 * encodeContent and saveViaTempFile put those stored BOM bytes back ahead of the text. Each text
 * writer converts '\n' to the break chosen in the "lineBreak" preference. saveAs finds or creates
 * the target through createFile and then hands off to writeFile. Most failures surface as
 * IllegalArgumentException carrying the cause's toString text.
 */
package com.quanero;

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
import java.io.FilterReader;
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

/**
 * File saving and reading utility.
 */
public final class FileSaver {
    public static final RecentStore accessLock = new RecentStore();

    /**
     * Saves the text under fileName in destDir and points the tab at the saved file.
     */
    public static FileSource saveAs(Context context, EditorDocument tabState, EditorText et, FileSource destDir, String fileName) {
        // Any null argument stops the save before the directory is listed or touched.
        if (context == null || tabState == null || et == null || destDir == null || fileName == null) {
            throw new IllegalArgumentException("Augments are invalid when save as.");
        }

        List<FileSource> files = destDir.listFiles();
        FileSource file = null;
        // Names are compared ignoring case, so saving "Notes.TXT" into a folder that holds
        // "notes.txt" reuses that existing entry instead of creating a second file.
        List<FileSource> existingFiles = destDir.listFiles();
        if (existingFiles != null) {
            Iterator it = existingFiles.iterator();
            while (it.hasNext()) {
                FileSource fs = (FileSource) it.next();
                if (fs.getName().equalsIgnoreCase(fileName)) {
                    file = fs;
                    break;
                }
            }
        }
        // createFile either returns normally or throws IllegalArgumentException, and it reports
        // only success, not the new FileSource, so the folder is listed again to find it.
        if (file == null) {
            createFile(context, destDir, fileName);
            files = destDir.listFiles();
            if (files != null) {
                Iterator it = files.iterator();
                while (it.hasNext()) {
                    FileSource fs = (FileSource) it.next();
                    if (fs.getName().equalsIgnoreCase(fileName)) {
                        file = fs;
                        break;
                    }
                }
            }
        }
        if (file == null) {
            throw new IllegalArgumentException(files.toString());
        }

        // Create a target EditorDocument for writing
        EditorDocument saveTabState = new EditorDocument(context, file);
        // The BOM bytes and encoding are copied so the new file gets the same byte-order mark and
        // charset as the tab; writeFile reads the BOM from this target document, not from
        // tabState.
        saveTabState.content = tabState.content;
        saveTabState.encoding = tabState.encoding;
        writeFile(context, saveTabState, et, tabState.encoding);
        if (file == null) {
            tabState.lastModified = tabState.getLastModifiedIfUri();
        } else {
            // The tab is repointed only after writeFile returns, so a write that throws leaves
            // tabState.file on its old file.
            tabState.file = file;
            tabState.lastModified = tabState.getLastModifiedIfUri();
        }
        return file;
    }

    /**
     * Maps the "lineBreak" preference to the string written in place of each '\n'. "CR" gives "\r"
     * and "CRLF" gives "\r\n". "LF", any other value or a null context give null, which writers
     * treat as leaving '\n' unchanged.
     */
    private static String getLineBreak(Context context) {
        String res = null;
        if (context != null) {
            String str = PreferenceManager.getDefaultSharedPreferences(context).getString("lineBreak", "LF");
            if ("LF".equals(str)) {
                res = null;
            } else if ("CR".equals(str)) {
                res = "\r";
            } else if ("CRLF".equals(str)) {
                res = "\r\n";
            } else {
                res = null;
            }
        }
        return res;
    }

    /**
     * Returns the whole text with its lines joined by ';'. Returns null when asyncTask is
     * cancelled; a failed read throws IllegalArgumentException. A tab with no file reads as an
     * empty stream and gives "".
     */
    public static String readContent(EditorDocument tabState, AsyncTask asyncTask, boolean updateEncoding) {
        BufferedInputStream bis;
        StringBuilderWriter tw;
        try {
            InputStream inputStream;
            FileSource file = tabState.file;
            if (file != null) {
                inputStream = file.openInput();
            } else {
                inputStream = new ByteArrayInputStream(new byte[0]);
            }
            // The buffered stream supports mark/reset, which detectBom and detectEncoding need in
            // order to peek at the leading bytes and rewind.
            bis = new BufferedInputStream(inputStream, 8192);
        } catch (Throwable t) {
            closeQuietly((Closeable) null);
            closeQuietly((Closeable) null);
            throw new IllegalArgumentException(t.toString());
        }

        try {
            // Detect BOM for encoding
            String encoding = detectBom(bis, tabState);
            // detectBom has already run whatever updateEncoding is, so a BOM is always skipped and
            // kept in tabState.content; only the encoding choice depends on the flag. A BOM's
            // charset takes priority over the statistical guess.
            if (updateEncoding) {
                if (encoding != null) {
                    tabState.encoding = encoding;
                } else {
                    // detectEncoding rewinds after sniffing, so the reader below still sees those
                    // bytes.
                    String detected = detectEncoding(bis);
                    if (detected != null)
                        tabState.encoding = detected;
                }
            }

            tw = new StringBuilderWriter();
        } catch (Throwable t) {
            closeQuietly(bis);
            closeQuietly((Closeable) null);
            throw new IllegalArgumentException(t.toString());
        }

        BufferedReader reader;
        // The last character read, which readLine drops when it ends the text.
        final int[] lastChar = {-1};
        try {
            // The stream is decoded in the detected encoding, UTF-8 when there is none.
            reader = new BufferedReader(new FilterReader(new InputStreamReader(bis, tabState.encoding != null ? tabState.encoding : "UTF-8")) {
                @Override
                public int read(char[] cbuf, int off, int len) throws IOException {
                    // Every chunk the BufferedReader pulls passes through here, so after the last
                    // non-empty chunk lastChar holds the final character of the stream.
                    int n = super.read(cbuf, off, len);
                    if (n > 0) {
                        lastChar[0] = cbuf[off + n - 1];
                    }
                    return n;
                }
            });
        } catch (IOException e) {
            // Fall back to reading through the shell
            try {
                // Text from Shell.readFile is returned directly and does not go through the
                // line-joining loop below.
                String path = tabState.getUri();
                if (path == null || !Shell.instance.isAvailable()) {
                    throw e;
                }
                String content = Shell.readFile(path, tabState.encoding);
                if (content == null) {
                    throw e;
                }
                closeQuietly(bis);
                closeQuietly((Closeable) null);
                return content;
            } catch (Throwable t) {
                closeQuietly(bis);
                throw new IllegalArgumentException(t.toString());
            }
        } catch (Throwable t) {
            closeQuietly(bis);
            closeQuietly(tw);
            throw new IllegalArgumentException(t.toString());
        }

        // Read the whole file, joining the lines with ';'
        try {
            // The first line is written without a separator and each later one is prefixed with
            // ';', so n lines give n-1 separators; "a\nb" becomes "a;b".
            String line = reader.readLine();
            if (line != null) {
                tw.write(line);
            }
            while (true) {
                String next = reader.readLine();
                // Cancellation is checked once per line, so a long file stops partway; the check
                // below then discards the partial text and returns null.
                if (next == null || asyncTask != null && asyncTask.isCancelled()) {
                    break;
                }
                tw.write(";");
                tw.write(next);
            }
            if (asyncTask != null && asyncTask.isCancelled()) {
                closeQuietly(bis);
                closeQuietly(tw);
                return null;
            }
            // readLine gives no empty line after a final line break, so one ';' is added: "a\nb\n"
            // becomes "a;b;" while "a\nb" stays "a;b". A final '\r' counts the same.
            int c = lastChar[0];
            if (c == '\r' || c == '\n') {
                tw.write(";");
            }
            String text = tw.toString();
            closeQuietly(bis);
            closeQuietly(tw);
            return text;
        } catch (Throwable t) {
            closeQuietly(bis);
            closeQuietly(tw);
            throw new IllegalArgumentException(t.toString());
        }
    }

    private static String detectEncoding(InputStream inputStream) {
        // Without mark support the stream could not be rewound after sniffing, so no guess is
        // made.
        if (inputStream.markSupported()) {
            try {
                inputStream.mark(8192);
                byte[] data = new byte[8192];
                int pos = 0;
                // read may return fewer bytes than asked, so the loop keeps filling until 8192
                // bytes are in or the stream ends; a 300-byte file leaves pos at 300.
                for (int left = 8192; left > 0; left = 8192 - pos) {
                    int read = inputStream.read(data, pos, left);
                    if (read <= 0) {
                        break;
                    }
                    pos += read;
                }
                // The 8192 limit given to mark equals the most bytes this loop reads, so reset can
                // always return to the start.
                inputStream.reset();
                if (pos != 0) {
                    byte[] bytesToUse;
                    // The detector gets an array exactly pos bytes long; a full 8192-byte read
                    // reuses the buffer as is.
                    if (pos != 8192) {
                        bytesToUse = new byte[pos];
                        System.arraycopy(data, 0, bytesToUse, 0, pos);
                    } else {
                        bytesToUse = data;
                    }
                    CharsetDetector detector = new CharsetDetector();
                    detector.inputBuffer = bytesToUse;
                    detector.inputLength = bytesToUse.length;
                    ArrayList matchList = new ArrayList<>();
                    detector.prepareBuffer();
                    for (int i = 0; i < CharsetDetector.probers.size(); i++) {
                        DetectorProbe info = (DetectorProbe) CharsetDetector.probers.get(i);
                        // When activeFlags is set, it overrides each prober's own active flag,
                        // matched by index.
                        if (detector.activeFlags != null ? detector.activeFlags[i] : info.active) {
                            CharsetMatch match = info.prober.probe(detector);
                            if (match != null) {
                                matchList.add(match);
                            }
                        }
                    }
                    // Sorting and then reversing puts matches in descending order of
                    // CharsetMatch's compareTo.
                    Collections.sort(matchList);
                    Collections.reverse(matchList);
                    CharsetMatch[] matches = (CharsetMatch[]) matchList.toArray(new CharsetMatch[matchList.size()]);
                    if (matches != null) {
                        int length = matches.length;
                        // The first supported charset, best match first
                        for (int i = 0; i < length; i++) {
                            if (CharsetRegistry.isSupportedCharset(matches[i].charset))
                                return matches[i].charset;
                        }
                    }
                    return null;
                }
                return null;
            } catch (Throwable e) {
                // A failure while sniffing is logged and ends in null, so readContent keeps the
                // tab's current encoding.
                Log.i("com.NewTextEdtitor", "Error when detect encoding: " + e.getMessage());
                Logger.logException(e);
            }
        }
        return null;
    }

    private static String detectBom(InputStream inputStream, EditorDocument tabState) {
        if (inputStream.markSupported()) {
            try {
                inputStream.mark(4);
                byte[] data = new byte[4];
                // A file shorter than 4 bytes leaves the unread slots at 0, which match none of
                // the BOM patterns below.
                inputStream.read(data, 0, 4);
                inputStream.reset();

                String result = null;
                int bomLen = 0;
                // Java bytes are signed: -17, -69, -65 are 0xEF 0xBB 0xBF; -2, -1 is 0xFE 0xFF;
                // and -1, -2 is 0xFF 0xFE.
                if (data[0] == -17 && data[1] == -69 && data[2] == -65) {
                    // UTF-8 BOM
                    result = "UTF-8";
                    bomLen = 3;
                } else if (data[0] == -2 && data[1] == -1) {
                    // UTF-16BE BOM
                    result = "UTF-16BE";
                    bomLen = 2;
                } else if (data[0] == -1 && data[1] == -2) {
                    // UTF-16LE BOM
                    result = "UTF-16LE";
                    bomLen = 2;
                }

                // With no BOM, tabState.content is left as it was and the stream stays at its
                // first byte.
                if (bomLen <= 0) {
                    return result;
                }
                byte[] bom = new byte[bomLen];
                System.arraycopy(data, 0, bom, 0, bomLen);
                // The BOM bytes are kept on the document so writers can emit them ahead of the
                // text; the skip keeps the reader from decoding the BOM as a character.
                tabState.content = bom;
                inputStream.skip(bomLen);
                return result;
            } catch (Throwable e) {
                Log.i("com.NewTextEdtitor", "Error when detect BOM: " + e.getMessage());
                Logger.logException(e);
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the text to the tab's file.
     */
    public static void writeFile(Context context, EditorDocument tabState, EditorText et, String encoding) {
        // path feeds both the on-disk pre-creation and the media scan after writing; when it is
        // null, both steps are skipped.
        String path = tabState.getUri();
        OutputStream stream = null;

        try {
            // A FileMarker target gets BOM and text encoded in memory and sent in one write call.
            // Other targets get the BOM, then the text streamed in chunks of up to 8192
            // characters.
            if (tabState.file instanceof FileMarker) {
                ByteArrayBuilder outBuf = encodeContent(context, tabState, et, encoding);
                ByteArrayInputStream is = new ByteArrayInputStream(outBuf.data, 0, outBuf.size);
                stream = tabState.file.openOutput();
                stream.write(outBuf.data, 0, outBuf.size);
            } else {
                if (path != null) {
                    try {
                        // Creating the file up front is best effort: any failure is ignored, and
                        // openOutput below decides whether the write can go ahead.
                        File f = new File(path);
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                    } catch (Throwable ignore) {}
                }

                if (tabState.file == null) {
                    throw new IOException("No content defined for this file source when writing");
                } else {
                    stream = tabState.file.openOutput();
                    // Write BOM if present
                    if (tabState.content != null) {
                        stream.write(tabState.content);
                    }
                    writeText(context, stream, et, encoding);
                }
            }

            // Post-write handling
            if (context != null && path != null) {
                try {
                    // After a successful write, the file is passed to AppUtils.scanFile. If that
                    // call throws and a shell is available, the save is redone through
                    // saveViaTempFile.
                    AppUtils.scanFile(context, new File(path));
                } catch (Exception e) {
                    if (path != null && context != null) {
                        try {
                            if (Shell.instance.isAvailable()) {
                                // Try shell-based write
                                if (!saveViaTempFile(context, tabState, et, encoding)) {
                                    throw e;
                                }
                                AppUtils.scanFile(context, new File(path));
                                closeQuietly(stream);
                                return;
                            }
                        } catch (Throwable t) {
                            closeQuietly(stream);
                            throw t;
                        }
                    }
                    if (path != null) {
                        throw e;
                    }
                    String emsg = e.getMessage() != null ? e.getMessage().toLowerCase(Locale.ENGLISH) : null;
                    if (emsg != null && (emsg.contains("eacces") || emsg.contains("permission denied"))) {
                        if (!needsElevation()) {
                            AppUtils.scanFile(context, new File(path));
                        } else {
                            throw e;
                        }
                    }
                    closeQuietly(stream);
                    return;
                }
            }
            closeQuietly(stream);
        } catch (IOException e2) {
            closeQuietly(stream);
            // Check if save-as-root is possible
            if (Shell.instance.isAvailable()) {
                if (saveViaTempFile(context, tabState, et, encoding)) {
                    AppUtils.scanFile(context, new File(path));
                } else {
                    throw new IllegalArgumentException(e2.toString());
                }
            } else if (path != null) {
                String emsg = e2.getMessage();
                if (emsg != null) {
                    emsg.toLowerCase(Locale.ENGLISH);
                }
                if (!needsElevation()) {
                    throw new IllegalArgumentException(e2.toString());
                }
                AppUtils.scanFile(context, new File(path));
            } else {
                throw new IllegalArgumentException(e2.toString());
            }
        } catch (Throwable t) {
            // Any other failure, including runtime exceptions from writeText, is wrapped as
            // IllegalArgumentException carrying only the cause's toString text.
            closeQuietly(stream);
            throw new IllegalArgumentException(t.toString());
        }
    }

    /**
     * Streams the text in chunks of at most 8192 chars, so the document is never held as one
     * String; each chunk is line-break converted and encoded on its own. For 20000 chars with no
     * surrogate at a chunk end, the writes are 8192, 8192, then 3616.
     */
    private static void writeText(Context context, OutputStream out, EditorText et, String encoding) throws IOException {
        String str;
        final String lineBreak = getLineBreak(context);
        char[] cbuf = new char[8192];
        int length = et.length();
        int i = 0;
        // The strict < leaves the last 0 to 8192 chars for the tail write, which therefore always
        // fits in cbuf; an empty text writes zero bytes.
        while (i + 8192 < length) {
            et.getChars(i, i + 8192, cbuf, 0);
            // A high surrogate at the end is left for the next chunk, so the pair is encoded whole.
            int chunkLength = Character.isHighSurrogate(cbuf[8191]) ? 8191 : 8192;
            str = new String(cbuf, 0, chunkLength);
            if (lineBreak != null) {
                // Replacing per chunk works because '\n' is one char and cannot be split across
                // chunks; with CRLF, "a\nb" is written as "a\r\nb".
                str = str.replace("\n", lineBreak);
            }
            // Encoding errors are printed and not rethrown; a failed write throws.
            try {
                out.write(str.getBytes(encoding));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                throw e2;
            }
            // Advancing by 8191 after a held-back high surrogate makes the next chunk start with
            // that surrogate, keeping the pair together.
            i += chunkLength;
        }
        et.getChars(i, length, cbuf, 0);
        str = new String(cbuf, 0, length - i);
        if (lineBreak != null) {
            str = str.replace("\n", lineBreak);
        }
        try {
            out.write(str.getBytes(encoding));
        } catch (UnsupportedEncodingException e3) {
            e3.printStackTrace();
        } catch (IOException e22) {
            throw e22;
        }
    }

    /**
     * Closes the first of the given closeables, ignoring I/O errors.
     */
    public static void closeQuietly(Closeable... closeables) {
        // An empty argument list makes closeables[0] throw ArrayIndexOutOfBoundsException; a null
        // first element is skipped.
        Closeable closeable = closeables[0];
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    private static boolean needsElevation() {
        throw new UnsupportedOperationException("Method not decompiled: cri.b(android.content.Context, dbs, dep, java.lang.String):boolean");
    }

    /**
     * Create directory using FileSource abstraction.
     */
    public static boolean createDirectory(Context context, FileSource destinationDir, String folderName) {
        boolean bStatus = false;
        // The folder URI is used directly as a filesystem path, and the new folder is its child
        // joined with '/'.
        String folderPath = destinationDir.getUri();
        File f = new File(folderPath + "/" + folderName);
        // mkdir creates one level only and returns false when the folder already exists or its
        // parent is missing; the user then sees a toast with the folder name.
        if (!f.mkdir()) {
            Toast.makeText(context, f.getName(), 15).show();
            return bStatus;
        }
        bStatus = true;
        return bStatus;
    }

    /**
     * Writes the given bytes followed by the text to a file.
     */
    public static boolean writeBytesToFile(Context context, String path, EditorText et, String encoding, byte[] bArr) {
        boolean bStatus = false;
        OutputStream outStream = null;
        try {
            File outPath = new File(path);
            if (!outPath.exists()) {
                outPath.createNewFile();
            }
            // Both variables refer to the same stream, so the outer catch blocks can close it.
            OutputStream out = outStream = new FileOutputStream(outPath);
            // bArr, such as BOM bytes, goes out before the text; if writing it fails, the method
            // returns false instead of throwing.
            if (bArr != null) {
                try {
                    out.write(bArr);
                } catch (IOException e) {
                    outStream = out;
                    closeQuietly(outStream);
                    return bStatus;
                } catch (Throwable t) {
                    outStream = out;
                    try {
                        Logger.logException(t);
                        closeQuietly(outStream);
                        return bStatus;
                    } catch (Throwable th) {
                        closeQuietly(outStream);
                        throw th;
                    }
                }
            }
            writeText(context, out, et, encoding);
            // true is set only after both the prefix and every text chunk are written.
            bStatus = true;
            closeQuietly(out);
        } catch (IOException e) {
            closeQuietly(outStream);
            return bStatus;
        } catch (Throwable t) {
            closeQuietly(outStream);
            throw new IllegalArgumentException(t.toString());
        }
        return bStatus;
    }

    /**
     * Writes the text to a temporary file and saves it through the shell.
     */
    private static boolean saveViaTempFile(Context context, EditorDocument tabState, EditorText et, String encoding) {
        // Writes the BOM and the text to the app-private file "shell_save.temporary"; mode 0 is
        // Context.MODE_PRIVATE. The result comes from Shell.saveAsRoot. The temp file is deleted
        // after that call returns, or after an error, which is logged and yields false.
        boolean result = false;
        tabState.getUri();
        String tempFileName = "shell_save.temporary";
        OutputStream stream = null;
        try {
            stream = context.openFileOutput(tempFileName, Context.MODE_PRIVATE);
            // Write BOM if present
            if (tabState.content != null) {
                stream.write(tabState.content);
            }
            writeText(context, stream, et, encoding);

            Shell shell = Shell.instance;
            // saveAsRoot receives the temp file's absolute path and the document's URI as its two
            // arguments.
            result = Shell.saveAsRoot(context.getFileStreamPath(tempFileName).getPath(), tabState.getUri());

            closeQuietly(stream);
            try {
                context.deleteFile(tempFileName);
            } catch (Throwable e) {
                Logger.logException(e);
            }
        } catch (Throwable t) {
            Logger.logException(t);
            closeQuietly(stream);
            try {
                context.deleteFile(tempFileName);
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }
        return result;
    }

    /**
     * Creates a file named fileName in destDir.
     */
    public static boolean createFile(Context context, FileSource destDir, String fileName) {
        // Only a null folder or an empty name gives false; every other failure throws
        // IllegalArgumentException.
        if (destDir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean createdAsUri;
        try {
            createdAsUri = destDir.createFile(fileName);
            if (createdAsUri) {
                return true;
            }
            // Turning a false result into an IOException sends it through the same java.io.File
            // fallback as a thrown one.
            throw new IOException("File creation failed for " + fileName);
        } catch (IOException e) {
            String folderPath = destDir.getUri();
            if (!TextUtils.isEmpty(folderPath)) {
                String root = AppUtils.getRootPath(context);
                // The fallback is used only for folders under AppUtils.getRootPath; any other
                // folder, or an empty root, rethrows at once.
                if (TextUtils.isEmpty(root) || !folderPath.startsWith(root)) {
                    throw new IllegalArgumentException(e.toString());
                }
                File f = new File(folderPath + "/" + fileName);
                try {
                    // createNewFile returns false when the file already exists, which here ends in
                    // a toast with the file name and an exception.
                    if (f.createNewFile()) {
                        return true;
                    }
                } catch (IOException e2) {
                }
                Toast.makeText(context, f.getName(), 15).show();
                throw new IllegalArgumentException(e.toString());
            }
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Builds the BOM and encoded text in one ByteArrayBuilder, using the same 8192-char chunking
     * and surrogate handling as writeText. The size passed to the builder is the char count, for
     * example 5000 for 5000 chars.
     */
    private static ByteArrayBuilder encodeContent(Context context, EditorDocument tabState, EditorText et, String encoding) {
        String str;
        final String lineBreak = getLineBreak(context);
        int length = et.length();
        int i = length > 0 ? length : 0;
        ByteArrayBuilder builder = new ByteArrayBuilder(i);
        if (tabState.content != null) {
            builder.append(tabState.content);
        }
        char[] cbuf = new char[8192];
        int posn = 0;
        while (posn + 8192 < length) {
            et.getChars(posn, posn + 8192, cbuf, 0);
            // A high surrogate at the end is left for the next chunk, so the pair is encoded whole.
            int chunkLength = Character.isHighSurrogate(cbuf[8191]) ? 8191 : 8192;
            str = new String(cbuf, 0, chunkLength);
            if (lineBreak != null) {
                str = str.replace("\n", lineBreak);
            }
            try {
                builder.append(str.getBytes(encoding));
            } catch (UnsupportedEncodingException e) {
                // A chunk whose encoding is unsupported is printed and left out of the builder.
                e.printStackTrace();
            }
            posn += chunkLength;
        }
        et.getChars(posn, length, cbuf, 0);
        str = new String(cbuf, 0, length - posn);
        if (lineBreak != null) {
            str = str.replace("\n", lineBreak);
        }
        try {
            builder.append(str.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return builder;
    }
}
