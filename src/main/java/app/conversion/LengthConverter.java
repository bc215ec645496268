/*
 * Converts lengths among kilometers, miles, meters, centimeters, millimeters, inches and feet. The
 * unit labels are matched against Android string resources read through unit.getInstance()'s
 * application context. Each branch covers one ordered (from, to) pair with a multiply or divide by
 * a constant. Identical labels return the input unchanged, and any other unmatched pair gives 0.0.
 * Some reverse pairs use a rounded factor rather than dividing by the forward one, so a round trip
 * can differ slightly from the starting value.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * Stateless: each convert call depends only on its arguments and on the resource strings read
 * during that call.
 */
public final class LengthConverter implements UnitConverter {

    @Override
	public double convert(String fromunit, String tounit, double fromvalue) {
        // The initial value is what identical labels get back, since no branch pairs a unit with
        // itself.
        double result = fromvalue;
        
        // Every comparison re-reads both labels from resources and requires exact equality. A null
        // fromunit throws NullPointerException here, before any conversion.
        if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile))) {
            // 0.62137 is a rounded reciprocal of the 1.60934 used in the opposite branch. Going 10
            // km to miles and back therefore gives about 9.99996 km, not exactly 10.
            result = fromvalue * 0.62137;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm))) {
            result = fromvalue * 1.60934;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm))) {
            // 1609.34 meters per mile. The reverse branch divides by the same constant, so that
            // pair inverts exactly apart from floating-point rounding.
            result = fromvalue * 1609.34;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile))) {
            result = fromvalue / 1609.34;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm))) {
            // 1609.34 m × 100 centimeters per meter.
            result = fromvalue * 160934;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile))) {
            result = fromvalue / 160934;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm))) {
            // 1609.34 m × 1000 millimeters per meter.
            result = fromvalue * 1609340;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile))) {
            result = fromvalue / 1609340;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch))) {
            // 5280 feet × 12 inches per foot, so 2 miles become 126720 inches.
            result = fromvalue * 63360;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile))) {
            result = fromvalue / 63360;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet))) {
            // Exact integer factor; the reverse branch divides by the same 5280.
            result = fromvalue * 5280;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmile))) {
            result = fromvalue / 5280;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm))) {
            // The metric pairs differ by powers of ten, so 2 km becomes 2000 m. Each reverse
            // branch divides by, or multiplies by the reciprocal of, the same power.
            result = fromvalue * 1000;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm))) {
            result = fromvalue * 0.001;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm))) {
            // 1000 m × 100 cm per meter.
            result = fromvalue * 100000;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm))) {
            result = fromvalue / 100000;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm))) {
            // 1000 m × 1000 mm per meter, so 0.5 km becomes 500000 mm.
            result = fromvalue * 1000000;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm))) {
            result = fromvalue / 1000000;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet))) {
            // 1000 × the 3.28084 feet per meter used in the meter branches, so km–feet and m–feet
            // agree.
            result = fromvalue * 3280.84;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm))) {
            result = fromvalue / 3280.84;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch))) {
            // Close to 100000 cm divided by 2.54 cm per inch (about 39370.08), rounded to one
            // decimal place. This branch therefore differs slightly from chaining km→m→inch, which
            // divides by 2.54.
            result = fromvalue * 39370.1;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitkm))) {
            result = fromvalue / 39370.1;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm))) {
            result = fromvalue * 100;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm))) {
            result = fromvalue / 100;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm))) {
            result = fromvalue * 1000;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm))) {
            result = fromvalue / 1000;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch))) {
            // Goes through centimeters: 100 cm per meter divided by 2.54 cm per inch, so 1 m
            // becomes about 39.3701 inches.
            result = (100 * fromvalue) / 2.54;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm))) {
            // The exact inverse of the previous branch: 2.54 cm per inch divided by 100 cm per
            // meter.
            result = (2.54 * fromvalue) / 100;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet))) {
            // 3.28084 is a rounded feet-per-meter factor. The reverse branch divides by the same
            // number, so this pair inverts consistently.
            result = fromvalue * 3.28084;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitm))) {
            result = fromvalue / 3.28084;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm))) {
            // 10 mm per centimeter, exact in both directions.
            result = fromvalue * 10;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm))) {
            result = fromvalue / 10;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm))) {
            // 2.54 centimeters per inch; the reverse branch divides by the same constant.
            result = fromvalue * 2.54;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch))) {
            result = fromvalue / 2.54;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet))) {
            // 0.03281 is 1/30.48 rounded. Unlike the feet-to-cm branch below, it is not an exact
            // inverse: 30.48 cm becomes about 1.0000488 ft.
            result = fromvalue * 0.03281;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitcm))) {
            // 30.48 centimeters per foot, which is 12 × 2.54.
            result = fromvalue * 30.48;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet))) {
            // 0.00328 is 1/304.8 rounded to fewer digits than the cm factor. 304.8 mm gives about
            // 0.999744 ft instead of 1.
            result = fromvalue * 0.00328;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm))) {
            // 304.8 millimeters per foot, ten times the centimeter factor.
            result = fromvalue * 304.8;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch))) {
            // 25.4 millimeters per inch. Dividing here keeps this pair an exact inverse of the
            // next branch.
            result = fromvalue / 25.4;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitmm))) {
            result = fromvalue * 25.4;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch))) {
            // 12 inches per foot; the reverse branch divides by 12.
            result = fromvalue * 12;
        } else if (fromunit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitinch)) && tounit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.lengthunitfeet))) {
            result = fromvalue / 12;
        } else if (!fromunit.equals(tounit)) {
            result = 0.0;
        }

        // Returns the converted value, the input for identical labels, or 0.0 from the fallback.
        return result;

    }
	
}
