package com.garletro;

final class MultiSelectAdapter implements RemovalCallback {
    final ConfirmDialogFragment owner;

    MultiSelectAdapter(ConfirmDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemsRemoved(int[] positions) {
        // Each position is turned into an item id from the owner's adapter, in array order.
        for (int position : positions) {
            ConfirmDialogFragment.removeItem(owner, owner.adapter.getItemId(position));
        }
    }
}
