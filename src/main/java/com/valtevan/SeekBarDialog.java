package com.valtevan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrivia.R;

/**
 * Dialog with a seek bar from min to max (a value outside falls back to the default) that shows
 * the value as it moves and hands it on when OK is pressed.
 */
abstract class SeekBarDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {
    private final int min;
    private final SeekBar seekBar;
    private final TextView valueView;
    private final LinearLayout layout;

    SeekBarDialog(Context context, int titleRes, int min, int max, int value, int defaultValue) {
        super(context);
        this.min = min;
        setTitle(titleRes);
        if (value < min || value > max)
            value = defaultValue;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        valueView = new TextView(context);
        valueView.setText(String.valueOf(value));
        seekBar = new SeekBar(context);
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(valueView);
        layout.addView(seekBar);
        setButton(BUTTON_POSITIVE, context.getText(R.string.ok), (d, w) -> onValueSelected(seekBar.getProgress() + this.min));
        setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), (OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setView(layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        valueView.setText(String.valueOf(progress + min));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    protected abstract void onValueSelected(int value);
}
