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
  
  ChoiceAdapter(ChoicePreferenceClickListener choicepreferenceclicklistener, Context context, String[] paramArrayOfString)
  {
    super(context, R.layout.single_choice, R.id.text, paramArrayOfString);
    listener = choicepreferenceclicklistener;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Reuses the ArrayAdapter row and checks only the radio at selectedIndex. Redrawing after a
    // tap clears the old check.
    paramView = super.getView(paramInt, paramView, paramViewGroup);
    ((RadioButton)paramView.findViewById(R.id.radio)).setChecked(listener.selectedIndex == paramInt);
    return paramView;
  }
}
