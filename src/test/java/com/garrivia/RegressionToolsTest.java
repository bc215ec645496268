package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.calc.FittingToolHelp;
import app.db.FileEntry;
import app.db.RegFilesHelper;
import callavik.SheetView;
import callavik.multto;
import callavik.regtoo;

/** The regression tools as the chooser regtos starts them: data opened into the sheet, the fit shown. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Argb8888Bitmaps.class)
public class RegressionToolsTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The chooser's button, and for multilinear its parameter-count dialog answered. */
    private static Intent choose(int button, String parameterCount) {
        regtos chooser = Robolectric.buildActivity(regtos.class).setup().get();
        chooser.findViewById(button).performClick();
        if (parameterCount != null) {
            answer(parameterCount);
        }
        Intent next = shadowOf(chooser).getNextStartedActivity();
        return next != null ? next : started();
    }

    /** Types the value into the dialog on screen and presses its OK button. */
    private static AlertDialog answer(String value) {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static void open(Activity screen, String data) throws Exception {
        File file = File.createTempFile("points", ".txt");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).clickMenuItem(R.id.openfile);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        fibrac.fileContent = null;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> fibrac.fileContent != null);
    }

    private static String shownPage() {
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

    private static pofit polynomialSheet() {
        pofit screen = Robolectric.buildActivity(pofit.class, choose(R.id.polynomial, null)).setup().visible().get();
        regtoo.instance.surfaceCreated(regtoo.instance.getHolder());
        return screen;
    }

    @Test
    public void polynomialFitOfTheOpenedPoints() throws Exception {
        pofit screen = polynomialSheet();
        open(screen, "1 2\n2 4\n3 6\n4 8\n");
        shadowOf(screen).clickMenuItem(R.id.showequations);
        answer("1");
        assertTrue(shownPage().contains("=0+2 x"));
        regtoo.instance.recycleBitmaps();
    }

    @Test
    public void curvesOpenOnePlotWindow() throws Exception {
        PlotFunction.engine = null;
        pofit screen = polynomialSheet();
        open(screen, "1 2\n2 4\n3 6\n4 8\n");
        shadowOf(screen).clickMenuItem(R.id.showcurves);
        answer("1");
        // the points and the fitted curve are two plot calls of one run
        assertEquals(2, GraphPlotter.curves.size());
        int windows = 0;
        for (Intent next = started(); next != null; next = started()) {
            windows += next.getComponent() != null && next.getComponent().getClassName().equals(plotc.class.getName()) ? 1 : 0;
        }
        assertEquals(1, windows);
        regtoo.instance.recycleBitmaps();
    }

    @Test
    public void multilinearFitWithTheChosenParameterCount() throws Exception {
        mult screen = Robolectric.buildActivity(mult.class, choose(R.id.multilinear, "3")).setup().visible().get();
        assertEquals(3, SheetView.cols);
        multto.instance.surfaceCreated(multto.instance.getHolder());
        // y = 1 + 2 x1 + 3 x2, y in the first column
        open(screen, "1 0 0\n3 1 0\n4 0 1\n6 1 1\n8 2 1\n");
        shadowOf(screen).clickMenuItem(R.id.showequations);
        ShadowLooper.idleMainLooper();
        String fit = shownPage();
        assertTrue(fit, fit.contains("=&nbsp;1<br>") && fit.contains("=&nbsp;2<br>") && fit.contains("=&nbsp;3<br>"));
        screen.onBackPressed();
    }

    @Test
    public void countsDegreesAndPointsOutOfBoundsAreRefused() throws Exception {
        assertNull(choose(R.id.multilinear, "1"));
        assertNull(choose(R.id.multilinear, "11"));
        pofit screen = polynomialSheet();
        open(screen, "1 2\n2 4\n");
        shadowOf(screen).clickMenuItem(R.id.showequations);
        AlertDialog degree = answer("20");
        assertNotNull(((EditText) shadowOf(degree).getView()).getError());
        assertEquals(degree, ShadowAlertDialog.getLatestAlertDialog());
        answer("1");
        assertTrue(shownPage().contains(FittingToolHelp.enterThreePoints[0]));
        regtoo.instance.recycleBitmaps();
    }

    @Test
    public void sheetIsKeptInTheDatabaseBetweenTwoStarts() throws Exception {
        pofit screen = polynomialSheet();
        open(screen, "1 2\n2 4\n3 6\n");
        regtoo.instance.surfaceDestroyed(regtoo.instance.getHolder());
        regtoo.instance.surfaceDestroyed(regtoo.instance.getHolder());
        List<FileEntry> rows = new RegFilesHelper(screen).getContacts();
        assertEquals(1, rows.size());
        assertEquals("StrBufferPolynomialBackup", rows.get(0).name);
        regtoo.instance.recycleBitmaps();
        SheetView.cells[1] = "\t\f";
        polynomialSheet();
        assertEquals("\t1\f", SheetView.cells[1]);
        assertEquals("\t6\f", SheetView.cells[2 * SheetView.cols + 2]);
    }

    @Test
    public void nonLinearSheetHandsItsPointsToTheEditor() throws Exception {
        nonl screen = Robolectric.buildActivity(nonl.class, choose(R.id.nonlinear, null)).setup().visible().get();
        callavik.nonlto.instance.surfaceCreated(callavik.nonlto.instance.getHolder());
        open(screen, "1 2\n2 4\n3 7\n");
        shadowOf(screen).clickMenuItem(R.id.editfunction);
        assertEquals(com.quanero.hassbac.class.getName(), started().getComponent().getClassName());
        assertEquals("x=[ 1.0 2.0 3.0];y=[ 2.0 4.0 7.0];", com.quanero.hassbac.pendingText);
    }
}
