/*
 * Runs shell commands as root through a long-lived su process and reads their output back.
 * sendCommands starts su when none is running and writes the commands, followed by an echo of an
 * end marker with the last exit status. readUntilMarker then collects output lines up to that
 * marker and parses the status. runWithResult pairs the two under the instance lock and wraps the
 * outcome in a ShellResult, and isRooted runs id once and caches whether the shell is uid 0.
 * readFile and isShellReady build cat and cp command lines from quoted paths.
 */
package com.lansaro;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A simple shell class that runs commands through a "su" process.
 *
 */
public final class Premium {
    /**
     * Shared instance used by the static helpers, so they all talk to one su process.
     */
    public static Premium instance = new Premium();
    /**
     * Current su process with its writer and reader; null until the first command, and null again
     * after resetProcess or a failed root check.
     */
    private Process process;
    private BufferedWriter writer;
    private BufferedReader reader;

    private Map cache = null;
    /**
     * Cached result of the root check; null until isRooted has run id once.
     */
    private Boolean rooted;

    private Premium() {
    }

    // Closes the streams and ends su, so that the next command starts a new su.
    private void resetProcess() {
        DocumentIo.closeAll(writer);
        DocumentIo.closeAll(reader);
        if (process != null) {
            try { process.destroy(); } catch (Throwable ignored) { }
            process = null;
        }
    }

    private void sendCommands(final String... commands) {
        // Starts su only when none is running, with stderr merged into stdout so error text is
        // read back as ordinary output.
        if (process == null) {
            try {
                process = new ProcessBuilder("su").redirectErrorStream(true).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Each command goes on its own line; a write failure tears the process down so that the
        // next call starts a fresh su.
        for (final String command : commands) {
            try {
                writer.write(command + "\n");
            } catch (IOException e) {
                e.printStackTrace();
                resetProcess();
            }
        }
        try {
            // The marker line reports $?, the status of the last command only, and tells
            // readUntilMarker where this batch's output ends.
            writer.write("echo -=EoF=- $?\n");
        } catch (IOException e) {
            e.printStackTrace();
            resetProcess();
        }
        try {
            // Without the flush the commands could stay in the buffer, and readUntilMarker would
            // wait for output that never comes.
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            resetProcess();
        }
    }

    /**
     * Reads output lines until the end marker and returns the exit code written after it,
     * or -1 if the stream ended or the code could not be parsed.
     */
    private static int readUntilMarker(final BufferedReader re, final StringBuilder result) {
        boolean first = true;
        String line = null;
        int isCommandResult;
        while (true) {
            try {
                line = re.readLine();
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            if (line == null) {
                return -1;
            }
            // A newline goes before every line but the first, so the command's line breaks are
            // kept: output "hello" then marker line "-=EoF=- 0" gives "hello\n", and empty output
            // gives "".
            if (first) {
                first = false;
            } else {
                result.append("\n");
            }
            // The marker can share a line with output that had no final newline, so "abc-=EoF=- 0"
            // still keeps "abc" before stopping.
            isCommandResult = line.indexOf("-=EoF=-");
            if (isCommandResult >= 0) {
                if (isCommandResult > 0) {
                    result.append(line.substring(0, isCommandResult));
                }
                break;
            }
            result.append(line);
        }
        int exitCode;
        try {
            // Skips the 7 marker characters and parses the rest: for "abc-=EoF=- 0" the index is
            // 3, and the tail " 0" trims to 0.
            exitCode = Integer.parseInt(line.substring(isCommandResult).substring(7).trim());
        } catch (NumberFormatException e) {
            exitCode = -1;
        }
        return exitCode;
    }

    public static String readFile(final String filePath, final String charsetName) {
        // Any charset other than UTF-8 needs its own su process whose reader decodes with that
        // charset, because the shared process always decodes UTF-8.
        if (!"UTF-8".equals(charsetName)) {
            Process exec = null;
            BufferedReader reader = null;
            BufferedWriter writer = null;
            try {
                try {
                    // Create a new process on which we will run the commands.
                    exec = new ProcessBuilder("su").redirectErrorStream(true).start();

                    // Create a writer and a reader stream that will connect to the
                    // process and give us the streams that we need to communicate
                    // with it.
                    writer = new BufferedWriter(new OutputStreamWriter(exec.getOutputStream(), "UTF-8"));
                    reader = new BufferedReader(new InputStreamReader(exec.getInputStream(), charsetName));
                } catch (Throwable e) {
                    // A failure to start su or to build the streams is thrown to the caller, since
                    // it lies outside the inner catch; later failures return null instead.
                    throw new IllegalArgumentException(e.toString());
                }

                try {
                    writer.write("cat " + quoteArgument(filePath) + "\n");
                    writer.write("echo -=EoF=- $?\n");
                    writer.flush();

                    StringBuilder result = new StringBuilder();
                    int exitCode = readUntilMarker(reader, result);
                    // Any exit code other than 0 counts as failure here.
                    if (exitCode != 0) {
                        final String err = "Error when read file by shell "+filePath+": "+result.toString();
                        Log.e("com.NewTextEdtitor", err);
                        AppLog.logException(new IllegalStateException(err));
                        return null;
                    }

                    return result.toString();
                } catch (Throwable e) {
                    final String err = "Error when read file by shell "+filePath+": ";
                    Log.e("com.NewTextEdtitor", err, e);
                    AppLog.logException(new IllegalStateException(err, e));
                }
            } finally {
                // Closes the streams and kills this one-off su whether the read succeeded or not.
                DocumentIo.closeAll(writer);
                DocumentIo.closeAll(reader);

                if (exec != null) {
                    try { exec.destroy(); } catch (Throwable ignored) { }
                }
            }
            return null;
        } else {
            // UTF-8 reads go through the shared shell and return null on a non-zero status,
            // logging the output.
            ShellResult res = instance.runWithResult("cat " + quoteArgument(filePath));
            String content = null;
            if (res.isSuccess()) {
                content = res.output;
            } else {
                final String err = "Error when read file by shell "+filePath+": "+res.output;
                Log.e("com.NewTextEdtitor", err);
                AppLog.logException(new IllegalStateException(err));
            }
            return content;
        }
    }

    private static String quoteArgument(final String value) {
        // Wraps the value in single quotes and turns each ' into '\'' so that the shell sees one
        // literal argument: it's becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    public static boolean isRootAvailable() {
        return instance.isRooted();
    }

    /** True when the shell runs as root (the only way it can reach files the app cannot). */
    public boolean isActive() {
        return isRooted();
    }

    /** Copies a file over another through the root shell; true when cp exits with 0. */
    public static boolean isShellReady(final String from, final String to) {
        // Returns true only when the cp batch reports exit status 0.
        return instance.runWithResult("cp " + quoteArgument(from) + " " + quoteArgument(to)).isSuccess();
    }

    /**
     * Synchronized because every call shares one process and reader, and interleaved batches would
     * mix their output and markers. Any exception gives exit code -1 with whatever output was read
     * so far.
     */
    public synchronized ShellResult runWithResult(final String... commands) {
        final StringBuilder result = new StringBuilder();
        try {
            sendCommands(commands);
            int exitCode = readUntilMarker(reader, result);
            return new ShellResult(this, exitCode, result.toString());
        } catch (Exception e) {
            Log.e("com.NewTextEdtitor", "runWaitForWithResult " + e.toString());
            return new ShellResult(this, -1, result.toString());
        }
    }

    public synchronized boolean isRooted() {
        if (rooted != null) {
            return rooted;
        } else {
            final ShellResult result = runWithResult("id");
            // Splits the id output on spaces and looks for a token holding uid=0, ignoring case;
            // empty or failed output leaves rooted false.
            final Set<String> set = new HashSet<>(Arrays.asList(result.output.split(" ")));
            // The answer is cached even when su failed, so later calls never run the check again.
            rooted = false;
            for (String s : set) {
                if (s.toLowerCase(Locale.ENGLISH).contains("uid=0")) {
                    rooted = true;
                    break;
                }
            }
            // A shell that is not root is closed, so the next command starts a new su.
            if (!rooted) {
                DocumentIo.closeAll(writer);
                DocumentIo.closeAll(reader);
                if (process != null) {
                    try { process.destroy(); } catch (Throwable ignored) { }
                    process = null;
                }
            }
            return rooted;
        }
    }
}
