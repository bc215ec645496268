/*
 * Renders each choice string as a row from the single_choice layout and checks that row's radio
 * button when its position equals the owning listener's selected index, so calling
 * notifyDataSetChanged after a selection moves the check mark.
 */
package com.garletro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.garrivia.R;

final class ChoiceAdapter extends ArrayAdapter {
    final ListPreferenceClickListener owner;

    ChoiceAdapter(ListPreferenceClickListener owner, Context context, String[] strings) {
        super(context, R.layout.single_choice, R.id.text, strings);

        this.owner = owner;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        RadioButton radio = v.findViewById(R.id.radio);
        radio.setChecked(this.owner.selected == position);
        return v;
    }
}
