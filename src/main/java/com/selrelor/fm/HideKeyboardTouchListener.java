/*
 * Touch handler that hides the soft keyboard from whichever view of the activity holds focus. It
 * returns false, so the touched view still handles the event normally.
 */
package com.selrelor.fm;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {

    private final BaseActivity activity;

    HideKeyboardTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InputMethodManager in = (InputMethodManager)  activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        // nothing to hide from when no view holds the focus
        if (focused != null) {
            // The window token of the focused view identifies the window whose keyboard is closed.
            in.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return false;
    }
}
