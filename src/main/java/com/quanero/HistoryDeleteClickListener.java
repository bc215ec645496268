/*
 * Confirm handler that deletes one history entry through the content provider, using entryKey as
 * the selection. If the adapter held one row, the fragment's callbacks reset the history;
 * otherwise the list view is redrawn.
 */
package com.quanero;

import android.content.DialogInterface;

final class HistoryDeleteClickListener implements DialogInterface.OnClickListener {
	final HistoryFragment fragment;
	private final String entryKey;

	HistoryDeleteClickListener(HistoryFragment fragment, String entryKey) {
		this.fragment = fragment;
		this.entryKey = entryKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().getContentResolver().delete(HistoryProviderMobileMathsLite.CONTENT_URI, entryKey, null);
		if (fragment.adapter.getCount() == 1) {
			fragment.callbacks.onHistoryReset();
		} else {
			fragment.getListView().invalidateViews();
		}
	}
}
