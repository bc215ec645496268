/*
 * On a dialog click, whichever button was pressed, deletes the history provider rows matching the
 * stored selection. Then it tells the host the history is reset if the adapter held exactly one
 * item, and otherwise redraws the list.
 */
package com.lansaro;

import android.content.DialogInterface;
import com.quanero.HistoryProviderMobileMathsLite;

final class DeleteHistoryClickListener implements DialogInterface.OnClickListener {

	final HistoryFragment owner;
	
	private final String selection;
	
	DeleteHistoryClickListener(HistoryFragment owner, String selection) {
		super();
		this.owner = owner;
		this.selection = selection;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.getActivity().getContentResolver()
			.delete(HistoryProviderMobileMathsLite.CONTENT_URI, selection, null);
		if (owner.adapter.getCount() == 1) {
	    	owner.host.onHistoryReset();
		}
		else {
			owner.getListView().invalidateViews();
		}
	}
}
