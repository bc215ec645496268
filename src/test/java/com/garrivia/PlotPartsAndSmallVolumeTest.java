package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;

import display.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A graph of more than ten formulas, the plot's save dialog after a rotation, and a titration plot with the smallest volume range. */
@RunWith(RobolectricTestRunner.class)
public class PlotPartsAndSmallVolumeTest {

    @Test
    public void graphOfElevenFormulasIsPlotted() throws Exception {
        Screen.width = 320;
        Screen.height = 470;
        PlotFunction.engine = null;
        grap screen = Robolectric.buildActivity(grap.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.minxedit)).setText("-2");
        ((EditText) screen.findViewById(R.id.maxxedit)).setText("2");
        ((EditText) screen.findViewById(R.id.fxedit)).setText("x;2*x;3*x;4*x;5*x;6*x;7*x;8*x;9*x;10*x;11*x");
        PlotFunction.args = null;
        shadowOf(screen).clickMenuItem(R.id.findanswer);
        for (int i = 0; i < 400 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // x, y and style of each of the eleven curves
        assertEquals(33, PlotFunction.args.length);
        double[] ys = (double[]) PlotFunction.args[31];
        assertEquals(-22, ys[0], 1e-9);
    }

    @Test(timeout = 60000)
    public void everyPointOfAnErrorbarGetsItsBar() throws Exception {
        Screen.width = 320;
        Screen.height = 470;
        PlotFunction.engine = null;
        ZenvaVia.symbols = new SymbolTable();
        new app.calc.Interpreter2(ZenvaVia.symbols, null).runBlock(new DefaultMathEngine().parseString("errorbar([1 2 3],[1 2 3],[0.5 0.5 0.5],'*');"));
        Robolectric.buildActivity(plotc.class).setup().visible();
        int[] caps = {0};
        PlotFunction.engine.drawPlot(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, android.graphics.Paint p) {
                // an error bar's caps are the only 6 px wide level lines
                caps[0] += p == GraphPlotter.paint && y1 == y2 && x2 - x1 == 6 ? 1 : 0;
            }
        });
        // a finished window takes no refresh from a later test's plot
        plotc.instance.finish();
        assertEquals(6, caps[0]);
    }

    @Test
    public void saveImageDialogOutlivesARotation() {
        ActivityController<plotc> window = Robolectric.buildActivity(plotc.class).setup();
        new SaveImageDialogFragment(new File("plots"), "graph").show(window.get().getSupportFragmentManager(), "save");
        window.get().getSupportFragmentManager().executePendingTransactions();
        window.recreate();
        SaveImageDialogFragment dialog = (SaveImageDialogFragment) window.get().getSupportFragmentManager().findFragmentByTag("save");
        assertEquals(new File("plots"), dialog.directory);
        assertEquals("graph", dialog.fileName);
        window.get().onBackPressed();
    }

    @Test(timeout = 30000)
    public void titrationWithVmaxOneDrawsItsVolumeGrid() {
        titr a = Robolectric.buildActivity(titr.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.titration_examples);
        ((EditText) a.findViewById(R.id.vmaxedit)).setText("1");
        a.findViewById(R.id.calculate).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        titrp p = Robolectric.buildActivity(titrp.class, next).setup().get();
        GraphView g = (GraphView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        g.surfaceChanged(g.getHolder(), 0, g.getWidth(), g.getHeight());
        // ten grid steps of 0.1 mL: the right edge is 1 mL
        assertEquals(1.0, titr.gridMaxVolume, 1e-9);
    }
}
