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
    // Creating a recorder replaces nonlto.plotHelper with a fresh ring and drops any earlier
    // snapshots.
    nonlto.plotHelper = new NonlSnapshots();
  }

  public final void saveState() {
    // depth is capped at capacity - 1, which is 19 here, because one of the 20 slots holds the
    // state just saved.
    depth = Math.min(depth + 1, nonlto.plotHelper.capacity - 1);
    step = 0;
    nonlto.plotHelper.advance();

    nonlto.plotHelper.boolSnapshots[nonlto.plotHelper.cursor] = new ArrayList<Boolean>();
    for (int i = 0; i < SheetView.selected.length; i++) {
      nonlto.plotHelper.boolSnapshots[nonlto.plotHelper.cursor].add(Boolean.valueOf(SheetView.selected[i]));
    }

    nonlto.plotHelper.textSnapshots[nonlto.plotHelper.cursor] = new ArrayList<String>(Arrays.asList(SheetView.cells));

    nonlto.plotHelper.scaleSnapshots[nonlto.plotHelper.cursor] = SheetView.zoom;
    nonlto.plotHelper.panXSnapshots[nonlto.plotHelper.cursor] = SheetView.scrollOffsetX;
    nonlto.plotHelper.panYSnapshots[nonlto.plotHelper.cursor] = SheetView.scrollOffsetY;
  }
}
