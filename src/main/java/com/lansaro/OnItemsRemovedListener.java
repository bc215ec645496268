package com.lansaro;

/**
 * The callback interface used to report removed list items.
 */
public interface OnItemsRemovedListener {

    /**
     * Called when one or more list item positions have been removed.
     * 
     * @param reverseSortedPositions All removed positions, in reverse numerical
     *     order.
     */
    void onItemsRemoved(int[] reverseSortedPositions);
}
