package com.obdenor.ecuaciones.results;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the BACK button on the calculation dialog: cancels the
 * dialog and reports the cancellation.
 **/
final class CancelDialogKeyListener implements
		android.content.DialogInterface.OnKeyListener {

	final resultados owner;

	CancelDialogKeyListener(resultados activity) {
		this.owner = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// There is no action check, so both the down and the up event of BACK append these lines
		// and return true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.liquidReport.append("\t" + "Cancelled by the user. \n");
			owner.liquidReport.append("\t" + "Check you critical state or miscible problems.\n" );
			final String myString = owner.liquidReport.toString();
		    dialog.cancel();
			// Clearing showReport stops ResultsUpdateHandler from writing the report to reportText;
			// here it goes to headerText instead.
			owner.showReport=false;
			owner.headerText.setText(myString);
			return true;
		}
		return false;
	}
}
