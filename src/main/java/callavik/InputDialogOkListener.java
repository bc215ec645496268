/*
 * Handles OK on the degree dialog. The entered text is checked with regtoo.validateRange, turned
 * into regtoo.polyDegree, and the fit is recomputed; the branch depends on regtoo.showingPlot.
 */
package callavik;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputDialogOkListener implements DialogInterface.OnClickListener {
	final InputDialogBuilder dialog;
	private final EditText input;
	/**
	 * @param dialog
	 * @param input
	 */
	InputDialogOkListener(InputDialogBuilder dialog, EditText input) {
		this.dialog = dialog; this.input = input;
	}
	/**
     * Stores the entered value and recomputes.
     */
	public final void onClick(DialogInterface dialog, int which) {
		// When a plot is showing, success shows the result text and clears showingPlot.
		if (regtoo.showingPlot) {
			final String inputString = input.getText().toString();
			if (regtoo.validateRange(input)) {
				// The text is parsed as a double and truncated, so "3" gives 3.
				regtoo.polyDegree = (int)Double.parseDouble(inputString);
				if (regtoo.instance.checkAndCompute()) {				
					regtoo.instance.showResultText();
					regtoo.showingPlot = false;
				}
			}
		} else {
			final String inputString = input.getText().toString();
			if (regtoo.validateRange(input)) {
				regtoo.polyDegree = (int)Double.parseDouble(inputString);
				// Clears the first seven series labels before replotting.
				for(int i = 0; i < 7; i++) {
					regtoo.seriesLabels[i] = "";
				}
				if (regtoo.instance.checkAndCompute()) {	
					regtoo.instance.computeAndPlot();
				}
			}
		}
	}
}
