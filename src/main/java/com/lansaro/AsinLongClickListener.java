/*
 * Long-press handler that asks the owning keypad to show help for the view captured at
 * construction, then returns true to consume the event.
 */
package com.lansaro;

import android.view.View;

final class AsinLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

AsinLongClickListener(final KeypadFragment keypadFragment, final View view) {
    this.owner = keypadFragment;
    this.view = view;
}

@Override
public final boolean onLongClick(final View view) {
    this.owner.showHelp(this.view);

    return true;
}
}
