/*
 * Moves the file chooser to the primary external storage directory when its button is clicked.
 */
package com.garletro;

import android.os.Environment;
import android.view.View;

import com.quanero.LiqViscoClickListener;

public final class StorageButtonListener implements android.view.View.OnClickListener {
	 final LiqViscoClickListener chooser;

	    public StorageButtonListener(LiqViscoClickListener filebrowser){
		 chooser= filebrowser;
		 }

	@Override
	public final void onClick(View view)
    {
		chooser.setCurrentFolder( Environment.getExternalStorageDirectory());
    }
}
