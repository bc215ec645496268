package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Shows, as a toast, the valid range of the second chosen quantity given the first, in the unit
 * picked by the second unit spinner.
 */
final class ConvertClickListener implements View.OnClickListener {
	final SteamPropertyFragment owner;
	
    ConvertClickListener(SteamPropertyFragment owner){
    	this.owner = owner;
    }
	@Override
	public final void onClick(View v) {
			Log.v("imageEnterClick2", "01");
			String endEnter, endEnd;
			double final_dbl = 0;
			int entry1, entry2;
			// Any failure, such as empty or non-numeric input or a missing selection, ends in the
			// empty catch and no toast appears.
			try {
				entry1 = (owner.spinnerEntry1.getSelectedItemPosition());
				entry2 = (owner.spinnerEntry2.getSelectedItemPosition());
				// The entered value is in the first unit spinner's unit; each branch converts it
				// to base units before use.
				final_dbl = Double.valueOf(owner.enter1Edit.getText().toString());
				
				endEnter = (owner.unitSpinnerEntry1.getSelectedItem()).toString(); //setting Spinner1
				endEnd = (owner.unitSpinnerEntry2.getSelectedItem()).toString();//setting Spinner2
				// Saturated mode: the first quantity is quality, and each range ends at a
				// critical-point value.
				if (owner.saturatedCheckBox.isChecked()) {
					switch (entry1) {
					case 0: {
						// Quality is only used by the volume range below.
						double quality = SteamTables.qualityToBase(final_dbl, endEnter);
						switch (entry2) {
						case 0: {
							double lowPressure = SteamTables.minPressure();
							// Toasts use the application context of the static
							// SteamPropertyActivity.activity, and values are formatted to 4
							// digits.
							Context context = SteamPropertyActivity.activity
									.getApplicationContext();
							//pressureLabel
							Toast.makeText(
									context,
									owner.pressureLabel + " " + owner.betweenLabel + " "
											+ SteamTables.format(SteamTables.pressureToUnit(lowPressure, endEnd), 4) + " " + owner.andLabel + " "
											+ SteamTables.format(SteamTables.pressureToUnit(SteamTables.criticalPressure, endEnd), 4),
									Toast.LENGTH_LONG).show();
							break;
						}
						case 1:
							Context context1 = SteamPropertyActivity.activity
									.getApplicationContext();
							Toast.makeText(
									context1,
									owner.temperatureLabel + " " +owner.betweenLabel + " "
											+ SteamTables.format(SteamTables.temperatureToUnit(SteamTables.minTemperature, endEnd), 4) + " " + owner.andLabel + " "
											+ SteamTables.format(SteamTables.temperatureToUnit(SteamTables.criticalTemperature, endEnd), 4),
									Toast.LENGTH_LONG).show();
							
							break;
						case 2: {
							// the upper bound is the critical specific volume
							double lowVolume = Math.min(SteamTables.volumeTX(SteamTables.minTemperature, quality), 1.0 / SteamTables.criticalDensity);
							double highVolume = Math.max(SteamTables.volumeTX(SteamTables.minTemperature, quality), 1.0 / SteamTables.criticalDensity);
							
							Context context2 = SteamPropertyActivity.activity
									.getApplicationContext();
							Toast.makeText(
									context2,
									owner.volumeLabel + " " + owner.betweenLabel + " "
											+ SteamTables.format(SteamTables.volumeToUnit(lowVolume, endEnd), 4) + " " + owner.andLabel + " "
											+ SteamTables.format(SteamTables.volumeToUnit(highVolume, endEnd), 4),
									Toast.LENGTH_LONG).show();
							break;
						}
						}
						break;
					}
				} 
			} else {
				switch (entry1) {
				case 0: {
					double pressure = SteamTables.pressureToBase(final_dbl, endEnter);
					
					// An entry2 with no case here, as in the other inner switches, shows no toast.
					switch (entry2) {
					case 0: {
						double lowTemperature = SteamTables.minTemperature;
						double highTemperature;
						// Above boundaryPressure the temperature range is capped at
						// boundaryTemperature; exactly at boundaryPressure the maxTemperature cap
						// still applies.
						if (pressure > SteamTables.boundaryPressure) {
							highTemperature = SteamTables.boundaryTemperature;
						} else {
							highTemperature = SteamTables.maxTemperature;
						}
						Context context10 = SteamPropertyActivity.activity
								.getApplicationContext();
						
						Toast.makeText(
								context10,
								owner.temperatureLabel + " " + owner.betweenLabel + " "
										+ SteamTables.format(SteamTables.temperatureToUnit(lowTemperature, endEnd), 4) + " " + owner.andLabel + " "
										+ SteamTables.format(SteamTables.temperatureToUnit(highTemperature, endEnd), 4),
								Toast.LENGTH_LONG).show();
						
						break;
					}
					case 1: {
						
						double lowEnthalpy, highEnthalpy;
						// Both bounds are taken at the entered pressure, at the lowest and highest
						// temperature allowed for it.
						lowEnthalpy = SteamTables.enthalpyPT(pressure, SteamTables.minTemperature);
						if (pressure > SteamTables.boundaryPressure) {
							highEnthalpy = SteamTables.enthalpyPT(pressure, SteamTables.boundaryTemperature);
						} else {
							highEnthalpy = SteamTables.enthalpyPT(pressure, SteamTables.maxTemperature);
						}
					
						Context context11 = SteamPropertyActivity.activity
								.getApplicationContext();
			
						Toast.makeText(
								context11,
								owner.enthalpyLabel + " " + owner.betweenLabel + " "
										+ SteamTables.format(SteamTables.enthalpyToUnit(lowEnthalpy, endEnd), 4) + " " + owner.andLabel + " "
										+ SteamTables.format(SteamTables.enthalpyToUnit(highEnthalpy, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					case 2: {
						
						double lowEntropy, highEntropy;
						lowEntropy = SteamTables.entropyPT(pressure, SteamTables.minTemperature);
						if (pressure > SteamTables.boundaryPressure) {
							highEntropy = SteamTables.entropyPT(pressure, SteamTables.boundaryTemperature);
						} else {
							highEntropy = SteamTables.entropyPT(pressure, SteamTables.maxTemperature);
						}
						
						Context context12 = SteamPropertyActivity.activity
								.getApplicationContext();
						
						Toast.makeText(
								context12,
								owner.entropyLabel + " " + owner.betweenLabel + " "
										+ SteamTables.format(SteamTables.entropyToUnit(lowEntropy, endEnd), 4) + " " + owner.andLabel + " "
										+ SteamTables.format(SteamTables.entropyToUnit(highEntropy, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					case 3: {
						
						double lowVolume, highVolume;
						lowVolume = SteamTables.volumePT(pressure, SteamTables.minTemperature);
						if (pressure > SteamTables.boundaryPressure) {
							highVolume = SteamTables.volumePT(pressure, SteamTables.boundaryTemperature);
						} else {
							highVolume = SteamTables.volumePT(pressure, SteamTables.maxTemperature);
						}
						Context context13 = SteamPropertyActivity.activity
								.getApplicationContext();
						Toast.makeText(
								context13,
								owner.volumeLabel + " " + owner.betweenLabel + " "
										+ SteamTables.format(SteamTables.volumeToUnit(lowVolume, endEnd), 4) + " " + owner.andLabel + " "
										+ SteamTables.format(SteamTables.volumeToUnit(highVolume, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					}
					break;
				}
				case 1: {
					double temperature = SteamTables.temperatureToBase(final_dbl, endEnter);
					switch (entry2) {
					case 0: {
						// highVolume is taken at the minimum pressure and lowVolume at the highest
						// pressure allowed for this temperature.
						double highVolume = SteamTables.volumePT(SteamTables.minPressure(), temperature);
						double lowVolume;
						// above the boundary temperature the pressure is limited to the lower maximum
						if (temperature > SteamTables.boundaryTemperature) {
							lowVolume = SteamTables.volumePT(SteamTables.boundaryPressure, temperature);
						} else {
							lowVolume = SteamTables.volumePT(SteamTables.maxPressure, temperature);
						}
						Context context14 = SteamPropertyActivity.activity
								.getApplicationContext();
						Toast.makeText(
								context14,
								owner.volumeLabel + " " + owner.betweenLabel + " "
										+ SteamTables.format(SteamTables.volumeToUnit(lowVolume, endEnd), 4) + " " + owner.andLabel + " "
										+ SteamTables.format(SteamTables.volumeToUnit(highVolume, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					case 1: {
						// Entropy follows the same pressure limits as the volume range above.
						double highEntropy = SteamTables.entropyPT(SteamTables.minPressure(), temperature);
						double lowEntropy;
						if (temperature > SteamTables.boundaryTemperature) {
							lowEntropy = SteamTables.entropyPT(SteamTables.boundaryPressure, temperature);
						} else {
							lowEntropy = SteamTables.entropyPT(SteamTables.maxPressure, temperature);
						}
						Context context15 = SteamPropertyActivity.activity
								.getApplicationContext();
						Toast.makeText(
								context15,
								owner.entropyLabel + " " + owner.betweenLabel + " "
										+ SteamTables.format(SteamTables.entropyToUnit(lowEntropy, endEnd), 4) + " " + owner.andLabel + " "
										+ SteamTables.format(SteamTables.entropyToUnit(highEntropy, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					}
					break;
				}
				case 2: {
					double highEnthalpy;
					double entropy = SteamTables.entropyToBase(final_dbl, endEnter);
					switch (entry2) {
					case 0: {

						double lowEnthalpy;

						// w1, w2 and w3 are entropies at the corners of the upper limit:
						// maxPressure, then boundaryTemperature, then boundaryPressure, then
						// maxTemperature. The chain tests them in ascending order to find the
						// segment that bounds the entered entropy.
						double w1 = SteamTables.entropyPT(SteamTables.maxPressure, SteamTables.boundaryTemperature);
						double w2 = SteamTables.entropyPT(SteamTables.boundaryPressure, SteamTables.boundaryTemperature);
						double w3 = SteamTables.entropyPT(SteamTables.boundaryPressure, SteamTables.maxTemperature);
						// Each segment evaluates enthalpy along its own limiting line: a pressure
						// line with enthalpyPS, a temperature line with enthalpyTS.
						if (entropy < w1) {
							highEnthalpy = SteamTables.enthalpyPS(SteamTables.maxPressure, entropy);
							
						} else if (entropy < w2) {
							highEnthalpy = SteamTables.enthalpyTS(SteamTables.boundaryTemperature, entropy);
							
						} else if (entropy < w3) {
							highEnthalpy = SteamTables.enthalpyPS(SteamTables.boundaryPressure, entropy);
							
						} else {
							highEnthalpy = SteamTables.enthalpyTS(SteamTables.maxTemperature, entropy);
							
						}
						// below the saturated vapour entropy the lowest state is two-phase
						if (entropy < SteamTables.entropyPX(SteamTables.minPressure(), 1)) {
							// Inside the two-phase region the lowest enthalpy comes from the
							// quality at minimum pressure for this entropy.
							lowEnthalpy = SteamTables.enthalpyPX(SteamTables.minPressure(),
									SteamTables.qualityPS(SteamTables.minPressure(), entropy));
						} else {
							lowEnthalpy = SteamTables.enthalpyPS(SteamTables.minPressure(), entropy);
							
						}
					
						Context context9 = SteamPropertyActivity.activity
								.getApplicationContext();
						Toast.makeText(
								context9,
								owner.enthalpyLabel + " " + owner.betweenLabel + " "
										+ SteamTables.format(SteamTables.enthalpyToUnit(lowEnthalpy, endEnd), 4) + " " + owner.andLabel + " "
										+ SteamTables.format(SteamTables.enthalpyToUnit(highEnthalpy, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					}
				}
					break;

				}
			}
			} catch (Exception ex) {
			}
	}
}
