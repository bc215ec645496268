/*
 * Runs shell commands as root by writing them to the input of a su process and reading its merged
 * output up to an echoed marker line that carries the exit status $?. runCommands starts su lazily
 * and writes the commands and the marker echo, and the synchronized runCommand reads the reply
 * with readUntilMarker and wraps it in a ShellResult. resetProcess and the non-root branch of
 * isRoot close the streams and end the process, so the next command starts a new su. readFile
 * reuses the shared process for UTF-8 and starts a one-off su for any other charset.
 */
package com.garletro;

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

public final class Prefs
{
  public static Prefs instance;
  /**
   * Reads su's merged output as UTF-8; written only when a new process is started.
   */
  private BufferedReader brout;
  private BufferedWriter bwin;
  private Map cache = null;
  /**
   * Null means no su process is running and the next command will start one.
   */
  private Process p;
  /**
   * Null until isRoot has run once, then the cached answer.
   */
  private Boolean rooted;

  static
  {
    instance = new Prefs();
  }

  private Prefs()
  {
  }

  // Collects shell output up to the "-=EoF=-" marker and returns the exit code printed after it, or -1
  private static int readUntilMarker(BufferedReader reader, StringBuilder sb)
  {
    String nextLine = null;
    boolean isFirstLine = true;
    while (true)
    {
      try
      {
        nextLine = reader.readLine();
      } catch (IOException e1)
      {
        e1.printStackTrace();
        nextLine = null;
      }
      // End of stream or a read error gives -1; the output read so far stays in sb.
      if (nextLine == null)
        return -1;
      if (isFirstLine)
        isFirstLine = false;
      else
        sb.append("\n");
      // Trace: file "a\nb" without a final newline makes cat print "a", then echo continues the
      // same line as "b-=EoF=- 0", so idx is 1, "b" is kept and sb ends as "a\nb"; with a final
      // newline the marker line starts at 0 and sb is "a\nb\n", matching the file either way.
      int idx = nextLine.indexOf("-=EoF=-");
      if (idx >= 0)
      {
        if (idx > 0)
          sb.append(nextLine.substring(0, idx));
        try
        {
          // The text after the marker is trimmed, so "-=EoF=- 1" gives 1; anything that is not a
          // number gives -1.
          return Integer.parseInt(nextLine.substring(idx).substring("-=EoF=-".length()).trim());
        } catch (NumberFormatException e1)
        {
          return -1;
        }
      }
      sb.append(nextLine);
    }
  }

  // Wraps a path in single quotes so the shell takes it literally
  private static String shellQuote(String path)
  {
    // Example: it's.txt becomes 'it'\''s.txt': the quote ends, an escaped quote follows, and a new
    // quote begins. A null path becomes 'null'.
    return "'" + String.valueOf(path).replace("'", "'\\''") + "'";
  }

  public static String readFile(String path, String charset)
  {
    String content = null;
    // Only the exact string "UTF-8" uses the shared process, whose reader decodes UTF-8; any other
    // spelling or charset takes the one-off path.
    if ("UTF-8".equals(charset))
    {
      ShellResult sr = instance.runCommand("cat " + shellQuote(path));
      if (sr.isSuccess())
      {
        content = sr.output;
      } else
      {
        String errorMessage = "Error when read file by shell " + path + ":" + " " + sr.output;
        Log.e("com.NewTextEdtitor", errorMessage);
        DebugLog.logException(new IllegalStateException(errorMessage));
      }
    } else
    {
      Process _process = null;
      BufferedReader reader = null;
      BufferedWriter writer = null;
      try
      {
        ProcessBuilder pb;
        pb = new ProcessBuilder("su")
                .redirectErrorStream(true);
        _process = pb.start();
        writer = new BufferedWriter(new OutputStreamWriter(_process.getOutputStream(), "UTF-8"));
        // Commands are always written as UTF-8, but the output is decoded in the requested
        // charset, which is why this path needs its own process.
        reader = new BufferedReader(new InputStreamReader(_process.getInputStream(), charset));
      } catch (Throwable e)
      {
        DocumentSaver.closeQuietly(writer);
        DocumentSaver.closeQuietly(reader);
        if (_process != null)
          _process.destroy();
        // A failure while starting the process is thrown as an IllegalArgumentException, while
        // later failures are only logged and null is returned.
        throw new IllegalArgumentException(e.toString());
      }
      try
      {
        writer.write("cat " + shellQuote(path) + '\n');
        // The marker is echoed after cat, so readUntilMarker knows where the file ends and gets
        // cat's exit status.
        writer.write("echo -=EoF=- $?\n");
        writer.flush();

        StringBuilder sb = new StringBuilder();
        int result = readUntilMarker(reader, sb);
        // Any exit code other than 0 counts as an error here; only a clean exit keeps the output
        // as the content.
        if (result != 0)
        {
          String errorMessage = "Error when read file by shell " + path + ":" + " " + sb.toString();
          Log.e("com.NewTextEdtitor", errorMessage);
          DebugLog.logException(new IllegalStateException(errorMessage));
        } else
        {
          content = sb.toString();
        }
      } catch (Throwable e)
      {
        String errorMessage = "Error when read file by shell " + path + ":" + " ";
        Log.e("com.NewTextEdtitor", errorMessage, e);
        DebugLog.logException(new IllegalStateException(errorMessage, e));
      } finally
      {
        DocumentSaver.closeQuietly(writer);
        DocumentSaver.closeQuietly(reader);
        if (_process != null)
          try
          {
            _process.destroy();
          } catch (Throwable e)
          {
          }
      }
    }
    // Null on any logged failure.
    return content;
  }

  // Closes the streams and ends su, so that the next command starts a new su process.
  private void resetProcess()
  {
    DocumentSaver.closeQuietly(this.bwin);
    DocumentSaver.closeQuietly(this.brout);
    if (this.p != null)
    {
      try
      {
        this.p.destroy();
      } catch (Throwable e)
      {
      }
      this.p = null;
    }
  }

  private void runCommands(String... commands)
  {
    // The process is started once and reused by later commands until resetProcess or isRoot clears
    // it.
    if (this.p == null)
    {
      try
      {
        ProcessBuilder pb;
        // Merging stderr into stdout puts shell error messages in the captured output, ahead of
        // the marker.
        pb = new ProcessBuilder(new String[]{"su"}).redirectErrorStream(true);
        this.p = pb.start();
      } catch (IOException e)
      {
        e.printStackTrace();
      }
      try
      {
        this.bwin = new BufferedWriter(new OutputStreamWriter(this.p.getOutputStream(), "UTF-8"));
      } catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      try
      {
        this.brout = new BufferedReader(new InputStreamReader(this.p.getInputStream(), "UTF-8"));
      } catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
    }
    int i = commands.length;
    // All commands are written before a single marker echo, so the reported status is that of the
    // last command only.
    for (int j = 0; j < i; j++)
    {
      try
      {
        this.bwin.write(commands[j] + '\n');
      } catch (IOException e)
      {
        e.printStackTrace();
        resetProcess();
      }
    }
    try
    {
      this.bwin.write("echo -=EoF=- $?\n");
    } catch (IOException e)
    {
      e.printStackTrace();
      resetProcess();
    }
    try
    {
      this.bwin.flush();
    } catch (IOException e)
    {
      e.printStackTrace();
      resetProcess();
    }
  }

  public static boolean isSupported()
  {
    throw new UnsupportedOperationException("Method not decompiled: crw.b(java.lang.String, java.lang.String):boolean");
  }

  /** Copies a file over another through the root shell; true when cp exits with 0. */
  public static boolean isWriteSuccessful(String from, String to)
  {
    return instance.runCommand("cp " + shellQuote(from) + " " + shellQuote(to)).isSuccess();
  }

  /**
   * Synchronized so that one thread's commands and their reply are not interleaved with another's
   * on the shared process.
   */
  public final synchronized ShellResult runCommand(String... command)
  {
    StringBuilder sb = new StringBuilder();
    int exitCode;
    try
    {
      this.runCommands(command);
      exitCode = readUntilMarker(this.brout, sb);
    } catch (Exception ex)
    {
      Log.e("com.NewTextEdtitor", "runWaitForWithResult " + ex.toString());
      exitCode = -1;
    }
    return new ShellResult(this, exitCode, sb.toString());
  }

  public final synchronized boolean isRoot()
  {
    if (this.rooted == null)
    {
      ShellResult id = runCommand("id");
      // Output such as "uid=0(root) gid=0(root)" splits on spaces into tokens, and "uid=0(root)"
      // contains "uid=0", so the shell counts as root.
      HashSet<String> hashSet = new HashSet<String>(Arrays.asList(id.output.split(" ")));
      this.rooted = false;
      for (String string : hashSet)
      {
        if (string.toLowerCase(Locale.ENGLISH).contains("uid=0"))
        {
          this.rooted = true;
          break;
        }
      }
      // When not root, the su process is ended with the same steps as resetProcess, so later
      // commands start a new one.
      if (Boolean.FALSE.equals(this.rooted))
      {
        DocumentSaver.closeQuietly(this.bwin);
        DocumentSaver.closeQuietly(this.brout);
        if (this.p != null)
        {
          try
          {
            this.p.destroy();
          } catch (Throwable e)
          {
          }
          this.p = null;
        }
      }
    }
    return this.rooted;
  }
}
