/*
 * Runs a fitting screen: the user types a function on an on-screen keypad, and the screen fits it
 * to data on a worker thread, then shows the result text or a plot. Keypad presses go through
 * handleKey to sendKey or insertText, and each of these stores an undo snapshot in the history
 * ring before it edits functionInput. Menu picks go through actionSelected. The fit actions call
 * startEvaluate, which resets the interpreter, builds a fitm command and starts run() on a new
 * thread. run() parses and executes that command, then either opens the result page or starts a
 * second pass with a plot script. Most state is shared through static fields here and on
 * AppState2, Interpreter2 and nonlto, so the resets before each pass must happen before the thread
 * starts. The input text is written to a local database in onDestroy and read back in onCreate.
 */
package com.garrivia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import app.db.FileEntry;
import app.db.NonLinFuncFilesHelper;
import app.calc.LayoutHelper;
import app.calc.BlockEvalFunction;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import callavik.SheetView;
import callavik.nonlto;
import storage.document.uri.DocumentSupport;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;

public class nonl2 extends android.support.v4.app.FragmentActivity implements Runnable {
    /**
     * Static so that the static key helpers and loadTextFile can edit it; it is assigned in
     * onCreate before any key can arrive.
     */
    public static EditText functionInput;
    /**
     * True only until the first onCreate. Later creations reuse the existing undoState and restore
     * the menu icons from canUndo and canRedo.
     */
    public static boolean firstCreate = true;
    public static ImageView canvasImage;
    /**
     * Script text that run() parses. It is set just before each worker thread starts, so each pass
     * reads its own command.
     */
    private String pendingExpression;
    /**
     * Null when no pass is running. run() clears it on each exit path, and startEvaluate and the
     * plot pass replace it with a fresh thread.
     */
    private Thread workerThread;
    public static String currentView = "plot";
    public static String lastText = "";
    public static ProgressDialog progressDialog;
    /**
     * Set in onCreate and cleared on back and destroy. loadTextFile uses it as the context for its
     * toast.
     */
    public static nonl2 instance;
    /**
     * Replaced by setup and by evaluateScript, so after the correlation run in run() these point
     * at the objects that run created.
     */
    public static ScriptParser parser;
    public static SymbolTable model;
    public static Interpreter2 evaluator;
    /**
     * Prepended to the command built in startEvaluate. It is not assigned in this class.
     */
    public static String varPrefix;
    /**
     * Set by actionSelected (false for action 0, true for action 1) and read at the end of run()
     * to choose between the result page and a plot pass.
     */
    public static boolean plotMode;
    public static MenuItem undoMenuItem;
    public static MenuItem redoMenuItem;
    /**
     * hits counts the undo steps still available and misses counts the redo steps. saveUndo and
     * the undo and redo menu items keep the two counts in step.
     */
    public static GameState undoState;
    /**
     * canUndo and canRedo mirror the icon state, so a recreated activity or a new menu can show
     * the right icons again.
     */
    public static boolean canUndo;
    public static boolean canRedo;
    /**
     * Ring of input texts. index wraps modulo size in both directions.
     */
    public static TextHistory history;
    public static Drawable undoSelIcon;
    public static Drawable undoNoIcon;
    public static Drawable redoSelIcon;
    public static Drawable redoNoIcon;
    public static Activity mainActivity;
    public android.support.v4.app.FragmentManager fmg = getSupportFragmentManager();
    public android.support.v4.app.FragmentManager suppfmg = getSupportFragmentManager();
    GridView keyboard;
    ViewGroup rootView;
    View myCanvasView;
    KeypadAdapter adapter;
    KeypadAdapter3 graph2DAdapter;

    /**
     * n_ is a Configuration orientation value. 1 (portrait) gives an 11-column, 5-row grid with
     * the main adapter. 2 (landscape) gives a 13-column, 4-row grid with the graph adapter. Any
     * other value leaves the grid as it is. The cell sizes are stored first and the adapter is
     * attached after.
     */
    private void updateKeyboard(int n_) {
        if (n_ == 1) {
            this.keyboard.setNumColumns(11);
            computeCellSize(5, 11);
            this.keyboard.setAdapter(this.adapter);
            // A new click listener is installed each time the layout switches. It is set on the
            // adapter that was just attached.
            this.adapter.keyClickListener = new Nonl2TagClickListener(this);
            return;
        }
        if (n_ == 2) {
            this.keyboard.setNumColumns(13);
            computeCellSize(4, 13);
            this.keyboard.setAdapter(this.graph2DAdapter);
            this.graph2DAdapter.keyClickListener = new Nonl2TagActionListener(this);
        }
    }

    /**
     * Cell height is the screen height less a reserved band, divided by rows. Cell width is the
     * screen width divided by columns, using integer division. Example: 1080x1920 at density 3.0
     * gives reserved 324, height (1920-324)/5 = 319 and width 1080/11 = 98. Both adapters get the
     * same values, whichever one is shown.
     */
    private void computeCellSize(int rows, int columns) {
        Point point = new Point();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width;
        int height;
        try {
            defaultDisplay.getSize(point);
            width = point.x;
            height = point.y;
        } catch (NoSuchMethodError e) {
            width = defaultDisplay.getWidth();
            height = defaultDisplay.getHeight();
        }
        // space kept free above the keyboard
        int reserved = (int) (108.0F * getResources().getDisplayMetrics().density);
        KeypadAdapter.cellHeight = (height - reserved) / rows;
        KeypadAdapter.cellWidth = width / columns;
        KeypadAdapter3.buttonHeight = (height - reserved) / rows;
        KeypadAdapter3.buttonWidth = width / columns;
    }

    // Forwards a keypad key to the function input as an Android key code or as text.
    static void handleKey(Key key) {
        // Keys not listed here do nothing. Colon, power, greater-than and less-than are inserted
        // as literal text, not sent as key codes.
        switch (key) {
            case ZERO:
                sendKey(7);
                break;
            case ONE:
                sendKey(8);
                break;
            case TWO:
                sendKey(9);
                break;
            case THREE:
                sendKey(10);
                break;
            case FOUR:
                sendKey(11);
                break;
            case FIVE:
                sendKey(12);
                break;
            case SIX:
                sendKey(13);
                break;
            case SEVEN:
                sendKey(14);
                break;
            case EIGHT:
                sendKey(15);
                break;
            case NINE:
                sendKey(16);
                break;
            case DECIMAL_SEP:
                sendKey(56);
                break;
            case LetA:
                sendKey(29);
                break;
            case LetB:
                sendKey(30);
                break;
            case LetC:
                sendKey(31);
                break;
            case LetD:
                sendKey(32);
                break;
            case LetE:
                sendKey(33);
                break;
            case LetF:
                sendKey(34);
                break;
            case LetG:
                sendKey(35);
                break;
            case LetH:
                sendKey(36);
                break;
            case LetI:
                sendKey(37);
                break;
            case LetJ:
                sendKey(38);
                break;
            case LetK:
                sendKey(39);
                break;
            case LetL:
                sendKey(40);
                break;
            case LetM:
                sendKey(41);
                break;
            case LetN:
                sendKey(42);
                break;
            case LetO:
                sendKey(43);
                break;
            case LetP:
                sendKey(44);
                break;
            case LetQ:
                sendKey(45);
                break;
            case LetR:
                sendKey(46);
                break;
            case LetS:
                sendKey(47);
                break;
            case LetT:
                sendKey(48);
                break;
            case LetU:
                sendKey(49);
                break;
            case LetV:
                sendKey(50);
                break;
            case LetW:
                sendKey(51);
                break;
            case LetX:
                sendKey(52);
                break;
            case LetY:
                sendKey(53);
                break;
            case LetZ:
                sendKey(54);
                break;
            case ParO:
                sendKey(162);
                break;
            case ParF:
                sendKey(163);
                break;
            case KolO:
                sendKey(71);
                break;
            case KolF:
                sendKey(72);
                break;
            case Virg:
                sendKey(55);
                break;
            case PointVirg:
                sendKey(74);
                break;
            case DeuxPoints:
                insertText(":");
                break;
            case Str:
                sendKey(75);
                break;
            case Equal:
                sendKey(70);
                break;
            case Plus:
                sendKey(81);
                break;
            case MINUS:
                sendKey(69);
                break;
            case Div:
                sendKey(76);
                break;
            case Mul:
                sendKey(17);
                break;
            case Pow:
                insertText("^");
                break;
            case CE:
                sendKey(67);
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

    /**
     * Replaces the selected range with str, or inserts str at the cursor when nothing is selected.
     * min and max are needed because the selection start can lie after its end when text is
     * selected backwards. Nothing changes unless the input has focus. The undo snapshot is taken
     * first, so it holds the text as it was before the edit.
     */
    private static void insertText(String str) {
        if (functionInput.isFocused()) {
            saveUndo();
            int selectionStart = functionInput.getSelectionStart();
            int selectionEnd = functionInput.getSelectionEnd();
            functionInput.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), str, 0, str.length());
        }
    }

    /**
     * Called from both the UI thread and the worker thread. It dismisses the progress dialog and
     * ignores the exception when there is no dialog or it is not showing. Then it hands the title
     * and content to ScrollTextView through static fields and starts that activity.
     */
    private void showResultPage(String content, String title) {
        try {
            progressDialog.dismiss();
        } catch (Exception e_2) {
        }
        try {
            // Outside nonlinear mode the function table is emptied, and only fit2 is put back. In
            // nonlinear mode fit2 and SymbolTable.fitFunction are made to agree in either
            // direction, and sort3 is removed.
            if (!AppState2.nonLinearMode) {
                SymbolTable.functions.clear();
                if (SymbolTable.fitFunction != null) {
                    SymbolTable.functions.put("fit2", SymbolTable.fitFunction);
                }
            } else {
                if (SymbolTable.fitFunction != null) {
                    SymbolTable.functions.put("fit2", SymbolTable.fitFunction);
                } else {
                    SymbolTable.fitFunction = SymbolTable.functions.get("fit2");
                }
                SymbolTable.functions.remove("sort3");
            }
        } catch (Exception e_3) {
        }
        // A cancel request replaces whatever content came in, and the flag is cleared so the next
        // pass starts uncanceled.
        if (Interpreter2.cancelRequested) {
            Interpreter2.cancelRequested = false;
            content = "Canceled by user";
        }
        // Only the text after the first "->" is kept. For example, "Error: 3->Wrong bracket"
        // becomes "Wrong bracket". Content without an arrow is shown whole.
        int pos = content.indexOf("->");
        if (pos != -1) {
            try {
                content = content.substring(pos + 2);
            } catch (Exception e_4) {
            }
        }
        ScrollTextView.title = title;
        ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(content);
        startActivity(new Intent(this, ScrollTextView.class));
    }

    /**
     * Action codes come from onMenuItemSelected: 0 fits and shows results, 1 fits and plots, 2
     * opens a file, 3 saves and 4 shows help. The plot flags are cleared first so a new action
     * does not inherit them from an earlier plot pass.
     */
    private void actionSelected(short action) {
        AppState2.pendingPlot = false;
        nonlto.busy = false;
        switch (action) {
            case 0:
                plotMode = false;
                startEvaluate();
                return;
            case 1:
                plotMode = true;
                startEvaluate();
                return;
            case 2:
                // With the document picker, the chosen file comes back through onActivityResult
                // with request code 42. Otherwise the fibrac selection fields are reset so its own
                // browser starts with nothing selected.
                if (DocumentSupport.isAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, 42);
                } else {
                    fibrac.directoryMode = false;
                    fibrac.directoryMode = false;
                    fibrac.selectedName = null;
                    fibrac.uriPath = null;
                    fibrac.selectedFolder = null;
                    fibrac.uri = null;
                    fibrac.currentFile = null;
                    openFibracActivity();
                }
                return;
            case 3:
                fibrac.directoryMode = true;
                fibrac.directoryMode = true;
                // The text is copied before either save path. onActivityResult reads
                // fibrac.saveText back when request code 44 returns.
                fibrac.saveText = functionInput.getText().toString();
                if (DocumentSupport.isAvailable()) {
                    Intent intentCreate = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intentCreate.setType("*/*");
                    intentCreate.putExtra("android.intent.extra.TITLE", "");
                    startActivityForResult(intentCreate, 44);
                    return;
                }
                openFibracActivity();
                return;
            case 4:
                // Help text and title are picked by the current language index.
                showResultPage(FittingToolHelp.helpTexts[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
                return;
            default:
                return;
        }
    }

    /**
     * Linear scan that returns the text of the first entry whose name matches exactly. It returns
     * "" when there is no match, and onCreate treats that as no saved text. The entry's email
     * field holds the stored text.
     */
    private String readFile(String name) {
        NonLinFuncFilesHelper localDB = new NonLinFuncFilesHelper(this);
        String text = "";
        ArrayList<FileEntry> files = localDB.getContacts();
        for (int v = 0; v < files.size(); v++) {
            String entryName = files.get(v).name;
            String entryText = files.get(v).email;
            if (entryName.equals(name)) {
                text = entryText;
                break;
            }
        }
        localDB.close();
        return text;
    }

    /**
     * Only a key-down event is delivered, and only while the input has focus. The undo snapshot is
     * taken before the key changes the text.
     */
    private static void sendKey(int keyCode) {
        KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        if (functionInput.isFocused()) {
            saveUndo();
            functionInput.onKeyDown(keyCode, ke);
        }
    }

    /**
     * Runs a whole script with a new symbol table, evaluator and parser, which replace the static
     * ones. It returns true only when runBlock gives a return type other than 4. A parse error, a
     * run error or a thrown exception shows the error page and returns false.
     */
    private boolean evaluateScript(String txt) {
        boolean ok = false;
        ZenvaVia.symbols = new SymbolTable();
        evaluator = new Interpreter2(ZenvaVia.symbols, getBaseContext());
        parser = new DefaultMathEngine();
        evaluator.clearStack();
        FittingToolHelp.enabled = false;
        Interpreter2.errorFlag = false;
        Interpreter2.haltFlag = false;
        Interpreter2.resetState();
        AppState2.lastOutput = "";
        Operation.lineNumber = 1;
        BlockEvalFunction.expr = null;
        // calcMode is true while parsing and is set back to false before the block runs.
        AppState2.calcMode = true;
        Document doc = null;
        try {
            doc = parser.parseString(txt);
            // Root types 1 and 2 report an unbalanced parenthesis and an unbalanced bracket. The
            // message has the form "label: line->text".
            if (parser.root.type == 1) {
                throw new ReportedException(String.valueOf(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]) + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            }
            if (parser.root.type == 2) {
                throw new ReportedException(String.valueOf(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]) + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            }
        } catch (Exception rE) {
            evaluator.clearStack();
            // An output already set by the interpreter takes priority. The exception text is used
            // only when nothing was recorded.
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = rE.toString();
            }
            showResultPage(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
            return ok;
        }
        evaluator.clearStack();
        Operation.lineNumber = 1;
        evaluator.clearStack();
        AppState2.calcMode = false;
        try {
            int retType = evaluator.runBlock(doc);
            ok = retType != 4;
        } catch (Exception e_2) {
            evaluator.clearStack();
            if (AppState2.lastOutput.equals("")) {
                AppState2.lastOutput = e_2.toString();
            }
            showResultPage(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
        }
        return ok;
    }

    /**
     * Only the first "\r"-separated line of fibrac.fileContent goes into the input. With no lines a toast
     * showing 0 appears and the input is unchanged.
     */
    public static void loadTextFile() {
        // Clearing these marks the loaded content as used, so it is not applied a second time.
        fibrac.contentLoaded = false;
        fibrac.caller = null;
        int count = 0;
        DelimitedTokenizer strTok = new DelimitedTokenizer(fibrac.fileContent, "\r", (char) 0);
        // only checks that the text holds at least one line
        while (strTok.hasMoreTokens() && count <= 0) {
            strTok.nextToken();
            count = 1;
        }
        if (count != 1) {
            Toast.makeText(instance, Integer.toString(0), Toast.LENGTH_LONG).show();
            return;
        }
        // A second tokenizer is needed because the first one has already used up the first line.
        // For example, "sin(x)\r2\r" puts "sin(x)" in the input.
        DelimitedTokenizer strTok2 = new DelimitedTokenizer(fibrac.fileContent, "\r", (char) 0);
        String line = strTok2.nextToken();
        functionInput.setText(line);
    }

    /**
     * Records a new edit. Undo becomes available, redo is cleared (misses set to 0), and the
     * current text is stored in the next ring slot. hits is capped at size-1, so with a ring of 10
     * at most 9 undo steps are counted, whatever the number of edits.
     */
    private static void saveUndo() {
        undoMenuItem.setIcon(undoSelIcon);
        canUndo = true;
        canRedo = false;
        redoMenuItem.setIcon(redoNoIcon);
        undoState.hits = Math.min(undoState.hits + 1, history.size - 1);
        undoState.misses = 0;
        history.advance();
        history.entries[history.index] = functionInput.getText().toString();
    }

    /**
     * Creates a new symbol table, parser and evaluator and clears the help, calc and halt flags.
     * Both fit passes call it before they run.
     */
    private void setup() {
        model = new SymbolTable();
        parser = new DefaultMathEngine();
        evaluator = new Interpreter2(model, getBaseContext());
        FittingToolHelp.enabled = false;
        AppState2.calcMode = false;
        Interpreter2.haltFlag = false;
    }

    /**
     * Resets the interpreter state and starts run() on a new thread. All seven nonlto expression
     * slots are emptied, so hasAnyFunction sees only what this pass produces.
     */
    private void startEvaluate() {
        setup();
        AppState2.calcMode = true;
        AppState2.nonLinearMode = true;
        RealNumber.exactMode = false;
        GraphPlotter.initialized = false;
        AppState2.pendingPlot = false;
        nonlto.busy = false;
        for (int myii = 0; myii < 7; myii++) {
            nonlto.expressions[myii] = "";
        }
        // With input "a*x+b" the command is varPrefix followed by "z='a*x+b';fitm(x,y,z)" and a
        // newline. The input text is placed inside the quotes exactly as typed.
        String command = String.valueOf(varPrefix) + "z='" + functionInput.getText().toString() + "';fitm(x,y,z)\n";
        new WaitForLoadTask(this, (byte) 0).execute(new String[]{""});
        Interpreter2.resetState();
        evaluator.clearStack();
        AppState2.lastOutput = "";
        Operation.lineNumber = 1;
        Interpreter2.errorFlag = false;
        AppState2.evaluating = true;
        this.pendingExpression = command;
        // An earlier cancel is cleared before the thread starts, so it cannot stop this pass.
        Interpreter2.cancelRequested = false;
        this.workerThread = new Thread(this);
        this.workerThread.start();
    }

    /**
     * True as soon as one of the seven slots is not empty. It expects every slot to hold a string,
     * which startEvaluate ensures.
     */
    private static boolean hasAnyFunction() {
        boolean found = false;
        int myii = 0;
        while (true) {
            if (myii >= 7) {
                break;
            }
            if (nonlto.expressions[myii].equals("")) {
                myii++;
            } else {
                found = true;
                break;
            }
        }
        return found;
    }

    private void openFibracActivity() {
        Intent intent = new Intent(this, fibrac.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A canceled picker does nothing. The mask keeps only the read
        // and write grant flags, so the permission taken covers just those.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            UriSource source = new UriSource(uri, UriUtils.getDisplayName(this, uri), UriUtils.getMimeType(this, uri));
            int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(uri, takeFlags);
            // 42 is the request code of the open picker in actionSelected. The file is loaded in
            // the background with the chosen source.
            if (requestCode == 42) {
                new Nonl2FileLoadTask(this, source, "").execute(new Void[0]);
            }
            // 44 is the request code of the create picker. The text kept in fibrac.saveText is
            // written to the new document as UTF-8.
            if (requestCode == 44) {
                new FileReadTask(this, source, fibrac.saveText, "UTF-8", new Nonl2Binding(this)).execute(new Void[0]);
            }
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        instance = null;
        currentView = "plot";
        fibrac.caller = null;
        nonlto.paused = false;
        finish();
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the keypad grid and the cell sizes for the new orientation.
        updateKeyboard(newConfig.orientation);
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full screen before any view is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        mainActivity = this;
        SheetView.activity = this;
        getApplicationContext().getSystemService("layout_inflater");
        View jl = getWindow().getDecorView().getRootView();
        if (jl instanceof ViewGroup) {
            this.rootView = (ViewGroup) jl;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.myCanvasView = inflater.inflate(R.layout.my_canvas, (ViewGroup) null);
        // The canvas view is added straight to the decor root, and the content layout is set after
        // it. canvasImage is looked up in the canvas view, not in the content layout.
        this.rootView.addView(this.myCanvasView);
        canvasImage = (ImageView) this.myCanvasView.findViewById(R.id.my_canvas_image);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        SheetView.initPaints();
        undoSelIcon = getResources().getDrawable(R.drawable.undo_sel2);
        undoNoIcon = getResources().getDrawable(R.drawable.undo_no2);
        redoSelIcon = getResources().getDrawable(R.drawable.redo_sel2);
        redoNoIcon = getResources().getDrawable(R.drawable.redo_no2);
        setContentView(R.layout.nonlinear);
        functionInput = (EditText) findViewById(R.id.fxedit);
        this.adapter = new KeypadAdapter(this);
        this.graph2DAdapter = new KeypadAdapter3(this);
        this.keyboard = (GridView) findViewById(R.id.keyboardgraph2d);
        int orientation = getResources().getConfiguration().orientation;
        updateKeyboard(orientation);
        ActionBar mActionBar = getActionBar();
        mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
        mActionBar.setTitle("   ");
        mActionBar.setIcon(R.drawable.nonlinearicon);
        // Text saved by onDestroy under this name is put back into the input. When nothing was
        // saved the input keeps its layout text.
        String str = readFile("StrBufferFunctionBackup");
        if (!str.equals("")) {
            functionInput.setText(str);
        }
        // The first creation only sets up the undo state. The menu items do not exist yet, and
        // onCreateOptionsMenu sets their icons from the flags.
        if (firstCreate) {
            firstCreate = false;
            canUndo = false;
            canRedo = false;
            undoState = new GameState(this);
            return;
        }
        // Later creations reuse the menu items kept in static fields from an earlier menu and set
        // their icons from canUndo and canRedo.
        if (canUndo) {
            undoMenuItem.setIcon(undoSelIcon);
        } else {
            undoMenuItem.setIcon(undoNoIcon);
        }
        if (canRedo) {
            redoMenuItem.setIcon(redoSelIcon);
        } else {
            redoMenuItem.setIcon(redoNoIcon);
        }
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.nonlinear_menu, menu);
        undoMenuItem = menu.findItem(R.id.undofunc);
        redoMenuItem = menu.findItem(R.id.redofunc);
        undoMenuItem.setIcon(canUndo ? undoSelIcon : undoNoIcon);
        redoMenuItem.setIcon(canRedo ? redoSelIcon : redoNoIcon);
        return true;
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        currentView = "plot";
        fibrac.caller = null;
        nonlto.paused = false;
        String funcBackup = functionInput.getText().toString();
        NonLinFuncFilesHelper localDB = new NonLinFuncFilesHelper(this);
        ArrayList<FileEntry> files = localDB.getContacts();
        for (int v = 0; v < files.size(); v++) {
            int fileId = files.get(v).fileId;
            SQLiteDatabase dataBase = localDB.getWritableDatabase();
            dataBase.delete("FilesNonLinFunc", "id = ?", new String[]{String.valueOf(fileId)});
            dataBase.close();
        }
        FileEntry saveEntry = new FileEntry("StrBufferFunctionBackup", funcBackup);
        SQLiteDatabase writableDatabase = localDB.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", saveEntry.name);
        values.put("email", saveEntry.email);
        writableDatabase.insert("FilesNonLinFunc", null, values);
        writableDatabase.close();
        localDB.close();
    }

    @Override // android.app.Activity
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == R.id.openfile) {
            actionSelected((short) 2);
        } else if (item.getItemId() == R.id.savefile) {
            actionSelected((short) 3);
        } else if (item.getItemId() == R.id.help) {
            actionSelected((short) 4);
        } else if (item.getItemId() == R.id.equations) {
            actionSelected((short) 0);
        } else if (item.getItemId() == R.id.showcurve) {
            actionSelected((short) 1);
        } else if (item.getItemId() == R.id.undofunc) {
            // Undo moves one step back only when hits > 0. The current text goes into the slot at
            // index after showCurrent, and index then steps back with wraparound: index 0 with
            // size 10 becomes 9. Redo becomes available even when nothing was undone.
            if (undoState.hits > 0) {
                undoState.hits--;
                undoState.misses++;
                String current = functionInput.getText().toString();
                history.showCurrent();
                history.entries[history.index] = current;
                history.index = (history.index - 1 + history.size) % history.size;
            }
            if (undoState.hits <= 0) {
                undoMenuItem.setIcon(undoNoIcon);
                canUndo = false;
            }
            redoMenuItem.setIcon(redoSelIcon);
            canRedo = true;
        } else if (item.getItemId() == R.id.redofunc) {
            // Redo mirrors undo. It steps index forward, shows that entry and stores the text that
            // was current before. It runs only while misses > 0.
            if (undoState.misses > 0) {
                undoState.hits++;
                undoState.misses--;
                String current2 = functionInput.getText().toString();
                history.advance();
                history.showCurrent();
                history.entries[history.index] = current2;
            }
            if (undoState.misses <= 0) {
                redoMenuItem.setIcon(redoNoIcon);
                canRedo = false;
            }
            undoMenuItem.setIcon(undoSelIcon);
            canUndo = true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override // android.app.Activity
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
    }

    @Override // java.lang.Runnable
    public void run() {
        // Every exit clears workerThread and AppState2.evaluating. Errors go to the error page with
        // "line->message" in AppState2.lastOutput.
        Document doc = null;
        try {
            doc = parser.parseString(this.pendingExpression);
            // A null document means parsing produced nothing. The error page is shown without
            // trying to run.
            if (doc == null) {
                AppState2.evaluating = false;
                this.workerThread = null;
                showResultPage(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
                return;
            }
            if (parser.root.type == 1) {
                throw new ReportedException(String.valueOf(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]) + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
            }
            if (parser.root.type == 2) {
                throw new ReportedException(String.valueOf(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]) + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
            }
            // Root type 4 is reported as a missing end, in the same "label: line->text" form as
            // the bracket errors.
            if (parser.root.type == 4) {
                throw new ReportedException(String.valueOf(FittingToolHelp.errorLabels[LayoutHelper.languageIndex]) + ": " + Integer.toString(Operation.lineNumber) + "->Missing end");
            }
            Operation.lineNumber = 1;
            evaluator.clearStack();
            AppState2.lastOutput = "";
            evaluator.runBlock(doc);
            // The interpreter can report an error through this flag without throwing. The flag is
            // cleared here so the next pass starts clean.
            if (Interpreter2.errorFlag) {
                AppState2.evaluating = false;
                this.workerThread = null;
                Interpreter2.errorFlag = false;
                showResultPage(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
                return;
            }
        } catch (Exception rE) {
            AppState2.evaluating = false;
            this.workerThread = null;
            Interpreter2.errorFlag = false;
            if (AppState2.lastOutput.equals("")) {
                // With no output recorded, the error is given as "line->exception". showResultPage
                // then keeps only the part after the arrow.
                AppState2.lastOutput = String.valueOf(Integer.toString(Operation.lineNumber)) + "->" + rE.toString();
            }
            showResultPage(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
            return;
        }
        this.workerThread = null;
        evaluator.clearStack();
        AppState2.evaluating = false;
        // pendingPlot is set only just before the plot pass starts. When it is true this was the
        // plot pass, so only the dialog is dismissed.
        if (AppState2.pendingPlot) {
            try {
                progressDialog.dismiss();
                return;
            } catch (Exception e_2) {
                return;
            }
        }
        // For results outside nonlinear mode the page text stays empty, and only the title is
        // shown.
        if (!plotMode) {
            String txt = "";
            if (AppState2.nonLinearMode) {
                String fx = "f(x) = " + functionInput.getText().toString();
                // Result lines are joined with "\r". AppState2.lastOutput is appended here as the text
                // produced by the run.
                String txt2 = String.valueOf(fx) + "\r" + AppState2.lastOutput;
                try {
                    // evaluateScript hands back its computed value through AppState2.lastOutput, so R
                    // is read from there only when the script ran. On failure R stays empty. The
                    // call also replaces the static parser and evaluator.
                    String rstats = "\r" + getString(R.string.coeffcorr) + "( R ) = " + (!evaluateScript(nonlto.buildCorrelationScript()) ? "" : AppState2.lastOutput);
                    txt2 = String.valueOf(txt2) + rstats;
                } catch (Exception e_3) {
                }
                // The table that nonlto built during the fit is appended after the correlation
                // line.
                txt = String.valueOf(txt2) + nonlto.htmlTable;
            }
            showResultPage(txt, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
            return;
        }
        // A plot pass starts only when the fit filled at least one expression slot. It runs this
        // same method on a new thread, with pendingPlot set so that pass ends early at the check
        // above.
        if (hasAnyFunction()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e_4) {
            }
            AppState2.pendingPlot = true;
            nonlto.busy = true;
            setup();
            // The plot script comes from nonlto after setup has replaced the parser and evaluator.
            // The same resets as in startEvaluate are applied before the thread starts.
            String command = nonlto.buildPlotScript();
            Interpreter2.resetState();
            evaluator.clearStack();
            AppState2.lastOutput = "";
            Operation.lineNumber = 1;
            Interpreter2.errorFlag = false;
            AppState2.evaluating = true;
            this.pendingExpression = command;
            Interpreter2.cancelRequested = false;
            this.workerThread = new Thread(this);
            this.workerThread.start();
        }
    }
}
