package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.calc.EditorCanvas;
import app.theme.HtmlUtils;
import display.Screen;
import menu.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The formula screens (calculus, graph, system) as they start: a formula typed in, the menu action, the result shown. */
@RunWith(RobolectricTestRunner.class)
public class CalculusToolsTest {

    private static <T extends Activity> T start(Class<T> screen) {
        // as in a program just started by the launcher: the screen size set, no plot made yet
        Screen.width = 320;
        Screen.height = 470;
        PlotFunction.engine = null;
        T activity = Robolectric.buildActivity(screen).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static EditText type(Activity screen, int field, String text) {
        EditText edit = (EditText) screen.findViewById(field);
        edit.requestFocus();
        edit.setText(text);
        return edit;
    }

    /** Keypad keys pressed one after the other into the focused field. */
    private static void press(Activity screen, int... keys) {
        for (int key : keys) {
            screen.findViewById(key).performClick();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the menu action and returns the page of the dialog it shows (after its background task). */
    private static String run(Activity screen, int menuItem) throws InterruptedException {
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(screen).clickMenuItem(menuItem);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return page(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
    }

    private static String page(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadData().data;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = page(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void integralOfAFormulaTypedOnTheKeypad() throws Exception {
        intac screen = start(intac.class);
        type(screen, R.id.minxedit, "0");
        type(screen, R.id.maxxedit, "1");
        EditText f = type(screen, R.id.fxedit, "");
        press(screen, R.id.btnX, R.id.btnPercent, R.id.btn2);
        assertEquals("x^2", f.getText().toString());
        assertTrue(run(screen, R.id.findanswer).endsWith("0.33333"));
    }

    @Test
    public void derivativesOfTheFormula() throws Exception {
        deract screen = start(deract.class);
        type(screen, R.id.fxedit, "x^3");
        assertTrue(run(screen, R.id.firstderivative).endsWith("3*x^2"));
        assertTrue(run(screen, R.id.secondderivative).endsWith("6*x"));
    }

    @Test
    public void degreeModeRewritesWholeTrigNamesOnly() throws Exception {
        // DEG is the keypad's starting mode: asin becomes asind, sinh stays hyperbolic
        intac integral = start(intac.class);
        type(integral, R.id.minxedit, "0");
        type(integral, R.id.maxxedit, "1");
        type(integral, R.id.fxedit, "asin(x)");
        String area = run(integral, R.id.findanswer);
        // 90 - 180/pi = 32.704, within romberg's relative tolerance of 1e-4
        assertEquals(32.704, Double.parseDouble(area.substring(area.lastIndexOf('>') + 1)), 32.704e-4);
        // the bounds too: from 0 to sinh(1) under 1
        type(integral, R.id.maxxedit, "sinh(1)");
        type(integral, R.id.fxedit, "1");
        area = run(integral, R.id.findanswer);
        assertEquals(1.1752, Double.parseDouble(area.substring(area.lastIndexOf('>') + 1)), 1e-4);
        deract derivative = start(deract.class);
        type(derivative, R.id.fxedit, "sinh(x)");
        String slope = run(derivative, R.id.firstderivative);
        assertTrue(slope, slope.endsWith("0.5*exp(x)+0.5*exp(-x)"));
    }

    @Test
    public void solutionsOfTheEquation() throws Exception {
        func1 screen = start(func1.class);
        type(screen, R.id.fxedit, "x^2-5*x+6");
        assertTrue(run(screen, R.id.findanswer).contains("[ 3  2 ]"));
    }

    @Test
    public void taylorPolynomialAtAPoint() throws Exception {
        tayl screen = start(tayl.class);
        type(screen, R.id.minxedit, "5");
        type(screen, R.id.maxxedit, "0");
        type(screen, R.id.fxedit, "sin(x)");
        assertTrue(run(screen, R.id.findanswer).endsWith("8.3333E-3*x^5-0.16667*x^3+x"));
        // from order 21 on the factorial no longer fits a long: 1/22! is 8.8968E-22
        type(screen, R.id.minxedit, "22");
        type(screen, R.id.fxedit, "exp(x)");
        String page = run(screen, R.id.findanswer);
        assertTrue(page, page.contains(">8.8968E-22*x^22+1.9573E-20*x^21+4.1103E-19*x^20+"));
    }

    @Test
    public void antiderivativeOfTheFormula() throws Exception {
        primac screen = start(primac.class);
        type(screen, R.id.fxedit, "x^2");
        assertTrue(run(screen, R.id.findanswer).endsWith("0.33333*x^3"));
    }

    @Test
    public void simplifiedExpression() throws Exception {
        simpl screen = start(simpl.class);
        type(screen, R.id.fxedit, "(x^2-1)/(x-1)");
        assertTrue(run(screen, R.id.findanswer).endsWith("x+1"));
    }

    /** The examples of the tool's help (HelpText.simplifyHelp), sin(x+y) as the Examples item puts it in. */
    @Test
    public void helpExamplesSimplified() throws Exception {
        simpl screen = start(simpl.class);
        String[][] examples = {
                {"sin(x)^2+cos(x)^2", "1"},
                {"cos(x)^2-sin(x)^2", "cos(2*x)"},
                {"cos(x+y)", "-sin(x)*sin(y)+cos(x)*cos(y)"},
                {"sqrt(4*y^2+4*x*y-4*y+x^2-2*x+1)", "y+(1/2*x-1/2)"}};
        for (String[] example : examples) {
            type(screen, R.id.fxedit, example[0]);
            String page = run(screen, R.id.findanswer);
            assertTrue(page, page.endsWith(">" + example[1]));
        }
        shadowOf(screen).clickMenuItem(R.id.examples);
        assertEquals("sin(x+y)", ((EditText) screen.findViewById(R.id.fxedit)).getText().toString());
        String page = run(screen, R.id.findanswer);
        assertTrue(page, page.endsWith(">cos(x)*sin(y)+cos(y)*sin(x)"));
    }

    @Test
    public void solutionsOfTheSystem() throws Exception {
        syst screen = start(syst.class);
        type(screen, R.id.fxedit, "x*y-2;x+y-3");
        String solutions = run(screen, R.id.findanswer).replace("&nbsp;", "");
        assertTrue(solutions, solutions.contains("<b>x=+1</b><br><br><b>y=+2</b>") && solutions.contains("<b>x=+2</b><br><br><b>y=+1</b>"));
        type(screen, R.id.fxedit, "x+y-3");
        assertTrue(run(screen, R.id.findanswer).contains("Number of equations must equal number of unknowns"));
    }

    @Test
    public void equationsWithARightHandSide() throws Exception {
        syst screen = start(syst.class);
        type(screen, R.id.fxedit, "x+y=3;x-y=1");
        String solutions = run(screen, R.id.findanswer).replace("&nbsp;", "");
        assertTrue(solutions, solutions.contains("<b>x=+2</b><br><br><b>y=+1</b>"));
    }

    /** The system tool of the formula view (AppState2): an equation with '=' goes to algsys as lhs-(rhs). */
    @Test
    public void equationsWithARightHandSideInTheFormulaView() throws Exception {
        IntFuncActivity.instance = Robolectric.buildActivity(IntFuncActivity.class).get();
        AppState2 view = new AppState2(IntFuncActivity.instance);
        AppState2.editor = new EditorCanvas();
        AppState2.editor.setText(1, new String[] {"x+y=3;x-y=1"});
        ScrollTextView.helpContent = null;
        AppState2.systemMode = true;
        try {
            view.onMenuAction((short) 0);
            waitFor(() -> ScrollTextView.helpContent != null);
            // its progress task polls until the run is done: it ends before the next screen's tasks
            CountDownLatch tasksDone = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
            tasksDone.await(5, TimeUnit.SECONDS);
        } finally {
            AppState2.systemMode = false;
            AppState2.instance = null;
            IntFuncActivity.instance = null;
        }
        String solutions = ScrollTextView.helpContent.replace("&nbsp;", "");
        assertTrue(solutions, solutions.contains("<b>x=+2</b><br><br><b>y=+1</b>"));
    }

    @Test
    public void graphOfTheFunctionIsDrawnInThePlotWindow() throws Exception {
        grap screen = start(grap.class);
        type(screen, R.id.minxedit, "-2");
        type(screen, R.id.maxxedit, "2");
        type(screen, R.id.fxedit, "x^2");
        PlotFunction.args = null;
        shadowOf(screen).clickMenuItem(R.id.findanswer);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        double[] xs = (double[]) PlotFunction.args[0];
        double[] ys = (double[]) PlotFunction.args[1];
        assertEquals(-2, xs[0], 1e-9);
        assertEquals(4, ys[0], 1e-9);
        assertEquals(xs[100] * xs[100], ys[100], 1e-9);
        Intent window = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(plotc.class.getName(), window.getComponent().getClassName());
        plotc plotWindow = Robolectric.buildActivity(plotc.class, window).setup().visible().get();
        MenuView view = MenuView.instance;
        view.surfaceCreated(view.getHolder());
        // the window drew the plot scaled to the curve, with the function in its legend
        assertEquals(-2, GraphPlotter.xMin, 1e-9);
        assertEquals(2, GraphPlotter.xMax, 1e-9);
        assertEquals(0, GraphPlotter.yMin, 1e-9);
        assertEquals(4, GraphPlotter.yMax, 1e-9);
        assertTrue(plotc.pendingText.contains("x.^2"));
        plotWindow.onBackPressed();
    }

    @Test
    public void graphExamplesPlotTypeAndHelp() throws Exception {
        grap screen = start(grap.class);
        shadowOf(screen).clickMenuItem(R.id.examples);
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("-pi", ((EditText) screen.findViewById(R.id.minxedit)).getText().toString());
        assertEquals("2*sin(x);cos(x);sin(x)*cos(x)", ((EditText) screen.findViewById(R.id.fxedit)).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.typegraph);
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("loglog", grap.plotCommand);
        type(screen, R.id.minxedit, "1");
        type(screen, R.id.maxxedit, "10");
        type(screen, R.id.fxedit, "x^2");
        PlotFunction.args = null;
        shadowOf(screen).clickMenuItem(R.id.findanswer);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(3, GraphPlotter.scaleMode);
        String help = run(screen, R.id.help);
        assertTrue(help.contains(HtmlUtils.convertNewlinesToBr(HelpText.plotHints[0]).substring(0, 40)));
        // leaving the screen sets the plot type back to linear
        screen.onBackPressed();
        assertEquals("plot", grap.plotCommand);
    }

    @Test
    public void missingBoundsAndMalformedFormulasGiveTheScreensError() throws Exception {
        intac integral = start(intac.class);
        type(integral, R.id.maxxedit, "1");
        type(integral, R.id.fxedit, "x");
        String missing = run(integral, R.id.findanswer);
        assertTrue(missing, missing.contains("Error in x<sub><small>0</small></sub>"));
        grap graph = start(grap.class);
        type(graph, R.id.minxedit, "1");
        type(graph, R.id.maxxedit, "1");
        type(graph, R.id.fxedit, "x");
        String equal = run(graph, R.id.findanswer);
        assertTrue(equal, equal.contains("Min x and Max x must be different"));
        deract derivative = start(deract.class);
        type(derivative, R.id.fxedit, "sin(x");
        String malformed = run(derivative, R.id.firstderivative);
        assertTrue(malformed, malformed.contains(app.calc.FittingToolHelp.wrongParenthesis[0]));
    }

    @Test
    public void keypadRefusesMisplacedSignsAndSeparators() {
        intac screen = start(intac.class);
        EditText f = type(screen, R.id.fxedit, "");
        press(screen, R.id.btnBracketOpen, R.id.btnPlus, R.id.btn1, R.id.btnDecimalSeparator, R.id.btn5,
                R.id.btnDecimalSeparator, R.id.btnPlus, R.id.btnMinus, R.id.btnE);
        assertEquals("(1.5-", f.getText().toString());
        press(screen, R.id.btnDelete, R.id.btnE, R.id.btnMinus, R.id.btn3, R.id.btnE);
        assertEquals("(1.5E-3", f.getText().toString());
    }

    @Test
    public void undoAndRedoInTheFormulaField() {
        grap screen = start(grap.class);
        EditText f = type(screen, R.id.fxedit, "x");
        f.setText("x^2");
        shadowOf(screen).clickMenuItem(R.id.undo);
        assertEquals("x", f.getText().toString());
        shadowOf(screen).clickMenuItem(R.id.redo);
        assertEquals("x^2", f.getText().toString());
    }

    @Test
    public void integralAndPrimitiveOpenTheirFormulaFromAFile() throws Exception {
        File saved = File.createTempFile("formula", ".txt");
        Files.write(saved.toPath(), "sin(x)".getBytes(StandardCharsets.UTF_8));
        for (Class<? extends Activity> tool : new Class[] {intac.class, primac.class}) {
            Activity screen = start(tool);
            final EditText f = type(screen, R.id.fxedit, "x^2");
            shadowOf(screen).clickMenuItem(R.id.openfile);
            assertEquals("x^2", f.getText().toString());
            Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
            shadowOf(screen).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
            waitFor(() -> f.getText().toString().equals("sin(x)"));
            assertEquals("sin(x)", f.getText().toString());
        }
    }

    @Test
    public void savedGraphFileOpensAgain() throws Exception {
        grap screen = start(grap.class);
        type(screen, R.id.minxedit, "-1");
        type(screen, R.id.maxxedit, "3");
        type(screen, R.id.fxedit, "sin(x)");
        final File saved = File.createTempFile("graph", ".txt");
        shadowOf(screen).clickMenuItem(R.id.savefile);
        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(screen).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        waitFor(() -> saved.length() > 0);
        assertEquals("-1\r3\rsin(x)", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        shadowOf(screen).clickMenuItem(R.id.clearscr);
        final EditText f = (EditText) screen.findViewById(R.id.fxedit);
        shadowOf(screen).clickMenuItem(R.id.openfile);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        waitFor(() -> f.getText().length() > 0);
        assertEquals("sin(x)", f.getText().toString());
        assertEquals("-1", ((EditText) screen.findViewById(R.id.minxedit)).getText().toString());
    }
}
