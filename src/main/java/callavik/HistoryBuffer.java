package callavik;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Ring buffer of snapshots of the sheet state:
 * flags, cell texts, zoom and scroll offsets.
 */
public final class HistoryBuffer {
	ArrayList[] flagSnapshots;
	ArrayList[] textSnapshots;
	float[] scaleSnapshots;
	float[] focusXSnapshots;
	float[] focusYSnapshots;
	public int capacity;
	public int cursor;

	/**
	 * Default constructor.
	 */
	HistoryBuffer() {
		// The ring has a fixed 20 slots. Once it wraps, each new save overwrites the oldest
		// snapshot.
		capacity = 20;
		cursor = 0;
		flagSnapshots = new ArrayList[capacity];
		textSnapshots = new ArrayList[capacity];
		scaleSnapshots = new float[capacity];
		focusXSnapshots = new float[capacity];
		focusYSnapshots = new float[capacity];
		// Every slot starts as a copy of the current sheet, so restoring an unsaved slot gives the
		// initial state instead of null.
		for(int i = 0; i < capacity; i++) {
			flagSnapshots[i] = new ArrayList<Boolean>();
			for(int j = 0; j < SheetView.selected.length; j++) {
				flagSnapshots[i].add(SheetView.selected[j]);
			}
		}
		for(int i = 0; i < capacity; i++) {
			textSnapshots[i] = new ArrayList<String>(Arrays.asList(SheetView.cells));
			scaleSnapshots[i] = SheetView.zoom;
			focusXSnapshots[i] = SheetView.scrollOffsetX;
			focusYSnapshots[i] = SheetView.scrollOffsetY;
		}
	}

	/**
	 * Moves the cursor to the next slot, wrapping around.
	 */
	public final void advance()
	{
		// With capacity 20, cursor 19 advances to 0.
		cursor = (cursor + 1) % capacity;
	}
	/**
	 * Restores the sheet state stored at the cursor.
	 */
	public final void restore()
	{
		SheetView.zoom = scaleSnapshots[cursor];
		SheetView.scrollOffsetX = focusXSnapshots[cursor];
		SheetView.scrollOffsetY = focusYSnapshots[cursor];
		// Flags and cells are written back by index. SheetView.selected and cells must be at least as
		// long as the snapshot lists.
		Boolean[] restoreFlags = (Boolean[]) flagSnapshots[cursor].toArray(new Boolean[flagSnapshots[cursor].size()]);
		for(int i = 0; i < restoreFlags.length; i++) {
			SheetView.selected[i] = restoreFlags[i];
		}
		for(int i = 0; i < textSnapshots[cursor].size(); i++) {
			SheetView.cells[i] = (String)textSnapshots[cursor].get(i);
		}
	}
}
