/*
 * Handles a tap on a choice row. It records the tapped position as the shared selectedIndex,
 * refreshes the radio buttons, and saves at once when the dialog has no OK button.
 */
package com.valtevan;

import android.view.View;
import android.widget.AdapterView;

final class ChoiceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChoicePreferenceClickListener listener;
  
  ChoiceItemClickListener(ChoicePreferenceClickListener choicepreferenceclicklistener)
  {
    listener = choicepreferenceclicklistener;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    listener.selectedIndex = position;
    if (listener.adapter != null) {
      listener.adapter.notifyDataSetChanged();
    }
    // When there is an OK button, the save waits for PositiveClickListener instead.
    if (!listener.preference.hasOkButton) {
      listener.saveSelection(listener.selectedIndex);
    }
  }
}
