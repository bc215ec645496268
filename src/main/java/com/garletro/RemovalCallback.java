package com.garletro;

/**
 * Called once per batch, after every pending dismiss animation has ended.
 */
public interface RemovalCallback {
	
	/**
	 * Called when the dismissed items have been removed.
	 * @param positions the positions of the removed items, highest first
	 */
	public void onItemsRemoved(int[] positions);

}
