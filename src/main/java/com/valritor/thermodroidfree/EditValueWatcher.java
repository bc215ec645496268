/*
 * Records which of the P1, P2 or dP inputs received a new valid number, adding codes to the
 * activity's changedInputs. beforeTextChanged parses the old text into lastValue, and
 * afterTextChanged parses the new text and compares the two. Failed parses leave NaN.
 */
package com.valritor.thermodroidfree;

import android.text.Editable;
import android.text.TextWatcher;

final   class EditValueWatcher implements TextWatcher {

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
    public final void afterTextChanged(Editable editable)
    {
        // Set only when parsing returned without throwing.
        boolean flag = false;
        double d = (0.0D / 0.0D);
        try {
        	d = owner.dialog.activity.settings.parseLocaleNumber(editable.toString());
        	flag = true;
        } catch (Exception e) { }

        // remember which input changed to a new valid number
        if ( !Double.isNaN(d) && d != lastValue && flag) {
            // Codes 1, 2 and 3 mark P1, P2 and dP; other labels record nothing.
            if (owner.dialog.activity.selectedLabel.name.equals("P1"))
            	owner.dialog.activity.changedInputs.add(Byte.valueOf((byte)1));
            if (owner.dialog.activity.selectedLabel.name.equals("P2"))
            	owner.dialog.activity.changedInputs.add(Byte.valueOf((byte)2));
            if (owner.dialog.activity.selectedLabel.name.equals("dP"))
            	owner.dialog.activity.changedInputs.add(Byte.valueOf((byte)3));
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        double d = (0.0D / 0.0D);
        try {
        	d = owner.dialog.activity.settings.parseLocaleNumber(s.toString());
        } catch (Exception e) { }
        // Stored even when parsing failed, so lastValue is NaN for empty or unparsable text.
        lastValue = d;
    }

    EditValueWatcher(EditorOpenListener paramEditorOpenListener)
    {
      owner = paramEditorOpenListener;
    }
    
    private final EditorOpenListener owner;
	private double lastValue;
}
