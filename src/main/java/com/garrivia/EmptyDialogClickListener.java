/*
 * Click listener for the plot-type picker dialog that stores the creating fragment and leaves
 * every item choice unhandled.
 */
package com.garrivia;

import android.content.DialogInterface;

final  class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {
	
	final ChoiceDialogFragment owner;
	
	EmptyDialogClickListener(ChoiceDialogFragment choiceDialogFragment) {
		this.owner = choiceDialogFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Selecting an item has no effect
	}
	
	
}
