package com.Renrilin.Lite;

// Derives moist-air values for mixed-phase wet-bulb conditions around freezing.
public final class MoistAirMixedSolver {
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
	 * infinity: -2.345675 gives -2.34567.
	 */
	double roundingScale = 100000.00;
	
	// Cached intermediate values used by downstream calculations.
	double stationPressure, stationPressurePa, absDryBulbK, satVaporPressureDry, satVaporPressureWet, humidityRatio;
	/**
	 * In this class satVaporPressureWet comes from the ice coefficients and satVaporPressureDry
	 * from the water ones. Both are in Pa and must stay below stationPressurePa, or the humidity
	 * ratios lose their positive denominator.
	 */
	double satHumidityRatio, saturationRatio, percentSaturation, enthalpy, airDensity, specificVolume;
	/**
	 * partialVaporPressure is in kPa because it scales stationPressure.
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
	 * Assigned when one of the two acceptance branches in the stepper loop fires, or when the step
	 * turns back past the tolerance window.
	 */
	double solvedWetBulb;
	
	// Constructor for base moist-air calculation
	public MoistAirMixedSolver(double dryBulb, double alt, double wetBulb) {			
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
		satVaporPressureWet = Math.exp(iceCoefA / absWetBulbK + iceCoefB + iceCoefC * (absWetBulbK) + 
				iceCoefD * (Math.pow(absWetBulbK, 2)) + iceCoefE * (Math.pow(absWetBulbK, 3)) + iceCoefF * (Math.pow(absWetBulbK, 4)) + 
				iceCoefG * (Math.log(absWetBulbK)));
		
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
		// The Pa value keeps three decimals instead of five.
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
		// The first guess sits one third of the way from dryBulb toward wetBulb: dryBulb 3 and
		// wetBulb -3 give 1.0.
		double stepFactor = 3.0;
		
		// Initial Step
		double wetBulbStep = dryBulb - ((dryBulb - wetBulb) / stepFactor);
		double lastStepDirection = 0;
		
		while (stepperTest == false) {
			// Begin Step
			double absWetBulbStepK = 273.15 + wetBulbStep;
			double ipvs2 = 0;
			double stepHumRatio = 0;
			double previousStep = wetBulbStep;
			
			// The phase follows the current step, not the input, so the formula switches between
			// ice and water as the step crosses 0 °C. Exactly 0 takes the water branch.
			if (wetBulbStep < 0){
				// Calculate Saturation Vapor Pressure
				ipvs2 = Math.exp(iceCoefA / absWetBulbStepK + iceCoefB + iceCoefC * (absWetBulbStepK) + 
						iceCoefD * (Math.pow(absWetBulbStepK, 2)) + iceCoefE * (Math.pow(absWetBulbStepK, 3)) + iceCoefF * 
						(Math.pow(absWetBulbStepK, 4)) + iceCoefG * (Math.log(absWetBulbStepK)));
				
				// The ice branch uses 2830, 0.24 and 2.1 where the water branch uses 2501, 2.326
				// and 4.186.
				stepHumRatio = (0.621945 * ipvs2/(stationPressurePa - ipvs2) * (2830 - 0.24 * wetBulbStep) - 1.006 * (dryBulb - wetBulbStep))
						/((2830) + 1.86 * dryBulb - 2.1 * wetBulbStep);
			} else if (wetBulbStep >= 0){
				ipvs2 = Math.exp(waterCoefA / absWetBulbStepK + waterCoefB + waterCoefC * (absWetBulbStepK) + 
						waterCoefD * (Math.pow(absWetBulbStepK,2)) + waterCoefE * (Math.pow(absWetBulbStepK, 3)) + 
						(waterCoefF) * (Math.log(absWetBulbStepK)));
				
				stepHumRatio = (0.621945 * ipvs2/(stationPressurePa - ipvs2) * (2501 - 2.326 * wetBulbStep) - 1.006 * (dryBulb - wetBulbStep))/((2501) + 1.86 * dryBulb - 4.186 * wetBulbStep);
			}
			
			// Turns the step's humidity ratio into a pressure in kPa, because it scales
			// stationPressure.
			double humidityRatioStep = stationPressure * stepHumRatio/(stepHumRatio + 0.621945);
			
			// log needs humidityRatioStep above zero; zero gives -Infinity and a negative value
			// gives NaN.
			double stepRadical = dewCoefA + dewCoefB * Math.log(humidityRatioStep) + dewCoefC * Math.pow(Math.log(humidityRatioStep),2) + dewCoefD 
					* Math.pow(Math.log(humidityRatioStep),3) + dewCoefE * Math.pow(humidityRatioStep,0.1984);		
			
			// A result of exactly 0 is judged with this four-term polynomial; only negative
			// results go to the three-term one.
			if (stepRadical >= 0){
				// A step is accepted when the polynomial is within ±0.001 of the wetBulb argument;
				// the stored result is wetBulbStep itself.
				if (stepRadical - wetBulb < 0.001 && stepRadical - wetBulb > -0.001){
						stepperTest = true;
						double intWetBulbStep = Math.floor(roundingScale * wetBulbStep + 0.5) / roundingScale;
						solvedWetBulb = intWetBulbStep;
					} else {
						if (stepRadical - wetBulb > 0){
							// Each pass moves 0.0001, and the direction assumes the polynomial
							// rises with wetBulbStep.
							wetBulbStep = wetBulbStep - 0.0001;
						} else if (stepRadical - wetBulb < 0){
							wetBulbStep = wetBulbStep + 0.0001;
						}
					} 
			} else if (stepRadical < 0){
				// For negative results the three-term dewCoefF–H polynomial replaces the first,
				// and it is judged against the same wetBulb argument and tolerance.
				double stepFRadical = dewCoefF + dewCoefG * Math.log(humidityRatioStep) + dewCoefH * Math.pow(Math.log(humidityRatioStep),2);
				
				if ( stepFRadical - wetBulb < 0.001 && stepFRadical - wetBulb > -0.001) {
					stepperTest = true;
					double intWetBulbStep = Math.floor(roundingScale * wetBulbStep + 0.5) / roundingScale;
					solvedWetBulb = intWetBulbStep;
				} else {
					if (stepFRadical - wetBulb > 0){
						wetBulbStep = wetBulbStep - 0.0001;
					} else if (stepFRadical - wetBulb < 0){
						wetBulbStep = wetBulbStep + 0.0001;
					}
				}
			}
			// Stop when the step no longer moves, leaving solvedWetBulb unassigned, or turns back,
			// taking the step it turned at.
			double stepDirection = wetBulbStep - previousStep;
			if (stepperTest == false && (stepDirection == 0 || stepDirection * lastStepDirection < 0)) {
				stepperTest = true;
				if (stepDirection != 0) {
					solvedWetBulb = Math.floor(roundingScale * previousStep + 0.5) / roundingScale;
				}
			}
			lastStepDirection = stepDirection;
			}
		}
	}
