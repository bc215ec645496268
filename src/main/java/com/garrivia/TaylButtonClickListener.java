/*
 * Sends the Key stored as a tapped Button's tag to tayl.pressKey. Clicks on views that are not
 * Buttons are ignored, and each button's tag must hold a Key.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class TaylButtonClickListener implements View.OnClickListener {

    final tayl owner;

    TaylButtonClickListener(tayl taylActivity) {
        owner = taylActivity;
    }

    public final void onClick(View view) {
        if (view instanceof Button) {
            Button btn = (Button) view;
            Key operation = (Key) btn.getTag();
            tayl.pressKey(operation);
        }
    }
}
