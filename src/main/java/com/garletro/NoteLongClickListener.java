package com.garletro;

import android.view.View;

final class NoteLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    NoteLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        // Shows help for the stored view, not clickedView; true consumes the long press.
        NoteLongClickListener.this.owner.showHelp(NoteLongClickListener.this.view);
        return true;
    }
}
