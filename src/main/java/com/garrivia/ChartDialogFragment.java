/*
 * Builds a scrollable dialog that lists every curve in GraphPlotter.curves, each with its legend
 * label and an editable text field. Each field is pre-filled from plotc.cacheTable, keyed by the
 * label's text, so earlier entries reappear when the dialog opens again. The label and field
 * arrays are handed to ChartPositiveListener, which reads them back by index when the positive
 * button is pressed. The negative button only cancels. Building the dialog also sets
 * GraphPlotter.legendMode to 1 and sets the shared paints to each curve's colour, or to black in
 * monochrome mode.
 */
package com.garrivia;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


public final class ChartDialogFragment extends
		android.support.v4.app.DialogFragment {
	@Override
	public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(plotc.context);
		builder.setTitle(FittingToolHelp.graphLegend[LayoutHelper.languageIndex]);
		// Row i of both arrays belongs to curve i, so the positive listener can pair field i with
		// label i.
		TextView mText2[] = new TextView[10];
		EditText mEdit[] = new EditText[10];
		LinearLayout layout = new LinearLayout(plotc.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setScrollContainer(true);
		layout.setVerticalScrollBarEnabled(true);
		ScrollView scrollView = new ScrollView(plotc.context);

		GraphPlotter.legendMode = 1;

		for (int i = 0; i < GraphPlotter.curves.size(); i++) {
			PlotSeries plot = (PlotSeries) GraphPlotter.curves.elementAt(i);
			LinearLayout mLinear = new LinearLayout(plotc.instance);
			mLinear.setOrientation(LinearLayout.HORIZONTAL);

			mText2[i] = plot.buildLegend();
			mLinear.addView(mText2[i]);

			String[] strings3 = { "_______  ", "_______  ", "__ __ __  ",
					". . . . . . . ", "__ . __ .  ", "__ . __ .  " };
			String[] colorStrings = { "red", "red", "blue", "green", "yellow",
					"magenta" };
			// In monochrome mode the curve's own colour is overwritten with black, not only the
			// paints.
			if (GraphPlotter.monochrome) {
				plot.color = Color.BLACK;
				GraphPlotter.paint.setColor(Color.BLACK);
				GraphPlotter.curvePaint.setColor(Color.BLACK);
			} else {
				plot.color = plot.color;
				GraphPlotter.paint.setColor(plot.color);
				GraphPlotter.curvePaint.setColor(plot.color);
			}
			mEdit[i] = new EditText(plotc.instance);
			String cache = (String) plotc.cacheTable.get(mText2[i].getText().toString());
			mEdit[i].setText(cache);
			mLinear.addView(mEdit[i]);
			layout.addView(mLinear);
		}

		scrollView.addView(layout);
		builder.setView(scrollView);
		builder.setPositiveButton(
				FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex],
				new ChartPositiveListener(this,mEdit,mText2));
		builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex],
				new ChartCancelListener(this));
		return builder.create();
	}
}
