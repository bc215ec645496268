/*
 * Completes a heating or cooling step with an optional pressure drop in place on the shared
 * activity, NaN marking values not entered. call() rejects over-specified streams, derives P1,
 * flashes the inlet and sets P2 from P1 and the drop. It flashes the outlet when it has a
 * temperature or a vapor fraction. Flow or duty then follows from the enthalpy difference, or the
 * end without temperature and vapor fraction is flashed from the other end's enthalpy shifted by
 * duty over flow. Anything else is reported as under-specified.
 */
package com.valritor.thermodroidfree;

import com.garrivia.R;

/**
 * Completes the inlet and outlet states, duty and flow of a heating or cooling step with a
 * pressure drop from the values entered.
 * Returns 0 on success, or 1 with an error message set on the activity.
 */
final class PartialSolver extends CalcTask {

	final ThermodroidActivity activity;

	PartialSolver(ThermodroidActivity mActivity, VisElementDialog progDialog) {
		super(mActivity, progDialog);
		activity = mActivity;
	}

	@Override
	public final Object call() {

		activity.inletState = activity.newMixture();
		activity.outletState = activity.newMixture();

		// Reject a fully specified inlet or outlet stream
		if ((!Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.inletPressure)
				&& !Double.isNaN(activity.inletVaporFraction))
				|| (!Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.outletPressure)
						&& !Double.isNaN(activity.outletVaporFraction))) {
			activity.errorMessage = activity.getResources().getString(R.string.overspecified);
			return 1;
		}
		// determine pressure
		if (Double.isNaN(activity.inletPressure) && !Double.isNaN(activity.pressureChange)
				&& !Double.isNaN(activity.outletPressure)) {
			// P1 = P2 + drop, only when P1 was not entered.
			activity.inletPressure = activity.outletPressure + activity.pressureChange;
		}
		// determine inlet state
		if (!Double.isNaN(activity.inletTemperature) || !Double.isNaN(activity.inletVaporFraction)) {
			if (Double.isNaN(activity.inletVaporFraction)) {
				if (!Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.inletPressure)) {
					// calculate vapor fraction
					activity.inletState.setPressureTemperature(activity.inletPressure, activity.inletTemperature);
					activity.inletVaporFraction = activity.inletState.vaporFraction;
				}
			} else if (activity.inletVaporFraction == 0.0 && !Double.isNaN(activity.inletTemperature)
					&& !Double.isNaN(activity.inletPressure)) {
				// A vapor fraction of exactly 0 with T1 and P1 known is replaced by the result of
				// the P,T flash; this can occur only when P1 was derived above.
				activity.inletState.setPressureTemperature(activity.inletPressure, activity.inletTemperature);
				activity.inletVaporFraction = activity.inletState.vaporFraction;
			} else if (!Double.isNaN(activity.inletPressure)) {
				// Any other vapor fraction with P1 known fixes the inlet, and T1 is taken from the
				// flash.
				activity.inletState.setPressureVapor(activity.inletPressure, activity.inletVaporFraction, true);
				activity.inletTemperature = activity.inletState.temperature;
			} else {
				// A vapor fraction without a pressure needs T1; otherwise the input is
				// under-specified.
				if (Double.isNaN(activity.inletTemperature)) {
					activity.errorMessage = activity.getResources().getString(R.string.underspecified);
					return 1;
				}
				// pressure from temperature and vapor fraction
				activity.inletState.setTemperatureVapor(activity.inletTemperature, activity.inletVaporFraction);
				activity.inletPressure = activity.inletState.pressure;
			}
		}
		// pressure P2
		if (Double.isNaN(activity.inletPressure) || Double.isNaN(activity.pressureChange)) {
			// P1 is required from here on. Without a drop the outlet sits at P1 with a drop of 0,
			// replacing any entered P2; otherwise P2 = P1 - drop.
			if (Double.isNaN(activity.inletPressure)) {
				activity.errorMessage = activity.getResources().getString(R.string.underspecified);
				return 1;
			}
			// assume no pressure change
			activity.outletPressure = activity.inletPressure;
			activity.pressureChange = 0.0;
		} else {
			activity.outletPressure = activity.inletPressure - activity.pressureChange;
		}
		// determine state of resulting stream
		if (!Double.isNaN(activity.outletTemperature) || !Double.isNaN(activity.outletVaporFraction)) {
			// Temperature alone pairs with P2; when a vapor fraction is known it wins, and T2 is
			// taken from the flash.
			if (!Double.isNaN(activity.outletTemperature) && Double.isNaN(activity.outletVaporFraction)) {
				activity.outletState.setPressureTemperature(activity.outletPressure, activity.outletTemperature);
				activity.outletVaporFraction = activity.outletState.vaporFraction;
			} else {
				activity.outletState.setPressureVapor(activity.outletPressure, activity.outletVaporFraction, true);
				activity.outletTemperature = activity.outletState.temperature;
			}
			// flow from duty, or duty from flow
			if (!Double.isNaN(activity.duty) && !Double.isNaN(activity.inletTemperature)
					&& !Double.isNaN(activity.inletVaporFraction)) {
				// Duty is tested first and returns at once, so an entered flow is overwritten when
				// duty is also given. Duty 10, enthalpy rise 5 and molar weight factor 2 give a
				// flow of 4.
				activity.flowRate = (activity.duty / (activity.outletState.enthalpy - activity.inletState.enthalpy))
						* activity.inletState.molarWeightMix();
				return 0;
			}
			if (!Double.isNaN(activity.flowRate) && !Double.isNaN(activity.inletTemperature)
					&& !Double.isNaN(activity.inletVaporFraction)) {
				// The inverse case: flow 4, rise 5 and factor 2 give duty 10. Both paths need T1
				// and the inlet vapor fraction, so the inlet has been flashed.
				activity.duty = (activity.flowRate * (activity.outletState.enthalpy - activity.inletState.enthalpy))
						/ activity.inletState.molarWeightMix();
				return 0;
			}
		}
		if (Double.isNaN(activity.inletTemperature) && Double.isNaN(activity.inletVaporFraction)
				&& !Double.isNaN(activity.duty) && !Double.isNaN(activity.flowRate)
				&& !Double.isNaN(activity.inletPressure) && !Double.isNaN(activity.outletVaporFraction)) {
			// find inlet state from the outlet enthalpy
			activity.inletState.enthalpy = activity.outletState.enthalpy
					- (activity.duty / activity.flowRate) * activity.outletState.molarWeightMix();
			// An inlet known only by pressure takes the outlet enthalpy less duty per flow times
			// the outlet state's molar weight factor. This needs the outlet vapor fraction, so the
			// outlet has been flashed.
			activity.inletState
					.setPressureEnthalpy(activity.inletPressure, activity.inletState.enthalpy, true);
			activity.inletTemperature = activity.inletState.temperature;
			activity.inletVaporFraction = activity.inletState.vaporFraction;
			return 0;
		} else if (Double.isNaN(activity.outletTemperature) && Double.isNaN(activity.outletVaporFraction)
				&& !Double.isNaN(activity.outletPressure) && !Double.isNaN(activity.duty)
				&& !Double.isNaN(activity.flowRate) && !Double.isNaN(activity.inletVaporFraction)) {
			// find outlet state from the inlet enthalpy
			activity.outletState.enthalpy = activity.inletState.enthalpy
					+ (activity.duty / activity.flowRate) * activity.inletState.molarWeightMix();
			// An outlet known only by pressure is flashed at P2 from the inlet enthalpy plus duty
			// per flow times the inlet state's factor.
			activity.outletState.setPressureEnthalpy(activity.outletPressure, activity.outletState.enthalpy, true);
			activity.outletTemperature = activity.outletState.temperature;
			activity.outletVaporFraction = activity.outletState.vaporFraction;
			return 0;
		}
		// Every combination not handled above ends here as under-specified.
		activity.errorMessage = activity.getResources().getString(R.string.underspecified);
		return 1;
	}

}
