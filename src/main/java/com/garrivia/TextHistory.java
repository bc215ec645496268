/*
 * A ring of 20 text entries, each starting as nonl2.functionInput's current text, so that field
 * must exist before construction; advance steps the index with wraparound (19 goes to 0) and
 * showCurrent writes the current entry back into the field.
 */
package com.garrivia;


final class TextHistory {
    String[] entries;
    int index;
    int size;

    TextHistory() {
        size = 20;
        index = 0;
        entries = new String[size];
        for (int i = 0; i < size; i++) {
            entries[i] = nonl2.functionInput.getText().toString();
        }
    }

    final void advance() {
        index = (1 + index) % size;
    }

    final void showCurrent() {
        nonl2.functionInput.setText(entries[index]);
    }
}
