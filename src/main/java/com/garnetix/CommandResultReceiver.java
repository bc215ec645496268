/*
 * Receives the result of a soft keyboard request on the given Handler. When the input method
 * reports that the keyboard has just been shown, it sets the editor's needsScroll flag.
 */
package com.garnetix;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * Marks the editor for scrolling once the soft keyboard has been shown.
 */
public final class CommandResultReceiver extends ResultReceiver {

    final SelectionEditText editor;

    public CommandResultReceiver(SelectionEditText v, Handler handler) {
        super(handler);
        editor = v;
    }

    @Override
    protected void onReceiveResult (int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);

        // Any other result code, such as the keyboard being already visible or hidden, leaves the
        // flag as it was.
        if (resultCode == InputMethodManager.RESULT_SHOWN) {
            editor.needsScroll = true;
        }
    }
}
