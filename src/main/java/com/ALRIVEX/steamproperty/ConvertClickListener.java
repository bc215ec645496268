/*
 * Shows, in a long toast, the range a second steam property can take given a first property the
 * user typed in. On click it reads which property was entered and which is asked for from two
 * selectors, parses the entered number, and converts it to base units with the first unit
 * selector. It then computes low and high bounds with ConversionMath in base units, converts both
 * into the second unit and formats them to 4 digits. The saturated check box chooses between a
 * table keyed by quality and one keyed by pressure, temperature or entropy. Any exception is
 * swallowed, so a bad entry shows nothing.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Holds no state of its own; every input, label and selector comes from the owning
 * SteamPropertyFragment at click time.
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
			// Any failure inside this block lands in the empty catch at the end, and then no toast
			// appears. Examples are text that Double.valueOf cannot parse, including an empty
			// field, or a unit selector with no selection.
			try {
				entry1 = (owner.spinnerEntry1.getSelectedItemPosition());
				entry2 = (owner.spinnerEntry2.getSelectedItemPosition());
				final_dbl = Double.valueOf(owner.enter1Edit.getText().toString());
				
				endEnter = (owner.unitSpinnerEntry1.getSelectedItem()).toString(); //setting Spinner1
				endEnd = (owner.unitSpinnerEntry2.getSelectedItem()).toString();//setting Spinner2
				// In the saturated table only an entered quality (entry1 0) is handled; other
				// entry1 positions, and entry2 values outside 0 to 2, fall through without a
				// toast.
				if (owner.saturatedCheckBox.isChecked()) {
					switch (entry1) {
					case 0: {
						// The converted quality is used only for the volume range; the pressure
						// and temperature ranges below run from a fixed minimum to the critical
						// value.
						double quality = ConversionMath.qualityFromUnit(final_dbl, endEnter);
						switch (entry2) {
						case 0: {
							double lowPressure = ConversionMath.minPressure();
							// Toast context comes from the static SteamPropertyActivity.activity,
							// as in every branch below.
							Context context = SteamPropertyActivity.activity
									.getApplicationContext();
							//pressureLabel
							Toast.makeText(
									context,
									owner.pressureLabel + " " + owner.betweenLabel + " "
											+ ConversionMath.format(ConversionMath.pressureToUnit(lowPressure, endEnd), 4) + " " + owner.andLabel + " "
											+ ConversionMath.format(ConversionMath.pressureToUnit(ConversionMath.criticalPressure, endEnd), 4),
									Toast.LENGTH_LONG).show();
							break;
						}
						case 1:
							Context context1 = SteamPropertyActivity.activity
									.getApplicationContext();
							// The message is label, between-word, low bound, and-word, high bound,
							// joined by single spaces; every branch uses this layout.
							Toast.makeText(
									context1,
									owner.temperatureLabel + " " +owner.betweenLabel + " "
											+ ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.minTemperature, endEnd), 4) + " " + owner.andLabel + " "
											+ ConversionMath.format(ConversionMath.temperatureToUnit(ConversionMath.criticalTemperature, endEnd), 4),
									Toast.LENGTH_LONG).show();
							
							break;
						case 2: {
							// the upper bound is the critical specific volume
							double lowVolume = Math.min(ConversionMath.volumeTX(ConversionMath.minTemperature, quality), 1.0 / ConversionMath.criticalDensity);
							// Math.min and Math.max put the two candidates in order, so low never
							// exceeds high on either side of the critical volume.
							double highVolume = Math.max(ConversionMath.volumeTX(ConversionMath.minTemperature, quality), 1.0 / ConversionMath.criticalDensity);
							
							Context context2 = SteamPropertyActivity.activity
									.getApplicationContext();
							Toast.makeText(
									context2,
									owner.volumeLabel + " " + owner.betweenLabel + " "
											+ ConversionMath.format(ConversionMath.volumeToUnit(lowVolume, endEnd), 4) + " " + owner.andLabel + " "
											+ ConversionMath.format(ConversionMath.volumeToUnit(highVolume, endEnd), 4),
									Toast.LENGTH_LONG).show();
							break;
						}
						}
						break;
					}
				} 
			} else {
				// Single-phase table: entry1 0 is pressure, 1 temperature, 2 entropy; other
				// positions show nothing.
				switch (entry1) {
				case 0: {
					double pressure = ConversionMath.pressureFromUnit(final_dbl, endEnter);
					
					switch (entry2) {
					case 0: {
						double lowTemperature = ConversionMath.minTemperature;
						double highTemperature;
						// The test is strict, so a pressure exactly at boundaryPressure still gets
						// maxTemperature as its ceiling.
						if (pressure > ConversionMath.boundaryPressure) {
							highTemperature = ConversionMath.boundaryTemperature;
						} else {
							highTemperature = ConversionMath.maxTemperature;
						}
						Context context10 = SteamPropertyActivity.activity
								.getApplicationContext();
						
						Toast.makeText(
								context10,
								owner.temperatureLabel + " " + owner.betweenLabel + " "
										+ ConversionMath.format(ConversionMath.temperatureToUnit(lowTemperature, endEnd), 4) + " " + owner.andLabel + " "
										+ ConversionMath.format(ConversionMath.temperatureToUnit(highTemperature, endEnd), 4),
								Toast.LENGTH_LONG).show();
						
						break;
					}
					case 1: {
						
						double lowEnthalpy, highEnthalpy;
						// Enthalpy is evaluated at the entered pressure over the same temperature
						// span as case 0, from minTemperature up to boundaryTemperature or
						// maxTemperature.
						lowEnthalpy = ConversionMath.enthalpyPT(pressure, ConversionMath.minTemperature);
						if (pressure > ConversionMath.boundaryPressure) {
							highEnthalpy = ConversionMath.enthalpyPT(pressure, ConversionMath.boundaryTemperature);
						} else {
							highEnthalpy = ConversionMath.enthalpyPT(pressure, ConversionMath.maxTemperature);
						}
					
						Context context11 = SteamPropertyActivity.activity
								.getApplicationContext();
			
						Toast.makeText(
								context11,
								owner.enthalpyLabel + " " + owner.betweenLabel + " "
										+ ConversionMath.format(ConversionMath.enthalpyToUnit(lowEnthalpy, endEnd), 4) + " " + owner.andLabel + " "
										+ ConversionMath.format(ConversionMath.enthalpyToUnit(highEnthalpy, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					case 2: {
						
						double lowEntropy, highEntropy;
						// Same temperature span as the enthalpy case, applied to entropy.
						lowEntropy = ConversionMath.entropyPT(pressure, ConversionMath.minTemperature);
						if (pressure > ConversionMath.boundaryPressure) {
							highEntropy = ConversionMath.entropyPT(pressure, ConversionMath.boundaryTemperature);
						} else {
							highEntropy = ConversionMath.entropyPT(pressure, ConversionMath.maxTemperature);
						}
						
						Context context12 = SteamPropertyActivity.activity
								.getApplicationContext();
						
						Toast.makeText(
								context12,
								owner.entropyLabel + " " + owner.betweenLabel + " "
										+ ConversionMath.format(ConversionMath.entropyToUnit(lowEntropy, endEnd), 4) + " " + owner.andLabel + " "
										+ ConversionMath.format(ConversionMath.entropyToUnit(highEntropy, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					case 3: {
						
						double lowVolume, highVolume;
						// Same span again, giving volume at the two temperature ends.
						lowVolume = ConversionMath.volumePT(pressure, ConversionMath.minTemperature);
						if (pressure > ConversionMath.boundaryPressure) {
							highVolume = ConversionMath.volumePT(pressure, ConversionMath.boundaryTemperature);
						} else {
							highVolume = ConversionMath.volumePT(pressure, ConversionMath.maxTemperature);
						}
						Context context13 = SteamPropertyActivity.activity
								.getApplicationContext();
						Toast.makeText(
								context13,
								owner.volumeLabel + " " + owner.betweenLabel + " "
										+ ConversionMath.format(ConversionMath.volumeToUnit(lowVolume, endEnd), 4) + " " + owner.andLabel + " "
										+ ConversionMath.format(ConversionMath.volumeToUnit(highVolume, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					}
					break;
				}
				case 1: {
					double temperature = ConversionMath.temperatureFromUnit(final_dbl, endEnter);
					switch (entry2) {
					case 0: {
						// The maximum volume comes from minPressure at the entered temperature;
						// the minimum comes from the highest pressure allowed at that temperature.
						double highVolume = ConversionMath.volumePT(ConversionMath.minPressure(), temperature);
						double lowVolume;
						// above the boundary temperature the pressure is limited to the lower maximum
						if (temperature > ConversionMath.boundaryTemperature) {
							lowVolume = ConversionMath.volumePT(ConversionMath.boundaryPressure, temperature);
						} else {
							lowVolume = ConversionMath.volumePT(ConversionMath.maxPressure, temperature);
						}
						Context context14 = SteamPropertyActivity.activity
								.getApplicationContext();
						Toast.makeText(
								context14,
								owner.volumeLabel + " " + owner.betweenLabel + " "
										+ ConversionMath.format(ConversionMath.volumeToUnit(lowVolume, endEnd), 4) + " " + owner.andLabel + " "
										+ ConversionMath.format(ConversionMath.volumeToUnit(highVolume, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					case 1: {
						// Mirrors the volume case: entropy is highest at minPressure and lowest at
						// the pressure cap chosen below.
						double highEntropy = ConversionMath.entropyPT(ConversionMath.minPressure(), temperature);
						double lowEntropy;
						if (temperature > ConversionMath.boundaryTemperature) {
							lowEntropy = ConversionMath.entropyPT(ConversionMath.boundaryPressure, temperature);
						} else {
							lowEntropy = ConversionMath.entropyPT(ConversionMath.maxPressure, temperature);
						}
						Context context15 = SteamPropertyActivity.activity
								.getApplicationContext();
						Toast.makeText(
								context15,
								owner.entropyLabel + " " + owner.betweenLabel + " "
										+ ConversionMath.format(ConversionMath.entropyToUnit(lowEntropy, endEnd), 4) + " " + owner.andLabel + " "
										+ ConversionMath.format(ConversionMath.entropyToUnit(highEntropy, endEnd), 4),
								Toast.LENGTH_LONG).show();
						break;
					}
					}
					break;
				}
				case 2: {
					double highEnthalpy;
					// The entered entropy is converted to base units; only entry2 0, an enthalpy
					// range, is handled for it.
					double entropy = ConversionMath.entropyFromUnit(final_dbl, endEnter);
					switch (entry2) {
					case 0: {

						double lowEnthalpy;

						// w1, w2 and w3 are entropy at the corners of the upper limit:
						// maxPressure, then boundaryTemperature, then boundaryPressure, then
						// maxTemperature. The chain tests them in ascending order to find the
						// segment that bounds the entered entropy.
						double w1 = ConversionMath.entropyPT(ConversionMath.maxPressure, ConversionMath.boundaryTemperature);
						double w2 = ConversionMath.entropyPT(ConversionMath.boundaryPressure, ConversionMath.boundaryTemperature);
						double w3 = ConversionMath.entropyPT(ConversionMath.boundaryPressure, ConversionMath.maxTemperature);
						// Comparisons are strict, so an entropy exactly equal to w1 uses the
						// boundaryTemperature segment rather than maxPressure.
						if (entropy < w1) {
							highEnthalpy = ConversionMath.enthalpyPS(ConversionMath.maxPressure, entropy);
							
						} else if (entropy < w2) {
							highEnthalpy = ConversionMath.enthalpyTS(ConversionMath.boundaryTemperature, entropy);
							
						} else if (entropy < w3) {
							highEnthalpy = ConversionMath.enthalpyPS(ConversionMath.boundaryPressure, entropy);
							
						} else {
							highEnthalpy = ConversionMath.enthalpyTS(ConversionMath.maxTemperature, entropy);
							
						}
						// below the saturated vapour entropy the lowest state is two-phase
						if (entropy < ConversionMath.entropyPX(ConversionMath.minPressure(), 1)) {
							// The quality that yields this entropy at minPressure is found first,
							// then turned into enthalpy at that same pressure.
							lowEnthalpy = ConversionMath.enthalpyPX(ConversionMath.minPressure(),
									ConversionMath.qualityPS(ConversionMath.minPressure(), entropy));
						} else {
							// At or above the saturated vapour entropy the lowest state is vapour
							// at minPressure, taken directly from pressure and entropy.
							lowEnthalpy = ConversionMath.enthalpyPS(ConversionMath.minPressure(), entropy);
							
						}
					
						Context context9 = SteamPropertyActivity.activity
								.getApplicationContext();
						Toast.makeText(
								context9,
								owner.enthalpyLabel + " " + owner.betweenLabel + " "
										+ ConversionMath.format(ConversionMath.enthalpyToUnit(lowEnthalpy, endEnd), 4) + " " + owner.andLabel + " "
										+ ConversionMath.format(ConversionMath.enthalpyToUnit(highEnthalpy, endEnd), 4),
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
