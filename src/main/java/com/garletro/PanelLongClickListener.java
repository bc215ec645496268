package com.garletro;

import android.view.View;

final class PanelLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    PanelLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        // Shows help for the stored view, not clickedView; true consumes the long press.
        PanelLongClickListener.this.owner.showHelp(PanelLongClickListener.this.view);
        return true;
    }
}
