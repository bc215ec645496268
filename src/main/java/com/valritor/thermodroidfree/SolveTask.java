/*
 * Solves a compressor problem through fields on the activity, where NaN marks an unknown value. It
 * clamps and derives inputs, fixes the inlet and outlet states, and computes the reversible
 * isothermal work W. It then finds either the isothermal efficiency for a given stage count or the
 * smallest stage count that reaches a given efficiency, with intercooling to minTemperature
 * between stages. Last, it fills in power, flow and missing states. It returns 1 with errorMessage
 * set on any failure and 0 otherwise, and results are written back into the activity's fields.
 */
package com.valritor.thermodroidfree;

import com.garrivia.R;

final class SolveTask extends CalcTask {
	final ThermodroidActivity activity;
	
	SolveTask(ThermodroidActivity activity, VisElementDialog dialog) {
		super(activity, dialog);
		this.activity = activity;
	}

	@Override
	public final Object call()  {
		// NaN means W is not yet known; each later block tests this before using or deriving it.
		double W = Double.NaN;
		activity.inletState = activity.newMixture();
		activity.outletState = activity.newMixture();
		
		// Adiabatic efficiency is the one input that is always required.
		if (Double.isNaN(activity.adiabaticEfficiency)) {
			activity.errorMessage = activity.getResources().getString(R.string.AEisNan);
			return 1;
		}
		// Clamped to the 30 to 100 percent range, so 120 becomes 100 and 10 becomes 30.
		if (activity.adiabaticEfficiency > 100.0)
			activity.adiabaticEfficiency = 100.0;
		if (activity.adiabaticEfficiency < 30.0)
			activity.adiabaticEfficiency = 30.0;
		
		// Signs are dropped so pressure rise and power are handled as magnitudes from here on.
		if (!Double.isNaN(activity.pressureRise) && activity.pressureRise < 0.0)
			activity.pressureRise = -activity.pressureRise;
		if (!Double.isNaN(activity.power) && activity.power < 0.0)
			activity.power = -activity.power;
		
		// Clamped to 1 to 100 percent only when given; an unknown value stays NaN so it can be
		// solved for below.
		if (!Double.isNaN(activity.isothermalEfficiency)) {
			if (activity.isothermalEfficiency > 100.0)
				activity.isothermalEfficiency = 100.0;
			if (activity.isothermalEfficiency < 1.0)
				activity.isothermalEfficiency = 1.0;
		}
		
		// A given rise takes precedence over a given inlet pressure: outlet 5 and rise 4 overwrite
		// the inlet pressure with 1.
		if (!Double.isNaN(activity.pressureRise) && !Double.isNaN(activity.outletPressure)) {
			activity.inletPressure = activity.outletPressure - activity.pressureRise;
		}
		
		// Temperature and pressure fix the inlet state, and its vapor fraction replaces any
		// entered one.
		if (!Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.inletPressure)) {
			activity.inletState.setPressureTemperature(activity.inletPressure, activity.inletTemperature);
			activity.inletVaporFraction = activity.inletState.vaporFraction;
		}
		
		// Without a temperature, pressure plus vapor fraction fixes the state and the temperature
		// is read back from it.
		if (Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.inletPressure) && !Double.isNaN(activity.inletVaporFraction)) {
			activity.inletState.setPressureVapor(activity.inletPressure, activity.inletVaporFraction, true);
			activity.inletTemperature = activity.inletState.temperature;
		}
		if (!Double.isNaN(activity.pressureRise) && !Double.isNaN(activity.inletPressure)) {
			activity.outletPressure = activity.inletPressure + activity.pressureRise;
			if (activity.outletPressure < activity.inletPressure) {
				activity.errorMessage = activity.getResources().getString(R.string.errorP2lessP1);
				return 1;
			}
		}
		// The rise is derived only when it was not given; an outlet below the inlet gives a
		// negative rise and an error.
		if (Double.isNaN(activity.pressureRise) && !Double.isNaN(activity.inletPressure) && !Double.isNaN(activity.outletPressure)) {
			activity.pressureRise = activity.outletPressure - activity.inletPressure;
			if (activity.pressureRise < 0.0) {
				activity.errorMessage = activity.getResources().getString(R.string.errorNegdP);
				return 1;
			}
		}
		
		// Start by assuming outlet temperature = inlet temperature.
		activity.outletTemperature = activity.inletTemperature;
		
		// If minimum temperature is specified and it is higher than inlet temperature,
		// then outlet temperature is specified.
		if (!Double.isNaN(activity.minTemperature) && activity.minTemperature > activity.inletTemperature) {
			// minTemperature is the temperature gas is cooled to after each stage in the loops
			// below; otherwise it falls back to the inlet temperature.
			activity.outletTemperature = activity.minTemperature;
		} else {
			activity.minTemperature = activity.inletTemperature;
		}
		
		// Now that outlet temperature is fixed, calculate outlet
		// vapor fraction.
		
		if (!Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.outletPressure)) {
			// This state is also the source for the outlet temperature read in the final block.
			activity.outletState.setPressureTemperature(activity.outletPressure, activity.outletTemperature);
			activity.outletVaporFraction = activity.outletState.vaporFraction;
		}
		
		EosMixture curr, prev;
		// prev ends up as the outlet-pressure state at the inlet temperature, the end point of
		// isothermal compression.
		prev = activity.newMixture();
		if (!Double.isNaN(activity.inletPressure) && !Double.isNaN(activity.inletTemperature) && !Double.isNaN(activity.outletPressure)) {
			// Reversible isothermal work from inlet to outlet pressure at the inlet temperature.
			prev.setPressureTemperature(activity.outletPressure, activity.inletState.temperature);
			// Reversible isothermal work T*(S1 - S2) - (H1 - H2), both states at the inlet
			// temperature; it is divided by molarWeightMix(), so later efficiency formulas multiply
			// it back.
			W = activity.inletState.temperature * (activity.inletState.entropy - prev.entropy) - (activity.inletState.enthalpy - prev.enthalpy);
			W /= activity.inletState.molarWeightMix();
			// At this point outletTemperature was just set from the inlet temperature or
			// minTemperature, so a known flow clears power and the final block recomputes it from
			// W.
			if (!Double.isNaN(activity.outletTemperature) && !Double.isNaN(activity.flowRate)) {
				activity.power = Double.NaN;
			}
		}
		// W per unit flow and power are linked through the efficiency in percent: power 1000,
		// efficiency 80 and flow 2 give W = 1000 / 100 * 80 / 2 = 400.
		if (!Double.isNaN(activity.power) && !Double.isNaN(activity.isothermalEfficiency) && !Double.isNaN(activity.flowRate)) {
			if (Double.isNaN(W))
				W = activity.power / 100.0 * activity.isothermalEfficiency / activity.flowRate;
			else
				activity.power = (W / activity.isothermalEfficiency * 100.0) * activity.flowRate;
		}
		// Isothermal efficiency for a given number of stages.
		if (Double.isNaN(activity.isothermalEfficiency)) {
			// A solve needs either a stage count or an isothermal efficiency, so having neither is
			// an error.
			if (Double.isNaN(activity.stageCount)) {
				activity.errorMessage = activity.getResources().getString(R.string.errorNSisNan);
				return 1;
			}
			if (Double.isNaN(W)) {
				activity.errorMessage = activity.getResources().getString(R.string.underspecified);
				return 1;
			}
			// Clamped to 1 to 10 and then rounded; Math.rint rounds halves to even, so 2.6 gives 3
			// and 2.5 gives 2.
			if (activity.stageCount > 10) {
				activity.stageCount = 10;
			}
			if (activity.stageCount < 1) {
				activity.stageCount = 1;
			}
			int np = (int)Math.rint(activity.stageCount);
			if (activity.stageCount != np) {
				activity.stageCount = np;
			}
			double he;
			double[] H = new double[np + 1];
			double[] HE = new double[np];
			double[] P = new double[np + 1];
			double[] S = new double[np + 1];
			double[] Q = new double[np];
			curr = activity.newMixture();
			// Each stage has the same pressure ratio: inlet 1, outlet 8 and 3 stages give a ratio
			// of 2 and pressures 1, 2, 4, 8.
			he = Math.pow(activity.outletPressure / activity.inletPressure, 1.0 / activity.stageCount);
			P[0] = activity.inletPressure;
			H[0] = activity.inletState.enthalpy;
			S[0] = activity.inletState.entropy;
			for (int i = 1; i < np + 1; i++) {
				P[i] = P[i - 1] * he;
			}
			double stageWork = 0.0;
			// Each stage compresses isentropically from the previous entropy, and the enthalpy
			// rise is divided by the adiabatic efficiency; an isentropic rise of 50 at 80 percent
			// gives 62.5. The gas is then cooled to minTemperature at the new pressure, and that
			// state starts the next stage.
			for (int j = 0; j < np; j++) {
				curr.setPressureEntropy(P[j + 1], S[j]);
				Q[j] = (curr.enthalpy - H[j]) / activity.adiabaticEfficiency * 100.0;
				stageWork += Q[j];
				HE[j] = H[j] + Q[j];
				curr.setPressureTemperature(P[j + 1], activity.minTemperature);
				H[j + 1] = curr.enthalpy;
				S[j + 1] = curr.entropy;
				curr.reset();
			}
			// Ratio of isothermal to summed stage work, in percent; molarWeightMix() undoes the
			// scaling of W.
			activity.isothermalEfficiency = W / stageWork * activity.inletState.molarWeightMix() * 100.0;
		}

		if (Double.isNaN(activity.stageCount)) {
			if (Double.isNaN(activity.isothermalEfficiency)) {
				activity.errorMessage = activity.getResources().getString(R.string.errorNSisNan);
				return 1;
			}
			if (Double.isNaN(W)) {
				activity.errorMessage = activity.getResources().getString(R.string.underspecified);
				return 1;
			}
			// Find the smallest number of stages that reaches the isothermal efficiency;
			// if ten stages are not enough, adjust the stage efficiency and try again.
			curr = activity.newMixture();
			// flag3 keeps the search running, flag2 records success, and Ene and eenl1 hold the
			// previous adiabatic efficiency and the efficiency it reached.
			int flag3 = 1;
			double Ene = 0.0;
			double eenl1 = 0.0;
			int flag2 = 0;
			while (flag3 != 0) {
				double he = 0.0;
				int np = 1;
				double[] ITE = new double[10 + 1];
				// Stage counts from 1 upward are tried until the target is reached. The loop
				// increments np after the last trial, which is why the success branch steps it
				// back by one. ITE keeps the efficiency reached for each count.
				for (; np < 10 && he < activity.isothermalEfficiency; np++) {
					double[] H = new double[np + 1];
					double[] HE = new double[np];
					double[] P = new double[np + 1];
					double[] S = new double[np + 1];
					double[] Q = new double[np];
					double hee = Math.pow(activity.outletPressure / activity.inletPressure, 1.0 / np);
					P[0] = activity.inletPressure;
					H[0] = activity.inletState.enthalpy;
					S[0] = activity.inletState.entropy;
					for (int j = 1; j < np + 1; j++)
						P[j] = P[j - 1] * hee;
					double stageWork = 0.0;
					for (int j = 0; j < np; j++) {
						curr.setPressureEntropy(P[j + 1], S[j]);
						Q[j] = (curr.enthalpy - H[j]) / activity.adiabaticEfficiency * 100.0;
						stageWork += Q[j];
						HE[j] = H[j] + Q[j];
						curr.setPressureTemperature(P[j + 1], activity.minTemperature);
						H[j + 1] = curr.enthalpy;
						S[j + 1] = curr.entropy;
						curr.reset();
					}
					he = 100.0 * (W / stageWork * activity.inletState.molarWeightMix());
					ITE[np] = he;
				}
				// If nine stage counts fall short of the target, adiabatic efficiency is then
				// moved on activity, where the change stays, and the search repeats.
				if (he < activity.isothermalEfficiency) {
					// On the first miss the adiabatic efficiency is raised by one point.
					if (eenl1 == 0.0) {
						Ene = activity.adiabaticEfficiency;
						activity.adiabaticEfficiency = activity.adiabaticEfficiency + 1.0;
					} else {
						// Later misses take half a secant step from the last two trials, with
						// magnitude at least 0.5. For example, a move from 80 to 81 that lifted
						// the efficiency from 60 to 62 toward a target of 70 gives hi 0.5, a step
						// of 2, and a new value of 83.
						double hi = (activity.adiabaticEfficiency - Ene) / (he - eenl1);
						Ene = activity.adiabaticEfficiency;
						double shi = hi * (activity.isothermalEfficiency - he) * 0.5;
						if (shi < 0.5 && shi > 0.0)
							shi = 0.5;
						if (shi < 0.0 && shi > -0.5)
							shi = -0.5;
						activity.adiabaticEfficiency = activity.adiabaticEfficiency + shi;
						if ((activity.adiabaticEfficiency > 100.0) && (shi > 1.0))
							activity.adiabaticEfficiency = activity.adiabaticEfficiency + 1.0;
					}
					// The search gives up once the adiabatic efficiency reaches 100 or falls to 5,
					// leaving flag2 at 0.
					if (activity.adiabaticEfficiency >= 100.0)
						flag3 = 0;
					if (activity.adiabaticEfficiency <= 5.0)
						flag3 = 0;
					eenl1 = he;
					flag2 = 0;
				} else {
					// The stage count that first met the target is kept, along with the efficiency
					// it actually reached.
					activity.stageCount = np - 1;
					np--;
					activity.isothermalEfficiency = ITE[np];
					flag3 = 0;
					flag2 = 1;
				}
			}
			if (flag2 == 0) {
				activity.errorMessage = "[Nstage, ITE, AEst] " + activity.getResources().getString(R.string.errorcode3);
				return 1;
			}
		}
		// Now calculate all unknowns we can.
		if (!Double.isNaN(W) && !Double.isNaN(activity.isothermalEfficiency) && !Double.isNaN(activity.flowRate)) {
			if (Double.isNaN(activity.power)) {
				activity.power = W / activity.isothermalEfficiency * 100.0 * activity.flowRate;
			} else {
				W = activity.power / 100.0 * activity.isothermalEfficiency / activity.flowRate;
			}
		}
		if (!Double.isNaN(W) && !Double.isNaN(activity.power) && Double.isNaN(activity.isothermalEfficiency) && !Double.isNaN(activity.flowRate)) {
			activity.isothermalEfficiency = W / activity.power * activity.flowRate * 100.0;
		}
		// Flow from power: power 1000, W 400 and efficiency 80 give 1000 / 400 * 80 / 100 = 2.
		if (!Double.isNaN(W) && !Double.isNaN(activity.power) && !Double.isNaN(activity.isothermalEfficiency) && Double.isNaN(activity.flowRate)) {
			activity.flowRate = activity.power / W * activity.isothermalEfficiency / 100.0;
		}
		// Fill in missing inlet and outlet states.
		if (!Double.isNaN(activity.inletPressure) && Double.isNaN(activity.inletTemperature) && Double.isNaN(activity.inletVaporFraction) &&
				!Double.isNaN(activity.outletPressure) && !Double.isNaN(activity.power) && !Double.isNaN(activity.flowRate)) {
			// An inlet state that is still unknown takes the outlet state's temperature at the
			// inlet pressure.
			activity.inletState.setPressureTemperature(activity.inletPressure, activity.outletState.temperature);
			activity.inletTemperature = activity.inletState.temperature;
			activity.inletVaporFraction = activity.inletState.vaporFraction;
		}
		if (!Double.isNaN(activity.outletPressure) && Double.isNaN(activity.outletTemperature) && Double.isNaN(activity.outletVaporFraction) &&
				!Double.isNaN(activity.inletPressure) && !Double.isNaN(activity.power) && !Double.isNaN(activity.flowRate)) {
			// The outlet temperature is taken from the inlet state at the outlet pressure, and
			// minTemperature is set to match it.
			activity.outletState.setPressureTemperature(activity.outletPressure, activity.inletState.temperature);
			activity.outletTemperature = activity.outletState.temperature;
			activity.minTemperature = activity.outletState.temperature;
			activity.outletVaporFraction = activity.outletState.vaporFraction;
		}
		return 0;
	}
}
