/*
 * Saves the current sheet view into multto.snapshots: selection flags, cell texts, zoom and both
 * scroll offsets. Each save advances the ring cursor and fills the slot it lands on.
 */
package callavik;

import java.util.ArrayList;
import java.util.Arrays;

public final class MultHistoryRecorder {
 final multto owner;
 public int depth;
 public int step;
 
 MultHistoryRecorder(multto owner)
 {
  this.owner = owner;
  depth = 0;
  step = 0;
  // Creating a recorder replaces multto.snapshots with a fresh ring.
  multto.snapshots = new MultSnapshots();
 }
 
 public final void saveState() {
  // depth rises by one per save, capped at capacity - 1, which is 19. step is reset to 0 each
  // time.
  depth = Math.min(depth + 1, multto.snapshots.capacity - 1);
  step = 0;
  // The cursor advances before the write, so after 20 saves the next one overwrites the oldest
  // slot.
  multto.snapshots.advance();

  multto.snapshots.boolSnapshots[multto.snapshots.cursor] = new ArrayList<Boolean>();
  for (int i = 0; i < SheetView.selected.length; i++)
  {
   multto.snapshots.boolSnapshots[multto.snapshots.cursor].add(Boolean.valueOf(SheetView.selected[i]));
  }

  // This is a new list built from the array's entries, so later changes to SheetView.cells leave
  // the snapshot unchanged.
  multto.snapshots.textSnapshots[multto.snapshots.cursor] = new ArrayList<String>(Arrays.asList(SheetView.cells));

  multto.snapshots.scaleSnapshots[multto.snapshots.cursor] = SheetView.zoom;
  multto.snapshots.panXSnapshots[multto.snapshots.cursor] = SheetView.scrollOffsetX;
  multto.snapshots.panYSnapshots[multto.snapshots.cursor] = SheetView.scrollOffsetY;
 }
}
