/*
 * Dialog button handler that, for any button index, calls delete on the history provider's content
 * URI with no selection or arguments, then refreshes the owning fragment's adapter so the list
 * reflects the change.
 */
package com.lansaro;

import android.content.DialogInterface;
import com.quanero.HistoryProviderMobileMathsLite;

final class HistoryClearListener implements DialogInterface.OnClickListener
{
  final HistoryFragment owner;

HistoryClearListener(final HistoryFragment historyFragment) {
    this.owner = historyFragment;
}

@Override
public final void onClick(final DialogInterface dialogInterface, final int i) {
    this.owner.getActivity().getContentResolver()
    .delete(HistoryProviderMobileMathsLite.CONTENT_URI, null, null);
    this.owner.adapter.refresh();
}
}
