/*
 * Dialog click handler that passes the EditText contents to HistoryFragment.saveEntry for the
 * owning fragment and then hides the soft keyboard.
 */
package com.quanero;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class RenameDialogListener implements DialogInterface.OnClickListener {
    final HistoryFragment owner;
    private final EditText input;

    RenameDialogListener(HistoryFragment owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        HistoryFragment.saveEntry(this.owner, this.input.getText().toString());
        InputMethodManager imm = (InputMethodManager) this.owner.getActivity().getSystemService("input_method");
        // Hides the keyboard using the window token of the input field, with no flags.
        imm.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
    }
}
