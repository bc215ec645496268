package com.garrivia;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The equation tool as the launcher's degree dialog starts it: coefficients in, roots out. */
@RunWith(RobolectricTestRunner.class)
public class EquationToolTest {

    private static String solve(int degree, String... coefficients) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), eqsol.class).putExtra("polynomialDegree", degree);
        eqsol screen = Robolectric.buildActivity(eqsol.class, intent).setup().get();
        for (int i = 0; i < coefficients.length; i++) {
            eqsol.inputFields[i].setText(coefficients[i]);
        }
        // the calculate button leads the button row (id 25006 in eqsol)
        ((ViewGroup) screen.findViewById(25006)).getChildAt(0).performClick();
        return AppState2.lastOutput;
    }

    @Test
    public void rootsOfTheEnteredPolynomial() {
        // x^2 - 3x + 2 = 0: a0 is the coefficient of the highest power
        String real = solve(2, "1", "-3", "2");
        assertTrue(real, real.contains("=&nbsp;2") && real.contains("=&nbsp;1"));
        // x^2 + 1 = 0: the two complex roots
        String complex = solve(2, "1", "0", "1");
        assertTrue(complex, complex.contains("i"));
    }
}
