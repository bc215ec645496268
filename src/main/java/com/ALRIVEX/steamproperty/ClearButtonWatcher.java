/*
 * Updates a ClearableEditText's side button and padding on every text change: hidden when its
 * inner field has no focus, otherwise shown with the image_clear background if text is present and
 * image_load if the field is empty.
 */
package com.ALRIVEX.steamproperty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garrivia.R;

final class ClearButtonWatcher implements TextWatcher {
	final ClearableEditText editText;
	
	ClearButtonWatcher(ClearableEditText editText) {
		this.editText = editText;
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

			if (!editText.editText.hasFocus()) {
				editText.clearButton.setVisibility(View.INVISIBLE);
				// Without focus the right padding is set to paddingLeft instead of paddingRight.
				editText.editText.setPadding(editText.paddingLeft, editText.paddingTop,
						editText.paddingLeft, editText.paddingBottom);
				
			} else if (editText.editText.getText().length() > 0) {
				editText.clearButton.setBackgroundResource(R.drawable.image_clear);
				editText.clearButton.setVisibility(View.VISIBLE);
				editText.editText.setPadding(editText.paddingLeft, editText.paddingTop,
						editText.paddingRight, editText.paddingBottom);
				
			} else {
				editText.clearButton.setBackgroundResource(R.drawable.image_load);
				editText.clearButton.setVisibility(View.VISIBLE);
				editText.editText.setPadding(editText.paddingLeft, editText.paddingTop,
						editText.paddingRight, editText.paddingBottom);
		}
	}

	/**
	 * Only onTextChanged acts; the before and after callbacks are left empty.
	 */
	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

}
