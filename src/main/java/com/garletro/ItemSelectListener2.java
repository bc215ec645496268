/*
 * Callback that receives the index of the item that was selected.
 */
package com.garletro;

public interface ItemSelectListener2 {
    void onItemSelected(int i);
}
