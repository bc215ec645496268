/*
 * Converts an energy value between calories, kilocalories and joules. It compares the caller's
 * unit strings with display strings read through unit.getInstance() and applies the factor of the
 * first matching pair. A differing pair with no branch gives 0, and the same unit returns the
 * input.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * This class converts energy units.
 */
public final class EnergyConverter implements UnitConverter {
    /**
     * {@inheritDoc}
     */
    @Override
    public final double convert(final String inputUnit, final String outputUnit, double inputValue) {
        //convert calorie to xxx:
        if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitcalories)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitkilocalories))) {
            inputValue = inputValue / 1000;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitcalories)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitjoules))) {
            // One calorie is 4.1868 joules. The kilocalorie factor 4186.8 is the same value times
            // 1000, and joules to kilocalories divides by it, so 4186.8 J gives 1 kcal.
            inputValue *= 4.1868;
        }
        //convert kilocalorie to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitkilocalories)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitcalories))) {
            inputValue *= 1000;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitkilocalories)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitjoules))) {
            inputValue *= 4186.8;
        }
        //convert joule to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitjoules)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitkilocalories))) {
            inputValue = inputValue / 4186.8;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitjoules)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.energyunitcalories))) {
            // 0.23885 is 1/4.1868 rounded to five digits, so converting 1 calorie to joules and
            // back gives about 1.000017.
            inputValue *= 0.23885;
        } else if (!inputUnit.equals(outputUnit)) {
            inputValue = 0;
        }
        return inputValue;
    }
}
