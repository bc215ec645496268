/*
 * Converts the number in nonIdealValueInput into the newly chosen unit whenever the owner's unit
 * selector changes, keeping the same physical quantity. The unit remembered in owner.nonIdealUnit
 * is read as the old unit, and the new selection then replaces it. The text is passed through the
 * matching ConversionMath from-unit and to-unit pair and written back at 12 digits.
 */
package com.ALRIVEX.steamproperty;

import android.view.View;
import android.widget.AdapterView;

final class UnitChangeListener implements AdapterView.OnItemSelectedListener {
	final TransfFragment owner;
	
	UnitChangeListener(TransfFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		try {
		// While owner.isUpdatingFourth is true the selection change is ignored and the text is
		// left as it is.
		if (!owner.isUpdatingFourth){
			
			String first_nonIdealUnifOm;
			double res, nonIdealLastValue;
			int spinner1, spinner2;
			// unit selected before this change
			first_nonIdealUnifOm = owner.nonIdealUnit;				
			spinner1 = (owner.choice1Spinner.getSelectedItemPosition());
			spinner2 = (owner.nonIdealChoiceSpinner.getSelectedItemPosition());
			// The new unit is stored before the text is parsed, so if parsing throws, the field
			// keeps its old text while nonIdealUnit already names the new unit.
			owner.nonIdealUnit = (owner.unitNonIdealSpinner.getSelectedItem()).toString();
			double v;
			nonIdealLastValue = Double.valueOf(owner.nonIdealValueInput.getText()
					.toString());
			// choice1Spinner picks the quantity family and nonIdealChoiceSpinner the variant;
			// combinations not listed leave the text alone, though the unit is still updated.
			switch (spinner1) {

			case 0: {
				switch (spinner2) {
				case 0:
					v = ConversionMath.pressureFromUnit(nonIdealLastValue, first_nonIdealUnifOm);
					res = ConversionMath.pressureToUnit(v, owner.nonIdealUnit);
					owner.nonIdealValueInput.setText(ConversionMath.format(res, 12), true);
					break;
				case 1:
					v = ConversionMath.pressureFromUnit(nonIdealLastValue, first_nonIdealUnifOm);
					res = ConversionMath.pressureToUnit(v, owner.nonIdealUnit);
					owner.nonIdealValueInput.setText(ConversionMath.format(res, 12), true);
					break;
				}
				break;
			}

			case 1: {
				switch (spinner2) {
				case 0:
					v = ConversionMath.enthalpyFromUnit(nonIdealLastValue, first_nonIdealUnifOm);
					res = ConversionMath.enthalpyToUnit(v, owner.nonIdealUnit);
					owner.nonIdealValueInput.setText(ConversionMath.format(res, 12), true);
					break;
				case 1:
					// Position 1 under family 1 uses the power conversion pair rather than
					// enthalpy.
					v = ConversionMath.powerFromUnit(nonIdealLastValue, first_nonIdealUnifOm);
					res = ConversionMath.powerToUnit(v, owner.nonIdealUnit);
					owner.nonIdealValueInput.setText(ConversionMath.format(res, 12), true);
					break;
				}
				break;
			}
			case 2: {
				switch (spinner2) {
				case 0:
					v = ConversionMath.qualityFromUnit(nonIdealLastValue, first_nonIdealUnifOm);
					res = ConversionMath.qualityToUnit(v, owner.nonIdealUnit);
					owner.nonIdealValueInput.setText(ConversionMath.format(res, 12), true);
					break;
				}
				break;
			}

			}

		}
		} catch (Exception ex){}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
