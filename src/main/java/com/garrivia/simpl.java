package com.garrivia;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;
import storage.document.uri.DocumentSupport;

import app.theme.DelimitedTokenizer;
import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import callavik.SheetView;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

/**
 * Simplify screen. The static fields expose the single live instance to listeners and tasks, and
 * run() performs the parse-and-evaluate work.
 */
public class simpl extends android.support.v4.app.FragmentActivity implements Runnable {
  public static EditText expressionField;

  public static simpl instance;

  Thread worker;

  public static ScriptParser parser;

  public static Interpreter2 evaluator;

  public static Activity activity;

  public static ImageView canvasImage;

  public static SymbolTable evaluationContext;

  String expression;

  Document parsedExpression;

  ViewGroup rootLayout;

  View canvasView;

  public static AlertDialogFragment alertFragment;

  public static String pendingText = "";

  public static Calculator calculator;

  public android.support.v4.app.FragmentManager fragmentManager;

  public android.support.v4.app.FragmentManager dialogManager;

  /**
   * Reset to "plot" whenever this screen is left through back or destroy.
   */
  public static String mode = "plot";

  UndoManager undoManager;

  CalculatorFragment calcFragment;

  public simpl() {
    fragmentManager = getSupportFragmentManager();
    dialogManager = getSupportFragmentManager();
    parsedExpression = null;
  }

  /**
   * Rendered as "<h2>title</h2>body".
   */
  private void showResult(String body, String title) {
    showHtmlDialog((new StringBuilder()).append("<h2>").append(title).append("</h2>").append(body).toString());
  }

  /**
   * Codes: 0 simplify, 1 open, 2 save, 3 example, 4 help, 5 plot-type dialog.
   */
  private void performAction(short action) {
    switch (action) {
      case 0: // '\0'
        if (expressionField.getText().toString().equals("")) {
          showResult(FittingToolHelp.emptyField[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
          break;
        }
        // A new symbol table, parser and evaluator are built for each run, so state from the
        // previous expression does not carry over.
        evaluationContext = new SymbolTable();
        parser = new DefaultMathEngine();
        evaluator = new Interpreter2(evaluationContext, this);
        FittingToolHelp.enabled = false;
        AppState2.calcMode = false;
        Interpreter2.suspended = false;
        RealNumber.active = false;
        GraphPlotter.initialized = false;
        // For input "x+x" this builds "syms k,l,m,n,e,f,x,y,z,w;simplify(x+x)\n".
        String s = (new StringBuilder()).append("syms k,l,m,n,e,f,x,y,z,w;").append("simplify(").append(expressionField.getText().toString()).append(")\n").toString();
        Interpreter2.clearStopped();
        try {
          // A short "syms x" script is parsed and executed first. A null result or an exception
          // stops here with a message.
          parsedExpression = parser.parseString("syms x\n");
          if (parsedExpression == null) {
            showResult((new StringBuilder()).append("\n").append("syms").append(" null").toString(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
            break;
          }
        } catch (Exception ex) {
          evaluator.clearStack();
          showResult((new StringBuilder()).append("\n").append("syms ").toString(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
          break;
        }
        try {
          // A return value of 4 stops the action without starting the task.
          if (evaluator.run(parsedExpression) == 4) {
            break;
          }
        } catch (Exception e) {
          showResult(AppState2.lastOutput, FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
          break;
        }
        AppState2.lastOutput = "";
        evaluator.clearStack();
        AppState2.lastOutput = "";
        Operation.counter = 1;
        Interpreter2.stopped = false;
        AppState2.evaluating = true;
        expression = s;
        Interpreter2.abortRequested = false;
        // run() later parses the expression field set just above, so that field must be assigned
        // before the task starts.
        com.quanero.AppUtils.executeTask(new SimplifyTask(this, this, expression), new Void[0]);
        break;

      case 1: // '\001'
        // Uses the system document picker when it is available. Request code 42 must match the
        // branch in onActivityResult.
        if (DocumentSupport.isAvailable()) {
          Intent intent1 = new Intent("android.intent.action.OPEN_DOCUMENT");
          intent1.addCategory("android.intent.category.OPENABLE");
          intent1.setType("*/*");
          startActivityForResult(intent1, 42);
          break;
        }
        // Fallback path: the static chooser state is cleared so that a previous selection is not
        // reused.
        fibrac.directoryMode = false;
        fibrac.directoryMode = false;
        fibrac.simplifier = this;
        fibrac.currentFile = null;
        fibrac.selectedFolder = null;
        fibrac.selectedName = null;
        fibrac.selectedType = null;
        fibrac.saveText = null;
        launchFileChooser();
        break;

      case 2: // '\002'
        fibrac.directoryMode = true;
        fibrac.directoryMode = true;
        // The text is captured before either path, so both save the field contents as they are
        // when the action is chosen.
        fibrac.saveText = expressionField.getText().toString();
        if (DocumentSupport.isAvailable()) {
          Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
          intent.setType("*/*");
          intent.putExtra("android.intent.extra.TITLE", "");
          // Request code 44 must match the save branch in onActivityResult.
          startActivityForResult(intent, 44);
        } else {
          launchFileChooser();
        }
        break;

      case 3: // '\003'
        expressionField.setText("sin(x+y)");
        break;

      case 4: // '\004'
        showResult(HelpText.simplifyHelp[LayoutHelper.languageIndex], getString(R.string.help));
        break;

      case 5: // '\005'
        alertFragment = new AlertDialogFragment();
        alertFragment.show(dialogManager, "Alert Dialog Fragment");
        break;

      default:
        break;
    }
  }

  private void launchFileChooser() {
    Intent nlaIntent = new Intent(this, fibrac.class);
    startActivity(nlaIntent);
  }

  /**
   * Clears the global symbols but puts back the "fitm" entry when one exists.
   */
  public final void showHtmlDialog(String resultText) {
    try {
      SymbolTable.symbols.clear();
    } catch (Exception ignored) {
    }
    try {
      if (SymbolTable.fitEntry != null) {
        SymbolTable.symbols.put("fitm", SymbolTable.fitEntry);
      }
    } catch (Exception ignored) {
    }
    int bodyOffset;

    // When the first " ->  " marker is present, the text after it is kept, dropping the line
    // prefix.
    bodyOffset = resultText.indexOf(" ->  ");
    if (bodyOffset != -1) {
      bodyOffset += 5;
      try {
        resultText = resultText.substring(bodyOffset);
      } catch (Exception ignored) {
      }
    }
    resultText = resultText.replaceAll(" ", "   ");
    resultText = resultText.replaceAll("\r", "\r\r");
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
    // 15 dp converted to pixels; for example, density 2.0 gives 30 px.
    int padding = (int) (getResources().getDisplayMetrics().density * 15F);
    ScrollView scrollView = new ScrollView(this);
    LinearLayout linearlayout = new LinearLayout(this);
    linearlayout.setOrientation(LinearLayout.VERTICAL);
    linearlayout.setPadding(padding, padding, padding, padding);
    // Carriage returns become HTML line breaks.
    String htmlText = resultText.replaceAll("\r", "<br>");
    WebView webview = new WebView(this);
    WebSettings settings = webview.getSettings();
    settings.setJavaScriptEnabled(true);
    webview.loadData(htmlText.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
    // Enable zoom controls
    settings.setBuiltInZoomControls(true);
    // Hide the zoom controls to prevent overlap (but keep pinch-to-zoom
    // ability)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      settings.setDisplayZoomControls(false);
    }
    // A plain WebViewClient keeps link loads inside this WebView instead of handing them to a
    // browser.
    webview.setWebViewClient(new WebViewClient());
    linearlayout.addView(webview);
    scrollView.addView(linearlayout);
    builder.setView(scrollView);
    builder.setPositiveButton("OK", null);
    builder.create().show();
  }

  /**
   * Simulates a DEL key press on the focused field. Nothing happens when no field has focus.
   */
  public static void deleteCharacter() {
    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    EditText target = getFocusedInput();
    if (target == null)
      return;
    target.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
  }

  /**
   * Clears the pending-load state, then copies the "\r"-separated line into the field when there is
   * exactly one.
   */
  public static void loadFileContents() {
    fibrac.contentLoaded = false;
    fibrac.simplifier = null;
    DelimitedTokenizer stringtokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
    int lines = 0;
    while (stringtokenizer.hasMoreTokens()) {
      stringtokenizer.nextToken();
      lines++;
    }

    if (lines != 1) {
      // No line or several: shows their count for LENGTH_LONG.
      Toast.makeText(simpl.instance, Integer.toString(lines), Toast.LENGTH_LONG).show();
    } else {
      expressionField.setText(new DelimitedTokenizer(fibrac.fileContent, "\r", '\0').nextToken());
    }
  }
  
  /**
   * Get the currently focused input field, or null if none.
   */
  static EditText getFocusedInput() {
      if (expressionField.isFocused()) {
          return expressionField;
      }
      return null;
  }

  public void keypadClicked(View v) {
    calcFragment.onKeyClick(v);

  }

  /**
   * Non-OK results are ignored. Only the read and write grants the picker actually returned are
   * persisted.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      Uri uri = data.getData();
      UriSource suriOpener = new UriSource(uri, UriUtils.getDisplayName(this, uri),
          UriUtils.getMimeType(this, uri));
      int flags = data.getFlags();
      int takeFlags = flags & (Intent.FLAG_GRANT_READ_URI_PERMISSION
          | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      getContentResolver().takePersistableUriPermission(uri, takeFlags);
      // 42 loads the chosen document; 44 passes saveText with UTF-8 for the created document.
      if (requestCode == 42)
        (new PlotFileLoadTask(this, suriOpener, "")).execute(new Void[0]);
      if (requestCode == 44)
        (new FileReadTask(this, suriOpener, fibrac.saveText, "UTF-8",
            new SimplCallback(this))).execute(new Void[0]);
    }
  }

  /**
   * Clears the static references so that other classes stop pointing at this finishing activity.
   */
  public void onBackPressed() {
    simpl.instance = null;
    simpl.mode = "plot";
    fibrac.simplifier = null;
    finish();
  }

  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
  }

  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Registered in statics first, so listeners and tasks created later can reach this screen.
    simpl.instance = this;
    activity = this;
    SheetView.activity = this;
    getApplicationContext().getSystemService("layout_inflater");
    android.view.Window window = getWindow();
    View view = window.getDecorView();
    View rootView = view.getRootView();
    if (rootView instanceof ViewGroup) {
      rootLayout = ((ViewGroup) rootView);
    }

    LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
    canvasView = layoutInflater.inflate(R.layout.my_canvas, null);
    // The canvas is added to the window root, outside the content area that setContentView
    // replaces.
    rootLayout.addView(canvasView);

    // Find ImageView in layout
    canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);

    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    setContentView(R.layout.simplify);
    expressionField = ((EditText) findViewById(R.id.fxedit));
    
    
    undoManager = new UndoManager(expressionField);
    
    calculator = new Calculator((Activity) this);

    // After recreation the fragment manager has already restored the fragment, so it is looked up
    // by tag rather than added twice.
    if (findViewById(R.id.fragment_container2) != null) {
      if (savedState != null) {
        calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
      } else {
        calcFragment = new CalculatorFragment();
        calcFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container2, calcFragment, "calcfragment").commit();
      }
    } else
      calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
    // Runs on every path so a restored fragment is wired to this activity and the new calculator.
    calcFragment.hostActivity = this;
    calcFragment.calc = calculator;

    ActionBar actionbar;
    Drawable drawable;
    actionbar = getActionBar();
    drawable = getResources().getDrawable(R.drawable.test);
    actionbar.setBackgroundDrawable(drawable);
    // A blank title leaves only the icon visible.
    actionbar.setTitle("   ");
    actionbar.setIcon(R.drawable.simplify);
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.simplify_menu, menu);
    return true;
  }

  public void onDestroy() {
    super.onDestroy();
    simpl.instance = null;
    simpl.mode = "plot";
    fibrac.simplifier = null;
    if (activity == this) {
      activity = null;
      expressionField = null;
      canvasImage = null;
    }
    if (SheetView.activity == this)
      SheetView.activity = null;
  }

  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    if (item.getItemId() == R.id.openfile)
        performAction((short) 1);
	else
    if (item.getItemId() == R.id.savefile)
        performAction((short) 2);
    if (item.getItemId() == R.id.examples)
        performAction((short) 3);
    if (item.getItemId() == R.id.help)
        performAction((short) 4);
    if (item.getItemId() == R.id.typegraph)
        performAction((short) 5);    
    if (item.getItemId() == R.id.findanswer)
        performAction((short) 0);

    // Undo and redo apply only while the expression field has focus.
    if (item.getItemId() == R.id.undo) {
        if (expressionField.isFocused() && undoManager.canUndo())
            undoManager.undo();
    }

    if (item.getItemId() == R.id.redo) {
        if (expressionField.isFocused() && undoManager.canRedo())
            undoManager.redo();
    }

    if (item.getItemId() == R.id.clearscr)
        expressionField.setText("");

    return super.onOptionsItemSelected(item);
  }

  public void onPause() {
    super.onPause();
  }

  protected final void onPostCreate(Bundle savedState) {
    super.onPostCreate(savedState);
  }

  protected void onRestoreInstanceState(Bundle savedState) {
    super.onRestoreInstanceState(savedState);
  }

  public void onResume() {
    super.onResume();
  }

  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  public void onStop() {
    super.onStop();
  }

  /**
   * Worker body. Parser states 1, 2 and 4 are raised as ReportedException with the current line.
   * Every exit clears evaluating and worker.
   */
  public void run() {
    try {
      Document document = parser.parseString(expression);
      if (document == null) {
        AppState2.evaluating = false;
        worker = null;
        showResult(ScriptParser.toCrLf(), FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
        return;
      }
      if (parser.root.type == 1)
        throw new ReportedException((new StringBuilder(String.valueOf(FittingToolHelp.lineErrorLabel[LayoutHelper.languageIndex])))
            .append(": ").append(Integer.toString(Operation.currentLine()))
            .append(" ->  ").append(FittingToolHelp.parseStateOneError[LayoutHelper.languageIndex]).toString());
      if (parser.root.type == 2)
        throw new ReportedException((new StringBuilder(String.valueOf(FittingToolHelp.lineErrorLabel[LayoutHelper.languageIndex])))
            .append(": ").append(Integer.toString(Operation.currentLine()))
            .append(" ->  ").append(FittingToolHelp.parseStateTwoError[LayoutHelper.languageIndex]).toString());
      if (parser.root.type == 4)
        throw new ReportedException((new StringBuilder(String.valueOf(FittingToolHelp.lineErrorLabel[LayoutHelper.languageIndex]))).append(": ")
            .append(Integer.toString(Operation.currentLine())).append(" ->  ")
            .append("Missing end").toString());
      Operation.counter = 1;
      evaluator.clearStack();
      AppState2.lastOutput = "";
      evaluator.run(document);
      // A stop request ends the run early; the flag is reset for the next run.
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
      // Keeps any message already set. Otherwise it records "line ->  exception", for example "5
      // ->  java.lang.ArithmeticException".
      if (AppState2.lastOutput.equals(""))
        AppState2.lastOutput = (new StringBuilder(String.valueOf(Integer.toString(Operation.currentLine())))).append(" ->  ").append(e.toString()).toString();
      showResult(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
      return;
    }
    // Success path: results are emitted before evaluating is cleared.
    worker = null;
    evaluator.emitResults();
    AppState2.evaluating = false;
    showResult(AppState2.lastOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
  }

}
