/*
 * Base class for dialogs that pick an integer from minValue to maxValue with a SeekBar. The bar's
 * progress is stored as the value minus minValue. The title shows the titleRes text and the
 * current value, marked as the default when the value equals defaultValue. OK is handled by
 * SeekBarOkListener and bar movement by SeekBarProgressListener; subclasses implement applyValue
 * to use the chosen number.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrivia.R;

public abstract class SeekBarDialog extends AlertDialog
{
	/**
	 * Both views are public so the listener classes can update the title and read the bar
	 * position.
	 */
	public TextView valueView;
	public SeekBar seekBar;

	/**
	 * This is the starting value shown when the dialog opens; it is read only in onCreate.
	 */
	private int value;
	public int defaultValue;
	/**
	 * The range defaults to 8 through 36. onCreate reads minValue, defaultValue and titleRes, so
	 * changes to them must be made before the dialog is created.
	 */
	public int minValue =8;
	private int maxValue = 36;
	public int titleRes;

	public SeekBarDialog(final Context context, final int value)
	{
		super(context);
		this.value = value;

		this.defaultValue = 30;
		this.titleRes = R.string.font_size;

		this.setButton(
			DialogInterface.BUTTON_POSITIVE, context.getText(R.string.ok),
			new SeekBarOkListener(this));

		this.setButton(
			DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel),
			(DialogInterface.OnClickListener) null);
	}

	protected abstract void applyValue(int value);

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		//Construct the titlebar
		final LayoutInflater inflater = LayoutInflater.from(this.getContext());
		final String title = this.getContext().getString(this.titleRes);
		final View titlebarLayout = inflater.inflate(R.layout.dialog_title, null);
		this.valueView = (TextView) titlebarLayout.findViewById(R.id.name);
		// For example, with value 30 and defaultValue 30, the title reads the titleRes text, then
		// ": 30 (", the default_value text, and ")".
		this.valueView.setText(
			title + ": " +
				(this.value == this.defaultValue ?
					this.value + " (" + this.getContext().getString(R.string.default_value) + ")"
					: Integer.toString(this.value)));
		this.setCustomTitle(titlebarLayout);

		//Construct the seek bar
		final View seekView = inflater.inflate(R.layout.seek, null, false);
		this.setView(seekView);
		((TextView) seekView.findViewById(R.id.min)).setText(Integer.toString(this.minValue));
		((TextView) seekView.findViewById(R.id.max)).setText(Integer.toString(this.maxValue));
		this.seekBar = (SeekBar) seekView.findViewById(R.id.seek);
		// The bar runs from 0 to maxValue - minValue; with 8 to 36 that is 0 to 28, so a value of
		// 12 sets the progress to 4.
		this.seekBar.setMax(this.maxValue - this.minValue);
		this.seekBar.setProgress(this.value - this.minValue);
		this.seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));

		// Called after setCustomTitle and setView so that AlertDialog includes both views.
		super.onCreate(savedInstanceState);
		return;
	}
}
