/*
 * ViewHolder base that calls initViews once per holder, from its constructor.
 */
package com.lansaro;

import android.view.View;

public abstract class RecyclerHolderBase extends android.support.v7.widget.RecyclerView.ViewHolder
{
    public RecyclerHolderBase(View view)
    {
        super(view);
        // This runs before the subclass constructor body and its field initializers, so an
        // initializer can overwrite fields that initViews set.
        initViews(view);
    }
    protected abstract void initViews(View view);
}
