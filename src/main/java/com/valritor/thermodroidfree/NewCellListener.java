/*
 * Starts an edit with no element chosen: sets an empty, preselected selectedLabel that has no
 * view, then opens the editor through the dialog's openEditorListener.
 */
package com.valritor.thermodroidfree;

import android.view.View;

final class NewCellListener implements View.OnClickListener {
    final VisElementDialog parent;

    NewCellListener(VisElementDialog p) {
        this.parent = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.parent.activity.selectedLabel = new LabelHolder(this.parent.activity, "", null);
        this.parent.activity.selectedLabel.selected = true;
        this.parent.openEditorListener.onClick(v);
    }
}
