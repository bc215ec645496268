/*
 * Lets the user type an expression in inputField, or build it from a calculator keypad fragment,
 * and evaluates it as an integral over x. runAction(0) resets the shared static engine state and
 * runs a "syms x" script. It then stores an "int(...,x)" script in expression and starts
 * PrimacEvalTask. run() parses and executes that script with the static compiler and runner, and
 * reports through showTitledMessage and displayReport in an AlertDialog. Static fields such as
 * instance, inputField and appContext let static helpers like handleKey and loadFromFile reach the
 * current activity, so onCreate must run before them, and onBackPressed and onDestroy reset them.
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
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;


public class primac extends android.support.v4.app.FragmentActivity implements
		Runnable {
	/**
	 * Static handles to the current activity, set in onCreate and cleared in onDestroy only while
	 * they still point to this activity.
	 */
	public static Activity activity;

	public static Context appContext;
	public static String displayText = "";
	Thread worker;
	/**
	 * Script text built by runAction(0) and parsed by run(); it is assigned just before
	 * PrimacEvalTask is started.
	 */
	String expression;

	Document parsed;

	/**
	 * Recreated by each runAction(0), and run() uses these same static instances, so a new
	 * evaluation replaces the engine of the previous one.
	 */
	public static ScriptParser compiler;
	
	public static Interpreter2 runner;
	public static SymbolTable evalState;

	UndoManager undoManager;

	public android.support.v4.app.FragmentManager fragmentMgr = getSupportFragmentManager();
	public android.support.v4.app.FragmentManager secondFragmentMgr = getSupportFragmentManager();
	CalculatorFragment calcFragment;

	public static Calculator calculator;
	/**
	 * Keypad adapters for portrait and landscape; onConfigurationChanged swaps between them and
	 * gives each a new click listener.
	 */
	KeypadAdapter portraitAdapter;
	KeypadAdapter3 landscapeAdapter;
	GridView keypad;

	ViewGroup rootLayout;
	View canvasView;
	public static ImageView canvasImage;

	/**
	 * Does nothing unless inputField has focus, so keypad presses never edit an unfocused field;
	 * only a key-down event is delivered.
	 */
	static void sendKey(final int keyCode) {
		final KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		if (inputField.isFocused()) {
			inputField.onKeyDown(keyCode, keyEventDown);
		}
	}

	/**
	 * Reserves 108 density-independent pixels from the screen height, then divides the rest by the
	 * row count and the width by the column count. For example, a 1080x1920 screen at density 3
	 * reserves 324 px, which gives portrait cells of (1920-324)/5 = 319 px high and 1080/11 = 98
	 * px wide. Both adapters receive the same sizes.
	 */
	private void layoutGrid(final int cellsHigh, final int cellsWide) {
		final Point size = new Point();
		final Display display = this.getWindowManager().getDefaultDisplay();
		int screenWidth, screenHeight;
		// Display.getSize is missing on older platform versions, and the NoSuchMethodError
		// fallback reads the deprecated getters instead.
		try {
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		} catch (final NoSuchMethodError error) {
			screenWidth = display.getWidth(); // deprecated
			screenHeight = display.getHeight(); // deprecated
		}

		final float fScale = this.getResources().getDisplayMetrics().density;

		final int cellHeight = (screenHeight - (int) (108 * fScale)) / cellsHigh;
		final int cellWidth = screenWidth / cellsWide;

		KeypadAdapter.cellHeight = cellHeight;
		KeypadAdapter.cellWidth = cellWidth;

		KeypadAdapter3.buttonHeight = (screenHeight - (int) (108 * fScale)) / cellsHigh;
		KeypadAdapter3.buttonWidth = screenWidth / cellsWide;
	}

	// Forwards a keypad key to the input field, either as a key event or as inserted text
	static void handleKey(final Key key) {
		// Most keys become Android key codes sent through sendKey. The colon, caret and comparison
		// signs are inserted as literal text through insertText, and keys without a case are
		// ignored.
		switch (key) {
		case ZERO:
			sendKey(7);
			break;
		case ONE:
			sendKey(8);
			break;
		case TWO:
			sendKey(9);
			break;
		case THREE:
			sendKey(10);
			break;
		case FOUR:
			sendKey(11);
			break;
		case FIVE:
			sendKey(12);
			break;
		case SIX:
			sendKey(13);
			break;
		case SEVEN:
			sendKey(14);
			break;
		case EIGHT:
			sendKey(15);
			break;
		case NINE:
			sendKey(16);
			break;
		case DECIMAL_SEP:
			sendKey(56);
			break;
		case LetA:
			sendKey(29);
			break;
		case LetB:
			sendKey(30);
			break;
		case LetC:
			sendKey(31);
			break;
		case LetD:
			sendKey(32);
			break;
		case LetE:
			sendKey(33);
			break;
		case LetF:
			sendKey(34);
			break;
		case LetG:
			sendKey(35);
			break;
		case LetH:
			sendKey(36);
			break;
		case LetI:
			sendKey(37);
			break;
		case LetJ:
			sendKey(38);
			break;
		case LetK:
			sendKey(39);
			break;
		case LetL:
			sendKey(40);
			break;
		case LetM:
			sendKey(41);
			break;
		case LetN:
			sendKey(42);
			break;
		case LetO:
			sendKey(43);
			break;
		case LetP:
			sendKey(44);
			break;
		case LetQ:
			sendKey(45);
			break;
		case LetR:
			sendKey(46);
			break;
		case LetS:
			sendKey(47);
			break;
		case LetT:
			sendKey(48);
			break;
		case LetU:
			sendKey(49);
			break;
		case LetV:
			sendKey(50);
			break;
		case LetW:
			sendKey(51);
			break;
		case LetX:
			sendKey(52);
			break;
		case LetY:
			sendKey(53);
			break;
		case LetZ:
			sendKey(54);
			break;
		case ParO:
			sendKey(162);
			break;
		case ParF:
			sendKey(163);
			break;
		case KolO:
			sendKey(71);
			break;
		case KolF:
			sendKey(72);
			break;
		case Virg:
			sendKey(55);
			break;
		case PointVirg:
			sendKey(74);
			break;
		case DeuxPoints:
			insertText(":");
			break;
		case Str:
			sendKey(75);
			break;
		case Equal:
			sendKey(70);
			break;
		case Plus:
			sendKey(81);
			break;
		case MINUS:
			sendKey(69);
			break;
		case Div:
			sendKey(76);
			break;
		case Mul:
			sendKey(17);
			break;
		case Pow:
			insertText("^");
			break;
		case CE:
			sendKey(67);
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

	/**
	 * Reset to "plot" whenever this activity is left through back or destroyed.
	 */
	public static String mode = "plot";
	public static primac instance;

	public static EditText inputField;

	/**
	 * Wraps the title in an h2 heading and escapes & and < in the message before displayReport. &
	 * is replaced first so that the &lt; it produces is not escaped again; the title itself is not
	 * escaped.
	 */
	private void showTitledMessage(final String message, final String title) {
		final String sTitle = "<h2>" + title + "</h2>";
		displayReport(sTitle + message.replace("&", "&amp;").replace("<", "&lt;"));
	}

	/**
	 * Index 0 evaluates the expression in inputField and index 1 loads a sample expression.
	 */
	private void runAction(final short index) {
		switch (index) {
		case 0:
			if (inputField.getText().toString().equals(""))
			{
				showTitledMessage(FittingToolHelp.emptyExpression[LayoutHelper.languageIndex], FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
			}
			else {
				// A fresh symbol table, parser and interpreter are made for every run, and the
				// static flags the engine checks are reset, so state from an earlier evaluation
				// does not carry into this one.
				evalState = new SymbolTable();
				compiler = new DefaultMathEngine();

				runner = new Interpreter2(evalState, this);

				FittingToolHelp.pending = false;
				AppState2.calcMode = false;
				Interpreter2.interrupted = false;

				RealNumber.overflow = false;
				GraphPlotter.initialized = false;
				String sExpression = "";

				// The input becomes the integrand of an int call over x; for example,
				// "sqrt(x)-x+2" yields "int(sqrt(x)-x+2,x)\n".
				sExpression = "int(" + inputField.getText().toString() + ",x)\n";

				final String sAngleMode = calcFragment.getTrigModeName();
				// In degree mode the trigonometric names are renamed to their d-suffixed forms.
				// The lookarounds match whole lowercase names only, so "asin(x)" is skipped by the
				// sin pass and then becomes "asind(x)" in the asin pass, and "sinh" is never
				// changed.
				if (sAngleMode.equals("DEG")) {
					sExpression = sExpression.replaceAll("(?<![a-z])sin(?![a-z])", "sind");
					sExpression = sExpression.replaceAll("(?<![a-z])cos(?![a-z])", "cosd");
					sExpression = sExpression.replaceAll("(?<![a-z])tan(?![a-z])", "tand");
					sExpression = sExpression.replaceAll("(?<![a-z])asin(?![a-z])", "asind");
					sExpression = sExpression.replaceAll("(?<![a-z])acos(?![a-z])", "acosd");
					sExpression = sExpression.replaceAll("(?<![a-z])atan(?![a-z])", "atand");
				}

				Interpreter2.reset();

				// Try to parse the symbolic variable definition first
				try {
					// x is declared symbolic by a separate script before the integral runs; a
					// parse exception or a null result shows an error and ends the action.
					parsed = compiler.parseString("syms x\n");
					if (parsed == null) {
						final String sTitle = FittingToolHelp.errorTitle[LayoutHelper.languageIndex];
						showTitledMessage("\n" + "syms null", sTitle);
						break;
					}
				} catch (final Exception e) {
					runner.clearStack();
					final String sTitle = FittingToolHelp.errorTitle[LayoutHelper.languageIndex];
					showTitledMessage("\n" + "syms ", sTitle);
					break;
				}

				// Run the symbolic variable definition
				try {
					// A run result of 4 ends the action without showing a dialog.
					if (runner.run(parsed) == 4) {
						break;
					}
				} catch (final Exception ex) {
					final String sTitle = FittingToolHelp.errorTitle[LayoutHelper.languageIndex];
					showTitledMessage(AppState2.lastOutput, sTitle);
					break;
				}

				// Output and stack are cleared again after the syms run so that its output is not
				// mixed into the integral result.
				AppState2.lastOutput = "";
				runner.clearStack();
				AppState2.lastOutput = "";
				Operation.tabulateMode = 1;
				Interpreter2.failed = false;
				AppState2.evaluating = true;

				expression = sExpression;
				Interpreter2.cancelled = false;
				// The evaluation itself is left to PrimacEvalTask, which receives this activity
				// and the prepared script.
				com.quanero.AppUtils.executeTask(new PrimacEvalTask(this, this,
						expression), new Void[]{});
			}
			break;
		case 1:
			inputField.setText("sqrt(x)-x+2");
			break;

		}
	}


	/**
	 * Replaces the current selection with text1, or inserts it at the cursor when nothing is
	 * selected. min and max are needed because the selection start can lie after its end.
	 */
	static void insertText(final String text1) {
		if (inputField.isFocused()) {
			final int start = inputField.getSelectionStart();
			final int end = inputField.getSelectionEnd();
			inputField.getText().replace(Math.min(start, end), Math.max(start, end),
					text1, 0, text1.length());
		}
	}

	/**
	 * Returns null whenever inputField lacks focus, so callers must check the result.
	 */
	static EditText focusedInput() {
		if (inputField.isFocused()) {
			return inputField;
		}
		return null;
	}

	/**
	 * Puts the only "\r"-separated token of fibrac.fileContent into the input field. If there are no
	 * tokens or several, a toast shows their count and the field is left as it is.
	 */
	public static void loadFromFile()
	{
		// The load flag and caller are cleared before parsing, whatever the content turns out to
		// be.
		fibrac.contentLoaded = false;
		fibrac.caller = null;

		final DelimitedTokenizer paraParser = new DelimitedTokenizer(fibrac.fileContent, "\r", (char) 0);

		int state = 0;
		// state counts the tokens.
		while (paraParser.hasMoreTokens()) {
			paraParser.nextToken();
			state++;
		}

		if (state != 1) {
			// Shows the token count instead, for example 3 when the content holds three pieces.
			Toast.makeText(instance, Integer.toString(state), Toast.LENGTH_LONG).show();
		} else {
			// A second tokenizer is needed because counting used up the first one.
			final DelimitedTokenizer paraParser2 = new DelimitedTokenizer(fibrac.fileContent, "\r", (char) 0);
			final String expression = paraParser2.nextToken();
			inputField.setText(expression);
		}
	}

	public final void displayReport(String message) {
		// The symbol table's variables are cleared every time a report is shown, keeping only
		// fitValue under "fitm" when it is set; failures in either step are ignored.
		try{ SymbolTable.variables.clear();}catch(final Exception e){}
		try{ if (SymbolTable.fitValue!=null) SymbolTable.variables.put("fitm", SymbolTable.fitValue);}catch(final Exception e){}

		// Everything up to the end of the first " ->  " is cut. For example, "Line:
		// 3 ->  Missing end" becomes "Missing end", and any heading added by showTitledMessage
		// is dropped with it.
		int result_offset = message.indexOf(" ->  ");
		if (result_offset!=-1)
			try {
				message = message.substring(result_offset+5);
			} catch (final Exception  e) {
			}

		// The dialog is built on appContext, which onCreate sets to this activity.
		final AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

		final float scale = this.getResources().getDisplayMetrics().density;
		final int padding = (int) (15 * scale);

		final ScrollView scroller = new ScrollView(appContext);
		final LinearLayout vlayout = new LinearLayout(appContext);
		vlayout.setOrientation(LinearLayout.VERTICAL);
		vlayout.setPadding(padding, padding, padding, padding);

		// Carriage returns become HTML line breaks.
		final String s= message.replaceAll("\r", "<br>");

		final WebView wv = new WebView(appContext);
		// loadData treats its text as URL-encoded, so % and # are escaped. % goes first so that
		// the "%23" made from # is not re-encoded to "%2523".
		wv.loadData(s.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
		wv.setBackgroundColor(Color.TRANSPARENT);
		vlayout.addView(wv);

		scroller.addView(vlayout);

		builder.setView(scroller);
		builder.setPositiveButton("OK", null);
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Keypad button handler, forwarded to the calculator fragment.
	 */
	public void keypadClicked(final View view) {
		this.calcFragment.onKeyClick(view);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		if (resultCode == Activity.RESULT_OK) {
			final Uri data = returnedIntent.getData();

			final UriSource source = new UriSource(data,
					UriUtils.getDisplayName(this, data),
					UriUtils.getMimeType(this, data));
			// Only the read and write grant bits of the returned intent are kept and persisted, so
			// access to the picked document outlasts this activity.
			final int flags = returnedIntent.getFlags()
					& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			this.getContentResolver().takePersistableUriPermission(data, flags);


			// Request 42 comes from the openfile menu item and loads the document. Request 44
			// passes fibrac.saveText, UTF-8 and a holder of this activity to FileReadTask.
			if (requestCode == 42) {
				final FileLoadTask6 loadTask = new FileLoadTask6(this, source, "");
				loadTask.execute();
			}
			if (requestCode == 44) {
				final FileReadTask readTask = new FileReadTask(this, source, fibrac.saveText, "UTF-8",
						new PrimacActivityHolder(this));
				readTask.execute();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the same static state as onDestroy before finishing.
		instance = null;
		mode = "plot";
		fibrac.caller = null;
		finish();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Returns before touching the keypad when the grid or either adapter is missing.
		if (this.keypad == null || this.portraitAdapter == null || this.landscapeAdapter == null) {
			return;
		}

		final int orientation = newConfig.orientation;
		// Portrait uses 11 columns over 5 rows and landscape uses 13 columns over 4 rows. The cell
		// sizes are recomputed for the new grid, and a fresh click listener is attached to the
		// adapter now in use.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.keypad.setNumColumns(11);
			this.layoutGrid(5, 11);
			this.keypad.setAdapter(this.portraitAdapter);
			this.portraitAdapter.keyClickListener = new PrimacButtonClickListener(
					this);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.keypad.setNumColumns(13);
			this.layoutGrid(4, 13);

			this.keypad.setAdapter(this.landscapeAdapter);
			this.landscapeAdapter.keyClickListener = new PrimacButtonClickListenerAlt(
					this);

		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// fullscreen mode
		this.getWindow().setFlags(
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Static references are set first so that static helpers and SheetView can reach this
		// activity.
		appContext = this;
		instance = this;
		activity = this;
		SheetView.activity = this;
		final Context c = getApplicationContext();
		final LayoutInflater i = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final Window w = this.getWindow();
		final View decorView = w.getDecorView(); // get decor view
		final View rootView = decorView.getRootView(); // get root view
		if (rootView instanceof ViewGroup) {
			rootLayout = (ViewGroup) rootView; // save root layout view
		}

		final LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The canvas layout is added straight to the window's root view, alongside the content
		// that setContentView installs, and canvasImage keeps its image view.
		canvasView = inflater.inflate(R.layout.my_canvas, null);
		this.rootLayout.addView(canvasView);
		canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		setContentView(R.layout.primitif);

		inputField = (EditText) findViewById(R.id.fxedit);
		this.undoManager = new UndoManager(inputField);

		calculator = new Calculator(this);

		// Without fragment_container2 the fragment is looked up by tag. With it, a restored
		// fragment is reused by tag, or a new one is created with the intent extras and added
		// under that tag.
		if (findViewById(R.id.fragment_container2) == null) {
			this.calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
		} else {
			// check if we are being restored
			if (savedInstanceState != null) {
				this.calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
			} else {
				this.calcFragment = new CalculatorFragment();
				this.calcFragment.setArguments(this.getIntent()
						.getExtras());
				this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container2,
								this.calcFragment, "calcfragment").commit();
			}
		}

		// Host and calculator are attached on every creation, including restores, because this
		// activity and calculator are new objects each time.
		this.calcFragment.hostActivity = this;
		this.calcFragment.calc = calculator;

		final ActionBar act = this.getActionBar();
		act.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
		act.setTitle("   ");
		act.setIcon(R.drawable.primitive);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.primitif_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		instance = null;
		mode = "plot";
		fibrac.caller = null;
		// Static references are cleared only while they still point to this activity, so a newer
		// instance that has set them keeps them.
		if (appContext == this)
			appContext = null;
		if (activity == this)
			activity = null;
		if (SheetView.activity == this)
			SheetView.activity = null;
	}

	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		// openfile picks a document, which comes back to onActivityResult as request 42.
		if (item.getItemId() == R.id.openfile) {
			this.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 42);
		} else if (item.getItemId() == R.id.savefile) {
			this.runAction((short) 2);
		} else if (item.getItemId() == R.id.examples) {
			this.runAction((short) 1);
		} else if (item.getItemId() == R.id.help) {
			this.runAction((short) 4);
		} else if (item.getItemId() == R.id.typegraph) {
			this.runAction((short) 5);
		}

		else if (item.getItemId() == R.id.findanswer) {
			this.runAction((short) 0);
		} else if (item.getItemId() == R.id.undo) {
			// Undo and redo act only while inputField has focus and the history allows them.
			if (inputField.isFocused()) {
				if (this.undoManager.canUndo()) {
					this.undoManager.undo();
				}
			}
		} else if (item.getItemId() == R.id.redo) {
			if (inputField.isFocused()) {
				if (this.undoManager.canRedo()) {
					this.undoManager.redo();
				}
			}
		} else if (item.getItemId() == R.id.clearscr) {
			inputField.setText("");

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {

		super.onPause();
	}



	@Override
	protected final void onPostCreate(final Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	/**
	 * Worker body. Every exit path clears AppState2.evaluating and worker before it shows a dialog.
	 */
	public void run() {
			try {
				// Parses with the static compiler that runAction(0) created, and later runs with
				// the matching runner.
				Document doc = compiler.parseString(expression);

				if (doc == null) {
					AppState2.evaluating = false;
					worker = null;
					showTitledMessage(ScriptParser.toCrLf(), FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
					return;
				}

				// Root types 1, 2 and 4 are turned into thrown messages in the "label: line ->
				// text" form, which displayReport later cuts down to the text after the arrow.
				if (compiler.root.type == 1) {

					throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  " + FittingToolHelp.missingThenStatement[LayoutHelper.languageIndex]);
				} else if (compiler.root.type == 2) {

					throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  " + FittingToolHelp.missingThen[LayoutHelper.languageIndex]);
				} else if (compiler.root.type == 4) {

					throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentLine()) + " ->  " + "Missing end");
				}
				Operation.tabulateMode = 1;

				runner.clearStack();

				AppState2.lastOutput = "";

				runner.run(doc);

				// A failure flagged by the interpreter is cleared here so that the next run starts
				// clean.
				if (Interpreter2.failed) {
					AppState2.evaluating = false;
					worker = null;
					Interpreter2.failed = false;
					showTitledMessage(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
					return;
				}


			} catch (final Exception e) {
				AppState2.evaluating = false;
				worker = null;
				Interpreter2.failed = false;
				// Text the script has already set in lastOutput takes priority over the exception
				// text.
				if (AppState2.lastOutput.equals("")) {
					AppState2.lastOutput = Integer.toString(Operation.currentLine()) + " ->  " + e.toString();
				}

				showTitledMessage(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
				return;
			}


		worker = null;
		// Results are emitted before evaluating is cleared and the report is shown; if lastOutput
		// contains " ->  ", displayReport shows only the text after it.
		runner.emitResults();

		AppState2.evaluating = false;
		// On success, AppState2.lastOutput is shown under the result title.
		showTitledMessage(AppState2.lastOutput, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);

	}
}
