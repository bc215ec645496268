/*
 * A fixed ring of capacity snapshots, each holding the selection flags, cell strings, zoom and
 * scroll offsets; current indexes the latest. The constructor fills every slot with the present
 * sheet state, so restoring a slot never written gives that state. next wraps the index, and
 * restore copies the current slot back into SheetView.
 */
package callavik;

import java.util.ArrayList;
import java.util.Arrays;

public final class UndoHistory
{
	ArrayList[] boolStates;
	ArrayList[] stringStates;
	/**
	 * Read only when the arrays are created; all indexing assumes they still match it.
	 */
	public int capacity = 20;
	public int current = 0;
	float[] scales;
	float[] offsetsX;
	float[] offsetsY;

	UndoHistory()
	{
		this.boolStates = new ArrayList[this.capacity];
		this.stringStates = new ArrayList[this.capacity];
		this.scales = new float[this.capacity];
		this.offsetsX = new float[this.capacity];
		this.offsetsY = new float[this.capacity];
		for(int i = 0; i < this.capacity; i++)
		{
			this.boolStates[i] = new ArrayList();
			for(int j = 0; j < SheetView.selected.length; j++)
				this.boolStates[i].add(Boolean.valueOf(SheetView.selected[j]));

		}

		for(int k = 0; k < this.capacity; k++)
		{
			this.stringStates[k] = new ArrayList(Arrays.asList(SheetView.cells));
			this.scales[k] = SheetView.zoom;
			this.offsetsX[k] = SheetView.scrollOffsetX;
			this.offsetsY[k] = SheetView.scrollOffsetY;
		}

	}

	public final void next()
	{
		// Example with capacity 20: current 19 becomes 0.
		this.current = (this.current + 1) % this.capacity;
	}

	public final void restore()
	{
		SheetView.zoom = this.scales[this.current];
		SheetView.scrollOffsetX = this.offsetsX[this.current];
		SheetView.scrollOffsetY = this.offsetsY[this.current];
		// Copies as many flags and cells as the slot stored, writing into the existing SheetView
		// arrays.
		Object[] bools = this.boolStates[this.current].toArray(new Boolean[this.boolStates[this.current].size()]);
		int i;
		for(i = 0; i < bools.length; i++)
			SheetView.selected[i] = ((Boolean)bools[i]).booleanValue();

		for(i = 0; i < stringStates[this.current].size(); i++)
			SheetView.cells[i] = (String)stringStates[this.current].get(i);
	}
}
