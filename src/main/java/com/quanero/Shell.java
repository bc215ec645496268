/*
 * Runs shell commands through one long-lived su process, shared by all callers through the single
 * instance. execute writes the commands plus an echo of the end marker and $?.
 * readOutputAndExitCode then collects output up to that marker and parses the exit code into a
 * CommandResult. isRoot runs id once, caches the answer, and drops the process when uid 0 is
 * absent. readFile uses the shared process for UTF-8 and otherwise a separate su process decoded
 * with the given charset.
 */
package com.quanero;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Shell {

    /**
     * Shared by every caller; execute and isRoot synchronize on it, so commands from different
     * threads do not interleave on the one process.
     */
    public static Shell instance = new Shell();
    private BufferedWriter writer;
    private BufferedReader reader;
    /**
     * Null until isRoot first runs; after that it stays fixed for this instance.
     */
    private Boolean rootAvailable;
    private Process process;

    private Map cache = null;

    private Shell()
    {
    }

    // reads output up to the "-=EoF=-" marker and returns the exit code printed after it, or -1
    private static int readOutputAndExitCode(BufferedReader stdReader, StringBuilder output)
    {
        int exitCode = -1;

        String line;
        // Lines after the first are prefixed with a newline, so the output has neither a leading
        // nor a trailing newline.
        boolean flag = true;
        for (line = null; ; line = null)
        {
            try
            {
                line = stdReader.readLine();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // End of stream before the marker leaves exitCode at -1; a read IOException also ends
            // here, because line stays null.
            if (line == null)
                break;
            if (flag)
                flag = false;
            else
                output.append("\n");
            int i = line.indexOf("-=EoF=-");
            if (i < 0)
                output.append(line);
            else
            {
                if (i > 0)
                    output.append(line.substring(0, i));
                try
                {
                    // Example: the line abc-=EoF=- 0 gives i = 3 and appends abc; substring(7)
                    // then skips the seven marker characters, leaving " 0", which parses as 0. A
                    // malformed number keeps -1.
                    exitCode = Integer.parseInt(line.substring(i).substring(7).trim());
                }
                catch (NumberFormatException e) {
                }
                break;
            }
        }

        return exitCode;
    }

    // wraps a value in single quotes so the shell passes it through as one literal argument
    private static String quoteArgument(String value)
    {
        // Example: it's becomes 'it'\''s': the quote closes, an escaped quote follows, and the
        // quote reopens.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    public static boolean readFileChecked()
    {
        throw new UnsupportedOperationException("Method not decompiled: crw.b(java.lang.String, java.lang.String):boolean");
    }

    /** Copies a file over another through the root shell; true when cp exits with 0. */
    public static boolean saveAsRoot(String from, String to)
    {
        // Both paths are quoted, so spaces and shell characters in names pass through unchanged.
        return instance.execute("cp " + quoteArgument(from) + " " + quoteArgument(to)).isSuccess();
    }

    /** True when the shell runs as root (the only way it can reach files the app cannot). */
    public boolean isAvailable()
    {
        return isRoot();
    }

    public static String readFile(String file, String encoding)
    {
        String out;
        // The shared process already decodes as UTF-8; any other charset needs a reader of its
        // own, so it gets a separate su process.
        if ("UTF-8".equals(encoding))
        {
            CommandResult cr = Shell.instance.execute("cat " + quoteArgument(file));
            if (cr.isSuccess())
                return cr.output;
            else
            {
                out = "Error when read file by shell " + file + ": " + cr.output;
                Log.e("com.NewTextEdtitor", out);
                Logger.logException(new IllegalStateException(out));
                return null;
            }
        }
        Process process = null;
        BufferedReader stdReader = null;
        BufferedWriter stdWriter = null;
        try
        {
            // stderr is merged into stdout, so error text becomes part of the collected output.
            process = new ProcessBuilder(new String[] { "su" }).redirectErrorStream(true).start();
            stdWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), "UTF-8"));
            stdReader = new BufferedReader(new InputStreamReader(process.getInputStream(), encoding));
        }
        catch (Throwable t)
        {
            FileSaver.closeQuietly(stdWriter);
            FileSaver.closeQuietly(stdReader);
            if (process != null)
                process.destroy();
            // Start failures reach the caller as IllegalArgumentException, while read failures
            // return null.
            throw new IllegalArgumentException(t.toString());
        }
        try
        {
            StringBuilder output;
            stdWriter.write("cat " + quoteArgument(file) + "\n");
            // $? is the status of cat and is printed after the marker on the same line.
            stdWriter.write("echo -=EoF=- $?\n");
            stdWriter.flush();
            output = new StringBuilder();
            int code = readOutputAndExitCode(stdReader, output);
            // On this path any exit code other than 0 counts as failure.
            if (code != 0)
            {
                out = "Error when read file by shell " + file + ": " + output.toString();
                Log.e("com.NewTextEdtitor", out);
                Logger.logException(new IllegalStateException(out));
                return null;
            }
            return output.toString();
        }
        catch (Throwable t)
        {
            out = "Error when read file by shell " + file + ": ";
            Log.e("com.NewTextEdtitor", out, t);
            Logger.logException(new IllegalStateException(out, t));
            return null;
        }
        finally
        {
            // The finally block closes and destroys this private process whether or not the read
            // succeeded.
            FileSaver.closeQuietly(stdWriter);
            FileSaver.closeQuietly(stdReader);
            if (process != null)
                process.destroy();
        }
    }

    // closes the streams and ends su, so that the next command starts a fresh process
    private void resetProcess()
    {
        FileSaver.closeQuietly(writer);
        FileSaver.closeQuietly(reader);
        if (process != null)
        {
            try
            {
                process.destroy();
            }
            catch (Throwable t)
            {
            }
            process = null;
        }
    }

    /**
     * Starts the shared process on first use, or again after isRoot or a failed write dropped it.
     * The marker echo goes after all commands, so the exit code reported is that of the last
     * command.
     */
    private void writeCommands(String... commands)
    {

        // The streams are rebuilt together with the process, so writer and reader belong to the
        // current su.
        if (process == null)
        {
            try
            {
                process = new ProcessBuilder(new String[] { "su" }).redirectErrorStream(true).start();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            try
            {
                writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), "UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            try
            {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        for (String command : commands) {
            try
            {
                writer.write(command + "\n");
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // After a reset the writer is closed, so later writes in this call fail too and
                // the read then returns -1; the next execute starts a new process.
                resetProcess();
            }
        }

        try
        {
            writer.write("echo -=EoF=- $?\n");
        }
        catch (IOException e) {
            e.printStackTrace();
            resetProcess();
        }

        try
        {
            writer.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
            resetProcess();
        }

    }

    /**
     * Any exception from writing or reading is reported as exit code -1, with whatever output had
     * been gathered.
     */
    public synchronized CommandResult execute(String... commands) {
        StringBuilder output = new StringBuilder();
        int exitCode;
        try
        {
            writeCommands(commands);
            exitCode = readOutputAndExitCode(reader, output);
        }
        catch (Exception e)
        {
            Log.e("com.NewTextEdtitor", "runWaitForWithResult " + e.toString());
            exitCode = -1;
        }

        return new CommandResult(this, exitCode, output.toString());
    }

    public synchronized boolean isRoot()
    {
        if (rootAvailable == null) {
            // Goes through execute, so the first isRoot call starts the shared process if needed.
            String ids = execute("id").output;
            // Splits the id output on spaces, for example uid=0(root) gid=0(root), and looks for a
            // token containing uid=0.
            Set parts = new HashSet(Arrays.asList(ids.split(" ")));
            rootAvailable = false;
            Iterator iterator = parts.iterator();
            while (iterator.hasNext())
            {
                String str = (String)iterator.next();
                if (str.toLowerCase(Locale.ENGLISH).contains("uid=0"))
                {
                    rootAvailable = true;
                    break;
                }
            }

            // Without root, the shared process is closed and process is nulled, so later execute
            // calls start su again.
            if (!rootAvailable)
            {
                FileSaver.closeQuietly(writer);
                FileSaver.closeQuietly(reader);
                if (process != null)
                {
                    try
                    {
                        process.destroy();
                    }
                    catch (Throwable t)
                    {
                    }

                    process = null;
                }
            }
        }

        return rootAvailable;
    }

}
