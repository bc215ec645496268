package com.quanero;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Dialog button listener that only hides the soft keyboard shown for the input field.
 */
final class HideKeyboardClickListener implements DialogInterface.OnClickListener
{
    final HistoryFragment dialog;
    private final EditText input;

    HideKeyboardClickListener(final HistoryFragment dialog0, final EditText input)
    {
        this.dialog = dialog0;
        this.input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // The parameter named dialog hides the field, so this.dialog is the HistoryFragment.
        final InputMethodManager imm = (InputMethodManager) this.dialog.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
