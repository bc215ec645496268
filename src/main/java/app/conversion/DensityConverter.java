/*
 * Converts a density between grams per cubic centimetre, grams per cubic metre, kilograms per
 * cubic metre, milligrams per cubic metre, pounds per cubic foot and pounds per cubic inch. The
 * convert method looks up each unit's display string from the app's resources through
 * unit.getInstance(). It compares the string with the caller's arguments and multiplies or divides
 * by the factor of the first matching pair. Metric pairs use powers of ten, and metric-to-imperial
 * pairs use rounded decimal constants. Any other differing pair returns 0.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * This class converts Density
 */
public final class DensityConverter implements UnitConverter {
    /**
     * {@inheritDoc}
     */
    @Override
    public final double convert(final String inputUnit, final String outputUnit, double inputValue) {

        //convert gram per cubic centimetre to xxx:
        if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube))) {
            // One cubic metre is 10^6 cubic centimetres. So grams per cubic centimetre scale by
            // 1E+6 to grams per cubic metre, by 1E+3 to kilograms per cubic metre, and by 1E+9 to
            // milligrams per cubic metre. For example, 1.2 g/cm³ becomes 1200000 g/m³.
            inputValue = inputValue * 1E+6;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube))) {
            inputValue = inputValue * 1E+3;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube))) {
            inputValue = inputValue * 1E+9;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube))) {
            // 62.42796058 and 0.036127292 are the pounds per cubic foot and per cubic inch in one
            // gram per cubic centimetre. They differ by the 1728 cubic inches in a cubic foot:
            // 62.42796058 / 1728 ≈ 0.036127292.
            inputValue = inputValue * 62.42796058;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube))) {
            inputValue = inputValue * 0.036127292;
        }
        //convert gram per cubic metre to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube))) {
            // This is the inverse of the 1E+6 factor, so 500000 g/m³ gives 0.5 g/cm³.
            inputValue = (inputValue * 1) / (1E+6);
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube))) {
            inputValue = (inputValue * 1) / 1E+3;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube))) {
            inputValue = inputValue * 1E+3;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube))) {
            // The pound factors for g/m³ are the g/cm³ factors divided by 10^6, so the same digits
            // appear with a shifted exponent.
            inputValue = inputValue * 6.242796058E-05;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube))) {
            inputValue = inputValue * 3.6127292E-08;
        }
        //convert kilogram per cubic metre to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube))) {
            // Kilograms per cubic metre are 1000 times smaller than g/cm³ and 1000 times larger
            // than g/m³. So 1000 kg/m³ is 1 g/cm³, or 10^6 g/m³.
            inputValue = (inputValue * 1) / 1000;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube))) {
            inputValue = inputValue * 1000;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube))) {
            inputValue = inputValue * 1E+6;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube))) {
            // 0.06242796058 and 0.000036127292 are the g/cm³ pound factors divided by 1000.
            inputValue = inputValue * 0.06242796058;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube))) {
            inputValue = inputValue * 0.000036127292;
        }
        //convert miligram per cubic metre to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube))) {
            // Milligrams per cubic metre are the smallest unit here, so dividing by 1E+9 turns
            // 2E+9 mg/m³ into 2 g/cm³.
            inputValue = (inputValue * 1) / 1E+9;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube))) {
            inputValue = (inputValue * 1) / 1000;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube))) {
            inputValue = (inputValue * 1) / 1E+6;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube))) {
            // These pound factors are the g/m³ ones divided by another 1000: 6.242796058E-8 and
            // 3.6127292E-11, written as plain decimals.
            inputValue = inputValue * 0.00000006242796058;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube))) {
            inputValue = inputValue * 0.000000000036127292;
        }
        //convert poundPer cubic feet to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube))) {
            // 0.01601846337 is the rounded reciprocal of 62.42796058, so 62.42796058 lb/ft³ comes
            // back as about 1 g/cm³. The next three factors are this value scaled by 10^6, 10^3
            // and 10^9, following the metric steps above.
            inputValue = inputValue * 0.01601846337;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube))) {
            inputValue = inputValue * 16018.46337;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube))) {
            inputValue = inputValue * 16.01846337;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube))) {
            inputValue = inputValue * 16018463.37;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube))) {
            // 0.0005787037037 is 1/1728, the inverse of the cubic inches in a cubic foot, so 1728
            // lb/ft³ gives 1 lb/in³.
            inputValue = inputValue * 0.0005787037037;
        }
        //convert poundPer cubic inch to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparcentimetercube))) {
            // 27.67990471 is about 1728 × 0.01601846337, so the pound-per-cubic-inch factors are
            // the cubic-foot ones scaled by 1728.
            inputValue = inputValue * 27.67990471;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitygramparmeterrcube))) {
            inputValue = inputValue * 27679904.71;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitykilogramparmetercube))) {
            inputValue = inputValue * 27679.90471;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitymilligramparmetercube))) {
            // The d suffix makes 27679904710 a double literal. Without a suffix, the integer
            // literal is out of int range and does not compile.
            inputValue = inputValue * 27679904710d;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparinchcube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.densitypoundparfootcube))) {
            // A cubic foot is 12³ = 1728 cubic inches, so 1 lb/in³ is 1728 lb/ft³.
            inputValue = inputValue * 1728;
        } else if (!inputUnit.equals(outputUnit)) {
            inputValue = 0;
        }
        return inputValue;
    }
}
