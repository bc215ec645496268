package com.garrivia;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {

    final titr owner;

    ChoiceClickListener(titr titrActivity) {
        owner = titrActivity;
    }

    /**
     * The tapped index reads both indicatorPhs and indicatorDisplayStrings, so the two must stay
     * in the same order.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        titr.selectedIndex = i;
        titr.tempValue = owner.indicatorPhs[i];
        titr.lastMessage = DataTables.TitrationConstants.indicatorDisplayStrings[i];
    }
}
