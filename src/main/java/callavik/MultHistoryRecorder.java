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
  // Creating a recorder replaces multto.aux with a fresh ring.
  multto.aux = new MultSnapshots();
 }
 
 public final void saveState() {
  // depth is capped at capacity - 1, which is 19 here, because one of the 20 slots holds the state
  // just saved.
  depth = Math.min(depth + 1, multto.aux.capacity - 1);
  step = 0;
  multto.aux.advance();

  multto.aux.boolSnapshots[multto.aux.cursor] = new ArrayList<Boolean>();
  for (int i = 0; i < SheetView.boolState.length; i++)
  {
   multto.aux.boolSnapshots[multto.aux.cursor].add(Boolean.valueOf(SheetView.boolState[i]));
  }

  multto.aux.textSnapshots[multto.aux.cursor] = new ArrayList<String>(Arrays.asList(SheetView.cells));

  multto.aux.scaleSnapshots[multto.aux.cursor] = SheetView.zoom;
  multto.aux.panXSnapshots[multto.aux.cursor] = SheetView.scrollOffsetX;
  multto.aux.panYSnapshots[multto.aux.cursor] = SheetView.scrollOffsetY;
 }
}
