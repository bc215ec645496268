/*
 * Handles a dialog button by deleting the history rows that match the stored where clause, then
 * resets the host's history if the adapter count is 1, or otherwise refreshes the list's views.
 */
package com.garletro;

import android.content.DialogInterface;

import com.quanero.HistoryProviderMobileMathsLite;

final class HistoryDeleteClickListener implements DialogInterface.OnClickListener {

	HistoryDeleteClickListener(HistoryFragment owner, String where) {
		this.owner = owner;
		this.where = where;
	}

	// delete the matching rows from the history provider
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.getActivity().getContentResolver().delete(HistoryProviderMobileMathsLite.CONTENT_URI, where, null);
		if (owner.adapter.getCount() == 1) {
			owner.host.onHistoryReset();
		} else {
			owner.getListView().invalidateViews();
		}
	}

	final HistoryFragment owner;

	private final String where;
}
