/*
 * On tapping an element row, stores its label and TextView as the activity's selectedLabel and
 * then opens the editor; the tapped view must be a TextView tagged with an ElementTag.
 */
package com.valritor.thermodroidfree;

import android.view.View;
import android.widget.TextView;

final class ElementSelectListener implements View.OnClickListener {
    final VisElementDialog parent;

    ElementSelectListener(VisElementDialog p) {
        this.parent = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.parent.activity.selectedLabel = new LabelHolder(this.parent.activity, ((ElementTag) v.getTag()).label, (TextView) v);
        this.parent.openEditorListener.onClick(v);
    }
}
