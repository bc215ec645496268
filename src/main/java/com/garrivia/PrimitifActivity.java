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
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


public class PrimitifActivity extends android.support.v4.app.FragmentActivity implements
		Runnable {

	public static PrimitifActivity instance;
	ViewGroup rootLayout;
	View canvasView;
	public static String currentMode = "plot";
	public static Activity activity;
	public static String pendingInput = "";
	public static ImageView canvasImage;
	public static ProgressDialog progressDialog;
	public android.support.v4.app.FragmentManager dialogManager = getSupportFragmentManager();
	public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
	GridView keyboardGrid;
	KeypadAdapter numericKeyAdapter;
	KeypadAdapter3 functionKeyAdapter;
	public static SymbolTable session;
	public static ScriptParser engine;
	public static Interpreter2 solver;
	String pendingFormula;
	Document parsedExpr;
	static void sendKeyCode(int keyCode) {
		KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		if (formulaEdit.isFocused()) {
			formulaEdit.onKeyDown(keyCode, e);
		}
	}

	private void computeKeyboardSize(int rows, int cols) {
		Point screenSize = new Point();
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth;
		int screenHeight;
		try {
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
		} catch (NoSuchMethodError e) {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		float density = getResources().getDisplayMetrics().density;
		int headerOffset = (int) (108.0f * density);
		KeypadAdapter.cellHeight = (screenHeight - headerOffset) / rows;
		KeypadAdapter.cellWidth = screenWidth / cols;
		KeypadAdapter3.buttonHeight = (screenHeight - headerOffset) / rows;
		KeypadAdapter3.buttonWidth = screenWidth / cols;
	}

	// Sends the on-screen key to the formula field as an Android key code,
	// or inserts the symbol directly where no key code is used.
	static void handleKey(Key key) {
		switch (key) {
		case ZERO:
			sendKeyCode(7);
			break;
		case ONE:
			sendKeyCode(8);
			break;
		case TWO:
			sendKeyCode(9);
			break;
		case THREE:
			sendKeyCode(10);
			break;
		case FOUR:
			sendKeyCode(11);
			break;
		case FIVE:
			sendKeyCode(12);
			break;
		case SIX:
			sendKeyCode(13);
			break;
		case SEVEN:
			sendKeyCode(14);
			break;
		case EIGHT:
			sendKeyCode(15);
			break;
		case NINE:
			sendKeyCode(16);
			break;
		case DECIMAL_SEP:
			sendKeyCode(56);
			break;
		case LetA:
			sendKeyCode(29);
			break;
		case LetB:
			sendKeyCode(30);
			break;
		case LetC:
			sendKeyCode(31);
			break;
		case LetD:
			sendKeyCode(32);
			break;
		case LetE:
			sendKeyCode(33);
			break;
		case LetF:
			sendKeyCode(34);
			break;
		case LetG:
			sendKeyCode(35);
			break;
		case LetH:
			sendKeyCode(36);
			break;
		case LetI:
			sendKeyCode(37);
			break;
		case LetJ:
			sendKeyCode(38);
			break;
		case LetK:
			sendKeyCode(39);
			break;
		case LetL:
			sendKeyCode(40);
			break;
		case LetM:
			sendKeyCode(41);
			break;
		case LetN:
			sendKeyCode(42);
			break;
		case LetO:
			sendKeyCode(43);
			break;
		case LetP:
			sendKeyCode(44);
			break;
		case LetQ:
			sendKeyCode(45);
			break;
		case LetR:
			sendKeyCode(46);
			break;
		case LetS:
			sendKeyCode(47);
			break;
		case LetT:
			sendKeyCode(48);
			break;
		case LetU:
			sendKeyCode(49);
			break;
		case LetV:
			sendKeyCode(50);
			break;
		case LetW:
			sendKeyCode(51);
			break;
		case LetX:
			sendKeyCode(52);
			break;
		case LetY:
			sendKeyCode(53);
			break;
		case LetZ:
			sendKeyCode(54);
			break;
		case ParO:
			sendKeyCode(162);
			break;
		case ParF:
			sendKeyCode(163);
			break;
		case KolO:
			sendKeyCode(71);
			break;
		case KolF:
			sendKeyCode(72);
			break;
		case Virg:
			sendKeyCode(55);
			break;
		case PointVirg:
			sendKeyCode(74);
			break;
		case DeuxPoints:
			insertAtCursor(":");
			break;
		case Str:
			sendKeyCode(75);
			break;
		case Equal:
			sendKeyCode(70);
			break;
		case Plus:
			sendKeyCode(81);
			break;
		case MINUS:
			sendKeyCode(69);
			break;
		case Div:
			sendKeyCode(76);
			break;
		case Mul:
			sendKeyCode(17);
			break;
		case Pow:
			insertAtCursor("^");
			break;
		case CE:
			sendKeyCode(67);
			break;
		case Sup:
			insertAtCursor(">");
			break;
		case Inf:
			insertAtCursor("<");
			break;
		default:
			break;
		}
	}

	private void showResult(String resultText, String dialogTitle) {
		String processedText;
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
		SymbolTable.variables.clear();
		if (SymbolTable.fitFunction != null) {
			SymbolTable.variables.put("fit2", SymbolTable.fitFunction);
		}
		if (Interpreter2.abortRequested) {
			Interpreter2.abortRequested = false;
			processedText = "Canceled by user";
		} else {
			processedText = resultText;
		}
		int arrowPos = processedText.indexOf("->");
		if (arrowPos != -1) {
			try {
				processedText = processedText.substring(arrowPos + 2);
			} catch (Exception e2) {
			}
		}
		ScrollTextView.title = dialogTitle;
		ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(processedText);
		Intent intent = new Intent(this, ScrollTextView.class);
		startActivity(intent);
	}

	private void handleMenuAction(short action) {
		String integralExpr;
		Dialog upgradeDialog;
		switch (action) {
		case 0: {
			if (formulaEdit.getText().toString().length() == 0) {
				showResult(FittingToolHelp.emptyExpression[LayoutHelper.languageIndex],
						FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
				break;
			}
			session = new SymbolTable();
			engine = new DefaultMathEngine();
			solver = new Interpreter2(session, this);
			FittingToolHelp.pending = false;
			AppState2.calcMode = false;
			Interpreter2.interrupted = false;
			RealNumber.overflow = false;
			GraphPlotter.initialized = false;
			boolean dialogShown = false;
			// The lite version offers the full version instead of solving some inputs
			if (ErrorReporter.check(formulaEdit.getText().toString())) {
				String message = ErrorReporter.message();
				String appName = getString(R.string.app_name);
				dialogShown = true;
				upgradeDialog = new Dialog(this);
				if (!Build.VERSION.RELEASE.startsWith("1.")
						&& !Build.VERSION.RELEASE.startsWith("2.0")
						&& !Build.VERSION.RELEASE.startsWith("2.1")) {
					if (getResources().getDisplayMetrics().densityDpi != 120 && getResources().getDisplayMetrics().densityDpi != 160) {
						upgradeDialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), appName));
					} else {
						Display d = ((WindowManager) getSystemService("window")).getDefaultDisplay();
						int rotation = d.getRotation();
						if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270) {
							upgradeDialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), appName));
						} else {
							upgradeDialog.requestWindowFeature(1);
						}
					}
				} else {
					upgradeDialog.requestWindowFeature(1);
				}
				LayoutInflater li = LayoutInflater.from(this);
				LinearLayout dialogLayout = (LinearLayout) li.inflate(R.layout.appirater, null);
				TextView tv = (TextView) dialogLayout.findViewById(R.id.message);
				tv.setText(String.format(message, appName));
				Button buyBtn = (Button) dialogLayout.findViewById(R.id.rate);
				buyBtn.setText(String.format(getString(R.string.buy_mobilemathsok), appName));
				buyBtn.setOnClickListener(new BuyClickListener(this, upgradeDialog, PrimitifActivity::buildStoreIntent));
				Button cancelBtn = (Button) dialogLayout.findViewById(R.id.cancel);
				cancelBtn.setText(getString(R.string.rate_cancel));
				cancelBtn.setOnClickListener(new CancelListener(this, upgradeDialog));
				upgradeDialog.setContentView(dialogLayout);
				upgradeDialog.show();
			}
			if (!dialogShown) {
				integralExpr = formulaEdit.getText().toString();
				integralExpr = "integrate(" + integralExpr + ",x)\n";
				new ProgressTask(this, dialog -> progressDialog = dialog)
						.execute("");
				Interpreter2.clearStopped();
				try {
					parsedExpr = engine.parseString("syms x\n");
					if (parsedExpr == null) {
						showResult("\nsyms null",
								FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
						break;
					}
				} catch (Exception e) {
					solver.clearStack();
					showResult("\nsyms ", FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
					break;
				}
				try {
					int symsResult = solver.runBlock(parsedExpr);
					if (symsResult == 4) {
						try {
							progressDialog.dismiss();
						} catch (Exception ex) {
						}
						break;
					}
				} catch (Exception e) {
					showResult(AppState2.lastOutput,
							FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
					break;
				}
				AppState2.lastOutput = "";
				solver.clearStack();
				AppState2.lastOutput = "";
				Operation.lineNumber = 1;
				Interpreter2.stopped = false;
				AppState2.evaluating = true;
				pendingFormula = integralExpr;
				Interpreter2.abortRequested = false;
				worker = new Thread(this);
				worker.start();
			}
			break;
		}
		case 1: {
			formulaEdit.setText("sqrt(x)-x+2");
			break;
		}
		}
	}
	static Intent buildStoreIntent(String storeUrl) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", storeUrl, "com.mobilemaths")));
	}
	public static void loadFileContent() {
		fibrac.contentLoaded = false;
		fibrac.currentFile = null;
		DelimitedTokenizer tokenizer = new DelimitedTokenizer(
				fibrac.fileContent, "\r", '\u0000');
		int okCount = 0;
		while (tokenizer.hasMoreTokens() && okCount <= 0) {
			tokenizer.nextToken();
			okCount++;
		}
		if (okCount != 1) {
			Toast.makeText(instance, Integer.toString(0),
					Toast.LENGTH_LONG).show();
		} else {
			tokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r", '\u0000');
			formulaEdit.setText(tokenizer.nextToken());
		}
	}
	private void setKeyboardLayout(int orientation) {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			keyboardGrid.setNumColumns(11);
			computeKeyboardSize(5, 11);
			keyboardGrid.setAdapter(numericKeyAdapter);
			numericKeyAdapter.keyClickListener = new KeyPressListener(PrimitifActivity::handleKey);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			keyboardGrid.setNumColumns(13);
			computeKeyboardSize(4, 13);
			keyboardGrid.setAdapter(functionKeyAdapter);
			functionKeyAdapter.keyClickListener = new KeyPressListener(PrimitifActivity::handleKey);
		}
	}
	static void insertAtCursor(String text) {
		if (formulaEdit.isFocused()) {
			int selStart = formulaEdit.getSelectionStart();
			int selEnd = formulaEdit.getSelectionEnd();
			formulaEdit.getText().replace(Math.min(selStart, selEnd),
					Math.max(selStart, selEnd), text, 0, text.length());
		}
	}
	public static EditText formulaEdit;
	Thread worker;
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode,
				resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String name = UriUtils.getDisplayName(this, uri);
			String mimeType = UriUtils
					.getMimeType(this, uri);
			final UriSource file = new UriSource(
					uri, name, mimeType);
			int takeFlags = data.getFlags()
					& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			final ContentResolver resolver = getContentResolver();
			resolver.takePersistableUriPermission(uri, takeFlags);
			if (requestCode == 42) {
				new ReadFileTask(
						this, file, "", PrimitifActivity::loadFileContent)
						.execute();
			}
			if (requestCode == 44) {
				new FileReadTask(
						this, file, fibrac.saveText, "UTF-8",
						new FileLoadCallback(this))
						.execute();
			}
		}
	}
	@Override
	public void onBackPressed() {
		instance = null;
		currentMode = "plot";
		fibrac.currentFile = null;
		finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		setKeyboardLayout(orientation);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		instance = this;
		activity = this;
		SheetView.activity = this;
		plotc.resources = getResources();
		String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
		getApplicationContext().getSystemService(inflaterService);
		View rootView = getWindow().getDecorView().getRootView();
		if (rootView instanceof ViewGroup) {
			rootLayout = (ViewGroup) rootView;
		}
		int canvasLayoutId = R.layout.my_canvas;
		LayoutInflater inflater = (LayoutInflater) getSystemService(inflaterService);
		canvasView = inflater.inflate(
				canvasLayoutId, null);
		rootLayout.addView(canvasView);
		int canvasImageId = R.id.my_canvas_image;
		canvasImage = (ImageView) canvasView
				.findViewById(canvasImageId);
		int wrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				wrapContent, wrapContent);
		SheetView.initPaints();
		setContentView(R.layout.primitif);
		formulaEdit = (EditText) findViewById(R.id.fxedit);
		numericKeyAdapter = new KeypadAdapter(this);
		functionKeyAdapter = new KeypadAdapter3(this);
		keyboardGrid = (GridView) findViewById(R.id.keyboardgraph2d);
		int orientation = getResources().getConfiguration().orientation;
		setKeyboardLayout(orientation);
		ActionBar ab = getActionBar();
		Drawable d = getResources().getDrawable(R.drawable.test);
		ab.setBackgroundDrawable(d);
		ab.setTitle("   ");
		ab.setIcon(R.drawable.primitive);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.primitif_menu,
				menu);
		return true;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
		currentMode = "plot";
		fibrac.currentFile = null;
	}
	@Override
	public boolean onMenuItemSelected(int featureId,
			MenuItem item) {
		if (item.getItemId() == R.id.openfile) {
			startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 42);
		} else if (item.getItemId() == R.id.savefile) {
			handleMenuAction((short) 2);
		} else if (item.getItemId() == R.id.examples) {
			handleMenuAction((short) 1);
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
	protected final void onPostCreate(Bundle state) {
		super.onPostCreate(state);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void run() {
		try {
			Document program = engine
					.parseString(pendingFormula);
			if (program == null) {
				AppState2.evaluating = false;
				worker = null;
				showResult(ScriptParser.toCrLf(),
						FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
				return;
			}
			if (engine.root.type == 1) {
				throw new ReportedException(
						FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
								+ Integer.toString(Operation.lineNumber) + "->"
								+ FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
			}
			if (engine.root.type == 2) {
				throw new ReportedException(
						FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
								+ Integer.toString(Operation.lineNumber) + "->"
								+ FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
			}
			if (engine.root.type == 4) {
				throw new ReportedException(
						FittingToolHelp.errorPrefixes[LayoutHelper.languageIndex] + ": "
								+ Integer.toString(Operation.lineNumber) + "->Missing end");
			}
			Operation.lineNumber = 1;
			solver.clearStack();
			AppState2.lastOutput = "";
			solver.runBlock(program);
			if (Interpreter2.stopped) {
				AppState2.evaluating = false;
				worker = null;
				Interpreter2.stopped = false;
				showResult(ScriptParser.toCrLf(),
						FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
				return;
			}
		} catch (Exception e) {
			AppState2.evaluating = false;
			worker = null;
			Interpreter2.stopped = false;
			if (AppState2.lastOutput.equals("")) {
				AppState2.lastOutput = Integer.toString(Operation.lineNumber) + "->"
						+ e.toString();
			}
			showResult(ScriptParser.toCrLf(),
					FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
			return;
		}
		worker = null;
		solver.emitResults();
		AppState2.evaluating = false;
		showResult(AppState2.lastOutput,
				FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
	}
}
