package com.garrivia;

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
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.calc.FittingToolHelp;
import callavik.interto;

/** The interpolation tool as the launcher starts it: x/y points opened into the sheet, a value asked for. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Argb8888Bitmaps.class)
public class InterpolationToolTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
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

    private inter screen;

    /** The user leaves with Back, which closes the sheet (the next start sets it up again). */
    @After
    public void leave() {
        screen.onBackPressed();
    }

    private inter withPoints(String points) throws Exception {
        screen = Robolectric.buildActivity(inter.class).setup().visible().get();
        interto.instance.surfaceCreated(interto.instance.getHolder());
        File file = File.createTempFile("points", ".txt");
        Files.write(file.toPath(), points.getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).clickMenuItem(R.id.openfile);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        fibrac.fileContent = null;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> fibrac.fileContent != null);
        return screen;
    }

    /** Menu "interpolate at", the value typed into its dialog, OK; the page shown after the run. */
    private String interpolateAt(inter screen, String x) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.interpolateat);
        ShadowLooper.idleMainLooper();
        final AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(x);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // the run shows a progress dialog first, then the result page
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask && shown() != null);
        return shown();
    }

    private static String shown() {
        return page(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
    }

    @Test
    public void valueBetweenTheOpenedPoints() throws Exception {
        String result = interpolateAt(withPoints("1 2\n2 4\n3 8\n"), "2.5");
        assertTrue(result, result.contains("y1&nbsp;&nbsp;=&nbsp;6<br>"));
    }

    @Test
    public void twoPointsAreTooFew() throws Exception {
        withPoints("1 2\n2 4\n");
        shadowOf(screen).clickMenuItem(R.id.interpolateat);
        ShadowLooper.idleMainLooper();
        assertTrue(shown().contains(FittingToolHelp.notEnoughPoints[0]));
    }
}
