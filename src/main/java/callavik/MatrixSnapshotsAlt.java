/*
 * Keeps a second ring of 20 saved sheet view states, laid out the same way: parallel arrays for
 * selection flags, cell texts, zoom and scroll offsets, all indexed by cursor. advance steps the
 * cursor with wraparound, and restore copies the slot at the cursor back into SheetView.
 */
package callavik;

import java.util.ArrayList;
import java.util.Arrays;

public final class MatrixSnapshotsAlt {
	public int capacity;
	public int cursor;
	ArrayList[] boolSnapshots;
	ArrayList[] textSnapshots;
	float[] scaleSnapshots;
	float[] panXSnapshots;
	float[] panYSnapshots;
 
 MatrixSnapshotsAlt() {
		capacity = 20;
		cursor = 0;
		boolSnapshots = new ArrayList[capacity];
		textSnapshots = new ArrayList[capacity];
		scaleSnapshots = new float[capacity];
		panXSnapshots = new float[capacity];
		panYSnapshots = new float[capacity];

		// All 20 slots are filled from the current view, so a restore before any save reproduces
		// that view. This requires SheetView.selected and SheetView.cells to exist at
		// construction.
		for (int i = 0; i < capacity; i++) {
			boolSnapshots[i] = new ArrayList<Boolean>();
			for (int j = 0; j < SheetView.selected.length; j++)
				boolSnapshots[i].add(Boolean.valueOf(SheetView.selected[j]));
		}

		for (int i = 0; i < capacity; i++) {
			textSnapshots[i] = new ArrayList<String>(Arrays.asList(SheetView.cells));
			scaleSnapshots[i] = SheetView.zoom;
			panXSnapshots[i] = SheetView.scrollOffsetX;
			panYSnapshots[i] = SheetView.scrollOffsetY;
		}
	}

	public final void advance() {
		// Modulo capacity turns cursor 19 into 0.
		cursor = (cursor + 1) % capacity;
	}

	/**
	 * The cursor stays where it is. Callers choose the slot by moving the cursor before calling
	 * restore.
	 */
	public final void restore() {
		SheetView.zoom = scaleSnapshots[cursor];
		SheetView.scrollOffsetX = panXSnapshots[cursor];
		SheetView.scrollOffsetY = panYSnapshots[cursor];
		Boolean[] tempBoolState = ((ArrayList<Boolean>) boolSnapshots[cursor])
				.toArray(new Boolean[boolSnapshots[cursor].size()]);
		// The copy length comes from the snapshot, not from SheetView, so the live arrays must not
		// have shrunk since the slot was saved.
		for (int i = 0; i < tempBoolState.length; i++)
			SheetView.selected[i] = tempBoolState[i];
		for (int i = 0; i < textSnapshots[cursor].size(); i++)
				SheetView.cells[i] = (String) textSnapshots[cursor].get(i);
	}
}
