package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.FrameLayout;

import app.calc.Interpreter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Builtins and a keypad mended in issue 34: each script leaves its result in r, compared with a
 * value worked out apart.
 */
@RunWith(RobolectricTestRunner.class)
public class MendedCalcFunctionsTest {

    private SymbolTable symbols;

    private void run(String script) throws Exception {
        symbols = new SymbolTable();
        Interpreter2 interpreter = new Interpreter2(symbols, null);
        ZenvaVia.engine = symbols;
        Interpreter2.clearStopped();
        AppState2.lastOutput = "";
        interpreter.runBlock(new DefaultMathEngine().parseString(script));
    }

    private static final Object[][] CASES = {
            // diagonals of a wide and of a tall matrix
            {"r=[diag([1 2 3 4 5;6 7 8 9 10]) diag([1 2;3 4;5 6;7 8;9 10],-1)];", new double[]{1, 7, 3, 6}},
            // all of a matrix is one flag over every entry
            {"r=[all([1 2;3 4]) all([1 0;1 1])];", new double[]{1, 0}},
            // a vector gcd of three arguments leaves nothing behind for the 7
            {"r=[gcd([4 4],[6 9],[12 18]) 7];", new double[]{2, 1, 7}},
            // the anonymous function keeps the value a had when it was defined
            {"a=0;f=@(x) x|a;a=1;r=f(0);", new double[]{0}},
            // a number in exponent notation is no parameter
            {"f=inline('2e3*x+1.5e-2*y');r=f(1,2);", new double[]{2000.03}},
    };

    @Test
    public void mendedBuiltinsGiveTheirValues() throws Exception {
        for (Object[] c : CASES) {
            String script = (String) c[0];
            try {
                run(script);
            } catch (Exception e) {
                throw new AssertionError(script + " -> " + AppState2.lastOutput, e);
            }
            double[] want = (double[]) c[1];
            double[][] g = new Matrix((Expression) symbols.get("r")).values();
            double[] got = new double[g.length * g[0].length];
            for (int i = 0; i < g.length; i++) System.arraycopy(g[i], 0, got, i * g[i].length, g[i].length);
            assertEquals(script, want.length, got.length);
            for (int i = 0; i < want.length; i++)
                assertEquals(script + " [" + i + "]", want[i], got[i], 1e-9);
        }
    }

    @Test
    public void cholRefusesAMatrixAsymmetricOffItsFirstRow() throws Exception {
        try {
            run("r=chol([4 2 0;2 3 1;0 5 9]);");
            fail();
        } catch (DebugException e) {
            assertTrue(AppState2.lastOutput, AppState2.lastOutput.contains("chol: matrix must be symmetric positive definite"));
        }
    }

    @Test
    public void keypadButtonRecycledForAnotherKeyCarriesThatKey() {
        KeypadAdapter adapter = new KeypadAdapter(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View zero = adapter.getView(0, null, parent);
        View one = adapter.getView(1, zero, parent);
        assertSame(Key.ONE, one.getTag());
    }
}
