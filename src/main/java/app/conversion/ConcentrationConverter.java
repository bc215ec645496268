/*
 * Converts a concentration value between kilomoles per cubic metre, moles per cubic decimetre,
 * moles per litre and moles per cubic metre. The single convert method compares both unit
 * arguments with display strings read from the app's string resources through unit.getInstance().
 * It walks an if-else chain of unit pairs and applies the factor of the first pair that matches.
 * Callers must pass exactly those resource strings. The class holds no fields, so calls share no
 * state.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

/**
 * This class converts concentration units.
 */
public final class ConcentrationConverter implements UnitConverter {
    /**
     * {@inheritDoc}
     */
    @Override
    public final double convert(final String inputUnit, final String outputUnit, double inputValue) {
        //convert kilomol per cubic metre to xxx:
        if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationkilomolebymetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebydecimetercube))) {
            // The first three units are the same quantity, because a cubic decimetre is a litre
            // and a kilomole per cubic metre is 1000 moles per 1000 litres. The factor between any
            // two of them is therefore 1, so 2.5 kmol per cubic metre gives 2.5 mol per cubic
            // decimetre.
            inputValue *= 1;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationkilomolebymetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebyliter))) {
            inputValue *= 1;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationkilomolebymetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebymetercube))) {
            // A cubic metre holds 1000 litres, so 0.2 kmol per cubic metre becomes 0.2 × 1000 =
            // 200 mol per cubic metre. The same factor appears for the other two large units.
            inputValue *= 1000;
        }
        //convert mole per cubic decimetre to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebydecimetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationkilomolebymetercube))) {
            inputValue *= 1;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebydecimetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebyliter))) {
            inputValue *= 1;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebydecimetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebymetercube))) {
            inputValue *= 1000;
        }
        //convert mole per litre to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebyliter)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationkilomolebymetercube))) {
            inputValue *= 1;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebyliter)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebydecimetercube))) {
            inputValue *= 1;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebyliter)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebymetercube))) {
            inputValue *= 1000;
        }
        //convert mole per cubic metre to xxx:
        else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebymetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationkilomolebymetercube))) {
            // Converting from moles per cubic metre divides by the same 1000, so 350 mol per cubic
            // metre gives 0.35 in each of the three larger units.
            inputValue = (inputValue * 1) / 1000;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebymetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebydecimetercube))) {
            inputValue = (inputValue * 1) / 1000;
        } else if (inputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebymetercube)) && outputUnit.equals(unit.getInstance().getApplicationContext().getResources().getString(R.string.concentrationmolebyliter))) {
            inputValue = (inputValue * 1) / 1000;
        } else if (!inputUnit.equals(outputUnit)) {
            inputValue = 0;
        }
        return inputValue;
    }
}
