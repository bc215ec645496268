/*
 * Reads the fields of the owning airLite and runs its checks in a fixed order: altitude present,
 * every filled field numeric, then how many of the four properties are filled. The first matching
 * pair, tested as dry bulb with wet bulb, then with relative humidity, then with dew point,
 * decides the calculator. Dry bulb must lie in its range and the second value is checked before
 * any object is built. Every failure shows an AlertDialog on owner.mainActivity and stores it in
 * alertView, and no field changes on failure. dewPointView serves as both an input and an output.
 */
package com.Renrilin.Lite;

import android.app.AlertDialog;
import android.view.View;

/**
 * Handles the calculate click. It needs altitude plus at least two of dry bulb, relative humidity,
 * wet bulb and dew point, and picks a calculator by which fields are filled and by the sign of the
 * temperatures. It then overwrites both the input fields and the result views with rounded values.
 */
final class PsychrometricClickListener implements View.OnClickListener {

    // Last error dialog shown by this listener.
    private AlertDialog alertView;

    /**
     * Holder of every input field, result view and the mainActivity used as the dialog context;
     * the listener reads and writes these through it.
     */
    final airLite owner;

    /**
     * Only stores the parent; nothing is read from it until a click.
     */
    PsychrometricClickListener(airLite parent) {
        this.owner = parent;
    }

    // True when the text is empty or parses as a number.
    private static boolean parses(CharSequence text) {
        // Empty text passes because blank fields are allowed; whether a field was filled is judged
        // later by the count.
        if (text.length() == 0) {
            return true;
        }
        // Parsed only as a test, and the value is discarded; text such as "12a" throws and gives
        // false.
        try {
            Double.parseDouble(text.toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public final void onClick(View v) {
        // Altitude is always required.
        if (owner.altitudeInput.getText().length() == 0) {
            // The OK button has no listener, so pressing it only closes the dialog.
            this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                    .setTitle("Error")
                    .setMessage("Enter value for altitude. 0 is sea level.")
                    .setPositiveButton("OK", null).show();

        } else {

            // One field that does not parse stops the whole click, even when that field is not
            // part of the pair that would be chosen.
            if (!parses(this.owner.altitudeInput.getText()) || !parses(this.owner.dryBulbInput.getText())
                    || !parses(this.owner.humidityInput.getText())
                    || !parses(this.owner.wetBulbInput.getText())
                    || !parses(this.owner.dewPointView.getText())) {
                this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                        .setTitle("Error")
                        .setMessage("Enter a valid number in each filled field.")
                        .setPositiveButton("OK", null).show();
                // Returning here skips the count, so no input is overwritten.
                return;
            }

            // Counts how many of dry bulb, relative humidity, wet bulb and dew point were entered.
            short validInputCount = 0;

            // Only emptiness is counted, so a field holding "0" counts as filled.
            if (this.owner.dryBulbInput.getText().length() != 0) {
                // The counter ends at most at 4, so a short is enough.
                validInputCount = (short) (validInputCount + 1);
            }
            if (this.owner.humidityInput.getText().length() != 0) {
                validInputCount = (short) (validInputCount + 1);
            }
            if (this.owner.wetBulbInput.getText().length() != 0) {
                validInputCount = (short) (validInputCount + 1);
            }
            if (this.owner.dewPointView.getText().length() != 0) {
                validInputCount = (short) (validInputCount + 1);
            }
            // Altitude is known to be filled from here on, so the altitude tests in the branch
            // conditions below always pass. Fewer than two filled fields ends here. With only
            // humidity, wet bulb and dew point filled, none of the calculating branches below match
            // and an error is shown.
            if (validInputCount == 0) {
                this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                        .setTitle("Error")
                        .setMessage("Enter two more additional air property.  ")
                        .setPositiveButton("OK", null).show();
            } else if (validInputCount == 1) {
                // From here on at least two properties are filled, so each following branch only
                // tests which ones.
                this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                        .setTitle("Error")
                        .setMessage("Enter one more additional air property.  ")
                        .setPositiveButton("OK", null).show();
                // Dry bulb, wet bulb and altitude entered.
            } else if (this.owner.wetBulbInput.getText().length() != 0 && this.owner.dryBulbInput
                    .getText().length() != 0 && this.owner.altitudeInput.getText().length() != 0) {

                // All three fields filled lands in this branch because it is tested first, so the
                // entered humidity is ignored and then overwritten. Text that does not parse as a
                // number was already rejected before the count.
                double dryBulbTemp = new Double(this.owner.dryBulbInput.getText().toString());
                // new Double(...) parses the same way as Double.parseDouble and is then unboxed;
                // altitude is passed to the calculator as typed.
                double stationAlt = new Double(this.owner.altitudeInput.getText().toString());
                double wetBulbTemp = new Double(this.owner.wetBulbInput.getText().toString());

                // Dry bulb temperature must lie within -15 to 60 degrees Celsius.
                if (Double.parseDouble(this.owner.dryBulbInput.getText().toString()) > 60.00 ||
                        Double.parseDouble(this.owner.dryBulbInput.getText().toString()) < -15.00) {
                    // The bounds are inclusive: -15 and 60 are accepted, -15.01 is not.
                    this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                            .setTitle("Error")
                            .setMessage("This calculator is only accurate from  -15 \u00B0C to 60 \u00B0C")
                            .setPositiveButton("OK", null).show();
                } else if (Double.parseDouble(this.owner.dryBulbInput.getText()
                        .toString()) < Double.parseDouble(this.owner.wetBulbInput.getText()
                        .toString())) { // wet bulb exceeds dry bulb
                    // Equal wet and dry bulb temperatures pass; only a wet bulb above the dry bulb
                    // is rejected.
                    this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                            .setTitle("Error")
                            .setMessage("Dry bulb temperature must be greater the wet bulb " + "temperature")
                            .setPositiveButton("OK", null).show();
                } else {

                    // Because a wet bulb above the dry bulb was rejected, a negative dry bulb
                    // always comes with a negative wet bulb, so these three sign cases cover every
                    // input that gets here; dry 5 with wet -1 takes the second case.
                    if (dryBulbTemp >= 0 && wetBulbTemp >= 0) {

                        // All three sign cases build the calculator from the same three values and
                        // differ only in which result fields, with suffix A, B or C, they show.
                        AirStatePairCalculator airObj = new AirStatePairCalculator(dryBulbTemp, stationAlt, wetBulbTemp);

                        // Writing rounded values back replaces what was typed, and since all four
                        // properties are then filled, a second click takes this same branch and
                        // recalculates from the rounded numbers.
                        this.owner.altitudeInput.setText(Double.toString(airObj.roundedAltitude));
                        this.owner.barometricPressureView
                                .setText(Double.toString(airObj.roundedStationPressure));
                        this.owner.atmosphericPressureView
                                .setText(Double.toString(airObj.roundedStationPressurePa));
                        this.owner.dryBulbInput.setText(Double.toString(airObj.roundedTemperatureA));
                        this.owner.wetBulbInput.setText(Double.toString(airObj.roundedTemperatureB));
                        // The humidity field, not used as input in this branch, receives the
                        // computed value.
                        this.owner.humidityInput
                                .setText(Double.toString(airObj.roundedRelativeHumidityA));
                        this.owner.humidityRatioView.setText(Double.toString(airObj.roundedMixingRatio));
                        this.owner.densityView.setText(Double.toString(airObj.roundedDensityA));
                        this.owner.enthalpyView.setText(Double.toString(airObj.roundedEnthalpyA));
                        this.owner.specificVolumeView
                                .setText(Double.toString(airObj.roundedSpecificVolumeA));
                        this.owner.vaporPressureView
                                .setText(Double.toString(airObj.roundedVaporPressureA));
                        // Dew point readout depends on the sign of the computed dew point.
                        if (airObj.dewPointA >= 0) {
                            this.owner.dewPointView.setText(Double.toString(airObj.roundedDewPointA));
                        } else if (airObj.dewPointA < 0) {
                            // A negative computed dew point shows roundedDewPointLogA instead of
                            // roundedDewPointA.
                            this.owner.dewPointView
                                    .setText(Double.toString(airObj.roundedDewPointLogA));
                        }
                    } else if (dryBulbTemp >= 0 && wetBulbTemp < 0) {
                        // Here the B fields are shown, roundedDewMixingRatioB fills the humidity
                        // ratio, and the dew point always comes from roundedDewPointLogB with no
                        // sign test.
                        AirStatePairCalculator airObj = new AirStatePairCalculator(dryBulbTemp, stationAlt, wetBulbTemp);

                        this.owner.altitudeInput.setText(Double.toString(airObj.roundedAltitude));
                        this.owner.barometricPressureView
                                .setText(Double.toString(airObj.roundedStationPressure));
                        this.owner.atmosphericPressureView
                                .setText(Double.toString(airObj.roundedStationPressurePa));
                        this.owner.dryBulbInput.setText(Double.toString(airObj.roundedTemperatureA));
                        this.owner.wetBulbInput.setText(Double.toString(airObj.roundedTemperatureB));
                        this.owner.humidityInput
                                .setText(Double.toString(airObj.roundedRelativeHumidityB));
                        this.owner.humidityRatioView
                                .setText(Double.toString(airObj.roundedDewMixingRatioB));
                        this.owner.densityView.setText(Double.toString(airObj.roundedDensityB));
                        this.owner.enthalpyView.setText(Double.toString(airObj.roundedEnthalpyB));
                        this.owner.specificVolumeView
                                .setText(Double.toString(airObj.roundedSpecificVolumeB));
                        this.owner.vaporPressureView
                                .setText(Double.toString(airObj.roundedVaporPressureB));

                        this.owner.dewPointView.setText(Double.toString(airObj.roundedDewPointLogB));

                    } else if (dryBulbTemp < 0 && wetBulbTemp < 0) {
                        // Both temperatures below zero, for example dry -5 and wet -7; the C
                        // fields are shown and the dew point again comes from its Log field.
                        AirStatePairCalculator airObj = new AirStatePairCalculator(dryBulbTemp, stationAlt, wetBulbTemp);
                        this.owner.altitudeInput.setText(Double.toString(airObj.roundedAltitude));
                        this.owner.barometricPressureView
                                .setText(Double.toString(airObj.roundedStationPressure));
                        this.owner.atmosphericPressureView
                                .setText(Double.toString(airObj.roundedStationPressurePa));
                        this.owner.dryBulbInput.setText(Double.toString(airObj.roundedTemperatureA));
                        this.owner.wetBulbInput.setText(Double.toString(airObj.roundedTemperatureB));
                        this.owner.humidityInput
                                .setText(Double.toString(airObj.roundedRelativeHumidityC));
                        this.owner.humidityRatioView
                                .setText(Double.toString(airObj.roundedDewMixingRatioC));
                        this.owner.densityView.setText(Double.toString(airObj.roundedDensityC));
                        this.owner.enthalpyView.setText(Double.toString(airObj.roundedEnthalpyC));
                        this.owner.specificVolumeView
                                .setText(Double.toString(airObj.roundedSpecificVolumeC));
                        this.owner.vaporPressureView
                                .setText(Double.toString(airObj.roundedVaporPressureC));

                        this.owner.dewPointView.setText(Double.toString(airObj.roundedDewPointLogC));

                    }
                }
                // Dry bulb, relative humidity and altitude entered.
            } else if (this.owner.dryBulbInput.getText().length() != 0 && this.owner.humidityInput
                    .getText().length() != 0 && this.owner.altitudeInput.getText().length() != 0) {


                double dryBulbTemp = new Double(this.owner.dryBulbInput.getText().toString());
                double stationAlt = new Double(this.owner.altitudeInput.getText().toString());
                // Relative humidity is typed as a percent and passed on as a fraction: 55 becomes
                // 0.55.
                double relHumidity = new Double(this.owner.humidityInput.getText().toString())
                        / 100.00;

                if (Double.parseDouble(this.owner.dryBulbInput.getText().toString()) > 60.00 ||
                        Double.parseDouble(this.owner.dryBulbInput.getText().toString()) < -15.00) {
                    this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                            .setTitle("Error")
                            .setMessage("This calculator is only accurate from  -15 \u00B0C to 60 \u00B0C")
                            .setPositiveButton("OK", null).show();
                } else if (Double.parseDouble(this.owner.humidityInput.getText()
                        .toString()) < 0.00 ||
                        Double.parseDouble(this.owner.humidityInput.getText()
                                .toString()) > 100.00) {
                    // The range test uses the percent as typed, inclusive at both ends, so 0 and
                    // 100 are accepted and 100.5 is not.
                    this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                            .setTitle("Error")
                            .setMessage("Relative humidity must be between 0% and 100%")
                            .setPositiveButton("OK", null).show();
                } else {
                    // Only the dry bulb sign chooses the calculator; the humidity value plays no
                    // part in the choice.
                    if (dryBulbTemp >= 0) {
                        AirStateCalculator airObj = new AirStateCalculator(dryBulbTemp, stationAlt, relHumidity);
                        this.owner.altitudeInput.setText(Double.toString(airObj.roundedAltitude));
                        this.owner.barometricPressureView
                                .setText(Double.toString(airObj.roundedStationPressure));
                        this.owner.atmosphericPressureView
                                .setText(Double.toString(airObj.roundedStationPressurePa));
                        this.owner.dryBulbInput.setText(Double.toString(airObj.roundedTemperature));
                        // In this branch the wet bulb field is filled from the calculator's
                        // refinedDewPoint value.
                        this.owner.wetBulbInput.setText(Double.toString(airObj.refinedDewPoint));
                        this.owner.humidityInput
                                .setText(Double.toString(airObj.roundedRelativeHumidity));
                        this.owner.humidityRatioView
                                .setText(Double.toString(airObj.roundedMixingRatio));
                        this.owner.densityView
                                .setText(Double.toString(airObj.roundedAirDensity));
                        this.owner.enthalpyView.setText(Double.toString(airObj.roundedEnthalpy));
                        this.owner.specificVolumeView
                                .setText(Double.toString(airObj.roundedSpecificVolume));
                        this.owner.vaporPressureView
                                .setText(Double.toString(airObj.roundedVaporPressure));
                        // Dew point readout depends on the sign of the computed dew point.
                        if (airObj.dewPoint >= 0) {
                            this.owner.dewPointView.setText(Double.toString(airObj.roundedDewPoint));
                        } else if (airObj.dewPoint < 0) {
                            this.owner.dewPointView.setText(Double.toString(airObj.roundedDewPointAlt));
                        }
                        // Below freezing the simpler calculator is used.
                    } else if (dryBulbTemp < 0) {
                        // Below zero the vapor pressure shown comes from
                        // roundedMixingVaporPressure, and the dew point is written without the
                        // sign test used above.
                        AirStateSimpleCalculator airObj = new AirStateSimpleCalculator(dryBulbTemp, stationAlt, relHumidity);
                        this.owner.altitudeInput.setText(Double.toString(airObj.roundedAltitude));
                        this.owner.barometricPressureView
                                .setText(Double.toString(airObj.roundedStationPressure));
                        this.owner.atmosphericPressureView
                                .setText(Double.toString(airObj.roundedStationPressurePa));
                        this.owner.dryBulbInput.setText(Double.toString(airObj.roundedTemperature));
                        this.owner.wetBulbInput.setText(Double.toString(airObj.refinedDewPoint));
                        this.owner.humidityInput
                                .setText(Double.toString(airObj.roundedRelativeHumidity));
                        this.owner.humidityRatioView
                                .setText(Double.toString(airObj.roundedMixingRatio));
                        this.owner.densityView
                                .setText(Double.toString(airObj.roundedAirDensity));
                        this.owner.enthalpyView.setText(Double.toString(airObj.roundedEnthalpy));
                        this.owner.specificVolumeView
                                .setText(Double.toString(airObj.roundedSpecificVolume));
                        this.owner.vaporPressureView
                                .setText(Double.toString(airObj.roundedMixingVaporPressure));
                        this.owner.dewPointView.setText(Double.toString(airObj.roundedDewPoint));
                    }
                }
                // Dry bulb, dew point and altitude entered.
            } else if (this.owner.dryBulbInput.getText().length() != 0 && this.owner.dewPointView
                    .getText().length() != 0 && this.owner.altitudeInput.getText().length() != 0) {

                double dryBulbTemp = new Double(this.owner.dryBulbInput.getText().toString());
                double stationAlt = new Double(this.owner.altitudeInput.getText().toString());
                // dewPointView is read here as an input and is overwritten with a result further
                // down.
                double dewPoint = new Double(this.owner.dewPointView.getText().toString());
                if (Double.parseDouble(this.owner.dryBulbInput.getText().toString()) > 60.00 ||
                        Double.parseDouble(this.owner.dryBulbInput.getText().toString()) < -15.00) {

                    this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                            .setTitle("Error")
                            .setMessage("This calculator is only accurate from  -15 \u00B0C to 60 \u00B0C")
                            .setPositiveButton("OK", null).show();
                } else if (Double.parseDouble(this.owner.dryBulbInput.getText().toString()) < Double
                        .parseDouble(this.owner.dewPointView.getText().toString())) {
                    // user entered dew point exceeds dry bulb
                    this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                            .setTitle("Error")
                            .setMessage("Dry bulb temperature must be greater the dew point "
                                    + "temperature")
                            .setPositiveButton("OK", null).show();

                } else {

                    // A dew point above the dry bulb was rejected, so a dry bulb below zero
                    // implies a dew point below zero and these three cases cover every accepted
                    // pair; each case uses a different solver class built from the same three
                    // values.
                    if (dryBulbTemp >= 0 && dewPoint >= 0) {
                        // The wet bulb field gets solvedWetBulb, humidity gets
                        // roundedPercentSaturation, and the dew point field is filled from
                        // roundedWetBulb.
                        MoistAirWaterSolver airObj = new MoistAirWaterSolver(dryBulbTemp, stationAlt, dewPoint);
                        this.owner.altitudeInput.setText(Double.toString(airObj.roundedAltitude));
                        this.owner.barometricPressureView
                                .setText(Double.toString(airObj.roundedStationPressure));
                        this.owner.atmosphericPressureView
                                .setText(Double.toString(airObj.roundedStationPressurePa));
                        this.owner.dryBulbInput.setText(Double.toString(airObj.roundedDryBulb));
                        this.owner.wetBulbInput.setText(Double.toString(airObj.solvedWetBulb));
                        this.owner.humidityInput
                                .setText(Double.toString(airObj.roundedPercentSaturation));
                        this.owner.humidityRatioView
                                .setText(Double.toString(airObj.roundedHumidityRatio));
                        this.owner.densityView
                                .setText(Double.toString(airObj.roundedAirDensity));
                        this.owner.enthalpyView.setText(Double.toString(airObj.roundedEnthalpy));
                        this.owner.specificVolumeView
                                .setText(Double.toString(airObj.roundedSpecificVolume));
                        this.owner.vaporPressureView
                                .setText(Double.toString(airObj.roundedVaporPressure));
                        this.owner.dewPointView.setText(Double.toString(airObj.roundedWetBulb));
                    } else if (dryBulbTemp >= 0 && dewPoint < 0) {
                        // Dry bulb at or above zero with a dew point below zero, for example dry
                        // 10 and dew -3, uses MoistAirMixedSolver and writes the same fields as
                        // the other two cases.
                        MoistAirMixedSolver airObj = new MoistAirMixedSolver(dryBulbTemp, stationAlt, dewPoint);

                        this.owner.altitudeInput.setText(Double.toString(airObj.roundedAltitude));
                        this.owner.barometricPressureView
                                .setText(Double.toString(airObj.roundedStationPressure));
                        this.owner.atmosphericPressureView
                                .setText(Double.toString(airObj.roundedStationPressurePa));
                        this.owner.dryBulbInput.setText(Double.toString(airObj.roundedDryBulb));
                        this.owner.wetBulbInput.setText(Double.toString(airObj.solvedWetBulb));
                        this.owner.humidityInput
                                .setText(Double.toString(airObj.roundedPercentSaturation));
                        this.owner.humidityRatioView
                                .setText(Double.toString(airObj.roundedHumidityRatio));
                        this.owner.densityView
                                .setText(Double.toString(airObj.roundedAirDensity));
                        this.owner.enthalpyView.setText(Double.toString(airObj.roundedEnthalpy));
                        this.owner.specificVolumeView
                                .setText(Double.toString(airObj.roundedSpecificVolume));
                        this.owner.vaporPressureView
                                .setText(Double.toString(airObj.roundedVaporPressure));
                        this.owner.dewPointView.setText(Double.toString(airObj.roundedWetBulb));
                    } else if (dryBulbTemp < 0 && dewPoint < 0) {
                        // Both below zero, for example dry -5 and dew -9.
                        MoistAirAltSolver airObj = new MoistAirAltSolver(dryBulbTemp, stationAlt, dewPoint);

                        this.owner.altitudeInput.setText(Double.toString(airObj.roundedAltitude));
                        this.owner.barometricPressureView
                                .setText(Double.toString(airObj.roundedStationPressure));
                        this.owner.atmosphericPressureView
                                .setText(Double.toString(airObj.roundedStationPressurePa));
                        this.owner.dryBulbInput.setText(Double.toString(airObj.roundedDryBulb));
                        this.owner.wetBulbInput.setText(Double.toString(airObj.solvedWetBulb));
                        this.owner.humidityInput
                                .setText(Double.toString(airObj.roundedPercentSaturation));
                        this.owner.humidityRatioView
                                .setText(Double.toString(airObj.roundedHumidityRatio));
                        this.owner.densityView
                                .setText(Double.toString(airObj.roundedAirDensity));
                        this.owner.enthalpyView.setText(Double.toString(airObj.roundedEnthalpy));
                        this.owner.specificVolumeView
                                .setText(Double.toString(airObj.roundedSpecificVolume));
                        this.owner.vaporPressureView
                                .setText(Double.toString(airObj.roundedVaporPressure));
                        this.owner.dewPointView.setText(Double.toString(airObj.roundedWetBulb));
                    }
                }
            } else {
                // Reached exactly when dry bulb is empty, because at least two properties are
                // filled and any filled pair that includes dry bulb matches a branch above; for
                // example humidity and dew point filled without dry bulb.
                this.alertView = new AlertDialog.Builder(this.owner.mainActivity)
                        .setTitle("Error")
                        .setMessage("Enter dry bulb temperature.  ")
                        .setPositiveButton("OK", null).show();
            }
        }
    }
}
