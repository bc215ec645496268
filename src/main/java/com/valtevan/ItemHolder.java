/*
 * RecyclerView holder base that calls bindViews from its constructor, which runs before subclass
 * field initializers.
 */
package com.valtevan;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

public abstract class ItemHolder extends ViewHolder {
    protected abstract void bindViews(View itemView);

    public ItemHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }
}
