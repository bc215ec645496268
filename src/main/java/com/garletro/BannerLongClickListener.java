/*
 * Consumes a long click by returning true after having the owning KeypadFragment showHelp for the
 * view stored at construction; the clicked view argument is ignored.
 */
package com.garletro;

import android.view.View;

final class BannerLongClickListener implements View.OnLongClickListener {
    final KeypadFragment owner;
    private final View view;

    BannerLongClickListener(KeypadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        BannerLongClickListener.this.owner.showHelp(BannerLongClickListener.this.view);
        return true;
    }
}
