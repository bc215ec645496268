/*
 * Saves editor states into the snapshot ring held statically on FormulaSurfaceView. The
 * constructor replaces that ring with a fresh one, and capture moves the ring head forward and
 * copies the scene's text, caret, row and row start values into the new slot.
 */
package com.QuavaDor;

import java.util.ArrayList;

public final class Recorder {
   final FormulaSurfaceView owner;
   public int index;
   public int cursor;

   Recorder(FormulaSurfaceView owner_) {
      owner = owner_;
      index = 0;
      cursor = 0;
      FormulaSurfaceView.snapshots = new SnapshotRing();
   }

   public final void capture() {
      int i = 0;
      // index counts captures but stops at size - 1, which is 19 for the 20-slot ring.
      index = Math.min(index + 1, FormulaSurfaceView.snapshots.size - 1);
      cursor = 0;
      // The head advances before any write, so capture overwrites the oldest slot and wraps from
      // 19 to 0.
      FormulaSurfaceView.snapshots.advance();
      SnapshotRing ring = FormulaSurfaceView.snapshots;
      String s = "";
      for (int i1 = 0; FormulaSurfaceView.scene.textBuffer[i1] != '\f'; i1++)
         s += FormulaSurfaceView.scene.textBuffer[i1];
      s += '\f';
      ring.texts[ring.head] = s;
      ring.rowIndexes[ring.head] = FormulaSurfaceView.scene.rowIndex;
      ring.caretIndexes[ring.head] = FormulaSurfaceView.scene.caretIndex;
      ring.caretXs[ring.head] = FormulaSurfaceView.scene.caretX;
      ring.caretYs[ring.head] = FormulaSurfaceView.scene.caretY;
      ring.vectors[ring.head] = new ArrayList();
      for (; i < FormulaSurfaceView.scene.labels.length; i++)
         ring.vectors[ring.head].add(FormulaSurfaceView.scene.rowStartX[i]);
   }
}
