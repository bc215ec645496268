/*
 * Builds the rows of the single-choice list dialog. Each row shows an entry's text and a radio
 * button that is checked only when its position equals the click listener's selectedIndex.
 */
package com.valtevan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.garrivia.R;

final class ChoiceAdapter extends ArrayAdapter
{
  final ChoicePreferenceClickListener listener;
  
  ChoiceAdapter(ChoicePreferenceClickListener choicepreferenceclicklistener, Context context, String[] entries)
  {
    super(context, R.layout.single_choice, R.id.text, entries);
    listener = choicepreferenceclicklistener;
  }
  
  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    // The superclass fills the text view from entries first. The radio state is then reapplied on
    // every call, so notifyDataSetChanged redraws all buttons after a new pick.
    view = super.getView(position, view, parent);
    ((RadioButton)view.findViewById(R.id.radio)).setChecked(listener.selectedIndex == position);
    return view;
  }
}
