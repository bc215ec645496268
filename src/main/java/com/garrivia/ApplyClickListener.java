/*
 * Copies the settings dialog's controls into the shared static state of plotc and GraphPlotter
 * when the positive button is pressed, then redraws the plot. Each spinner is read by its selected
 * position, and that position indexes the array passed in by SettingsDialog, so every array must
 * match its spinner entry for entry. Titles, colors and sizes are stored unconditionally. The Y
 * range is stored only when both fields parse and pass the range check. A non-empty legend text is
 * then shown in a popup.
 */
package com.garrivia;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

final class ApplyClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsDialog owner;
    /**
     * Per-curve checkboxes from the dialog. They are stored as plotc.checkBoxes, where
     * SettingsDialog reads their checked state the next time it opens.
     */
    private final CheckBox boxes[];
    private final EditText xTitle;
    private final EditText yTitle;
    private final Spinner colorSpinner;
    /**
     * colorValues[i] is the title color for colorSpinner entry i, and colorFlags[i] is the
     * monochrome flag for curveColorSpinner entry i.
     */
    private final int colorValues[];
    private final boolean colorFlags[];
    private final Spinner curveColorSpinner;
    private final String lineWidths[];
    private final Spinner lineWidthSpinner;
    private final String markWidths[];
    private final Spinner markWidthSpinner;
    private final String fontSizes[];
    private final Spinner fontSizeSpinner;
    private final String axisSizes[];
    private final Spinner axisSizeSpinner;
    private final EditText minYEdit;
    private final EditText maxYEdit;

    ApplyClickListener(SettingsDialog dialog, CheckBox boxes[], EditText xTitle, EditText yTitle, Spinner colorSpinner, int colorValues[], boolean colorFlags[], Spinner curveColorSpinner, String lineWidths[], Spinner lineWidthSpinner, String markWidths[], 
            Spinner markWidthSpinner, String fontSizes[], Spinner fontSizeSpinner, String axisSizes[], Spinner axisSizeSpinner, EditText minYEdit, EditText maxYEdit) {
        owner = dialog;
        this.boxes = boxes;
        this.xTitle = xTitle;
        this.yTitle = yTitle;
        this.colorSpinner = colorSpinner;
        this.colorValues = colorValues;
        this.colorFlags = colorFlags;
        this.curveColorSpinner = curveColorSpinner;
        this.lineWidths = lineWidths;
        this.lineWidthSpinner = lineWidthSpinner;
        this.markWidths = markWidths;
        this.markWidthSpinner = markWidthSpinner;
        this.fontSizes = fontSizes;
        this.fontSizeSpinner = fontSizeSpinner;
        this.axisSizes = axisSizes;
        this.axisSizeSpinner = axisSizeSpinner;
        this.minYEdit = minYEdit;
        this.maxYEdit = maxYEdit;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        plotc.checkBoxes = boxes;

        String xTitleText = GraphPlotter.toSuperscript(xTitle.getText().toString());
        String yTitleText = GraphPlotter.toSuperscript(yTitle.getText().toString());

        // An empty title is stored as null, which SettingsDialog treats as no saved title, leaving
        // only the hint in the field.
        if (xTitleText.length() > 0) {
            plotc.lastInput = xTitleText;
        } else {
            plotc.lastInput = null;
        }
        if (yTitleText.length() > 0) {
            plotc.lastInputY = yTitleText;
        } else {
            plotc.lastInputY = null;
        }

        String selectedColor = colorSpinner.getSelectedItem().toString();
        int colorIndex = colorSpinner.getSelectedItemPosition();

        // Example: with the dialog's three entries, position 1 picks the blue palette value.
        GraphPlotter.titleColor = colorValues[colorIndex];
        int curveColorIndex = curveColorSpinner.getSelectedItemPosition();

        GraphPlotter.monochrome = colorFlags[curveColorIndex];
        String lineWidthText = lineWidths[lineWidthSpinner.getSelectedItemPosition()];

        // The width is parsed as a double because the list holds fractional widths such as "1.5".
        // The other size lists hold whole numbers for Integer.parseInt.
        GraphPlotter.strokeWidthDp = Double.parseDouble(lineWidthText);

        String markWidthText = markWidths[markWidthSpinner.getSelectedItemPosition()];

        GraphPlotter.pointSize = Integer.parseInt(markWidthText);

        String fontSizeText = fontSizes[fontSizeSpinner.getSelectedItemPosition()];

        plotc.buttonTextSize = Integer.parseInt(fontSizeText);

        String axisSizeText = axisSizes[axisSizeSpinner.getSelectedItemPosition()];

        plotc.gridSize = Integer.parseInt(axisSizeText);

        String minText = minYEdit.getText().toString();
        String maxText = maxYEdit.getText().toString();

        // Example: min "-2" and max "5" are stored if 5 also exceeds GraphPlotter.yMinCopy, while
        // min "3" with max "1" is ignored. Text that does not parse, such as an empty field,
        // throws and keeps the previous limits.
        try {
            double minValue = Double.parseDouble(minText);
            double maxValue = Double.parseDouble(maxText);

            if ((maxValue > minValue) && (maxValue > GraphPlotter.yMinCopy)) {
                GraphPlotter.yMinSnapshot = minValue;
                GraphPlotter.yMaxSnapshot = maxValue;
            }
        } catch (Exception ex) {
        }

        // The legend is rebuilt only after every setting above is stored. A failing redraw is
        // swallowed, so the popup step below still runs.
        plotc.pendingText = GraphPlotter.buildSeriesLegend();
        PlotFunction.busy = true;
        try {
            PlotFunction.redraw();
        } catch (Exception ex) {
        }
        // equals is called on pendingText, so buildSeriesLegend must not return null.
        if (!plotc.pendingText.equals("")) {
            plotc.instance.showPopup(plotc.pendingText, plotc.primaryButton);
            return;
        } else {
            return;
        }
    }
}
