/*
 * Runs a derivative calculator screen. The user types f(x) into one static input field with an
 * on-screen keypad: pressKey turns each key into a key event or inserted text. A menu item wraps
 * the text in one, two or three nested derivatives with respect to x. resetState first builds a
 * fresh symbol table, parser and interpreter. evaluate then runs "syms x" and hands the wrapped
 * command to a background task. run parses and executes that command, and showResult and html show
 * the outcome or the error in a scrolling HTML dialog. Static fields expose the activity, the
 * input field, the parser and the runner to the other classes; evaluate relies on resetState
 * having created the parser and runner.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import app.theme.DelimitedTokenizer;
import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import callavik.SheetView;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.quanero.AppUtils;

public class deract extends android.support.v4.app.FragmentActivity implements Runnable {

	/**
	 * Keypad grid and its two adapters, swapped by orientation in onConfigurationChanged; nothing
	 * in this class assigns them, so that method returns early while any of them is null.
	 */
	GridView keypadGrid;
	KeypadAdapter portraitAdapter;
	KeypadAdapter3 landscapeAdapter;
	/**
	 * Hosts the keypad; it is either found by the tag "calcfragment" or created in onCreate.
	 */
	CalculatorFragment calcFragment;
	/**
	 * Cleared to null whenever run finishes, on success and on every failure path.
	 */
	Thread worker;
	/**
	 * The command evaluate stores for run to parse; run reads only this field.
	 */
	String expression;
	/**
	 * Holds the parsed "syms x" block that evaluate executes before each command.
	 */
	Document parsedBlock;
	/**
	 * Both managers are the same support fragment manager, fetched while the instance is built.
	 */
	public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
	public android.support.v4.app.FragmentManager fragmentManagerAlt = getSupportFragmentManager();
	public static Activity activity;
	public static Context appContext;
	public static deract instance;
	ViewGroup rootLayout;
	View canvasView;
	/**
	 * Static so the static key helpers can reach it; getFocusedEditText returns only this field.
	 */
	public static EditText expressionField;
	public static Interpreter2 runner;
	public static ScriptParser parser;
	public static SymbolTable evalState;
	/**
	 * Reset to "plot" whenever the screen is left through back or destroyed.
	 */
	public static String currentMode = "plot";
	public static String lastOutput = "";
	public static Calculator keypad;
	public static ImageView canvasImage;

	@Override
	protected final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * In DEG mode the whole names sin, cos, tan, asin, acos and atan gain a trailing "d", so
	 * "sin(30)+cos(x)" becomes "sind(30)+cosd(x)"; longer names such as sinh are left alone.
	 */
	private void evaluate(String command) {
		if (calcFragment.getTrigModeName().equals("DEG"))
			command = command.replaceAll("(?<![a-z])(a?sin|a?cos|a?tan)(?![a-z])", "$1d");
		// Clears any stop left by an earlier run before the "syms x" preamble executes.
		Interpreter2.clearStopped();
		try {
			// Declares x as a symbol first, since every menu action differentiates with respect to
			// x.
			parsedBlock = parser.parseString("syms x\n");
			if (parsedBlock == null) {
				showResult("\nsyms null", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				return;
			}
		} catch (Exception ex) {
			// A parse failure empties the runner stack, so the next attempt does not start with
			// leftover values.
			runner.clearStack();
			showResult("\nsyms ",
					FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			return;
		}
		try {
			int status = runner.run(parsedBlock);
			// A status of 4 from the preamble ends evaluation silently: no task starts and no
			// dialog opens.
			if (status == 4)
				return;
		} catch (Exception ex) {
			// Shows whatever message the failed preamble left in AppState2.lastOutput.
			showResult(AppState2.lastOutput, FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			return;
		}
		// Resets the output, stack and stop and abort flags, and marks evaluation as running,
		// before the command leaves this thread.
		AppState2.lastOutput = "";
		runner.clearStack();
		AppState2.lastOutput = "";
		Interpreter2.stopped = false;
		AppState2.evaluating = true;
		expression = command;
		Interpreter2.abortRequested = false;
		// The task receives this activity twice and the command; the empty Void array is its
		// parameter list.
		AppUtils.executeTask(new DeractEvalTask(this, this, expression), new Void[0]);
	}

	static void dispatchKey(int keyCode) {
		// Only a key-down event is sent, which is enough for the EditText to insert the character
		// or delete one.
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		EditText invoked = getFocusedEditText();
		if (invoked != null) {
			// Calls onKeyDown directly, so the character goes through the field's own key handling
			// at the cursor.
			invoked.onKeyDown(keyCode, keyEvent);
		}
	}

	// Turns a keypad key into a key event or inserted text for the input field.
	static void pressKey(Key key) {
		// Colon, caret, greater-than and less-than go through insertText, since no plain key code
		// yields those characters. Keys not listed fall to the default case and are ignored.
		switch (key) {
		case ZERO:
			dispatchKey(KeyEvent.KEYCODE_0);
			break;
		case ONE:
			dispatchKey(KeyEvent.KEYCODE_1);
			break;
		case TWO:
			dispatchKey(KeyEvent.KEYCODE_2);
			break;
		case THREE:
			dispatchKey(KeyEvent.KEYCODE_3);
			break;
		case FOUR:
			dispatchKey(KeyEvent.KEYCODE_4);
			break;
		case FIVE:
			dispatchKey(KeyEvent.KEYCODE_5);
			break;
		case SIX:
			dispatchKey(KeyEvent.KEYCODE_6);
			break;
		case SEVEN:
			dispatchKey(KeyEvent.KEYCODE_7);
			break;
		case EIGHT:
			dispatchKey(KeyEvent.KEYCODE_8);
			break;
		case NINE:
			dispatchKey(KeyEvent.KEYCODE_9);
			break;
		case DECIMAL_SEP:
			dispatchKey(KeyEvent.KEYCODE_PERIOD);
			break;
		case LetA:
			dispatchKey(KeyEvent.KEYCODE_A);
			break;
		case LetB:
			dispatchKey(KeyEvent.KEYCODE_B);
			break;
		case LetC:
			dispatchKey(KeyEvent.KEYCODE_C);
			break;
		case LetD:
			dispatchKey(KeyEvent.KEYCODE_D);
			break;
		case LetE:
			dispatchKey(KeyEvent.KEYCODE_E);
			break;
		case LetF:
			dispatchKey(KeyEvent.KEYCODE_F);
			break;
		case LetG:
			dispatchKey(KeyEvent.KEYCODE_G);
			break;
		case LetH:
			dispatchKey(KeyEvent.KEYCODE_H);
			break;
		case LetI:
			dispatchKey(KeyEvent.KEYCODE_I);
			break;
		case LetJ:
			dispatchKey(KeyEvent.KEYCODE_J);
			break;
		case LetK:
			dispatchKey(KeyEvent.KEYCODE_K);
			break;
		case LetL:
			dispatchKey(KeyEvent.KEYCODE_L);
			break;
		case LetM:
			dispatchKey(KeyEvent.KEYCODE_M);
			break;
		case LetN:
			dispatchKey(KeyEvent.KEYCODE_N);
			break;
		case LetO:
			dispatchKey(KeyEvent.KEYCODE_O);
			break;
		case LetP:
			dispatchKey(KeyEvent.KEYCODE_P);
			break;
		case LetQ:
			dispatchKey(KeyEvent.KEYCODE_Q);
			break;
		case LetR:
			dispatchKey(KeyEvent.KEYCODE_R);
			break;
		case LetS:
			dispatchKey(KeyEvent.KEYCODE_S);
			break;
		case LetT:
			dispatchKey(KeyEvent.KEYCODE_T);
			break;
		case LetU:
			dispatchKey(KeyEvent.KEYCODE_U);
			break;
		case LetV:
			dispatchKey(KeyEvent.KEYCODE_V);
			break;
		case LetW:
			dispatchKey(KeyEvent.KEYCODE_W);
			break;
		case LetX:
			dispatchKey(KeyEvent.KEYCODE_X);
			break;
		case LetY:
			dispatchKey(KeyEvent.KEYCODE_Y);
			break;
		case LetZ:
			dispatchKey(KeyEvent.KEYCODE_Z);
			break;
		case ParO:
			dispatchKey(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN);
			break;
		case ParF:
			dispatchKey(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN);
			break;
		case KolO:
			dispatchKey(KeyEvent.KEYCODE_LEFT_BRACKET);
			break;
		case KolF:
			dispatchKey(KeyEvent.KEYCODE_RIGHT_BRACKET);
			break;
		case Virg:
			dispatchKey(KeyEvent.KEYCODE_COMMA);
			break;
		case PointVirg:
			dispatchKey(KeyEvent.KEYCODE_SEMICOLON);
			break;
		case DeuxPoints:
			insertText(":");
			break;
		case Str:
			dispatchKey(KeyEvent.KEYCODE_APOSTROPHE);
			break;
		case Equal:
			dispatchKey(KeyEvent.KEYCODE_EQUALS);
			break;
		case Plus:
			dispatchKey(KeyEvent.KEYCODE_PLUS);
			break;
		case MINUS:
			dispatchKey(KeyEvent.KEYCODE_MINUS);
			break;
		case Div:
			dispatchKey(KeyEvent.KEYCODE_SLASH);
			break;
		case Mul:
			dispatchKey(KeyEvent.KEYCODE_STAR);
			break;
		case Pow:
			insertText("^");
			break;
		case CE:
			dispatchKey(KeyEvent.KEYCODE_DEL);
			break;
		case Sup:
			insertText(">");
			break;
		case Inf:
			insertText("<");
			break;
		default:
			break;
		}
	}

	static EditText getFocusedEditText() {
		// Keypad input reaches the field only while it has focus; with null returned, dispatchKey
		// and insertText do nothing.
		if (expressionField.isFocused())
			return expressionField;
		return null;
	}

	private void computeCellSize(int rows, int columns) {
		// Height in dp kept free of keys for the rest of the layout, converted to pixels below.
		short reservedDp = 108;
		Point size = new Point();
		Display display = getWindowManager().getDefaultDisplay();
		int width;
		int height;
		// fall back to the deprecated getters where getSize is missing
		try {
			// Display.getSize fills the Point with the window's usable width and height in pixels.
			display.getSize(size);
			width = size.x;
			height = size.y;
		} catch (NoSuchMethodError e) {
			width = display.getWidth();
			height = display.getHeight();
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		// Example: at density 2.0, 108 dp reserves 216 px; a 1920 px height leaves 1704, and 5
		// rows give 340 px per cell. A 1080 px width over 11 columns gives 98 px, with integer
		// division dropping the remainder.
		int reserved = (int) (reservedDp * density);
		int available = height - reserved;
		// Both adapters get the same sizes, so switching adapters keeps the cell dimensions in
		// step.
		KeypadAdapter.cellHeight = available / rows;
		KeypadAdapter.cellWidth = width / columns;
		KeypadAdapter3.buttonHeight = available / rows;
		KeypadAdapter3.buttonWidth = width / columns;
	}

	private void showResult(String htmlstring, String htmltitle) {
		// The title becomes an h2 heading above the body; html then cuts any error prefix from the
		// combined string.
		String html = "<h2>" + htmltitle + "</h2>" + htmlstring;
		html(html);
	}

	private void runMenuAction(short action) {
		switch (action) {
		// Actions 0, 1 and 2 take the first, second and third derivative; action 3 only fills in
		// an example.
		case 0:
			// A fresh symbol table, parser and interpreter per request, so no symbol or stack
			// survives from the last run.
			resetState();
			FittingToolHelp.pending = false;
			RealNumber.active = false;
			String expression = expressionField.getText().toString();
			// An empty field opens the help text instead of evaluating anything.
			if (expression.equals(""))
				showResult(FittingToolHelp.helpTexts[LayoutHelper.languageIndex],
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else {
				evaluate("diff("
						+ expressionField.getText().toString()
						+ ",x)\n");
				return;
			}
			break;
		case 1:
			resetState();
			FittingToolHelp.pending = false;
			RealNumber.active = false;
			String seconddiff = expressionField.getText().toString();
			if (seconddiff.equals(""))
				showResult(FittingToolHelp.helpTexts[LayoutHelper.languageIndex],
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else {
				// Example: with "x^2" in the field this evaluates "Diff(Diff(x^2,x),x)\n".
				evaluate("Diff(Diff("
						+ expressionField.getText().toString()
						+ ",x),x)\n");
				return;
			}
			break;
		case 2:
			resetState();
			FittingToolHelp.pending = false;
			RealNumber.active = false;
			String thirddiff = expressionField.getText().toString();
			if (thirddiff.equals(""))
				showResult(FittingToolHelp.helpTexts[LayoutHelper.languageIndex],
						FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			else {
				// Example: "x^3" becomes "Diff(Diff(Diff(x^3,x),x),x)\n".
				evaluate("Diff(Diff(Diff("
						+ expressionField.getText().toString()
						+ ",x),x),x)\n");
				return;
			}
			break;
		case 3:
			String example = "sqrt(x)+x+1";
			// Only replaces the field text; it resets nothing and evaluates nothing.
			expressionField.setText(example);
			break;
		}
	}

	public static void readFirstLine() {
		// Clears the dirty flag and the host reference held in fibrac before the loaded text is
		// read.
		fibrac.dirty = false;
		fibrac.host = null;
		DelimitedTokenizer tokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
		int lineCount;
		// lineCount counts the "\r"-separated lines; only a text of exactly one line is loaded.
		for (lineCount = 0; tokenizer.hasMoreTokens(); lineCount++) {
			tokenizer.nextToken();
		}

		if (lineCount != 1) {
			// With no line or several, a toast shows their count and the field is left as it was.
			Toast.makeText(instance, Integer.toString(lineCount), Toast.LENGTH_LONG).show();
		} else {
			// A second tokenizer is needed because the counting loop used up the first one.
			DelimitedTokenizer firstLine = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
			expressionField.setText(firstLine.nextToken());
		}

	}

	static void insertText(String textToInsert)
	{
		EditText focusedET;
		int start, end, min, max;
		focusedET = getFocusedEditText();
		if(focusedET != null){
			// Start can exceed end when the selection was made backwards, hence min and max. With
			// no selection both are equal, and the text is inserted at the cursor.
			start = focusedET.getSelectionStart();
			end = focusedET.getSelectionEnd();
			min = Math.min(start, end);
			max = Math.max(start, end);
			focusedET.getText().replace
			(min, max, textToInsert, 0, textToInsert.length());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen flag is set before any content view is attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Static references let other classes reach this activity; onDestroy clears them only
		// while they still point here.
		appContext = deract.this;
		instance = this;
		activity = this;
		SheetView.activity = this;

		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rootView = getWindow().getDecorView().getRootView();
		if (rootView instanceof ViewGroup)
			rootLayout = (ViewGroup) rootView;

		LayoutInflater inflater_canvas = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The canvas layout is added directly to the decor view root, so it sits beside whatever
		// setContentView installs next.
		canvasView = inflater_canvas.inflate(R.layout.my_canvas, null);

		rootLayout.addView(canvasView);

		// Kept static so drawing code elsewhere can reach the canvas image.
		canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);

		new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.derivative);
		expressionField = (EditText) findViewById(R.id.fxedit);
		keypad = new Calculator(this);

		// Without the fragment_container2 view, the fragment can only come from the manager by its
		// tag.
		if (findViewById(R.id.fragment_container2) == null) {

			calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");

		} else {

			// After recreation the manager has already restored the fragment, so adding a new one
			// would create a duplicate.
			if (savedInstanceState != null) {
				// Check saved state for fragment
				calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
			} else {
				// Start up if main fragment with arguments from parent
				calcFragment = new CalculatorFragment();
				calcFragment.setArguments(getIntent().getExtras());
				// Add to this activity's fragment manager
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container2,
						calcFragment, "calcfragment").commit();
			}

		}

		// Gives the fragment this activity and the shared Calculator instance so its key clicks
		// can act on this screen.
		calcFragment.hostActivity = this;
		calcFragment.calc = keypad;

		ActionBar actionBar = getActionBar();

		Drawable d = getResources().getDrawable(R.drawable.test);

		actionBar.setBackgroundDrawable((d));

		// A title of spaces leaves the action bar showing only the icon.
		actionBar.setTitle("   ");

		actionBar.setIcon(R.drawable.derivative);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Without the grid and both adapters there is nothing to relayout.
		if (keypadGrid == null || portraitAdapter == null || landscapeAdapter == null)
			return;
		int orientation = newConfig.orientation;
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// Portrait uses 11 columns over 5 rows, landscape 13 columns over 4 rows; cell sizes
			// are recomputed before the adapter is attached.
			keypadGrid.setNumColumns(11);
			computeCellSize(5, 11);
			keypadGrid.setAdapter(portraitAdapter);
			portraitAdapter.keyClickListener = new DerivativeKeyClickListener(this);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			keypadGrid.setNumColumns(13);
			computeCellSize(4, 13);
			keypadGrid.setAdapter(landscapeAdapter);
			landscapeAdapter.keyClickListener = new DeractKeyClickListener(this);
			break;
		}
	}

	public void keypadClicked(View view) {
		// Forwards keypad view clicks to the fragment, which decides what each key does.
		calcFragment.onKeyClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			UriSource source = new UriSource(uri, UriUtils.getDisplayName(this, uri),
					UriUtils.getMimeType(this, uri));
			// Keeps only the read and write grant bits from the result intent, so the persisted
			// permission matches what the picker granted.
			final int takeFlags = data.getFlags()
					& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			ContentResolver resolver = getContentResolver();
			// Persisting the grant lets the picked document be opened again later.
			resolver.takePersistableUriPermission(uri, takeFlags);

			// Request code 42 loads through DeractLoadTask. Code 44 writes fibrac.saveText into the
			// picked document as UTF-8.
			if (requestCode == 42) {
				new DeractLoadTask(
						deract.this,
						source, "").execute();

			}

			if (requestCode == 44) {
				new FileReadTask(
						deract.this, source, fibrac.saveText, "UTF-8", new DeractMarker(
								deract.this)).execute();
			}

		}

	}

	@Override
	public void onBackPressed() {

		// Clears the static state and finishes the activity without calling super.onBackPressed().
		instance = null;
		currentMode = "plot";
		fibrac.host = null;

		finish();

		return;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		instance = null;
		currentMode = "plot";
		fibrac.host = null;
		// Each static is cleared only if it still points to this instance, so a newer instance's
		// references are left alone.
		if (appContext == this)
			appContext = null;
		if (activity == this)
			activity = null;
		if (SheetView.activity == this)
			SheetView.activity = null;

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
	}

	private static final String HTML_FORMAT = "text/html; charset=utf-8";
	private static final String HTML_ENCODING = "utf-8";

	public final void html(String htmlstring) {
		try {
			// Each dialog empties the global variable map first. If a fitted model exists, it is
			// put back under the name "fitm".
			SymbolTable.variables.clear();
		} catch (Exception ex) {
			;
		}
		try {
			if (SymbolTable.fitModel != null) {
				SymbolTable.variables.put("fitm", SymbolTable.fitModel);
			}
		} catch (Exception e) {
		}
		// Error text has the form "<label>: <line> ->  <message>". The cut starts after " ->  ",
		// so "Error: 3 ->  Missing end" keeps "Missing end".
		int indexOf = htmlstring.indexOf(" ->  ");
		if (indexOf != -1)
			try {
				// Example: "Error: 3 ->  Missing end" has its marker at index 8, and the cut at 13
				// keeps "Missing end".
				htmlstring = htmlstring.substring(indexOf + 5);
			} catch (Exception ex) {
				;
			}

		AlertDialog.Builder ALT = new AlertDialog.Builder(appContext);
		float factor = getResources().getDisplayMetrics().density;
		int padding = (int) (15 * factor);
		ScrollView scroller = new ScrollView(appContext);
		LinearLayout root = new LinearLayout(appContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		// Carriage returns from interpreter output become HTML line breaks.
		htmlstring = htmlstring.replaceAll("\r", "<br>");
		WebView webview = new WebView(appContext);
		// loadData reads its text as URL-encoded, so "%" is escaped first, then "#", which would
		// otherwise cut the page off there. Reversing the order would turn the "%23" into "%2523".
		webview.loadData(htmlstring.replace("%", "%25").replace("#", "%23"), HTML_FORMAT, HTML_ENCODING);
		webview.setBackgroundColor(Color.TRANSPARENT);
		root.addView(webview);
		scroller.addView(root);
		ALT.setView(scroller);
		// A null listener lets OK simply close the dialog.
		ALT.setPositiveButton("OK", null);

		AlertDialog altDialog = ALT.create();
		altDialog.show();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.derivative_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Maps each menu item to its action code in runMenuAction; unknown items fall through to
		// the default handling.
		if (item.getItemId() == R.id.secondderivative) {
			runMenuAction((short) 1);
		} else if (item.getItemId() == R.id.thirdderivative) {
			runMenuAction((short) 2);
		} else if (item.getItemId() == R.id.examples) {
			runMenuAction((short) 3);
		}
		else if (item.getItemId() == R.id.firstderivative) {
			runMenuAction((short) 0);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void run() {
		Document block;
		try {
			// Parses the command that evaluate stored in expression.
			block = parser.parseString(expression);
			// A null block shows the parser's message text under the result title.
			if (block == null) {
				AppState2.evaluating = false;
				worker = null;
				showResult(ScriptParser.toCrLf(),
						FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
				return;
			} else {
				// Root types 1, 2 and 4 mark unbalanced parentheses, unbalanced brackets and a
				// missing end. Each raises an error with the " ->  " marker that html cuts at.
				if (parser.root.type == 1)
					throw new ReportedException(
							FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": "
									+ Integer.toString(Operation.lineNumber())
									+ " ->  "
									+ FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
				else if (parser.root.type == 2)
					throw new ReportedException(
							FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": "
									+ Integer.toString(Operation.lineNumber())
									+ " ->  "
									+ FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
				else if (parser.root.type == 4)
					throw new ReportedException(
							FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": "
									+ Integer.toString(Operation.lineNumber())
									+ " ->  Missing end");
				// Empties the runner's stack and the output text before the command runs.
				runner.clearStack();
				AppState2.lastOutput = "";
				runner.run(block);
				// A run halted by a stop request clears the flags and shows the parser's message
				// text instead of results.
				if (Interpreter2.stopped) {
					AppState2.evaluating = false;
					worker = null;
					Interpreter2.stopped = false;
					showResult(ScriptParser.toCrLf(),
							FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
					return;
				}
			}

		} catch (Exception ex) {
			AppState2.evaluating = false;
			worker = null;
			Interpreter2.stopped = false;
			// Keeps an error message the interpreter already wrote. Otherwise records "<line> ->
			// <exception>", for example "2 ->  java.lang.ArithmeticException".
			if (AppState2.lastOutput.equals(""))
				AppState2.lastOutput = Integer.toString(Operation.lineNumber()) + " ->  "
						+ ex.toString();
			showResult(ScriptParser.toCrLf(),
					FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
			return;
		}
		worker = null;
		// Results are emitted before evaluating is cleared. AppState2.lastOutput then becomes the
		// dialog body.
		runner.emitResults();
		AppState2.evaluating = false;

		showResult(AppState2.lastOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);

		return;
	}

	private void resetState() {

		// Replaces the static engine objects that evaluate and run use; it must run before the
		// first evaluate.
		evalState = new SymbolTable();
		parser = new DefaultMathEngine();
		runner = new Interpreter2(evalState, this);
		FittingToolHelp.enabled = false;
		AppState2.calcMode = false;
		Interpreter2.tracing = false;
	}
}
