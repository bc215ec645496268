/*
 * Adapts a DialogInterface click listener to a plain view click. It forwards the click to the
 * wrapped listener with the owning dialog and index 1, then dismisses that dialog.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;
import android.view.View;

final  class DismissClickListener implements View.OnClickListener {

  private final DialogInterface.OnClickListener listener;
  final VisElementDialog dialog;

  DismissClickListener(VisElementDialog viseldialog, DialogInterface.OnClickListener onclicklistener)
  {
      dialog = viseldialog;
      listener = onclicklistener;
  }

    public final void onClick(View view)
    {
        // Index 1 is passed whichever view was clicked.
        listener.onClick(dialog, 1);
        dialog.dismiss();
    }


}
