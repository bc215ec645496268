package com.lansaro;

/**
 * Single-method callback that receives each SwipeScrollView through onEdit.
 */
public interface EditListener {
    void onEdit(SwipeScrollView edit);
}
