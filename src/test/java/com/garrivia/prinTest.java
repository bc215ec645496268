package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import app.calc.LayoutHelper;
import app.theme.ColorPaletteView;
import display.Screen;

@RunWith(RobolectricTestRunner.class)
public class prinTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Starts the launcher as the host does; the storage-permission request it sends is set aside. */
    private static prin start() {
        prin activity = Robolectric.buildActivity(prin.class).setup().get();
        shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    private static void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = "handler.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Intent click(prin activity, int tile) {
        activity.findViewById(tile).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startSetsWhatTheToolsReadAndAsksForStorage() {
        Locale.setDefault(Locale.FRENCH);
        prin activity = start();

        assertEquals(1, LayoutHelper.languageIndex);
        // the palette that outlives the launcher holds the application, not the screen
        assertTrue(ColorPaletteView.instance.getContext() == RuntimeEnvironment.getApplication());
        assertTrue(Screen.width > 0 && Screen.height > 0);
        assertEquals(Math.round(LayoutHelper.dpToPx(30)), LayoutHelper.iconBitmap.getHeight());
        assertEquals("Maths and Engineering Tools V1", activity.getActionBar().getTitle());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(20, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("ZenvaVia", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(com.valtevan.txte.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
    }

    @Test
    public void tilesStartTheirTools() {
        Locale.setDefault(Locale.ENGLISH);
        prin activity = start();
        Object[][] tiles = {
                {R.id.rv_calculator, com.quanero.hassbac.class}, {R.id.rv_zenvavia, com.valtevan.txte.class},
                {R.id.rv_interpolation, inter.class}, {R.id.rv_graph2d, grap.class},
                {R.id.rv_converter, com.cylavel.unitconverter.UnitActvity.class},
                {R.id.rv_triangle, com.weldazo.trig_calc.Trig_CalcActivity.class}, {R.id.rv_integral, intac.class},
                {R.id.rv_derivative, deract.class}, {R.id.rv_function1, func1.class}, {R.id.rv_taylor, tayl.class},
                {R.id.rv_titration, titr.class}, {R.id.rv_distillation, dist.class},
                {R.id.rv_steam, com.selrelor.fm.MainMenuSteamActivity.class},
                {R.id.rv_air, eu.valdario.jlj.cipm91airdensity.prin.class}, {R.id.rv_periodictable, perio.class},
                {R.id.rv_thermodynmics, com.obdenor.ecuaciones.data.datos.class}};
        for (Object[] tile : tiles)
            assertEquals(((Class<?>) tile[1]).getName(), click(activity, (Integer) tile[0]).getComponent().getClassName());

        Intent constants = click(activity, R.id.rv_constants);
        assertEquals(ScrollTextView.class.getName(), constants.getComponent().getClassName());
        assertEquals("Constants", ScrollTextView.title);
    }

    @Test
    public void gatedTilesShowTheBuyDialogWhoseButtonOpensTheStore() {
        Locale.setDefault(Locale.ENGLISH);
        prin activity = start();
        int[] gated = {R.id.rv_matrice, R.id.rv_regression, R.id.rv_simplify, R.id.rv_system, R.id.rv_primitive,
                R.id.rv_formula, R.id.rv_molecularweight, R.id.rv_psychrometric};
        for (int tile : gated) {
            assertNull(click(activity, tile));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.cancel).performClick();
            assertFalse(dialog.isShowing());
        }

        click(activity, R.id.rv_matrice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("PRO version"));
        dialog.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.mobilemaths"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buyFallsBackToTheWebStoreWithoutAMarketApp() {
        prin activity = start();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.mobilemaths");
        handle(new Intent(Intent.ACTION_VIEW, web));

        click(activity, R.id.rv_psychrometric);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void equationDialogChecksTheDegreeAndStartsTheSolver() {
        Locale.setDefault(Locale.ENGLISH);
        prin activity = start();
        click(activity, R.id.rv_equation);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText degree = (EditText) shadowOf(dialog).getView();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        degree.setText("21");
        assertEquals("Use only a value >= 1 and < 20", degree.getError().toString());
        assertEquals(View.GONE, ok.getVisibility());
        degree.setText("");
        assertEquals("Error in input", degree.getError().toString());
        degree.setText("7");
        assertEquals(View.VISIBLE, ok.getVisibility());

        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent solver = shadowOf(activity).getNextStartedActivity();
        assertEquals(eqsol.class.getName(), solver.getComponent().getClassName());
        assertEquals(7, solver.getIntExtra("polynomialDegree", 0));

        click(activity, R.id.rv_equation);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScrollTextView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Polynomial equation", ScrollTextView.title);
    }

    @Test
    public void menuRatesAndSendsFeedback() {
        prin activity = start();
        shadowOf(activity).clickMenuItem(R.id.sendfeedback);
        assertNull(shadowOf(activity).getNextStartedActivity());

        handle(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        shadowOf(activity).clickMenuItem(R.id.sendfeedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("feedback@mathapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf(activity).clickMenuItem(R.id.vote_mobilemaths);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(rate.isShowing());
    }
}
