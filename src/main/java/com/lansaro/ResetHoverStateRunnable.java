/*
 * If the owner's horizontal scroll state is still DEFAULT, this task sets it to NONE and redraws
 * the owner; other states are left untouched.
 */
package com.lansaro;

public final class ResetHoverStateRunnable
implements Runnable
{
    final CodeEditorView owner;
    
    public ResetHoverStateRunnable(final CodeEditorView owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (owner.horizontalScrollState == TouchState.DEFAULT) {
            owner.horizontalScrollState = TouchState.NONE;
            owner.invalidate();
        }
    }
}
