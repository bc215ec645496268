/*
 * Fills the editor bubble for the selected label. It may first run the dialog's refreshTask, then,
 * for each item bound to that label, writes the item's current value into editValue, formatted
 * through its ElementTag, and a unit caption into editLabel. Finally it resets the activity's
 * pendingItems list.
 */
package com.valritor.thermodroidfree;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

final class ResultRefreshListener implements View.OnClickListener {
    final EditorOpenListener parent;

    ResultRefreshListener(EditorOpenListener p) {
        this.parent = p;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A null view skips refreshTask, so the fields are refilled from values already held; any
        // exception from refreshTask is ignored.
        if (v != null) {
            try {
                this.parent.dialog.refreshTask.call();
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < this.parent.dialog.items.length; i++) {
            if (this.parent.dialog.items[i].binding.label.equals(this.parent.dialog.activity.selectedLabel.name)) {
                EditText editText = this.parent.dialog.editValue;
                ElementTag elementTag = this.parent.dialog.items[i].binding;
                double val = this.parent.dialog.items[i].currentValue().doubleValue();
                String displayStr = "";
                // NaN leaves the text empty, so an unset property shows as a blank field.
                if (!Double.isNaN(val)) {
                    // With a pattern, displayUnit and baseUnit, the value is converted from
                    // baseUnit into displayUnit before formatting. With a pattern and
                    // baseUnit but no displayUnit, the text stays empty.
                    if (!elementTag.pattern.equals("") && (elementTag.displayUnit != null) && (elementTag.baseUnit != null)) {
                        // applyPattern changes the shared settings formatter; formatNumber
                        // reapplies its own pattern on each call, so it is not affected.
                        elementTag.activity.settings.numberFormat.applyPattern(elementTag.pattern);
                        displayStr = elementTag.activity.settings.numberFormat.format(elementTag.displayUnit.convertFrom(elementTag.baseUnit, val));
                    }
                    // Without baseUnit the stored value is formatted directly, so pattern "0.00"
                    // turns 1.5 into "1.50" with the '.' separator the settings install.
                    if (!elementTag.pattern.equals("") && elementTag.baseUnit == null) {
                        elementTag.activity.settings.numberFormat.applyPattern(elementTag.pattern);
                        displayStr = elementTag.activity.settings.numberFormat.format(val);
                    }
                    // An empty pattern falls back to Double.toString, so 0.00001 shows as
                    // "1.0E-5".
                    if (elementTag.pattern.equals("")) {
                        displayStr = Double.toString(val);
                    }
                }
                editText.setText(displayStr);
                TextView textView = this.parent.dialog.editLabel;
                ElementTag elementTag2 = this.parent.dialog.items[i].binding;
                String unitStr = "";
                // With no resource id the caption is displayUnit's name, and with neither a
                // resource id nor a displayUnit it stays empty.
                if (elementTag2.resId == 0 && elementTag2.displayUnit != null) {
                    unitStr = new StringBuilder(String.valueOf("")).append(elementTag2.displayUnit.unitName).toString();
                }
                if (elementTag2.resId != 0) {
                    // This runs only when resId is nonzero, and then unitStr is still empty, so
                    // the resource string replaces displayUnit's unit name.
                    unitStr = new StringBuilder(String.valueOf(unitStr)).append(elementTag2.activity.getResources().getString(elementTag2.resId)).toString();
                }
                textView.setText(unitStr);
            }
        }
        // pendingItems is replaced by a new empty list on every click, even when no item matched.
        this.parent.dialog.activity.pendingItems = new ArrayList<>();
    }
}
