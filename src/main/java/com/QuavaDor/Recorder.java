package com.QuavaDor;

import java.util.ArrayList;

public final class Recorder {
   final AppState owner;
   public int index;
   public int cursor;

   Recorder(AppState owner_) {
      owner = owner_;
      index = 0;
      cursor = 0;
      // Starts a fresh shared ring, so any earlier snapshots are dropped.
      AppState.history = new SnapshotRing();
   }

   public final void capture() {
      int i = 0;
      // Capped at size - 1: after 25 captures index is 19.
      index = Math.min(index + 1, AppState.history.size - 1);
      cursor = 0;
      // Advance comes before writing, so the new state lands in the next slot. After 20 captures,
      // this overwrites the oldest slot.
      AppState.history.advance();
      SnapshotRing ring = AppState.history;
      String s = "";
      for (int i1 = 0; AppState.app.text[i1] != '\f'; i1++)
         s += AppState.app.text[i1];
      s += '\f';
      ring.texts[ring.head] = s;
      ring.kinds[ring.head] = AppState.app.kind;
      ring.counts[ring.head] = AppState.app.count;
      ring.ratios[ring.head] = AppState.app.ratioA;
      ring.offsets[ring.head] = AppState.app.ratioB;
      ring.vectors[ring.head] = new ArrayList();
      for (; i < AppState.app.slots.length; i++)
         ring.vectors[ring.head].add(AppState.app.vector[i]);
   }
}
