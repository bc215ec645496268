package com.garletro;

import android.view.View;

final class MenuLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    MenuLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        // Shows help for the stored view, not clickedView; true consumes the long press.
        MenuLongClickListener.this.owner.showHelp(MenuLongClickListener.this.view);
        return true;
    }
}
