package com.garrivia;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {

    final titr owner;

    ChoiceClickListener(titr titrActivity) {
        owner = titrActivity;
    }

    /**
     * Item i of the dialog is entry i + 1 of tksh and indicatorDisplayStrings (entry 0 is "no
     * indicator"), so the two must stay in the same order.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        titr.selectedIndex = i + 1;
        titr.tempValue = owner.tksh[i + 1];
        titr.lastMessage = app.table.TitrationConstants.indicatorDisplayStrings[i + 1];
    }
}
