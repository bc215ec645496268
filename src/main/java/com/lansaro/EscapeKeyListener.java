/*
 * When Escape arrives while the owner has an action mode open, this listener finishes that mode
 * and consumes the key. Every other key, and Escape with no mode open, is left unconsumed.
 */
package com.lansaro;

import android.view.KeyEvent;
import android.view.View;

public final class EscapeKeyListener
implements View.OnKeyListener
{
    final CodeEditorView owner;
    
    public EscapeKeyListener(final CodeEditorView owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ESCAPE && owner.actionMode != null) {
            owner.actionMode.finish();
            return true;
        }
        
        return false;
    }
}
