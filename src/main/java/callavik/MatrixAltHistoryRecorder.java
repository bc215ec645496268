/*
 * Saves the current sheet view into the ring held in matrto.undoAdapter: selection flags, cell
 * texts, zoom and both scroll offsets. Constructing a recorder replaces that ring with a new
 * MatrixSnapshotsAlt filled from the present view, so SheetView must already hold its arrays.
 */
package callavik;

import java.util.ArrayList;
import java.util.Arrays;

public final class MatrixAltHistoryRecorder {
	final matrto owner;
	public int depth;
	public int step;

 MatrixAltHistoryRecorder(matrto owner) {
		this.owner = owner;
		depth = 0;
		step = 0;
		matrto.undoAdapter = new MatrixSnapshotsAlt();
	}

	public final void saveState() {
		// depth counts saves but stops at capacity - 1, which is 19 for the 20-slot ring, so after
		// 25 saves it is still 19. Each save resets step to 0.
		depth = Math.min(depth + 1, matrto.undoAdapter.capacity - 1);
		step = 0;
		// The cursor moves before the write, so the new state goes into the next slot. Once the
		// ring has wrapped, that slot holds the oldest state, which is overwritten.
		matrto.undoAdapter.advance();

		matrto.undoAdapter.boolSnapshots[matrto.undoAdapter.cursor] = new ArrayList<Boolean>();
		for (int i = 0; i < SheetView.selected.length; i++) {
			matrto.undoAdapter.boolSnapshots[matrto.undoAdapter.cursor].add(Boolean.valueOf(SheetView.selected[i]));
		}

		// The array's entries are copied into a new list, so later writes into SheetView.cells
		// leave this snapshot unchanged.
		matrto.undoAdapter.textSnapshots[matrto.undoAdapter.cursor] = new ArrayList<String>(
				Arrays.asList(SheetView.cells));

		matrto.undoAdapter.scaleSnapshots[matrto.undoAdapter.cursor] = SheetView.zoom;
		matrto.undoAdapter.panXSnapshots[matrto.undoAdapter.cursor] = SheetView.scrollOffsetX;
		matrto.undoAdapter.panYSnapshots[matrto.undoAdapter.cursor] = SheetView.scrollOffsetY;
	}
}
