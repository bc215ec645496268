/*
 * Removal callback that turns each given adapter position into an item id and asks HistoryFragment
 * to remove that item; an empty array removes nothing.
 */
package com.garletro;

final class MultiSelectAdapter implements RemovalCallback {
    final HistoryFragment owner;

    MultiSelectAdapter(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemsRemoved(int[] positions) {
        for (int position : positions) {
            HistoryFragment.removeItem(owner, owner.adapter.getItemId(position));
        }
    }
}
