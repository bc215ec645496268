/*
 * Holds the exit code and merged output of one shell batch, together with the shell that produced
 * it.
 */
package com.lansaro;

/**
 * Shell command result.
 *
 */
public final class ShellResult {
    final Premium shell;

    /** 0 is OK **/
    public final int exitCode;
    public final String output;

    ShellResult(final Premium sh, final int exitCode, final String output) {
        this.shell = sh;
        this.exitCode = exitCode;
        this.output = output;
    }


    /**
     * The -1 returned for a failed read also counts as failure.
     */
    public final boolean isSuccess() {
        return (exitCode == 0);
    }
}
