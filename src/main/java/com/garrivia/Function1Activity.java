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
import android.view.MenuInflater;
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


public class Function1Activity extends android.support.v4.app.FragmentActivity implements Runnable {

    ViewGroup rootLayout;
    View canvasView;
    public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
    public android.support.v4.app.FragmentManager dialogFragmentManager = getSupportFragmentManager();
    Document expression;
    Thread solverThread;
    public static AlertDialogFragment alertDialogFragment;
    public static ProgressDialog progressDialog;
    GridView keyboardGrid;
    public static ImageView canvasImage;

    public static String inputText = "";

    KeypadAdapter portraitAdapter;
    KeypadAdapter3 landscapeAdapter;
    public static EditText fxedit;
    String command;
    public static Activity activity;
    public static String currentMode = "plot";

    public static SymbolTable variables;
    public static ScriptParser parser;
    public static Interpreter2 evaluator;

    private void run(short option) {
        switch (option) {
            case 0:
                String equation1 = fxedit.getText().toString();
                if (equation1.isEmpty()) {
                    showResult(FittingToolHelp.errorInInput[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                } else {
                    variables = new SymbolTable();
                    parser = new DefaultMathEngine();
                    evaluator = new Interpreter2(variables, this);
                    FittingToolHelp.enabled = false;
                    AppState2.calcMode = false;
                    Interpreter2.suspended=false;
                    RealNumber.complexEnabled = false;
                    GraphPlotter.initialized=false;
                    boolean showWarning = false;
                    if (ErrorReporter.check(fxedit.getText().toString())) {
                        String alertMessageText = ErrorReporter.message();
                        String appName = getString(R.string.app_name);
                        Dialog appiratorDialog = new Dialog(this);
                        String systemVersion = Build.VERSION.RELEASE;
                        if (systemVersion.startsWith("1.") || systemVersion.startsWith("2.0") || systemVersion.startsWith("2.1")) {
                            appiratorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        } else {
                            int density = getResources().getDisplayMetrics().densityDpi;
                            int rotation;
                            if (density == DisplayMetrics.DENSITY_MEDIUM || density == DisplayMetrics.DENSITY_LOW) {
                                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                rotation = windowManager.getDefaultDisplay().getRotation();
                                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                                    appiratorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                } else {
                                    appiratorDialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), appName));
                                }
                            } else {
                                appiratorDialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), appName));
                            }
                        }
                        LayoutInflater li = LayoutInflater.from(this);
                        LinearLayout appiratorLayout = (LinearLayout) li.inflate(R.layout.appirater, null);
                        TextView textView = (TextView) appiratorLayout.findViewById(R.id.message);
                        textView.setText(String.format(alertMessageText, appName));
                        Button rateButton = (Button) appiratorLayout.findViewById(R.id.rate);
                        rateButton.setText(String.format(getString(R.string.buy_mobilemathsok), appName));
                        rateButton.setOnClickListener(new BuyClickListener(this, appiratorDialog, Function1Activity::marketIntent));
                        Button cancelButton = (Button) appiratorLayout.findViewById(R.id.cancel);
                        cancelButton.setText(getString(R.string.rate_cancel));
                        cancelButton.setOnClickListener(new CancelListener(this, appiratorDialog));
                        appiratorDialog.setContentView(appiratorLayout);
                        appiratorDialog.show();
                        showWarning = true;
                    }
                    boolean status = showWarning;
                    if (status == false) {
                        String equation = "solve(" + equation1 + ",x)" + '\n';
                        ProgressTask parseCheck = new ProgressTask(this, dialog -> progressDialog = dialog);
                        parseCheck.execute(new String[] {""});
                        Interpreter2.clearStopped();
                        try {
                            expression = parser.parseString("syms x" + '\n');
                            if (expression == null) {
                                showResult("\n" + "syms" + " " + "null", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                                break;
                            }
                        } catch (Exception ex) {
                            evaluator.clearStack();
                            showResult("\n" + "syms" + " ", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                            break;
                        }
                        int result = 0;
                        try {
                            result = evaluator.runBlock(expression);
                            if (result == 4) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception ex) {
                                }
                                break;
                            }
                        } catch (Exception ex) {
                            showResult(AppState2.lastOutput, FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                            break;
                        }
                        AppState2.lastOutput = "";
                        evaluator.clearStack();
                        AppState2.lastOutput = "";
                        Operation.lineNumber = 1;
                        Interpreter2.stopped = false;
                        AppState2.evaluating = true;
                        command = equation;
                        Interpreter2.abortRequested = false;
                        solverThread = new Thread(this);
                        solverThread.start();
                    }
                }
                break;
            case 1:
                //use the example from the Examples menu option
                String example = "sqrt(x)-x+2";
                fxedit.setText(example);
                break;
            case 5:
                alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.show(dialogFragmentManager, "Alert Dialog Fragment");
                break;
        }
    }

    private void checkRoots() {
        String answer = "";
        int indexLeft = AppState2.lastOutput.indexOf("[");
        if (indexLeft >= 0) {
            DelimitedTokenizer rootParser = new DelimitedTokenizer(AppState2.lastOutput.substring(indexLeft+1, AppState2.lastOutput.length()-1), " ", '\u0000');
            while (rootParser.hasMoreTokens()) {
                String next = rootParser.nextToken();
                try {
                    AppState2.lastOutput = "";
                    evaluate("x=float(" + next + ");" + "eval" + "(" + "'" +  fxedit.getText().toString() + "'" + ")" + '\n');
                    evaluator.emitResults();
                    double result = Double.parseDouble(AppState2.lastOutput.substring(AppState2.lastOutput.indexOf("=") + 1));
                    if (Math.abs(result) < 0.05) {
                        AppState2.lastOutput = "";
                        evaluate("float(" + next + ")" + '\n');
                        evaluator.emitResults();
                        answer += "x" + " = " + AppState2.lastOutput + '\r';
                    }
                }
                catch (Exception ex) {
                }
            }
            showResult(answer, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
        }

        else {
            String previousOutput;
            try {
                previousOutput = AppState2.lastOutput;
                evaluate("x=float(" + AppState2.lastOutput + ");" + "eval" + "(" + "'" +  fxedit.getText().toString() + "'" + ")" + '\n');
                evaluator.emitResults();
                double result = Double.parseDouble(AppState2.lastOutput.substring(AppState2.lastOutput.indexOf("=") + 1));
                if (Math.abs(result) < 0.05) {
                    AppState2.lastOutput = "";
                    evaluate("float(" + previousOutput + ")" + '\n');
                    evaluator.emitResults();
                    previousOutput = "x" + " = " + AppState2.lastOutput + '\r';
                }
            }
            catch (Exception ex) {
                previousOutput = "";
            }
            showResult(previousOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
        }
    }

    private boolean evaluate(String input) {

        boolean exception = false;
        AppState2.lastOutput = "";
        Operation.lineNumber = 1;
        try {
            expression = parser.parseString(input);
            if (parser.root.type == 1)
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            else if (parser.root.type == 2)
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            else if (parser.root.type == 4) {
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + "Missing end");
            }
        } catch (Exception ex) {
            evaluator.clearStack();
            if (AppState2.lastOutput.equals("")) AppState2.lastOutput = ex.toString();
            showResult(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
            return exception;
        }
        evaluator.clearStack();
        Operation.lineNumber = 1;
        int result = 0;
        evaluator.clearStack();
        try {
            result = evaluator.runBlock(expression);
            if (result == 4) exception = false;
            else exception = true;
        } catch (Exception ex) {
            evaluator.clearStack();
            if (AppState2.lastOutput.equals("")) AppState2.lastOutput = ex.toString();
            showResult(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
        }
        return exception;

    }

    private void showResult(String results, String title) {

        try {
            progressDialog.dismiss();
        } catch (Exception ex) {

        }
        SymbolTable.variables.clear();
        if (SymbolTable.fitFunction != null)
            SymbolTable.variables.put("fit2", SymbolTable.fitFunction);
        if(Interpreter2.abortRequested){
            results = "Canceled by user";
            Interpreter2.abortRequested = false;
        }
        Intent i = null;
        int commandStart = results.indexOf("->");
        if(commandStart != -1){
            try{
                results = results.substring(commandStart+2);
            }
            catch(Exception ex){}
        }
        ScrollTextView.title = title;
        ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(results);
        i = new Intent(this, ScrollTextView.class);
        startActivity(i);

    }

    @Override
    public void run() {
        try {
            Document tree = parser.parseString(command);
            if (tree == null) {
                AppState2.evaluating = false;
                solverThread = null;
                showResult(ScriptParser.toCrLf(), FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
                return;
            }
            if (parser.root.type == 1)
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            else if (parser.root.type == 2)
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            else if (parser.root.type == 4)
                throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + "Missing end");
            Operation.lineNumber = 1;
            evaluator.clearStack();
            AppState2.lastOutput = "";
            evaluator.runBlock(tree);
            if (Interpreter2.stopped) {
                AppState2.evaluating = false;
                solverThread = null;
                Interpreter2.stopped = false;
                showResult(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
                return;
            }
        } catch (Exception ex) {
            AppState2.evaluating = false;
            solverThread = null;
            Interpreter2.stopped = false;
            if (AppState2.lastOutput.equals(""))
                AppState2.lastOutput = Integer.toString(Operation.lineNumber) + "->" + ex.toString();
            showResult(ScriptParser.toCrLf(), FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
            return;
        }
        solverThread = null;
        evaluator.emitResults();
        AppState2.evaluating = false;
        checkRoots();

    }

    static void sendKey(final int key) {

        KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, key);
        if (fxedit.isFocused()) {
            fxedit.onKeyDown(key, k);
        }

    }

    private void setKeyboardSize(final int rows, final int columns) {

        final Point size = new Point();
        final WindowManager w = getWindowManager();
        final Display d = w.getDefaultDisplay();
        int width, height;
        try {
            d.getSize(size);
            width = size.x;
            height = size.y;
        } catch (final NoSuchMethodError e) {
            width = d.getWidth();
            height = d.getHeight();
        }
        final float density = getResources().getDisplayMetrics().density;
        // 108dp of the screen height are left out of the key grid
        final int reserved = (int) (108F * density);
        KeypadAdapter.cellHeight = (height - reserved) / rows;
        KeypadAdapter.cellWidth = width / columns;

        KeypadAdapter3.buttonHeight = (height - reserved) / rows;
        KeypadAdapter3.buttonWidth = width / columns;

    }

    // Passes a key of the on-screen keyboard to the input field, as an Android key code or as text
    static void handleKey(Key key) {
        switch (key) {
            case ZERO:
                sendKey(KeyEvent.KEYCODE_0);
                break;
            case ONE:
                sendKey(KeyEvent.KEYCODE_1);
                break;
            case TWO:
                sendKey(KeyEvent.KEYCODE_2);
                break;
            case THREE:
                sendKey(KeyEvent.KEYCODE_3);
                break;
            case FOUR:
                sendKey(KeyEvent.KEYCODE_4);
                break;
            case FIVE:
                sendKey(KeyEvent.KEYCODE_5);
                break;
            case SIX:
                sendKey(KeyEvent.KEYCODE_6);
                break;
            case SEVEN:
                sendKey(KeyEvent.KEYCODE_7);
                break;
            case EIGHT:
                sendKey(KeyEvent.KEYCODE_8);
                break;
            case NINE:
                sendKey(KeyEvent.KEYCODE_9);
                break;
            case DECIMAL_SEP:
                sendKey(KeyEvent.KEYCODE_PERIOD);
                break;
            case LetA:
                sendKey(KeyEvent.KEYCODE_A);
                break;
            case LetB:
                sendKey(KeyEvent.KEYCODE_B);
                break;
            case LetC:
                sendKey(KeyEvent.KEYCODE_C);
                break;
            case LetD:
                sendKey(KeyEvent.KEYCODE_D);
                break;
            case LetE:
                sendKey(KeyEvent.KEYCODE_E);
                break;
            case LetF:
                sendKey(KeyEvent.KEYCODE_F);
                break;
            case LetG:
                sendKey(KeyEvent.KEYCODE_G);
                break;
            case LetH:
                sendKey(KeyEvent.KEYCODE_H);
                break;
            case LetI:
                sendKey(KeyEvent.KEYCODE_I);
                break;
            case LetJ:
                sendKey(KeyEvent.KEYCODE_J);
                break;
            case LetK:
                sendKey(KeyEvent.KEYCODE_K);
                break;
            case LetL:
                sendKey(KeyEvent.KEYCODE_L);
                break;
            case LetM:
                sendKey(KeyEvent.KEYCODE_M);
                break;
            case LetN:
                sendKey(KeyEvent.KEYCODE_N);
                break;
            case LetO:
                sendKey(KeyEvent.KEYCODE_O);
                break;
            case LetP:
                sendKey(KeyEvent.KEYCODE_P);
                break;
            case LetQ:
                sendKey(KeyEvent.KEYCODE_Q);
                break;
            case LetR:
                sendKey(KeyEvent.KEYCODE_R);
                break;
            case LetS:
                sendKey(KeyEvent.KEYCODE_S);
                break;
            case LetT:
                sendKey(KeyEvent.KEYCODE_T);
                break;
            case LetU:
                sendKey(KeyEvent.KEYCODE_U);
                break;
            case LetV:
                sendKey(KeyEvent.KEYCODE_V);
                break;
            case LetW:
                sendKey(KeyEvent.KEYCODE_W);
                break;
            case LetX:
                sendKey(KeyEvent.KEYCODE_X);
                break;
            case LetY:
                sendKey(KeyEvent.KEYCODE_Y);
                break;
            case LetZ:
                sendKey(KeyEvent.KEYCODE_Z);
                break;
            case ParO:
                sendKey(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN);
                break;
            case ParF:
                sendKey(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN);
                break;
            case KolO:
                sendKey(KeyEvent.KEYCODE_LEFT_BRACKET);
                break;
            case KolF:
                sendKey(KeyEvent.KEYCODE_RIGHT_BRACKET);
                break;
            case Virg:
                sendKey(KeyEvent.KEYCODE_COMMA);
                break;
            case PointVirg:
                sendKey(KeyEvent.KEYCODE_SEMICOLON);
                break;
            case DeuxPoints:
                insertText(":");
                break;
            case Str:
                sendKey(KeyEvent.KEYCODE_APOSTROPHE);
                break;
            case Equal:
                sendKey(KeyEvent.KEYCODE_EQUALS);
                break;
            case Plus:
                sendKey(KeyEvent.KEYCODE_PLUS);
                break;
            case MINUS:
                sendKey(KeyEvent.KEYCODE_MINUS);
                break;
            case Div:
                sendKey(KeyEvent.KEYCODE_SLASH);
                break;
            case Mul:
                sendKey(KeyEvent.KEYCODE_STAR);
                break;
            case Pow:
                insertText("^");
                break;
            case CE:
                sendKey(KeyEvent.KEYCODE_DEL);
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

    private void setKeyboardColumns(int orientation) {

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardGrid.setNumColumns(11);
            setKeyboardSize(5, 11);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyboardGrid.setNumColumns(13);
            setKeyboardSize(4, 13);
        } else return;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardGrid.setAdapter(portraitAdapter);
            portraitAdapter.keyClickListener = new KeyPressListener(Function1Activity::handleKey);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyboardGrid.setAdapter(landscapeAdapter);
            landscapeAdapter.keyClickListener = new KeyPressListener(Function1Activity::handleKey);
        } else return;
    }

    public static Function1Activity instance;

    @Override
    public void onCreate(final Bundle status) {

        super.onCreate(status);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        activity = this;
        SheetView.activity = this;
        plotc.resources = getResources();
        Context context = getApplicationContext();
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Window windowInstance = getWindow();
        View v = windowInstance.getDecorView().getRootView();
        if (v instanceof ViewGroup) {
            rootLayout = (ViewGroup) v;
        }
        LayoutInflater i = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        canvasView = i.inflate(R.layout.my_canvas, null);
        rootLayout.addView(canvasView);
        canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        SheetView.initPaints();
        setContentView(R.layout.function1);
        fxedit = (EditText) findViewById(R.id.fxedit);
        portraitAdapter = new KeypadAdapter(this);
        landscapeAdapter = new KeypadAdapter3(this);
        keyboardGrid = (GridView) findViewById(R.id.keyboardgraph2d);
        final Configuration c = getResources().getConfiguration();
        setKeyboardColumns(c.orientation);
        ActionBar actionBar = getActionBar();
        Drawable actionBarBackground = getResources().getDrawable(R.drawable.test);
        actionBar.setBackgroundDrawable(actionBarBackground);
        actionBar.setTitle("   ");
        actionBar.setIcon(R.drawable.function);

    }

    static void insertText(String text) {

        if (fxedit.isFocused()) {

            final int start = fxedit.getSelectionStart();
            final int end = fxedit.getSelectionEnd();

            fxedit
                    .getText()
                    .replace(
                            Math.min(start, end), Math.max(start, end), text, 0, text.length()
                    );

        }
    }

    @Override
    public void onConfigurationChanged(Configuration c) {

        super.onConfigurationChanged(c);
        setKeyboardColumns(c.orientation);

    }

    public static void loadFileIntoInput(){
        fibrac.flag = false;
        fibrac.pending = null;
        DelimitedTokenizer r = new DelimitedTokenizer(fibrac.fileContent, "\r", '\u0000');
        int lines = 0;
        while (r.hasMoreTokens()) {
            lines++;
            r.nextToken();
        }
        if (lines != 1) {
            Toast.makeText(instance, Integer.toString(lines), Toast.LENGTH_LONG).show();
        } else {
            DelimitedTokenizer tokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r", '\u0000');
            fxedit.setText(tokenizer.nextToken());
        }
    }

    static Intent marketIntent(String storeUrl) {
        return new Intent("android.intent.action.VIEW", Uri.parse(String.format("%s?id=%s", storeUrl, "com.mobilemaths")));
    }

    @Override
    /** Called when the activity is about to be destroyed. */
    public void onDestroy()
    {
        super.onDestroy();
        if (activity == this) {
            activity = null;
            fxedit = null;
            canvasImage = null;
        }
        if (SheetView.activity == this)
            SheetView.activity = null;
        instance = null;
        currentMode = "plot";
        fibrac.pending = null;
    }

    @Override
    public void onBackPressed(){
        instance = null;
        currentMode = "plot";
        fibrac.pending = null;
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.function1_menu, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if(item.getItemId() == R.id.examples)
            run((short)1);
        else if(item.getItemId() == R.id.findanswer)
            run((short)0);
        return super.onOptionsItemSelected(item);
    }

    @Override
    /** Called when the activity will start interacting with the user. */
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    protected final void onPostCreate(final Bundle status) {
        super.onPostCreate(status);
    }

    @Override
    protected void onSaveInstanceState(Bundle instance)
    {
        super.onSaveInstanceState(instance);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstance)
    {
        super.onRestoreInstanceState(savedInstance);
    }

    @Override
    /** Called when the activity is no longer visible. */
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            UriSource file = new UriSource(uri, UriUtils.getDisplayName(this, uri), UriUtils
                    .getMimeType(this, uri));
            final int st = resultData.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(uri, st);
            if(requestCode == 42){
                ReadFileTask loader = new ReadFileTask(this, file, "", Function1Activity::loadFileIntoInput);
                loader.execute();
            }
            if (requestCode == 44) {
                final FileReadTask loader;
                loader = new FileReadTask(this, file,
                        fibrac.saveText, "UTF-8",
                        new FileLoadCallback(this));
                loader.execute();
            }
        }

    }

}
