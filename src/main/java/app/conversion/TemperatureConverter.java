/*
 * Converts temperatures between Celsius, Fahrenheit and Kelvin labels. It uses the same per-call
 * label lookup, first-match branch chain, pass-through for identical labels and 0 default for
 * unknown pairs as the other converters.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

public final class TemperatureConverter implements UnitConverter {
    @Override
    public final double convert(String fromUnit, String toUnit, double value_to_convert) {
        double ans = 0;

        // All six ordered pairs are covered with affine formulas rather than single factors, so 0
        // °C becomes 32 °F. Traces: 100 °C gives 9.0*100/5.0+32 = 212. 32 °F to K gives
        // 32*0.555555555555555+255.3722222, about 273.15, and the K-to-F branch subtracts that
        // same offset before dividing, so 273.15 K returns about 32.
        if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitc)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitf)))
            ans = 9.0 * value_to_convert / 5.0 + 32;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitf)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitc)))
            ans = (value_to_convert - 32) * 5.0 / 9.0;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitc)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitk)))
            ans = value_to_convert + 273.15;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitf)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitk)))
            ans = (value_to_convert * 0.555555555555555) + 255.3722222;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitk)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitc)))
            ans = value_to_convert - 273.15;
        else if (fromUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitk)) && toUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.temperatureunitf)))
            ans = (value_to_convert - 255.3722222) / 0.555555555555555;
        else if (fromUnit.equals(toUnit))
            ans = value_to_convert;

        return ans;
    }
}
