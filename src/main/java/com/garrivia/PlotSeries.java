/*
 * Holds one plotted curve: its data arrays, bounds, color, line style and optional point marker.
 * parseStyle turns a style string into dash lengths, color and legend label. drawMarker advances
 * dash and gap counters kept on the owning GraphPlotter, so successive points form the pattern.
 * resolveColor and buildLegend choose the drawing color, and GraphPlotter.monochrome forces black.
 * buildLegend also sets the shared paints and records the label and color in plotc.settingsTable.
 */
package com.garrivia;

import display.Screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import display.Screen;

final class PlotSeries {
    final GraphPlotter plot;

    /**
     * A space means no marker: the curve is drawn as a line and labelled with its line-style text.
     */
    char marker;
    double xs[];
    double ys[];
    double auxX[];
    double auxY[];
    double minX;
    double maxX;
    double minY;
    double maxY;
    int color;
    String label;
    /**
     * Dash lengths in pixels. dashOn and dashOff are the two values drawMarker alternates into the
     * plot's current dash length.
     */
    int dashOffset;
    int dashOn;
    int dashOff;

    PlotSeries(GraphPlotter instance) {
        plot = instance;
        marker = ' ';
        auxX = null;
        auxY = null;
        color = Color.BLUE; // blue
        label = "_______  ";
        dashOffset = 0;
        dashOn = 1000;
        dashOff = 1000;
    }

    /**
     * Scales by the shorter screen side over 240. With a 480-pixel shorter side, 3 dp gives 480 *
     * 3 / 240 = 6 pixels. Equal sides use the width.
     */
    static int toPixels(int dp) {
        if (Screen.width > Screen.height)
            return (int)(Screen.height * dp / 240F);
        else
            return (int)(Screen.width * dp / 240F);
    }

    /**
     * Example: marker 'o' gives "o o o o ", the same text buildLegend shows and uses as its table
     * key.
     */
    final String getLabel() {
        if (marker == ' ')
            return label;
        else
            return new StringBuilder().append(marker).append(" ").append(marker).append(" ").append(marker).append(" ").append(marker).append(" ").toString();
    }

    /**
     * Points are drawn only in the dash phase. Example with dashOn 20, dashOff 3 and the plot's
     * dashLength at 20: twenty points are drawn and dashLength switches to 3. The gap phase then
     * skips gapLength points, three points are drawn, and dashLength returns to 20. The counters
     * live on the plot, so the pattern carries on from one call to the next.
     */
    final void drawMarker(Canvas canvas, int x, int y) {
        if (plot.dashOn) {
            canvas.drawPoint(x, y, GraphPlotter.paint);
            plot.dashPosition++;
            if (plot.dashPosition >= plot.dashLength) {
                // A dashLength equal to neither value stays unchanged.
                if (plot.dashLength == dashOn)
                    plot.dashLength = dashOff;
                else
                    if (plot.dashLength == dashOff)
                        plot.dashLength = dashOn;
                plot.dashPosition = 0;
                plot.gapPosition = 0;
                plot.dashOn = false;
            }
        } else {
            plot.gapPosition++;
            if (plot.gapPosition >= plot.gapLength) {
                plot.gapPosition = 0;
                plot.dashPosition = 0;
                plot.dashOn = true;
            }
        }
    }

    /**
     * Each call resets to a solid black line before scanning, but marker is not reset, so a marker
     * set earlier stays. Characters apply left to right, and a later one overrides an earlier one
     * of the same kind. Example: "r--b" gives a blue dashed line. Unknown characters are ignored.
     */
    public final void parseStyle(String s) {
        dashOffset = 0;
        dashOn = (int) GraphPlotter.dpToPx(1000.0F);
        dashOff = (int) GraphPlotter.dpToPx(1000.0F);
        color = Color.BLACK; // black
        label = "_______  ";

        for (int j = 0; j < s.length();) {
            switch (s.charAt(j)) {
            case 45: // '-'
                dashOffset = 0;
                dashOn = (int) GraphPlotter.dpToPx(1000.0F);
                dashOff = (int) GraphPlotter.dpToPx(1000.0F);
                label = "_______  ";
                int next = j + 1;
                // A second character completes a two-character style and is consumed by the extra
                // j++, so "--" is not read as two solid-line codes.
                if (next < s.length()) {
                    if (s.charAt(next) == '-') {
                        dashOffset = (int) GraphPlotter.dpToPx(10.0F);
                        dashOn = (int) GraphPlotter.dpToPx(20.0F);
                        dashOff = (int) GraphPlotter.dpToPx(20.0F);
                        label = "__ __ __  ";
                        j++;
                    } else
                    if (s.charAt(next) == '.') {
                        dashOffset = (int) GraphPlotter.dpToPx(10.0F);
                        dashOn = (int) GraphPlotter.dpToPx(20.0F);
                        dashOff = (int) GraphPlotter.dpToPx(3.0F);
                        label = "__ . __ .  ";
                        j++;
                    }
                }
                break;

            // Dotted style: both alternating dash lengths are 3 dp after conversion by dpToPx.
            case 58: // ':'
                dashOffset = (int) GraphPlotter.dpToPx(8.0F);
                dashOn = (int) GraphPlotter.dpToPx(3.0F);
                dashOff = (int) GraphPlotter.dpToPx(3.0F);
                label = ". . . . . . . ";
                break;

            case 114: // 'r'
                color = Color.RED;
                break;

            case 103: // 'g'
                color = -14513374;
                break;

            case 98: // 'b'
                color = Color.BLUE;
                break;

            case 99: // 'c'
                color = Color.CYAN;
                break;

            case 109: // 'm'
                color = Color.MAGENTA;
                break;

            case 121: // 'y'
                color = Color.YELLOW;
                break;

            case 107: // 'k'
                color = Color.BLACK;
                break;

            case 119: // 'w'
                color = Color.WHITE;
                break;

            case 120: // 'x'
            case 111: // 'o'
            case 43: // '+'
            case 42: // '*'
                // c is one of the four outer case labels here, so it always becomes the marker.
                char c = s.charAt(j);

                switch (c) {
                case 120: // 'x'
                case 111: // 'o'
                case 43: // '+'
                case 42: // '*'
                    marker = c;
                    break;

                default:
                    break;
                }
                break;
            }
            j++;
        }
    }

    /**
     * The arrays are kept by reference, so later changes to them show up in this series.
     */
    final void setData(double xs[], double ys[]) {
        this.xs = xs;
        this.ys = ys;
        minX = GraphPlotter.maxOf(xs);
        maxX = GraphPlotter.minOf(xs);
        minY = GraphPlotter.maxOf(ys);
        maxY = GraphPlotter.minOf(ys);
    }

    /**
     * The chosen color is written to plot.currentColor as well as returned.
     */
    final int resolveColor() {
        if (GraphPlotter.monochrome)
            plot.currentColor = Color.BLACK;
        else
            plot.currentColor = color;
        return plot.currentColor;
    }

    final TextView buildLegend() {
        String styles[] = {
                "_______  ", "_______  ", "__ __ __  ", ". . . . . . . ", "__ . __ .  ", "__ . __ .  ", "__ . __ .  ", "__ . __ .  ", "__ . __ .  ", "__ . __ .  "
        };
        String palette[] = {
                "red", "red", "blue", "green", "yellow", "magenta", "black", "blue", "blue"
        };

        // As a side effect, the shared point and curve paints are set here, so after the call they
        // hold this series' drawing color.
        if (GraphPlotter.monochrome) {
            plot.currentColor = Color.BLACK;
            GraphPlotter.paint.setColor(Color.BLACK);
            GraphPlotter.curvePaint.setColor(Color.BLACK);
        } else {
            plot.currentColor = color;
            GraphPlotter.paint.setColor(color);
            GraphPlotter.curvePaint.setColor(color);
        }

        TextView view;

        if (marker == ' ') {
            view = new TextView(plotc.instance);
            view.setText(label);

            // The table stores the series' own color even in monochrome mode, while the text view
            // shows black. Two series with the same label text use the same key. Only this branch
            // advances GraphPlotter.sequence.
            plotc.settingsTable.put(label, Integer.valueOf(color));
            GraphPlotter.sequence++;
            view.setTextColor(plot.currentColor);
        } else {
            view = new TextView(plotc.instance);

            view.setText(new StringBuilder().append(marker).append(" ").append(marker).append(" ").append(marker).append(" ").append(marker).append(" ").toString());

            // The key is built the same way as getLabel's four-marker text.
            StringBuilder keyBuilder = new StringBuilder();

            keyBuilder.append(marker);
            keyBuilder.append(" ");

            keyBuilder.append(marker);
            keyBuilder.append(" ");

            keyBuilder.append(marker);
            keyBuilder.append(" ");

            keyBuilder.append(marker);
            keyBuilder.append(" ");

            String key = keyBuilder.toString();

            plotc.settingsTable.put(key, Integer.valueOf(color));
            view.setTextColor(plot.currentColor);
        }
        return view;
    }
}
