/*
 * Completes a constant-enthalpy step in place on the shared activity, where NaN in a field marks a
 * value not entered. call() first rejects a stream given with all three of temperature, pressure
 * and vapor fraction. It then fixes the inlet pressure and flashes the inlet from any two known
 * properties. Next it fixes the outlet pressure or the pressure change and flashes the outlet the
 * same way. The end still missing a property takes the other end's enthalpy and is flashed from it
 * with its known temperature or pressure, and each result is written back into the activity fields
 * and into inletState and outletState.
 */
package com.valritor.thermodroidfree;

import com.garrivia.R;

/**
 * Completes the inlet and outlet states and the pressure drop of a constant-enthalpy step
 * from the values entered.
 * Returns 0 on success, or 1 with an error message set on the activity.
 */
final class ConsistencySolver extends CalcTask {

	final ThermodroidActivity activity;

	ConsistencySolver(ThermodroidActivity mActivity, VisElementDialog progDialog) {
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
		// determine pressure P1
		if (!Double.isNaN(activity.pressureChange) && !Double.isNaN(activity.outletPressure)) {
			// P1 = P2 + drop, so an outlet at 2.0 with a drop of 0.5 gives an inlet at 2.5. This
			// runs before the inlet flash so that a derived P1 can pair with a single entered
			// inlet property.
			activity.inletPressure = activity.outletPressure + activity.pressureChange;
		}
		// determine inlet state
		if (!Double.isNaN(activity.inletTemperature)) {
			// Temperature with vapor fraction takes precedence: the pressure is then read from the
			// flash, and a P1 derived above is overwritten.
			if (!Double.isNaN(activity.inletVaporFraction)) {
				activity.inletState.setTemperatureVapor(activity.inletTemperature, activity.inletVaporFraction);
				activity.inletPressure = activity.inletState.pressure;
			} else if (!Double.isNaN(activity.inletPressure)) {
				activity.inletState.setPressureTemperature(activity.inletPressure, activity.inletTemperature);
				activity.inletVaporFraction = activity.inletState.vaporFraction;
			}
		}
		// Without a temperature, pressure plus vapor fraction fixes the inlet and yields T1.
		if (Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.inletPressure)
				&& !Double.isNaN(activity.inletVaporFraction)) {
			activity.inletState.setPressureVapor(activity.inletPressure, activity.inletVaporFraction, true);
			activity.inletTemperature = activity.inletState.temperature;
		}
		// determine pressure P2
		if (!Double.isNaN(activity.pressureChange) && !Double.isNaN(activity.inletPressure)) {
			// Repeated after the inlet flash because P1 may only now be known from temperature and
			// vapor fraction; an inlet at 3.0 with a drop of 0.5 gives an outlet at 2.5.
			activity.outletPressure = activity.inletPressure - activity.pressureChange;
		}
		if (Double.isNaN(activity.pressureChange) && !Double.isNaN(activity.inletPressure)
				&& !Double.isNaN(activity.outletPressure)) {
			// With no drop entered it is the plain difference, e.g. 3.0 - 2.5 = 0.5.
			activity.pressureChange = activity.inletPressure - activity.outletPressure;
		}
		// determine state of resulting stream
		if (!Double.isNaN(activity.outletTemperature)) {
			if (!Double.isNaN(activity.outletVaporFraction)) {
				activity.outletState.setTemperatureVapor(activity.outletTemperature, activity.outletVaporFraction);
				activity.outletPressure = activity.outletState.pressure;
			} else if (!Double.isNaN(activity.outletPressure)) {
				activity.outletState.setPressureTemperature(activity.outletPressure, activity.outletTemperature);
				activity.outletVaporFraction = activity.outletState.vaporFraction;
			}
		}
		if (Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.outletPressure)
				&& !Double.isNaN(activity.outletVaporFraction)) {
			activity.outletState.setPressureVapor(activity.outletPressure, activity.outletVaporFraction, true);
			activity.outletTemperature = activity.outletState.temperature;
		}
		// fill in the remaining end at the same enthalpy
		if (!Double.isNaN(activity.outletTemperature) && Double.isNaN(activity.outletVaporFraction)
				&& Double.isNaN(activity.outletPressure) && !Double.isNaN(activity.inletTemperature)
				&& !Double.isNaN(activity.inletPressure)) {
			// outlet from its temperature and the inlet enthalpy
			activity.outletState.enthalpy = activity.inletState.enthalpy;
			// Taken when the outlet has only a temperature and the inlet has both temperature and
			// pressure. It returns at once, so the later branches never see this case.
			activity.outletState.setTemperatureEnthalpy(activity.outletTemperature, activity.outletState.enthalpy);
			activity.outletPressure = activity.outletState.pressure;
			activity.pressureChange = activity.inletPressure - activity.outletPressure;
			activity.outletVaporFraction = activity.outletState.vaporFraction;
			return 0;
		} else if (!Double.isNaN(activity.inletTemperature) && Double.isNaN(activity.inletVaporFraction)
				&& Double.isNaN(activity.inletPressure) && !Double.isNaN(activity.outletTemperature)
				&& !Double.isNaN(activity.outletPressure)) {
			// inlet from its temperature and the outlet enthalpy
			activity.inletState.enthalpy = activity.outletState.enthalpy;
			// Reached when T1 is the only inlet property while the outlet was flashed from T2 and
			// P2; P1 and the inlet vapor fraction are read back from this flash.
			activity.inletState.setTemperatureEnthalpy(activity.inletTemperature, activity.inletState.enthalpy);
			activity.inletPressure = activity.inletState.pressure;
			activity.inletVaporFraction = activity.inletState.vaporFraction;
			activity.pressureChange = activity.inletPressure - activity.outletPressure;
			return 0;
		} else if (!Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.outletVaporFraction)
				|| Double.isNaN(activity.inletTemperature) || Double.isNaN(activity.inletPressure)
				|| Double.isNaN(activity.outletPressure)) {
			// Inside this branch, both ends having temperature and vapor fraction leaves no free
			// value, so that case is reported as over-specified before the under-specified test.
			if (!Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.inletVaporFraction)
					&& !Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.outletVaporFraction)) {
				activity.errorMessage = activity.getResources().getString(R.string.overspecified);
				return 1;
			}
			// Past this test P1, T2 and P2 are known and the inlet lacks a temperature or a vapor
			// fraction, so the inlet is flashed from P1 and the outlet enthalpy.
			if ((!Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.inletVaporFraction))
					|| Double.isNaN(activity.outletTemperature) || Double.isNaN(activity.outletPressure)
					|| Double.isNaN(activity.inletPressure)) {
				activity.errorMessage = activity.getResources().getString(R.string.underspecified);
				return 1;
			}
			// inlet from its pressure and the outlet enthalpy
			activity.inletState.enthalpy = activity.outletState.enthalpy;
			activity.inletState.setPressureEnthalpy(activity.inletPressure, activity.inletState.enthalpy, true);
			activity.inletTemperature = activity.inletState.temperature;
			activity.inletVaporFraction = activity.inletState.vaporFraction;
		} else {
			// outlet from its pressure and the inlet enthalpy
			activity.outletState.enthalpy = activity.inletState.enthalpy;
			// Reached only when T1, P1 and P2 are known, the outlet lacks temperature or vapor
			// fraction, and neither earlier branch matched.
			activity.outletState.setPressureEnthalpy(activity.outletPressure, activity.outletState.enthalpy, true);
			activity.outletTemperature = activity.outletState.temperature;
			activity.outletVaporFraction = activity.outletState.vaporFraction;
			return 0;
		}
		// Success path for the inlet flash in the third branch, which has no return of its own.
		return 0;
	}

}
