package com.garletro;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

/**
 * Marks the editor for scrolling once the soft keyboard has been shown.
 */
public final class SoftInputResultReceiver extends ResultReceiver {
    final EditorView2 owner;

    public SoftInputResultReceiver(EditorView2 owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Only RESULT_SHOWN sets the flag; other results leave needsScroll as it was.
        if (resultCode == InputMethodManager.RESULT_SHOWN) {
            owner.needsScroll = true;
        }
    }
}
