package app.view;

import java.util.ArrayList;

/**
 * A ring of snapshots held in parallel arrays that share one slot index.
 */
public final class HistoryBuffer {
    public int size = 20;
    public int index = 0;
    /**
     * The arrays are sized once from size, so size must not change afterwards.
     */
    ArrayList[] values = new ArrayList[this.size];
    String[] texts = new String[this.size];
    int[] modes = new int[this.size];
    float[] offsets = new float[this.size];
    float[] widths = new float[this.size];
    int[] states = new int[this.size];

    HistoryBuffer() {
        // the output text ends with a form feed character
        String line = "";
        int count = 0;
        // outputChars must contain a form feed, or this scan runs past the end of the array.
        while (MolarView.model.outputChars[count] != '\f') {
            line = new StringBuilder(String.valueOf(line)).append(MolarView.model.outputChars[count]).toString();
            count++;
        }
        line = new StringBuilder(String.valueOf(line)).append((char) 12).toString();
        int i = 0;
        // Every slot starts out as the current state, so restore is valid on any slot.
        while (i < this.size) {
            this.texts[i] = line;
            this.states[i] = MolarView.model.stackTop;
            this.modes[i] = MolarView.model.pageIndex;
            this.offsets[i] = MolarView.model.scrollY;
            this.widths[i] = MolarView.model.scrollSpeed;
            i++;
        }
        int i2 = 0;
        while (i2 < this.size) {
            this.values[i2] = new ArrayList();
            int j = 0;
            while (j < MolarView.model.menuItems.length) {
                this.values[i2].add(Float.valueOf(MolarView.model.valueStack[j]));
                j++;
            }
            i2++;
        }
    }

    public final void advance() {
        // Wraps around, so index 19 becomes 0.
        this.index = (this.index + 1) % this.size;
    }

    public final void restore() {
        int length = this.texts[this.index].length();
        // The form feed is copied too. Chars in outputChars after it stay as they were.
        this.texts[this.index].getChars(0, length, MolarView.model.outputChars, 0);
        MolarView.model.stackTop = this.states[this.index];
        MolarView.model.pageIndex = this.modes[this.index];
        MolarView.model.scrollY = this.offsets[this.index];
        MolarView.model.scrollSpeed = this.widths[this.index];
        Float[] vs = (Float[]) this.values[this.index].toArray(new Float[MolarView.model.menuItems.length]);
        int i = 0;
        while (i < MolarView.model.menuItems.length) {
            MolarView.model.valueStack[i] = vs[i].floatValue();
            i++;
        }
    }
}
