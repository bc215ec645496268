/*
 * Closes the search-and-replace dialog when Escape is pressed and reports the key as handled.
 * Every other key returns false, so the dialog's default key handling still applies.
 */
package com.lansaro;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
    final SearchReplaceDialog owner;
    
    DismissKeyListener(SearchReplaceDialog searchReplaceDialog) {
        owner = searchReplaceDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE: {
                // The event action is not checked, so the first Escape event, the key-down,
                // already dismisses.
                owner.dismiss();
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
