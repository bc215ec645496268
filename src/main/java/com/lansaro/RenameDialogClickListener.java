package com.lansaro;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class RenameDialogClickListener implements DialogInterface.OnClickListener
{

    private final EditText input;
    final HistoryFragment dialog;

    RenameDialogClickListener(HistoryFragment dialog, EditText input1)
    {
        this.dialog = dialog;
        input = input1;
    }

    @Override
    public final void onClick(DialogInterface di, int id)
    {
        // The entered text is passed on even when empty, and then the soft keyboard is hidden for
        // the input's window.
        String renamedTitle = input.getText().toString();
        dialog.onDialogResult(renamedTitle);
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager)dialog.getActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
