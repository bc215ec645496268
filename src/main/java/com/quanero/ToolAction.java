/*
 * Abstract base for actions that keep a hassbac, a request code, a result code and flags fixed at
 * construction; subclasses supply execute().
 */
package com.quanero;

public abstract class ToolAction {
    final int requestCode;
    protected final hassbac activity;
    final int resultCode;
    private final int flags;

    public abstract void execute();

    public ToolAction(hassbac activity, int requestCode, int resultCode, int flags) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.flags = flags;
    }
}
