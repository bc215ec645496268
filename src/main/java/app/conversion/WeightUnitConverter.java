/*
 * Converts a weight value between two units that are identified by their display labels. convert
 * compares the from and to strings against the kg, gm, lb, ounce and mg labels read from the
 * application's resources through unit.getInstance(). The first branch whose ordered pair matches
 * scales the value by a fixed factor. Each of the twenty ordered pairs of distinct units has its
 * own branch, equal labels return the value unchanged, and anything else returns 0.0.
 */
package app.conversion;

import com.garrivia.R;
import com.garrivia.unit;

public final class WeightUnitConverter implements UnitConverter {

    @Override
    public final double convert(final String from, final String to, final double value) {

        // Exactly one branch of the chain below assigns this. Because the matching is against
        // resource strings, callers must pass the same label text the resources hold, not unit
        // codes.
        double result;

        // Each condition reads the labels again and dereferences unit.getInstance(), so that
        // instance must be reachable before any call. A null from throws NullPointerException, and
        // so does a null to once from has matched a label.
        if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitkg)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitgm)))
            result = value * 1000;
        else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitgm)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitkg))) {
            // Example: 2500 gm divided by 1000 gives 2.5 kg.
            result = value / 1000;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitkg)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitlb))) {
            // Example: 10 kg times 2.2046 gives 22.046 lb.
            result = value * 2.2046;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitlb)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitkg))) {
            result = value * 0.454;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitkg)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitounce))) {
            result = value * 35.27396;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitounce)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitkg))) {
            result = value * 0.02835;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitkg)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitmg))) {
            // Example: 0.5 kg times 1000000 gives 500000 mg.
            result = value * 1000000;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitmg)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitkg))) {
            result = value / 1000000;
        }  else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitgm)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitlb))) {
            result = value * 0.0022;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitlb)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitgm))) {
            result = value * 453.6;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitgm)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitmg))) {
            result = value * 1000;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitmg)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitgm))) {
            result = value / 1000;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitgm)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitounce))) {
            result = value * 0.03527;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitounce)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitgm))) {
            result = value * 28.34952;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitlb)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitmg))) {
            // Example: 2 lb times 453592.37 gives 907184.74 mg. The mg-to-lb branch divides by the
            // same factor, so these two undo each other apart from floating-point rounding.
            result = value * 453592.37;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitmg)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitlb))) {
            result = value / 453592.37;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitounce)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitmg))) {
            result = value * 28349.52313;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitmg)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitounce))) {
            result = value / 28349;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitlb)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitounce))) {
            // 16f is a float literal, but it widens exactly to 16.0 in the double product, so 3 lb
            // gives 48.0 ounce. The next branch divides by it instead, turning 8 ounce into 0.5
            // lb.
            result = value * 16f;
        } else if (from. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitounce)) && to. equals(unit. getInstance (). getApplicationContext(). getResources(). getString(R. string. weightunitlb))) {
            result = value / 16f;
        } else if (from. equals(to))
            result = value;
        else result = 0.0;
        // A same-unit pair reaches the from.equals(to) test only after every cross-unit branch has
        // failed. A label outside the five, or text that differs in any way, leaves 0.0, the same
        // value a real input of 0 produces.
        return result;
    }
}
