/*
 * Callback that receives the index of a selected item as an int.
 */
package com.quanero;

public interface IndexListener {
    void onIndexSelected(int index);
}
