/*
 * Handles the calculate tap on FlashSteam. It reads the three text fields and refuses empty or
 * unparseable input with an error dialog. Otherwise it derives a percentage and a kg/hr rate from
 * enthalpies returned by the activity's UnitConverter. The parsed inputs and the results are
 * written back into the owner's fields as well as into its output views.
 */
package com.selrelor.fm;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

final class FlashSteamCalcListener implements View.OnClickListener {

	private final FlashSteam owner;

	FlashSteamCalcListener(FlashSteam owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.cpText = owner.cpInput.getText().toString();
		owner.fpText = owner.fpInput.getText().toString();
		owner.mcText = owner.mcInput.getText().toString();
		// Empty fields are refused here; text Double.valueOf cannot read, such as ".", is
		// refused when it is parsed below.
		if (!(owner.cpText.equals("") || owner.fpText.equals("") || owner.mcText
				.equals(""))) {
			try {
				owner.cpValue = Double.valueOf(owner.cpText).doubleValue();
				owner.fpValue = Double.valueOf(owner.fpText).doubleValue();
				owner.mcValue = Double.valueOf(owner.mcText).doubleValue();
			} catch (NumberFormatException e) {
				new AlertDialog.Builder(owner).setMessage("Please enter all the fields").setTitle("Error")
						.setCancelable(true)
						.setNeutralButton(android.R.string.cancel, new FlashSteamDialogListener(owner)).show();
				return;
			}
			
			// Both pressures are raised by 1 before any lookup: for cp 9 and fp 0, the converter
			// is queried at 10 and 1.
			double q=(owner.cpValue+1), f=(owner.fpValue+1);

			double hp = (0.238845896627 * owner.steamProps
					.liquidEnthalpy(q));
			double lp = (0.238845896627 * owner.steamProps
					.liquidEnthalpy(f));
			double lpg = (0.238845896627 * (owner.steamProps
					.vaporEnthalpy(f) - owner.steamProps.liquidEnthalpy(f)));
			Log.d("lp", String.valueOf(lp));
			Log.d("hp", String.valueOf(hp));
			Log.d("lpg", String.valueOf(lpg));
			// Drop in liquid enthalpy between the two pressures, divided by the
			// vapour-minus-liquid gap at fp. The same factor multiplies every term, so it cancels
			// out of the ratio. If the gap is 0, double division yields Infinity or NaN instead of
			// throwing.
			owner.qualityResult = (hp - lp) / lpg;

			// Recomputes the same ratio as qualityResult directly from the converter and
			// multiplies it by mc. A ratio of 0.12 with mc 1000 therefore shows as 120.00 kg/hr.
			owner.rateResult = (owner.steamProps
					.liquidEnthalpy(owner.cpValue + 1)
					* 0.238845896627 - 0.238845896627
					* owner.steamProps
							.liquidEnthalpy(owner.fpValue + 1))
					/ (0.238845896627 * (owner.steamProps
							.vaporEnthalpy(owner.fpValue + 1) - owner.steamProps
							.liquidEnthalpy(owner.fpValue + 1)))
					* owner.mcValue;
			
			// Only the shown percentage is scaled; the rate above already used the unscaled ratio.
			// A ratio of 0.1234 is shown as 12.34 %.
			owner.qualityResult = owner.qualityResult*100;
			String s = " %";
			
			owner.qualityOutput.setText(String.valueOf((new StringBuilder(							
					String.format("%.2f", owner.qualityResult)).append(s)) // Rounding
																						// it
																						// to
																						// 2
																						// decimal
																						// places
							.toString()));
			
		
			owner.rateOutput.setText(new StringBuilder(
					String.format("%.2f", owner.rateResult)).append(" kg/hr") // Rounding
																						// it
																						// to
																						// 2
																						// decimal
																						// places
					.toString());
			
	}

		else {
			// Reached only when at least one field is empty. The dialog's button listener does
			// nothing, so tapping the button just closes the dialog.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(owner);
			builder1.setMessage("Please enter all the fields").setTitle("Error")
					.setCancelable(true)
					.setNeutralButton(android.R.string.cancel, new FlashSteamDialogListener(owner)).show();
		}
		}
}
