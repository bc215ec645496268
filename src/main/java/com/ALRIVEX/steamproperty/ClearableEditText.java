/*
 * Compound input widget that inflates an EditText and a button into this RelativeLayout and keeps
 * a stored value beside the live text. Every constructor calls init, so the child views and their
 * three listeners exist before any other method runs. setText writes the text only while block is
 * false and, when asked, also records it as the stored value. The click handler puts that stored
 * value back once the field is empty.
 */
package com.ALRIVEX.steamproperty;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.garrivia.R;

public class ClearableEditText extends RelativeLayout {

	EditText editText;
	Button clearButton;
	/**
	 * Stored value that the clear button restores on empty text; null until setValue or setText(s,
	 * true) assigns it.
	 */
	String value;

	int paddingRight;
	int paddingLeft;
	int paddingTop;
	int paddingBottom;

	LayoutInflater inflater = null;
	/**
	 * While true, setText ignores every call, so neither the text nor the stored value changes;
	 * setBlock is its only setter here.
	 */
	boolean block = false;

	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// Passing this with attachToRoot true makes the inflated views children of this layout,
		// which the findViewById calls below rely on.
		inflater.inflate(R.layout.clearable_edit_text, this, true);

		editText = (EditText) findViewById(R.id.clearable_edit);
		clearButton = (Button) findViewById(R.id.clearable_button_clear);

		clearButton.setBackgroundResource(R.drawable.image_clear);

		// The button starts hidden; no method in this class makes it visible again.
		clearButton.setVisibility(View.INVISIBLE);

		// The EditText's paddings are captured right after inflation, before any listener is
		// registered.
		paddingRight = editText.getPaddingRight();
		paddingLeft = editText.getPaddingLeft();
		paddingTop = editText.getPaddingTop();
		paddingBottom = editText.getPaddingBottom();

		clearButton.setOnClickListener(new ClearButtonListener(this));
		editText.addTextChangedListener(new ClearButtonWatcher(this));
		editText.setOnFocusChangeListener(new ClearButtonFocusListener(this));

	}

	public final void setText(String s, boolean storeText) {
		Log.v("setText", "" + getId());
		 Log.v("ClearEditText", "setText - block= " + block);

		if (!block) {
			editText.setText(s);
			 Log.v("ClearEditText", "setText = " + s);

			if (storeText) {
				setValue(s);
			}
		}
	}

	public Editable getText() {
		Editable result = editText.getText();

		Log.v("getText", "" + getId());
		Log.v("getText", String.valueOf(result));
		return result;
	}

	public String getValue() {
		return this.value;

	}

	public void setBlock(boolean blcok) {
		this.block = blcok;
		Log.v("ClearEditText", "block = " + block);
	}

	public void setInputType(int mode) {
		editText.setInputType(mode);
	}

	public void setValue(String value) {
		Log.v("ClearEditText", "setValue = " + value);
		this.value = value;
	}

}
