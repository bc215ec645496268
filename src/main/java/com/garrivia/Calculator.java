package com.garrivia;

import android.app.Activity;
import android.widget.EditText;

/**
 * The keypad's input state for a tool screen: the focused field (set by CalculatorFragment on
 * each key), its text and cursor before the key, the text to insert, the text after it.
 * Each key reads the field, works out what to insert, applies it and places the cursor.
 */
public final class Calculator {
	final Activity activity;
	EditText editText;
	String text = "";
	String newText = "";
	String displayText = "";
	int cursor;
	boolean fresh;

	public Calculator(Activity activity) {
		this.activity = activity;
	}

	String getText() {
		return editText.getText().toString();
	}

	int getLength() {
		return editText.getText().length();
	}

	int getCursor() {
		return Math.max(0, editText.getSelectionStart());
	}

	void setCursor(int position) {
		editText.setSelection(Math.max(0, Math.min(position, getLength())));
	}

	boolean isReadOnly() {
		return !editText.isEnabled();
	}

	String insertFunction(String function, String text, int cursor) {
		return function;
	}

	String insertOperator(String operator, String text, int cursor) {
		return operator;
	}

	String insertDigit(String digit, String text, int cursor) {
		return digit;
	}

	String insertToken(String token, String text, int cursor) {
		return token;
	}

	String multiplySign() {
		return "*";
	}

	/** The number that a separator typed where no number stands starts with. */
	String currentNumber() {
		return "0";
	}

	/** The separator of the comma key. */
	String getVariableName(String text, int cursor) {
		return ",";
	}

	/** The separator of the semicolon key. */
	String getPreviousVariableName(String text, int cursor) {
		return ";";
	}

	/** Puts the insertion into the field at the cursor, over a selection if there is one. */
	void applyInput(String insertion, String text, int cursor) {
		int end = Math.max(cursor, editText.getSelectionEnd());
		editText.getText().replace(cursor, Math.min(end, getLength()), insertion);
	}

	/** The cursor after the key: behind what the key inserted. */
	int computeCursor(String before, String after, String insertion, int cursor, boolean fresh) {
		return cursor + after.length() - before.length();
	}

	static char charBefore(String text, int cursor) {
		return cursor > 0 && cursor <= text.length() ? text.charAt(cursor - 1) : '\0';
	}

	static char charTwoBefore(String text, int cursor) {
		return cursor > 1 && cursor <= text.length() ? text.charAt(cursor - 2) : '\0';
	}

	static char charAfter(String text, int cursor) {
		return cursor >= 0 && cursor < text.length() ? text.charAt(cursor) : '\0';
	}

	/** The part of the current term before the cursor, back to the last operator or separator. */
	static String textBefore(String text, int cursor) {
		int start = cursor;
		while (start > 0 && "+-*/(),;=[] ".indexOf(text.charAt(start - 1)) < 0
				|| start > 1 && text.charAt(start - 1) == '-' && text.charAt(start - 2) == 'E') {
			start--;
		}
		return text.substring(start, cursor);
	}

	/** Index of the operator before the spaces in front of the cursor, or -1. */
	static int findOperatorIndex(int cursor, String text) {
		int i = Math.min(cursor, text.length()) - 1;
		if (i < 0 || text.charAt(i) != ' ') {
			return -1;
		}
		while (i >= 0 && text.charAt(i) == ' ') {
			i--;
		}
		return i >= 0 && "+-*/^=".indexOf(text.charAt(i)) >= 0 ? i : -1;
	}

	static String wrapVariable(String separator, String text, int cursor) {
		return separator;
	}

	/** An exponent mark goes only into a number that has none yet. */
	static String insertExponent(String insertion, String text, int cursor) {
		return textBefore(text, cursor).contains("E") ? "" : insertion;
	}
}
