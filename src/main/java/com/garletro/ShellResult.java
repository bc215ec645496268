/*
 * Holds the outcome of one root shell command: its exit code, its output before the marker, and
 * the Prefs that ran it.
 */
package com.garletro;

public final class ShellResult
{
  public final int exitCode;
  public final String output;
  final Prefs shell;

  ShellResult(Prefs shell, int exitCode, String output)
  {
    this.shell = shell;
    this.exitCode = exitCode;
    this.output = output;
  }

  public final boolean isSuccess()
  {
    return this.exitCode == 0;
  }
}
