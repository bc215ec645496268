/*
 * Sends the Key held in a clicked Button's tag to nonl2.handleKey; clicks on views that are not
 * Buttons are ignored.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class Nonl2TagClickListener implements View.OnClickListener {
    final nonl2 owner;

    Nonl2TagClickListener(nonl2 owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
            if ((view instanceof Button)) {
                Key k = (Key) ((Button) view).getTag();
                nonl2.handleKey(k);
            }
    }
}
