/*
 * Lets Enter in either text field of the search dialog trigger the dialog's positive Search
 * button.
 */
package com.lansaro;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public final class EnterKeyListener implements View.OnKeyListener {
    
    final SearchReplaceDialog owner;
    
    EnterKeyListener(SearchReplaceDialog searchReplaceDialog) {
        owner = searchReplaceDialog;
    }
    
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER: {
                // Enter is consumed only while Search is enabled. The click happens on key
                // release, so one press clicks once. With Search disabled, the case falls through
                // to default and the key is left unhandled.
                if (owner.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        owner.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    }
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }
}
