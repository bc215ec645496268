/*
 * Watches the X-title field of the settings dialog. After each edit it calls
 * GraphPlotter.isSupported and ignores the result. The typed text itself is read only when Apply
 * is pressed.
 */
package com.garrivia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class XTitleWatcher implements TextWatcher {
    final SettingsDialog owner;
    private final EditText editText;

    XTitleWatcher(SettingsDialog dialog, EditText editText) {
        owner = dialog;
        this.editText = editText;
    }

    public final void afterTextChanged(Editable editable) {
        GraphPlotter.isSupported();
        return;
    }

    /**
     * The empty bodies are required by the TextWatcher interface.
     */
    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }
}
