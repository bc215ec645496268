/*
 * Dialog click handler that reads the entry at the clicked index from esta.pendingFiles.
 */
package com.quanero;

import android.content.DialogInterface;

final class SelectionItemClickListener implements DialogInterface.OnClickListener {
    final esta selectionItems;

    SelectionItemClickListener(esta selectionItems) {
        this.selectionItems = selectionItems;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        esta.pendingFiles.get(which);
    }
}
