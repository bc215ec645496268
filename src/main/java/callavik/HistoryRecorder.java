package callavik;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Records the current sheet state into the history buffer.
 */
public final class HistoryRecorder {	
	final regtoo calc;
	public int depth;
	public int cursor;
	/**
	 * Instantiate a recorder
	 */
	HistoryRecorder(regtoo calc) {
		this.calc = calc;
		depth = 0;
		cursor = 0;
		// Creating a recorder replaces regtoo.undoRedoState with a fresh buffer, so all earlier
		// history is discarded.
		regtoo.undoRedoState = new HistoryBuffer();
	}
	/**
	 * Saves a snapshot of the current sheet state.
	 */
	public final void save()
	{
		// depth stops at capacity - 1, which is 19 for 20 slots.
		depth = Math.min(depth + 1, regtoo.undoRedoState.capacity - 1);
		cursor = 0;
		// Advances before writing, so the previous snapshot is kept in its slot.
		regtoo.undoRedoState.advance();
		HistoryBuffer h = regtoo.undoRedoState;
		h.flagSnapshots[h.cursor] = new ArrayList<Boolean>();
		for(int j = 0; j < SheetView.selected.length; j++) {
			h.flagSnapshots[h.cursor].add(SheetView.selected[j]);
		}
		h.textSnapshots[h.cursor] = new ArrayList<String>(Arrays.asList(SheetView.cells));
		h.scaleSnapshots[h.cursor] = SheetView.zoom;
		h.focusXSnapshots[h.cursor] = SheetView.scrollOffsetX;
		h.focusYSnapshots[h.cursor] = SheetView.scrollOffsetY;
	}
}
