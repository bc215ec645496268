package com.telsavik;

/**
 * The last computed steam state. Base units: MPa, K, kJ/kg, kJ/kg·K, m³/kg; quality as a
 * fraction. condition: 0 saturated, 1 superheated, 2 subcooled.
 */
public class SteamState {

	public static double pressure, temperature, quality, enthalpy, entropy, volume;
	public static double enthalpyLiquid, enthalpyVapor, entropyLiquid, entropyVapor, volumeLiquid, volumeVapor;
	/** superheat, subcooling (K) and specific heat cp (kJ/kg·K) of a single-phase state */
	public static double superheat, subcooling, heatCapacity;
	public static int condition;
}
