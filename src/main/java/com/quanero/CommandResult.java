package com.quanero;

/**
 * Holds a Shell command's exit code, or -1 when none could be read, plus the output printed before
 * the end marker.
 */
public final class CommandResult {

    final Shell owner;
    public final int exitCode;
    public final String output;

    CommandResult(Shell owner, int exitCode, String output)
    {
        this.owner = owner;
        this.exitCode = exitCode;
        this.output = output;
    }

    public final boolean isSuccess()
    {
        return exitCode == 0;
    }

}
