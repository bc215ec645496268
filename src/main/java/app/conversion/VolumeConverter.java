/*
 * Converts volumes among litres, millilitres, cubic metres, cubic centimetres, cubic millimetres
 * and cubic feet, with one branch for each of the thirty ordered pairs of these six labels. Each
 * branch compares the caller's labels with strings looked up through unit.getInstance()'s
 * application-context resources, and the first pair that matches applies one multiplier or
 * divisor. Metric pairs use powers of ten, cubic centimetres and millilitres map one to one, and
 * cubic-foot pairs use decimal constants. Labels equal to each other pass the value through, and
 * any other input gives 0.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * Declares no fields, so calls share nothing and each result depends only on the three arguments
 * and the current resource strings.
 */
public final class VolumeConverter implements UnitConverter {
    /**
     * fromUnit and toUnit must match the resource label text exactly under String.equals. A null
     * fromUnit throws NullPointerException on the first test. A null toUnit throws only once
     * fromUnit equals one of the six labels, because && skips the target test otherwise.
     */
    @Override
    public final double convert(String fromUnit, String toUnit, double value_to_convert) {
        // Left at 0 when no branch matches, for example when a pressure label is passed, so 0.0
        // comes back both for unsupported pairs and for a real zero volume.
        double ans = 0;

        // value_to_convert is a double, so the int literals in this chain are promoted and every
        // division is floating point: 500 mm³ to m³ gives 500 / 1000000000 = 5.0E-7, not 0, and
        // value*1000*1000*1000 is evaluated left to right in double. Cubic-foot constants differ
        // by pair. Litres to cubic feet multiplies by 0.03531, while the reverse multiplies by
        // 28.31685, a product near 0.99987. Cubic centimetres, millilitres and cubic millimetres
        // reuse 28316.84659 or 28316846.592 in both directions; for example, 2 ft³ gives
        // 56633.69318 mL.
        if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)))
            ans = value_to_convert * 1000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)))
            ans = value_to_convert / 1000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)))
            ans = value_to_convert * 0.001;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)))
            ans = value_to_convert * 1000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)))
            ans = value_to_convert * 1000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)))
            ans = value_to_convert * 0.001;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)))
            ans = value_to_convert * 1000000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)))
            ans = value_to_convert / 1000000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)))
            ans = value_to_convert * 0.03531;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitlitres)))
            ans = value_to_convert * 28.31685;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)))
            ans = value_to_convert * 100 * 100 * 100;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)))
            ans = value_to_convert / 1000000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)))
            ans = value_to_convert * 1000 * 1000 * 1000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)))
            ans = value_to_convert / 1000000000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)))
            ans = value_to_convert * 1000000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)))
            ans = value_to_convert / 1000000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)))
            ans = value_to_convert * 35.31467;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicm)))
            ans = value_to_convert / 35.31467;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)))
            ans = value_to_convert * 1000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)))
            ans = value_to_convert / 1000;
        // no need of conversion
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)))
            ans = value_to_convert;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)))
            ans = value_to_convert;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)))
            ans = value_to_convert / 28316.84659;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubiccm)))
            ans = value_to_convert * 28316.84659;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)))
            ans = value_to_convert * 0.001;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)))
            ans = value_to_convert * 1000;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)))
            ans = value_to_convert / 28316846.592;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicmm)))
            ans = value_to_convert * 28316846.592;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)))
            ans = value_to_convert * 28316.84659;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitmillilitres)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.volumeunitcubicfeet)))
            ans = value_to_convert / 28316.84659;
        else if (fromUnit.equals(toUnit))
            ans = value_to_convert;

        // Also the exit for the pass-through branch, which is tested after all thirty pairs. Each
        // source label appears in five branches, so 3 litres to litres returns 3.0 after 35 label
        // lookups: 30 source checks and 5 target checks.
        return ans;
    }
}
