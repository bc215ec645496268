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
        HistoryBuffer historybuffer = MolarView.promptHelper;
        HistoryBuffer historybuffer1 = historybuffer;
        String s = "";
        int count = 0;
        while (MolarView.model.textBuffer[count] != '\f') {
            s = new StringBuilder(String.valueOf(s)).append(MolarView.model.textBuffer[count]).toString();
            count++;
        }
        historybuffer.texts[historybuffer1.index] = new StringBuilder(String.valueOf(s)).append((char) 12).toString();
        historybuffer1 = MolarView.promptHelper;
        historybuffer1.states[historybuffer1.index] = MolarView.model.rowIndex;
        historybuffer1 = MolarView.promptHelper;
        historybuffer1.modes[historybuffer1.index] = MolarView.model.caretIndex;
        historybuffer1 = MolarView.promptHelper;
        historybuffer1.offsets[historybuffer1.index] = MolarView.model.caretX;
        historybuffer1 = MolarView.promptHelper;
        historybuffer1.widths[historybuffer1.index] = MolarView.model.caretY;
        historybuffer1 = MolarView.promptHelper;
        // Each push gets a fresh list, so slots never share one list.
        historybuffer1.values[historybuffer1.index] = new ArrayList();
        int i = 0;
        while (i < MolarView.model.labels.length) {
            MolarView.promptHelper.values[MolarView.promptHelper.index].add(Float.valueOf(MolarView.model.rowStartX[i]));
            i++;
        }
    }
}
