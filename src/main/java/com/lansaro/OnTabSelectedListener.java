package com.lansaro;

/**
 * Implement this interface to be notified of when a tab is selected.
 */
public interface OnTabSelectedListener {

    /**
     * Called when a tab is clicked.
     *
     * @param position the index of the clicked tab
     */
    void onTabSelected(int position);

}
