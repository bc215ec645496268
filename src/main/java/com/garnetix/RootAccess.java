/*
 * Runs shell commands in a root (su) shell and collects their output and exit status. runCommand
 * writes the commands, then an echo of an end marker followed by $?, to a long-lived su process
 * held by the singleton instance. readUntilEof then reads lines until that marker and parses the
 * exit code printed after it. The process and its two streams are shared state: they are created
 * lazily on the first command and dropped by resetProcess, or by isRooted when no root is found.
 * runCommand and isRooted are synchronized so that one caller's commands and replies don't
 * interleave with another's, and readFile reuses the shared shell for UTF-8 but starts a separate
 * su process for other encodings.
 */
package com.garnetix;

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

public final class RootAccess {

    private Map cache = null;

    /**
     * Single shared instance; the constructor is private, so the static helpers and all callers go
     * through this one shell session.
     */
    public static RootAccess instance = new RootAccess();

    private Process process;

    private BufferedWriter writer;

    private BufferedReader reader;

    /**
     * Cached answer of isRooted; null until the first check has run.
     */
    private Boolean rooted;

    private RootAccess() {
    }

    /**
     * @return the exit code printed after the end marker, or -1 if the marker was not read or the code could not be parsed.
     *         Output will go to stdOut.
     */
    private static int readUntilEof(final BufferedReader reader, final StringBuilder stdOut) {
        String line = null;
        // Lines are joined with a newline before every line but the first, so the output keeps its
        // line breaks without a trailing newline.
        boolean first = true;
        while (true) {
            try {
                line = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
            if (line == null) {
                // The end marker wasn't read.
                return -1;
            } else if (first) {
                first = false;
            } else {
                stdOut.append("\n");
            }

            final int i = line.indexOf("-=EoF=-");
            if (i >= 0) {
                // The line contains the end marker; anything before it is output, the exit code follows it.
                if (i > 0) {
                    stdOut.append(line.substring(0, i));
                }
                // Example: the line "abc-=EoF=- 1" appends "abc" to the output; dropping the
                // 7-character marker and trimming leaves "1", so the code is 1.
                final String stateStr = line.substring(i).substring(7).trim();
                try {
                    return Integer.parseInt(stateStr);
                } catch (NumberFormatException e) {
                    return -1;
                }
            } else {
                // The line does not contain the end marker.
                stdOut.append(line);
            }
        }
    }

    /** Copies a file over another through the root shell; true when cp exits with 0. */
    public static boolean copyFromTemp(final String from, final String to) {
        return instance.runCommand("cp " + shellQuote(from) + " " + shellQuote(to)).succeeded();
    }

    public static boolean hasPermission() {
        throw new UnsupportedOperationException();
    }

    private static String shellQuote(final String s) {
        // Wraps the text in single quotes and turns each embedded quote into '\'' (close, escaped
        // quote, reopen), so the shell takes it as one literal word: it's becomes 'it'\''s'.
        return "'" + s.replace("'", "'\\''") + "'";
    }

    public static String readFile(final String fileName, final String encoding) {
        // UTF-8 matches the shared shell's reader, so that session is reused; any other encoding
        // needs a new su process whose output is decoded with that encoding.
        if ("UTF-8".equals(encoding)) {
            final ShellResult sr = instance.runCommand("cat " + shellQuote(fileName));
            if (sr.succeeded()) {
                return sr.output;
            } else {
                final String msg = "Error when read file by shell " + fileName + ": " + sr.output;
                Log.e("com.NewTextEdtitor", msg);
                Logger.logException(new IllegalStateException(msg));
            }
            return null;
        } else {
            Process process = null;
            BufferedReader reader = null;
            BufferedWriter writer = null;

            String str = null;

            try {
                process = new ProcessBuilder("su").redirectErrorStream(true).start();
                writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), "UTF-8"));
                reader = new BufferedReader(new InputStreamReader(process.getInputStream(), encoding));
            } catch (Throwable t) {
                // The shell could not be set up: release what was opened and report it to the caller.
                FileSaver.closeQuietly(writer);
                FileSaver.closeQuietly(reader);
                if (process != null) {
                    process.destroy();
                }
                throw new IllegalArgumentException(t.toString());
            }

            try {
                writer.write("cat " + shellQuote(fileName) + "\n");
                // The marker line with $? after cat tells readUntilEof where the file text ends
                // and what cat's exit code was.
                writer.write("echo -=EoF=- $?\n");
                writer.flush();

                final StringBuilder stdOut = new StringBuilder();
                final int code = readUntilEof(reader, stdOut);

                // A nonzero code, or -1 when no marker arrived, counts as failure; stderr is
                // merged into stdout, so the collected text then holds the error message.
                if (code != 0) {
                    final String msg = "Error when read file by shell " + fileName + ": " + stdOut.toString();
                    Log.e("com.NewTextEdtitor", msg);
                    Logger.logException(new IllegalStateException(msg));
                    return null;
                }

                str = stdOut.toString();
            } catch (Throwable t) {
                final String msg = "Error when read file by shell " + fileName + ": ";
                Log.e("com.NewTextEdtitor", msg, t);
                Logger.logException(new IllegalStateException(msg, t));
            } finally {
                // The one-off process is torn down on every path, unlike the shared session used
                // for UTF-8.
                FileSaver.closeQuietly(writer);
                FileSaver.closeQuietly(reader);
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Throwable e) {
                        // Ignore
                    }
                }
            }

            return str;
        }
    }

    // Closes the streams and ends su, so that the next command starts a fresh process.
    private void resetProcess() {
        FileSaver.closeQuietly(writer);
        FileSaver.closeQuietly(reader);
        if (process != null) {
            try {
                process.destroy();
            } catch (Throwable e) {
                // Ignore
            }
            process = null;
        }
    }

    private void writeCommands(final String... commands) {
        // su is started only when no process exists, so consecutive commands run in the same shell
        // and share its state, such as a cd.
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
        
        // Each command goes on its own line; the echo that follows reports the exit status of the
        // last command only.
        for (String command : commands) {
            try {
				writer.write(command + "\n");
			} catch (IOException e) {
				e.printStackTrace();
				// A failed write drops the process so that the next call starts a fresh su.
				resetProcess();
			}
        }
        try {
			writer.write("echo -=EoF=- $?\n");
		} catch (IOException e) {
			e.printStackTrace();
			resetProcess();
		}
        try {
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
			resetProcess();
		}
    }

    public synchronized ShellResult runCommand(final String... commands) {
        final StringBuilder stdOut = new StringBuilder();
        int code = -1; // Default to -1 in case there is an error.
        try {
            writeCommands(commands);
            // Blocks until the marker line arrives or the stream ends.
            code = readUntilEof(reader, stdOut);
        } catch (Exception e) {
            Log.e("com.NewTextEdtitor", "runWaitForWithResult " + e.toString());
        }
        return new ShellResult(this, code, stdOut.toString());
    }

    public synchronized boolean isRooted() {
        if(rooted == null) {
            // id prints fields such as uid=0(root); splitting on spaces and finding uid=0 in any
            // field decides whether the shell is root.
            final ShellResult sr = runCommand("id");
            final Set<String> options = new HashSet<String>(Arrays.asList(sr.output.split(" ")));
            rooted = false;
            for(String option : options) {
                if(option.toLowerCase(Locale.ENGLISH).contains("uid=0")) {
                    rooted = true;
                    break;
                }
            }
            // Without root the su session is discarded; the false result stays cached, so id is
            // not run again.
            if(!rooted) {
                FileSaver.closeQuietly(writer);
                FileSaver.closeQuietly(reader);
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Throwable e) {
                        // Ignore
                    }
                    process = null;
                }
            }
        }
        return rooted;
    }
    
}
