/*
 * Dialog button handler that hides the soft keyboard shown for one EditText. It uses that field's
 * window token and the input method service of the fragment's activity. The fragment must still be
 * attached when the button is pressed, so that getActivity returns an activity.
 */
package com.quanero;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardClickListener implements DialogInterface.OnClickListener
{
    final HistoryFragment fragment;
    private final EditText input;

    HideKeyboardClickListener(final HistoryFragment fragment, final EditText input)
    {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        final InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
