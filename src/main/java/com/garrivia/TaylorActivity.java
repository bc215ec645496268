/*
 * Builds and runs a taylor(f,x,x0,n) calculation from three text fields that an on-screen keypad
 * types into, then shows the outcome in ScrollTextView. A menu choice calls runAction, which
 * recreates the shared parser and interpreter and resets global flags. It then checks the inputs,
 * runs "syms x" and starts a worker thread whose run() parses and evaluates the formula. Both
 * success and error paths end in showResult, which clears the symbol table except the saved fit.
 * Most state is static, so onCreate must assign the fields before keys, the worker or file loading
 * touch them.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.SheetView;
import engine.ErrorReporter;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


public class TaylorActivity extends android.support.v4.app.FragmentActivity implements Runnable
{

	/**
	 * Both managers are the same support FragmentManager, obtained when the instance is
	 * constructed.
	 */
	public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
	public android.support.v4.app.FragmentManager dialogManager = getSupportFragmentManager();

	/**
	 * Created again on every calculation in runAction and read by the worker thread in run(), so
	 * all of them belong to the latest run.
	 */
	public static SymbolTable session;
	public static ScriptParser parser;
	public static Interpreter2 evaluator;
	public static ProgressDialog progressDialog;
	/**
	 * Set in onCreate and set to null on back press and in onDestroy; loadFormulaFromFile uses it
	 * as the Toast context.
	 */
	public static TaylorActivity instance;
	public static Activity activity;


	ViewGroup rootGroup;
	View canvasView;
	/**
	 * Static, so it keeps the image view of the most recently created instance.
	 */
	public static ImageView canvasImage;

	public static String lastFormula = "";
	/**
	 * Reset to "plot" whenever this screen is left through back press or destruction.
	 */
	public static String currentMode = "plot";

	/**
	 * Static so that the static keypad handlers can reach them; minXEdit holds n and maxXEdit
	 * holds x0, as the validation messages in runAction show.
	 */
	public static EditText minXEdit;
	public static EditText maxXEdit;
	public static EditText fxEdit;

	KeypadAdapter keyboardAdapter;
	KeypadAdapter3 altKeyboardAdapter;
	GridView keyboardGrid;

	/**
	 * Result of parsing "syms x", which runAction runs before the real formula.
	 */
	Document parsedExpression;

	/**
	 * Written on the UI thread before the worker starts and read only by run() on that worker.
	 */
	String formula;
	Thread worker;


	static
	void sendKeyEvent(int code)
	{
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, code);

		// Only the focused field receives the key; if none of the three has focus, the event is
		// dropped.
		if (minXEdit.isFocused())
			minXEdit.onKeyDown(code, event);
		else if (maxXEdit.isFocused())
			maxXEdit.onKeyDown(code, event);
		else if (fxEdit.isFocused())
			fxEdit.onKeyDown(code, event);
	}


	/**
	 * Splits the screen height left below a reserved band and the full width evenly into key cells
	 * for both keypad adapters. For example, at density 2.0 the reserve is 448 px, and a 1080x1920
	 * portrait screen with 5 rows and 11 columns gives cells (1920-448)/5 = 294 px high and
	 * 1080/11 = 98 px wide, using integer division.
	 */
	private void setKeySize(int rows, int cols)
	{
		Point size = new Point();
		Display display = getWindowManager().getDefaultDisplay();

		int screenWidth;
		int screenHeight;

		// getSize is missing on older platforms, so the NoSuchMethodError falls back to the
		// deprecated getters.
		try {
			// new api
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;

		} catch (NoSuchMethodError err) {
			// deprecated
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		// height kept free above the keyboard
		int reserveSize = (int) (224.0F * getResources().getDisplayMetrics().density);

		KeypadAdapter.cellHeight = (screenHeight - reserveSize) / rows;
		KeypadAdapter.cellWidth = screenWidth / cols;

		KeypadAdapter3.buttonHeight = (screenHeight - reserveSize) / rows;
		KeypadAdapter3.buttonWidth = screenWidth / cols;
	}


	// maps a keyboard key to a key event or to inserted text
	static void pressKey(Key key)
	{
		// Keys that have no matching key code (colon, caret, greater and less than) are written as
		// text through insertText instead. CE sends DEL, which deletes like backspace, and
		// unlisted keys are ignored.
		switch (key)
		{
		case ZERO: sendKeyEvent(KeyEvent.KEYCODE_0); break;
		case ONE: sendKeyEvent(KeyEvent.KEYCODE_1); break;
		case TWO: sendKeyEvent(KeyEvent.KEYCODE_2); break;
		case THREE: sendKeyEvent(KeyEvent.KEYCODE_3); break;
		case FOUR: sendKeyEvent(KeyEvent.KEYCODE_4); break;
		case FIVE: sendKeyEvent(KeyEvent.KEYCODE_5); break;
		case SIX: sendKeyEvent(KeyEvent.KEYCODE_6); break;
		case SEVEN: sendKeyEvent(KeyEvent.KEYCODE_7); break;
		case EIGHT: sendKeyEvent(KeyEvent.KEYCODE_8); break;
		case NINE: sendKeyEvent(KeyEvent.KEYCODE_9); break;
		case DECIMAL_SEP: sendKeyEvent(KeyEvent.KEYCODE_PERIOD); break;
		case LetA: sendKeyEvent(KeyEvent.KEYCODE_A); break;
		case LetB: sendKeyEvent(KeyEvent.KEYCODE_B); break;
		case LetC: sendKeyEvent(KeyEvent.KEYCODE_C); break;
		case LetD: sendKeyEvent(KeyEvent.KEYCODE_D); break;
		case LetE: sendKeyEvent(KeyEvent.KEYCODE_E); break;
		case LetF: sendKeyEvent(KeyEvent.KEYCODE_F); break;
		case LetG: sendKeyEvent(KeyEvent.KEYCODE_G); break;
		case LetH: sendKeyEvent(KeyEvent.KEYCODE_H); break;
		case LetI: sendKeyEvent(KeyEvent.KEYCODE_I); break;
		case LetJ: sendKeyEvent(KeyEvent.KEYCODE_J); break;
		case LetK: sendKeyEvent(KeyEvent.KEYCODE_K); break;
		case LetL: sendKeyEvent(KeyEvent.KEYCODE_L); break;
		case LetM: sendKeyEvent(KeyEvent.KEYCODE_M); break;
		case LetN: sendKeyEvent(KeyEvent.KEYCODE_N); break;
		case LetO: sendKeyEvent(KeyEvent.KEYCODE_O); break;
		case LetP: sendKeyEvent(KeyEvent.KEYCODE_P); break;
		case LetQ: sendKeyEvent(KeyEvent.KEYCODE_Q); break;
		case LetR: sendKeyEvent(KeyEvent.KEYCODE_R); break;
		case LetS: sendKeyEvent(KeyEvent.KEYCODE_S); break;
		case LetT: sendKeyEvent(KeyEvent.KEYCODE_T); break;
		case LetU: sendKeyEvent(KeyEvent.KEYCODE_U); break;
		case LetV: sendKeyEvent(KeyEvent.KEYCODE_V); break;
		case LetW: sendKeyEvent(KeyEvent.KEYCODE_W); break;
		case LetX: sendKeyEvent(KeyEvent.KEYCODE_X); break;
		case LetY: sendKeyEvent(KeyEvent.KEYCODE_Y); break;
		case LetZ: sendKeyEvent(KeyEvent.KEYCODE_Z); break;
		case ParO: sendKeyEvent(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN); break;
		case ParF: sendKeyEvent(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN); break;
		case KolO: sendKeyEvent(KeyEvent.KEYCODE_LEFT_BRACKET); break;
		case KolF: sendKeyEvent(KeyEvent.KEYCODE_RIGHT_BRACKET); break;
		case Virg: sendKeyEvent(KeyEvent.KEYCODE_COMMA); break;
		case PointVirg: sendKeyEvent(KeyEvent.KEYCODE_SEMICOLON); break;
		case DeuxPoints: insertText(":"); break;
		case Str: sendKeyEvent(KeyEvent.KEYCODE_APOSTROPHE); break;
		case Equal: sendKeyEvent(KeyEvent.KEYCODE_EQUALS); break;
		case Plus: sendKeyEvent(KeyEvent.KEYCODE_PLUS); break;
		case MINUS: sendKeyEvent(KeyEvent.KEYCODE_MINUS); break;
		case Div: sendKeyEvent(KeyEvent.KEYCODE_SLASH); break;
		case Mul: sendKeyEvent(KeyEvent.KEYCODE_STAR); break;
		case Pow: insertText("^"); break;
		case CE: sendKeyEvent(KeyEvent.KEYCODE_DEL); break;
		case Sup: insertText(">"); break;
		case Inf: insertText("<"); break;
		default:
			break;
		}
	}


	/**
	 * Appends a fixed id query to baseUrl, so a base "B" becomes "B?id=" followed by that id, and
	 * wraps it in a VIEW intent; it is handed to the purchase button's listener in runAction.
	 */
	static Intent storeIntent(String baseUrl)
	{
		return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", baseUrl, "com.mobilemaths")));
	}


	/**
	 * Called from the UI thread for validation errors and from the worker thread in run().
	 */
	private void showResult(String message, String title)
	{
		try {
			// Exceptions are ignored, for example when no progress dialog has been set yet.
			progressDialog.dismiss();
		}
		catch (Exception e) { }

		// only the saved fit survives between calculations
		SymbolTable.variables.clear();
		if (SymbolTable.fitFunction != null)
			SymbolTable.variables.put("fit2", SymbolTable.fitFunction);

		// A pending user abort replaces whatever message was passed and resets the flag for the
		// next run.
		if (Interpreter2.abortRequested)
		{
			Interpreter2.abortRequested = false;
			message = "Canceled by user";
		}

		// Keeps only the text after the first "->", so "3->Division error" becomes "Division
		// error". Messages without an arrow are shown unchanged.
		int idx = message.indexOf("->");
		if (idx != -1)
			try {
				message = message.substring(idx+2);
			} catch(Exception e){}

		ScrollTextView.title = title;


		// Newlines become line-break tags because ScrollTextView shows the text as HTML.
		ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(message);
		TaylorActivity.this.startActivity(new Intent(TaylorActivity.this, ScrollTextView.class));
	}


	/**
	 * Option 0 runs the calculation and option 1 fills in an example; any other value does
	 * nothing.
	 */
	private void runAction(short option)
	{
		switch(option)
		{
		case 0://Find the answer
			// Each run starts from a new symbol table, parser and interpreter, and the global mode
			// flags are switched off so that no earlier tool's state leaks in.
			session = new SymbolTable();
			parser = new DefaultMathEngine();
			evaluator = new Interpreter2(session, this);

			FittingToolHelp.enabled = false;
			AppState2.calcMode = false;
			Interpreter2.suspended = false;
			RealNumber.active = false;
			GraphPlotter.initialized = false;

			boolean error = false;

			// When the check on the formula text is true, a dialog with purchase and cancel
			// buttons replaces the calculation, and error keeps the remaining steps from running.
			if (ErrorReporter.check(fxEdit.getText().toString()))
			{
				String text = ErrorReporter.message();
				String title = getString(R.string.app_name);

				Dialog d = new Dialog(this);

				// no title on old releases and on low-density screens in landscape
				if (Build.VERSION.RELEASE.startsWith("1.") || Build.VERSION.RELEASE.startsWith("2.0") || Build.VERSION.RELEASE.startsWith("2.1"))
				{
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				}
				else if (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW || getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM)
				{
				    int rotation = ((android.view.WindowManager) getSystemService(WINDOW_SERVICE))
				                .getDefaultDisplay()
				                .getRotation();
				   if (rotation == Surface.ROTATION_90 ||rotation == Surface.ROTATION_270)
						d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					else
						d.setTitle(String.format(getString(R.string.full_version_mobilemaths), title));
				 }
				else
				{
					d.setTitle(String.format(getString(R.string.full_version_mobilemaths), title));
				}


				LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.appirater, null);
				TextView tv = (TextView) ll.findViewById(R.id.message);
				tv.setText(String.format(text, title));

				Button b1 = (Button) ll.findViewById(R.id.rate);
				b1.setText(String.format(getString(R.string.buy_mobilemathsok), title));
				b1.setOnClickListener(new BuyClickListener(TaylorActivity.this, d, TaylorActivity::storeIntent));

				Button b2 = (Button) ll.findViewById(R.id.cancel);
				b2.setText(getString(R.string.rate_cancel));
				b2.setOnClickListener(new CancelListener(TaylorActivity.this, d));


				d.setContentView(ll);
				d.show();

				error = true;
			}

			// Checks in order: n first, then x0. Each field is only checked for being numeric. The
			// text itself, not the parsed value, goes into the formula, and a failure leaves the
			// switch through break.
			if (!error)
			{
				try {
					Double.parseDouble(minXEdit.getText().toString());
				}
				catch (NumberFormatException e)
				{
					showResult("Error in n value", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
					break;
				}

				try {
					Double.parseDouble(maxXEdit.getText().toString());
				}
				catch (NumberFormatException e)
				{
					showResult("Error in x0 value", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
					break;
				}

				// The callback stores the dialog the task creates in progressDialog, which
				// showResult and the status check later dismiss.
				new ProgressTask(this, dialog -> progressDialog = dialog).execute("");

				// prepare the evaluator
				Interpreter2.clearStopped();

				try {
					// declare x as symbolic
					parsedExpression = parser.parseString("syms x\n");
					if (parsedExpression == null)
					{
						showResult("\nsyms null", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
						break;
					}
				}
				catch (Exception e)
				{
					evaluator.clearStack();
					showResult("\nsyms ", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
					break;
				}

				try {
					int status = evaluator.runBlock(parsedExpression);
					// When runBlock returns 4 for the declaration, the progress dialog is closed
					// and the calculation stops without showing any result.
					if ( status == 4)
					{
						try {
							progressDialog.dismiss();
						}
						catch (Exception ex) { }
						break;
					}
				}
				catch (Exception e) //Catch all errors of the evaluator process itself.
				{
					// Shows whatever the interpreter left in lastOutput as the error text.
					showResult(AppState2.lastOutput, FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
					break;
				}

				// clear the result for the next calculation
				AppState2.lastOutput = "";

				// Clears the stack and output left over from the "syms x" run, so that only the
				// taylor result reaches lastOutput.
				evaluator.clearStack();
				AppState2.lastOutput = "";


				Operation.lineNumber = 1;

				// clear the stop flag
				Interpreter2.stopped = false;

				// mark the calculation as running
				AppState2.evaluating = true;

				// For the example values the string is "taylor(sqrt(x),x,2,3)\n": the function,
				// the variable x, x0 from maxXEdit, then n from minXEdit.
				formula = "taylor(" + fxEdit.getText().toString() + ",x," + maxXEdit.getText().toString() + "," + minXEdit.getText().toString() + ")\n";


				// clear the cancel flag
				Interpreter2.abortRequested = false;

				// Start lengthy operation in a background thread
				worker = new Thread(this);
				// The worker runs run() on this activity, so parsing and evaluation happen off the
				// UI thread.
				worker.start();

			}
			break;

		case 1://Load an example

			// The example gives n = 3, x0 = 2 and f(x) = sqrt(x).
			minXEdit.setText("3");
			maxXEdit.setText("2");
			fxEdit.setText("sqrt(x)");

			break;
		}
	}


	/**
	 * Puts the first carriage-return-separated line of the loaded file into the function field.
	 * The loop stops after at most one token, so commandIdx ends as 0 or 1. Empty content leaves
	 * it at 0, which is shown as a Toast, while any other content is tokenized again from the
	 * start to read its first line.
	 */
	public static void loadFormulaFromFile() {
		fibrac.busy = false;
		fibrac.caller = null;

		DelimitedTokenizer reader = new DelimitedTokenizer(fibrac.fileContent, "\r", (char)0);
		int commandIdx = 0;
		while (reader.hasMoreTokens() && commandIdx<=0)
		{
			reader.nextToken();
			commandIdx++;
		}

		if (commandIdx != 1) {
			Toast.makeText(instance, Integer.toString(commandIdx), Toast.LENGTH_LONG).show();
		}
		else
		{
			reader = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
			String line = reader.nextToken();
			fxEdit.setText(line);
		}
	}


	/**
	 * Any failure records a message and shows the error title, and a successful run shows
	 * lastOutput under the result title. Each path sets worker to null and clears evaluating
	 * before calling showResult.
	 */
	public void run()
	{
		try {
			Document e = parser.parseString( formula );
			if(e == null) {
				AppState2.evaluating = false;
				worker=null;
				showResult(ScriptParser.toCrLf(), FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
				return;
			}


			// Root types 1, 2 and 4 are turned into exceptions with a "line: n->message" text, so
			// they go through the same catch as evaluator failures.
			if (parser.root.type == 1)
				throw(new ReportedException( FittingToolHelp.lineLabel[LayoutHelper.languageIndex] +
							": " + Integer.toString(Operation.lineNumber)+"->"+
							FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]));
			else if (parser.root.type == 2)
				throw(new ReportedException( FittingToolHelp.lineLabel[LayoutHelper.languageIndex]
							+ ": " + Integer.toString(Operation.lineNumber)+"->"+
							FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]));
			else if (parser.root.type == 4)
				throw(new ReportedException( FittingToolHelp.lineLabel[LayoutHelper.languageIndex]
							+ ": " + Integer.toString(Operation.lineNumber)+"->Missing end"));


			// reset the line counter before evaluating
			Operation.lineNumber = 1;

			evaluator.clearStack();
			AppState2.lastOutput = "";


			evaluator.runBlock(e);
			// A stop raised during evaluation is reported with the error title, and the flag is
			// cleared for the next run.
			if (Interpreter2.stopped)
			{
				AppState2.evaluating = false;
				worker = null;
				Interpreter2.stopped = false;
				showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
				return;
			}
		}
		catch (Exception ex)
		{
			AppState2.evaluating = false;
			worker = null;
			Interpreter2.stopped = false;

			// An empty lastOutput gets "lineNumber->exception", which showResult later cuts back
			// to the text after the arrow.
			if (AppState2.lastOutput.equals("")) // not yet set by the evaluator
			{
				AppState2.lastOutput = Integer.toString(Operation.lineNumber)+"->" + ex.toString();
			}

			showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
			return;
		}

		worker = null;
		// Emits the interpreter's results before lastOutput is read for display.
		evaluator.emitResults();
		AppState2.evaluating = false;

		showResult(AppState2.lastOutput, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Uri treeUri = data.getData();

			UriSource source=new UriSource(treeUri, UriUtils.getDisplayName(TaylorActivity.this, treeUri), UriUtils.getMimeType(TaylorActivity.this, treeUri));

			// Only the read and write grant bits are kept from the returned intent's flags, and
			// access to the URI is persisted with them.
			int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

			// Request 42 loads the picked document and 44 writes fibrac.saveText into it as
			// UTF-8. Both are checked independently of each other.
			if(requestCode==42)
			{
				new ReadFileTask(TaylorActivity.this,source,"",TaylorActivity::loadFormulaFromFile).execute();
			}

			if(requestCode==44)
			{
				new FileReadTask(TaylorActivity.this, source, fibrac.saveText, "UTF-8", new FileLoadCallback(TaylorActivity.this)).execute();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Same static reset as onDestroy, so leaving by back press clears it before the activity
		// finishes.
		TaylorActivity.instance = null;
		TaylorActivity.currentMode = "plot";
		fibrac.caller = null;
		this.finish();
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Called when the activity handles the configuration change itself, so the keypad is
		// rebuilt for the new orientation without a restart.
		updateKeyboard(newConfig.orientation);
	}


	/**
	 * Portrait uses 11 columns and 5 rows with KeypadAdapter, and landscape uses 13 columns and 4
	 * rows with KeypadAdapter3. Any other orientation value leaves the grid unchanged. Cell sizes
	 * are set before the adapter is attached so its key views use them.
	 */
	private void updateKeyboard(int orientation)
	{
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			keyboardGrid.setNumColumns(11);
			setKeySize(5, 11);

			keyboardGrid.setAdapter(keyboardAdapter);
			keyboardAdapter.keyClickListener = new KeyPressListener(TaylorActivity::pressKey);
		}
		else
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			keyboardGrid.setNumColumns(13);
			setKeySize(4, 13);

			keyboardGrid.setAdapter(altKeyboardAdapter);
			altKeyboardAdapter.keyClickListener = new KeyPressListener(TaylorActivity::pressKey);
		}
	}


	/**
	 * Replaces the selection in the focused field with txt, or inserts at the cursor when the
	 * selection is empty. min and max handle a selection made backwards, so start 5 and end 2
	 * replace characters 2 to 5.
	 */
	static void insertText(String txt)
	{
		if (minXEdit.isFocused())
		{
			int sstart = minXEdit.getSelectionStart();
			int send = minXEdit.getSelectionEnd();
			minXEdit.getText().replace(Math.min(sstart, send), Math.max(sstart, send),
									 txt, 0, txt.length());
		}
		else if (maxXEdit.isFocused())
		{
			int sstart = maxXEdit.getSelectionStart();
			int send = maxXEdit.getSelectionEnd();
			maxXEdit.getText().replace(Math.min(sstart, send), Math.max(sstart, send),
									 txt, 0, txt.length());
		}
		else if (fxEdit.isFocused())
		{
			int sstart = fxEdit.getSelectionStart();
			int send = fxEdit.getSelectionEnd();
			fxEdit.getText().replace(Math.min(sstart, send), Math.max(sstart, send),
									 txt, 0, txt.length());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs before any content is set, so the window is full screen from the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		instance = this;
		activity = this;

		SheetView.activity = this;
		plotc.resources = getResources();
		getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View root=this.getWindow().getDecorView().getRootView();
		if(root instanceof ViewGroup) {
			this.rootGroup = (ViewGroup) root;
		}

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The canvas layout is inflated and added straight to the decor view, before
		// setContentView, and its image view is kept in the static canvasImage.
		this.canvasView = inflater.inflate(R.layout.my_canvas,null);
		this.rootGroup.addView(this.canvasView);
		this.canvasImage = (ImageView) this.canvasView.findViewById(R.id.my_canvas_image);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		SheetView.initPaints();

		setContentView(R.layout.taylor);

		// These static fields must be assigned before any keypad press, since the static key
		// handlers read them without checking for null.
		this.minXEdit = (EditText)findViewById(R.id.minxedit);
		this.maxXEdit = (EditText)findViewById(R.id.maxxedit);
		this.fxEdit = (EditText)findViewById(R.id.fxedit);

		keyboardAdapter = new KeypadAdapter(this);
		altKeyboardAdapter = new KeypadAdapter3(this);

		keyboardGrid = (GridView) findViewById(R.id.keyboardgraph2d);

		// Sizes and attaches the keypad for the starting orientation; onConfigurationChanged
		// repeats this on later changes.
		updateKeyboard(getResources().getConfiguration().orientation);

		ActionBar actionBar = this.getActionBar();
		Drawable d = this.getResources().getDrawable(R.drawable.test);
		actionBar.setBackgroundDrawable(d);
		actionBar.setTitle("   ");
		actionBar.setIcon(R.drawable.taylor);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.taylor_menu, menu);
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		instance = null;
		TaylorActivity.currentMode = "plot";
		fibrac.caller = null;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// "Examples" fills the fields and "find answer" starts the calculation, both through
		// runAction; every item is then passed on to onOptionsItemSelected.
		if(item.getItemId()==R.id.examples) {
			runAction((short)1);

		}
		else if(item.getItemId()==R.id.findanswer) {
			runAction((short)0);

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}


	/**
	 * Declared final, so subclasses cannot override this step.
	 */
	@Override
	protected final void onPostCreate(Bundle icicle)
	{
		super.onPostCreate( icicle );
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

}
