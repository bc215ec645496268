package com.garletro;

import android.content.DialogInterface;

final class HistoryDeleteClickListener implements DialogInterface.OnClickListener {

	HistoryDeleteClickListener(ConfirmDialogFragment owner, String where) {
		this.owner = owner;
		this.where = where;
	}

	// delete the matching rows from the history provider
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.getHostActivity().getContentResolver().delete(HistoryProviderMobileMathsLite.CONTENT_URI, where, null);
		// A count of one is taken to mean the last entry was just deleted, so the host is told
		// instead of the list being redrawn.
		if (owner.adapter.getCount() == 1) {
			owner.host.onHistoryEmptied();
		} else {
			owner.getHistoryList().invalidateViews();
		}
	}

	final ConfirmDialogFragment owner;

	private final String where;
}
