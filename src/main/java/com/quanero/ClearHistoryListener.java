/*
 * Dialog button handler that calls delete on HistoryProviderMobileMathsLite.CONTENT_URI with null
 * selection through the owner's activity, then refreshes the owner's adapter so the list shows the
 * change.
 */
package com.quanero;

import android.content.DialogInterface;

final class ClearHistoryListener implements DialogInterface.OnClickListener {
    final HistoryFragment owner;

    ClearHistoryListener(HistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.getActivity().getContentResolver().delete(HistoryProviderMobileMathsLite.CONTENT_URI, null, null);
        this.owner.adapter.refresh();
    }
}
