/*
 * Plot command whose state lives in static fields shared by every instance. run measures the label
 * font, creates the single GraphPlotter on first use or switches its mode afterwards, and pops all
 * arguments into args, with vectors turned into double arrays. It then hands them to the plotter
 * and refreshes it. redraw restores the axis limits saved in GraphPlotter's snapshot fields and
 * repaints the buffer canvas, so it needs engine from an earlier run.
 */
package com.garrivia;

import app.theme.ColorPaletteView;
import display.Screen;
import android.graphics.Paint;

import com.valtevan.txte;
import com.quanero.hassbac;

import app.calc.CalculatorKeypad;
import menu.MenuView;

import java.util.Stack;

public class PlotFunction extends Operation {
    public static GraphPlotter engine = null;
    public static Object[] args;
    public static boolean busy;
    public static PlotFunction instance;

    public static int textHeight;
    public static int ascent;
    public static int mode;
    Paint paint;

    public Paint.FontMetrics fontMetrics;

    public static void redraw() {
        GraphPlotter.xMax = GraphPlotter.xMaxSnapshot;
        GraphPlotter.xMin = GraphPlotter.xMinSnapshot;
        GraphPlotter.yMax = GraphPlotter.yMaxSnapshot;

        GraphPlotter.yMin = GraphPlotter.yMinSnapshot;
        engine.computeRanges();
        GraphPlotter.paint.setColor(ColorPaletteView.instance.whiteWhite);

        MenuView.bufferCanvas.drawRect(0.0F, 0.0F, Screen.width, Screen.height, GraphPlotter.paint);
        GraphPlotter.instance2.drawPlot(MenuView.bufferCanvas);
        MenuView.instance.present();
    }

    int run(int aMode, Stack stack) throws DebugException {
        int i;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(CalculatorKeypad.scaleToScreen(12));
        this.fontMetrics = this.paint.getFontMetrics();
        // fontMetrics.ascent is negative, so descent minus ascent is the line height; e.g. ascent
        // -11.1 and descent 2.9 give textHeight 14 and ascent 11.
        textHeight = (int) (this.fontMetrics.descent - this.fontMetrics.ascent);
        ascent = (int) (-this.fontMetrics.ascent);
        instance = this;
        busy = false;
        GraphPlotter.pointSize = 3;
        GraphPlotter.strokeWidthDp = 2.0;
        mode = aMode;
        // Later calls keep the plotter and only change its mode.
        if (engine == null) {
            engine = new GraphPlotter(mode);
        } else {
            engine.setMode(mode);

        }
        int n = argCount(stack);
        Object[] xy = new Object[n];
        Vector2.callCount = 0;
        // The topmost stack entry is popped first, so it lands in xy[0].
        for (i = 0; i < n; i++) {
            Object o = stack.pop();

            if (o instanceof Vector2) {
                xy[i] = ((Vector2) o).toDoubleArray();
            } else {

                xy[i] = o;
            }
        }

        args = xy;
        engine.addSeries(xy);
        // Only one session flag is set; txte is checked before hassbac.
        if (txte.instance != null) {
            txte.sessionRestored = true;
        } else if (hassbac.instance != null) {
            hassbac.sessionRestored = true;
        }
        engine.refreshPlot();
        return 0;
    }

    /**
     * The plain plot command always uses mode 0.
     */
    @Override
    public int execute(Stack stack) throws DebugException {
        return run(0, stack);
    }
}
