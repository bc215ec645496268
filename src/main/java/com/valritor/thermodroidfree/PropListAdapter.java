/*
 * Feeds the settings' property table into a list, one row per InputField showing its name and an
 * editable value. Rows are recycled through a PropViewHolder stored as the view tag. Each bind
 * sets the edit text's id to the row position, fills name and value, and attaches a focus listener
 * that writes the edited text back on focus loss.
 */
package com.valritor.thermodroidfree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

public final   class PropListAdapter extends BaseAdapter {

  public PropListAdapter(ThermodroidActivity a) {
      activity = a;
      inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
      notifyDataSetChanged();
  }


  public final int getCount() {
    // Read from the table on each call, so fields added later appear after a refresh.
    return activity.settings.propertyTable.size();
  }

  public final Object getItem(int position) {
    return activity.settings.propertyTable.getElement(position);
  }

  public final long getItemId(int position) {
    // The position doubles as the item id.
    return position;
  }

  public final View getView(int i, View view, ViewGroup viewgroup) {
    PropViewHolder holder;
    // A new row gets its holder and text watcher once; recycled rows reuse both.
    if (view == null) {
      holder = new PropViewHolder(activity);
      view = inflater.inflate(R.layout.prop_list_item, viewgroup, false);
      holder.editText = (EditText)view.findViewById(R.id.edittextid);
      view.setTag(holder);

      // The watcher is bound to this row's own edit text.
      EditTextWatcher t = new EditTextWatcher(activity);
      t.editText = holder.editText;
      holder.editText.addTextChangedListener(t);

    }
    else {
      holder = (PropViewHolder)view.getTag();
    }

    // the edit text's id holds the row position, read back by the focus listener
    holder.editText.setId(i);
    // The watcher is already attached, so it also sees this filled-in value.
    holder.editText.setText(((InputField)getItem(i)).value);
    ((TextView)view.findViewById(R.id.textid)).setText(((InputField)getItem(i)).name);
    // A fresh focus listener is set on every bind, replacing the previous one.
    holder.editText.setOnFocusChangeListener(new PropFocusListener(this));
    return view;
  }

    final ThermodroidActivity activity;
    LayoutInflater inflater;
}
