package com.valtevan;

import android.view.View;

/**
 * A click on a tab's title selects that tab.
 */
final class TabTitleClickListener implements View.OnClickListener {
    final TabStrip strip;

    TabTitleClickListener(TabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onClick(View v) {
        int index = strip.titles.indexOf(v);
        strip.setSelection(index);
        if (strip.indexSelectedListener != null)
            strip.indexSelectedListener.onIndexSelected(index);
    }
}
