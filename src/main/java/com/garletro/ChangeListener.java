/*
 * Single no-argument callback; UndoManager invokes it after its history or saved state changes.
 */
package com.garletro;

public interface ChangeListener {
    void onChange();
}
