/*
 * Runs a solver for systems of equations typed into one editor. The solve action splits the input
 * on ';' or ',', rewrites each equation as lhs-(rhs), gathers the distinct unknown names, checks
 * that both counts match, and builds an algsys script. After a preliminary "syms x" block, it
 * stores the script in a field and starts a SystEvalTask; run parses and executes that script and
 * shows the output in an HTML dialog. Static fields expose the editor, parser, evaluator and this
 * activity to other classes; onCreate sets them and onDestroy clears them. Files are opened or
 * saved through the document picker, requests 42 and 44, or through the fibrac activity.
 */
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
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import com.quanero.AppUtils;


public class syst extends android.support.v4.app.FragmentActivity implements Runnable {

    /**
     * Both fields hold the same support fragment manager; dialogManager is the one used to show
     * the plot-type dialog.
     */
    public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
    public android.support.v4.app.FragmentManager dialogManager = getSupportFragmentManager();
    CalculatorFragment calcFragment;
    public static ImageView canvasImage;
    public static EditText inputEdit;
    public static Activity activity;
    /**
     * Candidate unknowns in the order recordSymbol meets them, duplicates included; only the first
     * symbolCount slots are filled.
     */
    String[] symbols;
    int symbolCount = 0;
    public static String outputText = "";
    public static ScriptParser parser;
    public static Interpreter2 evaluator;
    public static Context appContext;
    public static Calculator calculator;
    public static SymbolTable symbolTable;
    UndoManager undoManager;
    View canvasView;
    ViewGroup rootView;
    public static SystemPlotTypeDialog typeGraphDialog;
    /**
     * Parsed form of the preliminary "syms x" block run before each solve.
     */
    Document result;
    Thread worker;
    // script text handed to the evaluation task
    String script;
    /**
     * Reset to "plot" when the activity is left or destroyed.
     */
    public static String plotType = "plot";
    /**
     * The live activity or null; restoreEditorText uses it as the Toast context.
     */
    public static syst instance = null;

    /**
     * Wraps the text in an h2 heading before showing it, so the dialog carries a title.
     */
    private void showTitledHtml(String htmlText, String title) {
        showHtmlDialog("<h2>" + title + "</h2>" + htmlText);
    }

    /**
     * Codes come from onMenuItemSelected: 0 solves, 1 opens a file, 2 saves the editor text, 3
     * loads an example, 4 shows help and 5 picks the plot type.
     */
    private void runMenuAction(short command) {
        switch (command) {
            case 0:
                // An empty editor only produces the empty-field message.
                if (inputEdit.getText().toString().equals("")) {
                    showTitledHtml(FittingToolHelp.emptyField[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                } else {
                    // Each solve starts with a new symbol table, parser and interpreter and resets
                    // the shared flags, so state from an earlier run is not reused.
                    symbolTable = new SymbolTable();
                    parser = new DefaultMathEngine();
                    evaluator = new Interpreter2(symbolTable, this);
                    FittingToolHelp.enabled = false;
                    AppState2.calcMode = false;
                    Interpreter2.suspended = false;
                    RealNumber.debugFlag = false;
                    GraphPlotter.initialized = false;
                    symbolCount = 0;
                    // Starts with room for 30 names; recordSymbol doubles the array when it fills.
                    symbols = new String[30];
                    String equations = "";
                    short totalEquations = 0;
                    // Both ';' and ',' separate equations, so the example "x+y+z-2;x-y+3;z-4"
                    // yields three tokens.
                    DelimitedTokenizer tokens = new DelimitedTokenizer(inputEdit.getText().toString(), ";,", '\0');
                    while (tokens.hasMoreTokens()) {
                        String token = tokens.nextToken();
                        String accumulator = "";
                        String sanitized = "";
                        // Runs of lowercase letters, digits and '_' form one word; any other
                        // character ends the word and is passed on alone. So "x+y2=3" yields x, +,
                        // y2, = and 3, of which recordSymbol keeps x and y2.
                        for (int i = 0; i < token.length(); i++) {
                            if ((token.charAt(i) >= 'a' && token.charAt(i) <= 'z')
                                    || (token.charAt(i) >= '0' && token.charAt(i) <= '9')
                                    || (token.charAt(i) == '_')) {
                                accumulator = accumulator + token.charAt(i);
                            } else {
                                if (!accumulator.equals("")) {
                                    sanitized = sanitized + recordSymbol(accumulator);
                                    accumulator = "";
                                }
                                accumulator = "";
                                sanitized = sanitized + recordSymbol("" + token.charAt(i));
                            }
                        }
                        if (!accumulator.equals("")) {
                            sanitized = sanitized + recordSymbol(accumulator);
                        }
                        // Only the first '=' is used, and only when it is not the first character:
                        // "x+y=3" becomes "x+y-(3)", while "x+y-3" or "=3" stays as written.
                        equations = equations + (token.indexOf("=") > 0 ? token.substring(0, token.indexOf("=")) + "-(" + token.substring(token.indexOf("=") + 1) + ")" : token);
                        // Commas go between equations but not after the last one.
                        if (tokens.hasMoreTokens()) {
                            equations = equations + ',';
                        }
                        ++totalEquations;
                    }
                    String variables = "";
                    short distinctVars = 0;
                    boolean ok;
                    try {
                        // Keeps the first occurrence of each name; a later copy is skipped by
                        // scanning all earlier slots.
                        for (short i = 0; i < symbolCount; ++i) {
                            ok = true;
                            for (int j = i - 1; j >= 0; --j) {
                                if (symbols[i].equals(symbols[j])) {
                                    ok = false;
                                    break;
                                }
                            }
                            if (ok) {
                                ++distinctVars;
                                variables = variables + symbols[i];
                                // A comma follows a kept name whenever any slot remains, even if
                                // the rest are duplicates, so x,y,x gives "x,y," and the trailing
                                // comma is trimmed below.
                                if (i + 1 < symbolCount && ok) {
                                    variables = variables + ',';
                                }
                            }
                        }
                        // With no unknowns at all, variables is empty, charAt(-1) throws and the
                        // catch shows the input-error message.
                        if (variables.charAt(variables.length() - 1) == ',') {
                            variables = variables.substring(0, variables.length() - 1);
                        }
                    } catch (Exception e) {
                        showTitledHtml(FittingToolHelp.errorInInput[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                        // Leaving the switch here ends the solve without building a script.
                        break;
                    }

                    // For "x+y=3;x-y=1" this builds "syms
                    // x,y;ans=algsys([x+y-(3),x-y-(1)],[x,y]);". A loop follows that writes each
                    // solution's values through algsyssol, with a '\r' line before every solution
                    // but the last.
                    String systSolv = "syms " + variables + ";"
                            + "ans=algsys([" + equations + "],"
                            + "[" + variables + "]);"
                            + "leng = length(ans);for i=1:leng if (~(i==leng)) writeln('\r');end; z=ans(i);for j=1:length(z)zz=algsyssol(float(z(j)));writeln(zz);end;end\n";
                    // A single "x+y=3" gives one equation against two unknowns and is rejected
                    // here.
                    if (!(totalEquations == distinctVars)) {
                        showTitledHtml("Number of equations must equal number of unknowns", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                        break;
                    }
                    // In degree mode, standalone sin, cos, tan and their a-prefixed forms get a
                    // 'd' suffix, so "sin(x)" becomes "sind(x)"; the lookarounds leave names such
                    // as sinh or xsin alone.
                    if (calcFragment.getTrigModeName().equals("DEG")) {
                        systSolv = systSolv.replaceAll("(?<![a-z])(a?sin|a?cos|a?tan)(?![a-z])", "$1d");
                    }

                    Interpreter2.clearStopped();
                    try {
                        // A preliminary "syms x" block is parsed and run first; a null parse, an
                        // exception or a runBlock result of 4 ends the action before the main
                        // script starts.
                        result = parser.parseString("syms x\n");
                        if (result == null) {
                            showTitledHtml("\nsyms null", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                            break;
                        }
                    } catch (Exception e) {
                        evaluator.clearStack();
                        showTitledHtml("\nsyms ", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                        break;
                    }

                    try {
                        if (evaluator.runBlock(result) == 4) {
                            break;
                        }
                    } catch (Exception e) {
                        showTitledHtml(AppState2.lastOutput, FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                        break;
                    }

                    // Clears the output buffer and stack and resets the run flags before the
                    // background task starts.
                    AppState2.lastOutput = "";
                    evaluator.clearStack();

                    AppState2.lastOutput = "";
                    Operation.phase = 1;
                    Interpreter2.stopped = false;
                    AppState2.evaluating = true;
                    // run parses this field, so it holds the script built above.
                    script = systSolv;
                    Interpreter2.abortRequested = false;
                    AppUtils.executeTask(new SystEvalTask(this, this, script), new Void[0]);
                }
                break;
            case 1:
                // With the document picker, the result comes back to onActivityResult as request
                // 42. Otherwise fibrac's static selection state is cleared and this activity is
                // registered as fibrac.systemSolver before fibrac opens.
                if (DocumentSupport.isAvailable()) {
                    Intent iSys = new Intent("android.intent.action.OPEN_DOCUMENT");
                    iSys.addCategory("android.intent.category.OPENABLE");
                    iSys.setType("*/*");
                    startActivityForResult(iSys, 42);
                } else {
                    fibrac.directoryMode = false;
                    fibrac.directoryMode = false;
                    fibrac.systemSolver = this;
                    fibrac.uri = null;
                    fibrac.uriPath = null;
                    fibrac.mimeType = null;
                    fibrac.displayName = null;
                    fibrac.previewImage = null;

                    openFibracEditor();
                }
                break;
            case 2:
                fibrac.directoryMode = true;
                fibrac.directoryMode = true;

                // The text is stored in fibrac.saveText before either route, and the request 44
                // handler reads it from there.
                fibrac.saveText = inputEdit.getText().toString();
                if (DocumentSupport.isAvailable()) {
                    Intent saveIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    saveIntent.setType("*/*");
                    // Creates a document of any type with an empty suggested title.
                    saveIntent.putExtra("android.intent.extra.TITLE", "");
                    startActivityForResult(saveIntent, 44);
                } else {
                    openFibracEditor();
                }
                break;
            case 3:
                // Example system of three equations in x, y and z.
                inputEdit.setText("x+y+z-2;x-y+3;z-4");
                break;
            case 4:
                showTitledHtml(HelpText.solverHelp[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
                break;
            case 5:
                typeGraphDialog = new SystemPlotTypeDialog();
                typeGraphDialog.show(dialogManager, "Alert Dialog Fragment");
                break;
        }
    }

    // Records identifiers that are neither operators nor known function names as unknowns
    private String recordSymbol(String token) {
        // Operators and the listed function and constant names are never recorded. Of the rest,
        // only tokens starting with a lowercase letter are, so "3" or "+" pass through unrecorded.
        // The token is returned unchanged for the caller to append, and callers pass only
        // non-empty tokens, which charAt(0) needs.
        if (!token.equals("*") && !token.equals("/")
                && !token.equals("^") && !token.equals("sin")
                && !token.equals("cos") && !token.equals("tan")
                && !token.equals("asin") && !token.equals("acos")
                && !token.equals("atan") && !token.equals("sinh")
                && !token.equals("cosh") && !token.equals("pi")
                && !token.equals("log") && !token.equals("log10")
                && !token.equals("exp") && !token.equals("sqrt")
                && !token.equals("e") && !token.equals("tanh")) {
            if (token.charAt(0) >= 'a' && token.charAt(0) <= 'z') {
                // Grows by doubling, so the 31st name enlarges the array from 30 to 60 slots.
                if (symbolCount == symbols.length) {
                    symbols = java.util.Arrays.copyOf(symbols, symbols.length * 2);
                }
                symbols[symbolCount] = token;
                ++symbolCount;
            }
        }
        return token;
    }

    /**
     * Returns the editor only while it has focus, otherwise null, so callers must check.
     */
    static EditText focusedInput() {
        if (inputEdit.isFocused()) {
            return  inputEdit;
        } else {
            return null;
        }
    }

    /**
     * Sends a synthetic delete key to the editor, only when it has focus.
     */
    public static void sendBackspace() {
        KeyEvent backDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        if (inputEdit.isFocused()) {
            inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, backDown);
        }
    }

    /**
     * Reads fibrac.fileContent, whose lines are separated by '\r', after clearing fibrac's loaded
     * flag and solver link. Exactly one line, such as "x+y=3", is copied into the editor; any
     * other count, such as 2 for "a\rb", is only shown in a toast.
     */
    public static void restoreEditorText() {
        fibrac.contentLoaded = false;
        fibrac.systemSolver = null;
        DelimitedTokenizer lines = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
        int j = 0;
        // j counts the loaded text's lines
        while (lines.hasMoreTokens()) {
            lines.nextToken();
            j++;
        }
        if (j == 1) {
            lines = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
            inputEdit.setText(lines.nextToken());
        } else {
            Toast.makeText(instance, Integer.toString(j), Toast.LENGTH_LONG).show();
        }
    }

    private void openFibracEditor() {
        Intent list = new Intent(this, fibrac.class);
        startActivity(list);
    }

    /**
     * Clears the symbol table except for fitm, which is put back when fitmValue is set; failures
     * in these steps are ignored.
     */
    public final void showHtmlDialog(String htmlText) {
        try {
            SymbolTable.entries.clear();
        } catch (Exception e) {
        }
        try {
            if (SymbolTable.fitmValue != null) {
                SymbolTable.entries.put("fitm", SymbolTable.fitmValue);
            }
        } catch (Exception e) {
        }
        // Everything up to and including the first " ->  " marker is dropped, so "12 ->  message"
        // shows only "message"; the marker is five characters long.
        int index = htmlText.indexOf(" ->  ");
        if (index != -1) {
            index += 5;
            try {
                htmlText = htmlText.substring(index);
            } catch (Exception e) {
            }
        }
        htmlText.replaceAll(" ", "   ");
        htmlText.replaceAll("\r", "\r\r");

        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(appContext);
        // Pads by 15 dp, e.g. 30 px at density 2.0.
        float d = getResources().getDisplayMetrics().density;
        int pad = (int)(d * 15.0f);
        ScrollView scroll = new ScrollView(appContext);
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        // \r characters become HTML line breaks.
        String htmlBody = htmlText.replaceAll("\r", "<br>");

        WebView webView = new WebView(appContext);
        WebSettings session = webView.getSettings();
        session.setJavaScriptEnabled(true);
        // loadData treats its data as URL-encoded, so a literal % or # would be misread unless
        // escaped as %25 and %23.
        webView.loadData(htmlBody.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
        session.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API 11, so older devices keep the default
        // controls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            session.setDisplayZoomControls(false);
        }
        webView.setWebViewClient(new WebViewClient());
        layout.addView(webView);
        scroll.addView(layout);
        dlgBuilder.setView(scroll);
        dlgBuilder.setPositiveButton("OK", null);
        AlertDialog dialog = dlgBuilder.create();
        dialog.show();
    }

    public void keypadClicked(View v) {
        calcFragment.onKeyClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick is handled; data is then expected to carry the chosen uri.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String uriPath = UriUtils.getPath(syst.this, uri);
            String displayName = UriUtils.getDisplayName(syst.this, uri);
            UriSource uriSource = new UriSource(uri, uriPath, displayName);
            // Only the read and write grants the picker passed are persisted, so the uri stays
            // usable later.
            int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            syst.this.getContentResolver().takePersistableUriPermission(uri, flags);
            // Request 42 comes from opening a file and loads it with an empty fallback; request 44
            // comes from saving and passes fibrac.saveText with UTF-8.
            if (requestCode == 42) {
                new SystemFileLoadTask(this, uriSource, "").execute(new Void[0]);
            }
            if (requestCode == 44) {
                new FileReadTask(this, uriSource, fibrac.saveText, "UTF-8",
                        new SystemCallback(this)).execute(new Void[0]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the static state that outlives the activity before finishing.
        instance = null;
        plotType = "plot";
        fibrac.systemSolver = null;
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // These statics let other classes reach this activity; onDestroy clears them again.
        appContext = this;
        instance = this;
        activity = this;
        SheetView.activity = this;

        getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = getWindow().getDecorView().getRootView();
        if (root instanceof ViewGroup) {
            rootView = (ViewGroup) root;
        }
        // The canvas layout is inflated and added straight to the window's root view, apart from
        // the content view set next, and canvasImage is looked up from it.
        canvasView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.my_canvas, null);
        rootView.addView(canvasView);
        canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
        new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.system);

        inputEdit = (EditText) findViewById(R.id.fxedit);
        // Undo history is tied to the editor, so the editor must be found first.
        undoManager = new UndoManager(inputEdit);

        calculator = new Calculator(this);
        // Reuse the calculator fragment when it already exists, otherwise add a new one to the container
        if (findViewById(R.id.fragment_container2) == null) {
            calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else {
            // On a restore the fragment manager has already recreated the tagged fragment, so
            // adding a new one would duplicate it.
            if (savedInstanceState != null) {
                calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
            } else {
                calcFragment = new CalculatorFragment();
                // The new fragment gets the intent's extras as its arguments and is added under
                // the tag the lookups use.
                Bundle argsCalc = getIntent().getExtras();
                calcFragment.setArguments(argsCalc);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container2, calcFragment, "calcfragment").commit();
            }
        }

        // Activity and calculator are assigned on every create, whether the fragment is new or
        // found by tag.
        calcFragment.hostActivity = this;
        calcFragment.calc = calculator;

        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.test));
        bar.setTitle("   ");
        bar.setIcon(R.drawable.algsys);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.system_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        plotType = "plot";
        fibrac.systemSolver = null;
        // Shared references are cleared only while they still point to this activity, so a newer
        // instance's values survive.
        if (appContext == this)
            appContext = null;
        if (activity == this)
            activity = null;
        if (SheetView.activity == this)
            SheetView.activity = null;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem m) {
        // Menu ids map to the codes of runMenuAction; undo, redo and clear act on the editor
        // directly.
        if (m.getItemId() == R.id.openfile) {
            runMenuAction((short) 1);
        } else if (m.getItemId() == R.id.savefile) {
            runMenuAction((short) 2);
        } else if (m.getItemId() == R.id.examples) {
            runMenuAction((short) 3);
        } else if (m.getItemId() == R.id.help) {
            runMenuAction((short) 4);
        } else if (m.getItemId() == R.id.typegraph) {
            runMenuAction((short) 5);
        } else if (m.getItemId() == R.id.findanswer) {
            runMenuAction((short) 0);
        } else if (m.getItemId() == R.id.undo) {
            // Undo and redo apply only while the editor has focus and the history allows the step.
            if (inputEdit.isFocused()) {
                if (undoManager.canUndo()) {
                    undoManager.undo();
                }
            }
        } else if (m.getItemId() == R.id.redo) {
            if (inputEdit.isFocused()) {
                if (undoManager.canRedo()) {
                    undoManager.redo();
                }
            }
        } else if (m.getItemId() == R.id.clearscr) {
            inputEdit.setText("");
        }
        return super.onOptionsItemSelected(m);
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

    /**
     * Parses and executes the script field built by the solve action, then shows the output under
     * the results title.
     */
    @Override
    public void run() {
        try {
            Document block = parser.parseString(script);
            // A null parse ends the run and shows ScriptParser.toCrLf() under the results title.
            if (block == null) {
                AppState2.evaluating = false;
                worker = null;
                showTitledHtml(ScriptParser.toCrLf(), FittingToolHelp.resultTexts[LayoutHelper.languageIndex]);
                return;
            } else {
                // Root types 1, 2 and 4 become errors naming the position with the
                // wrong-parenthesis, wrong-bracket or missing-end message, handled by the catch
                // below.
                if (parser.root.type == 1) {
                    throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentPosition()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
                } else if (parser.root.type == 2) {
                    throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentPosition()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
                } else if (parser.root.type == 4) {
                    throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.currentPosition()) + " ->  Missing end");
                } else {
                    Operation.phase = 1;
                    evaluator.clearStack();
                    AppState2.lastOutput = "";
                    evaluator.runBlock(block);
                    // A stop during execution clears the flags and shows the toolbar-titled output
                    // without emitting results.
                    if (Interpreter2.stopped == true) {
                        AppState2.evaluating = false;
                        worker = null;
                        Interpreter2.stopped = false;
                        showTitledHtml(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            AppState2.evaluating = false;
            worker = null;
            Interpreter2.stopped = false;
            // An error that left no output is recorded as "position ->  exception", whose " ->  "
            // marker showHtmlDialog strips; the dialog itself shows ScriptParser.toCrLf().
            if (AppState2.lastOutput.equals("")) {
                String textCode = Integer.toString(Operation.currentPosition());
                AppState2.lastOutput = textCode + " ->  " + e.toString();
            }
            showTitledHtml(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
            return;
        }
        // On success the collected results are emitted before lastOutput is shown.
        worker = null;
        evaluator.emitResults();
        AppState2.evaluating = false;
        showTitledHtml(AppState2.lastOutput, FittingToolHelp.resultTexts[LayoutHelper.languageIndex]);
    }

}
