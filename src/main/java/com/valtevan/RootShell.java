/*
 * Runs shell commands as superuser through su and returns their output and exit status. The shared
 * INSTANCE keeps one su process open between calls: runCommand writes the commands followed by an
 * echo of an end marker and $?, then reads lines until that marker and parses the status after it.
 * readFile reads UTF-8 files through that shared shell, and other encodings through a su process
 * started and destroyed per call so its output can be decoded with that charset. isAvailable
 * checks once whether id reports uid 0, and resetProcess clears the process so the next command
 * starts a new one.
 */
package com.valtevan;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class RootShell {
    /**
     * Cached root check: null until isAvailable first runs id, then true or false from then on.
     */
    private Boolean rooted;
    /**
     * Lazily started su process used by runCommand; writer feeds its stdin and reader reads its
     * merged stdout and stderr, both as UTF-8.
     */
    private Process process;
    private BufferedWriter writer;
    private BufferedReader reader;
    /**
     * Single shared shell, since the constructor is private; every runCommand caller goes through
     * this one su process.
     */
    public static RootShell INSTANCE = new RootShell();
    private Map cache = null;

    private RootShell() {}

    // Reads shell output up to the EOF marker line and returns the exit code printed after it, or -1.
    private static int readOutputUntilEof(final BufferedReader input, final StringBuilder output) {
        boolean first = true;
        final String EOF_MARKER = "-=EoF=-";
        String line = null;
        int markerIndex;
        while (true) {
            try {
                line = input.readLine();
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            if (line == null) {
                return -1;
            } else {
                // A newline goes before every line but the first, including the marker line, so a
                // file ending in a newline keeps it: lines a, b, then "-=EoF=- 0" give "a\nb\n".
                if (first) {
                    first = false;
                } else {
                    output.append("\n");
                }

                markerIndex = line.indexOf(EOF_MARKER);
                if (markerIndex >= 0) {
                    break;
                } else {
                    output.append(line);
                }
            }
        }

        // When cat's output lacks a final newline the marker shares its last line, e.g. "b-=EoF=-
        // 0" has markerIndex 1, so "b" is kept and the result is "a\nb".
        if(markerIndex > 0) { // in case of no linebreak at the file's end
            output.append(line.substring(0, markerIndex));
        }
        int exitCode = -1;
        try {
            // Everything after the marker is the status echoed from $?: " 0" trims to 0; text that
            // doesn't parse leaves -1, as do end of stream and a read error above.
            exitCode = Integer.parseInt(line.substring(markerIndex).substring(EOF_MARKER.length()).trim());
        } catch (NumberFormatException e) {
        }

        return exitCode;
    }

    // Wraps a value in single quotes so the shell takes it literally.
    private static String shellQuote(String value) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so it's turns into
        // 'it'\''s'; a null value becomes the literal 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    public static String readFile(String path, String encoding) {

        String result = null;

        // Any encoding other than exactly "UTF-8" takes a separate su process whose output is
        // decoded with that encoding, because the shared shell always decodes UTF-8.
        if (! "UTF-8".equals(encoding)) {
            Process process = null;
            try {
                process = new ProcessBuilder("su").redirectErrorStream(true).start();

                BufferedWriter stdin = null;
                try {
                    stdin = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), "UTF-8"));
                    BufferedReader input = null;
                    try {
                        input = new BufferedReader(new InputStreamReader(process.getInputStream(), encoding));

                        try {
                            stdin.write("cat " + shellQuote(path) + "\n");
                            // The marker echo carries cat's exit status, so readOutputUntilEof
                            // knows where the file ends and whether cat succeeded.
                            stdin.write("echo -=EoF=- $?\n");
                            stdin.flush();

                            StringBuilder sb = new StringBuilder();
                            int exitCode = readOutputUntilEof(input, sb);
                            // On a nonzero or unparsed status the collected text, which includes
                            // cat's error message since stderr is merged, is logged and null is
                            // returned.
                            if (exitCode != 0) {
                                String msg = "Error when read file by shell " + path + ": " + sb.toString();
                                Log.e("com.NewTextEdtitor", msg);
                                AppLog.logException(new IllegalStateException(msg));
                                return result;
                            }
                            result = sb.toString();

                        } catch (Throwable t) {
                            String msg = "Error when read file by shell " + path + ": ";
                            Log.e("com.NewTextEdtitor", msg, t);
                            AppLog.logException(new IllegalStateException(msg, t));
                            return result;
                        }
                    } finally {
                        FileIoUtils.closeQuietly(stdin);
                        FileIoUtils.closeQuietly(input);
                    }
                } finally {
                    FileIoUtils.closeQuietly(stdin);
                    FileIoUtils.closeQuietly(new Closeable[]{null});
                }
            } catch (Throwable e) {
                // Failures outside the read, such as an encoding name the reader rejects, surface
                // as IllegalArgumentException rather than null.
                throw new IllegalArgumentException(e.toString());
            } finally {
                if (process != null) {
                    try {
                        // Each call destroys its own process, so this path does not leave a su
                        // process running.
                        process.destroy();
                    } catch (Throwable t2) {
                    }
                }
            }
            return result;
        }

        RootShell shell = RootShell.INSTANCE;

        // Same cat through the shared shell; on a nonzero status the output is logged and null is
        // returned.
        CommandResult cr = shell.runCommand("cat " + shellQuote(path));
        if (cr.isSuccess()) {
            result = cr.output;
        } else {
            String msg = "Error when read file by shell " + path + ": " + cr.output;
            Log.e("com.NewTextEdtitor", msg);
            AppLog.logException(new IllegalStateException(msg));
        }
        return result;
    }


    // Closes the streams and ends su, so that the next command starts a fresh process.
    private void resetProcess() {
        FileIoUtils.closeQuietly(this.writer);
        FileIoUtils.closeQuietly(this.reader);
        if (this.process != null) {
            try {
                this.process.destroy();
            } catch (Throwable t) {
            }
            this.process = null;
        }
    }

    /**
     * Starts su on first use, then writes each command on its own line plus the marker echo and
     * flushes, so the shell runs them before the caller blocks reading; $? reports only the last
     * command's status. A write error resets the process so the next call starts su again.
     */
    private void writeCommands(String... commands) {
        if (this.process == null) {
            try {
                this.process = new ProcessBuilder("su").redirectErrorStream(true).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                this.writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                this.reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        for (String command : commands) {
            try {
                this.writer.write(command + "\n");
            } catch (IOException e) {
                e.printStackTrace();
                resetProcess();
            }
        }
        try {
            this.writer.write("echo -=EoF=- $?\n");
        } catch (IOException e) {
            e.printStackTrace();
            resetProcess();
        }
        try {
            this.writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            resetProcess();
        }
    }

    /** Copies a file over another through the root shell; true when cp exits with 0. */
    public static boolean saveAsRoot(String from, String to) {
        return INSTANCE.runCommand("cp " + shellQuote(from) + " " + shellQuote(to)).isSuccess();
    }

    public static boolean isEnabled() {
        throw new UnsupportedOperationException("Method not decompiled: crw.b(java.lang.String, java.lang.String):boolean");
    }

    /**
     * Synchronized because all callers share one process's streams, and overlapping calls would
     * interleave commands and read each other's output. An exception is logged and yields a result
     * with exit code -1 and whatever output was read, so the result is never null.
     */
    public final synchronized CommandResult runCommand(String... commands) {

        final StringBuilder output = new StringBuilder();
        int exitCode = -1;
        try {
            writeCommands(commands);
            exitCode = readOutputUntilEof(this.reader, output);
        } catch (Exception ex) {
            Log.e("com.NewTextEdtitor", "runWaitForWithResult " + ex.toString());
        }

        CommandResult result = null;
        result = new CommandResult(this, exitCode, output.toString());

        return result;
    }

    public final synchronized boolean isAvailable() {

        // Runs id once and looks for a space-separated token containing uid=0, ignoring case:
        // "uid=0(root) gid=0(root)" gives true, while "uid=10123(u0_a123)" gives false.
        if (this.rooted == null) {
            Set ugids = new HashSet(Arrays.asList(runCommand("id").output.split(" ")));
            this.rooted = false;
            for (Object anUgids : ugids) {
                String ugid = (String) anUgids;
                if (ugid.toLowerCase(Locale.ENGLISH).contains("uid=0")) {
                    this.rooted = true;
                    return true;
                }
            }

            // Without root the su process is ended rather than kept open; later calls return the
            // cached false without running id again.
            if (! this.rooted) {
                FileIoUtils.closeQuietly(this.writer);
                FileIoUtils.closeQuietly(this.reader);
                if (this.process != null) {
                    try {
                        this.process.destroy();
                    } catch (Throwable t) {
                    }
                    this.process = null;
                }
            }
        }

        return this.rooted;
    }

}
