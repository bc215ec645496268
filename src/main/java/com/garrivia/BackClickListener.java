package com.garrivia;

import android.view.View;

final class BackClickListener
  implements android.view.View.OnClickListener
{

  @Override
  public final void onClick(View view)
  {
    ActivityHolder.CardPile cardpile = ActivityHolder.ActivityState.cards;
    // Steps back only while undo steps remain. Redo is always enabled afterwards.
    if(cardpile.backCount > 0)
    {
      cardpile.backCount--;
      cardpile.forwardCount++;
      ActivityHolder.Ring ring = ActivityHolder.ActivityState.ring;
      // Wraps backwards around the ring; adding size keeps the value non-negative. For example,
      // position 0 with size 5 gives 4.
      ring.position = ((ring.position - 1) + ring.size) % ring.size;
      ActivityHolder.ActivityState.ring.redraw();
    }
    ActivityHolder.ActivityState.display.update();
    if(ActivityHolder.ActivityState.cards.backCount <= 0)
    {
      tria.undoButton.setEnabled(false);
      ActivityHolder.ActivityState.undoEnabled = false;
    }
    tria.redoButton.setEnabled(true);
    ActivityHolder.ActivityState.redoEnabled = true;
  }

  final tria owner;

  BackClickListener(tria toolbaractivity)
  {
    owner = toolbaractivity;
  }
}
