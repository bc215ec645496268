/*
 * A text field whose soft keyboard is kept hidden while the cursor still works. Every constructor
 * ends in init, which turns off suggestions, enables focus by touch, installs the two cursor
 * listeners and blocks keyboard-on-focus. The hiding is then repeated after each focus change and
 * touch.
 */
package lordera;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class keybless extends EditText {
	/**
	 * Looked up once when the class loads; a null result means the method is unavailable, and init
	 * then hides the keyboard directly instead.
	 */
	private static final Method setShowSoftInputOnFocusMethod = ReflectionHelper.findMethod(EditText.class, "setShowSoftInputOnFocus", boolean.class);

	private View.OnClickListener clickListener = new ClickCursorListener(this);
	private View.OnLongClickListener longClickListener = new LongClickCursorListener(this);

	public keybless(Context context) {
		super(context);
		init();
	}

	public keybless(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public keybless(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		synchronized (this) {
			int inputType = getInputType();
			// OR-ing the flag keeps whatever input type the attributes already set.
			setInputType(inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			setFocusableInTouchMode(true);
		}

		setOnClickListener(clickListener);
		setOnLongClickListener(longClickListener);

		// Keep the soft keyboard from showing on focus; fall back to hiding it manually.
		if (setShowSoftInputOnFocusMethod != null)
			ReflectionHelper.invokeMethod(setShowSoftInputOnFocusMethod, this, Boolean.valueOf(false));
		else
			hideSoftInput();

		// The caret starts after the last character, so typing appends.
		int end = getText().length();
		setSelection(end);
	}

	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding only applies while the input method is serving this field.
		if ((imm != null) && (imm.isActive(this)))
			imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
	}

	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Runs after the default focus handling, so a keyboard brought up by it is dismissed
		// again.
		hideSoftInput();}

	public boolean onTouchEvent(MotionEvent event) {
		boolean response = super.onTouchEvent(event);
		// The touch result from the superclass is kept and returned unchanged.
		hideSoftInput();
		return response;
	}
}
