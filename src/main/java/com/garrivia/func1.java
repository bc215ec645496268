/*
 * Runs an Android screen where the user types an expression in x, edits it with an on-screen
 * keypad and the menu, and asks for its roots. Keypad keys become key events or inserted text in
 * the shared static input field, and they act only while that field has focus. The find-answer
 * action builds a new symbol table, parser and interpreter in static fields and declares x
 * symbolic. It then stores "solve(<input>,x)" in pendingExpression and starts a FuncEvalTask.
 * run() parses and solves that script, and showSolutions checks each candidate root by evaluating
 * the input there. Results and errors pass through AppState2.lastOutput and appear in an HTML
 * dialog.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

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
import android.text.Editable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.quanero.AppUtils;
import app.theme.DelimitedTokenizer;

public class func1 extends android.support.v4.app.FragmentActivity implements Runnable {
    /**
     * Rebuilt as a new table on every find-answer action and handed to the interpreter built at
     * the same time.
     */
    public static SymbolTable symbols;
    /**
     * Replaced by a new DefaultMathEngine on every find-answer action. evaluateInput and run()
     * parse with whichever instance is current, so that action must have run before either is
     * used.
     */
    public static ScriptParser parser;
    /**
     * Built over symbols with this activity. clearStack is called before runs and after failures
     * throughout this class.
     */
    public static Interpreter2 solver;
    /**
     * Both managers come from getSupportFragmentManager(); dialogManager is the one passed when
     * the plot-type dialog is shown.
     */
    public android.support.v4.app.FragmentManager supportManager = this.getSupportFragmentManager();
    public android.support.v4.app.FragmentManager dialogManager = this.getSupportFragmentManager();
    CalculatorFragment calcFragment;
    public static Calculator calculator;
    
    /**
     * Static so the static keypad helpers can reach it. Key actions, undo, redo and the solve
     * input all go through this one field.
     */
    public static EditText inputField;

    public static ImageView canvasImage;
    public static Activity activity;
    public static PlotTypeDialogFragment dialogFragment;
    
    Thread worker;
    /**
     * Parsed form of the last script handed to runBlock; runAction and evaluateInput write it just
     * before running.
     */
    Document currentResult;
    /**
     * Script that run() parses and solves; the find-answer action sets it just before the
     * background task starts.
     */
    String pendingExpression;

    
    GridView gridView;
    /**
     * Portrait keypad adapter; onConfigurationChanged swaps it with adapterLandscape on the grid.
     */
    KeypadAdapter adapterPortrait;
    KeypadAdapter3 adapterLandscape;
    ViewGroup contentRoot;
    View canvasLayout;
    public static Context appContext;
    UndoManager undoManager;

    /**
     * Set in onCreate and cleared on back or destroy; useSecondLine shows its toast through it, so
     * that toast needs a live activity.
     */
    public static func1 instance;
    
    public static String pendingText = "";
    /**
     * Sends a single key-down to the input field, so the field handles digits, letters and delete
     * as it would a hardware key. When the field lacks focus, the key is dropped.
     */
    static void sendKeyEvent(int keyCode) {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        if (inputField.isFocused()) {
            inputField.onKeyDown(keyCode, keyEvent);
        }
    }
    /**
     * Replaces the current selection with text, or inserts at the caret when the selection is
     * empty. min and max are needed because a selection made backwards has its start after its
     * end: start 7, end 3 replaces range 3..7. Nothing happens without focus.
     */
    static void insertAtCursor(String text) {
        Editable editableValue = null;
        if (inputField.isFocused()) {
            int start = inputField.getSelectionStart();
            int end = inputField.getSelectionEnd();
            editableValue = inputField.getText();
            editableValue.replace(Math.min(start, end), Math.max(start, end),
                text, 0, text.length());
        }
    }

    // maps a keypad key to a key event or to inserted text
    static void handleKeypadKey(Key key) {
        // Keys with no case here fall to default and do nothing.
        switch (key) {
            case ZERO:
                sendKeyEvent(KeyEvent.KEYCODE_0);
                break;
            case ONE:
                sendKeyEvent(KeyEvent.KEYCODE_1);
                break;
            case TWO:
                sendKeyEvent(KeyEvent.KEYCODE_2);
                break;
            case THREE:
                sendKeyEvent(KeyEvent.KEYCODE_3);
                break;
            case FOUR:
                sendKeyEvent(KeyEvent.KEYCODE_4);
                break;
            case FIVE:
                sendKeyEvent(KeyEvent.KEYCODE_5);
                break;
            case SIX:
                sendKeyEvent(KeyEvent.KEYCODE_6);
                break;
            case SEVEN:
                sendKeyEvent(KeyEvent.KEYCODE_7);
                break;
            case EIGHT:
                sendKeyEvent(KeyEvent.KEYCODE_8);
                break;
            case NINE:
                sendKeyEvent(KeyEvent.KEYCODE_9);
                break;
            case DECIMAL_SEP:
                sendKeyEvent(KeyEvent.KEYCODE_PERIOD);
                break;
            case LetA:
                sendKeyEvent(KeyEvent.KEYCODE_A);
                break;
            case LetB:
                sendKeyEvent(KeyEvent.KEYCODE_B);
                break;
            case LetC:
                sendKeyEvent(KeyEvent.KEYCODE_C);
                break;
            case LetD:
                sendKeyEvent(KeyEvent.KEYCODE_D);
                break;
            case LetE:
                sendKeyEvent(KeyEvent.KEYCODE_E);
                break;
            case LetF:
                sendKeyEvent(KeyEvent.KEYCODE_F);
                break;
            case LetG:
                sendKeyEvent(KeyEvent.KEYCODE_G);
                break;
            case LetH:
                sendKeyEvent(KeyEvent.KEYCODE_H);
                break;
            case LetI:
                sendKeyEvent(KeyEvent.KEYCODE_I);
                break;
            case LetJ:
                sendKeyEvent(KeyEvent.KEYCODE_J);
                break;
            case LetK:
                sendKeyEvent(KeyEvent.KEYCODE_K);
                break;
            case LetL:
                sendKeyEvent(KeyEvent.KEYCODE_L);
                break;
            case LetM:
                sendKeyEvent(KeyEvent.KEYCODE_M);
                break;
            case LetN:
                sendKeyEvent(KeyEvent.KEYCODE_N);
                break;
            case LetO:
                sendKeyEvent(KeyEvent.KEYCODE_O);
                break;
            case LetP:
                sendKeyEvent(KeyEvent.KEYCODE_P);
                break;
            case LetQ:
                sendKeyEvent(KeyEvent.KEYCODE_Q);
                break;
            case LetR:
                sendKeyEvent(KeyEvent.KEYCODE_R);
                break;
            case LetS:
                sendKeyEvent(KeyEvent.KEYCODE_S);
                break;
            case LetT:
                sendKeyEvent(KeyEvent.KEYCODE_T);
                break;
            case LetU:
                sendKeyEvent(KeyEvent.KEYCODE_U);
                break;
            case LetV:
                sendKeyEvent(KeyEvent.KEYCODE_V);
                break;
            case LetW:
                sendKeyEvent(KeyEvent.KEYCODE_W);
                break;
            case LetX:
                sendKeyEvent(KeyEvent.KEYCODE_X);
                break;
            case LetY:
                sendKeyEvent(KeyEvent.KEYCODE_Y);
                break;
            case LetZ:
                sendKeyEvent(KeyEvent.KEYCODE_Z);
                break;
            case ParO:
                sendKeyEvent(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN);
                break;
            case ParF:
                sendKeyEvent(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN);
                break;
            case KolO:
                sendKeyEvent(KeyEvent.KEYCODE_LEFT_BRACKET);
                break;
            case KolF:
                sendKeyEvent(KeyEvent.KEYCODE_RIGHT_BRACKET);
                break;
            case Virg:
                sendKeyEvent(KeyEvent.KEYCODE_COMMA);
                break;
            case PointVirg:
                sendKeyEvent(KeyEvent.KEYCODE_SEMICOLON);
                break;
            case DeuxPoints:
                // This key and the ^, > and < keys are written as text through insertAtCursor
                // rather than sent as key events.
                insertAtCursor(":");
                break;
            case Str:
                sendKeyEvent(KeyEvent.KEYCODE_APOSTROPHE);
                break;
            case Equal:
                sendKeyEvent(KeyEvent.KEYCODE_EQUALS);
                break;
            case Plus:
                sendKeyEvent(KeyEvent.KEYCODE_PLUS);
                break;
            case MINUS:
                sendKeyEvent(KeyEvent.KEYCODE_MINUS);
                break;
            case Div:
                sendKeyEvent(KeyEvent.KEYCODE_SLASH);
                break;
            case Mul:
                sendKeyEvent(KeyEvent.KEYCODE_STAR);
                break;
            case Pow:
                insertAtCursor("^");
                break;
            case CE:
                // CE deletes through KEYCODE_DEL, the same path a backspace key takes in the
                // field.
                sendKeyEvent(KeyEvent.KEYCODE_DEL);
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
    
    /**
     * Click handler for keypad views; it hands the view to the calculator fragment, so
     * calcFragment must already be set by onCreate.
     */
    public void keypadClicked(View v) {
        calcFragment.onKeyClick(v);
    }
    /**
     * Returns the input field only while it has focus and null otherwise, so callers must check
     * the result before use.
     */
    static EditText focusedInput() {
        if (inputField.isFocused()) {
            return inputField;
        } else {
            return null;
        }
    }
    /**
     * Reset to "plot" when the screen is left by back or destroyed.
     */
    public static String currentMode = "plot";
    
    /**
     * Sizes keypad cells from the full display. 108 density-independent units are taken off the
     * height, the rest is split into rows, and the width is split into columnCount. A 1080x1920
     * display at density 2.0 gives headerHeight 216; with 5 rows and 11 columns the cells are
     * (1920-216)/5 = 340 by 1080/11 = 98 pixels, since integer division drops remainders.
     */
    private void configureLayout(int rows, int columnCount) {
        int screenHeight;
        int screenWidth;
        Point size = new Point();
        Display display;
        android.view.WindowManager wm = getWindowManager();
        display = wm.getDefaultDisplay();
        try {
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
            
        } catch (NoSuchMethodError e) {
            // older platforms have no getSize()
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        
        float d = 108;
        final float scale = getResources().getDisplayMetrics().density;
        int headerHeight = (int) (d * scale);
        int slices;
        
        slices = columnCount;

        // Both adapters' static sizes are written, so either one is sized when it is swapped onto
        // the grid.
        KeypadAdapter.cellHeight = (screenHeight-headerHeight)/rows;
        KeypadAdapter.cellWidth = screenWidth/slices;
        
        KeypadAdapter3.buttonHeight = (screenHeight-headerHeight)/rows;
        KeypadAdapter3.buttonWidth = screenWidth/slices;
    }

    /**
     * Prepends the title as an h2 heading; the message may itself hold HTML, since the result is
     * loaded as HTML.
     */
    private void showTitledDialog(String message, String title) {
        showHtmlDialog("<h2>" + title + "</h2>" + message);
    }
    
    /**
     * Runs a menu action by code: 0 finds roots of the input, 1 loads an example expression, 5
     * opens the plot-type dialog, and other codes do nothing.
     */
    private void runAction(short a) {
        switch (a) {
            case 0:
                String expr = inputField.getText().toString();           
                
                // An empty field stops here with a localized message, before any solver state is
                // rebuilt.
                if (expr.equals("")) {                           
                    showTitledDialog(FittingToolHelp.emptyField[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);           
                    return;
                }
                
                // A new symbol table, parser and interpreter for each solve; these static fields
                // are then shared by evaluateInput, run() and showSolutions.
                symbols = new SymbolTable();
                parser = new DefaultMathEngine();

                solver = new Interpreter2(symbols, this);
                
                // These global switches are static and outlive earlier runs, so they are set back
                // to false before solving.
                FittingToolHelp.enabled = false;
                AppState2.calcMode = false;
                Interpreter2.suspended = false;

                RealNumber.complexEnabled = false;

                GraphPlotter.initialized = false;

                // Wraps the input as a solve call in x. For input sqrt(x)-x+2 the script becomes
                // "solve(sqrt(x)-x+2,x)" followed by a newline.
                expr = "solve(" + inputField.getText().toString() + ",x)" + "\n";
                
                Interpreter2.clearStopped();

                try {
                    // Parse the syms declaration
                    currentResult = parser.parseString("syms x\n");

                    if (currentResult == null) {
                        showTitledDialog("\nsyms null", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                        return;
                    }
                } catch (Exception ex) {
                    solver.clearStack();
                    showTitledDialog("\nsyms " , FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                    return;
                }

                try {
                    // Runs the declaration so x is symbolic before solve sees it. A result of 4
                    // ends the action without any dialog.
                    int result = solver.runBlock(currentResult);
                    if (result == 4) {
                        return;
                    }
                } catch (Exception ex) {
                    // On failure, the dialog shows whatever the interpreter left in
                    // AppState2.lastOutput.
                    showTitledDialog(AppState2.lastOutput, FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                    return;
                }

                // Output, stack and stop flag are reset before the task starts.
                // AppState2.evaluating stays true until run() clears it.
                AppState2.lastOutput = "";
                solver.clearStack();
                AppState2.lastOutput = "";
                Interpreter2.stopped = false;
                AppState2.evaluating = true;
                pendingExpression = expr;
                
                Interpreter2.abortRequested = false;
                // Launches the background task with the script. run() reads the same script from
                // pendingExpression, which is why that field is stored first.
                FuncEvalTask task = new FuncEvalTask(this, this, pendingExpression);
                AppUtils.runTask(task, new Void[0]);
                
                return;
            case 1:
                // Loads a sample expression with a root at x = 4, where sqrt(4)-4+2 = 0.
                inputField.setText("sqrt(x)-x+2");
                return;
            case 5:
                // Stored in the static dialogFragment field and shown through dialogManager.
                dialogFragment = new PlotTypeDialogFragment();
                dialogFragment.show(this.dialogManager, "Alert Dialog Fragment");
                break;
            default:
                break;
        }
    }
 
    
    /**
     * Parses and runs expression with the current parser and solver. It returns true only when
     * parsing yields none of the error kinds below and runBlock returns something other than 4.
     * Any exception shows a dialog and returns false. Callers then call emitResults and read
     * AppState2.lastOutput.
     */
    private boolean evaluateInput(String expression) {
        boolean result = false;
        String expr = expression;

        // Cleared first so the catch below can tell whether the interpreter already wrote a
        // message.
        AppState2.lastOutput = "";

        try {

            currentResult = parser.parseString(expr);

            // kinds 1, 2 and 4 report a wrong parenthesis, a wrong bracket and a missing end
            if (parser.root.type == 1) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.errorPosition()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            } else if (parser.root.type == 2) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.errorPosition()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            } else if (parser.root.type == 4) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.errorPosition()) + " ->  " + "Missing end");
            }
        } catch (Exception ex2) {
            solver.clearStack();
            // The exception text is used only when nothing was written to lastOutput, so a message
            // already written is kept.
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = ex2.toString();
            }

            // The dialog shows ScriptParser.toCrLf(), not ex2 directly.
            showTitledDialog(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
            return result;
        }
        // The stack is cleared before running, so the block does not start on values left by
        // parsing or an earlier run.
        solver.clearStack();
        solver.clearStack();
       
        try {
            if ((solver.runBlock(currentResult)) != 4) {
                result = true;
            }
        } catch (Exception ex2) {
            solver.clearStack();
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = ex2.toString();
            }

            showTitledDialog(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
        }

        return result;
    }

    /**
     * Reads the solver's answer from AppState2.lastOutput. A bracketed list holds several candidate
     * roots; anything else is taken as a single candidate. Only candidates where the input
     * evaluates close to zero are shown.
     */
    private void showSolutions() {
        String text = "";
        DelimitedTokenizer tokens;
        String rootInterval = "";
        int position;
        
        // A '[' marks a list. The text between it and the last character is split on spaces, so
        // lastOutput "[1 4]" gives the tokens "1" and "4".
        if ((position = AppState2.lastOutput.indexOf("[")) >= 0) {
            rootInterval = AppState2.lastOutput.substring(position + 1,
                AppState2.lastOutput.length() - 1);
            tokens = new DelimitedTokenizer(rootInterval, " ", '\0');
            while (tokens.hasMoreTokens()) {
                rootInterval = tokens.nextToken();
                try {
                    AppState2.lastOutput = "";
                    // Sets x to the candidate and evaluates the original input there. With input
                    // sqrt(x)-x+2, candidate 4 gives 0 and candidate 1 gives 2.
                    evaluateInput("x="
                        + "float(" + rootInterval + ")" + ";"
                        + "eval('"
                        + inputField.getText().toString() + "')" + "\n");
                    
                    solver.emitResults();
                   
                    // The value is read after the first '=' in the emitted output. Text that does
                    // not parse throws, and the empty catch skips that candidate.
                    String var0Val = AppState2.lastOutput.substring(AppState2.lastOutput.indexOf("=") + 1);
                    double targetValue = Double.parseDouble(var0Val);
                    
                    // Candidates within 0.05 of zero are kept, so 0 passes and 2 fails. A kept
                    // candidate is evaluated again on its own so that the listed value is its
                    // float form. The value is followed by \r, which the dialog turns into a line
                    // break.
                    if (Math.abs(targetValue) < 0.05) {
                        AppState2.lastOutput = "";
                        evaluateInput("float(" + rootInterval + ")" + "\n");
                        solver.emitResults();
                        
                        text += "x = "
                            + AppState2.lastOutput + '\r';
                    }
                    
                } catch (Exception ex) {
                }
            }
            
            // If no candidate is kept, text stays empty and the dialog shows only the title.
            showTitledDialog(text, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
            return;
            
        } else {
            
            
            try {
                
                // Single-answer path: the whole output is the candidate. text starts as that raw
                // answer, so it stays shown when the check evaluates but misses the tolerance,
                // while any exception empties text.
                rootInterval = AppState2.lastOutput;
                text = rootInterval;
                String expr = "x="
                    + "float(" + AppState2.lastOutput + ")" + ";"
                    + "eval('"
                    + inputField.getText().toString() + "')" + "\n";

                evaluateInput(expr);
                solver.emitResults();
                
                String var0Val = AppState2.lastOutput.substring(AppState2.lastOutput.indexOf("=") + 1);
                double targetValue = Double.parseDouble(var0Val);
                
                if (Math.abs(targetValue) < 0.05) {
                    AppState2.lastOutput = "";
                    evaluateInput("float(" + rootInterval + ")" + "\n");
                    solver.emitResults();
                    
                    text = "x = "
                        + AppState2.lastOutput + '\r';
                }
               
            } catch (Exception ex) {
                text = "";
            }
            
            showTitledDialog(text, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
        }

    }

    /**
     * Shows html in a scrollable dialog. First it clears SymbolTable.variables and puts back
     * SymbolTable.fitModel as fitm when one exists, so only that entry remains. Failures in these
     * steps and in the cut below are ignored.
     */
    public final void showHtmlDialog(String html)  {
         // clear existing variables
        
        try {
            
            SymbolTable.variables.clear();
            
        } catch (Exception e) {
        }
        try {
            if (SymbolTable.fitModel != null) {
                SymbolTable.variables.put("fitm", SymbolTable.fitModel);
            }
        } catch (Exception e) {
        }
        
        // Error messages use the form "label: position ->  message". The text is cut after that
        // marker, so it starts at the message. Everything before it, including any title heading,
        // is dropped.
        int index = html.indexOf(" ->  ");
        
        if (index != -1) {
            // 5 is the marker's length, so the text starts right after its two trailing spaces.
            index = index + 5;
            try {
                html = html.substring(index);
            } catch (Exception e) {
            }
        }
        
        // Built on appContext, the static activity set in onCreate, so the dialog needs onCreate
        // to have run.
        final Context context = appContext;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final float scale = getResources().getDisplayMetrics().density;
        // At density 2.0, for example, this gives 30 pixels of padding.
        int pad = (int) (scale * 15);  // 15dp to pixels
        
        // create a new scrollable linear layout with pad on each side
        final ScrollView scroll = new ScrollView(context);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        
        // convert \r to <br> in text
        String content = html.replaceAll("\r", "<br>");
        

        WebView textWebView = new WebView(context);
        // loadData reads its data as a URL-encoded data URI, so '%' and '#' are escaped first.
        // Otherwise '%' would start an escape and '#' would end the content as a fragment.
        textWebView.loadData(content.replace("%", "%25").replace("#", "%23"), "text/html; charset=utf-8", "utf-8");

        // Fully transparent, so the dialog background shows through.
        textWebView.setBackgroundColor(Color.TRANSPARENT);

        layout.addView(textWebView);
        scroll.addView(layout);
        
        builder.setView(scroll);
        
        // A null listener makes OK simply close the dialog.
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        
    }
    
    /**
     * Puts the only \r-separated line of fibrac.fileContent into the input field. Text with no line
     * or with several lines shows their count as a toast instead.
     */
    public static void useSecondLine() {
        
        // fibrac state is reset before the file text is read, whatever the line count turns out to
        // be.
        fibrac.flag = false;
        fibrac.pending = null;
        // This first pass only counts the \r-separated lines. A new tokenizer is needed below
        // because this one is consumed. For "a\rb" the count is 2, and the toast shows 2.
        DelimitedTokenizer t = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
        
        int l = 0;
        while (t.hasMoreTokens()) {
            t.nextToken();
            l++;
        }
        
        if (l != 1) {
                Toast.makeText(func1.instance, Integer.toString(l), Toast.LENGTH_LONG).show();
        } else {   
            
            t = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
            inputField.setText(t.nextToken());  // line 1
        }
    }
    /**
     * On success it takes a lasting permission on the picked uri. It then starts FileLoadTask3 for
     * request 42, or a FileReadTask with fibrac.saveText and a Func1Callback for request 44. Any
     * other request code only takes the permission.
     */
    @Override
    protected void onActivityResult(final int requestCode,
        final int resultCode, final Intent resultIntent) {
        
        super.onActivityResult(requestCode, resultCode, resultIntent);

        if (resultCode == Activity.RESULT_OK) {
            final Uri uri = resultIntent.getData();

            final UriSource uriSource = new UriSource(
                uri, UriUtils.getDisplayName(this, uri),
                UriUtils.getMimeType(this, uri));
            
            int takeFlags = resultIntent.getFlags();
            // takePersistableUriPermission accepts only the read and write grant bits, so the
            // other intent flags are masked off.
            takeFlags &= (Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            
            
            getContentResolver().takePersistableUriPermission(uri, takeFlags);
            
            
            switch (requestCode) {
                
                case 42: {
                    new FileLoadTask3(this, uriSource, "").execute();
                    
                    break;
                }
                case 44: {
                    
                    new FileReadTask(this, uriSource, fibrac.saveText,"UTF-8", new Func1Callback(this)).execute();
                    break;
                }
            }
        }
        
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing happens until the grid and both adapters exist.
        if (gridView == null || adapterPortrait == null || adapterLandscape == null) {
            return;
        }
        
        int orientation = newConfig.orientation;
        
        // Portrait uses 11 columns in 5 rows and landscape 13 columns in 4 rows. Cells are resized
        // before the adapter is set, and a new click listener is attached to the adapter now
        // shown.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(11);
            configureLayout(5,11);
            gridView.setAdapter(adapterPortrait);
            adapterPortrait.keyClickListener = new Func1ButtonListener(this);
        } else  if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridView.setNumColumns(13);
            configureLayout(4,13);
            gridView.setAdapter(adapterLandscape);
            adapterLandscape.keyClickListener = new Func1ButtonListenerAlt(this);
        }
        
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
	// Hides the status bar before any view is created.
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
	// Static references to this activity for static helpers, dialogs and SheetView; instance is
	// cleared again in onBackPressed and onDestroy.
	appContext = this;
	instance = this;
        activity = this;
        SheetView.activity = this;
        
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        Window window = this.getWindow();
        View v = window.getDecorView();
        View rootView = v.getRootView();
        
        // The canvas layout is added directly to the window's root view, outside the content view
        // set below.
        if (rootView instanceof ViewGroup) {
            contentRoot = (ViewGroup)rootView;

        }    
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        canvasLayout = layoutInflater.inflate(R.layout.my_canvas, null);
        contentRoot.addView(canvasLayout);
        canvasImage = (ImageView)canvasLayout.findViewById(R.id.my_canvas_image);
    
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );


        setContentView(R.layout.function1);
        
        // The input field can be found only after setContentView. The undo manager and the keypad
        // helpers all use it.
        inputField = (EditText) findViewById(R.id.fxedit);
        
        undoManager = new UndoManager(inputField);
        calculator = new Calculator(this);
        
        // Without fragment_container2, the fragment is looked up by tag. After a restore, the
        // fragment manager already holds it under that tag. Only a first start creates and adds
        // it, with the intent extras as arguments.
        if (findViewById(R.id.fragment_container2) == null) {
            calcFragment = (CalculatorFragment)getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else if (savedInstanceState != null) {
            calcFragment = (CalculatorFragment)getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else {
            calcFragment = new CalculatorFragment();
            calcFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container2, calcFragment, "calcfragment").commit();
        }
        
        // The fragment is wired to this activity and calculator on every create, including after a
        // restore.
        calcFragment.hostActivity = this;
        calcFragment.calc = calculator;
        
        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
        actionBar.setTitle("   ");
        actionBar.setIcon(R.drawable.function);
    }
    
    @Override
    protected final void onPostCreate(Bundle state) {
      super.onPostCreate(state);
    }
   
    @Override
    public void onBackPressed() {
        // Static state is reset before finishing, so the next open starts in plot mode with
        // fibrac.pending cleared.
        instance = null;
        currentMode = "plot";
        fibrac.pending = null;
        finish();
    }
    @Override
    public void onDestroy() {
	super.onDestroy();
	instance = null;
        currentMode = "plot";
        fibrac.pending = null;
    }
    
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.function1_menu, menu);
        return true;
    }
  
    
    /**
     * Undo and redo act only while the input field has focus and the manager has a step. Every
     * item then falls through to onOptionsItemSelected.
     */
    @Override
    public boolean onMenuItemSelected (int  featureId, MenuItem item) {
        
        if (item.getItemId() == R.id.examples) {
            runAction((short) 1);
        } else if (item.getItemId() == R.id.findanswer) {
            runAction((short) 0);        
        } else if (item.getItemId() == R.id.undo) {
            if (inputField.isFocused()) {
                if (undoManager.canUndo()) {
                    undoManager.undo();
                }
            }
        } else if (item.getItemId() == R.id.redo) {
            if (inputField.isFocused()) {
                if (undoManager.canRedo()) {
                    undoManager.redo();
                }
            }
        } else if (item.getItemId() == R.id.clearscr) {
            inputField.setText("");
        }
           
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStop() {
	super.onStop();
    }
    @Override
    public void onPause() {
	super.onPause();
    }
    @Override
    public void onResume() {
	super.onResume(); 
    }
    /**
     * Parses and runs pendingExpression, then lists the verified roots. Every exit path clears
     * AppState2.evaluating and worker, and reports any error in a dialog.
     */
    @Override
    public void run() {
        
        try { 
            
            Document parsed = parser.parseString(pendingExpression);

            // A null parse reports under the result title. The error kinds below throw instead, so
            // they reach the catch and its error title.
            if (parsed == null) {
                AppState2.evaluating = false;
                worker = null;
                
                showTitledDialog(ScriptParser.toCrLf(), FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
                return;
            } else if (parser.root.type == 1) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.errorPosition()) + " ->  " + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            } else if (parser.root.type == 2) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.errorPosition()) + " ->  " + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            } else if (parser.root.type == 4) {
                throw new ReportedException(FittingToolHelp.errorLabels[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.errorPosition()) + " ->  " + "Missing end");
            }   
            
            // Stack and output are cleared, so lastOutput holds only what this run writes.
            solver.clearStack();
            
            AppState2.lastOutput = "";
            
             solver.runBlock(parsed);
            
            
            // A stop request during the run ends here with the dialog, before any answer is
            // listed; the flag is reset for the next run.
            if( Interpreter2.stopped ) {
                AppState2.evaluating = false;
                worker = null;
                Interpreter2.stopped = false;
                
                showTitledDialog(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                
                return;
            }

        } catch (Exception e) {
            
            AppState2.evaluating = false;
            worker = null;
            Interpreter2.stopped = false;
            
            if (AppState2.lastOutput.equals("")) {
                // Falls back to the error position and exception text when the interpreter wrote
                // nothing.
                AppState2.lastOutput = Integer.toString(Operation.errorPosition()) + " ->  " + e.toString();
            }
            showTitledDialog(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
            return;
        }
        worker = null;

        // The answer is emitted before showSolutions, which reads it from AppState2.lastOutput and
        // then runs its own check scripts.
        solver.emitResults();
        
        AppState2.evaluating = false;
        showSolutions();
    }
}
