/*
 * Hosts a screen where the user types an expression on an on-screen keypad, simplifies it on a
 * background thread and shows the text result in ScrollTextView. Keypad presses go from
 * KeyPressListener into handleKey, which looks up a case number in the cached getKeyCodeMap table
 * and either sends an Android key code to formulaInput or inserts text at its cursor. The run menu
 * action builds a fresh SymbolTable, DefaultMathEngine and Interpreter2, stores the wrapped
 * expression in the expression field and starts a Thread on this activity; that thread's run()
 * parses and evaluates the expression and ends in showResult. Open and save use the storage access
 * framework with request codes 42 and 44 when DocumentSupport reports it available, and the fibrac
 * screen with its static fields otherwise. Much state is shared through static fields here and in
 * AppState2, Interpreter2, SymbolTable and fibrac, so it is reset before each run and when the
 * screen is left.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.SheetView;
import engine.ErrorReporter;
import storage.document.uri.DocumentSupport;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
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

public class SimplifyActivity extends FragmentActivity implements Runnable {

	public static String lastFormula = "";

	/**
	 * Restored to "plot" by onBackPressed and onDestroy when this screen is left.
	 */
	public static String currentMode = "plot";

	// le objecte d'type pour le parseur et le objecte evaluator
	public static ScriptParser parser;
	/**
	 * evalContext, parser and evaluator are replaced on every run started from handleMenuAction
	 * index 0, so a run never sees variables left by the previous one.
	 */
	public static SymbolTable evalContext;
	public static Interpreter2 evaluator;
	public static AlertDialogFragment alertFragment;
	public static ProgressDialog progressDialog;
	/**
	 * Lazily filled by getKeyCodeMap and kept for the life of the process.
	 */
	private static int[] keyCodeMap;
	/**
	 * Set in onCreate and cleared on back and destroy; loadFileIntoInput uses it as the Context
	 * for its Toast, so it must be non-null when a file load completes.
	 */
	public static SimplifyActivity instance;
	public android.support.v4.app.FragmentManager supportManager = getSupportFragmentManager();
	/**
	 * Both fields hold the same support fragment manager; only fragmentManager is used, to show
	 * the alert fragment.
	 */
	public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
	public static Activity currentActivity;
	/**
	 * Source text handed to run(): the user's input wrapped in a syms declaration and a simplify
	 * call.
	 */
	String expression;
	/**
	 * Result of the preliminary "syms x" parse done on the UI thread before the worker starts.
	 */
	Document parsedExpression;
	/**
	 * Volatile because run() clears it on the worker thread while handleMenuAction reads it on the
	 * UI thread to refuse a second concurrent run.
	 */
	volatile Thread worker;
	ViewGroup rootLayout;
	public static ImageView canvasImage;
	View canvasView;

	/**
	 * Static so that the static key helpers handleKey, sendKeyEvent and insertAtCursor can reach
	 * the input field.
	 */
	public static EditText formulaInput;
	GridView keyboardGrid;
	KeypadAdapter numericAdapter;
	KeypadAdapter3 functionAdapter;

	// envoyer une touche au EditText formulaInput s'il a le focus
	static void sendKeyEvent(final int keyCode) {
		// Only a key-down event is built and it is passed straight to the view's onKeyDown, so no
		// key-up ever follows.
		final KeyEvent event = new KeyEvent(
				android.view.KeyEvent.ACTION_DOWN,
				keyCode);
		// Keypresses made while the field lacks focus are dropped silently.
		if (formulaInput.isFocused()) {
			formulaInput.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Splits the screen area below a fixed reserved strip into rows by cols cells and writes the
	 * cell size to both adapters' static fields, whichever one is shown. Example at density 2.0 on
	 * a 1080x1920 portrait screen with 5 rows and 11 columns: reserved is 216, height is
	 * (1920-216)/5 = 340 and width is 1080/11 = 98, both by integer division.
	 */
	private void computeKeyboardSize(int rows, int cols) {
		// width and height of the screen, used to determine the key size
		Point size = new Point();
		Display d = getWindowManager().getDefaultDisplay();
		int x;
		int y;
		try {
			d.getSize(size);
			x = size.x;
			y = size.y;
		} catch (NoSuchMethodError e) {
			// anciennes versions sans getSize()
			x = d.getWidth();
			y = d.getHeight();
		}

		// espace réservé au-dessus du clavier (108 dp)
		final int reserved = (int) (108.0F * getResources().getDisplayMetrics().density);

		// If the screen is shorter than the reserved strip, this height goes negative.
		KeypadAdapter.cellHeight = (y - reserved) / rows;
		KeypadAdapter.cellWidth = x / cols;

		KeypadAdapter3.buttonHeight = (y - reserved) / rows;
		KeypadAdapter3.buttonWidth = x / cols;

	}

	// traduire une touche du clavier virtuel en code de touche Android
	static void handleKey(Key key) {
		// The switch is on the case number from getKeyCodeMap, not on the ordinal, so reordering
		// Key does not change which key is sent. Values passed to sendKeyEvent are Android
		// KeyEvent codes, for example 7 is KEYCODE_0, 29 is KEYCODE_A and 67 is KEYCODE_DEL; ":",
		// "^", ">" and "<" are inserted as text instead.
		switch (getKeyCodeMap()[key.ordinal()]) {
			// Trace: Key.ZERO is mapped to 1 in getKeyCodeMap, so it lands here and sends 7;
			// Key.ONE maps to 2 and sends 8, and so on through Key.NINE mapping to 10.
			case 1:
				sendKeyEvent(7);
				break;
			case 2:
				sendKeyEvent(8);
				break;
			case 3:
				sendKeyEvent(9);
				break;
			case 4:
				sendKeyEvent(10);
				break;
			case 5:
				sendKeyEvent(11);
				break;
			case 6:
				sendKeyEvent(12);
				break;
			case 7:
				sendKeyEvent(13);
				break;
			case 8:
				sendKeyEvent(14);
				break;
			case 9:
				sendKeyEvent(15);
				break;
			case 10:
				sendKeyEvent(16);
				break;
			// Case 11 is reached by Key.DECIMAL_SEP.
			case 11:
				sendKeyEvent(56);
				break;
			// Cases 14 to 39 are the lower-case letters LetA to LetZ in order, each mapped to the
			// next Android letter code starting at 29.
			case 14:
				sendKeyEvent(29);
				break;
			case 15:
				sendKeyEvent(30);
				break;
			case 16:
				sendKeyEvent(31);
				break;
			case 17:
				sendKeyEvent(32);
				break;
			case 18:
				sendKeyEvent(33);
				break;
			case 19:
				sendKeyEvent(34);
				break;
			case 20:
				sendKeyEvent(35);
				break;
			case 21:
				sendKeyEvent(36);
				break;
			case 22:
				sendKeyEvent(37);
				break;
			case 23:
				sendKeyEvent(38);
				break;
			case 24:
				sendKeyEvent(39);
				break;
			case 25:
				sendKeyEvent(40);
				break;
			case 26:
				sendKeyEvent(41);
				break;
			case 27:
				sendKeyEvent(42);
				break;
			case 28:
				sendKeyEvent(43);
				break;
			case 29:
				sendKeyEvent(44);
				break;
			case 30:
				sendKeyEvent(45);
				break;
			case 31:
				sendKeyEvent(46);
				break;
			case 32:
				sendKeyEvent(47);
				break;
			case 33:
				sendKeyEvent(48);
				break;
			case 34:
				sendKeyEvent(49);
				break;
			case 35:
				sendKeyEvent(50);
				break;
			case 36:
				sendKeyEvent(51);
				break;
			case 37:
				sendKeyEvent(52);
				break;
			case 38:
				sendKeyEvent(53);
				break;
			case 39:
				sendKeyEvent(54);
				break;
			case 40:
				sendKeyEvent(162);
				break;
			case 41:
				sendKeyEvent(163);
				break;
			case 42:
				sendKeyEvent(71);
				break;
			case 43:
				sendKeyEvent(72);
				break;
			case 44:
				sendKeyEvent(55);
				break;
			case 45:
				sendKeyEvent(74);
				break;
			// Key.DeuxPoints maps to 46; the text is inserted at the cursor rather than sent as a
			// key event.
			case 46:
				insertAtCursor(":");
				break;
			case 47:
				sendKeyEvent(75);
				break;
			case 48:
				sendKeyEvent(70);
				break;
			case 49:
				sendKeyEvent(81);
				break;
			case 50:
				sendKeyEvent(69);
				break;
			case 51:
				sendKeyEvent(76);
				break;
			case 52:
				sendKeyEvent(17);
				break;
			case 53:
				insertAtCursor("^");
				break;
			// Key.CE maps to 54, so it sends 67, the delete code named above.
			case 54:
				sendKeyEvent(67);
				break;
			case 62:
				insertAtCursor(">");
				break;
			case 63:
				insertAtCursor("<");
				break;
			// Case numbers 12, 13, 55 to 61 and 64 to 89 have no case here, so EXP, DUMMY, Left,
			// Space, Right, Enter, Pourcent, Exlam, Approx and all the LetXMag keys do nothing
			// when pressed, as do keys missing from the table.
			default:
				break;
		}
	}

	/**
	 * Closes any progress dialog, resets the symbol table and passes s as the body and t as the
	 * title to ScrollTextView through its static fields before starting that activity. run() calls
	 * it from the worker thread, and handleMenuAction calls it directly for errors and help.
	 */
	private void showResult(String s, String t) {
		try {
			// Failures are swallowed, including a progressDialog that is already null.
			progressDialog.dismiss();
		} catch (Exception e) {
		}
		try {
			// Variables are cleared after every result; only a non-null fit function survives,
			// under the name fit2.
			SymbolTable.variables.clear();
			if (SymbolTable.fitFunction != null) {
				SymbolTable.variables.put("fit2", SymbolTable.fitFunction);
			}
		} catch (Exception e) {
		}
		// A pending user abort replaces whatever message was passed in, and the flag is cleared so
		// the next run starts without it.
		if (Interpreter2.abortRequested) {
			s = "Canceled by user";
			Interpreter2.abortRequested = false;
		}
		// Drops everything up to and including the first "->", so "3->Missing end" is shown as
		// "Missing end"; text without "->" is shown unchanged.
		int p = s.indexOf("->");
		if (p != -1) {
			s = s.substring(p + 2);
		}
		ScrollTextView.title = t;
		ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(s);

		startActivity(new Intent(this, ScrollTextView.class));
	}

	/**
	 * Runs the menu action whose index onMenuItemSelected assigns: 0 simplify, 1 open, 2 save, 3
	 * load an example, 4 help, 5 show the alert fragment. Other values do nothing.
	 */
	private void handleMenuAction(short index) {
		if (index == 0) {

			// lancer le processus
			if (formulaInput.getText().toString().equals("")) {
				showResult(
						FittingToolHelp.emptyExpression[LayoutHelper.languageIndex],
						FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
			} else {
				// A run already in progress makes a second request a no-op rather than starting
				// another worker.
				if (worker != null && worker.isAlive()) {
					return;
				}
				evalContext = new SymbolTable();
				parser = new DefaultMathEngine();
				evaluator = new Interpreter2(evalContext, this);

				// Static flags shared with other screens and with the interpreter are reset here,
				// before the input is checked, so they are reset even when the check below blocks
				// the run.
				FittingToolHelp.enabled = false;
				AppState2.calcMode = false;
				Interpreter2.suspended = false;
				RealNumber.active = false;
				GraphPlotter.initialized = false;
				boolean err = false;

				// When ErrorReporter.check returns true, a dialog with a purchase button and a
				// cancel button is shown and err stops the run.
				if (ErrorReporter.check(SimplifyActivity.formulaInput
						.getText().toString())) {
					err = true;
					final String buff = ErrorReporter.message();
					final String title = this
							.getString(R.string.app_name);

					final Dialog dialog = new Dialog(this);
					// Platform releases starting with "1.", "2.0" or "2.1" get a dialog without a
					// title; later ones get a title, except at 120 or 160 dpi when the display is
					// rotated 90 or 270 degrees.
					if (Build.VERSION.RELEASE.startsWith("1.")
							|| Build.VERSION.RELEASE.startsWith("2.0")
							|| Build.VERSION.RELEASE.startsWith("2.1")) {
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					} else {
						if (getResources().getDisplayMetrics().densityDpi == 120
								|| getResources().getDisplayMetrics().densityDpi == 160) {
							final WindowManager mWinMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
							// Despite its name, displayWidth holds the display rotation constant,
							// compared against Surface.ROTATION_90 and ROTATION_270 below.
							final int displayWidth = mWinMgr.getDefaultDisplay()
									.getRotation();
							if (displayWidth == Surface.ROTATION_90
									|| displayWidth == Surface.ROTATION_270) {
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							} else {
								dialog.setTitle(String.format(
										this.getString(R.string.full_version_mobilemaths),
										title));
							}
						} else {
							dialog.setTitle(String.format(
									this.getString(R.string.full_version_mobilemaths),
									title));
						}
					}

					// layout
					LayoutInflater inflater = LayoutInflater
							.from(this);
					final LinearLayout ll = (LinearLayout) inflater
							.inflate(R.layout.appirater, null);
					final TextView tv = (TextView) ll
							.findViewById(R.id.message);
					// The message from ErrorReporter is used as a format string with the app name
					// as its argument.
					tv.setText(String.format(buff, title));
					Button b1 = (Button) ll.findViewById(R.id.rate);
					b1.setText(String.format(
							this.getString(R.string.buy_mobilemathsok),
							title));
					b1.setOnClickListener(new BuyClickListener(this,
							dialog, SimplifyActivity::buildStoreIntent));
					Button b2 = (Button) ll.findViewById(R.id.cancel);
					b2.setText(this.getString(R.string.rate_cancel));
					b2.setOnClickListener(new CancelListener(this, dialog));
					dialog.setContentView(ll);
					dialog.show();
				}

				if (!err) {
					// For input "x*x" this gives "syms k,l,m,n,e,f,x,y,z,w;simplify(x*x)\n"; the
					// syms list declares each of those names before simplify is called.
					String formula = "syms k,l,m,n,e,f,x,y,z,w;simplify("
							+ SimplifyActivity.formulaInput
							.getText().toString() + ")\n";
					// Starts the task that shows the non-cancelable progress dialog; showResult or
					// the task's onPostExecute closes it.
					this.new SimplifyTask().execute("");
					Interpreter2.clearStopped();
					try {
						// A small "syms x" script is parsed and run on the UI thread first; a null
						// parse, an exception or a run result of 4 ends the action before the
						// worker starts.
						parsedExpression = parser.parseString("syms x\n");
						if (parsedExpression == null) {
							showResult("\n" + "syms null",
									FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
							return;
						}
					} catch (Exception e) {
						evaluator.clearStack();
						showResult("\n" + "syms ",
								FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
						return;
					}
					try {
						if (evaluator.runBlock(parsedExpression) == 4) {
							return;
						}
					} catch (Exception e) {
						showResult(AppState2.lastOutput,
								FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
						return;
					}
					// Drops output left by the preliminary run so run() starts from an empty
					// lastOutput.
					AppState2.lastOutput = "";
					// The interpreter stack is cleared too, so the worker's evaluation begins from
					// a clean state.
					evaluator.clearStack();

					AppState2.lastOutput = "";

					// The line counter restarts at 1; run() puts it into its error texts.
					Operation.lineNumber = 1;
					Interpreter2.stopped = false;
					AppState2.evaluating = true;
					this.expression = formula;
					Interpreter2.abortRequested = false;

					// run() on this activity does the actual evaluation on the new thread.
					worker = new Thread(this);
					worker.start();
				}
			}

		} else if (index == 1) {

			// With the storage access framework the picked document comes back in onActivityResult
			// under request code 42; otherwise fibrac is opened as a separate screen.
			if (DocumentSupport.isAvailable()) {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// Filter for "all" files.
				intent.setType("*/*");

				startActivityForResult(intent, 42);
			} else {
				// Without the storage access framework fibrac is set up through
				// static fields; selection state is cleared so a previous browse does not carry
				// over.
				fibrac.directoryMode = false;
				fibrac.directoryMode = false;
				// fibrac keeps this activity as its caller; onBackPressed, onDestroy and
				// loadFileIntoInput clear it again.
				fibrac.caller = this;
				fibrac.currentFile = null;

				// reset values
				fibrac.selectedFolder = null;
				fibrac.selectedName = null;
				fibrac.selectedType = null;
				fibrac.lastName = null;
				fibrac.lastPath = null;
				fibrac.currentFile = null;

				openFileBrowser();
			}
		} else if (index == 2) {
			// Save sets directory mode and captures the current input before choosing a path, so
			// both the create-document result and fibrac see the same text.
			fibrac.directoryMode = true;
			fibrac.directoryMode = true;
			fibrac.saveText = formulaInput
					.getText().toString();
			if (DocumentSupport.isAvailable()) {
				Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
				// Filter for "all" files.
				intent.setType("*/*");
				// Use a name default for the document
				intent.putExtra(Intent.EXTRA_TITLE, "");
				// The created document is written in onActivityResult under request code 44.
				startActivityForResult(intent, 44);
			} else {
				openFileBrowser();
			}

		} else if (index == 3) {
			// Replaces the whole input with a sample expression.
			formulaInput.setText("sin(x+y)");
		} else if (index == 4) {

			// invoquer l'aide
			showResult(
					HelpText.simplifyHelp
					[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts
					[LayoutHelper.languageIndex]);
		} else if (index == 5) {
			// A new fragment is created on every request.
			alertFragment = new AlertDialogFragment();
			alertFragment.show(fragmentManager,
					"Alert Dialog Fragment");
		}

	}

	static Intent buildStoreIntent(String s) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", s, "com.example.fullversion")));
	}

	/**
	 * Called after a file read completes; puts the first "\r"-separated token of
	 * fibrac.fileContent into formulaInput. It clears fibrac's loaded flag and caller first, so
	 * they are reset even when the file turns out to be empty.
	 */
	public static void loadFileIntoInput() {
		fibrac.contentLoaded = false;
		fibrac.caller = null;
		// open the file in read mode
		DelimitedTokenizer tokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r",
				(char) 0);
		// Counts tokens but stops after the first, so lineno ends as 0 for content with no token
		// and 1 otherwise.
		int lineno = 0;
		while (tokenizer.hasMoreTokens()) {
			if (lineno > 0) {
				break;
			}
			tokenizer.nextToken();
			lineno++;
		}

		// check if result is ok
		if (lineno < 1) {
			// afficher le toast
			Toast.makeText(SimplifyActivity.instance,
					Integer.toString(lineno), Toast.LENGTH_LONG).show();
			// stop
			return;
		}
		// Reading file
		DelimitedTokenizer firstLine = new DelimitedTokenizer(fibrac.fileContent, "\r",
				(char) 0);

		formulaInput.setText(firstLine
				.nextToken());

	}

	/**
	 * Builds a table from each Key ordinal to the case number used by handleKey, once; it is
	 * cached in keyCodeMap and returned as is on later calls. Entries left at 0 reach the default
	 * case and do nothing.
	 */
	static int[] getKeyCodeMap() {
		int[] map = keyCodeMap;
		if (map != null)
			return map;
		// Sized by Key.values().length so that every ordinal has a slot; slots not filled below
		// keep 0.
		map = new int[Key.values().length];
		// Each entry sits in its own try so a Key constant that does not exist skips only that
		// entry instead of aborting the whole table.
		try {
			map[Key.Approx.ordinal()] = 61;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Trace: CE gets 54, and case 54 in handleKey sends the delete code.
			map[Key.CE.ordinal()] = 54;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.DECIMAL_SEP.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.DUMMY.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.DeuxPoints.ordinal()] = 46;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Div.ordinal()] = 51;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.EIGHT.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.EXP.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Enter.ordinal()] = 58;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Equal.ordinal()] = 48;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Exlam.ordinal()] = 60;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.FIVE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.FOUR.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Inf.ordinal()] = 63;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.KolF.ordinal()] = 43;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.KolO.ordinal()] = 42;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Left.ordinal()] = 55;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetA.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}
		try {
			// The LetXMag entries use 64 to 89, which have no case in handleKey, so these keys
			// send nothing.
			map[Key.LetAMag.ordinal()] = 64;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetB.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetBMag.ordinal()] = 65;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetC.ordinal()] = 16;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetCMag.ordinal()] = 66;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetD.ordinal()] = 17;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetDMag.ordinal()] = 67;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetE.ordinal()] = 18;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetEMag.ordinal()] = 68;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetF.ordinal()] = 19;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetFMag.ordinal()] = 69;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetG.ordinal()] = 20;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetGMag.ordinal()] = 70;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetH.ordinal()] = 21;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetHMag.ordinal()] = 71;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetI.ordinal()] = 22;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetIMag.ordinal()] = 72;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetJ.ordinal()] = 23;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetJMag.ordinal()] = 73;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetK.ordinal()] = 24;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetKMag.ordinal()] = 74;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetL.ordinal()] = 25;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetLMag.ordinal()] = 75;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetM.ordinal()] = 26;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetMMag.ordinal()] = 76;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetN.ordinal()] = 27;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetNMag.ordinal()] = 77;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetO.ordinal()] = 28;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetOMag.ordinal()] = 78;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetP.ordinal()] = 29;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetPMag.ordinal()] = 79;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetQ.ordinal()] = 30;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetQMag.ordinal()] = 80;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetR.ordinal()] = 31;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetRMag.ordinal()] = 81;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetS.ordinal()] = 32;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetSMag.ordinal()] = 82;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetT.ordinal()] = 33;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetTMag.ordinal()] = 83;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetU.ordinal()] = 34;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetUMag.ordinal()] = 84;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetV.ordinal()] = 35;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetVMag.ordinal()] = 85;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetW.ordinal()] = 36;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetWMag.ordinal()] = 86;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetX.ordinal()] = 37;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetXMag.ordinal()] = 87;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetY.ordinal()] = 38;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetYMag.ordinal()] = 88;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetZ.ordinal()] = 39;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.LetZMag.ordinal()] = 89;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.MINUS.ordinal()] = 50;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Mul.ordinal()] = 52;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.NINE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.ONE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.ParF.ordinal()] = 41;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.ParO.ordinal()] = 40;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Plus.ordinal()] = 49;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.PointVirg.ordinal()] = 45;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Pourcent.ordinal()] = 59;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Pow.ordinal()] = 53;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Right.ordinal()] = 57;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.SEVEN.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.SIX.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Space.ordinal()] = 56;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Str.ordinal()] = 47;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Sup.ordinal()] = 62;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.THREE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.TWO.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.Virg.ordinal()] = 44;
		} catch (NoSuchFieldError e) {
		}
		try {
			map[Key.ZERO.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		// Published only once the table is full.
		keyCodeMap = map;
		return map;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Canceled pickers return without any effect; only RESULT_OK is handled.
		if (resultCode == RESULT_OK) {
			// The result data contains a URI for the document that the user selected.
			Uri uri = intent.getData();
			UriSource D = new UriSource(uri, UriUtils.getDisplayName(this, uri), UriUtils.getMimeType(this, uri));
			// Only the read and write grant bits from the returned intent are kept, because those
			// are the flags takePersistableUriPermission accepts.
			final int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			getContentResolver().takePersistableUriPermission(uri, takeFlags);
			// 42 is the open request from menu index 1: the document is read and loadFileIntoInput
			// puts its first line into the input.
			if (requestCode == 42) {
				new ReadFileTask(this, D, "", SimplifyActivity::loadFileIntoInput).execute();
			}
			// 44 is the save request from menu index 2: the text captured in fibrac.saveText is
			// handed to FileReadTask with UTF-8 and a FileLoadCallback.
			if (requestCode == 44) {
				FileLoadCallback callback = new FileLoadCallback(SimplifyActivity.this);
				new FileReadTask(this, D, fibrac.saveText, "UTF-8", callback).execute();
			}
		}
	}

	private void openFileBrowser() {
		Intent open = new Intent(SimplifyActivity.this, fibrac.class);
		startActivity(open);
	}

	// insérer le texte à la position du curseur dans le EditText formulaInput
	static void insertAtCursor(String s) {
		// Insertion only happens when the field has focus; otherwise the text is dropped, as in
		// sendKeyEvent.
		if (formulaInput.isFocused()) {
			int start = formulaInput.getSelectionStart();
			int end = formulaInput.getSelectionEnd();
			Editable ed = formulaInput.getText();
			// min and max order the selection ends, because a selection made backwards has its
			// start after its end; for start 5 and end 2 the range 2 to 5 is replaced, and with no
			// selection both are equal and s is inserted at the cursor.
			ed.replace(Math.min(start, end), Math.max(start, end), s, 0,
					s.length());
		}
	}

	/**
	 * Portrait shows the numeric keypad as 5 rows of 11 columns; landscape shows the function
	 * keypad as 4 rows of 13. Any other orientation value leaves the grid as it was.
	 */
	private void setKeyboardColumns(int configOrientation) {
		if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
			keyboardGrid.setNumColumns(11);
			computeKeyboardSize(5, 11);
			keyboardGrid.setAdapter(numericAdapter);
			// Each call installs a new listener, so both adapters route presses to handleKey after
			// any rotation.
			numericAdapter.keyClickListener = new KeyPressListener(SimplifyActivity::handleKey);
		} else if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			keyboardGrid.setNumColumns(13);
			computeKeyboardSize(4, 13);
			keyboardGrid.setAdapter(functionAdapter);
			functionAdapter.keyClickListener = new KeyPressListener(SimplifyActivity::handleKey);
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the same static state as onDestroy before finishing, so other screens stop seeing
		// this activity straight away.
		SimplifyActivity.instance = null;
		SimplifyActivity.currentMode = "plot";
		fibrac.caller = null;
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Fullscreen is requested before setContentView, where window flags still take effect.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		SimplifyActivity.instance = this;
		SimplifyActivity.currentActivity = this;
		// SheetView and plotc get this activity and its resources through static fields before
		// SheetView.initPaints runs below.
		SheetView.activity = this;
		plotc.resources = this.getResources();

		LayoutInflater vi = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = getWindow().getDecorView().getRootView();
		if (rootView instanceof ViewGroup) {
			this.rootLayout = (ViewGroup) rootView;
		}

		vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		canvasView = vi.inflate(R.layout.my_canvas, null);
		// The canvas view is added to the window's decor root, outside the content view set below,
		// and its ImageView is kept in the static canvasImage.
		rootLayout.addView(canvasView);
		canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
		new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		SheetView.initPaints();

		// intiialsation de la vue dynamique
		setContentView(R.layout.simplify);
		formulaInput = ((EditText) findViewById(R.id.fxedit));

		numericAdapter = new KeypadAdapter(this);
		functionAdapter = new KeypadAdapter3(this);
		keyboardGrid = (GridView) findViewById(R.id.keyboardgraph2d);
		// The keypad is laid out for the orientation at creation; onConfigurationChanged redoes it
		// on rotation.
		setKeyboardColumns(getResources().getConfiguration().orientation);
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.test));
		actionBar.setTitle("   ");
		actionBar.setIcon(R.drawable.simplify);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.simplify_menu, menu);
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The activity handles configuration changes itself here, so only the keypad layout is
		// rebuilt and the activity is not recreated.
		setKeyboardColumns(newConfig.orientation);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SimplifyActivity.instance = null;
		SimplifyActivity.currentMode = "plot";
		fibrac.caller = null;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, final MenuItem item) {
		// Each menu id maps to a handleMenuAction index; unknown ids run nothing, and every path
		// still returns the superclass result.
		if (item.getItemId() == R.id.openfile) {
			handleMenuAction((short) 1);
		} else if (item.getItemId() == R.id.savefile) {
			handleMenuAction((short) 2);
		} else if (item.getItemId() == R.id.examples) {
			handleMenuAction((short) 3);
		} else if (item.getItemId() == R.id.help) {
			handleMenuAction((short) 4);
		} else if (item.getItemId() == R.id.typegraph) {
			handleMenuAction((short) 5);
		} else if (item.getItemId() == R.id.findanswer) {
			handleMenuAction((short) 0);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected final void onPostCreate(Bundle savedInstance) {
		super.onPostCreate(savedInstance);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstance) {
		super.onRestoreInstanceState(savedInstance);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// utiliser une tache asynchrone pour la convertion
	private class SimplifyTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and not cancelable, so it closes only through
			// onPostExecute or showResult, whichever runs first.
			progressDialog = new ProgressDialog(SimplifyActivity.this,
					android.R.style.Theme_Holo_Dialog_MinWidth);
			progressDialog
					.setMessage(getString(R.string.warning_simplify));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					// Clears the shared static so later dismiss calls do not touch a dialog that
					// has been cancelled.
					SimplifyActivity.progressDialog = null;
				}

			});

			progressDialog.show();

		}

		@Override
		protected Integer doInBackground(String... f) {
			// No work is done in the background; the task only controls when the progress dialog
			// appears and closes.
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// showResult may already have dismissed and nulled the dialog, hence the check.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	// exécuter la tache
	@Override
	public void run() {
		try {
			// Every exit below sets AppState2.evaluating to false and clears worker.
			Document expression = parser.parseString(this.expression);
			if (expression == null) {
				AppState2.evaluating = false;
				worker = null;
				showResult(ScriptParser.toCrLf(), FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
				return;
			}
			// Root types 1, 2 and 4 stand for a wrong parenthesis, an orphaned end and a missing
			// end; each is thrown and then handled by the catch below like any other failure.
			if (parser.root.type == 1) {
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->"
						+ FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
			}
			if (parser.root.type == 2) {
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->"
						+ FittingToolHelp.orphanedEnd[LayoutHelper.languageIndex]);
			}
			if (parser.root.type == 4) {
				throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->"
						+ "Missing end");
			}
			// Reset again because parsing may have moved the counter, so evaluation errors count
			// lines from 1.
			Operation.lineNumber = 1;

			evaluator.clearStack();

			AppState2.lastOutput = "";
			evaluator.runBlock(expression);

			// A stop raised during runBlock is reported with the error title and the flag is
			// cleared for the next run.
			if (Interpreter2.stopped) {
				AppState2.evaluating = false;
				worker = null;
				Interpreter2.stopped = false;
				showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
				return;
			}
		} catch (Exception e) {
			AppState2.evaluating = false;
			worker = null;
			Interpreter2.stopped = false;
			// An existing lastOutput is kept; otherwise it becomes "n->" followed by the exception
			// text.
			if (AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = Integer.toString(Operation.lineNumber)
						+ "->" + e.toString();
			}

			showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
			return;
		}

		// Reached only when evaluation ends without an exception or a stop; the collected
		// lastOutput is then shown under the result title.
		evaluator.emitResults();
		worker = null;
		AppState2.evaluating = false;
		showResult(AppState2.lastOutput, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);

	}
}
