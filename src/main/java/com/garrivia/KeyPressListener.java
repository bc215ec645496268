package com.garrivia;

import android.view.View;
import android.widget.Button;

/**
 * The keypad grids of MainActivity's tool screens: hands the Key tag of a pressed Button to the
 * key handler of the screen that built the grid. Other views are ignored.
 */
final class KeyPressListener implements View.OnClickListener {
    /** A screen's static key handler. */
    interface KeyHandler {
        void press(Key key);
    }

    final KeyHandler handler;

    KeyPressListener(KeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof Button)
            handler.press((Key) ((Button) view).getTag());
    }
}
