/*
 * Watches the activity's compound input text and opens its suggestion drop-down when that field is
 * emptied; the before and during hooks do nothing.
 */
package com.valritor.thermodroidfree;

import android.text.Editable;
import android.text.TextWatcher;

final class AutoCompleteWatcher implements TextWatcher {
  final ThermodroidActivity activity;

  AutoCompleteWatcher(ThermodroidActivity thermodroidactivity) {
    activity = thermodroidactivity;
  }

  public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
  }
  public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
  }

  public final void afterTextChanged(Editable editable) {
   // Edits to any other editable are ignored.
   if (activity.compoundInput.getEditableText() == editable) {
    String s = editable.toString();
    if (s.compareTo(editable.toString()) != 0)
      activity.compoundInput.setText(s);
    else
    if (s.length() == 0)
      activity.compoundInput.showDropDown();
   }
  }
}
