package com.Renrilin.Lite;

// Derives the remaining moist-air properties when dry-bulb and wet-bulb temperatures are known.
public final class MoistAirWaterSolver {
	// Saturation-vapor formula coefficients for temperatures below freezing.
	double iceCoefA = -5.6745359E+03;
	double iceCoefB = 6.3925247E+00;
	double iceCoefC = -9.677843E-03;
	double iceCoefD = 0.62215701E-06;
	double iceCoefE = 0.20747825E-08;
	double iceCoefF = -0.9484024E-12;
	double iceCoefG = 4.1635019E+00;

	// Saturation-vapor formula coefficients for temperatures above freezing.
	double waterCoefA = -5.8002206E+03;        
	double waterCoefB = 1.3914993E+00;                   
	double waterCoefC = -4.8640239E-2;                              
	double waterCoefD = 41.764768E-6;                  
	double waterCoefE = -14.452093E-9; 
	double waterCoefF = 6.5459673E0;

	// Saturation-pressure coefficients used in derived dew-point calculation.
	double dewCoefA = 6.54;     
	double dewCoefB = 14.526;
	double dewCoefC = 0.7389;      
	double dewCoefD = 0.09486;          
	double dewCoefE = 0.4569;
	double dewCoefF = 6.09;      
	double dewCoefG = 12.608;
	double dewCoefH = 0.4959;
	/**
	 * Scaling by 100000 before floor(x + 0.5) keeps five decimals, and ties round toward positive
	 * infinity: 2.345675 gives 2.34568 but -2.345675 gives -2.34567.
	 */
	double roundingScale = 100000.00;
	
	// Cached intermediate values used by downstream calculations.
	double stationPressure, stationPressurePa, absDryBulbK, satVaporPressureDry, satVaporPressureWet, humidityRatio;
	/**
	 * Humidity ratios divide by stationPressurePa minus a saturation pressure, so they stay finite
	 * and positive only while that saturation pressure (in Pa) is below station pressure.
	 */
	double satHumidityRatio, saturationRatio, percentSaturation, enthalpy, airDensity, specificVolume;
	/**
	 * partialVaporPressure is in kPa because it scales stationPressure, not stationPressurePa.
	 */
	double partialVaporPressure;
	
	// Rounded values cached for consistent output formatting.
	double roundedAltitude, roundedStationPressure, roundedStationPressurePa, roundedDryBulb;
	double roundedPercentSaturation, roundedHumidityRatio, roundedAirDensity, roundedEnthalpy;
	double roundedSpecificVolume, roundedVaporPressure;
	/**
	 * Holds the wetBulb argument rounded, not the solved value.
	 */
	double roundedWetBulb;
	
	/**
	 * Assigned only when the stepper loop accepts a step, rounded to five decimals like the other
	 * results.
	 */
	double solvedWetBulb;
	
	// Constructor for base moist-air calculation
	public MoistAirWaterSolver(double dryBulb, double alt, double wetBulb) {
		// Calculate Station (Local) Pressure
		stationPressure = 101.325 * Math.pow(1 - (2.2557E-5) * alt,5.2559);
		
		// Convert to Pascal
		stationPressurePa = stationPressure * 1000;
		
		// Create Dry Bulb Temperature
		absDryBulbK = 273.15 + dryBulb;
		
		// Calculate Saturation Vapor Pressure
		satVaporPressureDry = Math.exp(waterCoefA / absDryBulbK + waterCoefB + waterCoefC * (absDryBulbK) + 
				waterCoefD * (Math.pow(absDryBulbK,2)) + waterCoefE * (Math.pow(absDryBulbK, 3)) + 
				(waterCoefF) * (Math.log(absDryBulbK)));
		
		// Calculate Wet Bulb Temperature
		double absWetBulbK = 273.15 + wetBulb;
		
		// Calculate Saturation Vapor Pressure
		satVaporPressureWet = Math.exp(waterCoefA / absWetBulbK + waterCoefB + waterCoefC * (absWetBulbK) + waterCoefD * 
				(Math.pow(absWetBulbK, 2)) + waterCoefE * (Math.pow(absWetBulbK, 3)) + (waterCoefF) * (Math.log(absWetBulbK)));
		
		// Calculate Humidity Ratio
		humidityRatio = (0.621945 * satVaporPressureWet)/(stationPressurePa - satVaporPressureWet);
		
		// Calculate Saturation Humidity Ratio
		satHumidityRatio = (0.621945 * satVaporPressureDry)/(stationPressurePa - satVaporPressureDry);
		
		// Calculate Saturation Ratio
		saturationRatio = humidityRatio / satHumidityRatio;
		
		// Calculate Relative Humidity (Percent Saturation)
		percentSaturation = ((saturationRatio)/(1 - (1 - saturationRatio) * (satVaporPressureDry/stationPressurePa))*(100.00));
		
		// Calculate Enthalpy
		enthalpy = (1.006 * dryBulb) + (humidityRatio * ((2501) + 1.86 * dryBulb));
		
		// Calculate Specific Volume
		specificVolume = (absDryBulbK * 0.287042 * (1 + ( 1.607858 * humidityRatio))) / (stationPressure);
		
		// Calculate Density
		airDensity = (1 / specificVolume) * (1 + humidityRatio);
		
		// Calculate Vapor Partial Pressure
		partialVaporPressure = (stationPressure * humidityRatio) / (0.621945 + humidityRatio);

		// Create Rounded Local Results
		roundedAltitude = (Math.floor(roundingScale * alt + 0.5)) / roundingScale;
		roundedStationPressure = (Math.floor(stationPressure * roundingScale + 0.5)) / roundingScale;
		// The Pa value keeps three decimals, not five; 101325.0004 becomes 101325.0.
		roundedStationPressurePa = (Math.floor(stationPressurePa * 1000 + 0.5)) / 1000;
		roundedDryBulb = (Math.floor(roundingScale * dryBulb + 0.5)) / roundingScale;
		roundedPercentSaturation= (Math.floor(percentSaturation * roundingScale + 0.5)) / roundingScale;
		roundedHumidityRatio = (Math.floor(humidityRatio * roundingScale + 0.5)) / roundingScale;
		roundedAirDensity = (Math.floor(airDensity * roundingScale+ 0.5)) / roundingScale;
		roundedEnthalpy = (Math.floor(enthalpy * roundingScale + 0.5)) / roundingScale;
		roundedSpecificVolume = (Math.floor(specificVolume * roundingScale + 0.5)) / roundingScale;
		roundedVaporPressure = (Math.floor(partialVaporPressure * roundingScale + 0.5)) / roundingScale;
		roundedWetBulb = (Math.floor(roundingScale * wetBulb + 0.5)) / roundingScale;
			
		// Stepper Method
		boolean stepperTest = false;
		// The first guess sits one third of the way from dryBulb toward wetBulb: dryBulb 30 and
		// wetBulb 20 give 26.667.
		double stepFactor = 3;
		
		// Initial Step
		double wetBulbStep = dryBulb - ((dryBulb - wetBulb) / stepFactor);
		
		while (stepperTest == false) {
			// Begin Step
			double absWetBulbStepK = 273.15 + wetBulbStep;
			
			// This is the same water-phase formula as satVaporPressureWet, evaluated at the
			// current step, so the result is in Pa to match stationPressurePa.
			double ipvs2 = Math.exp(waterCoefA / absWetBulbStepK + waterCoefB + waterCoefC * (absWetBulbStepK) + 
					waterCoefD * (Math.pow(absWetBulbStepK,2)) + waterCoefE * (Math.pow(absWetBulbStepK, 3)) + 
					(waterCoefF) * (Math.log(absWetBulbStepK)));
			
			// This is the humidity ratio that holds if wetBulbStep were the wet-bulb temperature
			// of air at dryBulb.
			double stepHumRatio = (0.621945 * ipvs2/(stationPressurePa - ipvs2) * (2501 - 2.326 * wetBulbStep) - 1.006 * (dryBulb - wetBulbStep))/((2501) + 1.86 * dryBulb - 4.186 * wetBulbStep);
			
			// Turns that ratio into a pressure in kPa, because it scales stationPressure.
			double humidityRatioStep = stationPressure * stepHumRatio/(stepHumRatio + 0.621945);
			
			// log needs humidityRatioStep above zero; zero gives -Infinity and a negative value
			// gives NaN.
			double stepRadical = dewCoefA + dewCoefB * Math.log(humidityRatioStep) + dewCoefC * Math.pow(Math.log(humidityRatioStep),2) + dewCoefD *Math.pow(Math.log(humidityRatioStep),3) + dewCoefE * Math.pow(humidityRatioStep,0.1984);	
			
			// A step is accepted once the polynomial lands within 0.003 of the wetBulb argument;
			// the stored result is wetBulbStep, not stepRadical.
			if (Math.abs(stepRadical-wetBulb) < 0.003){
				stepperTest = true;
				double intWetBulbStep = Math.floor(roundingScale * wetBulbStep + 0.5) / roundingScale;
				solvedWetBulb = intWetBulbStep;
			} else {
				// Each pass moves 0.0001, so closing a one-degree gap takes about 10000 passes.
				// Stepping down when the result is too high relies on stepRadical rising with
				// wetBulbStep.
				if (stepRadical - wetBulb > 0){
					wetBulbStep = wetBulbStep - 0.0001;
				} else if (stepRadical - wetBulb < 0){
					wetBulbStep = wetBulbStep + 0.0001;
				} else {
					break;
				}
		}
	}
	}
}
