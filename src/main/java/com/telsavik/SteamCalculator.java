package com.telsavik;

import com.hummeling.if97.IF97;

/**
 * Steam states from two known properties (IAPWS-IF97), written to the SteamState fields in MPa,
 * K, kJ/kg, kJ/kg·K and m³/kg. Unit indices follow prin's unit arrays: pressure {kgf/cm², bar,
 * MPa, psi}, temperature {°C, K, °F}, quality {fraction, %}, enthalpy {kcal/kg, kJ/kg, Btu/lb},
 * entropy {kcal/kg·°C, kJ/kg·°C, Btu/lb·°F}. Values outside IF97's range throw.
 */
public class SteamCalculator {

	static final IF97 if97 = new IF97(IF97.UnitSystem.DEFAULT);
	static final double KCAL = 0.23884589662749592;
	static final double P_MIN = 0.000611213, P_MAX = 100;

	public int status;

	static double toMPa(double v, int u) {
		return u == 0 ? v * 0.098067 : u == 1 ? v / 10 : u == 3 ? v / 145.038243 : v;
	}

	static double toKelvin(double v, int u) {
		return u == 0 ? v + 273.15 : u == 2 ? (v - 32) / 1.8 + 273.15 : v;
	}

	static double toKJ(double v, int u) {
		return u == 0 ? v / KCAL : u == 2 ? v * 2.326 : v;
	}

	public static double normalizeQuality(double v, int u) {
		return u == 1 ? v / 100 : v;
	}

	public static double toSiEntropy(double v, int u) {
		return u == 1 ? v : v / KCAL;
	}

	/** Saturation temperature (K) at p (MPa). */
	public static double temperatureAt(double p) {
		return if97.saturationTemperatureP(p);
	}

	public double entropyAt(double p, double x) {
		return if97.specificEntropyPX(p, x);
	}

	public double enthalpyAt(double p, double x) {
		return if97.specificEnthalpyPX(p, x);
	}

	public double volumeAt(double p, double x) {
		return if97.specificVolumePX(p, x);
	}

	public void setPressureTemperature(SteamState state, double p, int pu, double t, int tu) {
		singlePhase(toMPa(p, pu), toKelvin(t, tu));
	}

	public void calculate(SteamState state, double p, int pu, double t, int tu) {
		setPressureTemperature(state, p, pu, t, tu);
	}

	public void setPressureQuality(double p, int pu, double x, int xu) {
		saturated(toMPa(p, pu), normalizeQuality(x, xu));
	}

	public void setTemperatureQuality(double t, int tu, double x, int xu) {
		saturated(if97.saturationPressureT(toKelvin(t, tu)), normalizeQuality(x, xu));
	}

	public void setPressureEnthalpy(double p, int pu, double h, int hu) {
		p = toMPa(p, pu);
		h = toKJ(h, hu);
		if (p < IF97.pc && h >= if97.specificEnthalpySaturatedLiquidP(p) && h <= if97.specificEnthalpySaturatedVapourP(p)) {
			saturated(p, if97.vapourFractionPH(p, h));
		} else {
			singlePhase(p, if97.temperaturePH(p, h));
		}
	}

	public void setPressureEntropy(double p, int pu, double s, int su) {
		p = toMPa(p, pu);
		s = toSiEntropy(s, su);
		if (p < IF97.pc && s >= if97.specificEntropySaturatedLiquidP(p) && s <= if97.specificEntropySaturatedVapourP(p)) {
			saturated(p, if97.vapourFractionPS(p, s));
		} else {
			singlePhase(p, if97.temperaturePS(p, s));
		}
	}

	public void setTemperatureEnthalpy(double t, int tu, double h, int hu) {
		t = toKelvin(t, tu);
		h = toKJ(h, hu);
		if (t < IF97.Tc && h >= if97.specificEnthalpySaturatedLiquidT(t) && h <= if97.specificEnthalpySaturatedVapourT(t)) {
			double p = if97.saturationPressureT(t);
			saturated(p, if97.vapourFractionPH(p, h));
		} else {
			singlePhase(pressureAt(t, h, false), t);
		}
	}

	public void setTemperatureEntropy(double t, int tu, double s, int su) {
		t = toKelvin(t, tu);
		s = toSiEntropy(s, su);
		if (t < IF97.Tc && s >= if97.specificEntropySaturatedLiquidT(t) && s <= if97.specificEntropySaturatedVapourT(t)) {
			saturated(if97.saturationPressureT(t), if97.vapourFractionTS(t, s));
		} else {
			singlePhase(pressureAt(t, s, true), t);
		}
	}

	public void setEnthalpyEntropy(double h, int hu, double s, int su) {
		setPressureEnthalpy(if97.pressureHS(toKJ(h, hu), toSiEntropy(s, su)), 2, h, hu);
	}

	/**
	 * Bisection on pressure for the single-phase state of temperature t with the given enthalpy
	 * (or entropy), on the side of the saturation pressure where that state lies.
	 */
	static double pressureAt(double t, double target, boolean entropy) {
		double lo = P_MIN, hi = P_MAX;
		if (t < IF97.Tc) {
			double ps = if97.saturationPressureT(t);
			double vapour = entropy ? if97.specificEntropySaturatedVapourT(t) : if97.specificEnthalpySaturatedVapourT(t);
			if (target > vapour) {
				hi = ps * (1 - 1e-9);
			} else {
				lo = ps * (1 + 1e-9);
			}
		}
		double fLo = property(lo, t, entropy) - target;
		for (int i = 0; i < 200 && hi - lo > 1e-12; i++) {
			double mid = (lo + hi) / 2;
			double f = property(mid, t, entropy) - target;
			if ((f > 0) == (fLo > 0)) {
				lo = mid;
				fLo = f;
			} else {
				hi = mid;
			}
		}
		return (lo + hi) / 2;
	}

	static double property(double p, double t, boolean entropy) {
		return entropy ? if97.specificEntropyPT(p, t) : if97.specificEnthalpyPT(p, t);
	}

	static void saturated(double p, double x) {
		SteamState.pressure = p;
		SteamState.temperature = if97.saturationTemperatureP(p);
		SteamState.quality = x;
		SteamState.enthalpyLiquid = if97.specificEnthalpySaturatedLiquidP(p);
		SteamState.enthalpyVapor = if97.specificEnthalpySaturatedVapourP(p);
		SteamState.entropyLiquid = if97.specificEntropySaturatedLiquidP(p);
		SteamState.entropyVapor = if97.specificEntropySaturatedVapourP(p);
		SteamState.volumeLiquid = if97.specificVolumeSaturatedLiquidP(p);
		SteamState.volumeVapor = if97.specificVolumeSaturatedVapourP(p);
		SteamState.enthalpy = SteamState.enthalpyLiquid + x * (SteamState.enthalpyVapor - SteamState.enthalpyLiquid);
		SteamState.entropy = SteamState.entropyLiquid + x * (SteamState.entropyVapor - SteamState.entropyLiquid);
		SteamState.volume = SteamState.volumeLiquid + x * (SteamState.volumeVapor - SteamState.volumeLiquid);
		SteamState.superheat = 0;
		SteamState.subcooling = 0;
		SteamState.heatCapacity = 0;
		SteamState.condition = 0;
	}

	/** Superheated above the saturation temperature (or above the critical one), else subcooled. */
	static void singlePhase(double p, double t) {
		double tSat = p < IF97.pc ? if97.saturationTemperatureP(p) : IF97.Tc;
		SteamState.pressure = p;
		SteamState.temperature = t;
		SteamState.enthalpy = if97.specificEnthalpyPT(p, t);
		SteamState.entropy = if97.specificEntropyPT(p, t);
		SteamState.volume = if97.specificVolumePT(p, t);
		SteamState.condition = t > tSat ? 1 : 2;
		SteamState.superheat = Math.max(t - tSat, 0);
		SteamState.subcooling = Math.max(tSat - t, 0);
		SteamState.heatCapacity = if97.isobaricHeatCapacityPT(p, t);
	}
}
