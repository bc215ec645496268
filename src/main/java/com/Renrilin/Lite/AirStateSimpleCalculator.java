/*
 * Derives the same moist-air properties as the humidity-based calculator from a temperature, an
 * altitude and a humidity fraction. It uses the ice saturation fit and 2830-based constants
 * throughout, including at the air temperature. The quadratic-in-log dew point fit alone seeds a
 * stepping search, which refines the dew point against the input humidity. All results land in
 * package-visible fields when the constructor returns.
 */
package com.Renrilin.Lite;

import static java.lang.Math.exp;
import static java.lang.Math.floor;
import static java.lang.Math.log;
import static java.lang.Math.pow;

public final class AirStateSimpleCalculator {

    double iceVaporCoeffA = -5674.5359;
    double iceVaporCoeffB = 6.392524700;
    double iceVaporCoeffC = -0.009677843;
    double iceVaporCoeffD = 0.000000622157010;
    double iceVaporCoeffE = 0.000000002074782500;
    double iceVaporCoeffF = -0.000000000000948402400;
    double iceLogCoeff = 4.1635019;

    double waterVaporCoeffA = -5800.2206;
    double waterVaporCoeffB = 1.391499300;
    double waterVaporCoeffC = -0.048640239;
    double waterVaporCoeffD = 0.000041764768;
    double waterVaporCoeffE = -0.0000000144520930;
    double waterLogCoeff = 6.5459673;

    double dewPolyA = 6.54;
    double dewPolyB = 14.526;
    double dewPolyC = 0.7389;
    double dewPolyD = 0.09486;
    double dewPolyE = 0.4569;

    double dewLogA = 6.09;
    double dewLogB = 12.608;
    double dewLogC = 0.4959;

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

    double roundedDewPoint;
    double roundedTemperature;
    double roundedEnthalpy;
    double roundedMixingRatio;
    double roundedRelativeHumidity;
    double roundedAirDensity;
    double roundedMixingVaporPressure;
    double refinedDewPoint;


    double roundedAltitude;
    double roundedStationPressurePa;
    double roundedStationPressure;
    double roundedSpecificVolume;


    public AirStateSimpleCalculator(double temperature, double altitude, double humidity) {
        stationPressure = 101.325 * pow(1 - 0.000022557 * altitude, 5.25590);
        stationPressurePa = stationPressure * 1000;
        kelvin = temperature + 273.15;
        // Ice saturation pressure on the stationPressurePa scale at the air temperature, about 260
        // at -10 degrees.
        satVaporPressure = exp(iceVaporCoeffA / kelvin + iceVaporCoeffB + iceVaporCoeffC * kelvin + iceVaporCoeffD * pow(kelvin, 2) + iceVaporCoeffE * pow(kelvin, 3) + iceVaporCoeffF * pow(kelvin, 4) + iceLogCoeff * log(kelvin));
        vaporPressure = satVaporPressure * humidity;
        // The dew point fit takes this value divided by 1000. humidity must be above 0, or log
        // makes the fit NaN.
        double vaporPressurePa = vaporPressure / 1000;
        // At sea level, -10 degrees and 0.5 humidity, vaporPressure is about 130 and this is about
        // 0.0008.
        mixingRatio = (0.621945 * vaporPressure) / (stationPressurePa - vaporPressure);
        satMixingRatio = (0.621945 * satVaporPressure) / (stationPressurePa - satVaporPressure);
        specificVolume = (0.287042 * kelvin * (1 + 1.607858 * mixingRatio)) / stationPressure;
        enthalpy = 1.006 * temperature + mixingRatio * (2501 + 1.86 * temperature);
        airDensity = (1 / specificVolume) * (1 + mixingRatio);
        // On the stationPressure scale this equals vaporPressurePa.
        mixingVaporPressure = (stationPressure * mixingRatio) / (0.621945 + mixingRatio);

        // For vaporPressurePa 0.130 the log is about -2.040, giving 6.09 - 25.72 + 2.06, about
        // -17.57.
        dewPoint = dewLogA + dewLogB * log(vaporPressurePa) + dewLogC * pow(log(vaporPressurePa), 2);

        roundedDewPoint = floor(dewPoint * roundingScale + 0.5) / roundingScale;
        roundedTemperature = floor(temperature * roundingScale + 0.5) / roundingScale;
        roundedAltitude = floor(altitude * roundingScale + 0.5) / roundingScale;
        roundedStationPressure = floor(stationPressure * roundingScale + 0.5) / roundingScale;
        roundedStationPressurePa = floor(stationPressurePa * 1000 + 0.5) / 1000;
        // Rounded as a fraction, then scaled to percent, so 0.5 reads 50.
        roundedRelativeHumidity = (floor(humidity * roundingScale + 0.5)) * 100/ roundingScale;
        roundedMixingRatio = floor(mixingRatio * roundingScale + 0.5) / roundingScale;
        roundedSpecificVolume = floor(specificVolume * roundingScale + 0.5) / roundingScale;
        roundedEnthalpy = floor(enthalpy * roundingScale + 0.5) / roundingScale;
        roundedAirDensity = floor(airDensity * roundingScale + 0.5) / roundingScale;
        roundedMixingVaporPressure = floor(mixingVaporPressure * roundingScale + 0.5) / roundingScale;

        // Step the dew point estimate until the humidity it implies matches the input humidity
        boolean finished = false;
        // -10 and -17.57 start the search near -12.52, and each pass then moves 0.0001 degrees.
        double adjustedDewPointTemp = temperature - ((temperature - dewPoint) / 3);
        double dewKelvin;
        double dewSatVaporPressure;
        double mixingRatioCheck;
        double humidityCheck;
        double humidityDifference;
        while (!finished) {
            dewKelvin = 273.15 + adjustedDewPointTemp;
            // Every pass uses the ice fit and the 2830-based balance, whatever the sign of the
            // estimate.
            dewSatVaporPressure = exp(iceVaporCoeffA / dewKelvin + iceVaporCoeffB + iceVaporCoeffC * dewKelvin + iceVaporCoeffD * pow(dewKelvin, 2) + iceVaporCoeffE * pow(dewKelvin, 3) + iceVaporCoeffF * pow(dewKelvin, 4) + iceLogCoeff * log(dewKelvin));
            mixingRatioCheck = (0.621945 * dewSatVaporPressure / (stationPressurePa - dewSatVaporPressure) * (2830 - 0.24 * adjustedDewPointTemp) - 1.006 * (temperature - adjustedDewPointTemp)) / (2830 + 1.86 * temperature - 2.1 * adjustedDewPointTemp);
            mixingRatioCheck = mixingRatioCheck / satMixingRatio;

            // Relative humidity as a fraction, from the degree of saturation and the air
            // temperature's saturation pressure.
            humidityCheck = mixingRatioCheck / ((1 - (1 - mixingRatioCheck) * (satVaporPressure / stationPressurePa)));
            humidityDifference = humidityCheck - humidity;
            // The loop stops within 0.001 of humidity and rounds the estimate to five decimals.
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
                // Every comparison with NaN is false, so a NaN difference reaches this branch and
                // keeps the unrounded estimate.
                refinedDewPoint = adjustedDewPointTemp;
                finished = true;
            }
        }
    }
}
