/*
 * Converts speeds among miles per hour, kilometres per hour, metres per second and feet per
 * second, covering all twelve ordered pairs of these four labels. It follows the same scheme as
 * the pressure converter: labels are fetched from resources on each comparison, the first matching
 * pair applies its formula, identical labels return the input, and unknown labels give 0.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

public final class VelocityConverter implements UnitConverter {
    @Override
    public final double convert(String fromUnit, String toUnit, double value_to_convert) {
        // Stays 0.0 for any label outside the four speeds, such as a volume label passed here by
        // mistake of the caller.
        double ans = 0;

        // Hour-based pairs scale by distance per unit and 3600 seconds per hour: 60 mph to ft/s is
        // 60*5280/3600 = 88, and 36 km/h to m/s is 36*1000/3600 = 10. The mph and km/h pair uses
        // two separate rounded factors, 1.60934 and 0.62137, whose product is about 0.9999956, so
        // converting there and back shifts a value slightly. The other pairs use one shared
        // constant in both directions: 1609.34, 5280, 1000, 3280.84 or 3.28084.
        if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)))
            ans = value_to_convert * 1.60934;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)))
            ans = value_to_convert * 0.62137;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)))
            ans = (value_to_convert * 1609.34) / 3600.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)))
            ans = (value_to_convert * 3600.0) / 1609.34;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)))
            ans = (value_to_convert * 5280.0) / 3600.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmilesperh)))
            ans = (value_to_convert * 3600.0) / 5280.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)))
            ans = (value_to_convert * 1000.0) / 3600.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)))
            ans = (value_to_convert * 3600.0) / 1000.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)))
            ans = (value_to_convert * 3280.84) / 3600.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitkmph)))
            ans = (value_to_convert * 3600.0) / 3280.84;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)))
            ans = value_to_convert * 3.28084;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitfeetpers)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.velocityunitmeterpers)))
            ans = value_to_convert / 3.28084;
        else if (fromUnit.equals(toUnit))
            ans = value_to_convert;

        // The pass-through test runs after all twelve pair tests, so identical labels return the
        // input unchanged, and anything unmatched returns the initial 0.
        return ans;
    }
}
