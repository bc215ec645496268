/*
 * Closes the shared edit bubble without applying anything: hides it through the activity, drops
 * its focus and dismisses the soft keyboard.
 */
package com.valritor.thermodroidfree;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CancelDismissListener implements View.OnClickListener {
    final EditorOpenListener parent;

    CancelDismissListener(EditorOpenListener p) {
        this.parent = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ThermodroidActivity.hideEditBubble(this.parent.dialog.activity);
        this.parent.dialog.editBubble.setVisibility(View.GONE);
        InputMethodManager inputManager = (InputMethodManager) this.parent.dialog.activity.getSystemService("input_method");
        this.parent.dialog.editBubble.clearFocus();
        // The bubble's own window token is used, so the keyboard is hidden for the window that
        // shows the bubble.
        inputManager.hideSoftInputFromWindow(this.parent.dialog.editBubble.getWindowToken(), 0);
    }
}
