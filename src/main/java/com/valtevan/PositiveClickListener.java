/*
 * OK-button handler for the choice dialog. It saves the currently selected index; with nothing
 * picked (-1) it only closes the dialog.
 */
package com.valtevan;

import android.content.DialogInterface;

final class PositiveClickListener
  implements DialogInterface.OnClickListener
{
  final ChoicePreferenceClickListener listener;
  
  PositiveClickListener(ChoicePreferenceClickListener choicepreferenceclicklistener)
  {
    listener = choicepreferenceclicklistener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    listener.saveSelection(listener.selectedIndex);
  }
}
