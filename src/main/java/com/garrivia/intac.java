/*
 * Lets the user enter a lower bound, an upper bound and an expression in x in three text fields,
 * then integrates the expression between the bounds with the app's script interpreter.
 * runMenuAction evaluates each bound through evaluateExpression and reads the number back from
 * AppState2.lastOutput. It then builds a romberg command, stores it in pendingExpression and
 * passes it to an IntacEvalTask; run() parses and executes pendingExpression and shows the output
 * in an HTML dialog. The three fields and the current activity live in static fields set in
 * onCreate, so the static keypad helpers and loadFunctionFromFile work only after onCreate has
 * run; the interpreter objects are replaced at each integration. onBackPressed and onDestroy reset
 * the shared mode and file state.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import app.theme.DelimitedTokenizer;
import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;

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
import android.text.Editable;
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


import callavik.SheetView;

/**
 * Implements Runnable through run(), which works on pendingExpression and sets worker to null on
 * each path it takes.
 */
public class intac extends android.support.v4.app.FragmentActivity implements Runnable {

    /**
     * Both manager fields are filled from the same getSupportFragmentManager call.
     */
    public intac() {
        super();
        this.fragmentManager = this.getSupportFragmentManager();
        this.secondFragmentManager = this.getSupportFragmentManager();
    }


    /**
     * Builds one ACTION_DOWN event and delivers it to the first focused field, checked in the
     * order lower bound, upper bound, expression; with none focused the key is dropped. The static
     * field references must already be set by onCreate, or the focus checks throw a
     * NullPointerException.
     */
    static void sendKey(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        if (intac.minXEdit.isFocused()) {
            intac.minXEdit.onKeyDown(keyCode, event);
        } else if (intac.maxXEdit.isFocused()) {
            intac.maxXEdit.onKeyDown(keyCode, event);
        } else if (intac.fxEdit.isFocused()) {
            intac.fxEdit.onKeyDown(keyCode, event);
        }
    }

    // Forwards a keypad key to the focused field, as a key event or as inserted text
    static void handleKey(Key key) {
        // Digits, letters and most punctuation become key codes passed to sendKey for the focused
        // field's own key handling; keys not listed fall to the default branch and change nothing.
        switch (key) {
            case ZERO:
                intac.sendKey(KeyEvent.KEYCODE_0);
                break;
            case ONE:
                intac.sendKey(KeyEvent.KEYCODE_1);
                break;
            case TWO:
                intac.sendKey(KeyEvent.KEYCODE_2);
                break;
            case THREE:
                intac.sendKey(KeyEvent.KEYCODE_3);
                break;
            case FOUR:
                intac.sendKey(KeyEvent.KEYCODE_4);
                break;
            case FIVE:
                intac.sendKey(KeyEvent.KEYCODE_5);
                break;
            case SIX:
                intac.sendKey(KeyEvent.KEYCODE_6);
                break;
            case SEVEN:
                intac.sendKey(KeyEvent.KEYCODE_7);
                break;
            case EIGHT:
                intac.sendKey(KeyEvent.KEYCODE_8);
                break;
            case NINE:
                intac.sendKey(KeyEvent.KEYCODE_9);
                break;
            case DECIMAL_SEP:
                intac.sendKey(KeyEvent.KEYCODE_PERIOD);
                break;
            case LetA:
                intac.sendKey(KeyEvent.KEYCODE_A);
                break;
            case LetB:
                intac.sendKey(KeyEvent.KEYCODE_B);
                break;
            case LetC:
                intac.sendKey(KeyEvent.KEYCODE_C);
                break;
            case LetD:
                intac.sendKey(KeyEvent.KEYCODE_D);
                break;
            case LetE:
                intac.sendKey(KeyEvent.KEYCODE_E);
                break;
            case LetF:
                intac.sendKey(KeyEvent.KEYCODE_F);
                break;
            case LetG:
                intac.sendKey(KeyEvent.KEYCODE_G);
                break;
            case LetH:
                intac.sendKey(KeyEvent.KEYCODE_H);
                break;
            case LetI:
                intac.sendKey(KeyEvent.KEYCODE_I);
                break;
            case LetJ:
                intac.sendKey(KeyEvent.KEYCODE_J);
                break;
            case LetK:
                intac.sendKey(KeyEvent.KEYCODE_K);
                break;
            case LetL:
                intac.sendKey(KeyEvent.KEYCODE_L);
                break;
            case LetM:
                intac.sendKey(KeyEvent.KEYCODE_M);
                break;
            case LetN:
                intac.sendKey(KeyEvent.KEYCODE_N);
                break;
            case LetO:
                intac.sendKey(KeyEvent.KEYCODE_O);
                break;
            case LetP:
                intac.sendKey(KeyEvent.KEYCODE_P);
                break;
            case LetQ:
                intac.sendKey(KeyEvent.KEYCODE_Q);
                break;
            case LetR:
                intac.sendKey(KeyEvent.KEYCODE_R);
                break;
            case LetS:
                intac.sendKey(KeyEvent.KEYCODE_S);
                break;
            case LetT:
                intac.sendKey(KeyEvent.KEYCODE_T);
                break;
            case LetU:
                intac.sendKey(KeyEvent.KEYCODE_U);
                break;
            case LetV:
                intac.sendKey(KeyEvent.KEYCODE_V);
                break;
            case LetW:
                intac.sendKey(KeyEvent.KEYCODE_W);
                break;
            case LetX:
                intac.sendKey(KeyEvent.KEYCODE_X);
                break;
            case LetY:
                intac.sendKey(KeyEvent.KEYCODE_Y);
                break;
            case LetZ:
                intac.sendKey(KeyEvent.KEYCODE_Z);
                break;
            case ParO:
                intac.sendKey(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN);
                break;
            case ParF:
                intac.sendKey(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN);
                break;
            case KolO:
                intac.sendKey(KeyEvent.KEYCODE_LEFT_BRACKET);
                break;
            case KolF:
                intac.sendKey(KeyEvent.KEYCODE_RIGHT_BRACKET);
                break;
            case Virg:
                intac.sendKey(KeyEvent.KEYCODE_COMMA);
                break;
            case PointVirg:
                intac.sendKey(KeyEvent.KEYCODE_SEMICOLON);
                break;
            case DeuxPoints:
                // Colon, caret and the two comparison signs go through insertText as literal text
                // instead of a key code.
                intac.insertText(":");
                break;
            case Str:
                intac.sendKey(KeyEvent.KEYCODE_APOSTROPHE);
                break;
            case Equal:
                intac.sendKey(KeyEvent.KEYCODE_EQUALS);
                break;
            case Plus:
                intac.sendKey(KeyEvent.KEYCODE_PLUS);
                break;
            case MINUS:
                intac.sendKey(KeyEvent.KEYCODE_MINUS);
                break;
            case Div:
                intac.sendKey(KeyEvent.KEYCODE_SLASH);
                break;
            case Mul:
                intac.sendKey(KeyEvent.KEYCODE_STAR);
                break;
            case Pow:
                intac.insertText("^");
                break;
            case CE:
                // KEYCODE_DEL acts as backspace in the focused field, removing the character
                // before the cursor or the selection.
                intac.sendKey(KeyEvent.KEYCODE_DEL);
                break;
            case Sup:
                intac.insertText(">");
                break;
            case Inf:
                intac.insertText("<");
                break;
            default:
                break;
        }
    }

    public static String pendingFileName = "";


    /**
     * Splits the screen among the keypad cells: the height left after a 224 dp reserve is divided
     * by the row count and the full width by the column count, with integer division truncating.
     * Example: a 1080 by 1920 pixel screen at density 3 reserves 672 pixels, so in portrait with 5
     * rows and 11 columns each cell is (1920 - 672) / 5 = 249 high and 1080 / 11 = 98 wide. Both
     * adapter classes get the same sizes.
     */
    private void computeGridSize(int rowCount, int colCount) {
        int width;
        int height;

        final Point size = new Point();
        final Display display = this.getWindowManager().getDefaultDisplay();
        try {
            // available only from Api 13
            display.getSize(size);
            width = size.x;
            height = size.y;
        } catch (NoSuchMethodError e) {
            // Deprecated in Api 13
            width = display.getWidth();
            // Deprecated in Api 13
            height = display.getHeight();
        }

        // The float product is truncated to whole pixels, so density 2.75 gives 616.
        int padding = ((int) ((intac.this.getResources().getDisplayMetrics().density * 224)));

        KeypadAdapter.cellHeight = (height - padding) / rowCount;
        KeypadAdapter.cellWidth = width / colCount;

        KeypadAdapter3.buttonHeight = (height - padding) / rowCount;
        KeypadAdapter3.buttonWidth = width / colCount;

    }

    /**
     * The title arrives as an h2 heading; showHtmlDialog removes it again when the message
     * contains the " ->  " marker.
     */
    private void showTitledMessage(String message, String title) {
        this.showHtmlDialog("<h2>" + title + "</h2>" + message);
    }

    /**
     * Code 0 evaluates both bounds and starts the integration, returning early with a titled
     * message when a step fails; code 1 fills the fields with example input.
     */
    private void runMenuAction(short action) {
        String relfuncCmd = "";

        // Evaluate both bounds, then integrate f(x) between them
        if (action == 0) {

            // A new symbol table, parser and interpreter are made for each integration, so
            // variables from an earlier run are not seen; the interpreter is built on the new
            // table and this activity.
            intac.state = new SymbolTable();
            intac.parser = new DefaultMathEngine();
            intac.evaluator = new Interpreter2(intac.state, this);

            // Global flags shared with the interpreter and plotting classes are reset before
            // anything is evaluated.
            FittingToolHelp.enabled = FittingToolHelp.enabled = false;
            AppState2.calcMode = false;
            Interpreter2.suspended = false;


            RealNumber.flag = false;
            GraphPlotter.initialized = false;

            double minx = 0;
            double maxx = 0;
            try {
                // Stop and abort flags and the output buffer are cleared before each bound so an
                // earlier stop does not cut this evaluation short and earlier output is not parsed
                // as the bound.
                Interpreter2.clearStopped();
                Interpreter2.stopped = false;
                Interpreter2.abortRequested = false;
                AppState2.lastOutput = "";
                // The field text is wrapped in an eval call on one line; for a field holding pi/2
                // the script is eval('pi/2') followed by a newline.
                this.evaluateExpression("eval(\'" + intac.minXEdit.getText().toString() + "\')\n");
                intac.evaluator.emitResults();
                // The evaluated bound comes back as text in AppState2.lastOutput after emitResults.
                // Empty or non-numeric text makes parseDouble throw, which is reported as a bound
                // error. The boolean from evaluateExpression is not checked; this parse is what
                // detects failure.
                minx = Double.parseDouble(AppState2.lastOutput);
            } catch (Exception e) {
                // On failure the stack is cleared and the method returns, so the upper bound is
                // never evaluated and no integration starts.
                intac.evaluator.clearStack();
                this.showTitledMessage("   Error in x<sub><small>0</small></sub> ",
                        FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                return;
            }


            try {
                Interpreter2.clearStopped();
                Interpreter2.stopped = false;
                Interpreter2.abortRequested = false;
                AppState2.lastOutput = "";
                this.evaluateExpression("eval(\'" + intac.maxXEdit.getText().toString() + "\')\n");
                intac.evaluator.emitResults();
                // Read back the same way as the lower bound; both must parse as doubles before the
                // command is built.
                maxx = Double.parseDouble(AppState2.lastOutput);
            } catch (Exception e) {
                intac.evaluator.clearStack();
                this.showTitledMessage("    Error in x<sub><small>1</small></sub> ",
                        FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                return;
            }

            // Bounds are written back with Double.toString, so whole numbers gain a fraction part:
            // the example input gives romberg(sqrt(x)+x+1,x,0.0,10.0) followed by a newline.
            relfuncCmd = "romberg(" + intac.fxEdit.getText().toString() + ",x," + Double.toString(minx) + "," + Double.toString(maxx) + ")\n";

            // This command does not pass through evaluateExpression, so the degree rewrite is
            // repeated here: sin(x) becomes sind(x) and asin becomes asind, while sinh is left
            // alone because a letter follows sin.
            if (this.calcFragment.getTrigModeName().equals("DEG")) {
                relfuncCmd = relfuncCmd.replaceAll("(?<![a-z])(a?sin|a?cos|a?tan)(?![a-z])", "$1d");
            }

            Interpreter2.clearStopped();
            try {
                // A syms x script is parsed and run on the new interpreter before the romberg
                // command; a null parse result or an exception shows a message and stops.
                this.result = intac.parser.parseString("syms x\n");
                if (this.result == null) {
                    this.showTitledMessage("\nsyms null", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                    return;
                }
            } catch (Exception e) {
                intac.evaluator.clearStack();
                this.showTitledMessage("\nsyms ", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                return;
            }
            try {
                // A runBlock result of 4, which evaluateExpression also treats as failure, ends
                // the action without a message.
                if (intac.evaluator.runBlock(this.result) == 4) {
                    return;
                }
            } catch (Exception e) {
                // The dialog shows whatever the interpreter left in lastOutput when it threw.
                this.showTitledMessage(AppState2.lastOutput, FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                return;
            }

            AppState2.lastOutput = "";
            intac.evaluator.clearStack();
            AppState2.lastOutput = "";
            Interpreter2.stopped = false;
            // evaluating is set here; every exit of run() sets it back to false.
            AppState2.evaluating = true;
            // The command is kept in pendingExpression because run() takes no parameter and reads
            // it from there.
            this.pendingExpression = relfuncCmd;


            Interpreter2.abortRequested = false;
            // The task receives this activity twice and the command; the method returns right
            // after starting it.
            com.quanero.AppUtils.executeTask(new IntacEvalTask(this, this, this.pendingExpression), new Void[0]);

            return;

            // Load the example values
        } else if (action == 1) {
            // Example input: integrate sqrt(x)+x+1 from 0 to 10.
            intac.minXEdit.setText("0");
            intac.maxXEdit.setText("10");
            intac.fxEdit.setText("sqrt(x)+x+1");
            return;
        }
    }


    /**
     * Replaces the focused field's selection with the given text; with a collapsed cursor start
     * equals end and the text is simply inserted. Taking min and max handles a selection dragged
     * backwards: start 5 and end 2 replace characters 2 to 5. With no field focused nothing
     * changes.
     */
    static void insertText(String key) {

        if (intac.minXEdit.isFocused()) {

            int start = intac.minXEdit.getSelectionStart();
            int end = intac.minXEdit.getSelectionEnd();
            Editable text = intac.minXEdit.getText();
            int from = Math.min(start, end);
            int to = Math.max(start, end);
            int length = key.length();
            text.replace(from, to, key, 0, length);
        } else if (intac.maxXEdit.isFocused()) {

            int start = intac.maxXEdit.getSelectionStart();
            int end = intac.maxXEdit.getSelectionEnd();
            Editable text = intac.maxXEdit.getText();
            int from = Math.min(start, end);
            int to = Math.max(start, end);
            int length = key.length();
            text.replace(from, to, key, 0, length);
        } else if (intac.fxEdit.isFocused()) {

            int start = intac.fxEdit.getSelectionStart();
            int end = intac.fxEdit.getSelectionEnd();
            Editable text = intac.fxEdit.getText();
            int from = Math.min(start, end);
            int to = Math.max(start, end);
            int length = key.length();
            text.replace(from, to, key, 0, length);
        }
    }

    /**
     * Set in onCreate to the image view inside the canvas layout that is added to the window's
     * root view.
     */
    public static ImageView canvasImage;


    /**
     * Returns true only when parsing succeeds with none of the error root types 1, 2 or 4 and
     * runBlock finishes without throwing and without returning 4. The parse result is kept in
     * result. Error messages built for the three root types are thrown into this method's own
     * catch, so callers see only false.
     */
    private boolean evaluateExpression(String expression) {
        // Whole names only, as in evaluateCommand: sinh and the like stay.
        if (this.calcFragment.getTrigModeName().equals("DEG")) {
            expression = expression.replaceAll("(?<![a-z])(a?sin|a?cos|a?tan)(?![a-z])", "$1d");
        }

        boolean success = false;

        // Cleared so that lastOutput afterwards holds only this expression's output.
        AppState2.lastOutput = "";


        try {
            this.result = intac.parser.parseString(expression);

            // Root type 1 is reported as a wrong parenthesis, 2 as a wrong bracket and 4 as a
            // missing end, each with the line number from Operation.
            if (intac.parser.root.type == 1) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            }

            if (intac.parser.root.type == 2) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            }

            if (intac.parser.root.type == 4) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber()) + " ->  Missing end");
            }
        } catch (Exception e) {
            return success;
        }

        // The evaluator's stack is emptied before the parsed block runs.
        intac.evaluator.clearStack();
        intac.evaluator.clearStack();
        try {
            if (intac.evaluator.runBlock(this.result) != 4) {
                success = true;
            }
        } catch (Exception e) {
        }


        return success;
    }

    /**
     * calculator, activity, appContext and instance are set in onCreate; state, parser and
     * evaluator are replaced at the start of each integration in runMenuAction, and
     * evaluateExpression and run() use whatever those last held.
     */
    public static Calculator calculator;

    public static Activity activity;

    public static Context appContext;
    public static SymbolTable state;

    public static ScriptParser parser;
    public static intac instance;
    public static Interpreter2 evaluator;


    /**
     * Holds the window's decor root view; the canvas layout is added to it in onCreate.
     */
    ViewGroup rootLayout;
    View canvasView;    // Canvas view layout


    /**
     * Returns the focused field using the same order as sendKey and insertText, or null when none
     * of the three has focus.
     */
    static EditText focusedField() {
        EditText field;
        if (intac.minXEdit.isFocused()) {
            field = intac.minXEdit;
        } else if (intac.maxXEdit.isFocused()) {
            field = intac.maxXEdit;
        } else {
            if (!intac.fxEdit.isFocused()) {
                field = null;
            } else {
                field = intac.fxEdit;
            }
        }

        return field;
    }

    /**
     * Loads an expression from fibrac.fileContent into the f(x) field; it clears fibrac.dirty and
     * fibrac.currentFile first, even when the content is then rejected. It needs instance set for
     * the toast and the static fields set for the edit.
     */
    public static void loadFunctionFromFile() {
        int currentLine = 0;


        fibrac.dirty = false;
        fibrac.currentFile = null;

        DelimitedTokenizer tokTxt = new DelimitedTokenizer(fibrac.fileContent, "\r", (char) 0);

        // currentLine counts the text's tokens.
        while (tokTxt.hasMoreTokens()) {
            tokTxt.nextToken();
            currentLine++;
        }

        // With no token or several, a toast shows their count and the field is left unchanged.
        // Otherwise a new tokenizer is needed because the first one has already consumed the
        // line, and the one \r-separated line is loaded into f(x).
        if (currentLine != 1) {
            Toast.makeText(intac.instance, Integer.toString(currentLine), Toast.LENGTH_LONG).show();
            return;
        } else {
            tokTxt = new DelimitedTokenizer(fibrac.fileContent, "\r", (char) 0);
            String fx = tokTxt.nextToken();

            intac.fxEdit.setText(fx);
        }


    }


    /**
     * Clears the instance reference, resets the shared mode to plot and drops the current file
     * before finishing, the same resets onDestroy also does.
     */
    @Override
    public void onBackPressed() {
        intac.instance = null;
        intac.mode = "plot";

        fibrac.currentFile = null;

        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Nothing is resized until the grid and both adapters exist.
        if (this.keypadGrid == null || this.portraitAdapter == null || this.landscapeAdapter == null) {
            return;
        }
        int orientation = configuration.orientation;

        // Portrait uses 11 columns by 5 rows and landscape 13 columns by 4 rows; cell sizes are
        // written before the adapter is attached, and a new click listener is attached to the
        // chosen adapter each time.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.keypadGrid.setNumColumns(11);
            this.computeGridSize(5, 11);

            this.keypadGrid.setAdapter(this.portraitAdapter);
            this.portraitAdapter.keyClickListener = new TaggedButtonClickListener(this);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.keypadGrid.setNumColumns(13);
            this.computeGridSize(4, 13);

            this.keypadGrid.setAdapter(this.landscapeAdapter);
            this.landscapeAdapter.keyClickListener = new TaggedButtonClickListener2(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs full screen, hiding the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The shared static references are set before any view work so static helpers and
        // SheetView can reach this activity.
        intac.appContext = this;
        intac.instance = this;
        intac.activity = this;
        SheetView.activity = this;


        this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Add the canvas layout to the window's root view
        View rootView = this.getWindow().getDecorView().getRootView();
        if (rootView instanceof ViewGroup) {
            this.rootLayout = ((ViewGroup) rootView);
        }
        // The canvas layout is inflated without a parent and added to the decor root, outside the
        // content view set below.
        this.canvasView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_canvas, null);
        this.rootLayout.addView(this.canvasView);

        intac.canvasImage = ((ImageView) this.canvasView.findViewById(R.id.my_canvas_image));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        // findViewById for the three fields works only after this layout is set.
        this.setContentView(R.layout.integral);


        intac.minXEdit = ((EditText) this.findViewById(R.id.minxedit));
        intac.maxXEdit = ((EditText) this.findViewById(R.id.maxxedit));
        intac.fxEdit = ((EditText) this.findViewById(R.id.fxedit));


        // Each field has its own undo history; the undo and redo menu items act on the one for the
        // focused field.
        this.undoMin = new UndoManager(intac.minXEdit);
        this.undoMax = new UndoManager(intac.maxXEdit);
        this.undoFx = new UndoManager(intac.fxEdit);


        // The same Calculator instance is handed to the calculator fragment below.
        intac.calculator = new Calculator(this);


        if (this.findViewById(R.id.fragment_container2) ==
                null) {
            // In a single pane view. get the existing calcfragment obj
            this.calcFragment = ((CalculatorFragment) this.getSupportFragmentManager().findFragmentByTag("calcfragment"));
        } else {
            // In a two pane view
            if (savedInstanceState != null) {
                // Get the existing calcfragment obj
                this.calcFragment = ((CalculatorFragment) this.getSupportFragmentManager().findFragmentByTag("calcfragment"));
            } else {
                // Create a new CalculatorFragment
                this.calcFragment = new CalculatorFragment();
                // Pass any extras from this intent to the new fragment
                Bundle extras = this.getIntent().getExtras();
                calcFragment.setArguments(extras); // Pass the extras to the fragment
                // Add the fragment
                this.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container2, this.calcFragment, "calcfragment").commit();
            }

        }


        // Whichever way the fragment was obtained, it gets this activity as host and the shared
        // calculator.
        this.calcFragment.hostActivity = this;
        this.calcFragment.calc = intac.calculator;

        ActionBar actionBar = this.getActionBar();
        // The action bar gets a drawable background, a blank title and the integral icon.
        actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.test));
        actionBar.setTitle("   ");
        actionBar.setIcon(R.drawable.integral);

        return;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Before showing anything, the symbol table's static map is cleared except that a non-null
     * fitModel is put back under the key fitm; each step swallows its own exceptions. The message
     * is cut to the text after the first " ->  " marker, carriage returns become line breaks, and
     * the result is shown in a WebView inside a padded scroll view with an OK button.
     */
    public final void showHtmlDialog(String html) {

        try {
            SymbolTable.table.clear();
        } catch (Exception e) {
        }

        try {
            if (SymbolTable.fitModel != null) {
                SymbolTable.table.put("fitm", SymbolTable.fitModel);
            }
        } catch (Exception e) {
        }

        int stackTraceStart = html.indexOf(" ->  ");
        if (stackTraceStart != -1) {
            try {
                // Worked example: for "Error: 3 ->  Wrong" the index points at the space before
                // the arrow, and +5 keeps "Wrong". Everything before the marker is dropped,
                // including an <h2> title added by showTitledMessage.
                html = html.substring(stackTraceStart + 5);
            } catch (Exception e) {
            }
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(intac.appContext);
        float density = this.getResources().getDisplayMetrics().density;
        // 15 dp of padding on each side; at density 2 this is 30 pixels.
        int PADDING_PX = ((int) ((15 * density)));
        ScrollView scrollView = new ScrollView(intac.appContext);
        LinearLayout linearLayout = new LinearLayout(intac.appContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(PADDING_PX, PADDING_PX, PADDING_PX, PADDING_PX);
        String htmlContent = html.replaceAll("\r", "<br>");
        WebView webView = new WebView(intac.appContext);
        // loadData treats the text as a data URL, where % starts an escape and # starts a
        // fragment, so both are escaped first; % must be replaced before # so the new %23 is not
        // escaped again.
        webView.loadData(htmlContent.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(webView);
        scrollView.addView(linearLayout);
        dialogBuilder.setView(scrollView);
        dialogBuilder.setPositiveButton("OK", null);
        dialogBuilder.create().show();
    }

    /**
     * Passes keypad clicks through to the calculator fragment.
     */
    public void keypadClicked(View view) {
        this.calcFragment.onKeyClick(view);
    }

    /**
     * Reset to plot whenever this activity is left by back or destroyed.
     */
    public static String mode = "plot";
    public android.support.v4.app.FragmentManager fragmentManager;
    public android.support.v4.app.FragmentManager secondFragmentManager;

    GridView keypadGrid;
    KeypadAdapter portraitAdapter;
    KeypadAdapter3 landscapeAdapter;

    /**
     * Set to null on every exit from run().
     */
    Thread worker;
    /**
     * Set by runMenuAction to the romberg command and parsed by run().
     */
    String pendingExpression;
    UndoManager undoMin;
    UndoManager undoMax;
    UndoManager undoFx;


    public static EditText minXEdit, maxXEdit, fxEdit;
    /**
     * Last document parsed by evaluateExpression or runMenuAction, passed to runBlock.
     */
    Document result;
    CalculatorFragment calcFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick is handled; the source is described by the uri, its display name
        // and its MIME type.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            UriSource source = new UriSource(uri, UriUtils.getDisplayName(this, uri), UriUtils.getMimeType(this, uri));
            // Only the read and write grant bits from the returned intent are kept, and the
            // permission is made persistable so the document stays reachable later.
            int modeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            this.getContentResolver().takePersistableUriPermission(uri, modeFlags);
            // Code 42 loads a file into this screen. Code 44 writes fibrac.saveText into the picked
            // document through FileReadTask. The two checks are independent.
            if (requestCode == 42) {

                // Loads through IntacFileLoadTask with an empty string argument.
                new IntacFileLoadTask(this, source, "").execute(new Void[0]);
            }
            if (requestCode == 44) {

                new FileReadTask(this, source, fibrac.saveText, "UTF-8", new IntacHolder(this)).execute(new Void[0]);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items are handled in onMenuItemSelected.
        this.getMenuInflater().inflate(R.menu.inegral_menu, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        // Static references are cleared only if they still point at this activity, so a newer
        // instance that has already set them keeps them; instance, mode and the current file are
        // reset unconditionally.
        super.onDestroy();
        intac.instance = null;
        intac.mode = "plot";

        fibrac.currentFile = null;
        if (intac.appContext == this)
            intac.appContext = null;
        if (intac.activity == this)
            intac.activity = null;
        if (SheetView.activity == this)
            SheetView.activity = null;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {

        if (menuItem.getItemId() == R.id.openfile) {
            // The picked document comes back to onActivityResult as request 42.
            this.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 42);
        } else if (menuItem.getItemId() == R.id.savefile) {
            this.runMenuAction((short) 2);
        } else if (menuItem.getItemId() == R.id.examples) {
            this.runMenuAction((short) 1);
        } else if (menuItem.getItemId() == R.id.help) {
            this.runMenuAction((short) 4);
        } else if (menuItem.getItemId() == R.id.typegraph) {
            this.runMenuAction((short) 5);
        } else if (menuItem.getItemId() == R.id.findanswer) {
            this.runMenuAction((short) 0);
        } else if (menuItem.getItemId() == R.id.undo) {
            // The three checks are independent, but only one view can hold focus, so at most one
            // field's history moves.
            if (intac.minXEdit.isFocused() && this.undoMin.canUndo()) {
                this.undoMin.undo();
            }
            if (intac.maxXEdit.isFocused() && this.undoMax.canUndo()) {
                this.undoMax.undo();
            }
            if (intac.fxEdit.isFocused() && this.undoFx.canUndo()) {
                this.undoFx.undo();
            }
        } else if (menuItem.getItemId() == R.id.redo) {
            if (intac.minXEdit.isFocused() && this.undoMin.canRedo()) {
                this.undoMin.redo();
            }
            if (intac.maxXEdit.isFocused() && this.undoMax.canRedo()) {
                this.undoMax.redo();
            }
            if (intac.fxEdit.isFocused() && this.undoFx.canRedo()) {
                this.undoFx.redo();
            }
        } else if (menuItem.getItemId() == R.id.clearscr) {

            // Clear empties all three fields regardless of focus.
            intac.minXEdit.setText("");
            intac.maxXEdit.setText("");
            intac.fxEdit.setText("");
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    /**
     * Parses pendingExpression with the shared parser and runs it, showing output in a dialog. A
     * null parse shows ScriptParser.toCrLf() under the result title; an error root type, an
     * exception or a stop shows it under the toolbar title after resetting evaluating, worker and
     * stopped. Only a normal finish emits results and shows lastOutput under the result title.
     */
    @Override
    public void run() {

        try {
            Document document = intac.parser.parseString(this.pendingExpression);
            if (document == null) {
                AppState2.evaluating = false;
                this.worker = null;
                this.showTitledMessage(ScriptParser.toCrLf(), FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
                return;
            }


            // These throws land in this method's catch below, so their message is used only
            // through e.toString, and only when lastOutput is still empty.
            if (intac.parser.root.type == 1) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            } else if (intac.parser.root.type == 2) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            } else if (intac.parser.root.type == 4) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.getLineNumber()) + " ->  Missing end");

            }

            intac.evaluator.clearStack();
            AppState2.lastOutput = "";

            intac.evaluator.runBlock(document);

            // A set stop flag after runBlock means the run was halted; it is cleared so the next
            // run does not start stopped.
            if (Interpreter2.stopped) {
                AppState2.evaluating = false;
                this.worker = null;
                Interpreter2.stopped = false;
                this.showTitledMessage(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                return;
            }
        } catch (Exception e) {
            AppState2.evaluating = false;
            this.worker = null;
            Interpreter2.stopped = false;
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = Integer.toString(Operation.getLineNumber()) + " ->  " + e.toString();

            }
            this.showTitledMessage(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
            return;
        }

        // worker is cleared before emitResults, after runBlock succeeded without a stop.
        this.worker = null;
        // emitResults writes the final output into AppState2.lastOutput, which the dialog then shows.
        intac.evaluator.emitResults();
        AppState2.evaluating = false;
        this.showTitledMessage(AppState2.lastOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
    }
}
