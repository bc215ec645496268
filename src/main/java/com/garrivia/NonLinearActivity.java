package com.garrivia;

import Regression.Nonlinear_Fitting_Tool;
import Regression.PlotController;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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
import engine.ErrorReporter;
import engine.Evaluator;
import engine.MessageIndex;
import engine.Messages;
import storage.documents.access.DocumentFile;
import storage.documents.access.DocumentUtils;
import storage.documents.access.StorageAccess;
import text.LineReader;
import text.TextUtils;

/**
 * Screen for nonlinear fitting: a formula field with an on-screen keyboard that swaps layout with
 * orientation, and parsing and evaluation run on a worker thread through this class's own run().
 * Shared state sits in static fields so other classes can reach the current screen and its
 * results.
 */
public class NonLinearActivity extends android.support.v4.app.l_2 implements Runnable
{
    Thread worker;
    public static NonLinearActivity instance;
    public static Activity activity;
    public static EditText formulaEdit;
    ViewGroup rootLayout;
    View canvasView;
    public static ImageView canvasImage;
    GridView keyboardGrid;
    KeyboardAdapter keyboardAdapter;
    AltKeyboardAdapter scientificAdapter;
    
    public android.support.v4.app.q_2 loader = b;
    public android.support.v4.app.q_2 evalloader = b;
    public static EvalContext fitData;
    public static Parser solver;
    public static Evaluator fitRunner;
    String fitExpression;
    public static String statusMessage;
    public static boolean fitRequested;
    public static ProgressDialog progressDialog;
    public static String pendingText = "";
    public static String plotMode = "plot";

    /**
     * Keys are sent only while the formula field has focus; otherwise they are dropped. Only the
     * key-down event is delivered.
     */
    static void sendKeyCode(int keycode)
    {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keycode);
        if (formulaEdit.isFocused())
        {
            formulaEdit.onKeyDown(keycode, event);
        }
    }

    // Forwards a key of the on-screen keyboard to the formula field
    static void onKeyPressed(KeyboardKey key)
    {
        // ":", "^", ">" and "<" are inserted as text rather than sent as key codes. Keys not
        // listed are ignored.
        switch (key)
        {
            case ZERO:
                sendKeyCode(KeyEvent.KEYCODE_0);
                break;
            case ONE:
                sendKeyCode(KeyEvent.KEYCODE_1);
                break;
            case TWO:
                sendKeyCode(KeyEvent.KEYCODE_2);
                break;
            case THREE:
                sendKeyCode(KeyEvent.KEYCODE_3);
                break;
            case FOUR:
                sendKeyCode(KeyEvent.KEYCODE_4);
                break;
            case FIVE:
                sendKeyCode(KeyEvent.KEYCODE_5);
                break;
            case SIX:
                sendKeyCode(KeyEvent.KEYCODE_6);
                break;
            case SEVEN:
                sendKeyCode(KeyEvent.KEYCODE_7);
                break;
            case EIGHT:
                sendKeyCode(KeyEvent.KEYCODE_8);
                break;
            case NINE:
                sendKeyCode(KeyEvent.KEYCODE_9);
                break;
            case DECIMAL_SEP:
                sendKeyCode(KeyEvent.KEYCODE_PERIOD);
                break;
            case LetA:
                sendKeyCode(KeyEvent.KEYCODE_A);
                break;
            case LetB:
                sendKeyCode(KeyEvent.KEYCODE_B);
                break;
            case LetC:
                sendKeyCode(KeyEvent.KEYCODE_C);
                break;
            case LetD:
                sendKeyCode(KeyEvent.KEYCODE_D);
                break;
            case LetE:
                sendKeyCode(KeyEvent.KEYCODE_E);
                break;
            case LetF:
                sendKeyCode(KeyEvent.KEYCODE_F);
                break;
            case LetG:
                sendKeyCode(KeyEvent.KEYCODE_G);
                break;
            case LetH:
                sendKeyCode(KeyEvent.KEYCODE_H);
                break;
            case LetI:
                sendKeyCode(KeyEvent.KEYCODE_I);
                break;
            case LetJ:
                sendKeyCode(KeyEvent.KEYCODE_J);
                break;
            case LetK:
                sendKeyCode(KeyEvent.KEYCODE_K);
                break;
            case LetL:
                sendKeyCode(KeyEvent.KEYCODE_L);
                break;
            case LetM:
                sendKeyCode(KeyEvent.KEYCODE_M);
                break;
            case LetN:
                sendKeyCode(KeyEvent.KEYCODE_N);
                break;
            case LetO:
                sendKeyCode(KeyEvent.KEYCODE_O);
                break;
            case LetP:
                sendKeyCode(KeyEvent.KEYCODE_P);
                break;
            case LetQ:
                sendKeyCode(KeyEvent.KEYCODE_Q);
                break;
            case LetR:
                sendKeyCode(KeyEvent.KEYCODE_R);
                break;
            case LetS:
                sendKeyCode(KeyEvent.KEYCODE_S);
                break;
            case LetT:
                sendKeyCode(KeyEvent.KEYCODE_T);
                break;
            case LetU:
                sendKeyCode(KeyEvent.KEYCODE_U);
                break;
            case LetV:
                sendKeyCode(KeyEvent.KEYCODE_V);
                break;
            case LetW:
                sendKeyCode(KeyEvent.KEYCODE_W);
                break;
            case LetX:
                sendKeyCode(KeyEvent.KEYCODE_X);
                break;
            case LetY:
                sendKeyCode(KeyEvent.KEYCODE_Y);
                break;
            case LetZ:
                sendKeyCode(KeyEvent.KEYCODE_Z);
                break;
            case ParO:
                sendKeyCode(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN);
                break;
            case ParF:
                sendKeyCode(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN);
                break;
            case KolO:
                sendKeyCode(KeyEvent.KEYCODE_LEFT_BRACKET);
                break;
            case KolF:
                sendKeyCode(KeyEvent.KEYCODE_RIGHT_BRACKET);
                break;
            case Virg:
                sendKeyCode(KeyEvent.KEYCODE_COMMA);
                break;
            case PointVirg:
                sendKeyCode(KeyEvent.KEYCODE_SEMICOLON);
                break;
            case DeuxPoints:
                insertAtCursor(":");
                break;
            case Str:
                sendKeyCode(KeyEvent.KEYCODE_APOSTROPHE);
                break;
            case Equal:
                sendKeyCode(KeyEvent.KEYCODE_EQUALS);
                break;
            case Plus:
                sendKeyCode(KeyEvent.KEYCODE_PLUS);
                break;
            case MINUS:
                sendKeyCode(KeyEvent.KEYCODE_MINUS);
                break;
            case Div:
                sendKeyCode(KeyEvent.KEYCODE_SLASH);
                break;
            case Mul:
                sendKeyCode(KeyEvent.KEYCODE_STAR);
                break;
            case Pow:
                insertAtCursor("^");
                break;
            case CE:
                sendKeyCode(KeyEvent.KEYCODE_DEL);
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
     * Cell size: screen height minus 108 dp reserved above the keyboard, split into rows, and the
     * width split into cols. With density 2.0, 1080x1920 and 5x11, the reserve is 216 px, giving
     * cells of (1920-216)/5 = 340 by 1080/11 = 98 px.
     */
    private void resizeKeyboard(int rows, int cols)
    {
        int screenWidth = 0;
        int screenHeight = 0;
        Point p = new Point();
        Display d = getWindowManager().getDefaultDisplay();
        try
        {
            d.getSize(p);
            screenWidth = p.x;
            screenHeight = p.y;
        }
        catch (NoSuchMethodError err)
        {
            screenWidth = d.getWidth();
            screenHeight = d.getHeight();
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float d1 = metrics.density;
        float d2 = 108f;
        int ww = (int) (d2 * d1);
        // Both adapters get the same size; only the one set on the grid is visible.
        KeyboardAdapter.cellHeight = (screenHeight - ww) / rows;
        KeyboardAdapter.cellWidth = ((screenWidth)) / cols;
        AltKeyboardAdapter.cellHeight = (screenHeight - ww) / rows;
        AltKeyboardAdapter.cellWidth = ((screenWidth)) / cols;
    }

    /**
     * Shows text on ScrollTextView after closing the progress dialog and syncing the "fit2"
     * variable.
     */
    private void showResultScreen(String resultText, String title)
    {
        // The dialog may be null or already closed; failures are ignored so the result still
        // appears.
        try
        {
            progressDialog.dismiss();
        }
        catch (Exception ex)
        {
        }

        try
        {
            // Outside fit mode all variables are cleared, and only "fit2" is put back if a fit
            // value exists. In fit mode "fit2" is synced in whichever direction has a value, and
            // "sort3" is dropped.
            if (!AppState.fitMode)
            {
                EvalContext.variables.clear();
                if (EvalContext.fitValue != null)
                    EvalContext.variables.put("fit2", EvalContext.fitValue);
            }
            else
            {
                if (EvalContext.fitValue != null)
                    EvalContext.variables.put("fit2", EvalContext.fitValue);
                else
                    EvalContext.fitValue = EvalContext.variables.get("fit2");
                EvalContext.variables.remove("sort3");
            }
        }
        catch (Exception ex)
        {
        }

        // A cancel replaces whatever text was passed and resets the flag, so the next run is not
        // reported as canceled.
        boolean canceld = false;
        if (Evaluator.canceled)
        {
            Evaluator.canceled = false;
            canceld = true;
        }

        if (canceld)
        {
            resultText = "Canceled by user";
        }

        // Only the text after the first "->" is shown, e.g. "5->Division by zero" becomes
        // "Division by zero". idx + 2 never exceeds the length, so substring cannot fail here.
        int idx = resultText.indexOf("->");
        if (idx != -1)
        {
            idx = idx + 2;
            try
            {
                resultText = resultText.substring(idx);
            }
            catch (Exception ex)
            {
            }
        }
        // ScrollTextView reads these static fields, so they must be set before startActivity.
        ScrollTextView.title = title;
        ScrollTextView.content = TextUtils.format(resultText);

        final Intent targetIntent = new Intent(this, ScrollTextView.class);
        startActivity(targetIntent);
    }

    /**
     * Fitting flags are cleared before any menu action. Codes 0 and 1 both open the purchase
     * dialog.
     */
    private void handleMenuAction(short actionCode)
    {
        AppState.fitting = false;
        Nonlinear_Fitting_Tool.fitting = false;
        switch (actionCode)
        {
            case 0:
                ErrorReporter.getMessage();
                showRateDialog();
                break;
            case 1:
                ErrorReporter.getMessage();
                showRateDialog();
                break;
            case 2:
                // With storage access available, the system picker opens under request code 42.
                // Otherwise the file browser's static state is reset and the internal browser is
                // used.
                if (StorageAccess.isAvailable())
                {
                    Intent openByADF = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    openByADF.addCategory(Intent.CATEGORY_OPENABLE);
                    openByADF.setType("*/*");
                    startActivityForResult(openByADF, 42);
                }
                else
                {
                    FileBrowserActivity.saveMode = false;
                    FileBrowserActivity.openMode = true;
                    FileBrowserActivity.caller = this;
                    FileBrowserActivity.selectedFile = null;
                    FileBrowserActivity.currentDirectory = null;
                    FileBrowserActivity.parentDirectory = null;
                    FileBrowserActivity.selectedName = null;
                    FileBrowserActivity.selectedPath = null;
                    FileBrowserActivity.fileList = null;
                    FileBrowserActivity.selectedFile = null;
                    openFileBrowser();
                }
                break;
            case 3:
                FileBrowserActivity.saveMode = true;
                FileBrowserActivity.openMode = false;
                // The text to save is stored before either path, because both the picker result
                // and the file browser read it later. Request code 44 must match onActivityResult.
                FileBrowserActivity.textToSave = formulaEdit.getText().toString();
                if (StorageAccess.isAvailable())
                {
                    Intent saveByADF = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    saveByADF.setType("*/*");
                    saveByADF.putExtra(Intent.EXTRA_TITLE, "");
                    startActivityForResult(saveByADF, 44);
                }
                else
                {
                    openFileBrowser();
                }
                break;
            case 4:
                showResultScreen(Messages.helpText[MessageIndex.language], Messages.helpTitle[MessageIndex.language]);
                break;
            default:
                break;
        }
    }

    static Intent createStoreIntent(String storeUrl)
    {
        // Result has the form "<storeUrl>?id=com.mobilemaths".
        return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", storeUrl, "com.mobilemaths")));
    }

    /**
     * state becomes 1 once the content has at least one "\r"-separated line. The first line is
     * then read again with a new reader and put into the formula field. Empty content only shows a
     * toast.
     */
    public static void loadFormulaFromFile()
    {
        FileBrowserActivity.loadPending = false;
        FileBrowserActivity.caller = null;
        int state = 0;

        LineReader reader = new LineReader(FileBrowserActivity.fileContent, "\r", '\0');
        while (reader.hasNext() && state <= 0)
        {
            reader.next();
            state = 1;
        }

        if (state != 1)
        {
            Toast.makeText(instance, Integer.toString(0), Toast.LENGTH_LONG).show();
        }
        else
        {
            LineReader reader2 = new LineReader(FileBrowserActivity.fileContent, "\r", '\0');
            formulaEdit.setText(reader2.next());
        }
    }

    /**
     * Portrait uses a 5x11 grid with keyboardAdapter; landscape uses a 4x13 grid with
     * scientificAdapter. Any other orientation value leaves the grid as it is. Sizes are set
     * before setAdapter so the adapter builds cells at the new size.
     */
    private void updateKeyboardLayout(int newOrientation)
    {
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT)
        {
            keyboardGrid.setNumColumns(11);
            resizeKeyboard(5, 11);
            keyboardGrid.setAdapter(keyboardAdapter);
            keyboardAdapter.keyListener = new NumericKeyListener(this);
        }
        else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            keyboardGrid.setNumColumns(13);
            resizeKeyboard(4, 13);
            keyboardGrid.setAdapter(scientificAdapter);
            scientificAdapter.keyListener = new SymbolKeyListener(this);
        }
    }

    /**
     * Replaces the current selection, or inserts at the cursor when nothing is selected. min and
     * max cover a selection made backwards, where start is after end.
     */
    static void insertAtCursor(String text)
    {
        boolean hasFocus = formulaEdit.isFocused();
        if (!hasFocus)
        {
            return;
        }
        int selStart = formulaEdit.getSelectionStart();
        int selEnd = formulaEdit.getSelectionEnd();
        Editable editor = formulaEdit.getText();
        int leftPos = Math.min(selStart, selEnd);
        int rightPos = Math.max(selStart, selEnd);
        editor.replace(leftPos, rightPos, text, 0, text.length());
    }

    /**
     * True if any of the first seven equations is non-empty. The equations array needs at least
     * seven non-null entries.
     */
    private static boolean hasAnyEquation()
    {
        boolean retval = false;
        for (int i = 0; i < 7; i++)
        {
            if (!Nonlinear_Fitting_Tool.equations[i].equals(""))
            {
                retval = true;
                break;
            }
        }
        return retval;
    }

    /**
     * The title is dropped on platform releases 1.x, 2.0 and 2.1. It is also dropped on low or
     * medium density screens rotated by 90 or 270 degrees. The description is used as a format
     * string with the app name. Always returns true.
     */
    private boolean showRateDialog()
    {
        String description = ErrorReporter.getMessage();
        String appName = getString(R.string.app_name);
        Context ctx = this;
        final Dialog dialog = new Dialog(ctx);
        if (Build.VERSION.RELEASE.startsWith("1.")
                || Build.VERSION.RELEASE.startsWith("2.0")
                || Build.VERSION.RELEASE.startsWith("2.1"))
        {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        else
        {
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            int densityDpi = metrics.densityDpi;

            if (densityDpi == DisplayMetrics.DENSITY_LOW
                    || densityDpi == DisplayMetrics.DENSITY_MEDIUM)
            {
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int i2 = display.getRotation();
                if (i2 == Surface.ROTATION_90 || i2 == Surface.ROTATION_270)
                {
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                else
                {
                    dialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), appName));
                }
            }
            else
            {
                dialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), appName));
            }
        }

        LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.appirater, null);
        TextView tv = (TextView) ll.findViewById(R.id.message);
        tv.setText(String.format(description, appName));

        Button b1 = (Button) ll.findViewById(R.id.rate);
        b1.setText(String.format(getString(R.string.buy_mobilemathsok), appName));
        b1.setOnClickListener(new BuyClickListener(this, dialog));

        Button b2 = (Button) ll.findViewById(R.id.cancel);
        b2.setText(getString(R.string.rate_cancel));
        b2.setOnClickListener(new CancelClickListener(this, dialog));

        dialog.setContentView(ll);
        dialog.show();

        return true;
    }

    private void openFileBrowser()
    {
        Intent targetIntent = new Intent(NonLinearActivity.this, FileBrowserActivity.class);
        NonLinearActivity.this.startActivity(targetIntent);
    }
    
    /**
     * Only RESULT_OK is handled; a cancelled picker does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) // ADF result
    {
        super.onActivityResult(requestCode, resultCode, intentData);

        if (resultCode == Activity.RESULT_OK)
        {
            Uri uri = intentData.getData();
            DocumentFile file = new DocumentFile(uri, DocumentUtils.getDisplayName(this, uri),
                    DocumentUtils.getType(this, uri));
            // Only the read and write grant bits are kept, as takePersistableUriPermission accepts
            // only those. The persisted grant lets the document stay accessible later.
            int takeFlags = intentData.getFlags();
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            this.getContentResolver().takePersistableUriPermission(uri, takeFlags);

            if (requestCode == 42)
            {
                // Request 42 opens the chosen document. Request 44 writes textToSave to it as
                // UTF-8.
                new FileOpenTask(this, file, "").execute();
            }

            if (requestCode == 44)
            {
                FileLoadTask task = new FileLoadTask(this, file, FileBrowserActivity.textToSave, "UTF-8", new SaveCallback(this));
                task.execute();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Static references are cleared so other classes stop addressing this screen. onDestroy
        // does the same for exits that skip this path.
        instance = null;
        plotMode = "plot";
        FileBrowserActivity.caller = null;
        Nonlinear_Fitting_Tool.active = false;
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        updateKeyboardLayout(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Statics are set first so PlotController and other classes can reach this activity while
        // the views are built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        activity = this;
        PlotController.activity = this;
        PlotActivity.resources = getResources();
        getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = getWindow().getDecorView().getRootView();
        if (rootView instanceof ViewGroup)
        {
            rootLayout = (ViewGroup) rootView;
        }
        LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The canvas view is added to the window root before setContentView, and canvasImage is
        // taken from it.
        canvasView = inflater2.inflate(R.layout.my_canvas, null);
        rootLayout.addView(canvasView);
        canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        PlotController.initCanvas();

        setContentView(R.layout.nonlinear);

        formulaEdit = (EditText) findViewById(R.id.fxedit);

        // Both adapters must exist before updateKeyboardLayout, which selects one of them.
        keyboardAdapter = new KeyboardAdapter(this);
        scientificAdapter = new AltKeyboardAdapter(this);
        keyboardGrid = (GridView) findViewById(R.id.keyboardgraph2d);

        Configuration config = getResources().getConfiguration();
        updateKeyboardLayout(config.orientation);

        ActionBar actionBar = this.getActionBar();
        actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.test));
        actionBar.setTitle("   ");
        actionBar.setIcon(R.drawable.nonlinearicon);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.nonlinear_menu, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        instance = null;
        plotMode = "plot";
        FileBrowserActivity.caller = null;
        Nonlinear_Fitting_Tool.active = false;
    }

    /**
     * Menu ids map to action codes: open 2, save 3, help 4, equations 0, show curve 1.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        if (item.getItemId() == R.id.openfile)
        {
            handleMenuAction((short) 2);
        }
        else if (item.getItemId() == R.id.savefile)
        {
            handleMenuAction((short) 3);
        }
        else if (item.getItemId() == R.id.help)
        {
            handleMenuAction((short) 4);
        }
        else if (item.getItemId() == R.id.equations)
        {
            handleMenuAction((short) 0);
        }
        else if (item.getItemId() == R.id.showcurve)
        {
            handleMenuAction((short) 1);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state)
    {
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Worker body, run once per started thread. It parses fitExpression, evaluates it, and either
     * shows an error screen or finishes. A plain evaluation with fitRequested set can chain a
     * second run that performs the fit. That second run ends in the AppState.fitting branch and
     * only closes the progress dialog.
     */
    @Override
    public void run()
    {
        try
        {
            // A null tree means the parse failed; the text shown comes from Parser.getErrorText().
            Expression expr = solver.parse(fitExpression);
            if (expr == null)
            {
                AppState.running = false;
                worker = null;
                showResultScreen(Parser.getErrorText(), Messages.errorTitle[MessageIndex.language]);
                return;
            }

            // Lexer error codes 1, 2 and 4 become syntax, block and "Missing end" errors in the
            // form "label: line->message". They are thrown so they take the shared catch path
            // below.
            if (solver.lexer.errorCode == 1)
            {
                throw new EvalException(Messages.lineLabel[MessageIndex.language] + ": " + Integer.toString(Counter.line) + "->" + Messages.syntaxError[MessageIndex.language]);
            }

            if (solver.lexer.errorCode == 2)
            {
                throw new EvalException(Messages.lineLabel[MessageIndex.language] + ": " + Integer.toString(Counter.line) + "->" + Messages.blockError[MessageIndex.language]);
            }

            if (solver.lexer.errorCode == 4)
            {
                throw new EvalException(Messages.lineLabel[MessageIndex.language] + ": " + Integer.toString(Counter.line) + "->Missing end");
            }

            // Line counter and output are reset right before evaluation, so line numbers and
            // output belong to this run only.
            Counter.line = 1;
            fitRunner.reset();
            AppState.output = "";
            fitRunner.evaluate(expr);
            // A stop request ends the run as an error. The flag is cleared here so the next run
            // does not stop at once.
            if (Evaluator.stopRequested)
            {
                AppState.running = false;
                worker = null;
                Evaluator.stopRequested = false;
                showResultScreen(Parser.getErrorText(), Messages.errorTitle[MessageIndex.language]);
                return;
            }
        }
        catch (Exception ex)
        {
            // Every early exit clears running, worker and stopRequested, so a new run can start
            // after an error.
            AppState.running = false;
            worker = null;
            Evaluator.stopRequested = false;
            // Output the evaluator already produced is kept. Only when it is empty is it set to
            // "line->exception text".
            if (AppState.output.equals(""))
            {
                AppState.output = Integer.toString(Counter.line) + "->" + ex.toString();
            }
            showResultScreen(Parser.getErrorText(), Messages.errorTitle[MessageIndex.language]);
            return;
        }
        // Normal completion: the evaluator is completed only after a run without errors or stop
        // requests.
        worker = null;
        fitRunner.complete();
        AppState.running = false;

        // The fitting pass shows no result screen here; it only closes the progress dialog.
        if (AppState.fitting)
        {
            // fitting run completed
            try
            {
                progressDialog.dismiss();
            }
            catch (Exception ex)
            {
            }
        }
        else
        {
            // evaluation completed
            if (AppState.fitMode)
            {
                // In fit mode the fitting tool's report is appended after the evaluation output.
                AppState.output
                        = AppState.output + Nonlinear_Fitting_Tool.report;
            }

            // When a fit is requested, nothing is shown for this pass. The fit starts only if one
            // of the first seven equation slots is non-empty; otherwise the run ends with no
            // screen at all.
            if (fitRequested)
            {
                if (hasAnyEquation() == true)
                {
                    try
                    {
                        progressDialog.dismiss();
                    }
                    catch (Exception ex)
                    {
                    }

                    // Both fitting flags must be set before the thread starts, so that its end
                    // takes the fitting branch above.
                    AppState.fitting = true;
                    Nonlinear_Fitting_Tool.fitting = true;

                    // The fit pass gets a new context, parser and evaluator, replacing the static
                    // ones used by the first pass.
                    fitData = new EvalContext();
                    solver = new ParserImpl();
                    fitRunner = new Evaluator(fitData);

                    Messages.stepMode = false;
                    AppState.graphMode = false;
                    Evaluator.verbose = false;
                    String fitEquation = Nonlinear_Fitting_Tool.buildFitExpression();
                    Evaluator.clearGlobals();
                    fitRunner.reset();
                    AppState.output = "";
                    Counter.line = 1;
                    Evaluator.stopRequested = false;
                    AppState.running = true;
                    // run() reads fitExpression, so it must be assigned before the thread starts.
                    fitExpression = fitEquation;
                    Evaluator.canceled = false;
                    // A new thread runs this same run() method with the fit expression.
                    worker = new Thread(this);
                    worker.start();
                }
            }
            else
            {
                showResultScreen(AppState.output, Messages.resultTitle[MessageIndex.language]);
            }
        }
    }

}
