/*
 * Solves the mixture state from the property pair chosen in an option dialog. The clicked index
 * picks the pair and the inputs come from activity.settings. The EosMixture from getMixture() is
 * solved, its derivatives updated and its state copied back with setFromMix, and the two input
 * fields are reset with setFieldState(..., 0). Index 4 (temperature and volume) is solved inline,
 * using a state cache, a phase test against saturated volumes and an iterative pressure search for
 * liquid. Every other index calls one mixture setter.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

import com.garrivia.R;

final class SolveOptionListener
	implements android.content.DialogInterface.OnClickListener
{

	final ThermodroidActivity activity;

	SolveOptionListener(ThermodroidActivity a)
	{
		activity = a;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Index map: 0 T-P, 1 T-x, 2 P-x, 3 P-h, 4 T-v, 5 T-h, 6 T-s, 7 P-s. The values are
		// distinct, so at most one branch runs per click.
		if(which == 7)
		// Pressure and entropy
		{
			// A null mixture ends the click at once, skipping dismiss, so the dialog stays open.
			EosMixture m = activity.getMixture();
			if(m == null){ return;
			}
			
			// Specific entropy is scaled by molarWeightMix() before solving. Enthalpy and volume
			// below are scaled the same way.
			m.setPressureEntropy(activity.settings.pressure, activity.settings.entropy * m.molarWeightMix());
			m.updateDerivatives();
			activity.setFromMix(m);
			ThermodroidActivity.setFieldState(activity.pEdit, 0);
			ThermodroidActivity.setFieldState(activity.sEdit, 0);
		}
		// Pressure and enthalpy
		if(which == 3)
		{
			EosMixture m = activity.getMixture();
			if(m == null){ return;
			}
			m.setPressureEnthalpy(activity.settings.pressure, activity.settings.enthalpy * m.molarWeightMix(), true);
			m.updateDerivatives();
			activity.setFromMix(m);
			ThermodroidActivity.setFieldState(activity.pEdit, 0);
			ThermodroidActivity.setFieldState(activity.hEdit, 0);
		}
		// Temperature and volume
		if(which == 4)
		{
			EosMixture m = activity.getMixture();
			if(m == null){ return;
			}
			double t = activity.settings.temperature;
			// Converts the specific volume to the molar volume the solver uses: divide by 1000,
			// then multiply by molarWeightMix(). For example, 1.0 with a mix weight of 18 gives
			// 0.018.
			double v = activity.settings.specificVolume / 1000D * m.molarWeightMix();
			// A temperature below the model's minimum is logged through logChange and clamped.
			// Both the cache key and the solve then use the clamped value.
			if(t < m.minTemperature())
			{
				m.logChange("T", t, m.minTemperature());
				t = m.minTemperature();
			}
			// If a cached state exists for the same (T, v) pair, it is restored and the phase
			// solve is skipped. The cacheState call at the end of the else branch fills this
			// cache.
			RangeEntry r = m.findState("T", "v", t, v);
			if(r != null)
			{
				m.restoreState(r);
			} else
			{
				m.temperature = t;
				m.molarVolume = v;
				// Only the first component's critical temperature decides the supercritical case.
				if(t >= m.components[0].criticalTemperature)
				// Supercritical, vapor only
				{
					m.vaporFraction = 1D;
					for(int k2 = 0; k2 < m.componentCount; k2++)
					{
						m.components[k2].alphaMid = m.components[k2].yCoefficient;
						m.components[k2].alphaLow = 0.0D;
					}
					m.updateMixing();
					m.pressure = m.pressureOf(t, v);
				} else
				// Subcritical, vapor and liquid
				{
					m.setTemperatureVapor(t, 1D);
					// vv is read right after saturating the vapor at t. vl is the first
					// component's liquid volume at that saturation pressure.
					double vv = m.molarVolume;
					double vl = m.components[0].liquidMolarVolume(m.pressure,
							t, m.pressure);
					// setTemperatureVapor overwrote molarVolume, so the requested v is restored
					// before the phase tests.
					m.molarVolume = v;
					// Vapor?
					if(m.molarVolume >= vv)
					{
						// At or above the dew volume the fluid is all vapor. Each component's
						// alphaMid takes its yCoefficient, alphaLow is zeroed, and pressure comes
						// from the equation of state at (t, v).
						m.vaporFraction = 1D;
						for(int k2 = 0; k2 < m.componentCount; k2++)
						{
							m.components[k2].alphaMid = m.components[k2].yCoefficient;
							m.components[k2].alphaLow = 0.0D;
						}
						m.updateMixing();
						m.pressure = m.pressureOf(t, v);
					}
					// Liquid?
					if(m.molarVolume <= vl)
					{
						// At or below the liquid volume the fluid is all liquid, and pressure is
						// found by iteration starting at the saturation pressure ps. pushHistory
						// is paired with a popHistory on each of the three exits from the loop.
						m.vaporFraction = 0.0D;
						for(int k2 = 0; k2 < m.componentCount; k2++)
						{
							m.components[k2].alphaLow = m.components[k2].yCoefficient;
							m.components[k2].alphaMid = 0.0D;
						}
						m.updateMixing();
						m.pushHistory();
						double ps = m.components[0].saturationPressure(t);
						m.pressure = ps;
						double err = 1.0D;
						int iter = 0;
						double pEnd;
						do
						{
							// The loop stops when the relative error is at most 0.001 or the count
							// reaches the max_iterations resource. Reaching the limit also records
							// errorcode3.
							if(err <= 0.001D
									|| iter >= m.context.getResources()
											.getInteger(
													R.integer.max_iterations))
							{
								if(iter >= m.context
										.getResources()
										.getInteger(R.integer.max_iterations))
								{
									m.addError(R.string.errorcode3, "P from T, liqv "
											+ Double.toString(t) + ", " + Double.toString(v));
								}
								pEnd = m.pressure;
								m.popHistory();
								break;
							}
							iter++;
							double vc = m.components[0].liquidMolarVolume(m.pressure,
									t, ps);
							// dv is the relative volume error. Whatever its sign, pressure moves
							// by (dv / vc) * 1000. For example, vc = 0.0202 and v = 0.02 give dv =
							// 0.01 and a step of about 495. A dv of zero sets err to 0, so the
							// next pass exits.
							double dv = (vc - v) / v;
							if(dv > 0.0D)
							{
								m.pressure = m.pressure + (dv / vc) * 1000D;
							}
							if(dv < 0.0D)
							{
								m.pressure = m.pressure + (dv / vc) * 1000D;
							}
							// The iteration keeps pressure at or above ps.
							if(m.pressure < ps)
							{
								m.pressure = ps;
							}
							// Above 2E+008 the search ends with errorcode5 and uses that cap as
							// the pressure.
							if(m.pressure > 2E+008)
							{
								m.addError(R.string.errorcode5,
										"P from T, liqv " + Double.toString(t)
												+ ", " + Double.toString(v));
								m.popHistory();
								pEnd = 2E+008D;
								break;
							}
							err = Math.abs(dv);
							// A pressure below minPressure() ends the search with errorcode1 and
							// uses the minimum as the result.
							if(m.pressure < m.minPressure())
							{
								m.addError(R.string.errorcode1,
										"P from T, liqv " + Double.toString(t)
												+ ", " + Double.toString(v));
								m.popHistory();
								pEnd = m.minPressure();
								break;
							}
						} while(true);
						// pEnd carries the pressure chosen at whichever exit ended the loop. It is
						// applied after popHistory has run.
						m.pressure = pEnd;
					}
					if(m.molarVolume > vl && m.molarVolume < vv)
					// Mixture
					{
						// Between the two volumes the vapor fraction is v's linear position. For
						// example, vl = 0.02, vv = 1.0 and v = 0.51 give 0.5. Both alpha sets take
						// yCoefficient, and pressure keeps the value left by setTemperatureVapor.
						m.vaporFraction = (m.molarVolume - vl) / (vv - vl);
						for(int k2 = 0; k2 < m.componentCount; k2++)
						{
							m.components[k2].alphaLow = m.components[k2].yCoefficient;
							m.components[k2].alphaMid = m.components[k2].yCoefficient;
						}

					}
				}
				// Enthalpy and entropy are recomputed for the chosen phase. The state is then
				// cached under the possibly clamped t and the requested v.
				m.updateEnthalpy();
				m.updateEntropy();
				m.cacheState("T", "v", t, v);
			}
			// Runs for both restored and freshly solved states.
			m.updateDerivatives();
			activity.setFromMix(m);
			ThermodroidActivity.setFieldState(activity.tEdit, 0);
			ThermodroidActivity.setFieldState(activity.vEdit, 0);
		}
		// Temperature and vapor fraction
		if(which == 1)
		{
			EosMixture m = activity.getMixture();
			if(m == null){ return;
			}
			// Quality is passed unscaled, unlike entropy and enthalpy, which are multiplied by
			// molarWeightMix().
			m.setTemperatureVapor(activity.settings.temperature, activity.settings.quality);
			m.updateDerivatives();
			activity.setFromMix(m);
			ThermodroidActivity.setFieldState(activity.tEdit, 0);
			ThermodroidActivity.setFieldState(activity.xEdit, 0);
		}
		// Pressure and vapor fraction
		if(which == 2)
		{
			EosMixture m = activity.getMixture();
			if(m == null){ return;
			}
			m.setPressureVapor(activity.settings.pressure, activity.settings.quality, true);
			m.updateDerivatives();
			activity.setFromMix(m);
			ThermodroidActivity.setFieldState(activity.pEdit, 0);
			ThermodroidActivity.setFieldState(activity.xEdit, 0);
		}
		// Temperature and pressure
		if(which == 0)
		{
			EosMixture m = activity.getMixture();
			if(m == null){ return;
			}
			m.setPressureTemperature(activity.settings.pressure, activity.settings.temperature);
			m.updateDerivatives();
			activity.setFromMix(m);
			ThermodroidActivity.setFieldState(activity.tEdit, 0);
			ThermodroidActivity.setFieldState(activity.pEdit, 0);
		}
		// Temperature and enthalpy
		if(which == 5)
		{
			EosMixture m = activity.getMixture();
			if(m == null){ return;
			}
			m.setTemperatureEnthalpy(activity.settings.temperature, activity.settings.enthalpy
					* m.molarWeightMix());
			m.updateDerivatives();
			activity.setFromMix(m);
			ThermodroidActivity.setFieldState(activity.tEdit, 0);
			ThermodroidActivity.setFieldState(activity.hEdit, 0);
		}
		// Temperature and entropy
		if(which == 6)
		{
			EosMixture m = activity.getMixture();
			if(m == null){ return;
			}
			m.setTemperatureEntropy(activity.settings.temperature, activity.settings.entropy * m.molarWeightMix());
			m.updateDerivatives();
			activity.setFromMix(m);
			ThermodroidActivity.setFieldState(activity.tEdit, 0);
			ThermodroidActivity.setFieldState(activity.sEdit, 0);
		}
		// Reached after any branch that found a mixture, and also for an index that matches no
		// branch.
		dialog.dismiss();
	}
}
