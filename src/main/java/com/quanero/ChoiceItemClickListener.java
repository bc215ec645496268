/*
 * Handles a tap in the choice list. It records the tapped index and redraws the rows so the radio
 * check moves. Unless applyImmediately is set, it also saves the choice and closes the dialog at
 * once.
 */
package com.quanero;

import android.view.View;
import android.widget.AdapterView;

final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceDialogListener owner;

    ChoiceItemClickListener(ChoiceDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        owner.selectedIndex = i;
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
        if (!owner.preference.applyImmediately) {
            owner.selectItem(owner.selectedIndex);
        }
    }
}
