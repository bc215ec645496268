/*
 * If the owner's vertical scroll state is still DEFAULT, this task sets it to NONE and redraws the
 * owner; any other state is left alone.
 */
package com.lansaro;

public final class ResetDefaultStateRunnable
implements Runnable
{
    final CodeEditorView owner;
    
    public ResetDefaultStateRunnable(final CodeEditorView owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (owner.verticalScrollState == TouchState.DEFAULT) {
            owner.verticalScrollState = TouchState.NONE;
            owner.invalidate();
        }
    }
}
