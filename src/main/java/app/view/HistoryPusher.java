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
        // Replaces the shared MolarView.promptHelper with a new buffer filled from the current state.
        MolarView.promptHelper = new HistoryBuffer();
    }

    public final void push() {
        // Capped at size - 1, so count is 19 after 25 pushes.
        this.count = Math.min(this.count + 1, MolarView.promptHelper.size - 1);
        this.position = 0;
        // Advance first, so the snapshot goes into the next slot and overwrites the oldest one
        // once the ring is full.
        MolarView.promptHelper.advance();
        String s = "";
        int count = 0;
        while (MolarView.model.textBuffer[count] != '\f') {
            s = new StringBuilder(String.valueOf(s)).append(MolarView.model.textBuffer[count]).toString();
            count++;
        }
        MolarView.promptHelper.texts[MolarView.promptHelper.index] = new StringBuilder(String.valueOf(s)).append((char) 12).toString();
        MolarView.promptHelper.rowIndexes[MolarView.promptHelper.index] = MolarView.model.rowIndex;
        MolarView.promptHelper.caretIndexes[MolarView.promptHelper.index] = MolarView.model.caretIndex;
        MolarView.promptHelper.caretXs[MolarView.promptHelper.index] = MolarView.model.caretX;
        MolarView.promptHelper.caretYs[MolarView.promptHelper.index] = MolarView.model.caretY;
        // Each push gets a fresh list, so slots never share one list.
        MolarView.promptHelper.values[MolarView.promptHelper.index] = new ArrayList();
        int i = 0;
        while (i < MolarView.model.labels.length) {
            MolarView.promptHelper.values[MolarView.promptHelper.index].add(Float.valueOf(MolarView.model.rowStartX[i]));
            i++;
        }
    }
}
