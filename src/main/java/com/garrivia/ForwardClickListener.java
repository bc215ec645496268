package com.garrivia;

import android.view.View;

final class ForwardClickListener
  implements android.view.View.OnClickListener
{

  @Override
  public final void onClick(View view)
  {
    ActivityHolder.CardPile cardpile = ActivityHolder.ActivityState.cards;
    // Moves forward only while redo steps remain. The display updates either way, and undo is
    // always enabled afterwards.
    if(cardpile.forwardCount > 0)
    {
      cardpile.backCount++;
      cardpile.forwardCount--;
      ActivityHolder.ActivityState.ring.shift();
      ActivityHolder.ActivityState.ring.redraw();
    }
    ActivityHolder.ActivityState.display.update();
    if(ActivityHolder.ActivityState.cards.forwardCount <= 0)
    {
      tria.redoButton.setEnabled(false);
      ActivityHolder.ActivityState.redoEnabled = false;
    }
    tria.undoButton.setEnabled(true);
    ActivityHolder.ActivityState.undoEnabled = true;
  }

  final tria owner;

  ForwardClickListener(tria toolbaractivity)
  {
    owner = toolbaractivity;
  }
}
