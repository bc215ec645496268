/*
 * Saves the current sheet view into the ring held in matrto.undoB: selection flags, cell texts,
 * zoom and scroll offsets. Constructing a recorder replaces that ring with a new MatrixSnapshots
 * built from the present view.
 */
package callavik;

import java.util.ArrayList;
import java.util.Arrays;

public final class MatrixHistoryRecorder {
	final matrto owner;
	public int depth;
	public int step;

 MatrixHistoryRecorder(matrto owner) {
		this.owner = owner;
		depth = 0;
		step = 0;
		matrto.undoB = new MatrixSnapshots();
	}

	public final void saveState() {
		// depth grows by one per save up to capacity - 1, which is 19, and stays there. step
		// returns to 0 on every save.
		depth = Math.min(depth + 1, matrto.undoB.capacity - 1);
		step = 0;
		// Advancing first writes the state one slot past the previous one, and after a wrap this
		// overwrites the oldest slot.
		matrto.undoB.advance();

		matrto.undoB.boolSnapshots[matrto.undoB.cursor] = new ArrayList<Boolean>();
		for (int i = 0; i < SheetView.selected.length; i++) {
			matrto.undoB.boolSnapshots[matrto.undoB.cursor].add(Boolean.valueOf(SheetView.selected[i]));
		}

		// The list copies the cell references, so later edits to SheetView.cells do not reach the
		// snapshot.
		matrto.undoB.textSnapshots[matrto.undoB.cursor] = new ArrayList<String>(
				Arrays.asList(SheetView.cells));

		matrto.undoB.scaleSnapshots[matrto.undoB.cursor] = SheetView.zoom;
		matrto.undoB.panXSnapshots[matrto.undoB.cursor] = SheetView.scrollOffsetX;
		matrto.undoB.panYSnapshots[matrto.undoB.cursor] = SheetView.scrollOffsetY;
	}
}
