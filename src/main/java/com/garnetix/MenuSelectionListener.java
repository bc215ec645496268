/*
 * On dismissal, takes each listed adapter position, looks up its item id through the owner's
 * adapter, and removes that item from the HistoryListFragment.
 */
package com.garnetix;

final class MenuSelectionListener implements DismissCallback {
  final HistoryListFragment owner;

  MenuSelectionListener(HistoryListFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(int[] ids) {
    for (int positionAtIndex : ids) {
      this.owner.removeItem(this.owner.adapter.getItemId(positionAtIndex));
    }
  }
}
