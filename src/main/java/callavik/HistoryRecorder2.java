/*
 * Saves the sheet state into the shared UndoHistory ring on each record call; the constructor
 * creates that ring.
 */
package callavik;

import java.util.ArrayList;
import java.util.Arrays;

public final class HistoryRecorder2
{

	HistoryRecorder2(interto activity)
	{
		this.activity = activity;
		this.depth = 0;
		this.position = 0;
		interto.helper = new UndoHistory();
	}

	public final void record()
	{
		// depth counts recorded steps but is capped at capacity - 1 (19 for 20 slots); position
		// returns to 0 on every new record.
		this.depth = Math.min(this.depth + 1, interto.helper.capacity - 1);
		this.position = 0;
		int i;
        boolean[] flagsCopy = SheetView.selected;
        UndoHistory logger = interto.helper;
        // Advancing first means the newest snapshot overwrites the oldest slot once the ring has
        // wrapped.
        logger.next();
        // Fresh lists are stored so later changes to SheetView.selected or cells leave the snapshot
        // intact.
        logger.boolStates[logger.current] = new ArrayList();
	    for(i = 0; i < flagsCopy.length; i++) {
	        logger.boolStates[logger.current].add(Boolean.valueOf(flagsCopy[i]));
	    }
	    logger.stringStates[logger.current] = new ArrayList(Arrays.asList(SheetView.cells));
	    logger.scales[logger.current] = SheetView.zoom;
	    logger.offsetsX[logger.current] = SheetView.scrollOffsetX;
	    logger.offsetsY[logger.current] = SheetView.scrollOffsetY;
	}

	public int depth;
	public int position;
	final interto activity;
}
