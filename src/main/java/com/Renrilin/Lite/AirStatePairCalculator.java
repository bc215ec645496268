/*
 * Derives moist-air properties from an air temperature, an altitude and a second temperature that
 * serves as the saturation temperature in a psychrometric energy balance. The constructor runs one
 * pipeline three times. Set A uses the liquid-water fit and 2501-based constants at the second
 * temperature, and sets B and C use the ice fit and 2830-based constants. Each set goes from
 * saturation pressures to a mixing ratio, then to relative humidity, vapor pressure, dew point,
 * enthalpy, specific volume and density, with five-decimal rounded copies. All results stay in
 * package-visible fields.
 */
package com.Renrilin.Lite;

import static java.lang.Math.exp;
import static java.lang.Math.floor;
import static java.lang.Math.log;
import static java.lang.Math.pow;

public final class AirStatePairCalculator {

    /**
     * Ice fit coefficients, used only at the second temperature in sets B and C.
     */
    double iceVaporCoeffA = -5674.5359;
    double iceVaporCoeffB = 6.392524700;
    double iceVaporCoeffC = -0.009677843;
    double iceVaporCoeffD = 0.000000622157010;
    double iceVaporCoeffE = 0.000000002074782500;
    double iceVaporCoeffF = -0.000000000000948402400;
    double iceLogCoeff = 4.1635019;

    /**
     * Liquid-water fit coefficients, used at the air temperature in all three sets and at the
     * second temperature in set A.
     */
    double waterVaporCoeffA = -5800.2206;
    double waterVaporCoeffB = 1.391499300;
    double waterVaporCoeffC = -0.048640239;
    double waterVaporCoeffD = 0.000041764768;
    double waterVaporCoeffE = -0.0000000144520930;
    double waterLogCoeff = 6.5459673;

    /**
     * Fit cubic in the log of the vapor pressure, used only for dewPointA.
     */
    double dewPolyA = 6.54;
    double dewPolyB = 14.526;
    double dewPolyC = 0.7389;
    double dewPolyD = 0.09486;
    double dewPolyE = 0.4569;

    /**
     * Fit quadratic in the log of the vapor pressure, used by all three sets.
     */
    double dewLogA = 6.09;
    double dewLogB = 12.608;
    double dewLogC = 0.4959;

    double roundingScale = 100000;

    double stationPressure;
    double stationPressurePa;
    double kelvinA;
    double kelvinB;
    double satVaporPressureA;
    double satVaporPressureB;
    double satMixingRatioA;
    double satMixingRatioB;
    double dewMixingRatio;
    double humidityFraction;
    double actualVaporPressure;
    double dewPointA;
    double dewPointLogA;
    double relativeHumidityA;
    double enthalpyA;
    double densityA;
    double specificVolumeA;
    double vaporPressureRecalcA;


    double roundedDewPointA;
    double roundedDewPointLogA;
    double roundedSatVaporPressureC;
    double roundedSatVaporPressureF;
    double roundedAltitude;
    double roundedStationPressure;
    double roundedStationPressurePa;
    double roundedTemperatureA;
    double roundedTemperatureB;
    double roundedRelativeHumidityA;
    double roundedMixingRatio;
    double roundedDensityA;
    double roundedEnthalpyA;
    double roundedSpecificVolumeA;
    double roundedVaporPressureA;


    double satVaporPressureD;
    double satVaporPressureE;
    double satMixingRatioC;
    double satMixingRatioD;
    double dewMixingRatioB;
    double humidityFractionB;
    double actualVaporPressureB;
    double dewPointLogB;
    double relativeHumidityB;
    double enthalpyB;
    double densityB;
    double specificVolumeB;
    double vaporPressureRecalcB;

    double roundedDewPointLogB;
    double roundedSatVaporPressureD;
    double roundedSatVaporPressureE;
    double roundedRelativeHumidityB;
    double roundedDewMixingRatioB;
    double roundedDensityB;
    double roundedEnthalpyB;
    double roundedSpecificVolumeB;
    double roundedVaporPressureB;


    double satVaporPressureC;
    double satVaporPressureF;
    double satMixingRatioE;
    double satMixingRatioF;
    double dewMixingRatioC;
    double humidityFractionC;
    double actualVaporPressureC;
    double dewPointLogC;
    double relativeHumidityC;
    double enthalpyC;
    double densityC;
    double specificVolumeC;
    double vaporPressureRecalcC;

    double roundedDewPointLogC;
    double roundedRelativeHumidityC;
    double roundedDewMixingRatioC;
    double roundedDensityC;
    double roundedEnthalpyC;
    double roundedSpecificVolumeC;
    double roundedVaporPressureC;

    public AirStatePairCalculator(double temperature, double altitude, double dewPointTemperature) {
        // 101.325 at altitude 0 and about 89.87 at 1000.
        stationPressure = 101.325 * pow(1 - 0.000022557 * altitude, 5.25590);
        stationPressurePa = stationPressure * 1000;
        kelvinA = temperature + 273.15;
        kelvinB = dewPointTemperature + 273.15;
        // On the stationPressurePa scale this is about 3170 at 25 degrees. satVaporPressureB does
        // the same at the second temperature, about 2339 at 20.
        satVaporPressureA = exp(waterVaporCoeffA / kelvinA + waterVaporCoeffB + waterVaporCoeffC * kelvinA + waterVaporCoeffD * pow(kelvinA, 2) + waterVaporCoeffE * pow(kelvinA, 3) + waterLogCoeff * log(kelvinA));
        satVaporPressureB = exp(waterVaporCoeffA / kelvinB + waterVaporCoeffB + waterVaporCoeffC * kelvinB + waterVaporCoeffD * pow(kelvinB, 2) + waterVaporCoeffE * pow(kelvinB, 3) + waterLogCoeff * log(kelvinB));
        // At sea level these are about 0.02009 at 25 degrees and 0.01470 at 20.
        satMixingRatioA = (0.621945 * satVaporPressureA) / (stationPressurePa - satVaporPressureA);
        satMixingRatioB = (0.621945 * satVaporPressureB) / (stationPressurePa - satVaporPressureB);
        // An energy balance with the second temperature as the saturation temperature. When both
        // temperatures are equal, this reduces to satMixingRatioB, so humidityFraction is 1 and
        // relativeHumidityA is 100. At sea level, 40 and 0 give about 9.4 minus 40.2 in the
        // numerator. The result is negative, and the log calls below return NaN.
        dewMixingRatio = ((2501 - 2.326 * dewPointTemperature) * satMixingRatioB - 1.006 * (temperature - dewPointTemperature)) / (2501 + 1.86 * temperature - 4.186 * dewPointTemperature);
        // Degree of saturation. With 25 and 20 at sea level, dewMixingRatio is 31.04 / 2463.78,
        // about 0.01260, so this is about 0.627.
        humidityFraction = dewMixingRatio / satMixingRatioA;
        // Vapor pressure on the stationPressure scale, which the dew point fits take without
        // scaling. It is about 2.012 in the example.
        actualVaporPressure = (stationPressure * dewMixingRatio) / (0.621945 + dewMixingRatio);
        // For 2.012 the log is 0.699 and the sum is about 17.61.
        dewPointA = dewPolyA + dewPolyB * log(actualVaporPressure) + dewPolyC * pow(log(actualVaporPressure), 2) + dewPolyD * pow(log(actualVaporPressure), 3) + dewPolyE * pow(actualVaporPressure, 0.1984);
        dewPointLogA = dewLogA + dewLogB * log(actualVaporPressure) + dewLogC * pow(log(actualVaporPressure), 2);
        // Relative humidity in percent: 0.627 / (1 - 0.373 * 0.0313) * 100, about 63.5.
        relativeHumidityA = (humidityFraction / ((1 - (1 - humidityFraction) * (satVaporPressureA / stationPressurePa))) * 100);
        // In the example this is 25.15 + 0.0126 * 2547.5, near 57.25.
        enthalpyA = 1.006 * temperature + dewMixingRatio * (2501 + 1.86 * temperature);
        // Uses the air temperature and divides by stationPressure, not stationPressurePa.
        specificVolumeA = (0.287042 * kelvinA * (1 + 1.607858 * dewMixingRatio)) / stationPressure;
        densityA = (1 / specificVolumeA) * (1 + dewMixingRatio);
        // Same expression as actualVaporPressure, so the two hold equal values.
        vaporPressureRecalcA = (stationPressure * dewMixingRatio) / (0.621945 + dewMixingRatio);

        roundedDewPointA = floor(dewPointA * roundingScale + 0.5) / roundingScale;
        roundedDewPointLogA = floor(dewPointLogA * roundingScale + 0.5) / roundingScale;
        roundedSatVaporPressureC = floor(satVaporPressureC * roundingScale + 0.5) / roundingScale;
        roundedSatVaporPressureF = floor(satVaporPressureF * roundingScale + 0.5) / roundingScale;
        roundedAltitude = floor(altitude * roundingScale + 0.5) / roundingScale;
        roundedStationPressure = floor(stationPressure * roundingScale + 0.5) / roundingScale;
        roundedStationPressurePa = floor(stationPressurePa * 1000 + 0.5) / 1000;
        // Both input temperatures are rounded once here and shared by all three sets.
        roundedTemperatureA = floor(temperature * roundingScale + 0.5) / roundingScale;
        roundedTemperatureB = floor(dewPointTemperature * roundingScale + 0.5) / roundingScale;
        roundedRelativeHumidityA = floor(relativeHumidityA * roundingScale + 0.5) / roundingScale;
        roundedMixingRatio = floor(dewMixingRatio * roundingScale + 0.5) / roundingScale;
        roundedDensityA = floor(densityA * roundingScale + 0.5) / roundingScale;
        roundedEnthalpyA = floor(enthalpyA * roundingScale + 0.5) / roundingScale;
        roundedSpecificVolumeA = floor(specificVolumeA * roundingScale + 0.5) / roundingScale;
        roundedVaporPressureA = floor(vaporPressureRecalcA * roundingScale + 0.5) / roundingScale;

        // Set B takes the air temperature's saturation pressure from the liquid-water fit, the
        // same expression as satVaporPressureA, and the second temperature's from the ice fit.
        satVaporPressureD = exp(waterVaporCoeffA / kelvinA + waterVaporCoeffB + waterVaporCoeffC * kelvinA + waterVaporCoeffD * pow(kelvinA, 2) + waterVaporCoeffE * pow(kelvinA, 3) + waterLogCoeff * log(kelvinA));
        satVaporPressureE = exp(iceVaporCoeffA / kelvinB + iceVaporCoeffB + iceVaporCoeffC * kelvinB + iceVaporCoeffD * pow(kelvinB, 2) + iceVaporCoeffE * pow(kelvinB, 3) + iceVaporCoeffF * pow(kelvinB, 4) + iceLogCoeff * log(kelvinB));
        satMixingRatioC = (0.621945 * satVaporPressureD) / (stationPressurePa - satVaporPressureD);
        satMixingRatioD = (0.621945 * satVaporPressureE) / (stationPressurePa - satVaporPressureE);
        // Ice form of the energy balance. With equal temperatures it reduces to satMixingRatioD,
        // since numerator and denominator then share the factor 2830 - 0.24 times the temperature.
        dewMixingRatioB = ((2830 - 0.240 * dewPointTemperature) * satMixingRatioD - 1.006 * (temperature - dewPointTemperature)) / (2830 + 1.86 * temperature - 2.1 * dewPointTemperature);
        // With equal temperatures this is satMixingRatioD / satMixingRatioC, ice over liquid
        // water, rather than 1 as in set A.
        humidityFractionB = dewMixingRatioB / satMixingRatioC;
        actualVaporPressureB = (stationPressure * dewMixingRatioB) / (0.621945 + dewMixingRatioB);
        // Set B has only the quadratic-in-log dew point.
        dewPointLogB = dewLogA + dewLogB * log(actualVaporPressureB) + dewLogC * pow(log(actualVaporPressureB), 2);
        // Relative humidity in percent, built as in set A.
        relativeHumidityB = (humidityFractionB / ((1 - (1 - humidityFractionB) * (satVaporPressureD / stationPressurePa))) * 100);
        enthalpyB = 1.006 * temperature + dewMixingRatioB * (2501 + 1.86 * temperature);
        specificVolumeB = (0.287042 * kelvinA * (1 + 1.607858 * dewMixingRatioB)) / stationPressure;
        densityB = (1 / specificVolumeB) * (1 + dewMixingRatioB);
        vaporPressureRecalcB = (stationPressure * dewMixingRatioB) / (0.621945 + dewMixingRatioB);

        // Rounded copies of set B, five decimals each.
        roundedDewPointLogB = floor(dewPointLogB * roundingScale + 0.5) / roundingScale;
        roundedSatVaporPressureD = floor(satVaporPressureD * roundingScale + 0.5) / roundingScale;
        roundedSatVaporPressureE = floor(satVaporPressureE * roundingScale + 0.5) / roundingScale;
        roundedRelativeHumidityB = floor(relativeHumidityB * roundingScale + 0.5) / roundingScale;
        roundedDewMixingRatioB = floor(dewMixingRatioB * roundingScale + 0.5) / roundingScale;
        roundedDensityB = floor(densityB * roundingScale + 0.5) / roundingScale;
        roundedEnthalpyB = floor(enthalpyB * roundingScale + 0.5) / roundingScale;
        roundedSpecificVolumeB = floor(specificVolumeB * roundingScale + 0.5) / roundingScale;
        roundedVaporPressureB = floor(vaporPressureRecalcB * roundingScale + 0.5) / roundingScale;

        // Set C repeats set B's steps with the same inputs and expressions, so each C field equals
        // its B counterpart.
        satVaporPressureC = exp(waterVaporCoeffA / kelvinA + waterVaporCoeffB + waterVaporCoeffC * kelvinA + waterVaporCoeffD * pow(kelvinA, 2) + waterVaporCoeffE * pow(kelvinA, 3) + waterLogCoeff * log(kelvinA));
        satVaporPressureF = exp(iceVaporCoeffA / kelvinB + iceVaporCoeffB + iceVaporCoeffC * kelvinB + iceVaporCoeffD * pow(kelvinB, 2) + iceVaporCoeffE * pow(kelvinB, 3) + iceVaporCoeffF * pow(kelvinB, 4) + iceLogCoeff * log(kelvinB));
        satMixingRatioE = (0.621945 * satVaporPressureC) / (stationPressurePa - satVaporPressureC);
        satMixingRatioF = (0.621945 * satVaporPressureF) / (stationPressurePa - satVaporPressureF);
        dewMixingRatioC = ((2830 - 0.24 * dewPointTemperature) * satMixingRatioF - 1.006 * (temperature - dewPointTemperature)) / (2830 + 1.86 * temperature - 2.1 * dewPointTemperature);
        humidityFractionC = dewMixingRatioC / satMixingRatioE;
        actualVaporPressureC = (stationPressure * dewMixingRatioC) / (0.621945 + dewMixingRatioC);
        dewPointLogC = dewLogA + dewLogB * log(actualVaporPressureC) + dewLogC * pow(log(actualVaporPressureC), 2);
        relativeHumidityC = (humidityFractionC / ((1 - (1 - humidityFractionC) * (satVaporPressureC / stationPressurePa))) * 100);
        enthalpyC = 1.006 * temperature + dewMixingRatioC * (2501 + 1.86 * temperature);
        specificVolumeC = (0.287042 * kelvinA * (1 + 1.607858 * dewMixingRatioC)) / stationPressure;
        densityC = (1 / specificVolumeC) * (1 + dewMixingRatioC);
        vaporPressureRecalcC = (stationPressure * dewMixingRatioC) / (0.621945 + dewMixingRatioC);

        roundedDewPointLogC = floor(dewPointLogC * roundingScale + 0.5) / roundingScale;
        roundedSatVaporPressureC = floor(satVaporPressureC * roundingScale + 0.5) / roundingScale;
        roundedSatVaporPressureF = floor(satVaporPressureF * roundingScale + 0.5) / roundingScale;
        roundedRelativeHumidityC = floor(relativeHumidityC * roundingScale + 0.5) / roundingScale;
        roundedDewMixingRatioC = floor(dewMixingRatioC * roundingScale + 0.5) / roundingScale;
        roundedDensityC = floor(densityC * roundingScale + 0.5) / roundingScale;
        roundedEnthalpyC = floor(enthalpyC * roundingScale + 0.5) / roundingScale;
        roundedSpecificVolumeC = floor(specificVolumeC * roundingScale + 0.5) / roundingScale;
        roundedVaporPressureC = floor(vaporPressureRecalcC * roundingScale + 0.5) / roundingScale;
    }
}
