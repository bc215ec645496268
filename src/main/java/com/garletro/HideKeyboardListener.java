/*
 * Dialog button handler that hides the soft keyboard for an EditText in a HistoryFragment's
 * dialog, using the activity's InputMethodManager and the field's window token.
 */
package com.garletro;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardListener implements DialogInterface.OnClickListener {
    final HistoryFragment dialogFragment;
    private final EditText editText;


    HideKeyboardListener(HistoryFragment dialogFragment, EditText editText) {
        this.dialogFragment = dialogFragment;
        this.editText = editText;
    }

    /**
     * getActivity() must be non-null when the button is pressed, since its result is used
     * directly.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((InputMethodManager) dialogFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
