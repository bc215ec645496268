/*
 * Array adapter for the choice dialog. It renders each entry with the single_choice layout and
 * checks the radio button only on the row matching owner.selectedIndex. Calling
 * notifyDataSetChanged after selectedIndex changes redraws the rows and moves the check.
 */
package com.quanero;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.garrivia.R;

final class SingleChoiceAdapter extends ArrayAdapter {

    final ChoiceDialogListener owner;

    SingleChoiceAdapter(ChoiceDialogListener owner, Context context, String[] items) {
        super(context, R.layout.single_choice, R.id.text, items);
        this.owner = owner;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((RadioButton) view.findViewById(R.id.radio)).setChecked(owner.selectedIndex == position);
        return view;
    }
}
