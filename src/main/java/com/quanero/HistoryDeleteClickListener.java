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
		fragment.g().getContentResolver().delete(HistoryProviderMobileMathsLite.CONTENT_URI, entryKey, null);
		if (fragment.a.getCount() == 1) {
			fragment.callbacks.onHistoryCleared();
		} else {
			fragment.b().invalidateViews();
		}
	}
}
