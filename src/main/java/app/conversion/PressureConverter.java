/*
 * Converts a pressure value between six units (atmosphere, bar, ksi, pascal, psi and torr) by
 * matching the caller's unit labels against label strings read from the app's resources. The
 * single convert method walks a chain of thirty if-else branches, one for each ordered pair of
 * distinct units, and each branch applies one fixed multiplier or divisor. Labels are fetched
 * again through unit.getInstance()'s application context on every comparison, so nothing is cached
 * and the class holds no state. The first matching pair wins, identical labels fall through to a
 * final pass-through branch, and any other input yields 0.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * Declares no fields, so one instance can be reused for any number of calls. Implementing
 * UnitConverter lets a caller hold this class and the temperature, velocity and volume converters
 * under the same type and call convert the same way.
 */
public final class PressureConverter implements UnitConverter {
    /**
     * fromUnit and toUnit must be the exact label text that getString returns for the current
     * configuration, because they are compared with String.equals, so case, spacing and the active
     * locale all affect matching. A null fromUnit throws NullPointerException at the first
     * comparison. A null toUnit throws only once fromUnit equals one of the six labels, because &&
     * skips the target test otherwise; if no source label matches, the final fromUnit.equals(null)
     * is false and 0 is returned.
     */
    @Override
    public final double convert(String fromUnit, String toUnit, double value_to_convert) {
        // Left at 0 when no branch matches, so an unrecognised label or a label from another
        // quantity returns 0.0, which is the same result a real zero input gives (0 atm to bar is
        // also 0.0).
        double ans = 0;

        // Branches are grouped by source unit, and each direction carries its own literal, so
        // editing one factor does not change its reverse: atm to psi uses 14.6959487755 while psi
        // to atm uses 0.06804596391, and the two must stay reciprocal. Traces: 2 atm to bar gives
        // 2 * 1.01325 = 2.0265; 250000 Pa to bar gives 250000 / 100000.0 = 2.5; 1500 psi to ksi
        // gives 1.5. Every branch does a source lookup, so torr to psi, the last pair, costs 35
        // getString calls (30 source checks and 5 target checks).
        if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)))
            ans = value_to_convert * 1.01325;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)))
            ans = value_to_convert * 0.0146959487755;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)))
            ans = value_to_convert * 101325;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)))
            ans = value_to_convert * 14.6959487755;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)))
            ans = value_to_convert * 760;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)))
            ans = value_to_convert * 0.986923266716;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)))
            ans = value_to_convert * 0.014503773773;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)))
            ans = value_to_convert * 100000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)))
            ans = value_to_convert * 14.503773773;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)))
            ans = value_to_convert * 750.061682704;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)))
            ans = value_to_convert * 68.04596391;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)))
            ans = value_to_convert * 68.9475729318;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)))
            ans = value_to_convert * 6894757.29318;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)))
            ans = value_to_convert * 1000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)))
            ans = value_to_convert * 51714.9325716;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)))
            ans = value_to_convert * 0.00000986923266716;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)))
            ans = value_to_convert / 100000.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)))
            ans = value_to_convert * 0.00000014503773773;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)))
            ans = value_to_convert * 0.00014503773773;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)))
            ans = value_to_convert * 0.00750061682704;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)))
            ans = value_to_convert * 0.06804596391;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)))
            ans = value_to_convert * 0.0689475729318;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)))
            ans = value_to_convert / 1000.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)))
            ans = value_to_convert * 6894.75729318;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)))
            ans = value_to_convert * 51.7149325716;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitatmosphere)))
            ans = value_to_convert * 0.00131578947368;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitbar)))
            ans = value_to_convert * 0.00133322368421;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitksi)))
            ans = value_to_convert * 0.0000193367747046;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpascal)))
            ans = value_to_convert * 133.322368421;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunittorr)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.pressureunitpsi)))
            ans = value_to_convert * 0.0193367747046;
        else if (fromUnit.equals(toUnit))
            ans = value_to_convert;

        // Every path ends here, including the pass-through branch. That test sits after all thirty
        // pairs, so 5 torr to torr returns 5.0 only after the same 35 label lookups as torr to
        // psi.
        return ans;
    }
}
