/*
 * Dialog click handler that deletes from the history provider, with the stored string as the
 * selection clause, then resets the fragment's history or redraws its list.
 */
package com.garnetix;

import com.quanero.HistoryProviderMobileMathsLite;
import android.content.DialogInterface;

final class HistoryDeleteClickListener implements
		DialogInterface.OnClickListener {

	final HistoryListFragment owner;
	private final String uri;

	HistoryDeleteClickListener(
			HistoryListFragment paramHistoryListFragment, String paramString) {
		this.owner = paramHistoryListFragment;
		this.uri = paramString;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.owner.getActivity().getContentResolver()
				.delete(HistoryProviderMobileMathsLite.CONTENT_URI, this.uri, null);
		
		// A count of 1 is taken to mean the deleted entry was the last one, so the history is
		// reset instead of redrawn.
		if(this.owner.adapter.getCount()==1){
			owner.history.onHistoryReset();
		}else{
			this.owner.getListView().invalidateViews();
		}
	}
}
