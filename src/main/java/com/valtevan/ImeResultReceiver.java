package com.valtevan;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * A ResultReceiver for the InputMethodManager results
 * 
 */
public final class ImeResultReceiver extends ResultReceiver {

    final SelectableTextView editor;

    public ImeResultReceiver(SelectableTextView editor, Handler handler) {
        super(handler);
        this.editor = editor;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);

        // the soft keyboard was shown: flag a pending scroll
        if (InputMethodManager.RESULT_SHOWN == resultCode) {
            this.editor.scrollPending = true;
        }
    }
}
