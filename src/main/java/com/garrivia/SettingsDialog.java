/*
 * Builds the plot-settings dialog as a scrolling vertical list. It holds title fields, spinners
 * for title color, font size, axis title size, curve coloring, line width and marker width, Grid
 * and Axis checkboxes, Y-range fields and one checkbox per plotted curve. Each control starts from
 * the current static state in plotc and GraphPlotter. Grid and Axis write their state immediately
 * through their listeners. Everything else is written only by ApplyClickListener on the positive
 * button, which uses the same label and value arrays built here.
 */
package com.garrivia;

import app.theme.ColorPaletteView;
import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

public final class SettingsDialog extends android.support.v4.app.DialogFragment {
    final GraphPlotter plot;

    public SettingsDialog(GraphPlotter instance) {
        plot = instance;
    }

    /**
     * Each call builds a fresh view tree, so every opening shows the state current at that moment.
     */
    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // Views are created with plotc.context or plotc.instance, so both must be set before the
        // dialog is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(plotc.context);

        builder.setTitle(getString(R.string.preferenze));

        LinearLayout dialogLayout = new LinearLayout(plotc.context);

        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setScrollContainer(true);
        dialogLayout.setVerticalScrollBarEnabled(true);

        ScrollView scrollView = new ScrollView(plotc.context);

        EditText edit = new EditText(plotc.context);

        edit.setHint(getString(R.string.xtitle));
        // A null or empty saved title leaves only the hint visible.
        if ((plotc.lastInput != null) && (plotc.lastInput.length() > 0)) {
            edit.setText(plotc.lastInput);
        }
        edit.setInputType(InputType.TYPE_CLASS_TEXT);
        // The watcher does not copy the text. The field is read when Apply is pressed.
        edit.addTextChangedListener(new XTitleWatcher(this, edit));
        dialogLayout.addView(edit);

        EditText editY = new EditText(plotc.context);

        editY.setHint(getString(R.string.ytitle));
        if ((plotc.lastInputY != null) && (plotc.lastInputY.length() > 0)) {
            editY.setText(plotc.lastInputY);
        }
        editY.setInputType(InputType.TYPE_CLASS_TEXT);
        editY.addTextChangedListener(new YTitleWatcher(this, editY));
        dialogLayout.addView(editY);

        dialogLayout.addView(GraphPlotter.createDividerView());

        LinearLayout headerLayout = new LinearLayout(plotc.instance);

        headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(plotc.instance);

        textView.setText(getString(R.string.titlecolor) + ": ");
        headerLayout.addView(textView);

        // colorLabels and colorValues are parallel. ApplyClickListener uses the spinner position
        // as the index into colorValues, so both must keep the same length and order.
        String[] colorLabels = new String[3];

        colorLabels[0] = getString(R.string.black);
        colorLabels[1] = getString(R.string.blue);
        colorLabels[2] = getString(R.string.red);

        int[] colorValues = new int[3];

        colorValues[0] = ColorPaletteView.instance.black;
        colorValues[1] = ColorPaletteView.instance.blue;
        colorValues[2] = ColorPaletteView.instance.red;

        Spinner spinner = new Spinner(plotc.instance);
        ArrayAdapter colorAdapter = new ArrayAdapter(plotc.instance, android.R.layout.simple_spinner_item, colorLabels);

        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(colorAdapter);

        int selectedColorIndex = 0;

        // Selection is matched against the Color constants, not the palette values stored in
        // colorValues. A titleColor equal to none of the three constants leaves index 0, black,
        // selected.
        switch (GraphPlotter.titleColor) {
        case Color.BLACK:
            selectedColorIndex = 0;
            break;
        case Color.RED:
            selectedColorIndex = 2;
            break;
        case Color.BLUE:
            selectedColorIndex = 1;
            break;
        }

        spinner.setSelection(selectedColorIndex);
        headerLayout.addView(spinner);
        dialogLayout.addView(headerLayout);

        LinearLayout linearLayoutFont = new LinearLayout(plotc.instance);

        linearLayoutFont.setOrientation(LinearLayout.HORIZONTAL);

        TextView textViewFont = new TextView(plotc.instance);

        textViewFont.setText(getString(R.string.font_size) + ": ");
        linearLayoutFont.addView(textViewFont);

        // These strings are both the spinner labels and the values ApplyClickListener parses with
        // Integer.parseInt, so each must be a valid integer.
        String[] fontSizes = new String[5];

        fontSizes[0] = "11";
        fontSizes[1] = "12";
        fontSizes[2] = "13";
        fontSizes[3] = "14";
        fontSizes[4] = "15";

        Spinner spinnerFont = new Spinner(plotc.instance);
        ArrayAdapter fontAdapter = new ArrayAdapter(plotc.instance, android.R.layout.simple_spinner_item, fontSizes);

        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFont.setAdapter(fontAdapter);

        // an unlisted value keeps the index selected above
        int fontSelectedIndex = selectedColorIndex;

        if (plotc.buttonTextSize == 11) {
            fontSelectedIndex = 0;
        } else if (plotc.buttonTextSize == 12) {
            fontSelectedIndex = 1;
        } else if (plotc.buttonTextSize == 13) {
            fontSelectedIndex = 2;
        } else if (plotc.buttonTextSize == 14) {
            fontSelectedIndex = 3;
        } else if (plotc.buttonTextSize == 15) {
            fontSelectedIndex = 4;
        }

        spinnerFont.setSelection(fontSelectedIndex);
        linearLayoutFont.addView(spinnerFont);
        dialogLayout.addView(linearLayoutFont);

        LinearLayout linearLayoutAxis = new LinearLayout(plotc.instance);

        linearLayoutAxis.setOrientation(LinearLayout.HORIZONTAL);

        TextView textViewAxis = new TextView(plotc.instance);

        textViewAxis.setText(getString(R.string.axis_titles_size) + ": ");
        linearLayoutAxis.addView(textViewAxis);

        // Same rule as the font list: each label is parsed back as the integer stored in
        // plotc.gridSize.
        String[] axisSizes = new String[5];

        axisSizes[0] = "12";
        axisSizes[1] = "13";
        axisSizes[2] = "14";
        axisSizes[3] = "16";
        axisSizes[4] = "18";

        Spinner spinnerAxis = new Spinner(plotc.instance);
        ArrayAdapter axisAdapter = new ArrayAdapter(plotc.instance, android.R.layout.simple_spinner_item, axisSizes);

        axisAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAxis.setAdapter(axisAdapter);

        // Example: gridSize 15 with buttonTextSize 13 matches no branch, so index 2 stays and the
        // spinner shows "14".
        int axisSelectedIndex = fontSelectedIndex;

        if (plotc.gridSize == 12) {
            axisSelectedIndex = 0;
        } else if (plotc.gridSize == 13) {
            axisSelectedIndex = 1;
        } else if (plotc.gridSize == 14) {
            axisSelectedIndex = 2;
        } else if (plotc.gridSize == 16) {
            axisSelectedIndex = 3;
        } else if (plotc.gridSize == 18) {
            axisSelectedIndex = 4;
        }

        spinnerAxis.setSelection(axisSelectedIndex);
        linearLayoutAxis.addView(spinnerAxis);
        dialogLayout.addView(linearLayoutAxis);

        LinearLayout linearLayoutCurves = new LinearLayout(plotc.instance);

        linearLayoutCurves.setOrientation(LinearLayout.HORIZONTAL);

        TextView textViewCurves = new TextView(plotc.instance);

        textViewCurves.setText(getString(R.string.curvescolor));
        linearLayoutCurves.addView(textViewCurves);

        String[] monochromeLabels = new String[2];

        monochromeLabels[0] = getString(R.string.black);
        monochromeLabels[1] = getString(R.string.color);

        // monochromeValues[i] is the GraphPlotter.monochrome value for spinner entry i. Entry 0,
        // black, turns monochrome on.
        boolean[] monochromeValues = new boolean[2];

        monochromeValues[0] = true;
        monochromeValues[1] = false;

        Spinner spinnerCurves = new Spinner(plotc.instance);
        ArrayAdapter curvesAdapter = new ArrayAdapter(plotc.instance, android.R.layout.simple_spinner_item, monochromeLabels);

        curvesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCurves.setAdapter(curvesAdapter);

        int curvesSelectedIndex = 0;

        if (GraphPlotter.monochrome) {
            curvesSelectedIndex = 0;
        } else {
            curvesSelectedIndex = 1;
        }

        spinnerCurves.setSelection(curvesSelectedIndex);
        linearLayoutCurves.addView(spinnerCurves);
        dialogLayout.addView(linearLayoutCurves);

        LinearLayout widthLayout = new LinearLayout(plotc.instance);

        widthLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView widthTextView = new TextView(plotc.instance);

        widthTextView.setText(getString(R.string.linewidth));
        widthLayout.addView(widthTextView);

        // The labels double as values. ApplyClickListener parses them with Double.parseDouble, and
        // the results compare exactly equal to the literals below when the dialog reopens.
        String[] lineWidthLabels = new String[5];

        lineWidthLabels[0] = "1";
        lineWidthLabels[1] = "1.5";
        lineWidthLabels[2] = "2";
        lineWidthLabels[3] = "2.5";
        lineWidthLabels[4] = "3";

        Spinner widthSpinner = new Spinner(plotc.instance);
        ArrayAdapter widthAdapter = new ArrayAdapter(plotc.instance, android.R.layout.simple_spinner_item, lineWidthLabels);

        widthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        widthSpinner.setAdapter(widthAdapter);

        // An unlisted width keeps the curve-coloring index. Example: strokeWidthDp 1.25 in color
        // mode selects index 1, showing "1.5".
        int widthSelectedIndex = curvesSelectedIndex;

        if (GraphPlotter.strokeWidthDp == 1.0D) {
            widthSelectedIndex = 0;
        } else if (GraphPlotter.strokeWidthDp == 1.5D) {
            widthSelectedIndex = 1;
        } else if (GraphPlotter.strokeWidthDp == 2.0D) {
            widthSelectedIndex = 2;
        } else if (GraphPlotter.strokeWidthDp == 2.5D) {
            widthSelectedIndex = 3;
        } else if (GraphPlotter.strokeWidthDp == 3.0D) {
            widthSelectedIndex = 4;
        }

        widthSpinner.setSelection(widthSelectedIndex);
        widthLayout.addView(widthSpinner);
        dialogLayout.addView(widthLayout);

        LinearLayout pointLayout = new LinearLayout(plotc.instance);

        pointLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView pointTextView = new TextView(plotc.instance);

        pointTextView.setText(getString(R.string.markwidth));
        pointLayout.addView(pointTextView);

        // These labels are parsed with Integer.parseInt into GraphPlotter.pointSize, so they must
        // stay whole numbers.
        String[] pointSizeLabels = new String[5];

        pointSizeLabels[0] = "3";
        pointSizeLabels[1] = "4";
        pointSizeLabels[2] = "5";
        pointSizeLabels[3] = "6";
        pointSizeLabels[4] = "7";

        Spinner pointSpinner = new Spinner(plotc.instance);
        ArrayAdapter pointAdapter = new ArrayAdapter(plotc.instance, android.R.layout.simple_spinner_item, pointSizeLabels);

        pointAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pointSpinner.setAdapter(pointAdapter);

        // An unlisted point size keeps the line-width index.
        int pointSelectedIndex = widthSelectedIndex;

        if (GraphPlotter.pointSize == 3) {
            pointSelectedIndex = 0;
        } else if (GraphPlotter.pointSize == 4) {
            pointSelectedIndex = 1;
        } else if (GraphPlotter.pointSize == 5) {
            pointSelectedIndex = 2;
        } else if (GraphPlotter.pointSize == 6) {
            pointSelectedIndex = 3;
        } else if (GraphPlotter.pointSize == 7) {
            pointSelectedIndex = 4;
        }

        pointSpinner.setSelection(pointSelectedIndex);
        pointLayout.addView(pointSpinner);
        dialogLayout.addView(pointLayout);

        CheckBox checkBox = new CheckBox(plotc.instance);

        checkBox.setText("Grid");
        // The Grid box starts from plotc.locked, and its listener writes changes back at once,
        // without waiting for Apply.
        if (plotc.locked) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        GridCheckListener listener = new GridCheckListener(this);

        checkBox.setOnCheckedChangeListener(listener);
        dialogLayout.addView(checkBox);

        CheckBox axisCheckBox = new CheckBox(plotc.instance);

        axisCheckBox.setText("Axis");
        // The Axis box starts from plotc.enabled and, like Grid, is written back as soon as it is
        // toggled.
        if (plotc.enabled) {
            axisCheckBox.setChecked(true);
        } else {
            axisCheckBox.setChecked(false);
        }

        AxisCheckListener axisListener = new AxisCheckListener(this);

        axisCheckBox.setOnCheckedChangeListener(axisListener);
        dialogLayout.addView(axisCheckBox);

        LinearLayout rangeLayout = new LinearLayout(plotc.instance);
        LinearLayout scaleLayout = new LinearLayout(plotc.instance);

        rangeLayout.setOrientation(LinearLayout.HORIZONTAL);
        scaleLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView minLabel = new TextView(plotc.instance);
        TextView maxLabel = new TextView(plotc.instance);
        EditText minEdit = new EditText(plotc.instance);
        EditText maxEdit = new EditText(plotc.instance);

        // Decimal numbers; the signed flag
        // allows negative limits.
        minEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        maxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        minLabel.setText("Min Y");
        maxLabel.setText("Max Y");

        // Pre-filled with the current limits as formatted by GraphPlotter.numberFormatter. If that
        // text does not parse on Apply, the limits stay as they were.
        minEdit.setText(GraphPlotter.numberFormatter.format(GraphPlotter.yMinSnapshot));
        maxEdit.setText(GraphPlotter.numberFormatter.format(GraphPlotter.yMaxSnapshot));

        rangeLayout.addView(minLabel);
        rangeLayout.addView(minEdit);
        rangeLayout.addView(maxLabel);
        rangeLayout.addView(maxEdit);
        dialogLayout.addView(rangeLayout);
        dialogLayout.addView(GraphPlotter.createDividerView());

        // The curve count must stay at or below 19, the length of legendViews, because both arrays
        // are indexed by curve position. Slots past the curve count stay null.
        TextView[] legendViews = new TextView[19];
        CheckBox[] curveCheckBoxes = new CheckBox[20];

        // Each curve's checkbox is labelled with its legend text. buildLegend also leaves the
        // shared paints set to the last curve's color.
        for (int i = 0; i < GraphPlotter.curves.size(); i++) {
            PlotSeries curve = (PlotSeries) GraphPlotter.curves.elementAt(i);

            legendViews[i] = curve.buildLegend();
            curveCheckBoxes[i] = new CheckBox(plotc.instance);
            curveCheckBoxes[i].setText(legendViews[i].getText());
            // The checked state is copied from the previous dialog's boxes, which
            // ApplyClickListener stored in plotc.checkBoxes. That array therefore needs a non-null
            // entry for every current curve index.
            if (plotc.checkBoxes[i].isChecked()) {
                curveCheckBoxes[i].setChecked(true);
            } else {
                curveCheckBoxes[i].setChecked(false);
            }

            CurveCheckListener curveListener = new CurveCheckListener(this);

            curveCheckBoxes[i].setOnCheckedChangeListener(curveListener);
            dialogLayout.addView(curveCheckBoxes[i]);
        }

        // The whole column goes inside the ScrollView so a long list of controls and curves can
        // scroll.
        scrollView.addView(dialogLayout);
        builder.setView(scrollView);

        // The same label and value arrays used to fill the spinners are passed in, so each
        // selected position maps back to its value.
        ApplyClickListener applyListener = new ApplyClickListener(this, curveCheckBoxes, edit, editY, spinner, colorValues, monochromeValues, spinnerCurves, lineWidthLabels, widthSpinner, pointSizeLabels, pointSpinner, fontSizes, spinnerFont, axisSizes, spinnerAxis, minEdit, maxEdit);
        // Button labels come from per-language arrays indexed by LayoutHelper.languageIndex.
        String applyText = FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex];

        builder.setPositiveButton(applyText, applyListener);

        CancelClickListener2 cancelListener = new CancelClickListener2(this);
        String cancelText = FittingToolHelp.aboutTexts[LayoutHelper.languageIndex];

        builder.setNegativeButton(cancelText, cancelListener);
        // The built AlertDialog is returned to DialogFragment, which shows and dismisses it.
        return builder.create();
    }
}
