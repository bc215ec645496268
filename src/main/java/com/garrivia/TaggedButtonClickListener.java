/*
 * Passes the Key stored as a Button's tag to intac.handleKey; clicks from views that are not
 * Buttons are ignored.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class TaggedButtonClickListener implements View.OnClickListener {
  final intac owner;
  
  TaggedButtonClickListener(intac screen) {
    this.owner = screen;
  }
  
  public final void onClick(View view) {
    if (view instanceof Button)
      intac.handleKey((Key)((Button)view).getTag()); 
  }
}
