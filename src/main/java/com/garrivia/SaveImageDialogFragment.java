/*
 * Shows a dialog that asks for the image format, JPEG or PNG, and whether to include the legend
 * before the chart is saved. The target directory and base file name travel in the fragment
 * arguments. onCreateDialog reads them back into fields that SaveImageListener uses when the
 * positive button is pressed. The legend checkbox starts from plotc.visible and writes changes
 * back to it through LegendCheckListener.
 */
package com.garrivia;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;


public final class SaveImageDialogFragment extends
		android.support.v4.app.DialogFragment {

	File directory;
	String fileName;

	/**
	 * The framework needs a no-argument constructor to re-create the fragment. The arguments
	 * bundle it restores then supplies the directory and name.
	 */
	public SaveImageDialogFragment() {
	}

	public SaveImageDialogFragment(File file, String fileName) {
		// Kept as arguments so that a fragment re-created after a rotation saves to the same place.
		android.os.Bundle args = new android.os.Bundle();
		args.putSerializable("directory", file);
		args.putString("fileName", fileName);
		setArguments(args);
	}

	@Override
	public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
		// The fields are filled here rather than in the constructor, so that they come from the
		// arguments whichever constructor created the fragment.
		directory = (File) getArguments().getSerializable("directory");
		fileName = getArguments().getString("fileName");
		AlertDialog.Builder builder = new AlertDialog.Builder(
				plotc.context);
		builder.setTitle(getString(R.string.select_type));
		LinearLayout layout = new LinearLayout(plotc.context);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView mText = new TextView(plotc.instance);
		mText.setText(getString(R.string.select_type));
		layout.addView(mText);
		// SaveImageListener matches the selected text against png ignoring case, and saves
		// anything else as JPEG.
		String[] s = { "JPEG", "PNG" };

		Spinner mSpinner = new Spinner(plotc.instance);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				plotc.instance,
				android.R.layout.simple_spinner_item, s);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
		layout.addView(mSpinner);
		CheckBox mCheck = new CheckBox(plotc.instance);
		mCheck.setText(getString(R.string.add_lengend));
		mCheck.setChecked(plotc.visible);
		mCheck.setOnCheckedChangeListener(new LegendCheckListener(this));
		layout.addView(mCheck);
		builder.setView(layout);
		builder.setPositiveButton(
				FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex],
				new SaveImageListener(this,mSpinner));
		builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex],
				new SaveCancelListener(this));
		return builder.create();
	}

}
