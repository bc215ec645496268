/*
 * Solves a work step in place on the shared activity, where NaN marks a value not entered. qQ is
 * -1 when canProceed() is true and 1 otherwise, and it sets which side of P1 the outlet lies on
 * and the sign of enthalpy shifts taken from duty. call() normalises the inputs, resolves both
 * pressures and flashes each end. It then gets the reference specific work w1 from Jout at P2 with
 * the inlet entropy, searching for P2 or the inlet entropy when they are unknown. Duty, efficiency
 * and flow are traded against w1, and any end known only by pressure is flashed.
 */
package com.valritor.thermodroidfree;

import com.garrivia.R;

/**
 * Completes the inlet and outlet states, pressure change, duty, efficiency and flow of a
 * compression or expansion step from the values entered.
 * Returns 0 on success, or 1 with an error message set on the activity.
 */
final class FullSolver extends CalcTask {

	final ThermodroidActivity activity;

	FullSolver(ThermodroidActivity mActivity, VisElementDialog progDialog) {
		super(mActivity, progDialog);
		activity = mActivity;
	}

	@Override
	public final Object call() {
		// With qQ at -1 the checks below keep P2 at or below P1; with it at 1 they keep P2 at or
		// above P1.
		double qQ = 1.0;
		if (canProceed()) {
			qQ = -1.0;
		}

		activity.inletState = activity.newMixture();
		activity.outletState = activity.newMixture();

		// Reject a fully specified inlet or outlet stream
		if ((!Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.inletPressure)
				&& !Double.isNaN(activity.inletVaporFraction))
				|| (!Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.outletPressure)
						&& !Double.isNaN(activity.outletVaporFraction))) {
			activity.errorMessage = activity.getResources().getString(R.string.overspecified);
			return 1;
		} else {
			// Pressure change and duty are kept as magnitudes so that qQ alone carries the
			// direction; -0.5 becomes 0.5.
			if (!Double.isNaN(activity.pressureChange) && activity.pressureChange < 0.0) {
				activity.pressureChange = -activity.pressureChange;
			}
			if (!Double.isNaN(activity.duty) && activity.duty < 0.0) {
				activity.duty = -activity.duty;
			}
			// Efficiency is a percentage clamped to 1..100, so 150 becomes 100 and 0.5 becomes 1.
			// The floor also keeps the later divisions by it away from zero.
			if (!Double.isNaN(activity.efficiency)) {
				if (activity.efficiency > 100.0) {
					activity.efficiency = 100.0;
				}
				if (activity.efficiency < 1.0) {
					activity.efficiency = 1.0;
				}
			}
			// Determine pressure P1
			if (!Double.isNaN(activity.pressureChange) && !Double.isNaN(activity.outletPressure)) {
				// With a drop of 2 and P2 = 5, qQ = 1 gives P1 = 3 and qQ = -1 gives P1 = 7.
				activity.inletPressure = activity.outletPressure - (qQ * activity.pressureChange);
			}
			// Determine state of the inlet stream
			if (!Double.isNaN(activity.inletTemperature)) {
				if (!Double.isNaN(activity.inletPressure)) {
					activity.inletState.setPressureTemperature(activity.inletPressure, activity.inletTemperature);
					// All three inlet properties can be known here only if P1 was derived just
					// above, because an entered triple was already rejected.
					double tv = activity.inletState.vaporFraction;
					if (Double.isNaN(activity.inletVaporFraction)) {
						activity.inletVaporFraction = tv;
					} else if (activity.inletVaporFraction != tv
							&& !(Math.abs(activity.inletState.components[0].saturationTemperature(activity.inletPressure)
									- activity.inletTemperature) >= 0.001)) {
						// An entered vapor fraction that differs from the P,T flash is kept only
						// when T1 is within 0.001 of the first component's saturation temperature
						// at P1. There, pressure and temperature alone leave the vapor fraction
						// open, so the flash from P1 and vapor fraction also resets T1.
						activity.inletState.setPressureVapor(activity.inletPressure, activity.inletVaporFraction, true);
						activity.inletTemperature = activity.inletState.temperature;
					} else {
						// Away from the saturation line the P,T flash wins and replaces the
						// entered vapor fraction.
						activity.inletVaporFraction = tv;
					}
				}
				// Temperature plus vapor fraction without a pressure yields P1 from the flash.
				if (!Double.isNaN(activity.inletVaporFraction) && Double.isNaN(activity.inletPressure)) {
					activity.inletState.setTemperatureVapor(activity.inletTemperature, activity.inletVaporFraction);
					activity.inletPressure = activity.inletState.pressure;
				}
			}
			// Determine pressure P2
			if (!Double.isNaN(activity.pressureChange) && !Double.isNaN(activity.inletPressure)) {
				// P2 = P1 + qQ * drop; the checks that follow reject an outlet on the wrong side
				// of P1 for the chosen direction.
				activity.outletPressure = activity.inletPressure + (qQ * activity.pressureChange);
				if (activity.outletPressure < activity.inletPressure && !canProceed()) {
					activity.errorMessage = activity.getResources().getString(R.string.errorP2lessP1);
					return 1;
				} else if (!(activity.outletPressure <= activity.inletPressure) && canProceed()) {
					activity.errorMessage = activity.getResources().getString(R.string.errorP1lessP2);
					return 1;
				}
			}
			if (Double.isNaN(activity.pressureChange) && !Double.isNaN(activity.inletPressure)
					&& !Double.isNaN(activity.outletPressure)) {
				// Converted back to a magnitude; a negative result means P2 lies on the wrong
				// side. For example, qQ = 1, P1 = 5 and P2 = 3 give -2 and the error.
				activity.pressureChange = (activity.outletPressure - activity.inletPressure) * qQ;
				if (activity.pressureChange < 0.0) {
					activity.errorMessage = activity.getResources().getString(R.string.errorNegdP);
					return 1;
				}
			}
			// Determine state of the outlet stream
			if (Double.isNaN(activity.outletPressure)) {
				if (!Double.isNaN(activity.outletTemperature)) {
					if (!Double.isNaN(activity.outletVaporFraction)) {
						activity.outletState.setTemperatureVapor(activity.outletTemperature, activity.outletVaporFraction);
						activity.outletPressure = activity.outletState.pressure;
						if (activity.outletPressure < activity.inletPressure && !canProceed()) {
							activity.errorMessage = activity.getResources().getString(R.string.errorP2lessP1);
							return 1;
						} else if (!(activity.outletPressure <= activity.inletPressure) && canProceed()) {
							activity.errorMessage = activity.getResources().getString(R.string.errorP1lessP2);
							return 1;
						}
					} else if (!Double.isNaN(activity.outletPressure)) {
						activity.outletState.setPressureTemperature(activity.outletPressure, activity.outletTemperature);
						activity.outletVaporFraction = activity.outletState.vaporFraction;
					}
				}
				// pressure known
			} else if (!Double.isNaN(activity.outletTemperature)) {
				if (!Double.isNaN(activity.outletPressure)) {
					activity.outletState.setPressureTemperature(activity.outletPressure, activity.outletTemperature);
					double tv = activity.outletState.vaporFraction;
					if (Double.isNaN(activity.outletVaporFraction)) {
						activity.outletVaporFraction = tv;
					} else if (activity.outletVaporFraction != tv
							&& !(Math.abs(activity.outletState.components[0].saturationTemperature(activity.outletPressure)
									- activity.outletTemperature) >= 0.001)) {
						activity.outletState.setPressureVapor(activity.outletPressure, activity.outletVaporFraction, true);
						activity.outletTemperature = activity.outletState.temperature;
					} else {
						activity.outletVaporFraction = tv;
					}
				}
				if (!Double.isNaN(activity.outletVaporFraction) && Double.isNaN(activity.outletPressure)) {
					activity.outletState.setTemperatureVapor(activity.outletTemperature, activity.outletVaporFraction);
					activity.outletPressure = activity.outletState.pressure;
				}
			}
			// Pressure plus vapor fraction without a temperature gives T2.
			if (Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.outletPressure)
					&& !Double.isNaN(activity.outletVaporFraction)) {
				activity.outletState.setPressureVapor(activity.outletPressure, activity.outletVaporFraction, true);
				activity.outletTemperature = activity.outletState.temperature;
			}
			// Determine the specific work
			double w1 = Double.NaN;
			// Scratch mixture for trial outlet states; every search pass overwrites it.
			EosMixture Jout = activity.newMixture();
			// the ideal outlet has the entropy of the inlet
			if (!Double.isNaN(activity.inletPressure) && !Double.isNaN(activity.inletTemperature)) {
				if (!Double.isNaN(activity.outletPressure)) {
					// The reference outlet sits at P2 with the inlet entropy. w1 is qQ times its
					// enthalpy rise over the inlet, divided by inletState.molarWeightMix(). That
					// factor is multiplied back in wherever an enthalpy is rebuilt from duty.
					Jout.setPressureEntropy(activity.outletPressure, activity.inletState.entropy);
					w1 = qQ * ((Jout.enthalpy - activity.inletState.enthalpy) / activity.inletState.molarWeightMix());
					// discard the entered duty so it is derived from the states
					if (!Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.flowRate)) {
						activity.duty = Double.NaN;
					}
				}
				// pressure not known, derive it from duty or outlet temperature
				if (Double.isNaN(activity.outletPressure)) {
					// Case with P2 unknown and duty, flow and efficiency entered. For duty 50,
					// flow 2 and efficiency 80, w1 is 25 / 80 * 100 = 31.25 when canProceed() is
					// true and 25 * 0.8 = 20 otherwise.
					if (!Double.isNaN(activity.duty) && !Double.isNaN(activity.flowRate)
							&& !Double.isNaN(activity.efficiency)) {
						// specific work from duty, flow and efficiency
						if (canProceed()) {
							w1 = (activity.duty / activity.flowRate) / activity.efficiency * 100;
						} else {
							w1 = activity.duty / activity.flowRate * activity.efficiency / 100.0;
						}
						// outlet pressure is searched above or below the inlet pressure
						double targetH = activity.inletState.enthalpy + qQ * w1 * activity.inletState.molarWeightMix();
						// kn starts at P1 and moves by the residual times del, so del acts as a
						// step gain that is halved whenever kn is pushed back inside its allowed
						// range.
						double del = 100000.0;
						double kn = activity.inletState.pressure;
						double ff = 1.0;
						// iterate on the outlet pressure
						int ns = 0;
						// Stops once the residual magnitude reaches 1e-5 or the pass count reaches
						// the max_iterations resource; ff starts at 1.0 so the first pass is not
						// skipped by the residual test.
						while (ff > 0.00001 && ns < activity.getResources().getInteger(R.integer.max_iterations)) {
							Jout.setPressureEntropy(kn, activity.inletState.entropy);
							// reset the cache so the values are recomputed
							Jout.cacheCount = 0;
							// The residual is the enthalpy at the trial pressure and inlet entropy
							// minus the target. A positive or a negative ff both move kn by -ff *
							// del.
							ff = Jout.enthalpy - targetH;
							if (ff > 0.0) {
								kn -= ff * del;
							}
							if (ff < 0.0) {
								kn -= ff * del;
							}
							// Keeps kn on the side of P1 that the direction requires by restarting
							// one del away from P1 and halving del. With del 1e5, an overshoot
							// below P1 when canProceed() is false restarts at P1 + 1e5, and del
							// becomes 5e4.
							if (!canProceed() && kn < activity.inletState.pressure) {
								kn = activity.inletState.pressure + del;
								del /= 2.0;
							}
							if (canProceed() && kn > activity.inletState.pressure) {
								kn = activity.inletState.pressure - del;
								del /= 2.0;
							}
							// Keeps kn above the first component's triple pressure, half a step
							// clear of it.
							if (kn < activity.inletState.components[0].triplePressure) {
								kn = activity.inletState.components[0].triplePressure + (del / 2.0);
								del /= 2.0;
							}
							// Once del has been halved below 1e-5, about 34 halvings from 1e5, the
							// search ends by jumping ns to the limit, and the check after the loop
							// reports that as failure.
							if (del < 0.00001) {
								ns = activity.getResources().getInteger(R.integer.max_iterations);
							}
							ff = Math.abs(ff);
							ns++;
						}
						// Reached both by running out of passes and by the del cutoff; either way
						// kn is not used.
						if (ns >= activity.getResources().getInteger(R.integer.max_iterations)) {
							activity.errorMessage = "[P2 from Q, AE] " + activity.getResources().getString(R.string.errorcode3);
							return 1;
						}
						activity.outletPressure = kn;
						// Here the change is stored signed as P2 - P1, so it is zero or negative
						// when canProceed() is true, because the search holds kn at or below P1.
						activity.pressureChange = activity.outletPressure - activity.inletPressure;
						// The real outlet is flashed from the entered duty, not from w1, so the
						// efficiency affects only where P2 lands.
						activity.outletState.setPressureEnthalpy(activity.outletPressure, activity.inletState.enthalpy
								+ (qQ * activity.duty * activity.inletState.molarWeightMix()) / activity.flowRate, true);
						activity.outletTemperature = activity.outletState.temperature;
						activity.outletVaporFraction = activity.outletState.vaporFraction;
					} else if (!Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.efficiency)
							&& !Double.isNaN(activity.flowRate)) {
						// outlet pressure from outlet temperature and efficiency
						double del = 100000.0;
						double kn = activity.inletState.pressure;
						double ff = 1.0;
						// iterate on the outlet pressure
						int ns = 0;
						while (ff > 0.00001 && ns < activity.getResources().getInteger(R.integer.max_iterations)) {
							Jout.setPressureEntropy(kn, activity.inletState.entropy);
							// Turns the equal-entropy rise into a real rise. A rise of 40 at
							// efficiency 80 becomes 32 when canProceed() is true and 50 when it is
							// false; at 100 the rise is used unchanged.
							if (activity.efficiency < 100.0) {
								if (canProceed()) {
									Jout.enthalpy = activity.inletState.enthalpy
											+ ((Jout.enthalpy - activity.inletState.enthalpy) * activity.efficiency) / 100.0;
								}
								if (!canProceed()) {
									Jout.enthalpy = activity.inletState.enthalpy
											+ ((Jout.enthalpy - activity.inletState.enthalpy) / activity.efficiency) * 100.0;
								}
							}
							// Flashing at the scaled enthalpy gives the trial temperature that is
							// compared against T2.
							Jout.setPressureEnthalpy(kn, Jout.enthalpy, false);
							// reset the cache so the values are recomputed
							Jout.cacheCount = 0;
							ff = Jout.temperature - activity.outletTemperature;
							if (ff > 0.0) {
								kn -= ff * del;
							}
							if (ff < 0.0) {
								kn -= ff * del;
							}
							if (!canProceed() && kn < activity.inletState.pressure) {
								kn = activity.inletState.pressure + del;
								del /= 2.0;
							}
							if (canProceed() && kn > activity.inletState.pressure) {
								kn = activity.inletState.pressure - del;
								del /= 2.0;
							}
							if (kn < activity.inletState.components[0].triplePressure) {
								kn = activity.inletState.components[0].triplePressure + (del / 2.0);
								del /= 2.0;
							}
							if (del < 0.00001) {
								ns = activity.getResources().getInteger(R.integer.max_iterations);
							}
							ff = Math.abs(ff);
							ns++;
						}
						if (ns >= activity.getResources().getInteger(R.integer.max_iterations)) {
							activity.errorMessage = "[P2 from dH, G, AE] " + activity.getResources().getString(R.string.errorcode3);
							return 1;
						}
						// Jout holds the state from the last pass; its enthalpy and entropy are
						// refreshed before the duty uses them.
						Jout.updateEnthalpy();
						Jout.updateEntropy();
						// Duty follows from the real enthalpy rise at the converged pressure,
						// using the same molarWeightMix() and qQ factors.
						activity.duty = ((Jout.enthalpy - activity.inletState.enthalpy) / activity.inletState.molarWeightMix())
								* qQ * activity.flowRate;
						// w1 is backed out of the new duty with the same efficiency formulas as
						// the duty-first case.
						if (canProceed()) {
							w1 = (activity.duty / activity.flowRate) / activity.efficiency * 100;
						} else {
							w1 = activity.duty / activity.flowRate * activity.efficiency / 100.0;
						}
						activity.outletPressure = kn;
						activity.pressureChange = activity.outletPressure - activity.inletPressure;
						// The outlet is flashed from the converged P2 and the entered T2.
						activity.outletState.setPressureTemperature(activity.outletPressure, activity.outletTemperature);
						activity.outletVaporFraction = activity.outletState.vaporFraction;
					}
				}
			}
			// Populate remaining gaps
			if (!Double.isNaN(activity.outletPressure) && !Double.isNaN(activity.outletTemperature)
					&& !Double.isNaN(activity.inletPressure) && Double.isNaN(w1)) {
				if (!Double.isNaN(activity.duty) && !Double.isNaN(activity.flowRate)) {
					// The inlet enthalpy is the outlet enthalpy minus qQ times duty per flow times
					// the molar weight factor; w1 then follows from the equal-entropy outlet at
					// P2.
					activity.inletState.setPressureEnthalpy(activity.inletPressure, activity.outletState.enthalpy
							- (qQ * activity.duty * activity.inletState.molarWeightMix()) / activity.flowRate, true);
					activity.inletTemperature = activity.inletState.temperature;
					activity.inletVaporFraction = activity.inletState.vaporFraction;
					Jout.setPressureEntropy(activity.outletPressure, activity.inletState.entropy);
					w1 = (qQ * (Jout.enthalpy - activity.inletState.enthalpy)) / activity.inletState.molarWeightMix();
				} else if (!Double.isNaN(activity.efficiency)) {
					// With efficiency but no duty, the inlet entropy jT is searched until the
					// ratio of the equal-entropy rise to the real rise equals efficiency / 100.
					double deleS = 0.0;
					double deleSp = 0.0;
					// The starting guess for jT is the outlet entropy minus 1 / T2.
					double jT = activity.outletState.entropy - (1.0 / activity.outletState.temperature);
					double jH = activity.outletState.enthalpy;
					int nj = 0;
					double fg = 1.0;
					// iterate on the inlet entropy
					while (fg > 0.00001 && nj < activity.getResources().getInteger(R.integer.max_iterations)) {
						// deleS and deleSp are the enthalpies at jT on the outlet and inlet
						// pressures, while jH is the fixed real outlet enthalpy.
						Jout.setPressureEntropy(activity.outletPressure, jT);
						deleS = Jout.enthalpy;
						Jout.setPressureEntropy(activity.inletPressure, jT);
						deleSp = Jout.enthalpy;
						// reset the cache so the values are recomputed
						Jout.cacheCount = 0;
						double dels = (deleS - deleSp) / (jH - deleSp);
						// The ratio is inverted when qQ is negative, so it then compares the real
						// rise against the equal-entropy one.
						if (qQ < 0.0) {
							dels = 1.0 / dels;
						}
						// A ratio of 0.9 against efficiency 80 gives fg = 0.1, so jT drops by 0.3
						// under the fixed step factor 3.
						fg = dels - (activity.efficiency / 100.0);
						if (fg > 0.0) {
							jT -= 3.0 * fg;
						}
						if (fg < 0.0) {
							jT -= 3.0 * fg;
						}
						fg = Math.abs(fg);
						nj++;
					}
					if (nj >= activity.getResources().getInteger(R.integer.max_iterations)) {
						activity.errorMessage = "[T1, V1 from AE, dP] " + activity.getResources().getString(R.string.errorcode3);
						return 1;
					}
					// The last flash in the loop was at P1, so Jout holds the inlet state found
					// for jT.
					activity.inletTemperature = Jout.temperature;
					activity.inletVaporFraction = Jout.vaporFraction;
					w1 = (qQ * (deleS - deleSp)) / activity.inletState.molarWeightMix();
				}
			}
			// With duty, efficiency and flow all entered, a known w1 overrides the entered duty.
			// Efficiency 80, w1 20 and flow 2 give 80 * 20 / 100 * 2 = 32 when canProceed() is
			// true and 20 / 80 * 100 * 2 = 50 otherwise. Without w1, the inverse formulas derive
			// it.
			if (!Double.isNaN(activity.duty) && !Double.isNaN(activity.efficiency) && !Double.isNaN(activity.flowRate)) {
				if (!Double.isNaN(w1)) {
					if (canProceed()) {
						activity.duty = Math.abs((activity.efficiency * w1) / 100.0 * activity.flowRate);
					} else {
						activity.duty = Math.abs((w1 / activity.efficiency) * 100.0 * activity.flowRate);
					}
				} else {
					if (canProceed()) {
						w1 = Math.abs((activity.duty * 100.0) / activity.efficiency / activity.flowRate);
					} else {
						w1 = Math.abs((activity.duty / 100.0) * activity.efficiency / activity.flowRate);
					}
				}
			}
			// Each formula pair here is an exact inverse, so recomputing w1 from a duty just set
			// returns its absolute value. The abs calls make duty and w1 non-negative.
			if (!Double.isNaN(w1) && !Double.isNaN(activity.efficiency) && !Double.isNaN(activity.flowRate)) {
				if (Double.isNaN(activity.duty)) {
					if (canProceed()) {
						activity.duty = Math.abs((activity.efficiency * w1) / 100.0 * activity.flowRate);
					} else {
						activity.duty = Math.abs((w1 / activity.efficiency) * 100.0 * activity.flowRate);
					}
				} else {
					if (canProceed()) {
						w1 = Math.abs((activity.duty * 100.0) / activity.efficiency / activity.flowRate);
					} else {
						w1 = Math.abs((activity.duty / 100.0) * activity.efficiency / activity.flowRate);
					}
				}
			}
			// Efficiency from w1, duty and flow: duty 32, flow 2 and w1 20 give 80 when
			// canProceed() is true, and w1 20, duty 50 and flow 2 give 80 otherwise.
			if (!Double.isNaN(w1) && !Double.isNaN(activity.duty) && Double.isNaN(activity.efficiency)
					&& !Double.isNaN(activity.flowRate)) {
				if (canProceed()) {
					activity.efficiency = Math.abs(((activity.duty / activity.flowRate) / w1) * 100.0);
				} else {
					activity.efficiency = Math.abs((w1 / activity.duty) * activity.flowRate * 100.0);
				}
			}
			// Flow from the same relations: 32 / 20 / 80 * 100 = 2 when canProceed() is true, and
			// 50 / 20 * 80 / 100 = 2 otherwise.
			if (!Double.isNaN(w1) && !Double.isNaN(activity.duty) && !Double.isNaN(activity.efficiency)
					&& Double.isNaN(activity.flowRate)) {
				if (canProceed()) {
					activity.flowRate = ((activity.duty / w1) / activity.efficiency) * 100.0;
				} else {
					activity.flowRate = ((activity.duty / w1) * activity.efficiency) / 100.0;
				}
			}
			if (!Double.isNaN(activity.inletPressure) && Double.isNaN(activity.inletTemperature)
					&& Double.isNaN(activity.inletVaporFraction) && !Double.isNaN(activity.outletPressure)
					&& !Double.isNaN(activity.duty) && !Double.isNaN(activity.flowRate)) {
				// An inlet known only by pressure is flashed from the outlet enthalpy less qQ
				// times duty per flow, scaled by the molar weight factor.
				activity.inletState.enthalpy = activity.outletState.enthalpy
						- (qQ * activity.duty / activity.flowRate) * activity.inletState.molarWeightMix();
				activity.inletState
						.setPressureEnthalpy(activity.inletPressure, activity.inletState.enthalpy, true);
				// read back the flashed state
				activity.inletTemperature = activity.inletState.temperature;
				activity.inletVaporFraction = activity.inletState.vaporFraction;
			}
			if (!Double.isNaN(activity.outletPressure) && Double.isNaN(activity.outletTemperature)
					&& Double.isNaN(activity.outletVaporFraction) && !Double.isNaN(activity.inletPressure)
					&& !Double.isNaN(activity.duty) && !Double.isNaN(activity.flowRate)) {
				// Mirror case for an outlet known only by pressure, adding the same shift to the
				// inlet enthalpy.
				activity.outletState.enthalpy = activity.inletState.enthalpy
						+ (qQ * activity.duty / activity.flowRate) * activity.inletState.molarWeightMix();
				activity.outletState.setPressureEnthalpy(activity.outletPressure, activity.outletState.enthalpy, true);
				// read back the flashed state
				activity.outletTemperature = activity.outletState.temperature;
				activity.outletVaporFraction = activity.outletState.vaporFraction;
			}
			// infer duty and efficiency from the other values
			if (Double.isNaN(activity.duty) && Double.isNaN(activity.efficiency) && !Double.isNaN(w1)
					&& !Double.isNaN(activity.outletPressure) && !Double.isNaN(activity.outletTemperature)
					&& !Double.isNaN(activity.flowRate)) {
				// With neither duty nor efficiency entered, duty is the absolute real enthalpy
				// rise per molar weight factor times flow, and efficiency then follows from it and
				// w1.
				activity.duty = Math.abs(((activity.outletState.enthalpy - activity.inletState.enthalpy)
						/ activity.inletState.molarWeightMix()) * activity.flowRate);
				if (canProceed()) {
					activity.efficiency = Math.abs((activity.duty / activity.flowRate) / w1 * 100.0);
				} else {
					activity.efficiency = Math.abs((w1 / activity.duty) * activity.flowRate * 100.0);
				}
			}
			return 0;
		}
	}

}
