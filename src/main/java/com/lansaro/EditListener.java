package com.lansaro;

/**
 * Single-method callback that receives each EditEvent through onEdit.
 */
public interface EditListener {
    void onEdit(EditEvent edit);
}
