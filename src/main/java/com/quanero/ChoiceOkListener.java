/*
 * Saves the marked row when OK is pressed. If nothing is marked (-1), it only closes the dialog.
 */
package com.quanero;

import android.content.DialogInterface;

final class ChoiceOkListener implements DialogInterface.OnClickListener {

    final ChoiceDialogListener owner;

    ChoiceOkListener(ChoiceDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.selectItem(owner.selectedIndex);
    }
}
