/*
 * Passes a clicked Button's Key tag to func1.handleKeypadKey; the tag must be a Key, and
 * non-button views do nothing.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class Func1ButtonListenerAlt implements View.OnClickListener {
    final func1 owner;

    Func1ButtonListenerAlt(func1 owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        if (v instanceof Button) {
            func1.handleKeypadKey((Key)((Button) v).getTag());
        }
    }

}
