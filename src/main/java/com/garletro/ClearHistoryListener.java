/*
 * When the dialog button is pressed, sends a delete with no selection to the history provider's
 * URI, then refreshes the history fragment's adapter so the list reloads.
 */
package com.garletro;

import android.content.DialogInterface;

import com.quanero.HistoryProviderMobileMathsLite;

final class ClearHistoryListener implements
    DialogInterface.OnClickListener {
    ClearHistoryListener(HistoryFragment dialogFragment) {
      this.historyFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int j) {
      historyFragment
          .getActivity()
          .getContentResolver()
          .delete(
              HistoryProviderMobileMathsLite.CONTENT_URI, null,
              null);
      historyFragment.adapter.refresh();
    }

    final HistoryFragment historyFragment;
  }
