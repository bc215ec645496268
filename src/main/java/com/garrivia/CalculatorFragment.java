/*
 * Turns taps on an on-screen calculator keypad into edits of the text field the host activity
 * reports as focused, and keeps a few keypad settings in the default shared preferences.
 * onKeyClick first points calc.editText at that field and then dispatches on the view id. Most
 * keys follow one sequence on the shared Calculator object: read the text and cursor, choose the
 * string to insert (an empty string refuses the key), apply it, then recompute and set the cursor.
 * The plus, minus, percent, colon, zero and decimal keys choose that string here from the
 * characters around the cursor, while other digits, functions, brackets and the multiply and
 * divide operators leave the choice to Calculator helpers. onViewCreated sets up the keypad pager,
 * counts starts and restores the angle-mode index, which the toggle key cycles and getTrigModeName
 * reads back.
 */
package com.garrivia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

public final class CalculatorFragment extends android.support.v4.app.Fragment implements View.OnTouchListener {

	/**
	 * Shared editing state: every handler writes text, cursor, newText, displayText and fresh on
	 * this object before calling its methods, and onKeyClick sets its editText to the focused
	 * field before any key runs.
	 */
	Calculator calc;
	View secondaryView = null;
	/**
	 * onTouch compares the touched view against this reference by identity, so while it is null no
	 * touch matches it.
	 */
	View overlayView=null;
	ViewPager keypadPager;
	/**
	 * Assigned in onViewCreated, so it refers to the fragment whose view was created most recently
	 * and stays null until the first view exists.
	 */
	public static CalculatorFragment instance = null;
	public static Boolean cachedFlag = null;
	private android.support.v4.app.FragmentManager fragmentManager;
	Activity hostActivity;
	int pendingCount = 0;
	/**
	 * Position in trigModes. The toggle key advances it, and onViewCreated and getTrigModeName
	 * reload it from the "trigMode" preference.
	 */
	private int trigModeIndex = 0;
	/**
	 * Holds the AngleUnit constants in declaration order, so a stored index selects a constant by
	 * that order.
	 */
	private com.quanero.AngleUnit[] trigModes = com.quanero.AngleUnit.values();
	protected static String historyAuthority = "com.example.HistoryProviderMobileMathsLite";
	private static final String authority = "com.example.HistoryProviderMobileMathsLite";
	public final static Uri historyUri = Uri.parse("content://" + authority
			+ "/history");
	
	/**
	 * Creating this fragment ("Inflating").
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The false argument inflates without attaching to container, because the fragment
		// framework adds the returned view itself.
		return inflater.inflate(R.layout.calculator_fragment, container, false);
	}

	/**
	 * Adds a division sign. insertOperator decides from the text and cursor what to add, so the
	 * "/" written to newText just before it is replaced. An empty result leaves the field
	 * unchanged.
	 */
	private void pressDivide()
	{
		calc.text = calc.getText();
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		calc.newText = "/";
		calc.newText = calc.insertOperator("/", calc.text,
				calc.cursor);
		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}
		// Reading the field again after applyInput gives the edited string. computeCursor receives
		// the old text, the new text, the inserted piece and the old cursor so it can work out
		// where the caret goes.
		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);
		calc.setCursor(calc.cursor);
	}
	/**
	 * Adds a plus sign and replaces an operator that touches the cursor. lastBefore starts as the
	 * character before the cursor; k is the character after it. If either side holds +, -, * or /,
	 * that neighbour is cut out first and the plus is inserted in its place. Otherwise a plus is
	 * inserted only after the characters listed in the second branch. For example, with "3*", the
	 * cursor at 2 and lastBefore '*', the text becomes "3", the cursor becomes 1, and applyInput
	 * then gives "3+".
	 */
	private void pressPlus()
	{
		calc.text = calc.getText();
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		calc.newText = "+";
		String text = calc.text;
		int cursor = calc.cursor;
		char lastBefore = Calculator.charBefore(text, cursor);
		char k = Calculator.charAfter(text, cursor);
		char lastBeforeBefore = Calculator.charTwoBefore(text, cursor);
		// Used as the end index of the substrings below, so it has to equal text.length(). A
		// larger value would throw StringIndexOutOfBoundsException.
		int originalLength = calc.getLength() ; 
		// When findOperatorIndex returns a non-negative index, the character at that index
		// replaces the plain character-before-cursor in every test below.
		int operatorIndex = Calculator.findOperatorIndex(cursor, text);
		if (operatorIndex >= 0) {
			lastBefore = text.charAt(operatorIndex);
		}
		if (lastBefore == '+' || lastBefore == '-' || lastBefore == '*'
				|| lastBefore == '/' || k == '+' || k == '-' || k == '*'
				|| k == '/') {

			// an operator is next to the cursor: remove it so the new sign replaces it
			if (lastBefore == '+' || lastBefore == '-' || lastBefore == '*'
					|| lastBefore == '/') {
				// If the operator being removed follows '(', '^' or '?', newText becomes empty, so
				// the operator is deleted and nothing replaces it. For example, "(-" with the
				// cursor at 2 becomes "(".
				if (lastBeforeBefore == '(' || lastBeforeBefore == '^'
						|| lastBeforeBefore == '?') {
					calc.newText = "";
				}
				String sub1 = text.substring(0, cursor - 1);
				String sub2 = text.substring(cursor, originalLength);
				this.calc.text = sub1 + sub2;
				// The shortened text goes to the field at once, and calc.text and calc.cursor are
				// updated to match, so applyInput and computeCursor below work on the text without
				// the old operator.
				this.calc.editText.setText(this.calc.text);
				this.calc.cursor = cursor -1 ;
			}
				else if (lastBefore != '+' && lastBefore != '-' && lastBefore != '*'	&& lastBefore != '/') {
				if (lastBefore == '(' || lastBefore == '^'
						|| lastBefore == '?') {
					calc.newText = "";
				}
				String sub1 = text.substring(0, cursor);
				String sub2 = text.substring(cursor + 1, originalLength);
			
				this.calc.text = sub1 + sub2;
				this.calc.editText.setText(this.calc.text);
				this.calc.cursor = cursor  ;
			}
		
		} else if (lastBefore == '1' || lastBefore == '2'
				|| lastBefore == '3' || lastBefore == '4'
				|| lastBefore == '5' || lastBefore == '6'
				|| lastBefore == '7' || lastBefore == '8'
				|| lastBefore == '9' || lastBefore == '0'
				|| lastBefore == ')' || lastBefore == ']'
				|| lastBefore == ' ' 
				|| lastBefore == '!' || lastBefore == 'π'
				|| lastBefore == 'x' || lastBefore == 'y'
				|| lastBefore == 'z' || lastBefore == 'i'
				|| lastBefore == 'j') {
			calc.newText = "+";
		} else {
			calc.newText = "";
		}

		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}

		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);

		calc.setCursor(calc.cursor);

	}
	/**
	 * Works like pressPlus with two differences. When '=' or 'E' comes before the cursor, nothing
	 * is removed and the minus is simply inserted, so "2E" with the cursor at 2 becomes "2E-". A
	 * minus is also accepted after more characters than a plus is.
	 */
	private void pressMinus()
	{
		calc.text = calc.getText();
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		calc.newText = "-";
		String text = calc.text;
		int cursor = calc.cursor;
		char lastBefore = Calculator.charBefore(text, cursor);
		char k = Calculator.charAfter(text, cursor);
		char lastBeforeBefore = Calculator.charTwoBefore(text, cursor);
		int originalLength = calc.getLength() ; 
		int operatorIndex = Calculator.findOperatorIndex(cursor, text);
		if (operatorIndex >= 0) {
			lastBefore = text.charAt(operatorIndex);
		}
		if (lastBefore == '-' || lastBefore == '=' || lastBefore == '+'
				|| lastBefore == '*' || lastBefore == '/' || k == '-'
				|| k == '+' || k == '*' || k == '/'|| lastBefore == 'E') {

			if (lastBefore == '=' || lastBefore == 'E'){
				// after '=' or an exponent the sign is simply inserted
			} else {
			
			// an operator is next to the cursor: remove it so the new sign replaces it
			if ((lastBefore == '-' || lastBefore == '+' || lastBefore == '*' || lastBefore == '/' )&& lastBefore != 'E' )  {
				// As in pressPlus, replacing an operator that follows '(', '^' or '?' deletes it
				// without inserting a minus. For example, "(+" with the cursor at 2 becomes "(".
				if (lastBeforeBefore == '(' || lastBeforeBefore == '^'
						|| lastBeforeBefore == '?') {
					calc.newText = "";
				}
				String sub1 = text.substring(0, cursor - 1);
				String sub2 = text.substring(cursor, originalLength);
				this.calc.text = sub1 + sub2;
				this.calc.editText.setText(this.calc.text);
				this.calc.cursor = cursor -1 ;
			}
				else if (lastBefore != '-' &&  lastBefore != '=' && lastBefore != '+'
				&& lastBefore != '*' && lastBefore != '/'&& lastBefore != 'E') {
				if (lastBefore == '(' || lastBefore == '^'
						|| lastBefore == '?') {
					calc.newText = "";
				}
				String sub1 = text.substring(0, cursor);
				String sub2 = text.substring(cursor + 1, originalLength);
			
				this.calc.text = sub1 + sub2;
				this.calc.editText.setText(this.calc.text);
				this.calc.cursor = cursor  ;
			}
			}
		} else if (lastBefore == '1' || lastBefore == '2'
				|| lastBefore == '3' || lastBefore == '4'
				|| lastBefore == '5' || lastBefore == '6'
				|| lastBefore == '7' || lastBefore == '8'
				|| lastBefore == '9' || lastBefore == '0'
				|| lastBefore == ')' || lastBefore == '('
				|| lastBefore == ' ' 
				|| lastBefore == '!' || lastBefore == 'π'
				|| lastBefore == '^' || lastBefore == '?'
				|| lastBefore == 'x' || lastBefore == 'z'
				|| lastBefore == 'i' || lastBefore == 'j'
				|| lastBefore == 'y' || lastBefore == ','
				|| lastBefore == ';' || lastBefore == '['
				|| lastBefore == ']') {
			calc.newText = "-";
		} else {
			calc.newText = "";
		}

		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}

		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);

		calc.setCursor(calc.cursor);
	}
	/**
	 * Adds the multiplication symbol returned by multiplySign(). insertOperator decides what is
	 * actually inserted, and an empty result leaves the field as it was.
	 */
	private void pressMultiply()
	{
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		calc.text = calc.getText();
		calc.newText = calc.insertOperator(calc.multiplySign(), calc.text,
				calc.cursor);
		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}

		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);

		calc.setCursor(calc.cursor);
	}
	/**
	 * Digit key for 7, using the same sequence as the inline cases for 1 to 6. insertDigit decides
	 * what goes in, and an empty answer inserts nothing.
	 */
	private void pressSeven()
	{
		calc.text = calc.getText();
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		calc.newText = "7";
		calc.newText = calc.insertDigit("7", calc.text, calc.cursor);
		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}

		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);

		calc.setCursor(calc.cursor);
	}
	/**
	 * Same sequence as pressSeven, for the digit 8.
	 */
	private void pressEight()
	{
		calc.text = calc.getText();
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		calc.newText = "8";
		calc.newText = calc.insertDigit("8", calc.text, calc.cursor);
		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}

		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);

		calc.setCursor(calc.cursor);
	}
	/**
	 * Same sequence as pressSeven, for the digit 9. It also logs the cursor position before
	 * inserting.
	 */
	private void pressNine()
	{
		calc.text = calc.getText();
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		Log.d("etNum.cursor",Integer.toString(calc.cursor));
		calc.newText = "9";
		calc.newText = calc.insertDigit("9", calc.text, calc.cursor);
		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}

		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);

		calc.setCursor(calc.cursor);
	}
	
	/**
	 * Inserts "^". It is always accepted after x, y, z, i or j. Otherwise every condition in the
	 * second operand must hold, because the non-short-circuit & evaluates each one and all must be
	 * true. For example, "2" with the cursor at 1 and no operator found gives "2^", but "2" with
	 * the cursor at 0 is refused because ok needs cursor > 0.
	 */
	private void pressPercent()
	{
		calc.text = calc.getText();
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		String op = "^";
		calc.newText = op;
		String text = calc.text;
		int cursor = calc.cursor;
		String before = Calculator.textBefore(text, cursor);
		char lastBefore = Calculator.charBefore(text, cursor);
		int operatorIndex = Calculator.findOperatorIndex(cursor, text);
		if (operatorIndex >= 0) {
			lastBefore = text.charAt(operatorIndex);
		}
		char k = Calculator.charAfter(text, cursor);
		String afterStr = "" + k;
		String beforeStr = "" + Calculator.charBefore(text, cursor);
		// Refuses a second "^" when the string returned by textBefore already contains one, and
		// refuses any "^" at the very start of the field.
		boolean ok = cursor > 0 && !before.contains("^");
		// The characters accepted before "^" are a digit, ')', a space, '%', '^', '!' or '.'. The
		// separate afterStr and beforeStr checks stop "^" from going right next to an existing
		// "^".
		calc.newText = lastBefore == 'x' || lastBefore == 'z' || lastBefore == 'i' || lastBefore == 'j' || lastBefore == 'y' ? op : (ok
				& !afterStr.equals(op) & !beforeStr.equals(op) & (lastBefore == '1'
				|| lastBefore == '2' || lastBefore == '3'
				|| lastBefore == '4' || lastBefore == '5'
				|| lastBefore == '6' || lastBefore == '7'
				|| lastBefore == '8' || lastBefore == '9'
				|| lastBefore == '0' || lastBefore == ')'
				|| lastBefore == ' ' || lastBefore == '%'
				|| lastBefore == '^' || lastBefore == '!' || lastBefore == '.')) ? op
				: "";
				
		
				
		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}

		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);

		calc.setCursor(calc.cursor);
	}
	
	
	
/**
 * Inserts a single space with no checks. Its length is 1, so applyInput always runs.
 */
private void pressSpace()
{
	calc.text = calc.getText();
	calc.fresh = true;
	calc.cursor = calc.getCursor();
	 calc.newText = " ";
	 if (calc.newText.length() > 0) {
	 calc.applyInput(calc.newText, calc.text, calc.cursor);
	}
	
	 calc.displayText = calc.getText();
	 calc.cursor = calc.computeCursor(calc.text, calc.displayText,
	 calc.newText, calc.cursor, calc.fresh);
	
	 calc.setCursor(calc.cursor);
}

	/**
	 * Inserts the given text at the cursor with no checks, using the same apply-and-reposition
	 * sequence. It is used for x, z, y, "pi" and "=". The cast needs a String at runtime; any
	 * other CharSequence type throws ClassCastException.
	 */
	private void insertText(final CharSequence text) {
		calc.text = calc.getText();
		calc.fresh = true;
		calc.cursor = calc.getCursor();
		calc.newText = (String) text;
		if (calc.newText.length() > 0) {
			calc.applyInput(calc.newText, calc.text, calc.cursor);
		}
		calc.displayText = calc.getText();
		calc.cursor = calc.computeCursor(calc.text, calc.displayText,
				calc.newText, calc.cursor, calc.fresh);
		calc.setCursor(calc.cursor);
	}

	/**
	 * on clicking any key.
	 * 
	 */
	public final void onKeyClick(View view) {
		// The target field comes from the first host type that hostActivity matches. If none
		// matches, calc.editText keeps whatever value it already had.
		if (hostActivity instanceof grap) {
			calc.editText = grap.focusedField();
		} else if (hostActivity instanceof simpl) {
			calc.editText = simpl.getFocusedInput();
		} else if (hostActivity instanceof syst) {
			calc.editText = syst.focusedInput();
		} else if (hostActivity instanceof intac) {
			calc.editText = intac.focusedField();
		} else if (hostActivity instanceof primac) {
			calc.editText = primac.focusedInput();
		} else if (hostActivity instanceof deract) {
			calc.editText = deract.getFocusedEditText();
		} else if (hostActivity instanceof func1) {
			calc.editText = func1.focusedInput();
		} else if (hostActivity instanceof tayl) {
			calc.editText = tayl.focusedEditText();
		}

		// Without a field there is nothing to edit, so every key, including the angle-mode toggle,
		// is ignored.
		if (calc.editText == null) {
			return;
		}

		String op;
		boolean b2;
		char k;
		switch (view.getId()) {
		// Inserts ":" unless the cursor is past the start and the character before it is 'i', 'j',
		// ':' or '"'. At position 0 the colon is always accepted.
		case R.id.btndoublepoint:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.newText = ":";
			op = ":";
			String text = calc.text;
			int cursor = calc.cursor;
			String before;
			char lastBefore = Calculator.charBefore(text, cursor);
			boolean refused = cursor > 0
					&& (lastBefore == 'i' || lastBefore == 'j'
							|| lastBefore == ':' || lastBefore == '"');
			calc.newText = refused ? "" : op;

			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;

		// This key inserts "log10(" and the ln key below inserts "log(". In both cases
		// insertFunction decides what finally goes in.
		case R.id.btnLog:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String log = "log10(";
			calc.newText = log;
			calc.newText = calc.insertFunction(log, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btnLn:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String ln = "log(";
			calc.newText = ln;
			calc.newText = calc.insertFunction(ln, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// Square-root key. insertFunction receives "sqrt(" and may return an empty string to
		// refuse.
		case R.id.btnRoot:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String sqrt = "sqrt(";
			calc.newText = sqrt;
			calc.newText = calc.insertFunction(sqrt, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// An exponent marker is proposed only directly after a digit. The empty-field and cursor-0
		// guard keeps charAt(cursor - 1) from reading index -1. insertExponent then decides the
		// final string, starting from either "E" or "".
		case R.id.btnE:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.newText = "";
			text = calc.text;
			cursor = calc.cursor;
			if (text.length() == 0 || cursor <= 0) { // important prudent check
				calc.newText = "";

			} else {
				k = text.charAt(cursor - 1);
				if (k == '1' || k == '2' || k == '3' || k == '4'
						|| k == '5' || k == '6' || k == '7' || k == '8'
						|| k == '9' || k == '0') {
					calc.newText = "E";
				} else {
					calc.newText = "";
				}
			}
			calc.newText = Calculator.insertExponent(calc.newText,
					calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// Inserts the text returned by currentNumber(). If the cursor is past the start and the
		// character before it is not an operator, '(', '=', ',', ';', ':' or one of x, y, z, i, j,
		// it is inserted only after a digit, '.' or a space, so nothing is added after ')'. In
		// every other case, including cursor 0, it is inserted, whatever character follows.
		case R.id.btn0:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String current = calc.currentNumber();
			text = calc.text;
			cursor = calc.cursor;
			calc.newText = "";
			lastBefore = Calculator.charBefore(text, cursor);
			if (cursor > 0) {
				int operatorIndex = Calculator.findOperatorIndex(cursor, text);
				if (operatorIndex >= 0) {
					lastBefore = text.charAt(operatorIndex);
				}
				// Non-short-circuit & evaluates every comparison. The result is true only when
				// lastBefore is none of the listed characters.
				boolean notAfterOperator = !(lastBefore == '(' || lastBefore == '=' || lastBefore == 'x'
						|| lastBefore == 'y' || lastBefore == 'z' || lastBefore == 'i' || lastBefore == 'j'
						|| lastBefore == ',' || lastBefore == ';' || lastBefore == ':') & lastBefore != '/'
						& lastBefore != '-' & lastBefore != '+'
						& lastBefore != '*' & lastBefore != '^';
				if (notAfterOperator) {
					if (lastBefore == '1' || lastBefore == '2'
							|| lastBefore == '3' || lastBefore == '4'
							|| lastBefore == '5' || lastBefore == '6'
							|| lastBefore == '7' || lastBefore == '8'
							|| lastBefore == '9' || lastBefore == '0'
							|| lastBefore == '.' 
							|| lastBefore == ' ') {
						calc.newText = current;
					}
				} else {
					if (cursor < text.length()) {
						char nextChar = text.charAt(cursor);
						if (nextChar == ',' || nextChar == '.') {
							calc.newText = current;

						} else {

							calc.newText = current;

						}
					} else {
						calc.newText = current;

					}
				}
			} else {
				if (cursor < text.length()) {
					char nextChar = text.charAt(cursor);
					if (nextChar != ',' && nextChar != '.') {
						calc.newText = current;

					} else {
						calc.newText = current;

					}
				} else {
					calc.newText = current;
				}
			}
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// Digits 1 to 6 are handled inline with the same sequence as pressSeven. insertDigit
		// decides what goes in, and an empty answer inserts nothing.
		case R.id.btn1:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.newText = "1";
			calc.newText = calc.insertDigit("1", calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btn2:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.newText = "2";
			calc.newText = calc.insertDigit("2", calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btn3:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.newText = "3";
			calc.newText = calc.insertDigit("3", calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btn4:
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.text = calc.getText();
			calc.newText = "4";
			calc.newText = calc.insertDigit("4", calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btn5:
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.text = calc.getText();
			calc.newText = "5";
			calc.newText = calc.insertDigit("5", calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btn6:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.newText = "6";
			calc.newText = calc.insertDigit("6", calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// Digits 7 to 9 and the four operators go through the press methods above.
		case R.id.btn7:
			pressSeven();
			
			break;
		case R.id.btn8:
			pressEight();
			
			break;
		case R.id.btn9:
			pressNine();
			
			break;
		case R.id.btnPlus:
			pressPlus();
			break;
		case R.id.btnMinus:
			pressMinus();
			
			break;
		case R.id.btnMultiplicate:
			pressMultiply();
			
			break;
		case R.id.btnDivide:
			pressDivide();
			
			break;
		// Refused at once if the string from textBefore contains ',', '.' or 'E'. After -, +, *,
		// /, '(' or '^', or at position 0, the text from currentNumber() followed by "." is
		// inserted instead of a bare dot. After a digit or x, y, z, i, j a plain "." goes in, and
		// after anything else nothing does.
		case R.id.btnDecimalSeparator:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String dot = ".";
			calc.newText = dot;
			text = calc.text;
			cursor = calc.cursor;
			before = Calculator.textBefore(text, cursor);
			lastBefore = Calculator.charBefore(text, cursor);
			 refused = before.contains(",") || before.contains(".")
					|| before.contains("E");
			calc.newText = refused ? "" : dot;
			if (!refused) {
				b2 = lastBefore == '-' || lastBefore == '+'
						|| lastBefore == '*' || lastBefore == '/'
						|| lastBefore == '(' || lastBefore == '^'
						|| cursor == 0;
				if (!b2) {
					b2 = lastBefore == '1' || lastBefore == '2'
							|| lastBefore == '3' || lastBefore == '4'
							|| lastBefore == '5' || lastBefore == '6'
							|| lastBefore == '7' || lastBefore == '8'
							|| lastBefore == '9' || lastBefore == '0'
							|| lastBefore == 'x' || lastBefore == 'z'
							|| lastBefore == 'i' || lastBefore == 'j'
							|| lastBefore == 'y';
					calc.newText = b2 ? dot : "";
				} else {
					String number = calc.currentNumber();
					calc.newText = number + ".";

				}
			} else {
				calc.newText = "";
			}
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
			// The percent key runs pressPercent, which inserts "^".
			case R.id.btnPercent:
			    pressPercent();
				break;
		case R.id.btnDelete:
			
			// Does nothing while calc.isReadOnly() is true. Start and end are ordered with min and
			// max because a selection can run backwards. Without a selection, the character before
			// the caret is removed, so "12|3" becomes "1|3". At position 0 nothing changes.
			if (!calc.isReadOnly() && calc.editText.getText() != null) {
				int selectionStart = Math.min(calc.editText.getSelectionStart(), calc.editText.getSelectionEnd());
				int selectionEnd = Math.max(calc.editText.getSelectionStart(), calc.editText.getSelectionEnd());
				calc.editText.getText().toString();
				if (selectionEnd != selectionStart) {
					// remove the selected text
					calc.editText.setText(calc.editText.getText().delete(selectionStart, selectionEnd));
					// setText replaces the whole content, so the caret is placed again here at the
					// start of the removed range.
					calc.editText.setSelection(selectionStart);
				} else if (selectionStart > 0) {
					// remove the character before the cursor
					calc.editText.setText(calc.editText.getText().delete(selectionStart - 1, selectionEnd));
					calc.editText.setSelection(selectionStart - 1);
				}
			}
		
			break;

		// x, z and y (from btnCloseColad) are inserted as plain text with no checks, through
		// insertText.
		case R.id.btnX:
			
				insertText("x");

			
			break;
			
		case R.id.btnZ:
			insertText("z");
			break;
			
		// getPreviousVariableName supplies a name from the text and cursor, and wrapVariable turns
		// it into the string to insert. An empty string inserts nothing.
		case R.id.btnPV:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String name = calc.getPreviousVariableName(calc.text, calc.cursor);
			calc.newText = Calculator.wrapVariable(name, calc.text,
					calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// Same as btnPV, except the name comes from getVariableName.
		case R.id.btnV:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			name = calc.getVariableName(calc.text, calc.cursor);
			calc.newText = Calculator.wrapVariable(name, calc.text,
					calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// Inserts the literal "divbyzero on;" at the cursor with no context checks.
		case R.id.btndivbyzero:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			calc.newText = "divbyzero on;";
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// The trigonometric, exponential and hyperbolic keys each pass their function name and "("
		// to insertFunction, which decides what is actually inserted.
		case R.id.btnTan:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String tan = "tan(";
			calc.newText = tan;
			calc.newText = calc.insertFunction(tan, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btnCos:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String cos = "cos(";
			calc.newText = cos;
			calc.newText = calc.insertFunction(cos, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btnSin:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String sin = "sin(";
			calc.newText = sin;
			calc.newText = calc.insertFunction(sin, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btnExp:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String exp = "exp(";
			calc.newText = exp;
			calc.newText = calc.insertFunction(exp, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btnTanH:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String Tanh = "tanh(";
			calc.newText = Tanh;
			calc.newText = calc.insertFunction(Tanh, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btnCosH:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String Cosh = "cosh(";
			calc.newText = Cosh;
			calc.newText = calc.insertFunction(Cosh, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btnSinH:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String Sinh = "sinh(";
			calc.newText = Sinh;
			calc.newText = calc.insertFunction(Sinh, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		// Always inserts the string "pi", whatever text the button shows.
		case R.id.btnPi:
			Button button = (Button) view;
			button.getText();
			insertText("pi");
			
			
			break;
		// Inserts "=" as text. No evaluation takes place in this fragment.
		case R.id.btnEqual:
			
				insertText("=");
				
				break;
		case R.id.btnSpace:
			pressSpace();
			break;
			// The inverse trigonometric keys follow the same insertFunction sequence, with
			// "acos(", "asin(" and "atan(".
			case R.id.btnAcos:
				calc.text = calc.getText();
				calc.fresh = true;
				calc.cursor = calc.getCursor();
				String Arcos = "acos(";
				calc.newText = Arcos;
				calc.newText = calc.insertFunction(Arcos, calc.text, calc.cursor);
				if (calc.newText.length() > 0) {
					calc.applyInput(calc.newText, calc.text, calc.cursor);
				}

				calc.displayText = calc.getText();
				calc.cursor = calc.computeCursor(calc.text, calc.displayText,
						calc.newText, calc.cursor, calc.fresh);

				calc.setCursor(calc.cursor);
				break;
				case R.id.btnAsin:
					calc.text = calc.getText();
					calc.fresh = true;
					calc.cursor = calc.getCursor();
					String arsin = "asin(";
					calc.newText = arsin;
					calc.newText = calc.insertFunction(arsin, calc.text, calc.cursor);
					if (calc.newText.length() > 0) {
						calc.applyInput(calc.newText, calc.text, calc.cursor);
					}

					calc.displayText = calc.getText();
					calc.cursor = calc.computeCursor(calc.text, calc.displayText,
							calc.newText, calc.cursor, calc.fresh);

					calc.setCursor(calc.cursor);
					break;
		case R.id.btnAtan:
			calc.text = calc.getText();
			calc.fresh = true;
			calc.cursor = calc.getCursor();
			String Artan = "atan(";
			calc.newText = Artan;
			calc.newText = calc.insertFunction(Artan, calc.text, calc.cursor);
			if (calc.newText.length() > 0) {
				calc.applyInput(calc.newText, calc.text, calc.cursor);
			}

			calc.displayText = calc.getText();
			calc.cursor = calc.computeCursor(calc.text, calc.displayText,
					calc.newText, calc.cursor, calc.fresh);

			calc.setCursor(calc.cursor);
			break;
		case R.id.btnCloseColad:
			
				insertText("y");
	
			
			break;
		case R.id.btnToggleTrigMode:
			// Steps to the next AngleUnit and wraps back to 0 after the last one. With two
			// constants, index 1 becomes (1 + 1) % 2 = 0. The button label then shows that
			// constant's toString().
			trigModeIndex = (trigModeIndex + 1) % trigModes.length;
			Button btnToggleTrigMode = (Button) view;
			if (btnToggleTrigMode != null) {
				btnToggleTrigMode.setText(trigModes[trigModeIndex].toString());
			}
			final SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			// The index is saved as a position in AngleUnit.values(). Reordering the enum constants
			// therefore changes which mode a saved value selects. commit() returns only after the
			// write, so getTrigModeName sees the new index at once.
			preferences.edit().putInt("trigMode", trigModeIndex).commit();
			break;
		// insertToken decides whether "(" is added at the cursor, and an empty result leaves the
		// field unchanged.
		case R.id.btnBracketOpen:
			
				calc.text = calc.getText();
				calc.fresh = true;
				calc.cursor = calc.getCursor();
				String leftBracket = "(";
				calc.newText = leftBracket;
				calc.newText = calc.insertToken(leftBracket, calc.text,
						calc.cursor);
				if (calc.newText.length() > 0) {
					calc.applyInput(calc.newText, calc.text, calc.cursor);
				}

				calc.displayText = calc.getText();
				calc.cursor = calc.computeCursor(calc.text, calc.displayText,
						calc.newText, calc.cursor, calc.fresh);

				calc.setCursor(calc.cursor);
			
			break;
		}
	}

	/**
	 * Sets up the keypad pager once the view exists.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// From here on the fragment can be reached through the static field, even by code that has
		// no reference to it.
		instance = this;
		// Hides the soft keyboard. If no view has focus there is no window token to pass, so this
		// step is skipped.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View focusedView = getActivity().getCurrentFocus();
		if (focusedView != null) {
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Log.d("fragment", "ici 2");
		// The pager adapter gets the child fragment manager instead of the activity's, so whatever
		// it creates is managed under this fragment.
		fragmentManager = getChildFragmentManager();
		keypadPager = (ViewPager) view.findViewById(R.id.keypad_container);
		keypadPager.setAdapter(new KeypadPagerAdapter(fragmentManager));
		keypadPager
				.setOnPageChangeListener(new PageChangeListener(this));

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		// keep track of the number of times the application has been started
		final int appStartsCounter = preferences.getInt("appStartsCounter", 0) + 1;
		// commit() writes synchronously, so the read just below already sees the incremented
		// value. For example, on the first start the stored 0 becomes 1.
		preferences.edit().putInt("appStartsCounter", appStartsCounter) .commit();

		// during the first starts, switch to the second page of the keypad
		if (preferences.getInt("appStartsCounter", 0) <= 3) {
			// Item 1 is the second page, and false skips the scroll animation. While the counter
			// is 1, 2 or 3, StartupHintTask runs 2000 ms later on the Handler of the current
			// thread. From the fourth start on, the pager stays on its default page.
			keypadPager.setCurrentItem(1, false);
			new Handler().postDelayed(new StartupHintTask(this), 2000);
		}

		// Restores the saved angle mode into trigModeIndex, defaulting to index 0.
		trigModeIndex = preferences.getInt("trigMode", 0);
		// TrigHintTask is posted 50 ms later only once "outthere" has been stored as true, which
		// onTouch does.
		if (isOutThereShown())
			new Handler().postDelayed(new TrigHintTask(this), 50);
	}

	/**
	 * Rereads the stored index on every call and overwrites trigModeIndex with it. It returns
	 * "DEG" or "RAD", and "" for any other constant. A stored index outside trigModes throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final String getTrigModeName() {
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		trigModeIndex = preferences.getInt("trigMode", 0);
		String trigModeName = "";
		switch (trigModes[trigModeIndex]) {
		case DEG:
			trigModeName = "DEG";
			break;
		case RAD:
			trigModeName = "RAD";
			break;
		}
		return trigModeName;
	}


	

	/**
	 * Acts only when the touched view is the same object as overlayView. It then stores "outthere"
	 * as true and hides the overlay with GONE, so the overlay no longer takes layout space.
	 * Returning false leaves the touch unconsumed, so the view's own handling still runs.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent e) {
		if (view == overlayView) {
			Log.d("overlayoverlay", "1111111111111");
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			preferences.edit().putBoolean("outthere", true).commit();
			overlayView.setVisibility(View.GONE);
		}
		return false;
	}

	
	

	/**
	 * Returns the flag that onTouch stores when the overlay is touched. It defaults to false.
	 */
	public final boolean isOutThereShown() {
		return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(
				"outthere", false);
	}


}
