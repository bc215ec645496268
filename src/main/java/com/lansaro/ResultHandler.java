package com.lansaro;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * Hears the input method's answer to a show request: once the soft keyboard is shown, the view
 * scrolls its caret into sight (scrollPending).
 */
final class ResultHandler extends ResultReceiver {
    final SelectionEditView owner;

    ResultHandler(SelectionEditView owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        if (resultCode == InputMethodManager.RESULT_SHOWN)
            owner.scrollPending = true;
    }
}
