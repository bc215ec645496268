package com.valtevan;

import android.content.DialogInterface;

/**
 * Dialog button listener holding the host and tab that ConfirmCloseCallback reads.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

	final txte host;
	final Document tab;

	public CancelListener(txte host, Document tab) {
		this.host = host;
		this.tab = tab;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		new ConfirmCloseCallback(this);
	}
}
