/*
 * Moves the picker dialog to the primary external storage directory from Environment by passing it
 * to owner.setCurrentFolder.
 */
package com.quanero;

import android.os.Environment;
import android.view.View;

public final class StorageButtonListener implements View.OnClickListener
{
	final LiqViscoClickListener owner;
	
	public StorageButtonListener(final LiqViscoClickListener clickListener)
	{
		super();
		owner = clickListener;
	}
	
	@Override
	public final void onClick(final View view)
	{
		this.owner.setCurrentFolder(Environment.getExternalStorageDirectory());
	}
}
