package com.garrivia;

import app.theme.DelimitedTokenizer;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import callavik.SheetView;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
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

public class tayl extends android.support.v4.app.FragmentActivity implements Runnable {
	
	public android.support.v4.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
	public android.support.v4.app.FragmentManager supportManager = this.getSupportFragmentManager();
	public static EditText minXEdit;
	public static EditText maxXEdit;
    public static EditText fxEdit;
	public static String resultText = "";
	public static String plotMode = "plot";
	public static ScriptParser parser;
	public static Interpreter2 evaluator;
	public static SymbolTable solverState;
	String expression;
	Document parsedExpression;
	GridView gridView;
	KeypadAdapter numericGridAdapter;
	KeypadAdapter3 symbolGridAdapter;
	Thread worker;
	UndoManager aEditHistory;
	UndoManager bEditHistory;
	UndoManager fxEditHistory;
	
	CalculatorFragment calcFragment;
	public static tayl instance; 	
	
	
	static void sendKeyToFocused(int keyCode) {
	    KeyEvent kd = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
	    if (minXEdit.isFocused()) {
	    	minXEdit.onKeyDown(keyCode, kd);
	    } else if (maxXEdit.isFocused()) {
	    	maxXEdit.onKeyDown(keyCode, kd);
	    } else if (fxEdit.isFocused()) {
	    	fxEdit.onKeyDown(keyCode, kd);
	    }
	}
	private void updateGridSizes(int rows, int cols) {
		int ru = 224;
		android.graphics.Point size = new android.graphics.Point();
	    int width;
	    int height;
	    android.view.Display display = getWindowManager().getDefaultDisplay();
	    try {
	        display.getSize(size);
	        width = size.x;
	        height = size.y;
	    } catch (NoSuchMethodError noMethod) {
	        width = display.getWidth();
	        height = display.getHeight();
	    }

	    float density = getResources().getDisplayMetrics().density;
	    int reserved = (int)(ru * density);
	    KeypadAdapter.cellHeight = (height - reserved) / rows;
	    KeypadAdapter.cellWidth = width / cols;
	    KeypadAdapter3.buttonHeight = (height - reserved) / rows;
	    KeypadAdapter3.buttonWidth = width / cols;
	}
	// Forwards a keypad key to the focused field, either as a key event or as inserted text
	static void pressKey(Key key) {
		switch (key) {
			case ZERO: sendKeyToFocused(KeyEvent.KEYCODE_0); break;
			case ONE: sendKeyToFocused(KeyEvent.KEYCODE_1); break;
			case TWO: sendKeyToFocused(KeyEvent.KEYCODE_2); break;
			case THREE: sendKeyToFocused(KeyEvent.KEYCODE_3); break;
			case FOUR: sendKeyToFocused(KeyEvent.KEYCODE_4); break;
			case FIVE: sendKeyToFocused(KeyEvent.KEYCODE_5); break;
			case SIX: sendKeyToFocused(KeyEvent.KEYCODE_6); break;
			case SEVEN: sendKeyToFocused(KeyEvent.KEYCODE_7); break;
			case EIGHT: sendKeyToFocused(KeyEvent.KEYCODE_8); break;
			case NINE: sendKeyToFocused(KeyEvent.KEYCODE_9); break;
			case DECIMAL_SEP: sendKeyToFocused(KeyEvent.KEYCODE_PERIOD); break;
			case LetA: sendKeyToFocused(KeyEvent.KEYCODE_A); break;
			case LetB: sendKeyToFocused(KeyEvent.KEYCODE_B); break;
			case LetC: sendKeyToFocused(KeyEvent.KEYCODE_C); break;
			case LetD: sendKeyToFocused(KeyEvent.KEYCODE_D); break;
			case LetE: sendKeyToFocused(KeyEvent.KEYCODE_E); break;
			case LetF: sendKeyToFocused(KeyEvent.KEYCODE_F); break;
			case LetG: sendKeyToFocused(KeyEvent.KEYCODE_G); break;
			case LetH: sendKeyToFocused(KeyEvent.KEYCODE_H); break;
			case LetI: sendKeyToFocused(KeyEvent.KEYCODE_I); break;
			case LetJ: sendKeyToFocused(KeyEvent.KEYCODE_J); break;
			case LetK: sendKeyToFocused(KeyEvent.KEYCODE_K); break;
			case LetL: sendKeyToFocused(KeyEvent.KEYCODE_L); break;
			case LetM: sendKeyToFocused(KeyEvent.KEYCODE_M); break;
			case LetN: sendKeyToFocused(KeyEvent.KEYCODE_N); break;
			case LetO: sendKeyToFocused(KeyEvent.KEYCODE_O); break;
			case LetP: sendKeyToFocused(KeyEvent.KEYCODE_P); break;
			case LetQ: sendKeyToFocused(KeyEvent.KEYCODE_Q); break;
			case LetR: sendKeyToFocused(KeyEvent.KEYCODE_R); break;
			case LetS: sendKeyToFocused(KeyEvent.KEYCODE_S); break;
			case LetT: sendKeyToFocused(KeyEvent.KEYCODE_T); break;
			case LetU: sendKeyToFocused(KeyEvent.KEYCODE_U); break;
			case LetV: sendKeyToFocused(KeyEvent.KEYCODE_V); break;
			case LetW: sendKeyToFocused(KeyEvent.KEYCODE_W); break;
			case LetX: sendKeyToFocused(KeyEvent.KEYCODE_X); break;
			case LetY: sendKeyToFocused(KeyEvent.KEYCODE_Y); break;
			case LetZ: sendKeyToFocused(KeyEvent.KEYCODE_Z); break;
			case ParO: sendKeyToFocused(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN); break;
			case ParF: sendKeyToFocused(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN); break;
			case KolO: sendKeyToFocused(KeyEvent.KEYCODE_LEFT_BRACKET); break;
			case KolF: sendKeyToFocused(KeyEvent.KEYCODE_RIGHT_BRACKET); break;
			case Virg: sendKeyToFocused(KeyEvent.KEYCODE_COMMA); break;
			case PointVirg: sendKeyToFocused(KeyEvent.KEYCODE_SEMICOLON); break;
			case DeuxPoints: insertAtFocus(":"); break;
			case Str: sendKeyToFocused(KeyEvent.KEYCODE_APOSTROPHE); break;
			case Equal: sendKeyToFocused(KeyEvent.KEYCODE_EQUALS); break;
			case Plus: sendKeyToFocused(KeyEvent.KEYCODE_PLUS); break;
			case MINUS: sendKeyToFocused(KeyEvent.KEYCODE_MINUS); break;
			case Div: sendKeyToFocused(KeyEvent.KEYCODE_SLASH); break;
			case Mul: sendKeyToFocused(KeyEvent.KEYCODE_STAR); break;
			case Pow: insertAtFocus("^"); break;
			case CE: sendKeyToFocused(KeyEvent.KEYCODE_DEL); break;
			case Sup: insertAtFocus(">"); break;
			case Inf: insertAtFocus("<"); break;
			default:
				break;
		}
	}
	private void showHeadedMessage(String content, String heading) {
		String html = "<h2>" + heading + "</h2>" + content;
		showHtmlDialog(html);
	}
	private void runMenuAction(short action) {
		switch (action) {
			case 0: // Calculate
			solverState = new SymbolTable();
			parser = new DefaultMathEngine();
			evaluator = new Interpreter2(solverState, this);
			FittingToolHelp.enabled = false;
			AppState2.calcMode = false;
			Interpreter2.suspended = false;
			RealNumber.active = false;
			GraphPlotter.initialized = false;
			try {
					new Double(Double.parseDouble(minXEdit.getText().toString())).doubleValue();
			} catch (NumberFormatException e) {
					showHeadedMessage("Error in n value", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
					break;
			}
			try {
					new Double(Double.parseDouble(maxXEdit.getText().toString())).doubleValue();
			} catch (NumberFormatException e) {
					showHeadedMessage("Error in x0 value", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
					break;
			}
			String taylorCall = "taylor(" + fxEdit.getText().toString() + ",x," + maxXEdit.getText().toString() + "," + minXEdit.getText().toString() + ")\n";
			Interpreter2.clearStopped();
			try {
					parsedExpression = parser.parseString("syms x\n");
					if (parsedExpression == null) {
						showHeadedMessage("\nsyms null", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
						break;
					}
			} catch (Exception e) {
				evaluator.clearStack();
				showHeadedMessage("\nsyms ", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}
			try {
					if (evaluator.runBlock(parsedExpression) == 4) {
						break;
					}
			} catch (Exception e) {
					showHeadedMessage(AppState2.lastOutput, FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
					break;
			} 
			AppState2.lastOutput = "";
			evaluator.clearStack();
			AppState2.lastOutput = "";
			Operation.stage = 1;
			Interpreter2.stopped = false;
			AppState2.evaluating = true;
			expression = taylorCall;
			Interpreter2.abortRequested = false;
			AppUtils.runTask(new TaylEvalTask(tayl.this, tayl.this, expression), new Void[0]);
			break;
			case 1: // Set Default Values
				minXEdit.setText("3");
				maxXEdit.setText("2");
				fxEdit.setText("sqrt(x)");
			break;
			default:
				break;
	    }
	}
	static void insertAtFocus(String text) {
		if (minXEdit.isFocused()) {
			int start = minXEdit.getSelectionStart();
			int end = minXEdit.getSelectionEnd();
			Editable editable = minXEdit.getText();
			int min = Math.min(start, end);
			int max = Math.max(start, end);
			editable.replace(min, max, text, 0, text.length());
		} else if (maxXEdit.isFocused()) {
			int start = maxXEdit.getSelectionStart();
			int end = maxXEdit.getSelectionEnd();
			Editable editable = maxXEdit.getText();
			int min = Math.min(start, end);
			int max = Math.max(start, end);
			editable.replace(min, max, text, 0, text.length());
		} else if (fxEdit.isFocused()) {
			int start = fxEdit.getSelectionStart();
			int end = fxEdit.getSelectionEnd();
			Editable editable = fxEdit.getText();
			int min = Math.min(start, end);
			int max = Math.max(start, end);
			editable.replace(min, max, text, 0, text.length());
		}
	}
	static EditText focusedEditText() {
		if (minXEdit.isFocused()) { return minXEdit; }
		else if (maxXEdit.isFocused()) { return maxXEdit; }
		else if (fxEdit.isFocused()) { return fxEdit; }
		else return null;
	}
	public static void loadExpressionFromTokens() {
		fibrac.busy = false;
		fibrac.pendingText = null;
		DelimitedTokenizer tokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r", '\u0000');
		int tokenCount = 0;
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
			tokenCount++;
		}
		if (tokenCount != 1) {
			Toast.makeText(instance, Integer.toString(tokenCount), Toast.LENGTH_LONG).show();
		} else {
			DelimitedTokenizer firstLine = new DelimitedTokenizer(fibrac.fileContent, "\r", '\u0000');
			String loadedText = firstLine.nextToken();
			fxEdit.setText(loadedText);
		}
	}
	public void keypadClicked(View view) {
		calcFragment.onKeyClick(view);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (resultCode != Activity.RESULT_OK) return;
	    Uri uri = data.getData();
	    String displayName = UriUtils.getDisplayName(this, uri);
	    String mimeType = UriUtils.getMimeType(this, uri);
	    UriSource source = new UriSource(uri, displayName, mimeType);
	    int actualFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	    getContentResolver().takePersistableUriPermission(uri, actualFlags);
	    if (requestCode == 42) {
	        new TaylFileLoadTask(this, source, "").execute(new Void[0]);
	    }
	    if (requestCode == 44) {
	        new FileReadTask(this, source, fibrac.saveText, "UTF-8", new TaylCallback(this)).execute(new Void[0]);
	    }
	}
	@Override
	public void onBackPressed() {
		instance = null;
		plotMode = "plot";
		fibrac.pendingText = null;
		finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    if (gridView == null || numericGridAdapter == null || symbolGridAdapter == null) {
	        return;
	    }
	    int orientation = newConfig.orientation;
	    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	        gridView.setNumColumns(11);
	        updateGridSizes(5, 11);
	        gridView.setAdapter(numericGridAdapter);
	        numericGridAdapter.keyClickListener = new TaylButtonClickListener(this);
	    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        gridView.setNumColumns(13);
	        updateGridSizes(4, 13);
	        gridView.setAdapter(symbolGridAdapter);
	        symbolGridAdapter.keyClickListener = new TaylButtonClickListenerAlt(this);
	    }
	}
	public static ImageView canvasImage;
	ViewGroup rootView;
	View canvasView;	
	public static Context appContext;
	public static Calculator calculator;
	public static Activity activity;	
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		appContext = this; 
		instance = this;
		activity = this;
		SheetView.activity = this;
	    getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View root = getWindow().getDecorView().getRootView();
	    if (root instanceof ViewGroup) { rootView = (ViewGroup) root; }
	    
	    LayoutInflater inflater = (LayoutInflater)getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	    canvasView = inflater.inflate(R.layout.my_canvas, null); //Inflate it in the current view
	    rootView.addView(canvasView);
	    canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
	    new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.WRAP_CONTENT, 
			    LinearLayout.LayoutParams.WRAP_CONTENT);
	
	    setContentView(R.layout.taylor);
	    minXEdit = (EditText) findViewById(R.id.minxedit);
	    maxXEdit = (EditText) findViewById(R.id.maxxedit);
	    fxEdit = (EditText) findViewById(R.id.fxedit);
	
	    calculator = new Calculator(this);
		aEditHistory = new UndoManager(minXEdit);
		bEditHistory = new UndoManager(maxXEdit);
		fxEditHistory = new UndoManager(fxEdit);
		if (findViewById(R.id.fragment_container2) == null) {
		    calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
		} else {
		    if (savedInstanceState != null) {
		        calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
		    } else {
		        calcFragment = new CalculatorFragment();
		        calcFragment.setArguments(getIntent().getExtras());
		        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container2, calcFragment, "calcfragment").commit();
		    }
		}
		calcFragment.hostActivity = this;
		calcFragment.calc = calculator;
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
		actionBar.setTitle("   ");
		actionBar.setIcon(R.drawable.taylor);
	}
  public final void showHtmlDialog(String html) {
    try { SymbolTable.variables.clear(); } catch (Exception e) {}
    try {if (SymbolTable.lastFit != null) 
    {SymbolTable.variables.put("fitm",SymbolTable.lastFit);}} catch (Exception e) {}
    int foundDash = html.indexOf(" ->  ");
    if (foundDash != -1) {
        try { html = html.substring(foundDash + 5); } catch (Exception e) {}
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
    int padding = (int)(15 * getResources().getDisplayMetrics().density);
    ScrollView scrollView = new ScrollView(appContext);
    LinearLayout layout = new LinearLayout(appContext);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setPadding(padding, padding, padding, padding);
    WebView webView = new WebView(appContext);
    webView.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
    webView.setBackgroundColor(Color.TRANSPARENT);
    layout.addView(webView);
    scrollView.addView(layout);
    builder.setView(scrollView);
    builder.setPositiveButton("OK", null);
    AlertDialog dialog = builder.create();
    dialog.show();
}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.taylor_menu, menu);
	    return true;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null; 
		if (activity == this) {
			canvasImage = null;
			appContext = null;
			calculator = null;
			activity = null;
			minXEdit = null;
			maxXEdit = null;
			fxEdit = null;
		}
		if (SheetView.activity == this) {
			SheetView.activity = null;
		}
		plotMode = "plot";
		fibrac.pendingText = null;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    if (item.getItemId() == R.id.examples)  {
    	runMenuAction((short) 1);
	    } 
	    else if (item.getItemId() == R.id.findanswer)  {
    	runMenuAction((short) 0);
	    } 
	    else if (item.getItemId() == R.id.undo) {
	    	if (minXEdit.isFocused()) {
	    		if (aEditHistory.canUndo()) {
	    			aEditHistory.undo();
	    		}
	    	}
	    	if (maxXEdit.isFocused()) {
	    		if (bEditHistory.canUndo()) {
	    			bEditHistory.undo();
	    		}
	    	}
	    	if (fxEdit.isFocused()) {
	    		if (fxEditHistory.canUndo()) {
	    			fxEditHistory.undo();
	    		}
	    	}
    } 
	    else if (item.getItemId() == R.id.redo) {
	    	if (minXEdit.isFocused()) {
	    		if (aEditHistory.canRedo()) {
	    			aEditHistory.redo();
	    		}
	    	}
	    	if (maxXEdit.isFocused()) {
	    		if (bEditHistory.canRedo()) {
	    			bEditHistory.redo();
	    		}
	    	}
	    	if (fxEdit.isFocused()) {
	    		if (fxEditHistory.canRedo()) {
	    			fxEditHistory.redo();
	    		}
	    	}
    } 
	    else if (item.getItemId() == R.id.clearscr) {
	    	minXEdit.setText("");
	    	maxXEdit.setText("");
	    	fxEdit.setText("");
    } 
	    return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPause() {
	    super.onPause();
	}
	@Override
	protected final void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);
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
	              Document docRoot = parser.parseString(expression);
	              if (docRoot == null) {AppState2.evaluating = false; worker = null; showHeadedMessage(ScriptParser.toCrLf(), FittingToolHelp.tableEW[LayoutHelper.languageIndex]); return;}
	            if (parser.root.type == 1) {
	            	throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] +
	            	": " + Integer.toString(Operation.getPosition()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
	            }
	            else if (parser.root.type == 2) {
	            	throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] +
	            	": " + Integer.toString(Operation.getPosition()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
	            }
	            else if (parser.root.type == 4) {
	            	throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] +
	            	": " + Integer.toString(Operation.getPosition()) + " ->  " + "Missing end");
	            } 
              Operation.stage = 1;
              evaluator.clearStack();AppState2.lastOutput = ""; evaluator.runBlock(docRoot);
               if (Interpreter2.stopped) {
            	   AppState2.evaluating = false;
            	    worker = null; Interpreter2.stopped = false;
                	showHeadedMessage(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                	return;
                              }
          } catch (Exception e) { AppState2.evaluating = false; 
          worker = null;
          Interpreter2.stopped = false;
          if (AppState2.lastOutput.equals("")) { AppState2.lastOutput = Integer.toString(Operation.getPosition()) + " ->  " + e.toString(); } 
          showHeadedMessage(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
          return;
          } // Display errors
	    worker = null;
	    evaluator.emitResults();
	    AppState2.evaluating = false;
	    showHeadedMessage(AppState2.lastOutput, FittingToolHelp.tableEW[LayoutHelper.languageIndex]);
	}
}
