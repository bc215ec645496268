/*
 * Runs a formula editor screen: an on-screen keypad types into a text field, menu actions open or
 * save the formula text, and a worker thread parses and runs a script and then shows the output on
 * a separate text screen. Keypad presses go through onKeyPressed into the focused field, either as
 * synthetic key events or as inserted text. The keypad grid is rebuilt for each orientation, with
 * cell sizes computed from the screen. Most state is shared through static fields of this class
 * and of AppState2, Interpreter2, SymbolTable, fibrac and nonlto. run() reads parser, fitRunner
 * and fitExpression, so they must be set before a thread is started on it.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.SheetView;
import engine.ErrorReporter;
import callavik.nonlto;
import storage.document.uri.DocumentSupport;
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

/**
 * The activity is also the Runnable for its own worker thread: each new Thread(this) runs run()
 * against whatever fitExpression holds at that moment.
 */
public class NonLinearActivity extends android.support.v4.app.FragmentActivity implements Runnable
{
    /**
     * Thread currently running run(); every exit path of run() sets it to null before results are
     * shown or a chained run is started.
     */
    Thread worker;
    /**
     * Static handle on the live activity, cleared in onBackPressed and onDestroy;
     * loadFormulaFromFile uses it as the context for its toast.
     */
    public static NonLinearActivity instance;
    public static Activity activity;
    /**
     * Static so the static key handlers can reach it; each keypad path checks that it has focus
     * before touching it.
     */
    public static EditText formulaEdit;
    ViewGroup rootLayout;
    View canvasView;
    public static ImageView canvasImage;
    GridView keyboardGrid;
    /**
     * Adapter used in portrait with the 5-row, 11-column grid; scientificAdapter below is used in
     * landscape with 4 rows and 13 columns.
     */
    KeypadAdapter keyboardAdapter;
    KeypadAdapter3 scientificAdapter;
    
    public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
    public android.support.v4.app.FragmentManager dialogManager = getSupportFragmentManager();
    /**
     * fitData, parser and fitRunner are replaced with fresh instances when an evaluation chains
     * into a fitting run.
     */
    public static SymbolTable fitData;
    public static ScriptParser parser;
    public static Interpreter2 fitRunner;
    /**
     * Script text parsed by run(); it is overwritten with the built plot script before the chained
     * fitting thread starts.
     */
    String fitExpression;
    public static String statusMessage;
    /**
     * When true, a finished evaluation run that finds a non-empty equation slot starts a second,
     * fitting run instead of showing its result.
     */
    public static boolean fitRequested;
    /**
     * Each dismiss call on this dialog is wrapped in a try block that ignores any exception, so a
     * missing or already closed dialog does not stop the flow.
     */
    public static ProgressDialog progressDialog;
    public static String pendingText = "";
    /**
     * Reset to "plot" whenever the activity is left through back or destroyed.
     */
    public static String plotMode = "plot";

    /**
     * Sends only a key-down event, straight to the field's onKeyDown, so the field handles it like
     * a hardware key; no key-up follows. Nothing happens unless the field has focus, the same rule
     * insertAtCursor keeps.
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
    static void onKeyPressed(Key key)
    {
        // Digits, letters, brackets, comma, semicolon, apostrophe and most operators become
        // Android key codes; colon, caret, greater-than and less-than are inserted as literal text
        // instead. Any key not matched falls to default and is ignored.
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
            // The decimal key sends a period key code no matter what the device locale is.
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
            // The parenthesis keys use the numeric keypad's paren key codes.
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
            // The colon goes in as literal text through insertAtCursor rather than as a key event.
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
            // CE sends the DEL key code, which the field treats as backspace and removes the
            // character before the cursor.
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
     * Writes cell sizes into static fields of both adapter classes, so both grids share the same
     * sizes whichever one is showing. Display.getSize is missing on old platform levels; the
     * NoSuchMethodError branch falls back to the older getWidth and getHeight.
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
        float density = metrics.density;
        // 108 dp of height is held back from the grid. Example: density 2.0 gives 216 px, so a
        // 1920-px-high screen with 5 rows gives (1920 - 216) / 5 = 340 px per row, and a 1080-px
        // width over 11 columns gives 98 px per cell after integer division.
        float reservedDp = 108f;
        int reservedPx = (int) (reservedDp * density);
        KeypadAdapter.cellHeight = (screenHeight - reservedPx) / rows;
        KeypadAdapter.cellWidth = ((screenWidth)) / cols;
        KeypadAdapter3.buttonHeight = (screenHeight - reservedPx) / rows;
        KeypadAdapter3.buttonWidth = ((screenWidth)) / cols;
    }

    /**
     * Closes the progress dialog, adjusts the symbol table for the next run, then passes the text
     * and title to ScrollTextView through its static fields. Those fields have to be set before
     * startActivity, because the new screen reads them from there.
     */
    private void showResultScreen(String resultText, String title)
    {
        try
        {
            progressDialog.dismiss();
        }
        catch (Exception ex)
        {
        }

        try
        {
            // Outside nonlinear mode every variable is dropped, but fit2 is put back from
            // fitFunction when fitFunction is set. In nonlinear mode fit2 and fitFunction are
            // synced in whichever direction has a value, and sort3 is removed.
            if (!AppState2.nonLinearMode)
            {
                SymbolTable.variables.clear();
                if (SymbolTable.fitFunction != null)
                    SymbolTable.variables.put("fit2", SymbolTable.fitFunction);
            }
            else
            {
                if (SymbolTable.fitFunction != null)
                    SymbolTable.variables.put("fit2", SymbolTable.fitFunction);
                else
                    SymbolTable.fitFunction = SymbolTable.variables.get("fit2");
                SymbolTable.variables.remove("sort3");
            }
        }
        catch (Exception ex)
        {
        }

        // The abort flag is consumed here so the next run is not also reported as cancelled; a
        // cancel replaces whatever text was passed in.
        boolean canceld = false;
        if (Interpreter2.abortRequested)
        {
            Interpreter2.abortRequested = false;
            canceld = true;
        }

        if (canceld)
        {
            resultText = "Canceled by user";
        }

        // Only the text after the first "->" is kept. For example, "12->Missing end" becomes
        // "Missing end", and if "->" ends the text the result is empty.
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
        ScrollTextView.title = title;
        // Newlines become HTML line breaks before the text is handed over.
        ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(resultText);

        final Intent targetIntent = new Intent(this, ScrollTextView.class);
        startActivity(targetIntent);
    }

    /**
     * Clears the fitting and busy flags first, so every menu action starts from a non-fitting
     * state. Codes come from onMenuItemSelected: 0 and 1 show the rate dialog, 2 opens a file, 3
     * saves one, 4 shows help, and any other code does nothing.
     */
    private void handleMenuAction(short actionCode)
    {
        AppState2.fitting = false;
        nonlto.busy = false;
        switch (actionCode)
        {
            case 0:
                ErrorReporter.message();
                showRateDialog();
                break;
            case 1:
                ErrorReporter.message();
                showRateDialog();
                break;
            case 2:
                // With the document framework available, the picker is started with request code
                // 42, which onActivityResult maps to loading. Otherwise fibrac's static selection
                // state is reset and its browser is started with this activity as caller.
                if (DocumentSupport.isAvailable())
                {
                    Intent openByADF = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    openByADF.addCategory(Intent.CATEGORY_OPENABLE);
                    openByADF.setType("*/*");
                    startActivityForResult(openByADF, 42);
                }
                else
                {
                    fibrac.directoryMode = false;
                    fibrac.directoryMode = false;
                    fibrac.caller = this;
                    fibrac.currentFile = null;
                    fibrac.selectedFolder = null;
                    fibrac.lastPath = null;
                    fibrac.selectedName = null;
                    fibrac.selectedType = null;
                    fibrac.lastName = null;
                    fibrac.currentFile = null;
                    openFileBrowser();
                }
                break;
            case 3:
                // Save mode: directoryMode is set and the current formula text is copied into
                // fibrac.saveText before either path starts; onActivityResult reads it from there
                // for request 44.
                fibrac.directoryMode = true;
                fibrac.directoryMode = true;
                fibrac.saveText = formulaEdit.getText().toString();
                if (DocumentSupport.isAvailable())
                {
                    Intent saveByADF = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    saveByADF.setType("*/*");
                    // The suggested document title is empty, so the user names the file in the
                    // picker.
                    saveByADF.putExtra(Intent.EXTRA_TITLE, "");
                    startActivityForResult(saveByADF, 44);
                }
                else
                {
                    openFileBrowser();
                }
                break;
            case 4:
                // The help body and title are both picked by LayoutHelper.languageIndex, so the
                // two arrays must have an entry for every language index.
                showResultScreen(FittingToolHelp.helpTexts[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a VIEW intent for storeUrl with an id query parameter, in the form
     * "<storeUrl>?id=<id>"; it is passed as a method reference to BuyClickListener, which supplies
     * the URL.
     */
    static Intent createStoreIntent(String storeUrl)
    {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", storeUrl, "com.mobilemaths")));
    }

    /**
     * Callback for ReadFileTask. It first resets fibrac's loaded flag and caller, then splits
     * fibrac.fileContent on carriage returns; state becomes 1 as soon as one token exists. With no
     * tokens a toast is shown. Otherwise the field gets only the first segment, so "a+b\rc" loads
     * as "a+b".
     */
    public static void loadFormulaFromFile()
    {
        fibrac.contentLoaded = false;
        fibrac.caller = null;
        int state = 0;

        DelimitedTokenizer reader = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
        while (reader.hasMoreTokens() && state <= 0)
        {
            reader.nextToken();
            state = 1;
        }

        if (state != 1)
        {
            Toast.makeText(instance, Integer.toString(0), Toast.LENGTH_LONG).show();
        }
        else
        {
            formulaEdit.setText(new DelimitedTokenizer(fibrac.fileContent, "\r", '\0').nextToken());
        }
    }

    /**
     * Portrait uses 11 columns and 5 rows, landscape 13 columns and 4 rows. Cell sizes are
     * computed before the adapter is attached, and a new key listener is set each time. Any other
     * orientation value leaves the grid as it was.
     */
    private void updateKeyboardLayout(int newOrientation)
    {
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT)
        {
            keyboardGrid.setNumColumns(11);
            resizeKeyboard(5, 11);
            keyboardGrid.setAdapter(keyboardAdapter);
            keyboardAdapter.keyClickListener = new KeyPressListener(NonLinearActivity::onKeyPressed);
        }
        else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            keyboardGrid.setNumColumns(13);
            resizeKeyboard(4, 13);
            keyboardGrid.setAdapter(scientificAdapter);
            scientificAdapter.keyClickListener = new KeyPressListener(NonLinearActivity::onKeyPressed);
        }
    }

    /**
     * Replaces the current selection with text. min and max handle a selection made backwards,
     * where start is greater than end; with no selection, start equals end and the text is simply
     * inserted at the cursor. Nothing is inserted when the field lacks focus.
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
     * Returns true as soon as one of the first seven entries of nonlto.expressions is not the
     * empty string; later entries are never checked.
     */
    private static boolean hasAnyEquation()
    {
        boolean retval = false;
        for (int i = 0; i < 7; i++)
        {
            if (!nonlto.expressions[i].equals(""))
            {
                retval = true;
                break;
            }
        }
        return retval;
    }

    /**
     * Builds and shows the purchase dialog. Releases starting with "1.", "2.0" or "2.1" get no
     * title bar. On low or medium density screens rotated 90 or 270 degrees the title bar is also
     * dropped; every other case gets a formatted title. The return value is always true.
     */
    private boolean showRateDialog()
    {
        String description = ErrorReporter.message();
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
        // The text from ErrorReporter.message() is used as a format string with the app name as
        // its argument.
        tv.setText(String.format(description, appName));

        Button b1 = (Button) ll.findViewById(R.id.rate);
        b1.setText(String.format(getString(R.string.buy_mobilemathsok), appName));
        // The buy button gets createStoreIntent as a method reference, so the store URL comes from
        // BuyClickListener.
        b1.setOnClickListener(new BuyClickListener(this, dialog, NonLinearActivity::createStoreIntent));

        Button b2 = (Button) ll.findViewById(R.id.cancel);
        b2.setText(getString(R.string.rate_cancel));
        b2.setOnClickListener(new CancelListener(this, dialog));

        dialog.setContentView(ll);
        dialog.show();

        return true;
    }

    /**
     * Starts the fibrac browser, which reads the static fields set up in handleMenuAction.
     */
    private void openFileBrowser()
    {
        Intent targetIntent = new Intent(NonLinearActivity.this, fibrac.class);
        NonLinearActivity.this.startActivity(targetIntent);
    }
    
    /**
     * Only RESULT_OK is handled, so a cancelled picker does nothing. For any request code with
     * RESULT_OK, persistable permission is taken on the returned URI. Code 42 loads through
     * ReadFileTask into loadFormulaFromFile; code 44 hands fibrac.saveText and UTF-8 to
     * FileReadTask.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) // ADF result
    {
        super.onActivityResult(requestCode, resultCode, intentData);

        if (resultCode == Activity.RESULT_OK)
        {
            Uri uri = intentData.getData();
            UriSource file = new UriSource(uri, UriUtils.getDisplayName(this, uri),
                    UriUtils.getMimeType(this, uri));
            int takeFlags = intentData.getFlags();
            // The returned flags are masked down to the read and write grant bits, since
            // takePersistableUriPermission accepts only those.
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            this.getContentResolver().takePersistableUriPermission(uri, takeFlags);

            if (requestCode == 42)
            {
                new ReadFileTask(this, file, "", NonLinearActivity::loadFormulaFromFile).execute();
            }

            if (requestCode == 44)
            {
                FileReadTask task = new FileReadTask(this, file, fibrac.saveText, "UTF-8", new FileLoadCallback(this));
                task.execute();
            }
        }
    }

    /**
     * Resets the same statics as onDestroy before finishing, so they are cleared at once rather
     * than when the activity is destroyed.
     */
    @Override
    public void onBackPressed()
    {
        instance = null;
        plotMode = "plot";
        fibrac.caller = null;
        nonlto.paused = false;
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the keypad grid for the new orientation in place.
        updateKeyboardLayout(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Statics are set first so SheetView and other classes can reach this activity while
        // the views are built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These statics are set before any view is built so the classes that draw into this
        // activity can reach it during creation.
        instance = this;
        activity = this;
        SheetView.activity = this;
        plotc.resources = getResources();
        getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The canvas layout is inflated and added to the window's root view before setContentView;
        // canvasImage keeps its image view in a static field.
        View rootView = getWindow().getDecorView().getRootView();
        if (rootView instanceof ViewGroup)
        {
            rootLayout = (ViewGroup) rootView;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        canvasView = inflater.inflate(R.layout.my_canvas, null);
        rootLayout.addView(canvasView);
        canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        SheetView.initPaints();

        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.nonlinear);

        formulaEdit = (EditText) findViewById(R.id.fxedit);

        keyboardAdapter = new KeypadAdapter(this);
        scientificAdapter = new KeypadAdapter3(this);
        keyboardGrid = (GridView) findViewById(R.id.keyboardgraph2d);

        // The initial keypad is laid out for the current orientation; this needs the adapters and
        // grid created just above.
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
        fibrac.caller = null;
        nonlto.paused = false;
    }

    /**
     * Maps menu ids to action codes for handleMenuAction: open is 2, save is 3, help is 4,
     * equations is 0 and showcurve is 1.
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

    /**
     * The lifecycle overrides from here to onStop only call through to the superclass.
     */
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
     * second run that performs the fit. That second run ends in the AppState2.fitting branch and
     * only closes the progress dialog.
     */
    @Override
    public void run()
    {
        try
        {
            // A null tree means the parse failed; the text shown comes from ScriptParser.toCrLf().
            Document expr = parser.parseString(fitExpression);
            if (expr == null)
            {
                AppState2.evaluating = false;
                worker = null;
                showResultScreen(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
                return;
            }

            // Root types 1, 2 and 4 become "label: line->message" exceptions for a wrong
            // parenthesis, an orphaned end and a missing end, and are handled by the catch block
            // below.
            if (parser.root.type == 1)
            {
                throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            }

            if (parser.root.type == 2)
            {
                throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.orphanedEnd[LayoutHelper.languageIndex]);
            }

            if (parser.root.type == 4)
            {
                throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->Missing end");
            }

            // The line counter and the interpreter stack are reset just before runBlock, so line
            // numbers and stack contents start fresh for this script.
            Operation.lineNumber = 1;
            fitRunner.clearStack();
            AppState2.lastOutput = "";
            fitRunner.runBlock(expr);
            // The interpreter's stopped flag is cleared along with the running state, so the next
            // run does not start out marked as stopped.
            if (Interpreter2.stopped)
            {
                AppState2.evaluating = false;
                worker = null;
                Interpreter2.stopped = false;
                showResultScreen(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
                return;
            }
        }
        catch (Exception ex)
        {
            // Every early exit clears running, worker and stopped, so a new run can start
            // after an error.
            AppState2.evaluating = false;
            worker = null;
            Interpreter2.stopped = false;
            if (AppState2.lastOutput.equals(""))
            {
                AppState2.lastOutput = Integer.toString(Operation.lineNumber) + "->" + ex.toString();
            }
            showResultScreen(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
            return;
        }
        // On success the worker reference is cleared and results are emitted before the evaluating
        // flag drops.
        worker = null;
        fitRunner.emitResults();
        AppState2.evaluating = false;

        if (AppState2.fitting)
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
            if (AppState2.nonLinearMode)
            {
                // In nonlinear mode the nonlto HTML table is appended to the evaluation output.
                AppState2.lastOutput
                        = AppState2.lastOutput + nonlto.htmlTable;
            }

            // When a fit is requested, nothing is shown for this pass. The fit starts only if one
            // of the first seven equation slots is non-empty; otherwise the evaluation result is
            // shown.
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

                    // The fitting flag makes the chained run take the dismiss-only branch above
                    // instead of chaining again. Fresh table, parser and interpreter objects are
                    // created, and the interpreter and global flags are reset before the thread
                    // starts.
                    AppState2.fitting = true;
                    nonlto.busy = true;

                    fitData = new SymbolTable();
                    parser = new DefaultMathEngine();
                    fitRunner = new Interpreter2(fitData, this);

                    FittingToolHelp.enabled = false;
                    AppState2.calcMode = false;
                    Interpreter2.suspended = false;
                    String fitEquation = nonlto.buildPlotScript();
                    Interpreter2.reset();
                    fitRunner.clearStack();
                    AppState2.lastOutput = "";
                    Operation.lineNumber = 1;
                    Interpreter2.stopped = false;
                    AppState2.evaluating = true;
                    // fitExpression and worker have to be assigned before start(), because the new
                    // thread reads fitExpression at once and clears worker when it finishes.
                    fitExpression = fitEquation;
                    Interpreter2.abortRequested = false;
                    worker = new Thread(this);
                    worker.start();
                }
                else
                {
                    // A fit was requested, but all seven equation slots are empty, so the
                    // evaluation result is shown instead.
                    showResultScreen(AppState2.lastOutput, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
                }
            }
            else
            {
                showResultScreen(AppState2.lastOutput, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
            }
        }
    }

}
