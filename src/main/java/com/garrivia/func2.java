/*
 * Activity that finds a root of a user-entered function: one field holds the function, the other a
 * start value x0, and an on-screen keypad types into whichever field has focus. The menu either
 * fills in an example or calls runCommand(0), which resets the shared static interpreter state,
 * checks x0, runs "syms x" on the calling thread and then hands an fzero command to run() on a
 * worker thread. run() parses and executes that command and passes the output to showResult, which
 * opens ScrollTextView through its static fields. Most state lives in static fields shared with
 * other classes, so onCreate must have set the edit fields before any key or menu handler runs.
 */
package com.garrivia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import callavik.SheetView;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.HtmlUtils;
import app.theme.DelimitedTokenizer;

/**
 * Implements Runnable so run() can execute the pending command on the worker thread.
 */
public class func2 extends android.support.v4.app.FragmentActivity implements Runnable {
	public static Activity activity;
	public static SymbolTable symbolTable;
	public static ScriptParser engine;
	/**
	 * Start value field; runCommand parses its text as a double and the example sets it to "4".
	 */
	public static EditText maxEdit;
	/**
	 * Function field; its text is placed in quotes inside the fzero command.
	 */
	public static EditText fxEdit;
	/**
	 * Dismissed by showResult; a failed dismiss is ignored.
	 */
	public static ProgressDialog progressDialog;
	public static Interpreter2 solver;
	/**
	 * Set in onCreate and cleared on back press and onDestroy; showNextToken uses it as the Toast
	 * context.
	 */
	public static func2 instance = null;	
	public static ImageView canvasImage;
	public static String statusText = "";
	/**
	 * Command text handed from runCommand to run().
	 */
	String pendingInput;
	Document parsed;
	/**
	 * Thread that executes run(); run() sets it to null on every exit.
	 */
	Thread worker;
	android.support.v4.app.FragmentManager primaryHelper;
	android.support.v4.app.FragmentManager secondaryHelper;
	ViewGroup rootGroup;
	View canvasView;
	/**
	 * Portrait keypad adapter; keypadAdapterB is used in landscape.
	 */
	KeypadAdapter keypadAdapter2d;
	KeypadAdapter3 keypadAdapterB;

	GridView keyboardGrid;
	

	/**
	 * Reset to "plot" on back press and onDestroy.
	 */
	public static String mode = "plot";
	

	public func2() {
		primaryHelper = getSupportFragmentManager();
		secondaryHelper = getSupportFragmentManager();
	}

	/**
	 * Sends only a key-down event, to maxEdit if it is focused, else to fxEdit; if neither has
	 * focus the key is dropped.
	 */
	static void sendKey(int keyCode) {
		KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		if (maxEdit.isFocused()) {
			maxEdit.onKeyDown(keyCode, e);
		} else if (fxEdit.isFocused()) {
			fxEdit.onKeyDown(keyCode, e);
		}
	}

	/**
	 * Splits the screen below a fixed top band into rows by cols cells; for example width 1080,
	 * height 1920 and density 3 give top 492, height 1428, so a 5 by 11 grid gets cells 285 high
	 * and 98 wide.
	 */
	private void computeKeySizes(int rows, int cols) {
		Display display = getWindowManager().getDefaultDisplay();
		int width, height;
		Point size = new Point();
		try {
			display.getSize(size);
			width = size.x;
			height = size.y;
		} catch (java.lang.NoSuchMethodError e) { // Older device
			width = display.getWidth();
			height = display.getHeight();
		}
		int top = (int) (164.0F * getResources().getDisplayMetrics().density);
		height = height - top;

		// Both adapters get the same static sizes, whichever one is attached.
		KeypadAdapter.cellHeight = (height) / rows;
		KeypadAdapter.cellWidth = (width) / cols;

		KeypadAdapter3.buttonHeight = (height) / rows;
		KeypadAdapter3.buttonWidth = (width) / cols;
	}

	// Forwards a keypad key to the focused edit field, as a key event or as inserted text.
	static void handleKeyPress(Key key) {
		// The integers are Android KeyEvent key codes passed to sendKey; colon, caret, > and < go
		// through insertText instead.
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
		// Keys not listed here are ignored.
		default:
			break;
		}
	}

	/**
	 * Replaces the current selection in the focused field with text; min and max handle a
	 * selection whose anchor lies after the cursor, and with no selection start equals end, so the
	 * text is inserted at the cursor.
	 */
	private static void insertText(String text) {
		if (maxEdit.isFocused()) {
			int start = maxEdit.getSelectionStart();
			int end = maxEdit.getSelectionEnd();
			maxEdit.getText().replace(Math.min(start, end), Math.max(start, end),
					text, 0, text.length());

		} else if (fxEdit.isFocused()) {
			int start = fxEdit.getSelectionStart();
			int end = fxEdit.getSelectionEnd();
			fxEdit.getText().replace(Math.min(start, end), Math.max(start, end),
					text, 0, text.length());
		}
	}

	private void showResult(String msg, String header) {
		try {
			progressDialog.dismiss();
		} catch (Exception e2) {
		}
		// Clears every variable, then puts back only the fit model under "fitm" when one exists.
		SymbolTable.variables.clear();

		if (SymbolTable.fitModel != null) {
			SymbolTable.variables.put(
					"fitm", SymbolTable.fitModel);
		}

		// A pending abort replaces the message and clears the abort flag.
		if (Interpreter2.abortRequested) {
			Interpreter2.abortRequested = false;
			msg = "Canceled by user";
		}

		// run() builds errors as "line ->  text". Only the part after the marker is shown.
		int colon = msg.indexOf(" ->  ");
		if (colon != -1) {
			try {
				// The 5 skips the marker itself, so "Error: 3 ->  Missing end" becomes "Missing
				// end".
				msg = msg.substring(colon + 5);
			} catch (Exception e) {
			}
		}

		// ScrollTextView reads its title and content from these static fields, so they must be set
		// before the activity starts.
		ScrollTextView.title = header;
		ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(msg);
		startActivity(new Intent(func2.this, ScrollTextView.class));
	}

	/**
	 * Option 0 solves fzero for the current fields; option 1 fills in an example.
	 */
	private void runCommand(short option) {
		switch (option) {
		case 0:
			// Each solve builds a new symbol table, engine and interpreter and resets the shared
			// flags.
			symbolTable = new SymbolTable();
			engine = new DefaultMathEngine();
			solver = new Interpreter2(symbolTable, this);

			FittingToolHelp.enabled = false;
			AppState2.calcMode = false;
			Interpreter2.suspended = false;
			RealNumber.errorFlag = false;
			GraphPlotter.initialized = false;

			// With the example values this builds "fzero('sin(x+2)-3',4)\n".
			String text = "fzero('" + fxEdit.getText().toString() + "',"
					+ maxEdit.getText().toString() + ")\n";

			try {
				// Parsing only checks that x0 is numeric; on failure an error is shown and nothing
				// starts.
				Double x01 = new Double(Double.parseDouble(maxEdit.getText()
						.toString()));
			} catch (NumberFormatException nfe) {
				showResult("Error in x0 value", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}

			LoadingTask2 loadingTask2 = new LoadingTask2(this, (byte) 0);
			loadingTask2.execute(new String[] { "" });

			Interpreter2.clearStopped();
			try {
				// "syms x" is parsed and run on the calling thread, before the worker thread is
				// started.
				StringBuilder symbCmd = new StringBuilder().append("syms x\n");
				parsed = engine.parseString(symbCmd.toString());
				if (parsed == null) {
					showResult("\n" + "syms" + " null", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
					break;
				}
			} catch (Exception e5) {
				solver.clearStack();
				showResult("\n" + "syms" + " ", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}
			try {
				int runResult = solver.runBlock(parsed);
				// A run result of 4 ends the command without showing anything.
				if (runResult == 4)
					break;
			} catch (Exception e6) {
				showResult(AppState2.lastOutput, FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}

			AppState2.lastOutput = "";
			solver.clearStack();
			AppState2.lastOutput = "";
			// Line numbering restarts at 1 before the worker parses the command.
			Operation.lineNumber = 1;
			Interpreter2.stopped = false;

			// Set while the worker runs; run() clears it on each exit.
			AppState2.evaluating = true;
			pendingInput = text;
			Interpreter2.abortRequested = false;
			worker = new Thread(this);
			worker.start();

			break;

		case 1:
			maxEdit.setText("4");
			fxEdit.setText("sin(x+2)-3");
			break;
		}
	}

	/**
	 * Portrait uses an 11-column grid with 5 rows, landscape a 13-column grid with 4 rows, each
	 * with its own adapter and click listener; any other orientation leaves the keypad unchanged.
	 */
	private void setKeypadForOrientation(int orientation) {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			keyboardGrid.setNumColumns(11);
			// Cell sizes are computed before the adapter is attached.
			computeKeySizes(5, 11);
			keyboardGrid.setAdapter(keypadAdapter2d);
			keypadAdapter2d.keyClickListener = new Func2ButtonListener(
					func2.this);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			keyboardGrid.setNumColumns(13);
			computeKeySizes(4, 13);
			keyboardGrid.setAdapter(keypadAdapterB);
			keypadAdapterB.keyClickListener = new Func2ButtonListenerAlt(
					func2.this);
		}
	}

	// Puts the first token of fibrac.fileContent into the function field, or shows 0 when there is none.
	public static void showNextToken() {
		// Clears the pending selection and the caller in fibrac before reading the content.
		fibrac.selectionPending = false;
		fibrac.caller = null;

		boolean hasToken = false;

		// Splits on "\r"; this first pass only checks that at least one token exists.
		DelimitedTokenizer tokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r",
				(char) 0);
		while (tokenizer.hasMoreTokens()) {
			if (hasToken) {
				break;
			}
			tokenizer.nextToken();
			hasToken = true;
		}
		if (hasToken == true) {
			// A fresh tokenizer restarts at the beginning so the first token goes into the
			// function field.
			tokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r",
					(char) 0);
			while (tokenizer.hasMoreTokens()) {
				fxEdit.setText(tokenizer.nextToken());
				break;
			}
		} else {
			Toast.makeText(func2.instance,
					Integer.toString(0), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			UriSource inputSource = new UriSource(uri, UriUtils.getDisplayName(this, uri),
					UriUtils.getMimeType(this, uri));

			// Keeps only the read and write grant flags that the returned intent carries, and
			// takes them as persistable permission.
			int takeFlags = data.getFlags()
					& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			ContentResolver resolver = getContentResolver();
			resolver.takePersistableUriPermission(uri, takeFlags);

			// 42 loads through FileLoadTask4. 44 reads the file as UTF-8 into fibrac.saveText.
			if (requestCode == 42) {
				FileLoadTask4 task = new FileLoadTask4(this,
						inputSource, "");
				task.execute(new Void[]

						{});

			}

			if (requestCode == 44) {
				FileReadTask fileReadTask = new FileReadTask(this,
						inputSource, fibrac.saveText, "UTF-8",new Func2Callback(this));
				fileReadTask.execute(new Void[]
						{});

			}
		}
	}

	@Override // android.app.Activity
	public void onBackPressed() {

		// Clears the same static state as onDestroy before finishing.
		func2.instance = null;
		mode = "plot";
		fibrac.caller = null;
		this.finish();
	}

	@Override // android.app.Activity, android.content.ComponentCallbacks
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;

		setKeypadForOrientation(orientation);
	}

	@Override // android.app.Activity
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs the activity fullscreen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		func2.instance = this;
		func2.activity = this;
		SheetView.activity = this;

		LayoutInflater canvasInflater = 
				(LayoutInflater) this.getApplicationContext().
				getSystemService(this.LAYOUT_INFLATER_SERVICE);

		// The canvas view is added to the window's root view, not to the content layout.
		View view = getWindow().getDecorView().getRootView();
		if (view instanceof ViewGroup) {
			rootGroup = (ViewGroup) view;
		}

		canvasInflater = (LayoutInflater)
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The canvas is inflated and attached before setContentView, and its image is exposed
		// through the static canvasImage.
		canvasView = canvasInflater.inflate(R.layout.my_canvas, null,true);
		rootGroup.addView(canvasView);

		func2.canvasImage = (ImageView) canvasView
				.findViewById(R.id.my_canvas_image);

		LinearLayout.LayoutParams canvasParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		SheetView.initPaints();



		// The edit fields and keypad grid are looked up only after this layout is set.
		setContentView(R.layout.function2);

		func2.maxEdit = (EditText) findViewById(R.id.maxxedit);
		func2.fxEdit = (EditText) findViewById(R.id.fxedit);
		keypadAdapter2d = new KeypadAdapter(this);
		keypadAdapterB = new KeypadAdapter3(this);

		keyboardGrid = (GridView) findViewById(R.id.keyboardgraph2d);
		// The first keypad follows the current orientation; later changes go through
		// onConfigurationChanged.
		int orientation = getResources().getConfiguration().orientation;

		setKeypadForOrientation(orientation);

		ActionBar abar = getActionBar();

		Drawable backgroundDrawable = getResources().getDrawable(R.drawable.test);

		abar.setBackgroundDrawable(backgroundDrawable);

		abar.setTitle("   ");

		abar.setIcon(R.drawable.function2);

	}

	@Override // android.app.Activity
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.function2_menu, menu);
		return true;
	}

	@Override // android.support.v4.b.v, android.app.Activity, android.view.Window.Callback
	public void onDestroy() {
		super.onDestroy();
		func2.instance = null;
		mode = "plot";
		fibrac.caller = null;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Menu items map to runCommand options; the call always ends with
		// super.onOptionsItemSelected.
		if (item.getItemId() == R.id.examples) {
			runCommand((short) 1);
		} else if (item.getItemId() == R.id.findanswer) {
			runCommand((short) 0);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override // android.app.Activity
	public void onPause() {
		super.onPause();
		
	}

	@Override // android.support.v4.b.v
	protected final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
	}

	

	@Override // android.app.Activity
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
	}

	@Override // android.app.Activity
	public void onResume() {
		super.onResume();
	}

	
	@Override // android.app.Activity, android.content.ComponentCallbacks
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
	}

	@Override // android.app.Activity
	public void onStop() {
		super.onStop();
	}

	@Override // java.lang.Runnable
	public void run() {

		// Runs at most once: every path returns. Each exit clears AppState2.evaluating and worker
		// before showing a result.
		for (;;) {
			try {
				Document result = engine.parseString(pendingInput);
				// A null parse shows ScriptParser.toCrLf() under the result title.
				if (result == null) {
					AppState2.evaluating = false;
					worker = null;
					showResult(ScriptParser.toCrLf(), FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
					return;
				}
				// Root types 1, 2 and 4 are thrown as ReportedException so they take the catch
				// path below, with the message in "label: line ->  text" form.
				if (engine.root.type == 1) {
					throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": "+Integer.toString(Operation.currentLine())+" ->  "+
							FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
				} else if (engine.root.type == 2) {
					throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] +": "+ Integer.toString(Operation.currentLine())+" ->  "+
							FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
				} else if (engine.root.type == 4) {
					throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] +": "+
							Integer.toString(Operation.currentLine()) +" ->  Missing end");
				}
				// The stack and output are cleared before the command runs.
				solver.clearStack();
				AppState2.lastOutput = "";
				solver.runBlock(result);
				// A stopped interpreter shows its output under the toolbar title and clears the
				// stop flag.
				if (Interpreter2.stopped) {
					AppState2.evaluating = false;
					worker = null;
					Interpreter2.stopped = false;
					showResult(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
					return;
				}
			} catch (Exception e) {
				AppState2.evaluating = false;
				worker = null;
				Interpreter2.stopped = false;
				// Output the interpreter already wrote is kept; otherwise the current line and the
				// exception text are stored.
				if (AppState2.lastOutput.equals("")) {
					AppState2.lastOutput = Integer.toString(Operation.currentLine()) + " ->  "
							+ e.toString();
				}
				showResult(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				return;
			}
			// On success the interpreter emits its results before lastOutput is shown under the
			// result title.
			worker = null;
			solver.emitResults();
			AppState2.evaluating = false;
			showResult(AppState2.lastOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
			return;
		}
	}
}
