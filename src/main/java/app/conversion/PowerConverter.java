/*
 * Converts power between watts, kilowatts and horsepower. Unit labels are compared by exact string
 * equality with Android string resources reached through unit.getInstance()'s application context.
 * Each branch applies a single factor for one ordered pair. Identical labels return the input, and
 * any other unmatched pair returns 0.0.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

public final class PowerConverter implements UnitConverter {

    @Override
	public double convert(String fromunit, String tounit, double fromvalue) {
        double result = fromvalue;

        if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunitwatts)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunithorseposer))) {
			// 0.00134 is a shortened reciprocal of 745.7, so 745.7 W becomes 0.999238 hp rather
			// than exactly 1.
			result = fromvalue * 0.00134;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunithorseposer)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunitwatts))) {
			result = fromvalue * 745.7;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunitwatts)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunitkilowatts))) {
			// 1000 watts per kilowatt; the reverse branch multiplies by the same 1000.
			result = fromvalue / 1000;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunitkilowatts)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunitwatts))) {
			result = fromvalue * 1000;
		} else if ((fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunitkilowatts))) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunithorseposer))) {
			// 1.34102 is close to 1/0.7457, so this pair inverts more closely than the watt pair.
			// It therefore gives a slightly different result than going through watts with
			// 0.00134.
			result = fromvalue * 1.34102;
		} else if ((fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunithorseposer))) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.powerunitkilowatts))) {
			result = fromvalue * 0.7457;
		} else if (!fromunit.equals(tounit)) {
            result = 0.0;
        }

        return result;

    }

}
