package com.selrelor.fm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Base of the steam screens: setupUI makes a touch on anything but a text field hide the keyboard.
 */
public class BaseActivity extends Activity {

	public void setupUI(View view) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new HideKeyboardTouchListener(this));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				setupUI(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
