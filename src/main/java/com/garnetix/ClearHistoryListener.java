/*
 * Confirms a clear-history dialog: deletes all rows at the history provider's content URI, then
 * calls the owner's history onHistoryReset.
 */
package com.garnetix;

import com.quanero.HistoryProviderMobileMathsLite;
import android.content.DialogInterface;

final class ClearHistoryListener implements android.content.DialogInterface.OnClickListener {
	final HistoryListFragment owner;
	ClearHistoryListener(HistoryListFragment owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// delete all history entries

		this.owner.getActivity().getContentResolver().delete(HistoryProviderMobileMathsLite.CONTENT_URI, null, null);

		this.owner.history.onHistoryReset();
}
}
