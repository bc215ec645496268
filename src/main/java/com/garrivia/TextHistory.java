package com.garrivia;

import android.text.Editable;
import android.widget.EditText;

/**
 * A ring of 20 snapshots of nonl2.functionInput. Every slot starts with the field's current text,
 * so nonl2.functionInput must exist first.
 */
final class TextHistory {
    String[] entries;
    int index;
    int size;

    TextHistory() {
        size = 20;
        index = 0;
        entries = new String[size];
        for (int i = 0; i < size; i++) {
            EditText text = nonl2.functionInput;
            Editable mXtext = text.getText();
            entries[i] = mXtext.toString();
        }
    }

    final void advance() {
        // Wraps around after the last slot: index 19 becomes 0.
        index = (1 + index) % size;
    }

    final void showCurrent() {
        EditText text = nonl2.functionInput;
        text.setText(entries[index]);
    }
}
