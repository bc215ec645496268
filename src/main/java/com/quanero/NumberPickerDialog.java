package com.quanero;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.garrivia.R;

/**
 * Dialog with a number picker (sizes 8 to 40) that hands the picked number on when OK is
 * pressed.
 */
abstract class NumberPickerDialog extends AlertDialog {
    private final NumberPicker picker;

    NumberPickerDialog(Context context, int defaultValue) {
        super(context);
        picker = new NumberPicker(context);
        picker.setMinValue(8);
        picker.setMaxValue(40);
        picker.setValue(Math.max(8, Math.min(40, defaultValue)));
        setButton(BUTTON_POSITIVE, context.getText(R.string.ok), (d, w) -> onFontSizeSelected(picker.getValue()));
        setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), (OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setView(picker);
        super.onCreate(savedInstanceState);
    }

    protected abstract void onFontSizeSelected(int value);
}
