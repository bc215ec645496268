/*
 * Sends the Key held in a clicked Button's tag to intac.handleKey, and does nothing for any other
 * kind of view.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class TaggedButtonClickListener2 implements View.OnClickListener {
  final intac owner;
  
  TaggedButtonClickListener2(intac screen) {
    this.owner = screen;
  }
  
  public final void onClick(View view) {
    if (view instanceof Button)
      intac.handleKey((Key)((Button)view).getTag()); 
  }
}
