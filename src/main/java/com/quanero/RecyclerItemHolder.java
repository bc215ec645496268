/*
 * ViewHolder base that calls initViews from its constructor, before subclass field initializers
 * have run.
 */
package com.quanero;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerItemHolder extends RecyclerView.ViewHolder
{
    protected abstract void initViews(View itemView);

    public RecyclerItemHolder(View itemView)
    {
        super(itemView);
        this.initViews(itemView);
    }

}
