package com.garnetix;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder that has its subclass look up views in bindViews, called from the
 * constructor.
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder {
	public ItemHolder(View view){
		super(view);
		bindViews(view);
	}

	protected abstract void bindViews(View view);
}
