/*
 * Dialog button handler that passes the typed EditText contents to HistoryFragment.onDialogResult,
 * then hides the soft keyboard.
 */
package com.lansaro;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class RenameDialogClickListener implements DialogInterface.OnClickListener
{

    private final EditText input;
    final HistoryFragment fragment;

    RenameDialogClickListener(HistoryFragment fragment, EditText input)
    {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface di, int id)
    {
        String renamedTitle = input.getText().toString();
        fragment.onDialogResult(renamedTitle);
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
