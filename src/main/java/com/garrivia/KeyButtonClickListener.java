/*
 * Forwards a click on a Button to IntFuncActivity.handleKey, using the Key set as the button's
 * tag; clicks on views that are not Buttons do nothing.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class KeyButtonClickListener implements View.OnClickListener {
    final IntFuncActivity activity;

    KeyButtonClickListener(final IntFuncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (v instanceof Button) {
            final Button b = (Button) v;
            final Key ki = (Key) b.getTag();
            IntFuncActivity.handleKey(ki);
        }
    }
}
