/*
 * Steps one entry back in ActivityState.history when the recorder's depth is positive and restores
 * that entry. It then redraws the cursor, turns redo on, and turns undo off once depth reaches
 * zero.
 */
package com.garrivia;

import android.view.View;
import triangle.ActivityState;
import triangle.CardPile;
import triangle.Ring;

final class BackClickListener
  implements android.view.View.OnClickListener
{

  @Override
  public final void onClick(View view)
  {
    CardPile cardpile = ActivityState.recorder;
    if(cardpile.depth > 0)
    {
      cardpile.depth--;
      cardpile.position++;
      Ring ring = ActivityState.history;
      // Wraps the index back one slot; adding size keeps the value non-negative, e.g. index 0 with
      // size 10 becomes 9.
      ring.index = ((ring.index - 1) + ring.size) % ring.size;
      ActivityState.history.restore();
    }
    ActivityState.instance.drawCursor();
    if(ActivityState.recorder.depth <= 0)
    {
      tria.undoButton.setEnabled(false);
      ActivityState.buttonBEnabled = false;
    }
    tria.redoButton.setEnabled(true);
    ActivityState.buttonAEnabled = true;
  }

  final tria owner;

  BackClickListener(tria toolbaractivity)
  {
    owner = toolbaractivity;
  }
}
