/*
 * Turns each dismissed adapter position into its item id through getItemId and deletes that item
 * from the HistoryFragment, in the order given.
 */
package com.quanero;

final class MenuDeleteListener implements DismissCallback {
    final HistoryFragment owner;

    MenuDeleteListener(HistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(int[] ids) {
        for (final int position : ids) {
            HistoryFragment.deleteItem(owner,
                    owner.adapter.getItemId(position));
        }
    }
}
