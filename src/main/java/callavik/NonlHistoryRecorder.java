/*
 * Saves the current sheet view into nonlto.snapshots: selection flags, cell texts, zoom and both
 * scroll offsets. Each save first moves the ring cursor on and then fills that slot.
 */
package callavik;

import java.util.ArrayList;
import java.util.Arrays;

public final class NonlHistoryRecorder {
  final nonlto owner;
  public int depth;
  public int step;

  NonlHistoryRecorder(nonlto owner) {
    this.owner = owner;
    depth = 0;
    step = 0;
    // Creating a recorder replaces nonlto.snapshots with a fresh ring and drops any earlier
    // snapshots.
    nonlto.snapshots = new NonlSnapshots();
  }

  public final void saveState() {
    // depth goes up by one per save until it reaches capacity - 1, which is 19, and stays there.
    // step resets to 0.
    depth = Math.min(depth + 1, nonlto.snapshots.capacity - 1);
    step = 0;
    // Advancing before writing makes the new state take the next slot, replacing the oldest once
    // the ring has wrapped.
    nonlto.snapshots.advance();

    nonlto.snapshots.boolSnapshots[nonlto.snapshots.cursor] = new ArrayList<Boolean>();
    for (int i = 0; i < SheetView.selected.length; i++) {
      nonlto.snapshots.boolSnapshots[nonlto.snapshots.cursor].add(Boolean.valueOf(SheetView.selected[i]));
    }

    // The cell texts are copied into a new list, so later writes to SheetView.cells do not alter
    // it.
    nonlto.snapshots.textSnapshots[nonlto.snapshots.cursor] = new ArrayList<String>(Arrays.asList(SheetView.cells));

    nonlto.snapshots.scaleSnapshots[nonlto.snapshots.cursor] = SheetView.zoom;
    nonlto.snapshots.panXSnapshots[nonlto.snapshots.cursor] = SheetView.scrollOffsetX;
    nonlto.snapshots.panYSnapshots[nonlto.snapshots.cursor] = SheetView.scrollOffsetY;
  }
}
