/*
 * On confirm, passes the text field's contents to HistoryListFragment.saveInput together with the
 * fragment, then hides the soft keyboard.
 */
package com.garnetix;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SaveDialogOkListener implements android.content.DialogInterface.OnClickListener {

    final HistoryListFragment host;
    private final EditText input;


    SaveDialogOkListener(HistoryListFragment fragment, EditText input) {
        this.host = fragment;
        this.input = input;
    }


    @Override
    public final void onClick(DialogInterface dialog, int clickedItemIndex) {
       // Saving happens first; the keyboard is then hidden using the field's window token through
       // the "input_method" system service.
       HistoryListFragment.saveInput(this.host, this.input.getText().toString());
        ((InputMethodManager) this.host
                .getActivity()
                .getSystemService(
                        "input_method")).hideSoftInputFromWindow(
                this.input.getWindowToken(), 0);
    }
}
