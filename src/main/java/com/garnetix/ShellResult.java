/*
 * Immutable result of a root shell command: its exit code and merged output, where success means
 * code 0.
 */
package com.garnetix;

public final class ShellResult {
    ShellResult(RootAccess rootAccess, int code, String output) {
        super();
        this.rootAccess = rootAccess;
        this.code = code;
        this.output = output;
    }
    final RootAccess rootAccess;
    public final int code;
    public final String output;
    public final boolean succeeded() {
        return code == 0;
    }
}
