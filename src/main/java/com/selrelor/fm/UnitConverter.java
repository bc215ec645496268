package com.selrelor.fm;

import com.hummeling.if97.IF97;
import com.hummeling.if97.OutOfRangeException;

/**
 * Steam properties (IAPWS-IF97) in the steam screens' units: absolute pressure in bar,
 * temperature in °C, enthalpy in kJ/kg, density in kg/m³. A value outside IF97's range gives NaN.
 */
public class UnitConverter {

	final IF97 if97 = new IF97(IF97.UnitSystem.ENGINEERING);

	public double saturationTemperature(double p) {
		try {
			return if97.saturationTemperatureP(p);
		} catch (OutOfRangeException e) {
			return Double.NaN;
		}
	}

	public double liquidEnthalpy(double p) {
		try {
			return if97.specificEnthalpySaturatedLiquidP(p);
		} catch (OutOfRangeException e) {
			return Double.NaN;
		}
	}

	public double vaporEnthalpy(double p) {
		try {
			return if97.specificEnthalpySaturatedVapourP(p);
		} catch (OutOfRangeException e) {
			return Double.NaN;
		}
	}

	public double vaporDensity(double p) {
		try {
			return 1 / if97.specificVolumeSaturatedVapourP(p);
		} catch (OutOfRangeException e) {
			return Double.NaN;
		}
	}

	public double superheatedEnthalpy(double p, double t) {
		try {
			return if97.specificEnthalpyPT(p, t);
		} catch (OutOfRangeException e) {
			return Double.NaN;
		}
	}

	public double superheatedDensity(double p, double t) {
		try {
			return if97.densityPT(p, t);
		} catch (OutOfRangeException e) {
			return Double.NaN;
		}
	}
}
