/*
 * Keeps a ring of snapshots of the shared MolarView.model editing state: the text up to and
 * including its form feed, the row and caret positions, and each row's start x. The constructor
 * fills every slot with the current state. advance moves the ring index, HistoryPusher then writes
 * the newly current slot, and restore copies the current slot back into the model.
 */
package app.view;

import java.util.ArrayList;

public final class HistoryBuffer {
    public int size = 20;
    public int index = 0;
    /**
     * Field initializers run in order, so these arrays are built with size 20; setting size later
     * does not resize them.
     */
    ArrayList[] values = new ArrayList[this.size];
    String[] texts = new String[this.size];
    int[] caretIndexes = new int[this.size];
    float[] caretXs = new float[this.size];
    float[] caretYs = new float[this.size];
    int[] rowIndexes = new int[this.size];

    HistoryBuffer() {
        // the output text ends with a form feed character
        String line = "";
        int count = 0;
        // textBuffer must contain a form feed, or this scan runs past the end of the array.
        while (MolarView.model.textBuffer[count] != '\f') {
            line = new StringBuilder(String.valueOf(line)).append(MolarView.model.textBuffer[count]).toString();
            count++;
        }
        line = new StringBuilder(String.valueOf(line)).append((char) 12).toString();
        int i = 0;
        while (i < this.size) {
            this.texts[i] = line;
            this.rowIndexes[i] = MolarView.model.rowIndex;
            this.caretIndexes[i] = MolarView.model.caretIndex;
            this.caretXs[i] = MolarView.model.caretX;
            this.caretYs[i] = MolarView.model.caretY;
            i++;
        }
        int i2 = 0;
        while (i2 < this.size) {
            this.values[i2] = new ArrayList();
            int j = 0;
            while (j < MolarView.model.labels.length) {
                this.values[i2].add(Float.valueOf(MolarView.model.rowStartX[j]));
                j++;
            }
            i2++;
        }
    }

    public final void advance() {
        // Wraps around to slot 0: from index 19, (19 + 1) % 20 gives 0.
        this.index = (this.index + 1) % this.size;
    }

    public final void restore() {
        int length = this.texts[this.index].length();
        // The form feed is copied too. Chars in textBuffer after it stay as they were.
        this.texts[this.index].getChars(0, length, MolarView.model.textBuffer, 0);
        MolarView.model.rowIndex = this.rowIndexes[this.index];
        MolarView.model.caretIndex = this.caretIndexes[this.index];
        MolarView.model.caretX = this.caretXs[this.index];
        MolarView.model.caretY = this.caretYs[this.index];
        // The array passed has labels.length entries, so toArray fills it in place when the stored
        // list has that many values.
        Float[] vs = (Float[]) this.values[this.index].toArray(new Float[MolarView.model.labels.length]);
        int i = 0;
        while (i < MolarView.model.labels.length) {
            MolarView.model.rowStartX[i] = vs[i].floatValue();
            i++;
        }
    }
}
