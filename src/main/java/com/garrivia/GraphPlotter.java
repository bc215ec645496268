/*
 * Plots numeric series on an Android canvas with linear or log10 axes, a framed plot area, ticks
 * and labels, a pixel cursor that reports x and y, and an adjustable trend line. Most plot state
 * lives in static fields shared across instances. addSeries turns arguments into PlotSeries,
 * widens the shared bounds and calls computeRanges, which rounds them to a step grid before a
 * redraw. drawPlot first calls initPaints so paints, text metrics and margins match the current
 * screen, then draws the checked series, the frame and labels, the trend line and the cursor.
 * handleEvent and the run loop move the cursor, while drawContent evaluates the pending
 * expressions at the cursor x and lists the results beside each series as it lays out the buttons
 * and legend popup.
 */
package com.garrivia;

import android.content.Intent;

import app.theme.ColorPaletteView;
import app.theme.DelimitedTokenizer;
import display.Screen;
import app.calc.CalculatorKeypad;
import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtevan.txte;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.calc.BlockEvalFunction;
import app.calc.EditorCanvas;
import menu.ItemHit;
import menu.MenuItem2;
import callavik.nonlto;
import callavik.regtoo;
import menu.MenuView;

/**
 * A MenuItem2 subclass so a MenuView can host and redraw it, and a Runnable so startAnimation can
 * run the cursor-panning loop on its own thread. Bounds, margins, paints and the series list are
 * static, so every instance reads and writes the same ones.
 */
public final class GraphPlotter extends MenuItem2 implements Runnable {
    /**
     * Colour for the x and y axis titles; drawPlot sets labelPaint to it only while drawing a
     * title and then puts labelPaint back to black.
     */
    static int titleColor = Color.BLACK;
    /**
     * Marker size handed to PlotSeries.toPixels in drawPlot; the same call with pointSize - 1 and
     * pointSize - 2 gives the diagonal arms of '*' and the cut corners of 'o'.
     */
    static int pointSize;
    /**
     * Bounds copied in addSeries after each series widens the shared range and before
     * computeRanges rounds xMin, xMax, yMin and yMax outward, so they keep the unrounded data
     * extent.
     */
    public static double xMinSnapshot;
    public static double xMaxSnapshot;
    public static double yMinSnapshot;
    public static double yMaxSnapshot;
    /**
     * Axis scaling read throughout: values 1 and 3 make x logarithmic, 2 and 3 make y logarithmic,
     * and any other value leaves both linear. Data is stored as log10 values on a logarithmic
     * axis, which is why setMode drops held series when the mode changes.
     */
    static int scaleMode = 0;
    /** Set when the chart dialog builds its rows; nothing reads it. */
    static int legendMode;
    static int sequence;
    /**
     * Points stepped by the current Bresenham walk; drawBresenhamLine and the line branch of
     * drawPlot reset it to 0 before they start.
     */
    int pointCount;
    /**
     * Set from the series colour in drawPlot, on the series' plot object, before that series is
     * drawn.
     */
    int currentColor;
    /**
     * Dash state read by drawDashedPoint: dashOn picks the phase, dashLength and gapLength are the
     * phase lengths in points, and dashPosition and gapPosition count points within the current
     * phase. drawBresenhamLine and drawPlot's line branch set all five before each walk.
     */
    boolean dashOn;
    int dashLength;
    int gapLength;
    int dashPosition;
    int gapPosition;
    /**
     * Height of the cursor box, two text lines, set in drawCursorLabel.
     */
    int boxHeight;
    /**
     * Stroke width in dp; initPaints converts it to pixels and raises anything under 1 px to 1 px,
     * for both paint and curvePaint.
     */
    static double strokeWidthDp;
    /**
     * Shared paint for axes, ticks, tick labels, the cursor box, the trend line and line series.
     * Nearly every draw step changes its colour or style, so each step sets the colour it needs
     * before drawing instead of relying on the one left behind.
     */
    public static Paint paint;
    /**
     * Paint for the x and y axis titles, sized with plotc.gridSize in initPaints.
     */
    public static Paint labelPaint;
    /**
     * Holds the metrics of whichever paint was read last; initPaints reads labelPaint first, then
     * paint, so afterwards it describes paint.
     */
    public static Paint.FontMetrics fontMetrics;
    /**
     * Height of one text line of paint (descent minus ascent); it spaces the cursor box and legend
     * rows and limits how many y labels fit.
     */
    public static int lineHeight;
    public static int labelHeight;
    /**
     * Positive distance from the top of a paint line to its baseline, added to a top y to get a
     * drawText baseline.
     */
    public static int textAscent;
    public static int labelAscent;
    public static int textSize;
    /**
     * PlotSeries in draw order. Index i also picks plotc.checkBoxes[i] in drawPlot and
     * AppState2.pendingArgs[i] in the legend and cursor values, so these lists are read in step
     * with it.
     */
    public static Vector curves;
    /**
     * Shared data range in stored units (log10 on a logarithmic axis). The infinities set in the
     * static block and clearSeries mean no data, so the first series sets the range through max
     * and min.
     */
    public static double xMin;
    public static double xMax;
    public static double yMin;
    public static double yMax;
    /**
     * Canvas that handleEvent redraws into after cursor changes.
     */
    public static Canvas bufferCanvas;
    /**
     * Pixel gaps between the view edges and the plot rectangle, recomputed by initPaints on every
     * drawPlot.
     */
    public static int leftMargin;
    public static int rightMargin;
    public static int topMargin;
    public static int bottomMargin;
    /**
     * Vertical offset of the x title below the tick labels: text size less 5 dp.
     */
    public static int titleOffset;
    /**
     * Screen size copied at the end of initPaints; the pixel mappings and margins are measured
     * against these.
     */
    public static int viewWidth;
    public static int viewHeight;
    /**
     * When true, series, legends and cursor values are drawn in black instead of series colours.
     */
    public static boolean monochrome = false;
    /**
     * Number of rounding steps across each range, set by computeRanges; drawPlot starts its tick
     * spacing from range divided by these counts.
     */
    public static int xTickCount;
    public static int yTickCount;
    /**
     * Copies of the unrounded lower bounds, set together with the snapshots in addSeries.
     */
    public static double xMinCopy;
    public static double yMinCopy;
    /**
     * Formatter for tick labels and cursor values; for tick labels its output is passed through
     * formatNumber before it is shown.
     */
    static NumberFormatter numberFormatter;
    /**
     * Replaced by a fresh EditorCanvas on every evaluateExpression call.
     */
    public static EditorCanvas editor;
    /**
     * While false, addSeries clears any held series before adding new ones.
     */
    public static boolean initialized;
    /**
     * Last constructed plotter; the static clearCanvas draws through it.
     */
    static GraphPlotter instance2;
    public static Bitmap backgroundBitmap;
    /**
     * Paint for marker shapes in drawPlot; its stroke width is set alongside paint in initPaints.
     */
    public static Paint curvePaint;
    /**
     * Paint for grid lines drawn across the plot while plotc.locked is set.
     */
    public Paint gridPaint;
    /**
     * Rebuilt by evaluateExpression for each cursor evaluation.
     */
    public Interpreter2 evaluator;
    public ScriptParser parser;
    /**
     * Data x under the cursor in plain units: drawCursor raises 10 to the stored value on a log x
     * axis, so the script in evaluateExpression sees the real x.
     */
    double cursorXValue;
    /**
     * Tokens of the last successful cursor evaluation, split on '='; the value shown for series i
     * is read from slot i + 1.
     */
    String[] cursorLabels;
    /**
     * Width of the cursor box, 50 px until drawCursorLabel measures its text; layoutControls
     * places the buttons to the right of it.
     */
    int labelWidth;
    /**
     * Text centred above the plot when not null; clearSeries removes it.
     */
    String headerText;
    /**
     * Trend line y = trendSlope * x + trendIntercept in stored data units; computeRanges resets it
     * to a flat line through the middle of the y range.
     */
    double trendIntercept;
    double trendSlope;
    /**
     * Cursor position in view pixels; -1 in cursorPixelX means no cursor is shown, and it also
     * ends the pan loop.
     */
    int cursorPixelX = -1;
    int cursorPixelY;
    /**
     * Pan step per round of run, -1, 0 or 1 pixels, set by handleEvent.
     */
    int panDx;
    int panDy;
    /**
     * run loops while this is true; handleEvent clears it to stop panning or when it hides the
     * cursor.
     */
    boolean animating;
    Thread animThread;
    /**
     * 0 draws no trend line. 1 lets the cursor reshape the trend line and hides the cursor box.
     * Other values draw the line without reshaping it and keep the box.
     */
    int cursorMode;
    /**
     * Starts as an object no plotc.instance can equal, not even null, so the first refreshPlot
     * that finds no open window asks for one.
     */
    private Object windowBeforeAsking = new Object();

    /**
     * Creates a plotter with scale mode 0, both axes linear.
     */
    public GraphPlotter() {
        this(0);
    }

    /**
     * Sets the static scaleMode and instance2, so a new plotter changes the mode seen by every
     * other one. initPaints at the end reads the plotc text sizes and the Screen size.
     */
    public GraphPlotter(final int n) {
        this.evaluator = null;
        this.labelWidth = 50;
        this.headerText = null;
        this.panDx = 0;
        this.panDy = 0;
        this.animating = false;
        this.animThread = null;
        this.cursorMode = 0;
        GraphPlotter.scaleMode = n;
        GraphPlotter.instance2 = this;
        this.initPaints();
    }

    /**
     * Largest value, skipping NaN; if the first entry is NaN the search starts at negative
     * infinity, so an all-NaN array yields negative infinity. For {NaN, 3, 7, 2} it returns 7. An
     * empty array throws, since array[0] is read first.
     */
    static double maxOf(final double[] array) {
        double nan;
        if (!Double.isNaN(array[0])) {
            nan = array[0];
        } else {
            nan = Double.NEGATIVE_INFINITY;
        }
        for (int i = 1; i < array.length; ++i) {
            if (!Double.isNaN(array[i]) && array[i] > nan) {
                nan = array[i];
            }
        }
        return nan;
    }

    /**
     * Converts dp to pixels with the display density; at density 2.0, 10 dp gives 20 px.
     */
    public static float dpToPx(final float n) {
        return n * getAppResources().getDisplayMetrics().density;
    }

    /**
     * Maps a stored x linearly so xMin lands on leftMargin and xMax on viewWidth - rightMargin,
     * adding 0.5 before the int cast to round. Example: width 500, margins 50 and 25, range 0 to
     * 10 gives scale 42.5, so x = 4 maps to (int)(170 + 50 + 0.5) = 220.
     */
    private static int toScreenX(final double n) {
        final double scale = (GraphPlotter.viewWidth - GraphPlotter.leftMargin - GraphPlotter.rightMargin) / (GraphPlotter.xMax - GraphPlotter.xMin);
        return (int)(scale * n + (GraphPlotter.leftMargin - GraphPlotter.xMin * scale) + 0.5);
    }

    /**
     * Rescales the bitmap behind a drawable to the given pixel size without filtering; the cast
     * means only a BitmapDrawable can be passed.
     */
    private static Drawable scaleDrawable(final Drawable drawable, final int width, final int height) {
        return new BitmapDrawable(getAppResources(), Bitmap.createScaledBitmap(((BitmapDrawable)drawable).getBitmap(), width, height, false));
    }

    /**
     * Replaces each literal backslash-u escape and the four characters after it with the character
     * of that hex code, leaving other text unchanged; the word boundary means the escape must not
     * run straight into further letters or digits. Tick labels pass through here just before
     * drawing.
     */
    public static String decodeUnicodeEscapes(final CharSequence charSequence) {
        final StringBuffer sb = new StringBuffer();
        final Matcher matcher = Pattern.compile("\\\\u([0-9a-zA-Z]{4,4})\\b").matcher(charSequence);
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf((char)Integer.parseInt(matcher.group(1), 16)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Rewrites digits, '+', '-' and '.' as Unicode superscript forms, with '.' becoming a centred
     * dot operator, and keeps every other character, so "-12" becomes superscript minus, one, two.
     * Used for log axis labels and the power-of-ten factor.
     */
    static String toSuperscript(final String s) {
        String result = "";
        for (int i = 0; i < s.length(); ++i) {
            final StringBuilder append = new StringBuilder(String.valueOf(result));
            String superscript = null;
            switch (s.charAt(i)) {
                case '1': {
                    superscript = "\u00b9";
                    break;
                }
                case '2': {
                    superscript = "\u00b2";
                    break;
                }
                case '3': {
                    superscript = "\u00b3";
                    break;
                }
                case '4': {
                    superscript = "\u2074";
                    break;
                }
                case '5': {
                    superscript = "\u2075";
                    break;
                }
                case '6': {
                    superscript = "\u2076";
                    break;
                }
                case '7': {
                    superscript = "\u2077";
                    break;
                }
                case '8': {
                    superscript = "\u2078";
                    break;
                }
                case '9': {
                    superscript = "\u2079";
                    break;
                }
                case '0': {
                    superscript = "\u2070";
                    break;
                }
                case '+': {
                    superscript = "\u207a";
                    break;
                }
                case '-': {
                    superscript = "\u207b";
                    break;
                }
                case '.': {
                    superscript = "\u22c5";
                    break;
                }
                default: {
                    superscript = String.valueOf(s.charAt(i));
                    break;
                }
            }
            result = append.append(superscript).toString();
        }
        return result;
    }

    /**
     * Runs a two-phase counter: draw dashLength points, then skip gapLength points, then start
     * again. After each dash, dashLength swaps between dashShort and dashLong only when it already equals one
     * of them, which gives alternating dash lengths.
     */
    private void drawDashedPoint(final Canvas canvas, final int x, final int y, final int dashShort, final int dashLong) {
        if (this.dashOn) {
            canvas.drawPoint((float)x, (float)y, GraphPlotter.paint);
            ++this.dashPosition;
            // A finished dash resets both counters and hands over to the gap phase on the next
            // call.
            if (this.dashPosition >= this.dashLength) {
                // drawBresenhamLine passes equal values for dashShort and dashLong, so for the zero axes this
                // swap leaves the dash length unchanged.
                if (this.dashLength == dashShort) {
                    this.dashLength = dashLong;
                }
                else if (this.dashLength == dashLong) {
                    this.dashLength = dashShort;
                }
                this.dashPosition = 0;
                this.gapPosition = 0;
                this.dashOn = false;
            }
        }
        else {
            // The gap phase draws nothing, and the call that reaches gapLength only switches back;
            // with dashLength 3 and gapLength 8, three points are drawn, the next eight calls draw
            // nothing, then three more are drawn.
            ++this.gapPosition;
            if (this.gapPosition >= this.gapLength) {
                this.gapPosition = 0;
                this.dashPosition = 0;
                this.dashOn = true;
            }
        }
    }

    /**
     * Draws the crosshair and a two-line text box at the plot's top-left corner. As drawCursor
     * passes the cursor pixel here, top is the x of the vertical crosshair line and bottom the y
     * of the horizontal one. Only the first two strings are read; the box is 10 px wider than the
     * wider string and two lines tall.
     */
    private void drawCursorLabel(final Canvas canvas, int top, int bottom, final String[] array) {
        final double[] widths = new double[2];
        for (int i = 0; i < 2; ++i) {
            widths[i] = GraphPlotter.paint.measureText(array[i]);
        }
        final int lineHeight = GraphPlotter.lineHeight;
        this.labelWidth = (int)maxOf(widths) + 10;
        this.boxHeight = lineHeight * 2;
        final int leftMargin = GraphPlotter.leftMargin;
        final int topMargin = GraphPlotter.topMargin;
        // A pending MenuView.pressed skips the crosshair for this one draw and is cleared, so the
        // next draw shows it again.
        if (MenuView.pressed) {
            MenuView.pressed = false;
        }
        else {
            GraphPlotter.paint.setColor(ColorPaletteView.instance.grayDarkGray);
            canvas.drawLine(new Float(top), 0.0f, new Float(top), Screen.height, GraphPlotter.paint);
            canvas.drawLine(0.0f, new Float(bottom), Screen.width, new Float(bottom), GraphPlotter.paint);
        }
        GraphPlotter.paint.setColor(ColorPaletteView.instance.blueLightSteelBlue);
        canvas.drawRect((float)leftMargin, (float)topMargin, (float)(this.labelWidth + leftMargin), (float)(this.boxHeight + topMargin), GraphPlotter.paint);
        GraphPlotter.paint.setColor(Color.BLACK);
        for (int j = 0; j < 2; ++j) {
            canvas.drawText(array[j], (float)(leftMargin + 5), (float)(lineHeight * j + topMargin + GraphPlotter.textAscent), GraphPlotter.paint);
        }
    }

    /**
     * Draws text in black with its horizontal centre at n and its baseline at y.
     */
    private static void drawCenteredText(final Canvas canvas, final String text, final double y, final double n) {
        final double x = n - (int)GraphPlotter.paint.measureText(text) / 2;
        GraphPlotter.paint.setColor(Color.BLACK);
        canvas.drawText(text, (int)Math.round(x - 0.0), (int)Math.round(y), GraphPlotter.paint);
    }

    /**
     * Smallest value, skipping NaN; mirrors maxOf, so an all-NaN array yields positive infinity
     * and {NaN, 3, 7, 2} yields 2.
     */
    static double minOf(final double[] array) {
        double nan;
        if (!Double.isNaN(array[0])) {
            nan = array[0];
        } else {
            nan = Double.POSITIVE_INFINITY;
        }
        for (int i = 1; i < array.length; ++i) {
            if (!Double.isNaN(array[i]) && array[i] < nan) {
                nan = array[i];
            }
        }
        return nan;
    }

    /**
     * Maps a stored y so yMax lands on topMargin and yMin on viewHeight - bottomMargin; the
     * divisor yMin - yMax is negative, which flips the axis because screen y grows downward.
     * Example: height 600, margins 20 and 80, range 0 to 10 gives scale -50, so y = 4 maps to
     * (int)(-200 + 520 + 0.5) = 320.
     */
    private static int toScreenY(final double n) {
        final double scale = (GraphPlotter.viewHeight - GraphPlotter.topMargin - GraphPlotter.bottomMargin) / (GraphPlotter.yMin - GraphPlotter.yMax);
        return (int)(scale * n + (GraphPlotter.topMargin - GraphPlotter.yMax * scale) + 0.5);
    }

    /**
     * Returns the HTML colour name the legends use for a few fixed colour ints; any other colour
     * gives an empty name.
     */
    static String colorName(final int n) {
        String s = "";
        switch (n) {
            case -14513374: {
                s = "green";
                break;
            }
            case Color.BLACK: {
                s = "black";
                break;
            }
            case Color.YELLOW: {
                s = "yellow";
                break;
            }
            case Color.RED: {
                s = "red";
                break;
            }
            case Color.MAGENTA: {
                s = "magenta";
                break;
            }
            case Color.BLUE: {
                s = "blue";
                break;
            }
            case Color.CYAN: {
                s = "cyan";
                break;
            }
            case Color.WHITE: {
                s = "white";
                break;
            }
        }
        return s;
    }

    /**
     * Re-parses text from numberFormatter and formats it again with at most two fraction digits.
     * The German locale writes a decimal comma, which is then turned back into a dot, so 3.14159
     * becomes "3,14" and then "3.14". A value that rounds to zero from below, such as -0.001,
     * formats as "-0" and is shown as "0".
     */
    private static String formatNumber(final String s) {
        double doubleValue = Double.parseDouble(s);
        // Turns -0.0 into 0.0 before formatting.
        if (doubleValue == 0.0) {
            doubleValue = Math.abs(doubleValue);
        }
        final NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.GERMAN);
        numberInstance.setMaximumFractionDigits(2);
        final String formatted = numberInstance.format(doubleValue).replaceAll(",", ".");
        String result;
        if (formatted.equals("-0")) {
            result = "0";
        }
        else {
            result = formatted;
        }
        return result;
    }

    // Dashed Bresenham line, always walked from the point with the smaller x
    private void drawBresenhamLine(final Canvas canvas, int x1, int y1, final int x2, final int y2) {
        // Gap is 8 dp and both dash lengths 3 dp, so the zero axes come out as 3 dp dashes with 8
        // dp gaps.
        final int gap = (int)dpToPx(8.0f);
        final int dashShort = (int)dpToPx(3.0f);
        final int dashLong = (int)dpToPx(3.0f);
        this.pointCount = 0;
        this.gapLength = gap;
        this.dashLength = dashShort;
        this.dashPosition = 0;
        this.gapPosition = 0;
        this.dashOn = (this.dashLength > 1);
        int y;
        int x;
        // After this branch (x, y) is the end with the smaller x and (x1, y1) holds the other end,
        // so x never decreases during the walk.
        if (x1 > x2) {
            y = y2;
            x = x2;
        }
        else {
            y = y1;
            x = x1;
            y1 = y2;
            x1 = x2;
        }
        final int dx = Math.abs(x1 - x);
        final int dy = Math.abs(y1 - y);
        int stepY;
        // stepY follows the direction of the far end, so the line can rise or fall.
        if (y1 >= y) {
            stepY = 1;
        }
        else {
            stepY = -1;
        }
        // x-major case: x advances every step and the error term decides when y also moves.
        // Tracing (0,0) to (5,2): straight 4, diagonal -6, error starts at -1, and the points are
        // (0,0), (1,0), (2,1), (3,1), (4,2), (5,2).
        if (dx > dy) {
            final int straight = 2 * dy;
            final int diagonal = 2 * (dy - dx);
            int error = 2 * dy - dx;
            this.drawDashedPoint(canvas, x, y, dashShort, dashLong);
            while (x < x1) {
                ++x;
                if (error < 0) {
                    error += straight;
                }
                else {
                    y += stepY;
                    error += diagonal;
                }
                this.drawDashedPoint(canvas, x, y, dashShort, dashLong);
                ++this.pointCount;
            }
        }
        else {
            final int straight = 2 * dx;
            final int diagonal = 2 * (dx - dy);
            int error = 2 * dx - dy;
            this.drawDashedPoint(canvas, x, y, dashShort, dashLong);
            while (y != y1) {
                y += stepY;
                if (error < 0) {
                    error += straight;
                }
                else {
                    ++x;
                    error += diagonal;
                }
                this.drawDashedPoint(canvas, x, y, dashShort, dashLong);
                ++this.pointCount;
            }
        }
    }

    /**
     * Inverse of toScreenX without rounding, turning a view pixel back into a stored x.
     */
    private static double toDataX(final int n) {
        final double scale = (GraphPlotter.xMax - GraphPlotter.xMin) / (GraphPlotter.viewWidth - GraphPlotter.leftMargin - GraphPlotter.rightMargin);
        return scale * n + (GraphPlotter.xMin - GraphPlotter.leftMargin * scale);
    }

    /**
     * Truncates log10 toward zero rather than flooring, so 50000 gives 4 and 0.05 gives -1. Zero
     * gives Integer.MIN_VALUE through negative infinity, and a negative input gives 0 through NaN,
     * as Java casts those values that way.
     */
    private static int log10Floor(final double n) {
        return (int)(Math.log10(n) / Math.log10(10.0));
    }

    /**
     * Replaces each value by its log10 in place, so the caller's array ends up holding log values.
     * A value of 0 or less throws DebugException with the current script line, and the values
     * before it have already been replaced.
     */
    private static void logTransform(final double[] array) throws DebugException {
        for (int i = 0; i < array.length; ++i) {
            if (array[i] <= 0.0) {
                throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(Operation.lineNumber()) + " ->  Log from negative number.");
            }
            array[i] = Math.log10(array[i]) / Math.log10(10.0);
        }
    }

    /**
     * Largest power of ten not greater than n, for positive n: 37 gives 10, 100 gives 100 and 0.3
     * gives 0.1. The first loop climbs past n and the second falls back to it or below.
     */
    private static double niceStep(final double n) {
        double step = 1.0;
        while (step < n) {
            step *= 10.0;
        }
        while (step > n) {
            step /= 10.0;
        }
        return step;
    }

    /**
     * Inverse of toScreenY without rounding.
     */
    private static double toDataY(final int n) {
        final double scale = (GraphPlotter.yMin - GraphPlotter.yMax) / (GraphPlotter.viewHeight - GraphPlotter.topMargin - GraphPlotter.bottomMargin);
        return scale * n + (GraphPlotter.yMax - GraphPlotter.topMargin * scale);
    }

    /**
     * Reports plotting as available; it returns true unconditionally.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Shows the plot: draws it again when the plot window is open, else opens the window. A window
     * is asked for once: while plotc.instance is still the one seen then, the window is on its way
     * and shows every series added meanwhile.
     */
    final void refreshPlot() {
        if (plotc.instance != null && !plotc.instance.isFinishing() && MenuView.instance != null) {
            this.refresh();
        } else if (plotc.instance != this.windowBeforeAsking) {
            this.windowBeforeAsking = plotc.instance;
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application object rather than from an activity.
            final Intent intent = new Intent(MySuperApp.instance, plotc.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MySuperApp.instance.startActivity(intent);
        }
    }

    /**
     * Whites out the whole screen buffer, draws the plot of instance2 into MenuView.bufferCanvas
     * and presents it, so instance2 and MenuView.instance have to exist.
     */
    static void clearCanvas() {
        GraphPlotter.paint.setColor(ColorPaletteView.instance.whiteWhite);
        MenuView.bufferCanvas.drawRect(0.0f, 0.0f, Screen.width, Screen.height, GraphPlotter.paint);
        GraphPlotter.instance2.drawPlot(MenuView.bufferCanvas);
        MenuView.instance.present();
    }

    /**
     * Builds a full-width view 3 dp high whose background is the theme's list divider drawable;
     * the TypedArray is recycled right after the drawable is read.
     */
    static View createDividerView() {
        final View view = new View(plotc.context);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)dpToPx(3.0f)));
        final TypedArray obtainStyledAttributes = plotc.context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        final Drawable drawable = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        view.setBackgroundDrawable(drawable);
        return view;
    }

    /**
     * Builds HTML legend rows from plotc.cacheTable (label to expression text) and
     * plotc.settingsTable (label to colour int), both filled by buildFullLegend. Entries with
     * empty text are skipped, and row order follows the table's key enumeration rather than series
     * order.
     */
    static String buildSeriesLegend() {
        final Enumeration keys = plotc.cacheTable.keys();
        String legend = "";
        while (keys.hasMoreElements()) {
            final String key = (String)keys.nextElement();
            final String s = (String)plotc.cacheTable.get(key);
            if (s.length() > 0) {
                String colorName;
                if (GraphPlotter.monochrome) {
                    colorName = "black";
                }
                else {
                    colorName = colorName(((Integer)plotc.settingsTable.get(key)).intValue());
                }
                legend = String.valueOf(legend) + "<font color='" + colorName + "'><td width='88'>" + key + "</td>" + s + "</font><br>";
            }
        }
        return legend;
    }

    /**
     * Shows the chart dialog through plotc.instance.fragments, so the plot window has to be open.
     */
    static void showAlertDialog() {
        new ChartDialogFragment().show(plotc.instance.fragments, "Alert Dialog Fragment");
    }

    /**
     * Evaluates every pending argument at the cursor x by running a generated script. For cursor x
     * 2.0 and one argument "x^2" the script is "x=2.0;write('=',eval('x^2'));". drawContent splits
     * AppState2.lastOutput on '=', so each write starts with '='.
     */
    private boolean evaluateExpression() {
        boolean succeeded = false;
        String script = "x=" + Double.toString(this.cursorXValue) + ";";
        // One write per pending argument; each argument text is pasted between single quotes as it
        // is.
        for (int i = 0; i < AppState2.pendingArgs.length; ++i) {
            script = String.valueOf(script) + "write('=',eval('" + AppState2.pendingArgs[i] + "'));";
        }
        // A new symbol table, evaluator, parser and editor are built on every call, so
        // nothing from an earlier cursor evaluation carries over.
        ZenvaVia.symbols = new SymbolTable();
        this.evaluator = new Interpreter2(ZenvaVia.symbols, null);
        this.parser = new DefaultMathEngine();
        GraphPlotter.editor = new EditorCanvas();
        this.evaluator.clearStack();
        FittingToolHelp.enabled = false;
        Interpreter2.stopped = false;
        Interpreter2.suspended = false;
        Interpreter2.clearStopped();
        // The script's output builds up in AppState2.lastOutput, so it must be emptied before the run
        // or older values would be tokenised as well.
        AppState2.lastOutput = "";
        Operation.mode = 1;
        BlockEvalFunction.expr = null;
        Document document;
        // A parse failure leaves succeeded false, so drawContent keeps the cursor values from the
        // previous evaluation.
        try {
            document = this.parser.parseString(script);
        }
        catch (Exception thrown) {
            this.evaluator.clearStack();
            return succeeded;
        }
        this.evaluator.clearStack();
        Operation.mode = 1;
        this.evaluator.clearStack();
        AppState2.calcMode = false;
        try {
            // Any runBlock result other than 4 counts as success; an exception leaves the result
            // false.
            if (this.evaluator.runBlock(document) != 4) {
                succeeded = true;
            }
        }
        catch (Exception thrown) {
            this.evaluator.clearStack();
        }
        return succeeded;
    }

    /**
     * Clears both legend tables and refills them from the first active source: grap.instance, then
     * nonlto when busy, then regtoo when showCurves. Each branch returns its rows behind a
     * viewport head; with no active source the result is an empty string, which layoutControls
     * treats as no popup. buildSeriesLegend later reads the tables back.
     */
    private static String buildFullLegend() {
        plotc.cacheTable.clear();
        plotc.settingsTable.clear();
        String s = "";
        // Colour and name per nonlto slot, read at indexes 1 to 5; index 0 is not read.
        final int[] colors = { -65536, -65536, -16776961, -14513374, -256, -65281 };
        final String[] colorNames = { "red", "red", "blue", "green", "yellow", "magenta" };
        final String[] lineStyles = { "_______  ", "_______  ", "__ __ __  ", ". . . . . . . ", "__ . __ .  ", "__ . __ .  " };
        if (grap.instance != null) {
            String rows = "";
            // One row per series, using AppState2.pendingArgs[i] as its text. A series without a
            // matching argument throws inside the try and is left out of both tables and the rows.
            for (int i = 0; i < GraphPlotter.curves.size(); ++i) {
                final PlotSeries plotSeries = (PlotSeries)GraphPlotter.curves.elementAt(i);
                final String label = plotSeries.getLabel();
                final int resolveColor = plotSeries.resolveColor();
                final String colorName = colorName(resolveColor);
                try {
                    plotc.cacheTable.put(label, AppState2.pendingArgs[i]);
                    plotc.settingsTable.put(label, resolveColor);
                    rows = String.valueOf(rows) + "<font color='" + colorName + "'><td width='88'>" + label + "</td>" + AppState2.pendingArgs[i] + "</font><br>";
                }
                catch (Exception ex) {}
            }
            return String.valueOf("<head><meta name=\"viewport\"content=\"initial-scale=1.0,user-scalable=no\" /></head>") + "<body style=\"margin: 0; padding: 0\"" + "</body>" + rows;
        }
        // nonlto rows come from expressions 1 to 5, named y1 to y5, skipping empty ones; colours
        // follow the slot number, not a series.
        if (nonlto.instance != null && nonlto.busy) {
            for (int n = 1; n < 6; ++n) {
                if (!nonlto.expressions[n].equals("")) {
                    final int resolveColor2 = colors[n];
                    String s2;
                    if (GraphPlotter.monochrome) {
                        s2 = "black";
                    }
                    else {
                        s2 = colorNames[n];
                    }
                    plotc.cacheTable.put("y" + Integer.toString(n), nonlto.expressions[n]);
                    plotc.settingsTable.put("y" + Integer.toString(n), resolveColor2);
                    s = String.valueOf(s) + "<font color='" + s2 + "'>y<sub><small>" + Integer.toString(n) + "</small></sub> = " + nonlto.expressions[n] + "</font><br>";
                }
            }
            return String.valueOf("<head><meta name=\"viewport\"content=\"initial-scale=1.0,user-scalable=no\" /></head>") + "<body style=\"margin: 0; padding: 0\"" + "</body>" + s;
        }
        // Line series (marker ' ') take the next entry of regtoo.seriesHtmlLabels, counting from
        // 1, while marker series get empty text, which keeps their colour in the table but lets
        // buildSeriesLegend skip them.
        if (regtoo.instance != null && regtoo.showCurves) {
            int equationIndex = 1;
            String rows = "";
            for (int j = 0; j < GraphPlotter.curves.size(); ++j) {
                final PlotSeries plotSeries2 = (PlotSeries)GraphPlotter.curves.elementAt(j);
                final String label2 = plotSeries2.getLabel();
                final int resolveColor3 = plotSeries2.resolveColor();
                final String colorName2 = colorName(resolveColor3);
                try {
                    if (plotSeries2.marker == ' ') {
                        plotc.cacheTable.put(label2, regtoo.seriesHtmlLabels[equationIndex]);
                        rows = String.valueOf(rows) + "<font color='" + colorName2 + "'><td width='88'>" + label2 + "</td>" + regtoo.seriesHtmlLabels[equationIndex] + "</font><br>";
                        plotc.settingsTable.put(label2, resolveColor3);
                        ++equationIndex;
                    }
                    else {
                        plotc.cacheTable.put(label2, "");
                        plotc.settingsTable.put(label2, resolveColor3);
                    }
                }
                catch (Exception ex2) {}
            }
            return String.valueOf("<head><meta name=\"viewport\"content=\"initial-scale=1.0,user-scalable=no\" /></head>") + "<body style=\"margin: 0; padding: 0\"" + "</body>" + rows;
        }
        return s;
    }

    /**
     * Rebuilds the legend text unless plotc.busy, then places four 40 dp buttons in a row 43 dp
     * apart, starting right of the cursor box at the top margin. Each button is removed before it
     * is added again, so repeated calls never add a view that already has a parent; failures while
     * removing are ignored.
     */
    private void layoutControls() {
        if (!plotc.busy) {
            plotc.pendingText = buildFullLegend();
        }
        try {
            plotc.rootLayout.removeView((View)plotc.primaryButton);
        }
        catch (Exception ex) {}
        try {
            plotc.rootLayout.removeView((View)plotc.secondaryButton);
        }
        catch (Exception ex2) {}
        try {
            plotc.rootLayout.removeView((View)plotc.tertiaryButton);
        }
        catch (Exception ex3) {}
        try {
            plotc.rootLayout.removeView((View)plotc.quaternaryButton);
        }
        catch (Exception ex4) {}
        // Button x positions: with leftMargin 60, labelWidth 50 and density 2, setX places the
        // buttons at 110, 196, 282 and 368 px.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)dpToPx(40.0f), (int)dpToPx(40.0f));
        layoutParams.leftMargin = GraphPlotter.leftMargin + this.labelWidth;
        layoutParams.topMargin = GraphPlotter.topMargin;
        plotc.primaryButton.setLayoutParams(layoutParams);
        plotc.primaryButton.setText((CharSequence)"");
        plotc.primaryButton.setBackground(scaleDrawable(getAppResources().getDrawable(R.drawable.icon_save), (int)dpToPx(40.0f), (int)dpToPx(40.0f)));
        plotc.primaryButton.setX((float)(GraphPlotter.leftMargin + this.labelWidth));
        plotc.primaryButton.setOnTouchListener((View.OnTouchListener)new TouchSaveListener(this));
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int)dpToPx(40.0f), (int)dpToPx(40.0f));
        layoutParams2.leftMargin = GraphPlotter.leftMargin + this.labelWidth + (int)dpToPx(43.0f);
        layoutParams2.topMargin = GraphPlotter.topMargin;
        plotc.secondaryButton.setLayoutParams(layoutParams2);
        plotc.secondaryButton.setText((CharSequence)"");
        plotc.secondaryButton.setBackground(scaleDrawable(getAppResources().getDrawable(R.drawable.icon_options), (int)dpToPx(40.0f), (int)dpToPx(40.0f)));
        plotc.secondaryButton.setX(GraphPlotter.leftMargin + this.labelWidth + dpToPx(43.0f));
        plotc.secondaryButton.setOnTouchListener((View.OnTouchListener)new ChartTouchListener(this));
        final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((int)dpToPx(40.0f), (int)dpToPx(40.0f));
        layoutParams3.leftMargin = GraphPlotter.leftMargin + this.labelWidth + (int)dpToPx(43.0f) + (int)dpToPx(43.0f);
        layoutParams3.topMargin = GraphPlotter.topMargin;
        plotc.tertiaryButton.setLayoutParams(layoutParams3);
        plotc.tertiaryButton.setText((CharSequence)"");
        plotc.tertiaryButton.setBackground(scaleDrawable(getAppResources().getDrawable(R.drawable.legends1), (int)dpToPx(40.0f), (int)dpToPx(40.0f)));
        plotc.tertiaryButton.setX(GraphPlotter.leftMargin + this.labelWidth + dpToPx(43.0f) + dpToPx(43.0f));
        plotc.tertiaryButton.setOnTouchListener((View.OnTouchListener)new ClearTouchListener2(this));
        final RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams((int)dpToPx(40.0f), (int)dpToPx(40.0f));
        layoutParams4.leftMargin = GraphPlotter.leftMargin + this.labelWidth + (int)dpToPx(43.0f) + (int)dpToPx(43.0f);
        layoutParams4.topMargin = GraphPlotter.topMargin;
        plotc.quaternaryButton.setLayoutParams(layoutParams4);
        plotc.quaternaryButton.setText((CharSequence)"");
        plotc.quaternaryButton.setBackground(scaleDrawable(getAppResources().getDrawable(R.drawable.graphbackground), (int)dpToPx(40.0f), (int)dpToPx(40.0f)));
        plotc.quaternaryButton.setX(GraphPlotter.leftMargin + this.labelWidth + dpToPx(43.0f) + dpToPx(43.0f) + dpToPx(43.0f));
        plotc.quaternaryButton.setOnTouchListener((View.OnTouchListener)new LoadTouchListener(this));
        plotc.rootLayout.addView((View)plotc.primaryButton);
        plotc.rootLayout.addView((View)plotc.secondaryButton);
        plotc.rootLayout.addView((View)plotc.tertiaryButton);
        plotc.rootLayout.addView((View)plotc.quaternaryButton);
        // The legend popup is shown only when there is legend text, anchored to the first button.
        if (!plotc.pendingText.equals("")) {
            plotc.instance.showPopup(plotc.pendingText, (View)plotc.primaryButton);
        }
    }

    /**
     * Any exception from the first source, for example an unset application, falls back to
     * txte.appContext.
     */
    private static Resources getAppResources() {
        Resources resources;
        try {
            resources = MySuperApp.instance.getResources();
        }
        catch (Exception ex) {
            resources = txte.appContext.getResources();
        }
        return resources;
    }

    // Width of the widest y axis tick label
    private static int computeLabelWidth() {
        final int plotHeight = GraphPlotter.viewHeight - GraphPlotter.topMargin - GraphPlotter.bottomMargin;
        GraphPlotter.paint.measureText("000.000");
        // At most one label per 1.5 text lines of plot height.
        final int maxTicks = (int)(plotHeight / (GraphPlotter.lineHeight * 1.5));
        double yTick = (GraphPlotter.yMax - GraphPlotter.yMin) / GraphPlotter.yTickCount;
        double correctedYMin = GraphPlotter.yMin;
        // Widens the step by 2, then 2.5, over and over, so it walks the 1, 2, 5, 10 sequence
        // until the labels fit. Example: range 100 over 50 steps starts at 2; with maxTicks 8 it
        // goes to 4, 10, then 20 and stops, leaving 5 intervals.
        while ((GraphPlotter.yMax - GraphPlotter.yMin) / yTick > maxTicks) {
            yTick *= 2.0;
            correctedYMin = (int)(correctedYMin / yTick + 0.5) * yTick;
            if ((GraphPlotter.yMax - GraphPlotter.yMin) / yTick > maxTicks) {
                yTick *= 2.5;
                correctedYMin = (int)(correctedYMin / yTick + 0.5) * yTick;
            }
        }
        // On a log y axis labels fall on whole decades: steps under 1 become 1 and 2.5 becomes 2.
        if (GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) {
            if (yTick < 1.0) {
                yTick = 1.0;
            }
            else if (yTick == 2.5) {
                yTick = 2.0;
            }
            Math.floor(correctedYMin / yTick);
        }
        // Shared exponent for very large or small values. Example: yMin 0 and yMax 50000 give
        // max(4, Integer.MIN_VALUE) - 1 = 3, so labels show value / 1000 and the top label becomes
        // the factor 10 to the 3rd. Exponents of -1, 0 and 1 are treated as 0, which prints values
        // unscaled.
        int exponent = Math.max(log10Floor(GraphPlotter.yMax), log10Floor(GraphPlotter.yMin)) - 1;
        if (Math.abs(exponent) < 2) {
            exponent = 0;
        }
        final double pow = Math.pow(10.0, exponent);
        float max = 0.0f;
        // Builds each label exactly as drawPlot's y loop does and keeps the widest measured width,
        // so the left margin fits the labels drawn there.
        for (double value = GraphPlotter.yMin; value <= GraphPlotter.yMax; value += yTick) {
            String prefix = "";
            boolean superscript = false;
            if (GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) {
                prefix = "10";
                superscript = true;
            }
            String label;
            // When values are scaled, the last label within the range is replaced by the
            // power-of-ten factor.
            if (value + yTick > GraphPlotter.yMax && exponent != 0) {
                label = "10" + toSuperscript(Integer.toString(exponent));
            }
            else {
                String digits = formatNumber(GraphPlotter.numberFormatter.format(value / pow));
                if (superscript) {
                    digits = toSuperscript(digits);
                }
                label = String.valueOf(prefix) + digits;
            }
            GraphPlotter.paint.setColor(Color.BLACK);
            final float measureText = GraphPlotter.paint.measureText(label);
            if (measureText > max) {
                max = measureText;
            }
        }
        return (int)max;
    }

    /**
     * Sets up paints, text metrics and margins for the current screen; drawPlot calls it on every
     * draw. Metrics come before margins because bottomMargin uses textSize and the label size, and
     * leftMargin uses computeLabelWidth, which measures with paint and reads lineHeight and the
     * top and bottom margins set just above it.
     */
    private void initPaints() {
        GraphPlotter.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GraphPlotter.paint.setAntiAlias(true);
        GraphPlotter.paint.setTextSize(CalculatorKeypad.scaleToScreen(plotc.buttonTextSize));
        GraphPlotter.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GraphPlotter.labelPaint.setAntiAlias(true);
        GraphPlotter.labelPaint.setTextSize(CalculatorKeypad.scaleToScreen(plotc.gridSize));
        // Font ascent is negative, so descent - ascent is the full line height and -ascent the
        // baseline offset.
        GraphPlotter.labelHeight = (int)((GraphPlotter.fontMetrics = GraphPlotter.labelPaint.getFontMetrics()).descent - GraphPlotter.fontMetrics.ascent);
        GraphPlotter.labelAscent = (int)(-GraphPlotter.fontMetrics.ascent);
        GraphPlotter.lineHeight = (int)((GraphPlotter.fontMetrics = GraphPlotter.paint.getFontMetrics()).descent - GraphPlotter.fontMetrics.ascent);
        GraphPlotter.textAscent = (int)(-GraphPlotter.fontMetrics.ascent);
        GraphPlotter.textSize = (int)GraphPlotter.paint.getTextSize();
        GraphPlotter.titleOffset = GraphPlotter.textSize - (int)dpToPx(5.0f);
        GraphPlotter.curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GraphPlotter.curvePaint.setAntiAlias(true);
        GraphPlotter.curvePaint.setTextSize(CalculatorKeypad.scaleToScreen(16));
        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setTextSize(CalculatorKeypad.scaleToScreen(12));
        // gridPaint takes half of paint's stroke width as it stands before paint's own width is
        // set below.
        this.gridPaint.setStrokeWidth(GraphPlotter.paint.getStrokeWidth() / 2.0f);
        float strokeWidth = dpToPx((float)GraphPlotter.strokeWidthDp);
        if (strokeWidth < 1.0f) {
            strokeWidth = 1.0f;
        }
        GraphPlotter.paint.setStrokeWidth(strokeWidth);
        float curveStrokeWidth = dpToPx((float)GraphPlotter.strokeWidthDp);
        if (curveStrokeWidth < 1.0f) {
            curveStrokeWidth = 1.0f;
        }
        GraphPlotter.curvePaint.setStrokeWidth(curveStrokeWidth);
        GraphPlotter.topMargin = (int)dpToPx(10.0f);
        // Without an x title (plotc.lastInput null) the bottom holds only tick labels, 1.5 text
        // sizes; with one it also holds the title, text size + label size + text size. For text
        // size 30 and label size 24 that is 45 or 84 px.
        GraphPlotter.bottomMargin = ((plotc.lastInput == null) ? (GraphPlotter.textSize + GraphPlotter.textSize / 2) : (GraphPlotter.textSize + (int)GraphPlotter.labelPaint.getTextSize() + GraphPlotter.textSize));
        // 10 dp plus the widest y tick label, plus one label line height when a rotated y title
        // (plotc.lastInputY) is drawn.
        GraphPlotter.leftMargin = ((plotc.lastInputY != null) ? ((int)dpToPx(10.0f) + GraphPlotter.labelHeight + computeLabelWidth()) : ((int)dpToPx(10.0f) + computeLabelWidth()));
        GraphPlotter.rightMargin = (int)dpToPx(25.0f);
        GraphPlotter.viewWidth = (int)Screen.width;
        GraphPlotter.viewHeight = (int)Screen.height;
    }

    /**
     * Starts the pan thread only when none is running; while one runs, a new pan direction set by
     * handleEvent is picked up on its next step.
     */
    private void startAnimation() {
        if (this.animThread == null || !this.animThread.isAlive()) {
            this.animating = true;
            (this.animThread = new Thread(this)).start();
        }
    }

    /**
     * Changing the mode drops held series, since their data was log-transformed, or not, for the
     * old mode.
     */
    public final void setMode(final int n) {
        if (n != GraphPlotter.scaleMode) {
            this.clearSeries();
        }
        GraphPlotter.scaleMode = n;
    }

    /**
     * When grap.instance is set, evaluates the pending expressions at the cursor x and lists each
     * series label with " = value" in its colour, one row per series starting three lines below
     * the top margin. Every branch lays out the buttons and legend popup; only this one draws
     * values.
     */
    @Override
    public final void drawContent(final Canvas canvas) {
        if (grap.instance != null) {
            if (this.evaluateExpression()) {
                final DelimitedTokenizer tokenizer = new DelimitedTokenizer(AppState2.lastOutput, "=", '\0');
                // Sized one larger than the argument count, because the rows below read the value
                // for series i from slot i + 1.
                this.cursorLabels = new String[AppState2.pendingArgs.length + 1];
                int index = 0;
                while (tokenizer.hasMoreTokens()) {
                    this.cursorLabels[index] = tokenizer.nextToken();
                    ++index;
                    index = (short)index;
                }
            }
            // Empties the shared symbol table after the evaluation, putting back only
            // SymbolTable.fitResult under "fitm" when one exists.
            SymbolTable.symbols.clear();
            if (SymbolTable.fitResult != null) {
                SymbolTable.symbols.put("fitm", SymbolTable.fitResult);
            }
            this.layoutControls();
            final int top = GraphPlotter.topMargin + GraphPlotter.lineHeight * 3;
            final String[] lineStyles = new String[] { "_______  ", "_______  ", "__ __ __  ", ". . . . . . . ", "__ . __ .  ", "__ . __ .  " };
            for (int i = 0; i < GraphPlotter.curves.size(); ++i) {
                final PlotSeries plotSeries = (PlotSeries)GraphPlotter.curves.elementAt(i);
                final String label = plotSeries.getLabel();
                final int resolveColor = plotSeries.resolveColor();
                GraphPlotter.paint.setColor(ColorPaletteView.instance.whiteWhite);
                // Paints a white block under the label before drawing it, so the row has a plain
                // background over the plot.
                canvas.drawRect((float)(GraphPlotter.leftMargin + this.labelWidth / 2), (float)(GraphPlotter.lineHeight * i + top), GraphPlotter.leftMargin + this.labelWidth / 2 + GraphPlotter.paint.measureText("y" + Integer.toString(i + 1) + " "), (float)(GraphPlotter.lineHeight * i + top + GraphPlotter.lineHeight), GraphPlotter.paint);
                if (GraphPlotter.monochrome) {
                    GraphPlotter.paint.setColor(Color.BLACK);
                }
                else {
                    GraphPlotter.paint.setColor(resolveColor);
                }
                canvas.drawText(label, (float)(GraphPlotter.leftMargin + this.labelWidth / 2), (float)(GraphPlotter.lineHeight * i + top + GraphPlotter.textAscent), GraphPlotter.paint);
                if (grap.instance != null) {
                    try {
                        GraphPlotter.paint.setColor(ColorPaletteView.instance.whiteWhite);
                        // If no evaluation has succeeded yet, cursorLabels is null, the exception
                        // is swallowed and the row keeps just its label.
                        canvas.drawRect(GraphPlotter.leftMargin + this.labelWidth / 2 + GraphPlotter.paint.measureText(label), (float)(GraphPlotter.lineHeight * i + top), GraphPlotter.leftMargin + this.labelWidth / 2 + GraphPlotter.paint.measureText(label) + GraphPlotter.paint.measureText(" = " + this.cursorLabels[i + 1]), (float)(GraphPlotter.lineHeight * i + top + GraphPlotter.lineHeight), GraphPlotter.paint);
                        if (GraphPlotter.monochrome) {
                            GraphPlotter.paint.setColor(Color.BLACK);
                        }
                        else {
                            GraphPlotter.paint.setColor(resolveColor);
                        }
                        canvas.drawText(" = " + this.cursorLabels[i + 1], GraphPlotter.leftMargin + this.labelWidth / 2 + GraphPlotter.paint.measureText(label), (float)(GraphPlotter.lineHeight * i + top + GraphPlotter.textAscent), GraphPlotter.paint);
                    }
                    catch (Exception ex) {}
                }
            }
        }
        else if (nonlto.instance != null && nonlto.busy) {
            this.layoutControls();
        }
        else if (regtoo.instance != null && regtoo.showCurves) {
            this.layoutControls();
        }
        else {
            this.layoutControls();
        }
    }

    /**
     * Converts the cursor pixel to data, raising 10 to the value on log axes, then draws the
     * crosshair and x/y box. On a log x axis, a pixel whose stored x is 2 reads as x=100.
     */
    @Override
    public final void drawCursor(final Canvas canvas, final int x, final int y) {
        GraphPlotter.paint.setColor(Color.WHITE);
        this.cursorXValue = toDataX(x);
        if (GraphPlotter.scaleMode == 1 || GraphPlotter.scaleMode == 3) {
            this.cursorXValue = Math.pow(10.0, this.cursorXValue);
        }
        double yValue = toDataY(y);
        if (GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) {
            yValue = Math.pow(10.0, yValue);
        }
        this.drawCursorLabel(canvas, x, y, new String[] { "x=" + GraphPlotter.numberFormatter.format(this.cursorXValue), "y=" + GraphPlotter.numberFormatter.format(yValue) });
    }

    /**
     * Turns an argument list into series. An item followed by a non-String item forms an x,y pair;
     * a lone double[] is plotted against x = 1..n; a String after either is that series' style.
     * For {xs, ys, "style", zs} this makes a styled series from xs and ys and a second from zs.
     * Bounds, snapshots and tick ranges are updated, then the plot redraws once.
     */
    final void addSeries(final Object[] array) throws DebugException {
        if (!GraphPlotter.initialized) {
            this.clearSeries();
        }
        int i = 0;
        while (i < array.length) {
            final PlotSeries plotSeries = new PlotSeries(this);
            if (i < array.length - 1 && !(array[i + 1] instanceof String)) {
                double[] xs;
                double[] ys;
                if (array[i] instanceof RealNumber && array[i + 1] instanceof RealNumber) {
                    // Two RealNumbers make a series of two equal points, so a single data point
                    // still travels as arrays.
                    xs = new double[] { ((RealNumber)array[i]).real, ((RealNumber)array[i]).real };
                    if (GraphPlotter.scaleMode == 1 || GraphPlotter.scaleMode == 3) {
                        logTransform(xs);
                    }
                    // minX receives the larger of the series' x values and the current xMax, and
                    // maxX the smaller; the widening after the branch reads them in that same
                    // sense.
                    plotSeries.minX = Math.max(maxOf(xs), GraphPlotter.xMax);
                    plotSeries.maxX = Math.min(minOf(xs), GraphPlotter.xMin);
                    ys = new double[] { ((RealNumber)array[i + 1]).real, ((RealNumber)array[i + 1]).real };
                    if (GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) {
                        logTransform(ys);
                    }
                    plotSeries.minY = Math.max(maxOf(ys), GraphPlotter.yMax);
                    plotSeries.maxY = Math.min(minOf(ys), GraphPlotter.yMin);
                }
                else {
                    xs = (double[])array[i];
                    if (GraphPlotter.scaleMode == 1 || GraphPlotter.scaleMode == 3) {
                        logTransform(xs);
                    }
                    plotSeries.minX = Math.max(maxOf(xs), GraphPlotter.xMax);
                    plotSeries.maxX = Math.min(minOf(xs), GraphPlotter.xMin);
                    ys = (double[])array[i + 1];
                    if (GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) {
                        logTransform(ys);
                    }
                    plotSeries.minY = Math.max(maxOf(ys), GraphPlotter.yMax);
                    plotSeries.maxY = Math.min(minOf(ys), GraphPlotter.yMin);
                    // The length check comes after both arrays are transformed, but before the
                    // shared bounds are widened and the series is stored.
                    if (xs.length != ys.length) {
                        throw new DebugException(String.valueOf(FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex]) + ": " + Integer.toString(Operation.lineNumber()) + " ->  X and Y must be same length");
                    }
                }
                plotSeries.setData(xs, ys);
                i += 2;
            }
            else {
                // A lone array sets the shared bounds directly from its own values, replacing any
                // range built by earlier items in this call.
                final double[] values = (double[])array[i];
                if (GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) {
                    logTransform(values);
                }
                GraphPlotter.xMax = values.length;
                GraphPlotter.xMin = 1.0;
                GraphPlotter.yMax = maxOf(values);
                GraphPlotter.yMin = minOf(values);
                plotSeries.xs = new double[values.length];
                for (int j = 0; j < values.length; ++j) {
                    plotSeries.xs[j] = j + 1;
                }
                plotSeries.setData(plotSeries.xs, values);
                ++i;
            }
            GraphPlotter.xMax = Math.max(plotSeries.minX, GraphPlotter.xMax);
            GraphPlotter.xMin = Math.min(plotSeries.maxX, GraphPlotter.xMin);
            GraphPlotter.yMax = Math.max(plotSeries.minY, GraphPlotter.yMax);
            GraphPlotter.yMin = Math.min(plotSeries.maxY, GraphPlotter.yMin);
            // Snapshots keep the range before computeRanges rounds it.
            GraphPlotter.xMinSnapshot = GraphPlotter.xMin;
            GraphPlotter.xMaxSnapshot = GraphPlotter.xMax;
            GraphPlotter.yMinSnapshot = GraphPlotter.yMin;
            GraphPlotter.yMaxSnapshot = GraphPlotter.yMax;
            GraphPlotter.yMinCopy = GraphPlotter.yMinSnapshot;
            GraphPlotter.xMinCopy = GraphPlotter.xMinSnapshot;
            // A trailing String configures this series and is consumed.
            if (i < array.length && array[i] instanceof String) {
                plotSeries.parseStyle(array[i].toString());
                ++i;
            }
            GraphPlotter.curves.addElement(plotSeries);
        }
        // computeRanges rounds the range and resets the trend line before the single redraw.
        this.computeRanges();
        this.refresh();
    }

    /**
     * Handles menu events by their type and action codes and reports every one as handled. 502
     * hides the cursor, 501 places it at the hit and 506 moves it only when it is shown. Type 3
     * starts panning (actions 4 and 5 on x, 12 and 11 on y) or toggles the cursor (13). Type 11
     * stops panning, and type 2 removes the focused menu item.
     */
    @Override
    public final boolean handleEvent(final ItemHit itemHit) {
        switch (itemHit.type) {
            case 502: {
                this.cursorPixelX = -1;
                this.drawPlot(GraphPlotter.bufferCanvas);
                break;
            }
            case 3: {
                switch (itemHit.action) {
                    case 4: {
                        this.panDx = 1;
                        this.startAnimation();
                        break;
                    }
                    case 5: {
                        this.panDx = -1;
                        this.startAnimation();
                        break;
                    }
                    case 13: {
                        this.cursorMode = 0;
                        // Action 13 toggles: with no cursor it appears at the view centre,
                        // otherwise panning stops and the cursor is hidden.
                        if (this.cursorPixelX < 0) {
                            this.cursorPixelX = GraphPlotter.viewWidth / 2;
                            this.cursorPixelY = GraphPlotter.viewHeight / 2;
                        }
                        else {
                            this.animating = false;
                            this.cursorPixelX = -1;
                        }
                        this.drawPlot(GraphPlotter.bufferCanvas);
                        break;
                    }
                    case 12: {
                        this.panDy = 1;
                        this.startAnimation();
                        break;
                    }
                    case 11: {
                        this.panDy = -1;
                        this.startAnimation();
                        break;
                    }
                }
                break;
            }
            case 501: {
                this.cursorPixelX = itemHit.x;
                this.cursorPixelY = itemHit.y;
                this.drawPlot(GraphPlotter.bufferCanvas);
                break;
            }
            case 506: {
                if (this.cursorPixelX != -1) {
                    this.cursorPixelX = itemHit.x;
                    this.cursorPixelY = itemHit.y;
                    this.drawPlot(GraphPlotter.bufferCanvas);
                }
                break;
            }
            case 11: {
                switch (itemHit.action) {
                    case 4:
                    case 5:
                    case 11:
                    case 12: {
                        this.animating = false;
                        this.panDy = 0;
                        this.panDx = 0;
                        break;
                    }
                }
                break;
            }
            case 2: {
                final MenuView menuView = MenuView.instance;
                // Removes the focused item, moves focus to the last remaining item and marks it
                // selected, then redraws the menu; with an empty list focusIndex ends at -1.
                if (menuView.focusIndex >= 0) {
                    menuView.items.removeElementAt(menuView.focusIndex);
                }
                menuView.focusIndex = menuView.items.size() - 1;
                if (menuView.focusIndex >= 0) {
                    ((MenuItem2)menuView.items.elementAt(menuView.focusIndex)).selected = true;
                }
                menuView.draw(MenuView.bufferCanvas);
                menuView.present();
                break;
            }
        }
        return true;
    }

    /**
     * Draws the plot onto the canvas in layers: the optional background image, the clipped series,
     * then, when plotc.enabled, the frame, zero axes, ticks, labels and titles, then the trend
     * line and cursor.
     */
    @Override
    public final void drawPlot(final Canvas canvas) {
        // Re-measured on each draw so margins follow the current Screen size and axis titles.
        this.initPaints();
        // plotc.snapshot is stretched to fill the plot rectangle, behind the series.
        if (plotc.snapshot != null) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(plotc.snapshot, GraphPlotter.viewWidth - GraphPlotter.rightMargin - GraphPlotter.leftMargin, GraphPlotter.viewHeight - GraphPlotter.bottomMargin - GraphPlotter.topMargin, false), (float)GraphPlotter.leftMargin, (float)GraphPlotter.topMargin, GraphPlotter.paint);
        }
        canvas.save();
        // Series drawing is clipped to the plot rectangle; the restore below lifts the clip before
        // the frame and labels, which lie in the margins.
        canvas.clipRect(GraphPlotter.leftMargin, GraphPlotter.topMargin, GraphPlotter.viewWidth - GraphPlotter.rightMargin, GraphPlotter.viewHeight - GraphPlotter.bottomMargin);
        for (int i = 0; i < GraphPlotter.curves.size(); ++i) {
            final PlotSeries plotSeries = (PlotSeries)GraphPlotter.curves.elementAt(i);
            // plotc.checkBoxes[i] shows or hides series i, so it needs at least as many entries as
            // curves.
            if (plotc.checkBoxes[i].isChecked()) {
                plotSeries.plot.currentColor = plotSeries.color;
                if (GraphPlotter.monochrome) {
                    GraphPlotter.paint.setColor(Color.BLACK);
                    GraphPlotter.curvePaint.setColor(Color.BLACK);
                }
                else {
                    GraphPlotter.paint.setColor(plotSeries.color);
                    GraphPlotter.curvePaint.setColor(plotSeries.color);
                }
                // Marker ' ' draws a line through the points. The dash state is reset once per
                // series, not per segment, so the dash pattern runs on across segment joins.
                if (plotSeries.marker == ' ') {
                    plotSeries.plot.pointCount = 0;
                    // gapLength comes from dashOffset and dashLength from dashOn; a dashLength of
                    // 1 or less starts in the gap phase.
                    plotSeries.plot.gapLength = plotSeries.dashOffset;
                    plotSeries.plot.dashLength = plotSeries.dashOn;
                    plotSeries.plot.dashPosition = 0;
                    plotSeries.plot.gapPosition = 0;
                    plotSeries.plot.dashOn = (plotSeries.plot.dashLength > 1);
                    // Connect consecutive points with Bresenham segments, walked from the smaller x
                    for (int j = 0; j < plotSeries.xs.length - 1; ++j) {
                        final int fromX = toScreenX(plotSeries.xs[j]);
                        final int fromY = toScreenY(plotSeries.ys[j]);
                        final int toX = toScreenX(plotSeries.xs[j + 1]);
                        final int toY = toScreenY(plotSeries.ys[j + 1]);
                        int x;
                        int y;
                        int endX;
                        int endY;
                        if (fromX > toX) {
                            x = toX;
                            y = toY;
                            endX = fromX;
                            endY = fromY;
                        }
                        else {
                            x = fromX;
                            y = fromY;
                            endX = toX;
                            endY = toY;
                        }
                        final int dx = Math.abs(endX - x);
                        final int dy = Math.abs(endY - y);
                        int stepY;
                        if (endY >= y) {
                            stepY = 1;
                        }
                        else {
                            stepY = -1;
                        }
                        // Same Bresenham walk as drawBresenhamLine, but each pixel goes to
                        // plotSeries.drawMarker and counts toward pointCount.
                        if (dx > dy) {
                            final int straight = 2 * dy;
                            final int diagonal = 2 * (dy - dx);
                            plotSeries.drawMarker(canvas, x, y);
                            int error = 2 * dy - dx;
                            while (x < endX) {
                                ++x;
                                if (error < 0) {
                                    error += straight;
                                }
                                else {
                                    y += stepY;
                                    error += diagonal;
                                }
                                plotSeries.drawMarker(canvas, x, y);
                                ++plotSeries.plot.pointCount;
                            }
                        }
                        else {
                            final int straight = 2 * dx;
                            final int diagonal = 2 * (dx - dy);
                            plotSeries.drawMarker(canvas, x, y);
                            int error = 2 * dx - dy;
                            while (y != endY) {
                                y += stepY;
                                if (error < 0) {
                                    error += straight;
                                }
                                else {
                                    ++x;
                                    error += diagonal;
                                }
                                plotSeries.drawMarker(canvas, x, y);
                                ++plotSeries.plot.pointCount;
                            }
                        }
                    }
                }
                else {
                    // Marker series draw a shape at each point with no connecting line.
                    for (int l = 0; l < plotSeries.xs.length; ++l) {
                        final int x = toScreenX(plotSeries.xs[l]);
                        final int y = toScreenY(plotSeries.ys[l]);
                        final char marker = plotSeries.marker;
                        final int radius = PlotSeries.toPixels(GraphPlotter.pointSize);
                        final int diagonal = PlotSeries.toPixels(GraphPlotter.pointSize - 1);
                        final int corner = PlotSeries.toPixels(GraphPlotter.pointSize - 2);
                        switch (marker) {
                            case '*': {
                                canvas.drawLine(x, y - radius, x, y + radius, GraphPlotter.curvePaint);
                                canvas.drawLine(x - radius, y, x + radius, y, GraphPlotter.curvePaint);
                                canvas.drawLine(x - diagonal, y - diagonal, x + diagonal, y + diagonal, GraphPlotter.curvePaint);
                                canvas.drawLine(x + diagonal, y - diagonal, x - diagonal, y + diagonal, GraphPlotter.curvePaint);
                                break;
                            }
                            case '+': {
                                canvas.drawLine(x, y - radius, x, y + radius, GraphPlotter.curvePaint);
                                // falls through to draw the horizontal bar
                            }
                            case '-': {
                                canvas.drawLine(x - radius, y, x + radius, y, GraphPlotter.curvePaint);
                                break;
                            }
                            // Octagon: flat sides 2 * corner long at distance radius from the
                            // centre, joined by four diagonal cuts.
                            case 'o': {
                                canvas.drawLine(x - corner, y - radius, x + corner, y - radius, GraphPlotter.curvePaint);
                                canvas.drawLine(x + corner, y - radius, x + radius, y - corner, GraphPlotter.curvePaint);
                                canvas.drawLine(x + radius, y - corner, x + radius, y + corner, GraphPlotter.curvePaint);
                                canvas.drawLine(x + radius, y + corner, x + corner, y + radius, GraphPlotter.curvePaint);
                                canvas.drawLine(x + corner, y + radius, x - corner, y + radius, GraphPlotter.curvePaint);
                                canvas.drawLine(x - corner, y + radius, x - radius, y + corner, GraphPlotter.curvePaint);
                                canvas.drawLine(x - radius, y + corner, x - radius, y - corner, GraphPlotter.curvePaint);
                                canvas.drawLine(x - radius, y - corner, x - corner, y - radius, GraphPlotter.curvePaint);
                                break;
                            }
                            case 'x': {
                                canvas.drawLine(x - radius, y - radius, x + radius, y + radius, GraphPlotter.curvePaint);
                                canvas.drawLine(x + radius, y - radius, x - radius, y + radius, GraphPlotter.curvePaint);
                                break;
                            }
                            // Other marker characters draw nothing.
                            default: {
                                break;
                            }
                        }
                    }
                }
                // A vertical bar for each point from y - auxY to y + auxX, with 6 px wide caps at
                // both ends; auxY is read whenever auxX is set.
                if (plotSeries.auxX != null) {
                    for (int k = 0; k < plotSeries.xs.length; ++k) {
                        canvas.drawLine((float)toScreenX(plotSeries.xs[k]), (float)toScreenY(plotSeries.ys[k] - plotSeries.auxY[k]), (float)toScreenX(plotSeries.xs[k]), (float)toScreenY(plotSeries.ys[k] + plotSeries.auxX[k]), GraphPlotter.paint);
                        canvas.drawLine((float)(toScreenX(plotSeries.xs[k]) - 3), (float)toScreenY(plotSeries.ys[k] - plotSeries.auxY[k]), (float)(toScreenX(plotSeries.xs[k]) + 3), (float)toScreenY(plotSeries.ys[k] - plotSeries.auxY[k]), GraphPlotter.paint);
                        canvas.drawLine((float)(toScreenX(plotSeries.xs[k]) - 3), (float)toScreenY(plotSeries.ys[k] + plotSeries.auxX[k]), (float)(toScreenX(plotSeries.xs[k]) + 3), (float)toScreenY(plotSeries.ys[k] + plotSeries.auxX[k]), GraphPlotter.paint);
                    }
                }
            }
        }
        canvas.restore();
        // Frame, zero axes, ticks, labels and titles are drawn only when plotc.enabled is set.
        if (plotc.enabled) {
            GraphPlotter.paint.setColor(Color.BLACK);
            final int right = GraphPlotter.viewWidth - GraphPlotter.rightMargin;
            final int bottom = GraphPlotter.viewHeight - GraphPlotter.bottomMargin;
            canvas.drawLine((float)GraphPlotter.leftMargin, (float)GraphPlotter.topMargin, (float)right, (float)GraphPlotter.topMargin, GraphPlotter.paint);
            canvas.drawLine((float)GraphPlotter.leftMargin, (float)GraphPlotter.topMargin, (float)GraphPlotter.leftMargin, (float)bottom, GraphPlotter.paint);
            canvas.drawLine((float)right, (float)GraphPlotter.topMargin, (float)right, (float)bottom, GraphPlotter.paint);
            canvas.drawLine((float)GraphPlotter.leftMargin, (float)bottom, (float)right, (float)bottom, GraphPlotter.paint);
            // The vertical line at x = 0 is drawn dashed only when 0 lies strictly inside the x
            // range; the style goes to STROKE for it and back to FILL after.
            if (GraphPlotter.xMin < 0.0 && 0.0 < GraphPlotter.xMax) {
                GraphPlotter.paint.setStyle(Paint.Style.STROKE);
                this.drawBresenhamLine(canvas, toScreenX(0.0), toScreenY(GraphPlotter.yMin), toScreenX(0.0), toScreenY(GraphPlotter.yMax));
                GraphPlotter.paint.setStyle(Paint.Style.FILL);
            }
            if (GraphPlotter.yMin < 0.0 && 0.0 < GraphPlotter.yMax) {
                GraphPlotter.paint.setStyle(Paint.Style.STROKE);
                this.drawBresenhamLine(canvas, toScreenX(GraphPlotter.xMin), toScreenY(0.0), toScreenX(GraphPlotter.xMax), toScreenY(0.0));
                GraphPlotter.paint.setStyle(Paint.Style.FILL);
            }
            // Tick length is a fortieth of the view height, 40 px on a 1600 px view.
            final int tickLength = GraphPlotter.viewHeight / 40;
            final int plotWidth = GraphPlotter.viewWidth - GraphPlotter.leftMargin - GraphPlotter.rightMargin;
            final int plotHeight = GraphPlotter.viewHeight - GraphPlotter.topMargin - GraphPlotter.bottomMargin;
            // Most x labels that fit: plot width divided by the width of the sample label " 00.00
            // ".
            final int maxXTicks = plotWidth / (int)GraphPlotter.paint.measureText(" 00.00 ");
            // Starts from the step computeRanges chose and widens it as computeLabelWidth does
            // until at most maxXTicks labels remain.
            double xTick = (GraphPlotter.xMax - GraphPlotter.xMin) / GraphPlotter.xTickCount;
            double correctedXMin = GraphPlotter.xMin;
            while ((GraphPlotter.xMax - GraphPlotter.xMin) / xTick > maxXTicks) {
                xTick *= 2.0;
                correctedXMin = (int)(correctedXMin / xTick + 0.5) * xTick;
                if ((GraphPlotter.xMax - GraphPlotter.xMin) / xTick > maxXTicks) {
                    xTick *= 2.5;
                    correctedXMin = (int)(correctedXMin / xTick + 0.5) * xTick;
                }
            }
            // On a log x axis ticks fall on whole decades: steps under 1 become 1 and 2.5 becomes
            // 2.
            if (GraphPlotter.scaleMode == 1 || GraphPlotter.scaleMode == 3) {
                while (Math.abs(correctedXMin / xTick - Math.round(correctedXMin / xTick)) > 0.01) {
                    correctedXMin += xTick;
                }
                if (xTick < 1.0) {
                    xTick = 1.0;
                }
                else if (xTick == 2.5) {
                    xTick = 2.0;
                }
                Math.floor(correctedXMin / xTick);
            }
            // Shared exponent worked out as for the y labels in computeLabelWidth.
            int xExponent = Math.max(log10Floor(GraphPlotter.xMax), log10Floor(GraphPlotter.xMin)) - 1;
            if (Math.abs(xExponent) < 2) {
                xExponent = 0;
            }
            final double xScale = Math.pow(10.0, xExponent);
            // Ticks start at xMin and advance by xTick while not past xMax, each with a short mark
            // at top and bottom and a grid line between them when plotc.locked.
            for (double xValue = GraphPlotter.xMin; xValue <= GraphPlotter.xMax; xValue += xTick) {
                final int tickX = toScreenX(xValue);
                canvas.drawLine((float)tickX, (float)GraphPlotter.topMargin, (float)tickX, (float)(GraphPlotter.topMargin + tickLength), GraphPlotter.paint);
                canvas.drawLine((float)tickX, (float)(GraphPlotter.viewHeight - GraphPlotter.bottomMargin - tickLength), (float)tickX, (float)(GraphPlotter.viewHeight - GraphPlotter.bottomMargin), GraphPlotter.paint);
                if (plotc.locked) {
                    canvas.drawLine((float)tickX, (float)(GraphPlotter.topMargin + tickLength), (float)tickX, (float)(GraphPlotter.viewHeight - GraphPlotter.bottomMargin - tickLength), this.gridPaint);
                }
                // With one-decade steps on a log axis, minor ticks at log10(2) to log10(9) above
                // each decade, half length, drawn only strictly inside the plot.
                if ((GraphPlotter.scaleMode == 1 || GraphPlotter.scaleMode == 3) && xTick < 1.5) {
                    for (int k = 2; k <= 9; ++k) {
                        final int minorX = toScreenX(Math.log10(k) / Math.log10(10.0) + xValue);
                        if (minorX > GraphPlotter.leftMargin && minorX < GraphPlotter.viewWidth - GraphPlotter.rightMargin) {
                            canvas.drawLine((float)minorX, (float)GraphPlotter.topMargin, (float)minorX, (float)(GraphPlotter.topMargin + tickLength / 2), GraphPlotter.paint);
                            canvas.drawLine((float)minorX, (float)(GraphPlotter.viewHeight - GraphPlotter.bottomMargin - tickLength / 2), (float)minorX, (float)(GraphPlotter.viewHeight - GraphPlotter.bottomMargin), GraphPlotter.paint);
                        }
                    }
                }
                String prefix = "";
                boolean superscript = false;
                if (GraphPlotter.scaleMode == 1 || GraphPlotter.scaleMode == 3) {
                    prefix = "10";
                    superscript = true;
                }
                String label;
                if (xValue + xTick > GraphPlotter.xMax && xExponent != 0) {
                    label = "10" + toSuperscript(Integer.toString(xExponent));
                }
                else {
                    String digits = formatNumber(GraphPlotter.numberFormatter.format(xValue / xScale));
                    if (superscript) {
                        digits = toSuperscript(digits);
                    }
                    label = String.valueOf(prefix) + digits;
                }
                // Label centred on its tick, with its baseline below the plot by textAscent plus a
                // third of the text size.
                drawCenteredText(canvas, decodeUnicodeEscapes(label), GraphPlotter.viewHeight - GraphPlotter.bottomMargin + GraphPlotter.textAscent + (int)GraphPlotter.paint.getTextSize() / 3, tickX);
            }
            // x axis title in labelPaint, centred under the plot area below the tick labels.
            if (plotc.lastInput != null) {
                final String title = plotc.lastInput;
                final double titleY = GraphPlotter.viewHeight - GraphPlotter.bottomMargin + GraphPlotter.titleOffset + (int)GraphPlotter.labelPaint.getTextSize() + GraphPlotter.textAscent;
                final double titleX = (double)(GraphPlotter.leftMargin + (GraphPlotter.viewWidth - GraphPlotter.leftMargin - GraphPlotter.rightMargin) / 2) - (int)GraphPlotter.labelPaint.measureText(title) / 2;
                GraphPlotter.labelPaint.setColor(GraphPlotter.titleColor);
                canvas.drawText(title, (int)Math.round(titleX - 0.0), (int)Math.round(titleY), GraphPlotter.labelPaint);
                GraphPlotter.labelPaint.setColor(Color.BLACK);
            }
            // Header sits half a line above the top margin, centred over the plot.
            if (this.headerText != null) {
                drawCenteredText(canvas, this.headerText, GraphPlotter.topMargin - GraphPlotter.lineHeight / 2, GraphPlotter.leftMargin + (GraphPlotter.viewWidth - GraphPlotter.leftMargin - GraphPlotter.rightMargin) / 2);
            }
            if (plotc.lastInputY != null) {
                final int labelLength = (int)GraphPlotter.labelPaint.measureText(plotc.lastInputY);
                // Baseline position for the rotated y title, chosen so the text is centred along
                // the plot height. Example: plot height 400, title length 100, labelAscent 20 and
                // topMargin 20 give 100 + 150 - 20 + 20 = 250; the pivot is at 270, and the
                // rotated text runs upward from 270 to 170, centred on 220, the plot's middle.
                final int labelTop = labelLength + (GraphPlotter.viewHeight - GraphPlotter.topMargin - GraphPlotter.bottomMargin - labelLength) / 2 - GraphPlotter.labelAscent + GraphPlotter.topMargin;
                final String axisText = plotc.lastInputY;
                final double labelX = GraphPlotter.labelHeight;
                final double labelY = labelTop;
                GraphPlotter.labelPaint.setColor(GraphPlotter.titleColor);
                canvas.save();
                // Rotating -90 degrees about the text start makes it read bottom to top; save and
                // restore keep the rotation from affecting later drawing.
                canvas.rotate(-90.0f, (float)((int)labelX - (int)dpToPx(3.0f)), (float)((int)labelY + GraphPlotter.labelAscent));
                canvas.drawText(axisText, (float)((int)labelX - (int)dpToPx(3.0f)), (float)((int)labelY + GraphPlotter.labelAscent), GraphPlotter.labelPaint);
                canvas.restore();
                GraphPlotter.labelPaint.setColor(Color.BLACK);
            }
            // y ticks follow the same scheme as x, limited to one label per 1.5 lines of plot
            // height.
            final int maxYTicks = (int)(plotHeight / (GraphPlotter.lineHeight * 1.5));
            double yTick = (GraphPlotter.yMax - GraphPlotter.yMin) / GraphPlotter.yTickCount;
            double correctedYMin = GraphPlotter.yMin;
            while ((GraphPlotter.yMax - GraphPlotter.yMin) / yTick > maxYTicks) {
                yTick *= 2.0;
                correctedYMin = (int)(correctedYMin / yTick + 0.5) * yTick;
                if ((GraphPlotter.yMax - GraphPlotter.yMin) / yTick > maxYTicks) {
                    yTick *= 2.5;
                    correctedYMin = (int)(correctedYMin / yTick + 0.5) * yTick;
                }
            }
            if (GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) {
                if (yTick < 1.0) {
                    yTick = 1.0;
                }
                else if (yTick == 2.5) {
                    yTick = 2.0;
                }
                Math.floor(correctedYMin / yTick);
            }
            int yExponent = Math.max(log10Floor(GraphPlotter.yMax), log10Floor(GraphPlotter.yMin)) - 1;
            if (Math.abs(yExponent) < 2) {
                yExponent = 0;
            }
            final double yScale = Math.pow(10.0, yExponent);
            for (double yValue = GraphPlotter.yMin; yValue <= GraphPlotter.yMax; yValue += yTick) {
                final int tickY = toScreenY(yValue);
                canvas.drawLine((float)GraphPlotter.leftMargin, (float)tickY, (float)(GraphPlotter.leftMargin + tickLength), (float)tickY, GraphPlotter.paint);
                canvas.drawLine((float)(GraphPlotter.leftMargin + plotWidth), (float)tickY, (float)(GraphPlotter.leftMargin + plotWidth - tickLength), (float)tickY, GraphPlotter.paint);
                if (plotc.locked) {
                    canvas.drawLine((float)(GraphPlotter.leftMargin + tickLength), (float)tickY, (float)(GraphPlotter.leftMargin + plotWidth - tickLength), (float)tickY, this.gridPaint);
                }
                if ((GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) && yTick < 1.5) {
                    for (int k = 2; k <= 9; ++k) {
                        final int minorY = toScreenY(Math.log10(k) / Math.log10(10.0) + yValue);
                        if (minorY > GraphPlotter.topMargin && minorY < GraphPlotter.topMargin + GraphPlotter.viewHeight) {
                            canvas.drawLine((float)GraphPlotter.leftMargin, (float)minorY, (float)(GraphPlotter.leftMargin + tickLength / 2), (float)minorY, GraphPlotter.paint);
                            canvas.drawLine((float)(GraphPlotter.leftMargin + plotWidth), (float)minorY, (float)(GraphPlotter.leftMargin + plotWidth - tickLength / 2), (float)minorY, GraphPlotter.paint);
                        }
                    }
                }
                String prefix = "";
                boolean superscript = false;
                if (GraphPlotter.scaleMode == 2 || GraphPlotter.scaleMode == 3) {
                    prefix = "10";
                    superscript = true;
                }
                String label;
                if (yValue + yTick > GraphPlotter.yMax && yExponent != 0) {
                    label = "10" + toSuperscript(Integer.toString(yExponent));
                }
                else {
                    String digits = formatNumber(GraphPlotter.numberFormatter.format(yValue / yScale));
                    if (superscript) {
                        digits = toSuperscript(digits);
                    }
                    label = String.valueOf(prefix) + digits;
                }
                GraphPlotter.paint.setColor(Color.BLACK);
                final String decodedLabel = decodeUnicodeEscapes(label);
                // Label right-aligned 3 dp left of the plot edge and vertically centred on its
                // tick.
                canvas.drawText(decodedLabel, GraphPlotter.leftMargin - GraphPlotter.paint.measureText(decodedLabel) - dpToPx(3.0f), (float)(GraphPlotter.textAscent + tickY - GraphPlotter.lineHeight / 2), GraphPlotter.paint);
            }
        }
        // Trend line ends start at xMin and xMax; an end outside the y range is pulled back along
        // the line to yMax or yMin. Example: slope 2, intercept 0 and range 0..10 on both axes
        // give start (0, 0) and end (5, 10) instead of (10, 20).
        if (this.cursorMode != 0) {
            double startX = GraphPlotter.xMin;
            double startY = this.trendSlope * startX + this.trendIntercept;
            if (startY > GraphPlotter.yMax) {
                startY = GraphPlotter.yMax;
                startX = (startY - this.trendIntercept) / this.trendSlope;
            }
            else if (startY < GraphPlotter.yMin) {
                startY = GraphPlotter.yMin;
                startX = (startY - this.trendIntercept) / this.trendSlope;
            }
            double endX = GraphPlotter.xMax;
            double endY = this.trendSlope * endX + this.trendIntercept;
            if (endY > GraphPlotter.yMax) {
                endY = GraphPlotter.yMax;
                endX = (endY - this.trendIntercept) / this.trendSlope;
            }
            else if (endY < GraphPlotter.yMin) {
                endY = GraphPlotter.yMin;
                endX = (endY - this.trendIntercept) / this.trendSlope;
            }
            if (this.cursorPixelX >= 0 && this.cursorMode == 1) {
                // Move whichever end of the trend line is nearer to the cursor
                final double cursorX = toDataX(this.cursorPixelX);
                final double cursorY = toDataY(this.cursorPixelY);
                final int endPixelX = toScreenX(endX);
                final int endPixelY = toScreenY(endY);
                final int startPixelX = toScreenX(startX);
                final int startPixelY = toScreenY(startY);
                // Compares squared pixel distances to the two ends, which orders them as the true
                // distances would without a square root. If the end is nearer, the line pivots on
                // the start and passes through the cursor; otherwise it pivots on the end. The
                // moved side is then extended and clipped to the plot edge again.
                if ((this.cursorPixelX - endPixelX) * (this.cursorPixelX - endPixelX) + (this.cursorPixelY - endPixelY) * (this.cursorPixelY - endPixelY) < (this.cursorPixelX - startPixelX) * (this.cursorPixelX - startPixelX) + (this.cursorPixelY - startPixelY) * (this.cursorPixelY - startPixelY)) {
                    this.trendSlope = (cursorY - startY) / (cursorX - startX);
                    this.trendIntercept = startY - this.trendSlope * startX;
                    endX = GraphPlotter.xMax;
                    endY = this.trendSlope * endX + this.trendIntercept;
                    if (endY > GraphPlotter.yMax) {
                        endY = GraphPlotter.yMax;
                        endX = (endY - this.trendIntercept) / this.trendSlope;
                    }
                    else if (endY < GraphPlotter.yMin) {
                        endY = GraphPlotter.yMin;
                        endX = (endY - this.trendIntercept) / this.trendSlope;
                    }
                }
                else {
                    this.trendSlope = (endY - cursorY) / (endX - cursorX);
                    this.trendIntercept = endY - this.trendSlope * endX;
                    startX = GraphPlotter.xMin;
                    startY = this.trendSlope * startX + this.trendIntercept;
                    if (startY > GraphPlotter.yMax) {
                        startY = GraphPlotter.yMax;
                        startX = (startY - this.trendIntercept) / this.trendSlope;
                    }
                    else if (startY < GraphPlotter.yMin) {
                        startY = GraphPlotter.yMin;
                        startX = (startY - this.trendIntercept) / this.trendSlope;
                    }
                }
            }
            GraphPlotter.paint.setColor(-16751616); // 0xFF006400, opaque dark green
            canvas.drawLine((float)toScreenX(startX), (float)toScreenY(startY), (float)toScreenX(endX), (float)toScreenY(endY), GraphPlotter.paint);
            GraphPlotter.paint.setColor(Color.BLACK);
        }
        // The cursor box is hidden in trend mode 1, where the cursor moves the line instead.
        if (this.cursorMode != 1 && this.cursorPixelX >= 0) {
            this.drawCursor(canvas, this.cursorPixelX, this.cursorPixelY);
        }
    }

    /**
     * Empties the series list and sets the bounds to opposite infinities, so the next series
     * defines the range by itself.
     */
    final void clearSeries() {
        GraphPlotter.curves.removeAllElements();
        GraphPlotter.xMin = Double.POSITIVE_INFINITY;
        GraphPlotter.xMax = Double.NEGATIVE_INFINITY;
        GraphPlotter.yMin = Double.POSITIVE_INFINITY;
        GraphPlotter.yMax = Double.NEGATIVE_INFINITY;
        this.headerText = null;
    }

    /**
     * Pads a zero-width range by 1, then snaps both bounds outward to a grid of a tenth of the
     * largest power of ten within the range. Example: x from 3 to 37.5 has range 34.5, niceStep 10
     * and step 1, so xMax becomes 38, xMin stays 3 and xTickCount is 35. The trend line is reset
     * to a flat line at mid-height.
     */
    final void computeRanges() {
        if (GraphPlotter.xMax == GraphPlotter.xMin) {
            ++GraphPlotter.xMax;
        }
        final double step = niceStep(GraphPlotter.xMax - GraphPlotter.xMin) / 10.0;
        final int upper = (int)Math.ceil(GraphPlotter.xMax / step);
        final int lower = (int)Math.floor(GraphPlotter.xMin / step);
        GraphPlotter.xTickCount = upper - lower;
        GraphPlotter.xMax = upper * step;
        GraphPlotter.xMin = step * lower;
        if (GraphPlotter.yMax == GraphPlotter.yMin) {
            ++GraphPlotter.yMax;
        }
        final double step2 = niceStep(GraphPlotter.yMax - GraphPlotter.yMin) / 10.0;
        final int upper2 = (int)Math.ceil(GraphPlotter.yMax / step2);
        final int lower2 = (int)Math.floor(GraphPlotter.yMin / step2);
        GraphPlotter.yTickCount = upper2 - lower2;
        GraphPlotter.yMax = upper2 * step2;
        GraphPlotter.yMin = step2 * lower2;
        this.trendSlope = 0.0;
        this.trendIntercept = (GraphPlotter.yMax + GraphPlotter.yMin) / 2.0;
    }

    /**
     * Pan loop: while animating and a cursor is shown, moves the cursor by panDx and panDy every
     * 100 ms and refreshes. Leaving the plot on one side wraps to the opposite edge; when the
     * cursor is hidden the loop clears animating and ends. Exceptions, an interrupted sleep among
     * them, just start the next round.
     */
    @Override
    public final void run() {
        while (this.animating) {
            try {
                if (this.cursorPixelX >= 0) {
                    int cursorPixelX = this.cursorPixelX + this.panDx;
                    if (cursorPixelX >= toScreenX(GraphPlotter.xMax)) {
                        cursorPixelX = toScreenX(GraphPlotter.xMin);
                    }
                    if (cursorPixelX < toScreenX(GraphPlotter.xMin)) {
                        cursorPixelX = toScreenX(GraphPlotter.xMax);
                    }
                    int cursorPixelY = this.cursorPixelY + this.panDy;
                    // Screen y grows downward, so the yMin pixel is the bottom edge: passing it
                    // wraps to the top, and rising above yMax wraps to the bottom.
                    if (cursorPixelY >= toScreenY(GraphPlotter.yMin)) {
                        cursorPixelY = toScreenY(GraphPlotter.yMax);
                    }
                    if (cursorPixelY < toScreenY(GraphPlotter.yMax)) {
                        cursorPixelY = toScreenY(GraphPlotter.yMin);
                    }
                    this.cursorPixelX = cursorPixelX;
                    this.cursorPixelY = cursorPixelY;
                    this.refresh();
                    Thread.sleep(100L);
                    continue;
                }
                this.animating = false;
                break;
            }
            catch (Exception ex) {
                continue;
            }
        }
    }

    static {
        // Starts with no series, inverted infinite bounds and ten steps per axis.
        GraphPlotter.curves = new Vector();
        GraphPlotter.numberFormatter = new FloatFormatter(10, 4);
        GraphPlotter.xMin = Double.POSITIVE_INFINITY;
        GraphPlotter.xMax = Double.NEGATIVE_INFINITY;
        GraphPlotter.xTickCount = 10;
        GraphPlotter.yTickCount = 10;
        GraphPlotter.yMin = Double.POSITIVE_INFINITY;
        GraphPlotter.yMax = Double.NEGATIVE_INFINITY;
        GraphPlotter.initialized = false;
    }

}
