/*
 * Forwards a click on a Button to deract.pressKey, passing the Key stored as the button's tag;
 * clicks on any other kind of view are ignored.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class DeractKeyClickListener implements View.OnClickListener
{
  final deract owner;

  DeractKeyClickListener(deract deractActivity)
  {
    owner = deractActivity;
  }

  @Override
  public final void onClick(View v)
  {
    if ((v instanceof Button))
    {
      deract.pressKey((Key)((Button)v).getTag());
    }
  }
}
