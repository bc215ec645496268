/*
 * Steps one entry forward in ActivityState.history while the recorder's position is positive and
 * restores that entry. It then redraws the cursor, turns undo on, and turns redo off once position
 * reaches zero.
 */
package com.garrivia;

import android.view.View;
import triangle.ActivityState;
import triangle.CardPile;

final class ForwardClickListener
  implements android.view.View.OnClickListener
{

  @Override
  public final void onClick(View view)
  {
    CardPile cardpile = ActivityState.recorder;
    if(cardpile.position > 0)
    {
      cardpile.depth++;
      cardpile.position--;
      // Mirrors the back handler: depth rises and position falls by one, so their sum stays the
      // same.
      ActivityState.history.advance();
      ActivityState.history.restore();
    }
    ActivityState.instance.drawCursor();
    if(ActivityState.recorder.position <= 0)
    {
      tria.redoButton.setEnabled(false);
      ActivityState.buttonAEnabled = false;
    }
    tria.undoButton.setEnabled(true);
    ActivityState.buttonBEnabled = true;
  }

  final tria owner;

  ForwardClickListener(tria toolbaractivity)
  {
    owner = toolbaractivity;
  }
}
