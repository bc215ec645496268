/*
 * Deletes the history item at each removed list position, turning every position into an item id
 * through the fragment's adapter.
 */
package com.lansaro;

final class MenuSelectionListener implements OnItemsRemovedListener {
	final HistoryFragment owner;

	MenuSelectionListener(final HistoryFragment argOwner){
		this.owner = argOwner;
	}

	@Override
	public final void onItemsRemoved(final int[] array) {
		for (int position : array) {
			HistoryFragment.deleteItem(this.owner, this.owner.adapter.getItemId(position));
		}
	}
}
