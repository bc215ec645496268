/*
 * Handles a tap on a choice row: records the index as selected, redraws the rows so the radio
 * check follows, and commits at once unless the preference's applyImmediately flag is set, in
 * which case the OK button commits.
 */
package com.garletro;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
    final ListPreferenceClickListener owner;

    ItemSelectListener(ListPreferenceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        this.owner.selected = i;
        if (this.owner.adapter != null) {
            this.owner.adapter.notifyDataSetChanged();
        }
        if (!this.owner.pref.applyImmediately) {
            this.owner.commitChoice(this.owner.selected);
        }
    }
}
