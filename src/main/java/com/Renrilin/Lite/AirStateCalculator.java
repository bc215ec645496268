/*
 * Derives moist-air properties from an air temperature, an altitude and a relative humidity, and
 * leaves raw and rounded results in package-visible fields once the constructor returns. The
 * altitude sets a station pressure, and the temperature sets a saturation vapor pressure over
 * liquid water, which the humidity scales into a vapor pressure. Mixing ratio, specific volume,
 * enthalpy, density and two dew point fits all follow from those. A stepping search then refines
 * the dew point until the humidity it implies matches the input, so refinedDewPoint is set last.
 */
package com.Renrilin.Lite;

import static java.lang.Math.exp;
import static java.lang.Math.floor;
import static java.lang.Math.log;
import static java.lang.Math.pow;

public final class AirStateCalculator {

    /**
     * Ice saturation fit. A is divided by the kelvin temperature, C to F multiply its rising
     * powers, iceLogCoeff multiplies its natural log, and exp of the sum is the pressure. Only the
     * loop uses it, for estimates below 0.
     */
    double iceVaporCoeffA = -5674.5359;
    double iceVaporCoeffB = 6.392524700;
    double iceVaporCoeffC = -0.009677843;
    double iceVaporCoeffD = 0.000000622157010;
    double iceVaporCoeffE = 0.000000002074782500;
    double iceVaporCoeffF = -0.000000000000948402400;
    double iceLogCoeff = 4.1635019;

    /**
     * Liquid-water fit with the same layout, one power shorter. It is used at the air temperature
     * and for loop estimates at or above 0.
     */
    double waterVaporCoeffA = -5800.2206;
    double waterVaporCoeffB = 1.391499300;
    double waterVaporCoeffC = -0.048640239;
    double waterVaporCoeffD = 0.000041764768;
    double waterVaporCoeffE = -0.0000000144520930;
    double waterLogCoeff = 6.5459673;

    /**
     * Fit cubic in the log of the scaled vapor pressure, plus a 0.1984 power term. It feeds
     * dewPoint and so the loop's starting estimate.
     */
    double dewPolyA = 6.54;
    double dewPolyB = 14.526;
    double dewPolyC = 0.7389;
    double dewPolyD = 0.09486;
    double dewPolyE = 0.4569;

    double dewLogA = 6.09;
    double dewLogB = 12.608;
    double dewLogC = 0.4959;

    /**
     * floor(x * 100000 + 0.5) / 100000 rounds to five decimals with halves going up, so 13.892345
     * becomes 13.89235.
     */
    double roundingScale = 100000;

    double stationPressure;
    double stationPressurePa;
    double kelvin;
    double satVaporPressure;
    double vaporPressure;
    double mixingRatio;
    double satMixingRatio;
    double airDensity;
    double enthalpy;
    double specificVolume;
    double mixingVaporPressure;
    double dewPoint;
    double dewPointAlt;

    double roundedDewPoint;
    double roundedDewPointAlt;
    double roundedAltitude;
    double roundedStationPressurePa;
    double roundedStationPressure;
    double roundedTemperature;
    double roundedEnthalpy;
    double roundedMixingRatio;
    double roundedRelativeHumidity;
    double roundedAirDensity;
    double roundedSpecificVolume;
    double roundedVaporPressure;
    double refinedDewPoint;

    public AirStateCalculator(double temperature, double altitude, double humidity) {
        // Gives 101.325 at altitude 0 and about 89.87 at 1000. Altitudes above about 44331 make
        // the base negative, and pow then returns NaN.
        stationPressure = 101.325 * pow(1 - 0.000022557 * altitude, 5.25590);
        stationPressurePa = stationPressure * 1000;
        kelvin = temperature + 273.15;
        // On the stationPressurePa scale this is about 3170 at 25 degrees. The loop's humidity
        // check reuses it.
        satVaporPressure = exp(waterVaporCoeffA / kelvin + waterVaporCoeffB + waterVaporCoeffC * kelvin + waterVaporCoeffD * pow(kelvin, 2) + waterVaporCoeffE * pow(kelvin, 3) + waterLogCoeff * log(kelvin));
        // humidity is a fraction, 0.5 for 50 percent, since roundedRelativeHumidity multiplies it
        // by 100.
        vaporPressure = satVaporPressure * humidity;

        // The dew point fits take the vapor pressure divided by 1000. humidity must be above 0, or
        // log(0) makes both fits NaN.
        double vaporPressurePa = vaporPressure / 1000;
        // About 0.00988 at sea level, 25 degrees and 0.5 humidity. The value grows without bound
        // as vaporPressure nears stationPressurePa.
        mixingRatio = (0.621945 * vaporPressure) / (stationPressurePa - vaporPressure);
        satMixingRatio = (0.621945 * satVaporPressure) / (stationPressurePa - satVaporPressure);
        // Divides by stationPressure, not stationPressurePa, and gives about 0.858 in the example.
        specificVolume = (0.287042 * kelvin * (1 + 1.607858 * mixingRatio)) / stationPressure;
        // In the example this is 25.15 + 0.00988 * 2547.5, about 50.32.
        enthalpy = 1.006 * temperature + mixingRatio * (2501 + 1.86 * temperature);
        airDensity = (1 / specificVolume) * (1 + mixingRatio);
        // Returns vapor pressure on the stationPressure scale. The example gives about 1.5845,
        // equal to vaporPressurePa.
        mixingVaporPressure = (stationPressure * mixingRatio) / (0.621945 + mixingRatio);
        // For 1.5845 the log is 0.4603 and the sum is about 13.89.
        dewPoint = dewPolyA + dewPolyB * log(vaporPressurePa) + dewPolyC * pow(log(vaporPressurePa), 2) + dewPolyD * pow(log(vaporPressurePa), 3) + dewPolyE * pow(vaporPressurePa, 0.1984);
        // The same input gives about 12.00 here, so the two dew points differ.
        dewPointAlt = dewLogA + dewLogB * log(vaporPressurePa) + dewLogC * pow(log(vaporPressurePa), 2);

        roundedDewPoint = floor(dewPoint * roundingScale + 0.5) / roundingScale;
        roundedDewPointAlt = floor(dewPointAlt * roundingScale + 0.5) / roundingScale;
        roundedAltitude = floor(altitude * roundingScale + 0.5) / roundingScale;
        roundedStationPressure = floor(stationPressure * roundingScale + 0.5) / roundingScale;
        roundedStationPressurePa = floor(stationPressurePa * 1000 + 0.5) / 1000;
        roundedTemperature = floor(temperature * roundingScale + 0.5) / roundingScale;
        roundedEnthalpy = floor(enthalpy * roundingScale + 0.5) / roundingScale;
        // The fraction is rounded first and then scaled to percent, so 0.5 becomes 50000 * 100 /
        // 100000, that is 50.
        roundedRelativeHumidity = (floor(humidity * roundingScale + 0.5)) * 100/ roundingScale;
        roundedMixingRatio = floor(mixingRatio * roundingScale + 0.5) / roundingScale;
        roundedAirDensity = floor(airDensity * roundingScale + 0.5) / roundingScale;
        roundedSpecificVolume = floor(specificVolume * roundingScale + 0.5) / roundingScale;
        roundedVaporPressure = floor(mixingVaporPressure * roundingScale + 0.5) / roundingScale;

        // Step the dew point estimate until the humidity it implies matches the input humidity
        boolean finished = false;
        // Starts one third of the way from the air temperature toward dewPoint, so 25 and 13.89
        // give about 21.30.
        double adjustedDewPointTemp = temperature - ((temperature - dewPoint) / 3);
        double dewKelvin;
        double dewSatVaporPressure;
        double mixingRatioCheck;
        double humidityCheck;
        double humidityDifference;
        // Each pass moves the estimate by 0.0001 degrees, so closing a 6-degree gap takes 60000
        // passes. The loop ends when the implied humidity is within 0.001 of the input, or is NaN.
        while (!finished) {
            dewKelvin = 273.15 + adjustedDewPointTemp;
            if (adjustedDewPointTemp >= 0) {
                dewSatVaporPressure = exp(waterVaporCoeffA / dewKelvin + waterVaporCoeffB + waterVaporCoeffC * dewKelvin + waterVaporCoeffD * pow(dewKelvin, 2) + waterVaporCoeffE * pow(dewKelvin, 3) + waterLogCoeff * log(dewKelvin));
                // An energy balance with the estimate as saturation temperature. A lower estimate
                // gives a lower mixing ratio, which is why a positive difference steps down.
                mixingRatioCheck = (0.621945 * dewSatVaporPressure / (stationPressurePa - dewSatVaporPressure) * (2501 - 2.326 * adjustedDewPointTemp) - 1.006 * (temperature - adjustedDewPointTemp)) / (2501 + 1.86 * temperature - 4.186 * adjustedDewPointTemp);
            }
            else {
                dewSatVaporPressure = exp(iceVaporCoeffA / dewKelvin + iceVaporCoeffB + iceVaporCoeffC * dewKelvin + iceVaporCoeffD * pow(dewKelvin, 2) + iceVaporCoeffE * pow(dewKelvin, 3) + iceVaporCoeffF * pow(dewKelvin, 4) + iceLogCoeff * log(dewKelvin));
                mixingRatioCheck = (0.621945 * dewSatVaporPressure / (stationPressurePa - dewSatVaporPressure) * (2830 - 0.24 * adjustedDewPointTemp) - 1.006 * (temperature - adjustedDewPointTemp)) / (2830 + 1.86 * temperature - 2.1 * adjustedDewPointTemp);
            }

            mixingRatioCheck = mixingRatioCheck / satMixingRatio;

            // Turns the degree of saturation into relative humidity as a fraction, using the air
            // temperature's saturation pressure, so it is compared directly with humidity.
            humidityCheck = mixingRatioCheck / ((1 - (1 - mixingRatioCheck) * (satVaporPressure / stationPressurePa)));
            humidityDifference = humidityCheck - humidity;
            if (humidityDifference < 0.001 && humidityDifference > -0.001) {
                refinedDewPoint = floor(adjustedDewPointTemp * roundingScale + 0.5) / roundingScale;
                finished = true;
            }
            else if (humidityDifference > 0) {
                adjustedDewPointTemp = adjustedDewPointTemp - 0.0001;
            }
            else if (humidityDifference < 0) {
                adjustedDewPointTemp = adjustedDewPointTemp + 0.0001;
            }
            else {
                // A NaN difference cannot steer the search, so the refined dew point is NaN.
                refinedDewPoint = Double.NaN;
                finished = true;
            }
        }
    }
}
