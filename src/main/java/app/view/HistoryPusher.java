/*
 * Records the current model state as a new snapshot in the shared MolarView.snapshots ring. push
 * advances the ring first and then overwrites that slot, so once all 20 slots are used the oldest
 * snapshot is replaced.
 */
package app.view;

import java.util.ArrayList;

public final class HistoryPusher {
    final MolarView owner;
    public int count;
    public int position;

    HistoryPusher(MolarView molarview) {
        this.owner = molarview;
        this.count = 0;
        this.position = 0;
        // Replaces the shared MolarView.snapshots with a new buffer filled from the current state.
        MolarView.snapshots = new HistoryBuffer();
    }

    public final void push() {
        // count is capped at size - 1, which is 19 for 20 slots, and every push sets position back
        // to 0.
        this.count = Math.min(this.count + 1, MolarView.snapshots.size - 1);
        this.position = 0;
        MolarView.snapshots.advance();
        String s = "";
        int count = 0;
        while (MolarView.model.textBuffer[count] != '\f') {
            s = new StringBuilder(String.valueOf(s)).append(MolarView.model.textBuffer[count]).toString();
            count++;
        }
        MolarView.snapshots.texts[MolarView.snapshots.index] = new StringBuilder(String.valueOf(s)).append((char) 12).toString();
        MolarView.snapshots.rowIndexes[MolarView.snapshots.index] = MolarView.model.rowIndex;
        MolarView.snapshots.caretIndexes[MolarView.snapshots.index] = MolarView.model.caretIndex;
        MolarView.snapshots.caretXs[MolarView.snapshots.index] = MolarView.model.caretX;
        MolarView.snapshots.caretYs[MolarView.snapshots.index] = MolarView.model.caretY;
        // A new list is made for this slot, so the values are not added to the list the slot held
        // before.
        MolarView.snapshots.values[MolarView.snapshots.index] = new ArrayList();
        int i = 0;
        while (i < MolarView.model.labels.length) {
            MolarView.snapshots.values[MolarView.snapshots.index].add(Float.valueOf(MolarView.model.rowStartX[i]));
            i++;
        }
    }
}
