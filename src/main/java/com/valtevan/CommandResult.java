/*
 * Immutable outcome of one root shell call: its exit code, the captured output, and the shell that
 * ran it.
 */
package com.valtevan;

public final class CommandResult {
    final RootShell shell;
    public final String output;
    public final int exitCode;

    CommandResult(RootShell shell, final int exitCode, final String output) {
        this.shell = shell;
        this.exitCode = exitCode;
        this.output = output;
    }

    public final boolean isSuccess() {
        return exitCode == 0;
    }
}
