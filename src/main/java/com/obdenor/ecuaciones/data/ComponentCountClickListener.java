/*
 * Applies the slot count typed into the components screen's count field when its button is
 * clicked. The text is parsed into the screen's componentCount and capped at 6. Two loops then
 * walk the six spinner and fraction pairs through the screen's shared currentSpinner and
 * currentEditText cursors: slots above the count are hidden and reset, and slots up to the count
 * are made visible. Visible slots keep their current name and fraction.
 */
package com.obdenor.ecuaciones.data;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class ComponentCountClickListener implements View.OnClickListener {

	final componentes screen;
	
	ComponentCountClickListener(componentes screen) {
		this.screen= screen;
	}

	@Override
	public final  void onClick(View v) {
		screen.countField.requestFocus();

		// Empty or non-numeric text changes nothing. There is no lower bound, and 0 hides every
		// slot.
		try {
			screen.componentCount = Integer.parseInt(screen.countField.getText().toString());
		} catch (NumberFormatException nFE) {
			return;
		}

		// Anything above 6 is written back as "6" so the field matches what was applied; with 9
		// typed, componentCount becomes 6 and the hiding loop below runs no pass.
		if (screen.componentCount > 6) {
			screen.countField.setText("6");
			screen.componentCount = 6;
		}

		// Counts down from slot 6 to the slot just above the count; with a count of 3 it visits
		// slots 6, 5 and 4.
		for (int i = 6; i > screen.componentCount; i--) {

			if (i == 1) {
				screen.currentSpinner = screen.componentSpinner1;
				screen.currentEditText = screen.fractionField1;
				screen.componentName1 = "PLEASE SELECT...";
			} else if (i == 2) {
				screen.currentSpinner = screen.componentSpinner2;
				screen.currentEditText = screen.fractionField2;
				screen.componentName2 = "PLEASE SELECT...";
			} else if (i == 3) {
				screen.currentSpinner = screen.componentSpinner3;
				screen.currentEditText = screen.fractionField3;
				screen.componentName3 = "PLEASE SELECT...";
			} else if (i == 4) {
				screen.currentSpinner = screen.componentSpinner4;
				screen.currentEditText = screen.fractionField4;
				screen.componentName4 = "PLEASE SELECT...";
			} else if (i == 5) {
				screen.currentSpinner = screen.componentSpinner5;
				screen.currentEditText = screen.fractionField5;
				screen.componentName5 = "PLEASE SELECT...";
			} else if (i == 6) {
				screen.currentSpinner = screen.componentSpinner6;
				screen.currentEditText = screen.fractionField6;
				screen.componentName6 = "PLEASE SELECT...";
			}

			screen.currentSpinner
					.setVisibility(Spinner.INVISIBLE);
			screen.currentEditText
					.setVisibility(EditText.INVISIBLE);
			// Together with the placeholder name set above, this makes a hidden slot read back as
			// 0.0 in readFractions.
			screen.currentEditText.setText("0.0");

		}

		// Index 0 maps to slot 1 here, unlike the 1-based loop above; a count of 3 shows slots 1
		// to 3.
		for (int i = 0; i < screen.componentCount; i++) {

			if (i == 0) {
				screen.currentSpinner = screen.componentSpinner1;
				screen.currentEditText = screen.fractionField1;
			} else if (i == 1) {
				screen.currentSpinner = screen.componentSpinner2;
				screen.currentEditText = screen.fractionField2;
			} else if (i == 2) {
				screen.currentSpinner = screen.componentSpinner3;
				screen.currentEditText = screen.fractionField3;
			} else if (i == 3) {
				screen.currentSpinner = screen.componentSpinner4;
				screen.currentEditText = screen.fractionField4;
			} else if (i == 4) {
				screen.currentSpinner = screen.componentSpinner5;
				screen.currentEditText = screen.fractionField5;
			} else if (i == 5) {
				screen.currentSpinner = screen.componentSpinner6;
				screen.currentEditText = screen.fractionField6;
			}

			screen.currentSpinner
					.setVisibility(Spinner.VISIBLE);
			screen.currentEditText
					.setVisibility(EditText.VISIBLE);

		}
	}

}
