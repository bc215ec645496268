package com.obdenor.ecuaciones.results;

import android.os.Handler;
import android.os.Message;

/**
 * Monitors if a new calculation has been completed (showReport == true) or T or P saturation
 * data have been calculated in the corresponding variables, and then prepares the String
 * liquidReport to be shown.
 **/
final class ResultsUpdateHandler extends Handler {

	final resultados owner;

	ResultsUpdateHandler(resultados activity) {
		this.owner = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// temperatureGiven changes only when pressure is positive, otherwise it keeps its last value.
		// temperatureC == -2000 selects the saturation-temperature branch. This handler only
		// appends to liquidReport, so each message adds lines after the existing text.
		if (owner.pressure > 0) {
			owner.temperatureGiven = (owner.temperatureC > -2000) ? 1 : 0; 
		}
		// Normal calculation with P and T.
		if (owner.temperatureGiven == 1) {
			// A vapor fraction of exactly 1.0 is reported as all gas and exactly 0.0 as all liquid; any other
			// value lists both phases.
			if (owner.vaporFraction == 1.0) {
				owner.appendGasReport();
				owner.liquidReport.append("\t" + "Vapor fraction= "
						+ owner.fourDecimalFormat.format(owner.vaporFraction) + "\n");
			} else if (owner.vaporFraction == 0.0) {
				owner.appendLiquidReport();
				owner.liquidReport.append("\t" + "Vapor fraction= "
						+ owner.fourDecimalFormat.format(owner.vaporFraction) + "\n");
			} else if (owner.pressure > 0
					&& owner.temperatureC > -2000) {

				// A slot whose name is still the placeholder is skipped; slot n reads index n-1 of
				// liquidX and gasY.
				if (!owner.compName1.equals("PLEASE SELECT...")) {
					owner.liquidReport.append("\t" + owner.compName1 + ", x= "
							+ owner.twoDecimalFormat.format(owner.liquidX[0]) + ", y= "
							+ owner.twoDecimalFormat.format(owner.gasY[0]) + "\n");
				}
				if (!owner.compName2.equals("PLEASE SELECT...")) {
					owner.liquidReport.append("\t" + owner.compName2 + ", x= "
							+ owner.twoDecimalFormat.format(owner.liquidX[1]) + ", y= "
							+ owner.twoDecimalFormat.format(owner.gasY[1]) + "\n");
				}
				if (!owner.compName3.equals("PLEASE SELECT...")) {
					owner.liquidReport.append("\t" + owner.compName3 + ", x= "
							+ owner.twoDecimalFormat.format(owner.liquidX[2]) + ", y= "
							+ owner.twoDecimalFormat.format(owner.gasY[2]) + "\n");
				}
				if (!owner.compName4.equals("PLEASE SELECT...")) {
					owner.liquidReport.append("\t" + owner.compName4 + ", x= "
							+ owner.twoDecimalFormat.format(owner.liquidX[3]) + ", y= "
							+ owner.twoDecimalFormat.format(owner.gasY[3]) + "\n");
				}
				if (!owner.compName5.equals("PLEASE SELECT...")) {
					owner.liquidReport.append("\t" + owner.compName5 + ", x= "
							+ owner.twoDecimalFormat.format(owner.liquidX[4]) + ", y= "
							+ owner.twoDecimalFormat.format(owner.gasY[4]) + "\n");
				}
				if (!owner.compName6.equals("PLEASE SELECT...")) {
					owner.liquidReport.append("\t" + owner.compName6 + ", x= "
							+ owner.twoDecimalFormat.format(owner.liquidX[5]) + ", y= "
							+ owner.twoDecimalFormat.format(owner.gasY[5]) + "\n");
				}
				owner.liquidReport.append("\t" + "Z gas = "
					+ owner.fourDecimalFormat.format(owner.zGas) + "\n");
				owner.liquidReport.append("\t" + "Z liquid = "
						+ owner.fourDecimalFormat.format(owner.zLiquid) + "\n");
				// Vaporization heat is hGas - hLiquid, e.g. 30000 - 5000 prints 25000.00.
				owner.liquidReport.append("\t" + "VAPORIZATION HEAT (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.hGas - owner.hLiquid)
						+ "\n");
				owner.liquidReport.append("\t" + "H (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.hGas) + "\n");
				owner.liquidReport.append("\t" + "h (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.hLiquid) + "\n");
				owner.liquidReport
						.append("\t" + "S gas (J/molK)= "
								+ owner.twoDecimalFormat.format(owner.sResidualGas) + "\n");
				owner.liquidReport.append("\t" + "S liquid (J/molK)= "
						+ owner.twoDecimalFormat.format(owner.sResidualLiquid) + "\n");
				owner.liquidReport.append("\t" + "U gas (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.uGas) + "\n");
				owner.liquidReport.append("\t" + "U liquid (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.uLiquid) + "\n");
				owner.liquidReport.append("\t" + "G gas (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.gGas) + "\n");
				owner.liquidReport.append("\t" + "G liquid (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.gLiquid) + "\n");
				owner.liquidReport.append("\t" + "B gas (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.bGas) + "\n");
				owner.liquidReport.append("\t" + "B liquid (J/mol)= "
						+ owner.twoDecimalFormat.format(owner.bLiquid) + "\n");
				// Gas density is 1/vGas times molecularWeight, e.g. vGas 24.0 and weight
				// 28.0 give 1.17; the liquid line prints 1/vLiquid unweighted. Both use double
				// division, so a zero volume prints Infinity instead of throwing.
				owner.liquidReport.append("\t" + "Density gas (g/l)= "
						+ owner.twoDecimalFormat.format((1. / owner.vGas)
								* owner.molecularWeight) + "\n");
				owner.liquidReport.append("\t" + "Density liquid (mol/l)= "
						+ owner.twoDecimalFormat.format(1. / owner.vLiquid) + "\n");
				owner.liquidReport
						.append("\t" + "Molecular Weigth (g/mol)= "
								+ owner.twoDecimalFormat.format(owner.molecularWeight)
								+ "\n");
				owner.liquidReport.append("\t" + "Vapor fraction= "
						+ owner.twoDecimalFormat.format(owner.vaporFraction) + "\n");
			}
		} else if (owner.temperatureC == -2000) {
			// stateCode 0 reports liquid and any other value reports gas; saturationTemperature is shown
			// in Celsius, e.g. 373.15 prints 100.00.
			if (owner.stateCode == 0) {
				owner.appendLiquidReport();
				owner.liquidReport.append("\t" + "T(\u00baC) sat= "
						+ owner.twoDecimalFormat.format(owner.saturationTemperature - 273.15)
						+ "\n");
			} else {
				owner.appendGasReport();
				owner.liquidReport.append("\t" + "T(\u00baC) sat= "
						+ owner.twoDecimalFormat.format(owner.saturationTemperature - 273.15)
						+ "\n");
			}
		} else {
			// Only stateCode 0 or 1 appends anything here; other values add no lines.
			if (owner.stateCode == 0) {
				owner.appendLiquidReport();
				owner.liquidReport.append("\t" + "P(atm) sat= "
						+ owner.twoDecimalFormat.format(owner.saturationPressure) + "\n");
			} else if (owner.stateCode == 1.0) {
				owner.appendGasReport();
				owner.liquidReport.append("\t" + "P(atm) sat= "
						+ owner.twoDecimalFormat.format(owner.saturationPressure) + "\n");
			}
		}
		// The report text is shown only while showReport is set, but either no-data check below
		// overwrites it.
		String myString = owner.liquidReport.toString();
		if (owner.showReport) {
			owner.reportText.setText(myString);
		} 
		// Both checks assign noData, so the fractionSum test alone decides its final value.
		if (owner.consecutiveEmpty == 6) {
			owner.reportText.setText("No enough data");
			owner.noData = true;
		} else {
			owner.noData = false;
		}
		if (owner.fractionSum == 0) {
			owner.reportText.setText("No enough data");
			owner.noData = true;
		} else {
			owner.noData = false;
		}
	}
}
