/*
 * Click handler for symbol keys that inserts the clicked TextView's label through the attached
 * TextInsertListener2. One special label is replaced with AppUtils.getTabString() before it is
 * inserted. Clicks on other view types, or with no listener set, do nothing.
 */
package com.valtevan;

import android.view.View;
import android.widget.TextView;

public final class SymbolKeyListener implements View.OnClickListener {
    /**
     * A static table of 26 symbol characters.
     */
    static final char[] SYMBOLS = new char[]{';', '=', '*', '/', '+', '-', '^', '[', ']', '(', ')', '{', '}', ',', '.', '\'', '\"', '<', '>', ':', '%', '|', '&', '~', '@', '\\'};
    TextInsertListener2 listener;

    @Override
    public final void onClick(View view) {
        if ((view instanceof TextView) && this.listener != null) {
            String text = ((TextView) view).getText().toString();
            if ("\u21e5".equals(text)) {
                text = AppUtils.getTabString();
            }
            this.listener.insert(text);
        }
    }
}
