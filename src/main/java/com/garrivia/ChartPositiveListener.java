/*
 * Turns the entries typed in the chart legend dialog into an HTML legend, then shows it in the
 * popup or hides the popup.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

final class ChartPositiveListener implements DialogInterface.OnClickListener {
	final ChartDialogFragment owner;
	private final EditText[] mEdit;
	private final TextView[] mText2;
	ChartPositiveListener(ChartDialogFragment owner, EditText[] mEdit, TextView[] mText2) {
		this.owner = owner;
		this.mEdit = mEdit;
		this.mText2 = mText2;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		String string = "";

		String[] colorStrings = { "red", "red", "blue", "green", "yellow",
				"magenta" };
		// The cache is rebuilt from scratch, so a field left empty drops its label from the cache
		// as well as from the legend.
		plotc.cacheTable.clear();
		for (int i = 0; i < GraphPlotter.curves.size(); i++) {
			String mIdStr = mEdit[i].getText().toString();
			if (mIdStr.length() > 0) {
				plotc.cacheTable.put(mText2[i].getText().toString(), mIdStr);
				String color = GraphPlotter.monochrome?"black":GraphPlotter.colorName(((Integer) plotc.settingsTable.get(mText2[i].getText().toString())).intValue());
				// Each non-empty row becomes one coloured line. For example, label y1 with text
				// fit, whose colour name is red, gives <font color='red'><td
				// width='88'>y1</td>fit</font><br>.
				string += "<font color='"+color+"'><td width='88'>" + mText2[i].getText().toString() + "</td>" + mIdStr + "</font><br>";
			}
		}
		plotc.pendingText = string;
		plotc.busy = true;
		// An empty result means no row had text, so the popup is hidden instead.
		if(!plotc.pendingText.equals("")){
			plotc.instance.showPopup(string, plotc.primaryButton);
		}else{
			plotc.instance.hidePopup();
		}
	}

}
