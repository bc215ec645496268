package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import callavik.matrto;

/** The matrix tool as the user works it: matrices opened from files, menu actions, results. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Argb8888Bitmaps.class)
public class MatrixToolTest {
    private matr screen;

    @Before
    public void start() {
        screen = Robolectric.buildActivity(matr.class).setup().visible().get();
        matrto.instance.surfaceCreated(matrto.instance.getHolder());
    }

    /** The user leaves with Back, which closes the sheet (the next start sets it up again). */
    @After
    public void leave() {
        screen.onBackPressed();
    }

    private File file(String text) throws Exception {
        File f = File.createTempFile("matrix", ".txt");
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Menu "open", then the picked document. */
    private void open(String text) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.openfile);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        fibrac.fileContent = null;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(text))));
        waitFor(() -> fibrac.fileContent != null);
    }

    /** Runs the main looper until the background task has handed its result over. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The text of the page the last dialog shows. */
    private String run(int menuItem) {
        shadowOf(screen).clickMenuItem(menuItem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).getChildAt(0);
        return shadowOf(page).getLastLoadData().data;
    }

    @Test
    public void multipliesInvertsAndSolvesTheOpenedMatrices() throws Exception {
        open("1 2\n3 4\n");
        String det = run(R.id.determinanta);
        assertTrue(det, det.contains("-2"));
        String inverse = run(R.id.inversea);
        assertTrue(inverse, inverse.contains(">-2<") && inverse.contains(">1<") && inverse.contains(">1.5<") && inverse.contains(">-0.5<"));
        shadowOf(screen).clickMenuItem(R.id.vectormatrixb);
        open("5\n6\n");
        String product = run(R.id.multiplicationafoisb);
        assertTrue(product, product.contains(">17<") && product.contains(">39<"));
        String solution = run(R.id.solveax);
        assertTrue(solution, solution.contains(">-4<") && solution.contains(">4.5<"));
    }

    @Test
    public void refusesSingularAndMismatchedMatrices() throws Exception {
        open("1 2\n2 4\n");
        assertTrue(run(R.id.inversea).contains("singular"));
        shadowOf(screen).clickMenuItem(R.id.vectormatrixb);
        open("1\n2\n3\n");
        String mismatch = run(R.id.multiplicationafoisb);
        assertTrue(mismatch, mismatch.contains(app.calc.FittingToolHelp.mismatchErrorText[0]));
    }

    @Test
    public void undoAndRedoOfAnOpenedMatrix() throws Exception {
        open("1 2\n3 4\n");
        open("5 6\n7 8\n");
        shadowOf(screen).clickMenuItem(R.id.undosheet);
        assertTrue(run(R.id.determinanta).contains("-2"));
        shadowOf(screen).clickMenuItem(R.id.redosheet);
        assertTrue(run(R.id.determinanta).contains("-2"));
        assertEquals("\t5\f", callavik.SheetView.cells[1]);
    }

    @Test
    public void savedMatrixOpensAgain() throws Exception {
        open("1 2\n3 4\n");
        File saved = File.createTempFile("saved", ".txt");
        shadowOf(screen).clickMenuItem(R.id.savefile);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        waitFor(() -> saved.length() > 0);
        String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        open(text);
        String det = run(R.id.determinanta);
        assertTrue(det, det.contains("-2"));
    }
}
