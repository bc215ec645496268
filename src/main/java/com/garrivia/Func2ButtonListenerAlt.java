/*
 * Passes a clicked Button's Key tag to func2.handleKeyPress; the tag must be a Key, and non-button
 * views do nothing.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class Func2ButtonListenerAlt implements View.OnClickListener {
    final func2 owner;

    Func2ButtonListenerAlt(func2 owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v)  {
        if ((v instanceof Button)) {
            func2.handleKeyPress((Key)((Button) v).getTag());
        }
    }

}
