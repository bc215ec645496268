package com.ALRIVEX.steamproperty;

import com.hummeling.if97.IF97;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.function.DoubleUnaryOperator;

/**
 * Steam properties for the two tabs (IAPWS-IF97 through com.hummeling:if97) and their unit
 * conversions. Internal units: MPa, K, kJ/kg, kJ/(kg K), m3/kg, Pa s, kW, kg/s; a unit is named by
 * its text in the unite_* arrays (and the screens' defaults "bar (a)", "°C", "kJ/kg/K", "cP" ...).
 * The stateFrom* calls return {p, T, h, s, v, x, cp, cv, gamma, visco, compressibility factor};
 * x is the vapour fraction in the two-phase region, 0 for liquid (region 1), 1 for vapour
 * (regions 2 and 5), -1 in region 3; -1 in slots 6 to 10 means "not available". The solve* calls
 * return {status}: 0 valid, -1 first value out of range, -10 second, -11 both, -100 no state.
 */
final class ConversionMath {

	static final IF97 if97 = new IF97(IF97.UnitSystem.DEFAULT);

	static final double minTemperature = 273.15, maxTemperature = 2273.15, boundaryTemperature = 1073.15;
	static final double maxPressure = 100, boundaryPressure = 50;
	static final double criticalTemperature = IF97.Tc, criticalPressure = IF97.pc, criticalDensity = IF97.rhoc;
	static final double gasConstant = 0.461526;

	private static final HashMap<String, double[]> PRESSURE = new HashMap<String, double[]>(),
			TEMPERATURE = new HashMap<String, double[]>(), ENTHALPY = new HashMap<String, double[]>(),
			ENTROPY = new HashMap<String, double[]>(), VOLUME = new HashMap<String, double[]>(),
			QUALITY = new HashMap<String, double[]>(), VISCOSITY = new HashMap<String, double[]>(),
			RATIO = new HashMap<String, double[]>(), POWER = new HashMap<String, double[]>(),
			FLOW = new HashMap<String, double[]>();

	static {
		// {factor, offset}: internal value = (value + offset) * factor
		double atm = 0.101325;
		PRESSURE.put("MPa", new double[] { 1, 0 });
		PRESSURE.put("kPa", new double[] { 1e-3, 0 });
		PRESSURE.put("Pa", new double[] { 1e-6, 0 });
		PRESSURE.put("bar (a)", new double[] { 0.1, 0 });
		PRESSURE.put("bar (g)", new double[] { 0.1, atm / 0.1 });
		PRESSURE.put("atm", new double[] { atm, 0 });
		PRESSURE.put("kgf/cm2", new double[] { 0.0980665, 0 });
		PRESSURE.put("mmHg", new double[] { 1.33322368e-4, 0 });
		PRESSURE.put("psi (a)", new double[] { 6.89475729e-3, 0 });
		PRESSURE.put("psi (g)", new double[] { 6.89475729e-3, atm / 6.89475729e-3 });
		TEMPERATURE.put("°C", new double[] { 1, 273.15 });
		TEMPERATURE.put("K", new double[] { 1, 0 });
		TEMPERATURE.put("°F", new double[] { 5 / 9., 459.67 });
		TEMPERATURE.put("°R", new double[] { 5 / 9., 0 });
		ENTHALPY.put("kJ/kg", new double[] { 1, 0 });
		ENTHALPY.put("J/kg", new double[] { 1e-3, 0 });
		ENTHALPY.put("kcal/kg", new double[] { 4.1868, 0 });
		ENTHALPY.put("Btu/lb", new double[] { 2.326, 0 });
		ENTROPY.put("kJ/kg/K", new double[] { 1, 0 });
		ENTROPY.put("J/kg/K", new double[] { 1e-3, 0 });
		ENTROPY.put("kcal/kg/K", new double[] { 4.1868, 0 });
		ENTROPY.put("Btu/lb/°F", new double[] { 4.1868, 0 });
		VOLUME.put("m3/kg", new double[] { 1, 0 });
		VOLUME.put("L/kg", new double[] { 1e-3, 0 });
		VOLUME.put("cm3/g", new double[] { 1e-3, 0 });
		VOLUME.put("ft3/lb", new double[] { 0.0624279606, 0 });
		QUALITY.put("-", new double[] { 1, 0 });
		QUALITY.put("%", new double[] { 0.01, 0 });
		VISCOSITY.put("Pa.s", new double[] { 1, 0 });
		VISCOSITY.put("cP", new double[] { 1e-3, 0 });
		VISCOSITY.put("lb/ft/s", new double[] { 1.48816394, 0 });
		RATIO.put("-", new double[] { 1, 0 });
		POWER.put("kW", new double[] { 1, 0 });
		POWER.put("W", new double[] { 1e-3, 0 });
		POWER.put("MW", new double[] { 1e3, 0 });
		POWER.put("kcal/h", new double[] { 1.163e-3, 0 });
		POWER.put("Btu/h", new double[] { 2.93071070e-4, 0 });
		FLOW.put("kg/s", new double[] { 1, 0 });
		FLOW.put("kg/h", new double[] { 1 / 3600., 0 });
		FLOW.put("t/h", new double[] { 1 / 3.6, 0 });
		FLOW.put("lb/h", new double[] { 0.45359237 / 3600, 0 });
	}

	private ConversionMath() {
	}

	private static double[] unit(HashMap<String, double[]> table, String unit) {
		double[] u = table.get(unit);
		if (u == null)
			throw new IllegalArgumentException("unknown unit " + unit);
		return u;
	}

	private static double from(HashMap<String, double[]> table, double value, String unit) {
		double[] u = unit(table, unit);
		return (value + u[1]) * u[0];
	}

	private static double to(HashMap<String, double[]> table, double value, String unit) {
		double[] u = unit(table, unit);
		return value / u[0] - u[1];
	}

	static double pressureToUnit(double v, String unit) { return to(PRESSURE, v, unit); }
	static double pressureFromUnit(double v, String unit) { return from(PRESSURE, v, unit); }
	static double pressureDeltaToUnit(double v, String unit) { return v / unit(PRESSURE, unit)[0]; }
	static double pressureDeltaFromUnit(double v, String unit) { return v * unit(PRESSURE, unit)[0]; }
	static double temperatureToUnit(double v, String unit) { return to(TEMPERATURE, v, unit); }
	static double temperatureFromUnit(double v, String unit) { return from(TEMPERATURE, v, unit); }
	static double temperatureDeltaToUnit(double v, String unit) { return v / unit(TEMPERATURE, unit)[0]; }
	static double temperatureDeltaFromUnit(double v, String unit) { return v * unit(TEMPERATURE, unit)[0]; }
	static double enthalpyToUnit(double v, String unit) { return to(ENTHALPY, v, unit); }
	static double enthalpyFromUnit(double v, String unit) { return from(ENTHALPY, v, unit); }
	static double entropyToUnit(double v, String unit) { return to(ENTROPY, v, unit); }
	static double entropyFromUnit(double v, String unit) { return from(ENTROPY, v, unit); }
	static double cpToUnit(double v, String unit) { return to(ENTROPY, v, unit); }
	static double cvToUnit(double v, String unit) { return to(ENTROPY, v, unit); }
	static double volumeToUnit(double v, String unit) { return to(VOLUME, v, unit); }
	static double volumeFromUnit(double v, String unit) { return from(VOLUME, v, unit); }
	static double qualityToUnit(double v, String unit) { return to(QUALITY, v, unit); }
	static double qualityFromUnit(double v, String unit) { return from(QUALITY, v, unit); }
	static double viscosityToUnit(double v, String unit) { return to(VISCOSITY, v, unit); }
	static double gammaToUnit(double v, String unit) { return to(RATIO, v, unit); }
	static double compressibilityToUnit(double v, String unit) { return to(RATIO, v, unit); }
	static double powerToUnit(double v, String unit) { return to(POWER, v, unit); }
	static double powerFromUnit(double v, String unit) { return from(POWER, v, unit); }
	static double flowToUnit(double v, String unit) { return to(FLOW, v, unit); }
	static double flowFromUnit(double v, String unit) { return from(FLOW, v, unit); }

	/** The value with the given number of decimals, trailing zeros dropped. */
	static String format(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		BigDecimal d = new BigDecimal(value).setScale(Math.max(0, decimals), RoundingMode.HALF_UP).stripTrailingZeros();
		return d.signum() == 0 ? "0" : d.toPlainString();
	}

	/** As format, with a "+" before a positive value. */
	static String formatDifference(double value, int decimals) {
		String s = format(value, decimals);
		return value > 0 && !s.equals("0") ? "+" + s : s;
	}

	// ---------------------------------------------------------------- limits and simple properties

	static double minPressure() {
		return if97.saturationPressureT(minTemperature);
	}

	private static double maxPressureAt(double t) {
		return t > boundaryTemperature ? boundaryPressure : maxPressure;
	}

	private static double maxTemperatureAt(double p) {
		return p > boundaryPressure ? boundaryTemperature : maxTemperature;
	}

	static double saturationTemperature(double p) { return if97.saturationTemperatureP(p); }
	static double enthalpyPT(double p, double t) { return if97.specificEnthalpyPT(p, t); }
	static double entropyPT(double p, double t) { return if97.specificEntropyPT(p, t); }
	static double volumePT(double p, double t) { return if97.specificVolumePT(p, t); }
	static double enthalpyPS(double p, double s) { return if97.specificEnthalpyPS(p, s); }
	static double enthalpyPX(double p, double x) { return if97.specificEnthalpyPX(p, x); }
	static double entropyPX(double p, double x) { return if97.specificEntropyPX(p, x); }
	static double qualityPS(double p, double s) { return if97.vapourFractionPS(p, s); }
	static double volumeTX(double t, double x) { return if97.specificVolumeTX(t, x); }
	static double enthalpyTS(double t, double s) { return stateFromTS(t, s)[2]; }
	static double temperatureFromEnthalpy(double p, double h) { return if97.temperaturePH(p, h); }
	static double temperatureFromEntropy(double p, double s) { return if97.temperaturePS(p, s); }
	static double temperatureFromVolume(double p, double v) { return stateFromPV(p, v)[1]; }
	static double entropyFromEnthalpy(double p, double h) { return if97.specificEntropyPH(p, h); }

	// ---------------------------------------------------------------- states

	/** Single-phase state at p, t. */
	static double[] stateFromPT(double p, double t) {
		double[] r = new double[11];
		r[0] = p;
		r[1] = t;
		r[2] = if97.specificEnthalpyPT(p, t);
		r[3] = if97.specificEntropyPT(p, t);
		r[4] = if97.specificVolumePT(p, t);
		if (t > 623.15 && t <= 863.15 && p > 348.05185628969 - 1.1671859879975 * t + 1.0192970039326e-3 * t * t)
			r[5] = -1;
		else
			r[5] = t <= 623.15 && p >= if97.saturationPressureT(t) ? 0 : 1;
		singlePhase(r, p, t);
		return r;
	}

	private static void singlePhase(double[] r, double p, double t) {
		r[6] = if97.isobaricHeatCapacityPT(p, t);
		r[7] = if97.isochoricHeatCapacityPT(p, t);
		r[8] = r[6] / r[7];
		try {
			r[9] = if97.dynamicViscosityPT(p, t);
		} catch (IllegalArgumentException e) {
			r[9] = -1;
		}
		r[10] = p * 1000 * r[4] / (gasConstant * t);
	}

	/** Saturated state at p with vapour fraction x (0 liquid, 1 vapour). */
	static double[] stateFromPX(double p, double x) {
		if (p > criticalPressure || x < 0 || x > 1)
			throw new IllegalArgumentException("no saturated state");
		double t = if97.saturationTemperatureP(p);
		double[] r = new double[11];
		r[0] = p;
		r[1] = t;
		r[2] = if97.specificEnthalpyPX(p, x);
		r[3] = if97.specificEntropyPX(p, x);
		r[4] = if97.specificVolumePX(p, x);
		r[5] = x;
		if (x == 0)
			singlePhase(r, p, t);
		else if (x == 1)
			singlePhase(r, p, t * (1 + 1e-12));
		else
			for (int i = 6; i < 11; i++)
				r[i] = -1;
		return r;
	}

	static double[] stateFromTX(double t, double x) {
		if (t > criticalTemperature)
			throw new IllegalArgumentException("no saturated state");
		double[] r = stateFromPX(if97.saturationPressureT(t), x);
		r[1] = t;
		return r;
	}

	static double[] stateFromVX(double v, double x) {
		double t = root(tt -> if97.specificVolumeTX(tt, x) - v, minTemperature, criticalTemperature - 1e-6);
		return stateFromTX(t, x);
	}

	static double[] stateFromPH(double p, double h) {
		if (p < criticalPressure) {
			double hl = if97.specificEnthalpySaturatedLiquidP(p), hv = if97.specificEnthalpySaturatedVapourP(p);
			if (h >= hl && h <= hv)
				return stateFromPX(p, (h - hl) / (hv - hl));
		}
		return stateFromPT(p, if97.temperaturePH(p, h));
	}

	static double[] stateFromPS(double p, double s) {
		if (p < criticalPressure) {
			double sl = if97.specificEntropySaturatedLiquidP(p), sv = if97.specificEntropySaturatedVapourP(p);
			if (s >= sl && s <= sv)
				return stateFromPX(p, (s - sl) / (sv - sl));
		}
		return stateFromPT(p, if97.temperaturePS(p, s));
	}

	static double[] stateFromPV(double p, double v) {
		double low = minTemperature, high = maxTemperatureAt(p);
		if (p < criticalPressure) {
			double ts = if97.saturationTemperatureP(p);
			double vl = if97.specificVolumeSaturatedLiquidP(p), vv = if97.specificVolumeSaturatedVapourP(p);
			if (v >= vl && v <= vv)
				return stateFromPX(p, (v - vl) / (vv - vl));
			if (v < vl)
				high = ts;
			else
				low = ts * (1 + 1e-12);
		}
		return stateFromPT(p, root(t -> if97.specificVolumePT(p, t) - v, low, high));
	}

	static double[] stateFromTV(double t, double v) {
		double low = minPressure(), high = maxPressureAt(t);
		if (t < criticalTemperature) {
			double ps = if97.saturationPressureT(t);
			double vl = if97.specificVolumeSaturatedLiquidT(t), vv = if97.specificVolumeSaturatedVapourT(t);
			if (v >= vl && v <= vv)
				return stateFromTX(t, (v - vl) / (vv - vl));
			if (v < vl)
				low = ps;
			else
				high = ps * (1 - 1e-12);
		}
		return stateFromPT(root(p -> if97.specificVolumePT(p, t) - v, low, high), t);
	}

	static double[] stateFromTS(double t, double s) {
		double low = minPressure(), high = maxPressureAt(t);
		if (t < criticalTemperature) {
			double ps = if97.saturationPressureT(t);
			double sl = if97.specificEntropySaturatedLiquidT(t), sv = if97.specificEntropySaturatedVapourT(t);
			if (s >= sl && s <= sv)
				return stateFromTX(t, (s - sl) / (sv - sl));
			if (s < sl)
				low = ps;
			else
				high = ps * (1 - 1e-12);
		}
		return stateFromPT(root(p -> if97.specificEntropyPT(p, t) - s, low, high), t);
	}

	static double[] stateFromSH(double s, double h) {
		return stateFromPH(if97.pressureHS(h, s), h);
	}

	/** A zero of f between a and b (bisection); throws when f keeps one sign there. */
	private static double root(DoubleUnaryOperator f, double a, double b) {
		double fa = f.applyAsDouble(a), fb = f.applyAsDouble(b);
		if (fa * fb > 0)
			throw new IllegalArgumentException("no state in range");
		for (int i = 0; i < 200 && Math.abs(b - a) > 1e-12 * Math.abs(b); i++) {
			double m = (a + b) / 2, fm = f.applyAsDouble(m);
			if (fa * fm <= 0) {
				b = m;
			} else {
				a = m;
				fa = fm;
			}
		}
		return (a + b) / 2;
	}

	// ---------------------------------------------------------------- validity of an input pair

	private static boolean pressureOk(double p) { return p >= minPressure() && p <= maxPressure; }
	private static boolean temperatureOk(double t) { return t >= minTemperature && t <= maxTemperature; }
	private static boolean qualityOk(double x) { return x >= 0 && x <= 1; }

	private interface State {
		double[] get();
	}

	private static double[] status(boolean firstOk, boolean secondOk, State state) {
		int status = (firstOk ? 0 : -1) + (secondOk ? 0 : -10);
		if (status == 0) {
			try {
				state.get();
			} catch (IllegalArgumentException e) {
				status = -100;
			}
		}
		return new double[] { status };
	}

	static double[] solvePT(double p, double t) {
		return status(pressureOk(p), temperatureOk(t), () -> {
			if (t > maxTemperatureAt(p))
				throw new IllegalArgumentException("above the temperature limit");
			return stateFromPT(p, t);
		});
	}

	static double[] solvePH(double p, double h) { return status(pressureOk(p), true, () -> stateFromPH(p, h)); }
	static double[] solvePS(double p, double s) { return status(pressureOk(p), true, () -> stateFromPS(p, s)); }
	static double[] solvePV(double p, double v) { return status(pressureOk(p), v > 0, () -> stateFromPV(p, v)); }
	static double[] solveTV(double t, double v) { return status(temperatureOk(t), v > 0, () -> stateFromTV(t, v)); }
	static double[] solveTS(double t, double s) { return status(temperatureOk(t), true, () -> stateFromTS(t, s)); }
	static double[] solveSH(double s, double h) { return status(true, true, () -> stateFromSH(s, h)); }
	static double[] solvePX(double p, double x) { return status(pressureOk(p) && p <= criticalPressure, qualityOk(x), () -> stateFromPX(p, x)); }
	static double[] solveTX(double t, double x) { return status(temperatureOk(t) && t <= criticalTemperature, qualityOk(x), () -> stateFromTX(t, x)); }
	static double[] solveVX(double v, double x) { return status(v > 0, qualityOk(x), () -> stateFromVX(v, x)); }
}
