/*
 * A dialog click listener that keeps an owner object; each click reads the entry at the clicked
 * position from the static savedFiles list.
 */
package com.lansaro;

import android.content.DialogInterface;

final class ListDialogClickListener implements DialogInterface.OnClickListener {
    final esta tabs;

    ListDialogClickListener(esta owner) {
        tabs = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        esta.savedFiles.get(which);
    }
}
