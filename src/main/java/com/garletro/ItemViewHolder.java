/*
 * RecyclerView holder base that passes the item view to the subclass's bindViews from the
 * constructor, before subclass field initializers run.
 */
package com.garletro;

import android.view.View;

public abstract class ItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    protected abstract void bindViews(View view);

    public ItemViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }
}
