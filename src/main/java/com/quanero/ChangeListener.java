/*
 * Callback with no arguments that UndoManager calls from notifyListener.
 */
package com.quanero;

public interface ChangeListener {
    void onChanged();
}
