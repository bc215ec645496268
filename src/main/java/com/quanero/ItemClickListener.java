/*
 * Click handler for the views in a tastri2's tabViews list; it finds the clicked view's position,
 * selects it, and only then notifies the optional listener.
 */
package com.quanero;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    final tastri2 itemBar;

    public ItemClickListener(tastri2 itemBar) {
        this.itemBar = itemBar;
    }

    @Override
    public final void onClick(View v) {
        int index = itemBar.tabViews.indexOf(v);
        itemBar.setSelection(index);
        if (itemBar.tabClickListener != null) {
            itemBar.tabClickListener.onIndexSelected(index);
        }
    }
}
