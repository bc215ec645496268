package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * Converts areas among square km, square miles, square m, square cm, square mm and square yards,
 * through square metres. As in the other converters, the unit names are the string resources,
 * identical units return the input and an unknown pair returns 0.0.
 */
public final class AreaUnitConverter implements UnitConverter {

    private static final int[] UNITS = {R.string.areaunitsqkm, R.string.areaunitsqmiles, R.string.areaunitsqm,
            R.string.areaunitsqcm, R.string.areaunitsqmm, R.string.areaunitsqyard};
    /** Square metres per unit, in the order of UNITS. */
    private static final double[] SQUARE_METRES = {1.0e6, 2589988.110336, 1.0, 1.0e-4, 1.0e-6, 0.83612736};

    private static double squareMetres(String name) {
        for (int i = 0; i < UNITS.length; i++)
            if (name.equals(unit.getInstance().getApplicationContext().getResources().getString(UNITS[i])))
                return SQUARE_METRES[i];
        return 0.0;
    }

    @Override
    public double convert(String fromUnit, String toUnit, double value) {
        if (fromUnit.equals(toUnit))
            return value;
        double from = squareMetres(fromUnit), to = squareMetres(toUnit);
        if (from == 0.0 || to == 0.0)
            return 0.0;
        return value * from / to;
    }
}
