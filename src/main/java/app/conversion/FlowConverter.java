/*
 * Converts a flow rate between liters, cubic meters and gallons per hour or per second. Both unit
 * labels are compared, by exact string equality, against display strings read from the app's
 * Android string resources through unit.getInstance()'s application context. Each if branch
 * handles one ordered (from, to) pair and multiplies or divides the value by a fixed factor.
 * Identical labels return the input unchanged, and any other unmatched pair yields 0.0.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * Holds no state, so one instance can serve any number of calls. Each call looks up the resource
 * strings again, so the labels it matches follow the resources in effect at that moment.
 */
public final class FlowConverter implements UnitConverter {

    @Override
	public double convert(String fromunit, String tounit, double fromvalue) {
        // Starting from the input means a same-unit request such as liters per hour to liters per
        // hour matches no branch and returns the value untouched.
        double result = fromvalue;

        // The labels must equal the resource strings character for character, so a label in
        // another language or with extra spaces falls through to the 0.0 fallback. A null fromunit
        // throws NullPointerException on this first comparison.
        if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond))) {
        	// There are 3600 seconds in an hour, so 7200 L/h becomes 2 L/s.
        	result = (1 * fromvalue) / 3600;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour))) {
        	// Only the volume changes here, 1000 liters to a cubic meter: 2500 L/h gives 2.5 m³/h.
        	result = (1 * fromvalue) / 1000;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond))) {
			// The divisor combines 1000 liters per cubic meter with 3600 seconds per hour, so
			// 7200000 L/h becomes 2 m³/s.
			result = (1 * fromvalue) / 3600000;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour))) {
			// Only the volume unit changes, so 100 L/h becomes 26.41720524 gal/h. The same factor
			// is used for the per-second pair further down.
			result = 0.2641720524 * fromvalue;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond))) {
			// This factor is 0.2641720524 divided by 3600, changing the volume unit and the time
			// unit in one step.
			result = 0.00007338112566 * fromvalue;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour))) {
			result = fromvalue * 3600;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour))) {
			// One liter per second is 3600 liters, or 3.6 cubic meters, per hour, so 2 L/s becomes
			// 7.2 m³/h.
			result = fromvalue * 3.6;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond))) {
			result = (1 * fromvalue) / 1000;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour))) {
			// This is 0.2641720524 × 3600, changing the volume and the time unit together: 1 L/s
			// gives about 951 gal/h.
			result = 951.0193885 * fromvalue;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond))) {
			result = 0.2641720524 * fromvalue;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour))) {
			result = fromvalue * 1000;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond))) {
			// 5/18 is the reduced form of 1000/3600, so 18 m³/h becomes exactly 5 L/s.
			result = (5 * fromvalue) / 18;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond))) {
			result = (1 * fromvalue) / 3600;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour))) {
			// This is 1000 × 0.2641720524: 1 m³/h holds 1000 liters per hour.
			result = 264.1720524 * fromvalue;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond))) {
			// This is 264.1720524 divided by 3600 for the change from hours to seconds.
			result = 0.07338112566 * fromvalue;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour))) {
			// The multiplier is 1000 liters × 3600 seconds, so 0.001 m³/s becomes 3600 L/h.
			result = fromvalue * 3600000;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond))) {
			result = fromvalue * 1000;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour))) {
			result = fromvalue * 3600;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour))) {
			// This is 264.1720524 × 3600, converting volume and time together.
			result = fromvalue * 951019.3885;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond))) {
			result = fromvalue * 264.1720524;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour))) {
			// 3.785411784 liters per gallon, the reciprocal of the 0.2641720524 factor used in the
			// liter-to-gallon branches.
			result = fromvalue * 3.785411784;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond))) {
			// 3.785411784 divided by 3600: 3600 gal/h becomes about 3.785 L/s.
			result = fromvalue * 0.001051503273;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour))) {
			result = fromvalue * 0.003785411784;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond))) {
			// The 0.003785411784 cubic meters per gallon, divided again by 3600 for the move to
			// seconds.
			result = fromvalue * 0.000001051503273;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond))) {
			result = (1 * fromvalue) / 3600;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbyhour))) {
			// 3.785411784 × 3600, so 1 gal/s becomes about 13627 L/h.
			result = fromvalue * 13627.48242;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowliterbysecond))) {
			result = fromvalue * 3.785411784;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebyhour))) {
			// 3.785411784 × 3.6, the liters-per-gallon factor combined with the L/s to m³/h
			// factor.
			result = fromvalue * 13.62748242;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowmetercubebysecond))) {
			result = fromvalue * 0.003785411784;
		} else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbysecond)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.flowgallonbyhour))) {
			// Only the time unit changes: 2 gal/s becomes 7200 gal/h.
			result = 3600 * fromvalue;
		} else if (!fromunit.equals(tounit)) {
            result = 0.0;
        }

        // Every path reaches this single return: a converted value, the unchanged input for
        // identical labels, or 0.0.
        return result;

    }
	
}
