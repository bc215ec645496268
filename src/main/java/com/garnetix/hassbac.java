/*
 * Hosts a tabbed script editor next to a calculator fragment and an on-screen keypad, and runs the
 * editor's text as a calculator script. Each keypad key maps to a static insert method. Each one
 * reads the active editor's text and caret into the shared static inputState, picks the string to
 * add (which may be empty), applies it, stores a history snapshot and moves the caret. Evaluation
 * rewrites the editor text into one dotted, semicolon-separated script in exprChars and queues an
 * EvaluateTask over a fresh SymbolTable, engine and Interpreter2. Modified tabs are cached to
 * numbered files: onSaveInstanceState records them in the bundle for recreation, and finish
 * records them in preferences for the next launch. onCreate reads both back and must run before
 * any keypad method, because it creates inputState and the static editorManager.
 */
package com.garnetix;

import com.quanero.HistoryProviderMobileMathsLite;
import com.quanero.HistoryListener;
import com.quanero.BaseActivity;
import com.garrivia.MySuperApp;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valtevan.txte;
import com.garrivia.AppState2;
import com.garrivia.DefaultMathEngine;
import com.garrivia.GraphPlotter;
import com.garrivia.ZenvaVia;
import com.garrivia.Operation;
import com.garrivia.R;
import com.garrivia.RealNumber;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callavik.nonlto;

import org.json.JSONArray;

public class hassbac extends BaseActivity implements HistoryListener, EditListener, GraphRenderer
{
    /**
     * Set to true in onCreate whenever tabs are being reopened by a background task. While it is
     * true, onNewIntent parks view, edit and send intents in pendingIntent instead of acting on
     * them. This class only ever sets it to true.
     */
    public boolean restoring;
    /**
     * Publishes this object through the static instance field before onCreate runs, so static code
     * can reach it; for example, the Ctrl+W handler builds its blank EditableText from instance.
     * It also clears txte.instance. recentLoadTask and actionModeCallback are built here around
     * this activity, which lets both fields be final.
     */
    public hassbac()
    {
        instance = this;
        txte.instance = null;
        recentLoadTask = new MarkdownRenderTask(this);
        actionModeCallback = new ActionModeCallback(this);
        restoring = false;
        pendingIntent = null;
    }
    /**
     * Returns true as soon as any of the first seven nonlto.expressions slots holds a non-empty
     * string, and false when all seven are empty, as they are right after startEvaluation blanks
     * them. Every slot must be non-null, because equals is called on each one.
     */
    static boolean hasSessionData()
    {
        boolean flag = false;
        for(int i = 0; i < 7; i++)
        {
            if(!nonlto.expressions[i].equals(""))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }
    /**
     * Replaces the symbol table, engine and interpreter with new instances, building the
     * interpreter on the new mathState so the two start out paired. It then turns
     * FittingToolHelp.enabled, AppState2.calcMode and Interpreter2.suspended off.
     */
    final void initSession()
    {
        mathState = new SymbolTable();
        mathContext = new DefaultMathEngine();
        evaluator = new Interpreter2(mathState, this);
        FittingToolHelp.enabled = false;
        AppState2.calcMode = false;
        Interpreter2.suspended = false;
    }
    /**
     * Starts a run from a clean state: initSession, then the mode flags, then all seven expression
     * slots are blanked before EvaluateTask is queued. Unlike evaluateEditorText, it leaves
     * exprChars exactly as it was.
     */
    final void startEvaluation()
    {
        initSession();
        // Must come after initSession, which has just set calcMode to false; in the other order
        // calcMode would end up false.
        AppState2.calcMode = true;
        AppState2.nonLinearMode = true;
        RealNumber.exactMode = false;
        GraphPlotter.initialized = false;
        AppState2.pendingPlot = false;
        nonlto.busy = false;
        // After this loop hasSessionData returns false until something fills a slot again.
        for(int i = 0; i < 7; i++)
            nonlto.expressions[i] = "";

        FileUtils.executeTask(new EvaluateTask(this, this), new Void[0]);
    }
    /**
     * Turns the active editor's text into one script and queues it for evaluation. Newlines become
     * ';', fixed setup statements go in front, and a form feed is appended. Every '/', '*' and '^'
     * not already preceded by '.' then gets a '.' in front, so all three become dotted operators.
     * With empty editor text nothing happens at all: no flag is reset, no engine is rebuilt and no
     * task starts.
     */
    public final void evaluateEditorText()
    {
        String editorText = editorManager.getActiveEditor().getText().toString();
        if(editorText.length() > 0)
        {
            // 'syms x;' goes in front of the editor text, so x is declared before the user's first
            // statement. Because this prefix is never empty, withSyms and statements always have a last
            // character and charAt(length - 1) below stays in range.
            String withSyms = "syms x;" + editorText;
            flagA = false;
            AppState2.calcMode = true;
            Interpreter2.suspended = false;
            RealNumber.exactMode = false;
            GraphPlotter.initialized = false;
            hasContent = true;
            DefaultMathEngine.outputMode = 0;
            Operation.mode = 1;
            flagA = false;
            FittingToolHelp.enabled = false;
            Interpreter2.stopped = false;
            flagY = false;
            AppState2.lastOutput = "";
            // A fresh symbol table, engine and interpreter are made for every run, and
            // ZenvaVia.symbols points at the same new table, so nothing from a previous
            // evaluation carries over.
            mathState = new SymbolTable();
            mathContext = new DefaultMathEngine();
            evaluator = new Interpreter2(mathState, this);
            ZenvaVia.symbols = mathState;
            // replaceAll takes a regular expression, but "\n" matches only a line feed, so each
            // line break becomes a statement separator: "a=2\nb=a/3" becomes "a=2;b=a/3".
            String statements = withSyms.replaceAll("\n", ";");
            if(statements.charAt(statements.length() - 1) == ';')
                statements.substring(0, statements.length() - 2);
            // This fixed prefix goes ahead of the user's statements, so the script never starts
            // with '/', '*' or '^'. That keeps terminated.charAt(i - 1) in the loop below from reaching
            // index -1.
            String prefixed = "divbyzero off;hold off;" + statements;
            String terminated = (new StringBuilder(String.valueOf(prefixed))).append('\f').toString();
            String dotted = "";
            int length = terminated.length();
            // Copies the script one character at a time, adding a '.' in front of any '/', '*' or
            // '^' that does not already have one. Example: "c=a.*b;d=a**2" comes out as
            // "c=a.*b;d=a.*.*2". The existing ".*" is kept, and both stars of "**" get a dot,
            // because the second star follows a '*' in terminated, not a '.'.
            for(int i = 0; i < length; i++)
            {
                char c = terminated.charAt(i);
                if(c != '/' && c != '*' && c != '^')
                {
                    dotted = (new StringBuilder(String.valueOf(dotted))).append(c).toString();
                } else
                if(terminated.charAt(i - 1) != '.')
                {
                    dotted = (new StringBuilder(String.valueOf(dotted))).append('.').append(c).toString();
                } else
                {
                    dotted = (new StringBuilder(String.valueOf(dotted))).append(c).toString();
                }
            }
            // Worked example: editor text "a=2\nb=a/3" ends up in exprChars as "divbyzero off;hold
            // off;syms x;a=2;b=a./3" followed by the form feed. The array is sized to exactly that
            // length.
            int dottedLength = dotted.length();
            exprChars = new char[dottedLength];
            dotted.getChars(0, dottedLength, exprChars, 0);
            FileUtils.executeTask(new EvaluateTask(this, this), new Void[0]);
            return;
        }
    }
    /**
     * Receives an expression picked from history. The top back-stack entry is popped first, then
     * the text goes in through the static CalculatorFragment.insertText rather than through
     * calcFragment.
     */
    @Override
    public void onHistoryPicked(String paramString)
    {
        getSupportFragmentManager().popBackStack();
        CalculatorFragment.insertText(paramString);
    }
    /**
     * Finds or creates the calculator fragment under the tag "calcfragment". When the layout has
     * no fragment_container, or when the activity is being recreated from a bundle, the fragment
     * is only looked up by tag. Only a fresh start with a container creates one, and it receives
     * the launch intent's extras as its arguments.
     */
    private void setupFragment(Bundle paramBundle)
    {
        if(findViewById(R.id.fragment_container) == null)
        {
            calcFragment = (CalculatorFragment)getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else
        if(paramBundle != null)
        {
            calcFragment = (CalculatorFragment)getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else
        {
            calcFragment = new CalculatorFragment();
            calcFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, calcFragment, "calcfragment").commit();
        }
        // Every path ends here, so once setupFragment returns the fragment's calculator points at this
        // activity.
        calcFragment.calculator = this;
    }
    /**
     * True only for an ACTION_SEND intent whose EXTRA_TEXT is present and non-empty; a null intent
     * gives false. onCreate and onNewIntent use it to decide whether insertSharedText should
     * append the shared text.
     */
    public static boolean isSendTextIntent(Intent intent)
    {
        return intent != null && "android.intent.action.SEND".equals(intent.getAction()) && !TextUtils.isEmpty(intent.getStringExtra("android.intent.extra.TEXT"));
    }
    /**
     * True for an ACTION_VIEW or ACTION_EDIT intent that carries a data URI. A null intent, an
     * intent with no data, or any other action gives false.
     */
    public static boolean isViewOrEditIntent(Intent intent)
    {
        if(intent != null && intent.getData() != null)
        {
            String action = intent.getAction();
            if("android.intent.action.VIEW".equals(action) || "android.intent.action.EDIT".equals(action))
                return true;
        }
        return false;
    }
    /**
     * Builds the screen, then fills the editor in one of three ways: tabs cached in the
     * saved-state bundle, tabs from the last session stored in preferences, or the file named by
     * the launch intent. Each of the first two starts a background open task, parks any view or
     * send intent in pendingIntent and returns early. Every path creates inputState and calls
     * setupFragment before it ends, and the static insert methods and history callbacks rely on
     * both.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The keyboard stays closed on start.
        // onConfigurationChanged sets the same mode again.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
        View currentFocus = getCurrentFocus();
        // The call is skipped when no view has focus.
        if(currentFocus != null)
            inputmethodmanager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The layout has to be set before any findViewById call below, since every view lookup in
        // this method reads from it.
        setContentView(R.layout.main_new_noli);
        // sessionDb stays open for the activity's whole life and is closed in onDestroy.
        // recentFilesDb wraps it, and recordRecentFile reaches the database through
        // recentFilesDb.database.
        sessionDb = new EditCalcDatabaseHelper(this);
        recentFilesDb = new RecentEntriesStore(sessionDb);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        navigationHelper = new AdMenuHelper();
        AdMenuHelper.updateRemoveAdItem(this, null);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        drawerToggle = new ActionBarToggle(this, this, toolbar);
        setSupportActionBar(toolbar);
        colors = new ColorHolder(this);
        // editorManager is static, so once it is set here the keypad methods, getEditorManager and
        // deleteFunctionBeforeCursor all reach this activity's editor. A later instance's onCreate
        // replaces it.
        editorManager = (esta)findViewById(R.id.editor);
        // This activity is the editor's file-changed listener from here on.
        editorManager.setFileChangedListener(this);
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // readOnly2 is inverted into editability: the default false makes the editor editable, and
        // true makes it read-only.
        boolean flag = sharedpreferences.getBoolean("readOnly2", false);
        if(!flag)
            flag = true;
        else
            flag = false;
        editorManager.setEditable(flag);
        // imeBehavior2 falls back to SuggestionPrefs' value for the same preferences when it is
        // unset. onActivityResult re-reads it the same way after the settings screen reports a
        // change.
        editorManager.setImeBehavior(sharedpreferences.getString("imeBehavior2", SuggestionPrefs.getSuggestionState(sharedpreferences)));
        flag = sharedpreferences.getBoolean("autoCap2", false);
        editorManager.setAutoCap(flag);
        // The container first gets the theme's accessoryBackground drawable and then, right after,
        // a transparent colour. The updateAccessoryView call that follows decides the final look
        // and sets the themed drawable again if the accessory row is enabled.
        View view = findViewById(R.id.container);
        if(view != null)
        {
            TypedArray typedarray = obtainStyledAttributes(new int[] {
                R.attr.accessoryBackground
            });
            Drawable drawable = typedarray.getDrawable(0);
            typedarray.recycle();
            view.setBackgroundDrawable(drawable);
        }
        if(view != null)
            view.setBackgroundColor(Color.TRANSPARENT);
        // appContext is static and holds this activity itself, not the application context.
        appContext = this;
        updateAccessoryView();
        // One entry per restored tab is added to these lists in parallel, and they are handed to
        // the open task together. handles.isEmpty() later tells whether any restore source
        // produced tabs.
        List handles = new ArrayList();
        List selectionStarts = new ArrayList();
        List selectionEnds = new ArrayList();
        // Counts only fresh launches; a non-null bundle means recreation and is not counted.
        // Example: three fresh starts with a rotation in between leave run_countnoli at 3.
        if(bundle == null)
        {
            sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
            int j = sharedpreferences.getInt("run_countnoli", 0);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("run_countnoli", j + 1);
            editor.apply();
        }
        // The bundle path needs both the URI and cache arrays. A bundle saved when no tab was
        // modified lacks them and falls through to the session and intent paths.
        if(bundle != null && bundle.containsKey("param_uris_noli") && bundle.containsKey("param_caches_noli"))
        {
            String uris[] = bundle.getStringArray("param_uris_noli");
            String starts[] = bundle.getStringArray("param_select_startnoli");
            String ends[] = bundle.getStringArray("param_select_endnoli");
            bundle.getStringArray("param_editor_indexnoli");
            String caches[] = bundle.getStringArray("param_caches_noli");
            // The four arrays are read at the same index i. The URI and cache counts must match
            // exactly, or the whole bundle restore is skipped.
            if(uris != null && caches != null && uris.length == caches.length)
            {
                for(int i = 0; i < uris.length; i++)
                {
                    String uri = uris[i];
                    String cache = caches[i];
                    if(Logger.debugEnabled)
                        Logger.logInfo((new StringBuilder("Restoring file from ")).append(uri).append(" when cachenoli is ").append(TextUtils.isEmpty(cache) ? "null" : cache).toString());
                    // An empty URI marks a tab that had no file (onSaveInstanceState stores "" for
                    // it), so the handle gets a null location. Any other URI is resolved through
                    // Theme.resolve.
                    FileHandle filehandle = new FileHandle(this, TextUtils.isEmpty(uri) ? null : Theme.resolve(this, uri));
                    Integer.parseInt(starts[i]);
                    Integer.parseInt(ends[i]);
                    if(TextUtils.isEmpty(cache))
                        cache = null;
                    // The cache path, not a display name, is stored in the handle's title field;
                    // an empty one is stored as null.
                    filehandle.title = cache;
                    selectionStarts.add(starts[i]);
                    selectionEnds.add(ends[i]);
                    handles.add(filehandle);
                }
                // Both inputState and the fragment are set up before this branch returns early, so
                // the keypad and history code can run while the tabs load.
                inputState = new CalcInputState(this);
                setupFragment(bundle);
                // A view, edit or send intent that came with this launch is held back in
                // pendingIntent rather than handled now, while the editor is still being refilled.
                if(isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent()))
                    pendingIntent = getIntent();
                restoring = true;
                String restoringMessage = getString(R.string.restoring);
                PendingResultCallback resultCallback = new PendingResultCallback(this, handles);
                // OpenFilesWithCursorTask reopens the handles in the background under the
                // restoring message and also receives the saved start and end strings for each
                // tab. resultCallback is built over the same handle list.
                FileUtils.executeTask(new OpenFilesWithCursorTask(editorManager, editorManager.getContext(), restoringMessage, handles, resultCallback, selectionStarts, selectionEnds), new Void[0]);
                return;
            }
        }
        // Session resume runs only when the bundle produced no tabs and resumeSessionnoli is on.
        // Its two arrays are the ones finish writes: lastSessionnoli holds file paths ("" for an
        // untitled tab), and parmsnolich holds the matching cache file paths.
        if(handles.isEmpty() && sharedpreferences.getBoolean("resumeSessionnoli", false))
        {
            Log.d("resume session mouk", "mmmmouk");
            // Any exception while reading or parsing is logged and startup carries on. If it
            // happens partway through the loop, the handles already added are still opened by the
            // final branch of this method.
            try
            {
                String pathsJson = sharedpreferences.getString("lastSessionnoli", null);
                String titlesJson = sharedpreferences.getString("parmsnolich", null);
                // pathsJson is null when no session was ever saved, and then the plain startup
                // path below runs.
                if(pathsJson != null)
                {
                    Log.d("resume session mouk222", "mmmmouk2222");
                    Log.d("resume session3", "3333333_3333_5555   " + pathsJson);
                    Log.d("resume session3", "3333333_3333_6666   " + titlesJson);
                    JSONArray sessionPaths = new JSONArray(pathsJson);
                    JSONArray sessionTitles = new JSONArray(titlesJson);
                    // The loop length comes from the paths array and the cache array is read at
                    // the same index. If that array is shorter, getString throws a JSONException,
                    // which the catch below logs.
                    int k = sessionPaths.length();
                    Log.d("resume session3", "3333333_3333   " + sessionPaths.toString());
                    for(int j = 0; j < k; j++)
                    {
                        String path = sessionPaths.getString(j);
                        String title = sessionTitles.getString(j);
                        Log.d("resume session3", "3333333   " + path.toString());
                        // An entry is kept if either string is non-empty. Example: an untitled
                        // modified tab is saved as path "" with cache ".../cachenoli1". The path
                        // test fails but the cache test passes, so the tab comes back as a handle
                        // with no file and that cache path as its title.
                        if(!TextUtils.isEmpty(path) || !TextUtils.isEmpty(title))
                        {
                            Log.d("resume session4", "444444");
                            FileHandle filehandle1 = new FileHandle(this, TextUtils.isEmpty(path) ? null : Theme.resolve(this, path));
                            if(TextUtils.isEmpty(title))
                                title = null;
                            filehandle1.title = title;
                            handles.add(filehandle1);
                        }
                    }
                    inputState = new CalcInputState(this);
                    setupFragment(bundle);
                    if(isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent()))
                        pendingIntent = getIntent();
                    restoring = true;
                    String restoringMessage = getString(R.string.restoring);
                    PendingResultCallback resultCallback = new PendingResultCallback(this, handles);
                    // This path uses OpenFilesLoggingTask and passes no selection lists, so
                    // resumed tabs get no caret position from here.
                    FileUtils.executeTask(new OpenFilesLoggingTask(editorManager, editorManager.getContext(), restoringMessage, handles, resultCallback), new Void[0]);
                    return;
                }
            }
            catch(Throwable throwable)
            {
                Logger.logException(throwable);
            }
        }
        // Reached on a fresh start, or when a session read threw before this method could return.
        inputState = new CalcInputState(this);
        setupFragment(bundle);
        // With nothing restored, the launch intent is opened as a file, and for a send intent its
        // text is appended as well. The else branch only runs when the session loop threw after
        // adding some handles.
        if(handles.isEmpty())
        {
            // Going through openFile also records the file in recent files and queues
            // highlighting.
            openFile(new FileHandle(this, getIntent()));
            if(isSendTextIntent(getIntent()))
                insertSharedText(getIntent());
        } else
        {
            if(isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent()))
                pendingIntent = getIntent();
            restoring = true;
            String restoringMessage = getString(R.string.restoring);
            PendingResultCallback resultCallback = new PendingResultCallback(this, handles);
            FileUtils.executeTask(new OpenFilesTask(editorManager, editorManager.getContext(), restoringMessage, handles, resultCallback), new Void[0]);
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        if((getApplication() instanceof MySuperApp) && ((MySuperApp)getApplication()).getHelper() != null)
            getApplication();
    }
    /**
     * Before pausing, stores the caret position, taken as the selection end, for each tab whose
     * handle has a location. It uses a SelectOffsetStore on a short-lived database helper,
     * separate from sessionDb. Untitled tabs are skipped. If the helper cannot be created, nothing
     * is saved; errors while saving are logged.
     */
    @Override
    public void onPause()
    {
        if(editorManager != null)
        {
            EditCalcDatabaseHelper editcalcdatabasehelper;
            try
            {
                editcalcdatabasehelper = new EditCalcDatabaseHelper(editorManager.getContext());
            }
            catch(Throwable throwable)
            {
                editcalcdatabasehelper = null;
            }
            if(editcalcdatabasehelper != null)
            {
                try
                {
                    SelectOffsetStore selectoffsetstore = new SelectOffsetStore(editcalcdatabasehelper);
                    // Tabs are matched by index: fileSources.get(i) and getEditorAt(i) must refer
                    // to the same tab.
                    for(int i = 0; i < esta.fileSources.size(); i++)
                    {
                        FileHandle filehandle = (FileHandle)esta.fileSources.get(i);
                        if(filehandle.isValid())
                            selectoffsetstore.saveOffset(filehandle, Selection.getSelectionEnd(esta.getEditorAt(i).getText()));
                    }
                    // The helper is closed on success; the catch blocks try closing it again, so
                    // an error does not leave it open.
                    editcalcdatabasehelper.close();
                }
                catch(Throwable throwable1)
                {
                    try
                    {
                        Logger.logException(throwable1);
                        editcalcdatabasehelper.close();
                    }
                    catch(Throwable throwable2)
                    {
                        try
                        {
                            editcalcdatabasehelper.close();
                        }
                        catch(Throwable throwable3) { }
                    }
                }
            }
        }
        super.onPause();
    }
    @Override
    public void onDestroy()
    {
        // sessionDb is null only if onCreate never reached its creation.
        if(sessionDb != null)
            sessionDb.close();
        super.onDestroy();
    }
    @Override
    public void onPostCreate(Bundle bundle)
    {
        super.onPostCreate(bundle);
    }
    /**
     * Finishing the action mode here leads, through onSupportActionModeFinished, to actionMode
     * being cleared and the accessory view refreshed. The soft keyboard mode is then set to hidden
     * again for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        dismissActionMode();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if((getApplication() instanceof MySuperApp) && ((MySuperApp)getApplication()).getHelper() != null)
            getApplication();
    }
    /**
     * View and edit intents open a file, and send intents append text. While restoring is true,
     * either kind is stored in pendingIntent instead, and a later intent replaces an earlier one,
     * so only the newest survives.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(isViewOrEditIntent(intent))
        {
            if(restoring)
                pendingIntent = intent;
            else
                openFile(new FileHandle(this, intent));
        } else
        if(isSendTextIntent(intent))
            if(restoring)
                pendingIntent = intent;
            else
                insertSharedText(intent);
    }
    /**
     * Caches the text of each modified tab in a numbered file, so onCreate can reopen the tabs
     * after the activity is recreated. Each cached tab adds one entry at the same position to five
     * parallel lists: URI ("" if untitled), cache path, selection start, selection end and tab
     * index. Tabs with no unsaved changes are neither written nor listed, so bundle restore brings
     * back only modified tabs.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        String cacheDir = null;
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager != null)
        {
            List fragments = fragmentManager.getFragments();
            List choosers = new ArrayList();
            if(fragments != null)
            {
                // Any open FileChooserFragment dialog is collected here and dismissed below,
                // before the state is saved.
                for(android.support.v4.app.Fragment fragment : (List<android.support.v4.app.Fragment>)fragments)
                    if(fragment instanceof FileChooserFragment)
                        choosers.add((FileChooserFragment)fragment);
            }
            for(android.support.v4.app.DialogFragment dialogfragment : (List<android.support.v4.app.DialogFragment>)choosers)
                dialogfragment.dismiss();
        }
        // Entry j of fileSources is the tab at editor position j, which is why getEditorAt(j) is
        // used with it below.
        List fileSources = editorManager.getFileSources();
        Log.d("kelda Bbb", Integer.toString(fileSources.size()));
        List uris = new ArrayList();
        List caches = new ArrayList();
        List selectionStarts = new ArrayList();
        List selectionEnds = new ArrayList();
        List editorIndexes = new ArrayList();
        File file = null;
        try
        {
            // External app storage comes first; the internal files directory is used when the
            // external one returns null.
            file = getExternalFilesDir(null);
            if(file == null)
                file = getFilesDir();
        }
        catch(Throwable throwable)
        {
            // Storage lookup failed: save every tab and store the bundle entries right away
            Logger.logException(throwable);
            if(file != null)
                cacheDir = (new StringBuilder(String.valueOf(file.getPath()))).append(File.separator).toString();
            int cacheNumber = 1;
            for(int j = 0; j < fileSources.size(); j++)
            {
                FileHandle filehandle = (FileHandle)fileSources.get(j);
                EditorView editorview = esta.getEditorAt(j);
                String cachePath = (new StringBuilder(String.valueOf(cacheDir))).append("cachenoli").append(cacheNumber).toString();
                if(FileSaver.saveFile(this, cachePath, editorview.getText(), filehandle.charset, filehandle.content))
                {
                    cacheNumber++;
                    uris.add(filehandle.isValid() ? filehandle.getPath() : "");
                    caches.add(cachePath);
                    selectionStarts.add(Integer.toString(Selection.getSelectionStart(editorview.getText())));
                    selectionEnds.add(Integer.toString(Selection.getSelectionEnd(editorview.getText())));
                    editorIndexes.add(Integer.toString(j));
                }
            }
            bundle.putStringArray("param_uris_noli", (String[])uris.toArray(new String[uris.size()]));
            bundle.putStringArray("param_caches_noli", (String[])caches.toArray(new String[caches.size()]));
            bundle.putStringArray("param_select_startnoli", (String[])selectionStarts.toArray(new String[selectionStarts.size()]));
            bundle.putStringArray("param_select_endnoli", (String[])selectionEnds.toArray(new String[selectionEnds.size()]));
            bundle.putStringArray("param_editor_indexnoli", (String[])editorIndexes.toArray(new String[editorIndexes.size()]));
            super.onSaveInstanceState(bundle);
        }
        // cacheDir stays null if neither directory was found, and then no tab is cached.
        if(file != null)
            cacheDir = (new StringBuilder(String.valueOf(file.getPath()))).append(File.separator).toString();
        // cacheNumber advances only after a successful save, so cache names stay consecutive.
        // Example: of three tabs, only 0 and 2 are modified and both save, giving cachenoli1 and
        // cachenoli2 with tab indexes "0" and "2".
        int cacheNumber = 1;
        for(int l = 0; l < fileSources.size(); l++)
        {
            FileHandle filehandle1 = (FileHandle)fileSources.get(l);
            EditorView editorview1 = esta.getEditorAt(l);
            // Only tabs with unsaved changes are cached, and nothing is cached without a
            // directory.
            if(editorview1.getCommandStack().isDirty() && cacheDir != null)
            {
                String cachePath = (new StringBuilder(String.valueOf(cacheDir))).append("cachenoli").append(cacheNumber).toString();
                // A failed save adds nothing to any of the five lists, so they always stay the
                // same length.
                if(FileSaver.saveFile(this, cachePath, editorview1.getText(), filehandle1.charset, filehandle1.content))
                {
                    cacheNumber++;
                    uris.add(filehandle1.isValid() ? filehandle1.getPath() : "");
                    caches.add(cachePath);
                    selectionStarts.add(Integer.toString(Selection.getSelectionStart(editorview1.getText())));
                    selectionEnds.add(Integer.toString(Selection.getSelectionEnd(editorview1.getText())));
                    editorIndexes.add(Integer.toString(l));
                }
            }
        }
        // The keys are written only when at least one tab was cached. Otherwise the bundle lacks
        // param_uris_noli, and onCreate's bundle restore does not run.
        if(!uris.isEmpty() && !caches.isEmpty())
        {
            bundle.putStringArray("param_uris_noli", (String[])uris.toArray(new String[uris.size()]));
            bundle.putStringArray("param_caches_noli", (String[])caches.toArray(new String[caches.size()]));
            bundle.putStringArray("param_select_startnoli", (String[])selectionStarts.toArray(new String[selectionStarts.size()]));
            bundle.putStringArray("param_select_endnoli", (String[])selectionEnds.toArray(new String[selectionEnds.size()]));
            bundle.putStringArray("param_editor_indexnoli", (String[])editorIndexes.toArray(new String[editorIndexes.size()]));
        }
        super.onSaveInstanceState(bundle);
    }
    /**
     * Adds four toolbar items in this order: undo, redo, clear and more. Each icon is tinted to
     * colors.textColor with SRC_ATOP, so it takes the text colour whatever the drawable's own
     * colours. The first three get click listeners built on colors.activity; the more item instead
     * gets an EditorOverflowMenu as its action provider.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Item text is shown beside the icons only where the allowActionItemText boolean resource
        // is true; otherwise the items show as icons only.
        int showAsAction;
        if(colors.activity.getResources().getBoolean(R.bool.allowActionItemText))
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT;
        else
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
        MenuItem undoItem = menu.add(R.string.undo);
        Drawable undoIcon = android.support.v4.content.ContextCompat.getDrawable(colors.activity, R.drawable.l_undo);
        undoIcon.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        undoItem.setIcon(undoIcon);
        undoItem.setOnMenuItemClickListener(new UndoItemClickListener(colors.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(undoItem, showAsAction);
        MenuItem redoItem = menu.add(R.string.redo);
        Drawable redoIcon = android.support.v4.content.ContextCompat.getDrawable(colors.activity, R.drawable.l_redo);
        redoIcon.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        redoItem.setIcon(redoIcon);
        redoItem.setOnMenuItemClickListener(new RedoItemClickListener(colors.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(redoItem, showAsAction);
        MenuItem clearItem = menu.add(R.string.clear);
        Drawable clearIcon = android.support.v4.content.ContextCompat.getDrawable(colors.activity, R.drawable.delete2);
        clearIcon.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        clearItem.setIcon(clearIcon);
        clearItem.setOnMenuItemClickListener(new ClearTextListener(colors.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(clearItem, showAsAction);
        MenuItem moreItem = menu.add(R.string.more);
        EditorOverflowMenu overflowMenu = new EditorOverflowMenu(colors.activity);
        // The icon resource comes from a second EditorOverflowMenu made just to read iconRes; the
        // provider attached below is overflowMenu.
        Drawable moreIcon = android.support.v4.content.ContextCompat.getDrawable(colors.activity, new EditorOverflowMenu(colors.activity).iconRes);
        moreIcon.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        moreItem.setIcon(moreIcon);
        android.support.v4.view.MenuItemCompat.setActionProvider(moreItem, overflowMenu);
        android.support.v4.view.MenuItemCompat.setShowAsAction(moreItem, showAsAction);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // Every item is passed to drawerToggle and reported as handled, so super never sees a
        // selection.
        drawerToggle.onOptionsItemSelected(menuitem);
        return true;
    }
    /**
     * Always returns true, so the menu is shown unchanged.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }
    /**
     * Left empty, so the framework's default back action never runs from here; onKeyDown decides
     * what back does.
     */
    @Override
    public void onBackPressed() { }
    /**
     * Menu opens the drawer when both drawerLayout and navigationView are set, and otherwise gets
     * the default handling. Back is checked in this order: an active action mode gets the default
     * handling, an open drawer swallows the key, and with backKeyUndo2 on an available undo is
     * performed. Otherwise BackPressCallback is told true. All other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = true;
        if(keyCode == KeyEvent.KEYCODE_MENU)
        {
            if(drawerLayout != null && navigationView != null)
            {
                drawerLayout.openDrawer(Gravity.LEFT);
                return flag;
            }
        } else
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(actionMode != null)
                return super.onKeyDown(keyCode, event);
            if(drawerLayout != null && navigationView != null && drawerLayout.isDrawerOpen(navigationView))
                return flag;
            EditorView editorview = editorManager.getActiveEditor();
            // backKeyUndo2 defaults to false, so unless it is turned on, back goes straight past
            // the undo step.
            if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("backKeyUndo2", false) && editorview != null && editorview.getCommandStack().canUndo())
            {
                editorview.getCommandStack().undo();
                lastBackTime = -1L;
                return flag;
            }
            new FinishCallback(this);
            BooleanCallback callback = new BackPressCallback(this);
            // Modified tabs are gathered with the active tab first, then the rest from the last
            // index down, skipping the active one. Example: four modified tabs with tab 1 active
            // give [1, 3, 2, 0].
            List dirtyTabs = new ArrayList();
            EditorView activeEditor = editorManager.getActiveEditor();
            if(activeEditor != null && activeEditor.getCommandStack().isDirty())
                dirtyTabs.add(Integer.valueOf(esta.activeIndex));
            for(int j = esta.fileSources.size() - 1; j >= 0; j--)
                if(j != esta.activeIndex)
                {
                    EditorView tabEditor = esta.getEditorAt(j);
                    if(tabEditor != null && tabEditor.getCommandStack().isDirty())
                        dirtyTabs.add(Integer.valueOf(j));
                }

            // The callback is told true whether or not any tab is modified.
            callback.onToggled(true);
            return flag;
        }
        flag = super.onKeyDown(keyCode, event);
        return flag;
    }
    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event)
    {
        // Clearing META_CTRL_ON and both Ctrl side bits makes a Ctrl+letter shortcut count as
        // having no modifiers. Shift, Alt and the others still count.
        int metaState = event.getMetaState() & ~KeyEvent.META_CTRL_MASK;
        // Ctrl+F searches, Ctrl+S opens the file activity, Ctrl+W closes the tab, Ctrl+Y redoes
        // and Ctrl+Z undoes. Shift+Z below is a second redo.
        if(KeyEvent.metaStateHasNoModifiers(metaState))
            switch(keyCode)
            {
            default:
                break;

            case KeyEvent.KEYCODE_F:
                onSearchRequested();
                return true;

            case KeyEvent.KEYCODE_S:
                openFileActivity((String)null);
                return true;

            // Ctrl+W closes the active tab. With one tab, it is replaced by a blank untitled tab
            // whose charset is defaultEncoding, unless that is autoDetect. With two or more, any
            // pending auto-save for the tab is cancelled, its view, tab-bar entry and file source
            // are removed at the same index, and tab 0 becomes active.
            case KeyEvent.KEYCODE_W:
                EditorView editorview = editorManager.getActiveEditor();
                FileHandle filehandle = editorManager.getActiveFile();
                if(editorview != null && filehandle != null)
                {
                    if(esta.activeIndex >= 0)
                    {
                        // The caret position is saved while the closing tab still exists, before
                        // it is replaced or removed.
                        editorManager.saveCursorPosition();
                        int j = esta.fileSources.size();
                        if(j == 1)
                        {
                            FileHandle filehandle1 = new FileHandle(editorManager.getContext());
                            String s = PreferenceManager.getDefaultSharedPreferences(editorManager.getContext()).getString("defaultEncoding", "autoDetect");
                            if(!"autoDetect".equals(s))
                                filehandle1.charset = s;
                            // The single tab is replaced in place at index 0, with an empty
                            // EditableText built on the static instance.
                            editorManager.replaceTab(0, filehandle1, new EditableText(instance));
                        } else
                        if(j >= 2)
                        {
                            EditorView editorview1 = esta.getEditorAt(esta.activeIndex);
                            if(editorview1 != null)
                                editorview1.setCommandStackListener(null);
                            FileHandle filehandle2 = esta.getFileAt(esta.activeIndex);
                            // The tab's scheduled auto-save is taken off the editor's message
                            // queue and out of pendingSaves, so it cannot run for a tab that has
                            // been closed.
                            if(filehandle2 != null && esta.pendingSaves.containsKey(filehandle2))
                            {
                                AutoSaveRunnable autosaverunnable = (AutoSaveRunnable)esta.pendingSaves.get(filehandle2);
                                if(autosaverunnable != null)
                                {
                                    editorManager.removeCallbacks(autosaverunnable);
                                    esta.pendingSaves.remove(filehandle2);
                                }
                            }
                            // The three removals use the same index, which keeps the view
                            // container, the tab bar and fileSources aligned.
                            esta.editorContainer.removeViewAt(esta.activeIndex);
                            esta.tabBar.removeTab(esta.activeIndex);
                            esta.fileSources.remove(esta.activeIndex);
                            // The tab bar and its divider are hidden once a
                            // single tab is left, except in landscape.
                            if(esta.tabBar.getTabCount() <= 1 && !FileUtils.isLandscape(editorManager.getResources().getConfiguration()))
                            {
                                esta.tabBar.setVisibility(View.GONE);
                                View view = esta.tabDivider;
                                editorManager.getContext();
                                view.setVisibility(View.GONE);
                            }
                            // Tab 0 is selected after a close, not the neighbour of the closed
                            // tab.
                            editorManager.setActiveEditor(0);
                        }
                    }
                    if(filehandle.isValid())
                    {
                        filehandle.getName();
                        ActivityHelper.loadApplication(this);
                    }
                }
                return true;

            case KeyEvent.KEYCODE_Y:
                EditorView editorview2 = editorManager.getActiveEditor();
                // Undo and redo run only when the editor view is editable, but the shortcut is
                // consumed either way.
                if(editorview2 != null && editorview2.editorView.editable && editorview2.getCommandStack().canRedo())
                {
                    editorview2.getCommandStack().redo();
                    return true;
                }
                return true;

            case KeyEvent.KEYCODE_Z:
                EditorView editorview3 = editorManager.getActiveEditor();
                if(editorview3 != null && editorview3.editorView.editable && editorview3.getCommandStack().canUndo())
                {
                    editorview3.getCommandStack().undo();
                    return true;
                }
                return true;
            }
        else
        if(KeyEvent.metaStateHasModifiers(metaState, KeyEvent.META_SHIFT_ON) && keyCode == KeyEvent.KEYCODE_Z)
        {
            EditorView editorview4 = editorManager.getActiveEditor();
            if(editorview4 != null && editorview4.editorView.editable && editorview4.getCommandStack().canRedo())
            {
                editorview4.getCommandStack().redo();
                return true;
            }
            return true;
        }
        return super.onKeyShortcut(keyCode, event);
    }
    /**
     * Opens the search-and-replace dialog for the active editor, creating it on first use and
     * reusing it after that. Returns false without showing anything when there is no active editor
     * or its text is null.
     */
    @Override
    public boolean onSearchRequested()
    {
        EditorView editorview = editorManager.getActiveEditor();
        boolean flag;
        if(editorview != null && editorview.getText() != null)
        {
            if(searchDialog == null)
                searchDialog = new SearchReplaceDialog(this);
            searchDialog.show();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes: 2 returns from settings, 4 from the file activity started by
        // openFileActivity, 5 asks for that activity with a path, and 6 returns a folder and name
        // to save a tab under.
        if(requestCode == 2)
        {
            if(resultCode == RESULT_OK && intent != null)
            {
                // Gutter visibility is re-read from lineNumbers only when the settings result says
                // it changed.
                if(intent.getBooleanExtra("lineNumbersChanged", false))
                    editorManager.setGutterVisible(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("lineNumbers", false));
                boolean styleChanged = intent.getBooleanExtra("editorStyleChanged", false);
                // Line wrap wins: when it changed, every editor in the container gets the new
                // layout mode, and a style change reported at the same time does not also call
                // resetAllEditors.
                if(intent.getBooleanExtra("lineWrapChanged", false))
                {
                    boolean lineWrap = PreferenceManager.getDefaultSharedPreferences(editorManager.getContext()).getBoolean("lineWrap", false);
                    int editorCount = esta.editorContainer.getChildCount();
                    for(int l = 0; l < editorCount; l++)
                        ((EditorView)esta.editorContainer.getChildAt(l)).setLayoutMode(lineWrap, true);

                } else
                if(styleChanged)
                    esta.resetAllEditors();
                // After an auto-save setting change, the settings are reloaded first. With
                // auto-save on, each pending save is cancelled and posted again with a fresh
                // runnable after autoSaveInterval, so a new interval applies at once. With it off,
                // all are cancelled and the map is emptied.
                if(intent.getBooleanExtra("autoSaveChanged", false))
                {
                    esta.loadSettings(editorManager.getContext());
                    if(esta.autoSave)
                    {
                        for(Object obj : esta.pendingSaves.entrySet())
                        {
                            Map.Entry entry = (Map.Entry)obj;
                            FileHandle filehandle = (FileHandle)entry.getKey();
                            AutoSaveRunnable autosaverunnable = (AutoSaveRunnable)entry.getValue();
                            if(autosaverunnable != null)
                                editorManager.removeCallbacks(autosaverunnable);
                            AutoSaveRunnable autosaverunnable1 = new AutoSaveRunnable(editorManager, filehandle);
                            editorManager.postDelayed(autosaverunnable1, esta.autoSaveInterval);
                            esta.pendingSaves.put(filehandle, autosaverunnable1);
                        }

                    } else
                    {
                        for(Object obj1 : esta.pendingSaves.values())
                        {
                            AutoSaveRunnable autosaverunnable2 = (AutoSaveRunnable)obj1;
                            if(autosaverunnable2 != null)
                                editorManager.removeCallbacks(autosaverunnable2);
                        }

                        esta.pendingSaves.clear();
                    }
                }
                if(intent.getBooleanExtra("imeBehaviorChanged", false))
                {
                    SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    editorManager.setImeBehavior(sharedpreferences.getString("imeBehavior2", SuggestionPrefs.getSuggestionState(sharedpreferences)));
                }
                if(intent.getBooleanExtra("autoCapChanged", false))
                    editorManager.setAutoCap(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("autoCap2", false));
                if(intent.getBooleanExtra("accessoryViewChanged", false))
                    updateAccessoryView();
            }
            // This theme check runs for every settings result, even a cancelled one. For any theme
            // other than THEME_LIGHT, the activity either tells the user to restart, when work is
            // open, or restarts itself.
            if(!"THEME_LIGHT".equals(ThemeUtils2.getThemeName(this)))
            {
                int size = esta.fileSources.size();
                int m = 0;
                boolean hasOpenWork;
                // Stops at the first tab that has a file location or non-empty text. Example:
                // [untitled and empty, untitled holding "1+2"] gives true at index 1, while two
                // untitled empty tabs give false.
                while(true)
                {
                    if(m >= size)
                    {
                        hasOpenWork = false;
                        break;
                    }
                    if(((FileHandle)esta.fileSources.get(m)).isValid())
                    {
                        hasOpenWork = true;
                        break;
                    }
                    EditorView editorview = esta.getEditorAt(m);
                    if(editorview != null && editorview.getText() != null && editorview.getText().length() > 0)
                    {
                        hasOpenWork = true;
                        break;
                    }
                    m++;
                }
                if(hasOpenWork)
                {
                    // With work open, only a dialog with the apply_theme message is shown, and the
                    // method returns without restarting.
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_title, null);
                    ((TextView)view.findViewById(R.id.name)).setText("them");
                    (new AlertDialog.Builder(this)).setCustomTitle(view).setMessage(getString(R.string.apply_theme)).setPositiveButton(R.string.ok, null).create().show();
                    return;
                }
                if((getApplication() instanceof MySuperApp) && ((MySuperApp)getApplication()).getHelper() != null)
                {
                    getApplication();
                    getResources().getConfiguration();
                }
                // With no open work, the activity restarts itself, and
                // overridePendingTransition(0, 0) suppresses the animation.
                finish();
                Intent intent1 = new Intent();
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.setClass(this, getClass());
                startActivity(intent1);
                overridePendingTransition(0, 0);
                return;
            }
        } else
        if(requestCode == 4)
        {
            if(resultCode == RESULT_OK && intent != null)
            {
                String path = intent.getStringExtra("path");
                if(!TextUtils.isEmpty(path))
                {
                    FileHandle filehandle1 = new FileHandle(this, Theme.resolve(this, path));
                    editorManager.openFile(filehandle1);
                    recordRecentFile(filehandle1);
                }
            }
        } else
        if(requestCode == 5)
        {
            if(intent != null && resultCode == RESULT_OK)
            {
                String path = intent.getStringExtra("path");
                if(!TextUtils.isEmpty(path))
                    openFileActivity(path);
            }
        } else
        if(requestCode == 6 && resultCode == RESULT_OK && intent != null)
        {
            String folder = intent.getStringExtra("folder");
            String name = intent.getStringExtra("name");
            EditorView editorview1;
            FileHandle filehandle2;
            // The tab to save comes from the index extra. If that extra is missing or not a
            // number, parseInt throws and the active tab is used instead.
            try
            {
                int n = Integer.parseInt(intent.getStringExtra("index"));
                filehandle2 = esta.getFileAt(n);
                editorview1 = esta.getEditorAt(n);
            }
            catch(Exception exception)
            {
                filehandle2 = editorManager.getActiveFile();
                editorview1 = editorManager.getActiveEditor();
            }
            // Nothing is saved unless folder and name are both non-empty and a tab and its editor
            // were found.
            if(!TextUtils.isEmpty(folder) && !TextUtils.isEmpty(name) && filehandle2 != null && editorview1 != null)
            {
                if((getApplication() instanceof MySuperApp) && ((MySuperApp)getApplication()).getHelper() != null)
                {
                    getApplication();
                    new CloseCallback(this);
                }
                (new SaveTask(this, this, folder, name, FileUtils.getExtension(filehandle2.getName()), editorview1)).executeOnExecutor(ThreadPerTaskExecutor.instance, filehandle2, editorview1.getText());
            }
        }
    }
    /**
     * Runs any pending fragment transactions now, so the fragment manager is up to date when the
     * history is reset.
     */
    @Override
    public final void onHistoryReset()
    {
        getSupportFragmentManager().executePendingTransactions();
    }
    /**
     * actionMode is cleared before dismissActionMode runs, so that call finds null and does not
     * finish the mode a second time. The accessory view is then refreshed for the state without an
     * action mode.
     */
    @Override
    public final void onSupportActionModeFinished(android.support.v7.view.ActionMode mode)
    {
        super.onSupportActionModeFinished(mode);
        actionMode = null;
        dismissActionMode();
        updateAccessoryView();
    }
    /**
     * Stores the mode so the back key and dismissActionMode can reach it;
     * onSupportActionModeFinished above clears it again.
     */
    @Override
    public final void onSupportActionModeStarted(android.support.v7.view.ActionMode mode)
    {
        super.onSupportActionModeStarted(mode);
        actionMode = mode;
        updateAccessoryView();
    }
    /**
     * Finishes the stored action mode if there is one; with none it does nothing.
     */
    public final void dismissActionMode()
    {
        if(actionMode != null)
            actionMode.finish();
    }
    /**
     * Shows the accessory row and the themed container background when the accessoryView2
     * preference is on (it defaults to true) and readOnly2 is off. Otherwise it hides the row and
     * makes the container transparent. A view missing from the layout is skipped.
     */
    private void updateAccessoryView()
    {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean enabled;
        if(sharedpreferences.getBoolean("accessoryView2", true) && !sharedpreferences.getBoolean("readOnly2", false))
            enabled = true;
        else
            enabled = false;
        boolean showAccessory = enabled && actionMode != null && ("preview_mode".equals(actionMode.getTag()) || "recent_mode".equals(actionMode.getTag())) ? true : enabled;
        View container = findViewById(R.id.container);
        View accessoryView = findViewById(R.id.accessory_view);
        if(showAccessory)
        {
            if(container != null)
            {
                TypedArray typedarray = obtainStyledAttributes(new int[] {
                    R.attr.accessoryBackground
                });
                Drawable drawable = typedarray.getDrawable(0);
                typedarray.recycle();
                container.setBackgroundDrawable(drawable);
            }
            if(accessoryView != null)
                accessoryView.setVisibility(View.VISIBLE);
        } else
        {
            if(container != null)
                container.setBackgroundColor(Color.TRANSPARENT);
            if(accessoryView != null)
                accessoryView.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the file's name as the toolbar title and its display path as the subtitle. Does
     * nothing without an action bar or a handle.
     */
    @Override
    public final void onEdit(FileHandle filehandle)
    {
        if(getSupportActionBar() != null && filehandle != null)
        {
            if(!esta.isTabBarVisible())
            {
                EditorView editorview = esta.getEditorAt(esta.indexOfFile(filehandle));
                if(editorview != null && editorview.getCommandStack().isDirty())
                    Integer.valueOf(1);
            }
            getSupportActionBar().setTitle(filehandle.getName());
            getSupportActionBar().setSubtitle(filehandle.getDisplayPath());
        }
    }
    /**
     * For a handle with a location and a non-empty path, adds a row to recent_files, or refreshes
     * date_opened if the path is already there; both store whole seconds. Untitled handles are
     * never recorded, and any database error is swallowed, so opening a file never fails because
     * of this table.
     */
    public final void recordRecentFile(FileHandle filehandle)
    {
        if(filehandle.isValid())
        {
            String s = filehandle.getPath();
            if(!TextUtils.isEmpty(s))
            {
                try
                {
                    Cursor cursor = recentFilesDb.database.getReadableDatabase().query("recent_files", new String[] {
                        "_id"
                    }, "path=" + DatabaseUtils.sqlEscapeString(s), null, null, null, null);
                    try
                    {
                        // A path already in the table only has its time refreshed, so repeated
                        // opens do not add rows. When several rows match, only the first is
                        // updated.
                        if(cursor.getCount() == 0)
                        {
                            ContentValues contentvalues = new ContentValues();
                            contentvalues.put("path", s);
                            // Milliseconds are divided down to whole seconds and the remainder is
                            // dropped: 5,432 ms is stored as 5.
                            contentvalues.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                            recentFilesDb.database.getWritableDatabase().insert("recent_files", "_id", contentvalues);
                        } else
                        {
                            cursor.moveToFirst();
                            long l = cursor.getLong(0);
                            ContentValues contentvalues1 = new ContentValues();
                            contentvalues1.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                            recentFilesDb.database.getWritableDatabase().update("recent_files", contentvalues1, "_id=" + l, null);
                        }
                        if(cursor != null)
                            cursor.close();
                    }
                    catch(Throwable throwable)
                    {
                        // The error is logged and the cursor still closed; errors while opening
                        // the database or running the query are swallowed by the outermost catch.
                        try
                        {
                            Logger.logException(throwable);
                            if(cursor != null)
                                cursor.close();
                        }
                        catch(Throwable throwable1)
                        {
                            try
                            {
                                if(cursor != null)
                                    cursor.close();
                            }
                            catch(Throwable throwable2) { }
                        }
                    }
                }
                catch(Throwable throwable3) { }
            }
            FileUtils.getExtension(filehandle.getName());
            ActivityHelper.loadApplication(this);
            if(filehandle.node != null)
            {
                filehandle.node.getType();
                ActivityHelper.loadApplication(this);
            }
        }
    }
    /**
     * Adds a history row through the content provider, with the given expression and the fixed
     * text "result" in the result column. Null or empty input adds nothing. finish passes the
     * active editor's whole text.
     */
    public final void saveHistory(String s)
    {
        if(s != null && s.length() > 0)
        {
            ContentResolver contentresolver = getContentResolver();
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("expression", s);
            contentvalues.put("result", "result");
            contentresolver.insert(HistoryProviderMobileMathsLite.CONTENT_URI, contentvalues);
            GraphRenderer historylistener = calcFragment.historyListener;
        }
    }
    /**
     * Appends the shared text from an intent to an editor. The active tab is reused only if it is
     * untitled and empty. Otherwise, or if there is no active tab, a new blank tab is opened and
     * the active editor is fetched again.
     */
    public final void insertSharedText(Intent intent)
    {
        if(intent != null)
        {
            FileHandle filehandle = editorManager.getActiveFile();
            EditorView editorview = editorManager.getActiveEditor();
            if(filehandle == null || editorview == null || filehandle.isValid() || !TextUtils.isEmpty(editorview.getText()))
            {
                openFile(new FileHandle(this));
                editorview = editorManager.getActiveEditor();
            }
            if(editorview != null && editorview.getText() != null)
                editorview.getText().append(intent.getStringExtra("android.intent.extra.TEXT"));
        }
    }
    /**
     * Opens the handle in the editor, records it in recent files (only if it has a location), then
     * queues a HighlightTask. onCreate, onNewIntent and insertSharedText open files this way.
     */
    public final void openFile(FileHandle filehandle)
    {
        editorManager.openFile(filehandle);
        recordRecentFile(filehandle);
        FileUtils.executeTask(new HighlightTask(this, this), new Void[0]);
    }
    /**
     * When resumeSessionnoli is on, saves the session before finishing. Modified tabs are cached
     * as in onSaveInstanceState, and their paths and cache paths are written as two JSON arrays
     * under lastSessionnoli and parmsnolich, which onCreate reads back. commit writes the
     * preferences synchronously, so they are stored before the activity goes away.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void finish()
    {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if(sharedpreferences.getBoolean("resumeSessionnoli", false))
        {
            String cacheDir = null;
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            if(fragmentManager != null)
            {
                List fragments = fragmentManager.getFragments();
                List choosers = new ArrayList();
                if(fragments != null)
                {
                    for(android.support.v4.app.Fragment fragment : (List<android.support.v4.app.Fragment>)fragments)
                        if(fragment instanceof FileChooserFragment)
                            choosers.add((FileChooserFragment)fragment);
                }
                for(android.support.v4.app.DialogFragment dialogfragment : (List<android.support.v4.app.DialogFragment>)choosers)
                    dialogfragment.dismiss();
            }
            // sessionPaths and sessionCaches become the stored JSON; paths and caches hold the
            // same values and are used only for the emptiness test below.
            JSONArray sessionPaths = new JSONArray();
            JSONArray sessionCaches = new JSONArray();
            List fileSources = editorManager.getFileSources();
            Log.d("kelda Bbb", Integer.toString(fileSources.size()));
            List paths = new ArrayList();
            List caches = new ArrayList();
            new ArrayList();
            new ArrayList();
            new ArrayList();
            File file = null;
            try
            {
                file = getExternalFilesDir(null);
                if(file == null)
                    file = getFilesDir();
            }
            catch(Throwable throwable)
            {
                // Storage lookup failed: save every tab and store the session right away
                Logger.logException(throwable);
                if(file != null)
                    cacheDir = (new StringBuilder(String.valueOf(file.getPath()))).append(File.separator).toString();
                int cacheNumber = 1;
                for(int j = 0; j < fileSources.size(); j++)
                {
                    FileHandle filehandle = (FileHandle)fileSources.get(j);
                    EditorView editorview = esta.getEditorAt(j);
                    String cachePath = (new StringBuilder(String.valueOf(cacheDir))).append("cachenoli").append(cacheNumber).toString();
                    if(FileSaver.saveFile(this, cachePath, editorview.getText(), filehandle.charset, filehandle.content))
                    {
                        cacheNumber++;
                        sessionPaths.put(filehandle.isValid() ? filehandle.getPath() : "");
                        sessionCaches.put(cachePath);
                        paths.add(filehandle.isValid() ? filehandle.getPath() : "");
                        caches.add(cachePath);
                    }
                }
                sharedpreferences.edit().putString("lastSessionnoli", sessionPaths.toString()).commit();
                sharedpreferences.edit().putString("parmsnolich", sessionCaches.toString()).commit();
            }
            if(file != null)
                cacheDir = (new StringBuilder(String.valueOf(file.getPath()))).append(File.separator).toString();
            // Numbering restarts at 1 on every save, so each session reuses the names cachenoli1,
            // cachenoli2 and so on.
            int cacheNumber = 1;
            for(int l = 0; l < fileSources.size(); l++)
            {
                FileHandle filehandle1 = (FileHandle)fileSources.get(l);
                EditorView editorview1 = esta.getEditorAt(l);
                if(editorview1.getCommandStack().isDirty() && cacheDir != null)
                {
                    String cachePath = (new StringBuilder(String.valueOf(cacheDir))).append("cachenoli").append(cacheNumber).toString();
                    if(FileSaver.saveFile(this, cachePath, editorview1.getText(), filehandle1.charset, filehandle1.content))
                    {
                        cacheNumber++;
                        sessionPaths.put(filehandle1.isValid() ? filehandle1.getPath() : "");
                        sessionCaches.put(cachePath);
                        paths.add(filehandle1.isValid() ? filehandle1.getPath() : "");
                        caches.add(cachePath);
                    }
                }
            }
            // When no tab was cached, the arrays stored by an earlier session are left in place
            // rather than cleared.
            if(!paths.isEmpty() && !caches.isEmpty())
            {
                sharedpreferences.edit().putString("lastSessionnoli", sessionPaths.toString()).commit();
                sharedpreferences.edit().putString("parmsnolich", sessionCaches.toString()).commit();
            }
        }
        // History is saved whether or not session resume is on, and always before super.finish.
        saveHistory(editorManager.getActiveEditor().getText().toString());
        super.finish();
    }
    /**
     * Keypad button click handler; it passes the clicked view to calcFragment, which setupFragment
     * must already have set.
     */
    public void keypadClicked(View view)
    {
        calcFragment.onKeyPressed(view);
    }
    /**
     * Static access to the editor that onCreate stored; it is null until the first onCreate.
     */
    public static esta getEditorManager()
    {
        return editorManager;
    }
    /**
     * With a caret and no selection, deletes a whole function or keyword name in one step. The
     * index moves back one character, CalcInputState.wordAt takes the word there, and the index
     * then moves forward to the end of any run of lowercase letters. The first of the 82 names
     * equal to that word decides: the text from its last occurrence before the index up to the
     * index is removed, and the caret goes there. Returns false with a selection, with no match,
     * or on any exception.
     */
    public static boolean deleteFunctionBeforeCursor()
    {
        boolean flag = false;
        try
        {
            String names[] = {
                "pi", "sqrt", "log", "log10", "sinh", "cosh", "tanh", "sin", "cos", "tan",
                "diff", "asin", "acos", "atan", "solve", "exp", "factorial", "abs", "polyval", "polyfit",
                "fit", "gcd", "divide", "plot", "polar", "roots", "rat", "eig", "det", "inv",
                "linsolve", "sum", "mean", "interp1", "quad", "subs", "syms", "hold", "on", "taylor",
                "ones", "zeros", "eye", "triu", "tril", "fzero", "linspace", "imag", "real", "divbyzero",
                "sqrt(", "log(", "log10(", "sinh(", "cosh(", "tanh(", "sin(", "cos(", "tan(", "diff(",
                "asin(", "acos(", "atan(", "solve(", "exp(", "factorial(", "abs(", "polyval(", "polyfit(", "fit(",
                "gcd(", "divide(", "plot(", "polar(", "roots(", "rat(", "eig(", "det(", "inv(", "linsolve(",
                "sum(", "mean("
            };
            (new String[1])[0] = "pi";
            EditableText text = editorManager.getActiveEditor().getText();
            int selectionStart = Selection.getSelectionStart(text);
            if(selectionStart == Selection.getSelectionEnd(text))
            {
                selectionStart--;
                String content = text.toString();
                String word = CalcInputState.wordAt(content, selectionStart);
                // Moving forward over lowercase letters lets a caret inside a name still remove
                // all of it: in "sin" with the caret at 2, the index ends at 3, after the n.
                if(selectionStart < content.length() && content.charAt(selectionStart) >= 'a' && content.charAt(selectionStart) <= 'z')
                {
                    for(; selectionStart < content.length(); selectionStart++)
                    {
                        char c = content.charAt(selectionStart);
                        if(c < 'a' || c > 'z')
                            break;
                    }
                }
                Log.d("strfunc", word);
                // Example: "2+sin" with the caret at 5 and wordAt giving "sin". The index goes to
                // 4 and then forward to 5. "sinh" comes earlier in the list but differs from the
                // word, and "sin" matches. Its last occurrence before 5 is at 2, so the text
                // becomes "2+" with the caret at 2.
                for(int i = 0; i < 82; i++)
                {
                    int lastIndex = content.substring(0, selectionStart).lastIndexOf(names[i]);
                    if(lastIndex != -1 && word.equals(names[i]))
                    {
                        String newText = (new StringBuilder(String.valueOf(content.substring(0, lastIndex)))).append(content.substring(selectionStart)).toString();
                        // The whole text is replaced by the shortened string in one replace call,
                        // and the caret is then set to where the name began.
                        text.replace(0, content.length(), newText, 0, newText.length());
                        Selection.setSelection(text, lastIndex, lastIndex);
                        return true;
                    }
                }
                return false;
            }
            flag = false;
        }
        catch(Exception exception) { }
        return flag;
    }
    /**
     * Keeps the static fitModel and the "fitm" variable in step: a non-null fitModel is copied
     * into the variables map, and otherwise fitModel is loaded from the map. "sort3" is then
     * removed from the map. Any exception is ignored.
     */
    static void restoreFitModel()
    {
        try
        {
            if(SymbolTable.fitModel != null)
                SymbolTable.variables.put("fitm", SymbolTable.fitModel);
            else
                SymbolTable.fitModel = SymbolTable.variables.get("fitm");
            SymbolTable.variables.remove("sort3");
        }
        catch(Exception exception) { }
    }
    /**
     * Inserts the variable a wherever the caret is, with no context check. Like every insert
     * method below, it first reads the editor text and caret into the shared inputState and
     * decides what to add. It applies that through CalcInputState.applyInsert and stores a
     * compacted, serialized snapshot as history. Finally it re-reads the text and lets
     * computeCursor place the caret. The text is captured before the edit so computeCursor can
     * compare it with the updated text.
     */
    public static void insertA()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "a";
        // An empty insert skips both the edit and the history snapshot, so a refused key leaves no
        // history entry; the caret is still recomputed and set.
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts b unconditionally, with the same sequence as insertA.
     */
    public static void insertB()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "b";
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts a comma only where something before it can end a value. It steps back over spaces to
     * the last non-space character. If that character is at index 0 or earlier, or is one of ; , (
     * [ = E . - + * / ^, nothing is offered; separatorInsert has the final say. Examples: "12"
     * with the caret at 2 offers ","; "1, " offers nothing because the last non-space is ','; "5"
     * offers nothing because its only character is at index 0.
     */
    public static void insertComma()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        String s = inputState.text;
        int i = inputState.cursor;
        String s1;
        if(s.length() != 0 && i > 0)
        {
            char c = s.charAt(i - 1);
            inputState.insert = ",";
            int j;
            for(j = i - 1; j >= 0; j--)
            {
                c = inputState.text.charAt(j);
                if(c != ' ')
                    break;
            }
            if(j <= 0 || c == ';' || c == ',' || c == '(' || c == '[' || c == '=' || c == 'E' || c == '.' || c == '-' || c == '+' || c == '*' || c == '/' || c == '^')
                s1 = "";
            else
                s1 = inputState.insert;
        } else
        {
            inputState.insert = "";
            s1 = inputState.insert;
        }
        inputState.insert = CalcInputState.separatorInsert(s1, inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Follows the same rules as insertComma for ';'. Example: "1 2;" with the caret at 4 offers
     * nothing because a ';' is already last; "1 2" offers ';', which separatorInsert then checks.
     */
    public static void insertSemicolon()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        String s = inputState.text;
        int i = inputState.cursor;
        String s1;
        if(s.length() != 0 && i > 0)
        {
            char c = s.charAt(i - 1);
            inputState.insert = ";";
            int j;
            for(j = i - 1; j >= 0; j--)
            {
                c = inputState.text.charAt(j);
                if(c != ' ')
                    break;
            }
            if(j <= 0 || c == ';' || c == ',' || c == '(' || c == '[' || c == '=' || c == 'E' || c == '.' || c == '-' || c == '+' || c == '*' || c == '/' || c == '^')
                s1 = "";
            else
                s1 = inputState.insert;
        } else
        {
            inputState.insert = "";
            s1 = inputState.insert;
        }
        inputState.insert = CalcInputState.separatorInsert(s1, inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * ':' is offered to symbolInsert, which decides from the text and caret whether it goes in.
     */
    public static void insertColon()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = ":";
        inputState.insert = CalcInputState.symbolInsert(":", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * i goes through symbolInsert, unlike a, b, c, d and z, which are inserted with no check.
     */
    public static void insertI()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "i";
        inputState.insert = CalcInputState.symbolInsert("i", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * j goes through symbolInsert, the same check as i.
     */
    static void insertJ()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "j";
        inputState.insert = CalcInputState.symbolInsert("j", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts c unconditionally.
     */
    public static void insertC()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "c";
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts d unconditionally.
     */
    public static void insertD()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "d";
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts z unconditionally.
     */
    public static void insertZ()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "z";
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Offers "syms " with its trailing space to functionInsert, the same check the function-name
     * keys use.
     */
    public static void insertSymbolic()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "syms ";
        inputState.insert = inputState.functionInsert("syms ", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * A double quote, gated by symbolInsert like ':' and i.
     */
    public static void insertQuote()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "\"";
        inputState.insert = CalcInputState.symbolInsert("\"", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts '=' only when the caret follows a name that begins a statement. The scan steps back
     * over spaces, then over a run of digits and the letters x z i j y a b c d m p. The '=' is
     * kept only if that run begins with one of those letters and nothing but spaces lies between
     * it and either the start of the text or a ';' or ','. An '=' right before the caret, an empty
     * text, or a caret at 0 gives nothing.
     */
    public static void insertEquals()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        String s = inputState.text;
        int i = inputState.cursor;
        if(s.length() != 0 && i > 0)
        {
            i--;
            s.charAt(i);
            inputState.insert = "=";
        } else
        {
            inputState.insert = "";
        }
        String s1 = inputState.insert;
        String s2 = inputState.text;
        int j = inputState.cursor;
        CalcInputState.currentToken(s2, j);
        char before = CalcInputState.charBefore(s2, j);
        new StringBuilder().append(CalcInputState.charAfter(s2, j));
        new StringBuilder().append(CalcInputState.charBefore(s2, j));
        if(before != '=' && j > 0)
        {
            j--;
            int k;
            for(k = j; k >= 0 && s2.charAt(k) == ' '; k--) { }
            while(k >= 0)
            {
                char c = s2.charAt(k);
                if(c != 'x' && c != 'z' && c != 'i' && c != 'j' && c != 'y' && (c < '0' || c > '9') && c != 'a' && c != 'b' && c != 'c' && c != 'd' && c != 'm' && c != 'p')
                    break;
                j = k--;
            }
            for(; k >= 0 && s2.charAt(k) == ' '; k--) { }
            // Examples: "a1" with the caret at 2 gets '='. "2a" does not, because the run starts
            // with a digit. "x+a" does not, because '+' comes before the run. "b=1;c " gets '=',
            // since only a space lies between c and the caret and ';' comes before c.
            if(k >= 0 && s2.charAt(k) != ';' && s2.charAt(k) != ',' || s2.charAt(j) != 'x' && s2.charAt(j) != 'z' && s2.charAt(j) != 'i' && s2.charAt(j) != 'j' && s2.charAt(j) != 'y' && s2.charAt(j) != 'a' && s2.charAt(j) != 'b' && s2.charAt(j) != 'c' && s2.charAt(j) != 'd' && s2.charAt(j) != 'm' && s2.charAt(j) != 'p')
                s1 = "";
        } else
        {
            s1 = "";
        }
        inputState.insert = s1;
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Offers 'E' only when the character right before the caret is a digit, so "12" can become
     * "12E" but "x" or an empty text cannot; exponentInsert then makes the final decision.
     */
    public static void insertExponentE()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        String s = inputState.text;
        int i = inputState.cursor;
        if(s.length() != 0 && i > 0)
        {
            i--;
            char c = s.charAt(i);
            if(c != '1' && c != '2' && c != '3' && c != '4' && c != '5' && c != '6' && c != '7' && c != '8' && c != '9' && c != '0')
                inputState.insert = "";
            else
                inputState.insert = "E";
        } else
        {
            inputState.insert = "";
        }
        inputState.insert = CalcInputState.exponentInsert(inputState.insert, inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Refuses a point if the token returned by currentToken already holds ',', '.' or 'E'.
     * Otherwise it inserts zeroDigit() followed by '.' at the start of the text or after - + * / (
     * ^. After a digit or one of x z i j y a b c d m p it inserts '.' alone; after anything else,
     * nothing. Example: "3+" gets zeroDigit() then '.', "3" gets '.', and a token like "3.1" gets
     * nothing.
     */
    public static void insertDecimalPoint()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = ".";
        String s = inputState.text;
        int i = inputState.cursor;
        String s1 = "";
        String token = CalcInputState.currentToken(s, i);
        char c = CalcInputState.charBefore(s, i);
        if(!token.contains(",") && !token.contains(".") && !token.contains("E"))
        {
            if(c != '-' && c != '+' && c != '*' && c != '/' && c != '(' && c != '^' && i != 0)
            {
                if(c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '0' || c == 'x' || c == 'z' || c == 'i' || c == 'j' || c == 'y' || c == 'a' || c == 'b' || c == 'c' || c == 'd' || c == 'm' || c == 'p')
                    s1 = ".";
            } else
            {
                s1 = (new StringBuilder(String.valueOf(inputState.zeroDigit()))).append(".").toString();
            }
        } else
        {
            s1 = "";
        }
        inputState.insert = s1;
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Offers "tan(" to functionInsert, which returns it or an empty string depending on the text
     * and caret; the rest is the shared insert sequence.
     */
    public static void insertTan()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "tan(";
        inputState.insert = inputState.functionInsert("tan(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "sin(" through functionInsert, as with tan.
     */
    public static void insertSin()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "sin(";
        inputState.insert = inputState.functionInsert("sin(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts the whole statement "hold on;", semicolon included, with no context check.
     */
    static void insertHoldOn()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "hold on;";
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts "divbyzero on;" unconditionally. evaluateEditorText places "divbyzero off;" ahead of
     * the user's text, so this statement comes after that prefix in the script that runs.
     */
    static void insertDivByZero()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "divbyzero on;";
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "diff(" through functionInsert.
     */
    public static void insertDiff()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "diff(";
        inputState.insert = inputState.functionInsert("diff(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "cos(" through functionInsert.
     */
    public static void insertCos()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "cos(";
        inputState.insert = inputState.functionInsert("cos(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "ones(" through functionInsert.
     */
    static void insertOnes()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "ones(";
        inputState.insert = inputState.functionInsert("ones(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "zeros(" through functionInsert.
     */
    static void insertZeros()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "zeros(";
        inputState.insert = inputState.functionInsert("zeros(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "eye(" through functionInsert.
     */
    static void insertEye()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "eye(";
        inputState.insert = inputState.functionInsert("eye(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "tril(" through functionInsert.
     */
    static void insertTril()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "tril(";
        inputState.insert = inputState.functionInsert("tril(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "triu(" through functionInsert.
     */
    static void insertTriu()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "triu(";
        inputState.insert = inputState.functionInsert("triu(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "fzero(" through functionInsert.
     */
    static void insertFzero()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "fzero(";
        inputState.insert = inputState.functionInsert("fzero(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "exp(" through functionInsert.
     */
    public static void insertExp()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "exp(";
        inputState.insert = inputState.functionInsert("exp(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "log(" through functionInsert; the separate log10 key is insertLog10.
     */
    public static void insertLog()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "log(";
        inputState.insert = inputState.functionInsert("log(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "tanh(" through functionInsert.
     */
    public static void insertTanh()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "tanh(";
        inputState.insert = inputState.functionInsert("tanh(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "cosh(" through functionInsert.
     */
    public static void insertCosh()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "cosh(";
        inputState.insert = inputState.functionInsert("cosh(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "sinh(" through functionInsert.
     */
    public static void insertSinh()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "sinh(";
        inputState.insert = inputState.functionInsert("sinh(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "abs(" through functionInsert.
     */
    public static void insertAbs()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "abs(";
        inputState.insert = inputState.functionInsert("abs(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "sqrt(" through functionInsert.
     */
    public static void insertSqrt()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "sqrt(";
        inputState.insert = inputState.functionInsert("sqrt(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "asin(" through functionInsert.
     */
    public static void insertAsin()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "asin(";
        inputState.insert = inputState.functionInsert("asin(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "acos(" through functionInsert.
     */
    public static void insertAcos()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "acos(";
        inputState.insert = inputState.functionInsert("acos(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "atan(" through functionInsert.
     */
    public static void insertAtan()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "atan(";
        inputState.insert = inputState.functionInsert("atan(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Inserts or swaps a minus sign, judging by the last non-space character before the caret
     * (before) and the character at the caret (after). With no operator on either side and before
     * not '=' or 'E', '-' goes in only after a digit, a bracket, a space, ! π ^ ? , ; [ ], or one
     * of x z i j y a b c d m p. If after is an operator but before is not, the operator at the
     * caret is deleted and replaced. If before is - + * or /, the character just before the caret
     * is deleted and replaced. After '=' or 'E', '-' is always added with nothing deleted.
     */
    public static void insertMinus()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        String result = "-";
        inputState.insert = "-";
        String s = inputState.text;
        int i = inputState.cursor;
        char before = CalcInputState.charBefore(s, i);
        char after = CalcInputState.charAfter(s, i);
        char twoBefore = CalcInputState.charTwoBefore(s, i);
        int length = CalcInputState.textLength();
        int prev = CalcInputState.prevNonSpaceIndex(i, s);
        if(prev >= 0)
            before = s.charAt(prev);
        if(before != '-' && before != '=' && before != '+' && before != '*' && before != '/' && after != '-' && after != '+' && after != '*' && after != '/' && before != 'E')
        {
            if(before != '1' && before != '2' && before != '3' && before != '4' && before != '5' && before != '6' && before != '7' && before != '8' && before != '9' && before != '0' && before != ')' && before != '(' && before != ' ' && before != '!' && before != '\u03c0' && before != '^' && before != '?' && before != 'x' && before != 'z' && before != 'i' && before != 'j' && before != 'y' && before != ',' && before != ';' && before != '[' && before != ']' && before != 'a' && before != 'b' && before != 'c' && before != 'd' && before != 'm' && before != 'p')
                result = "";
        } else
        if(before != '-' && before != '=' && before != '+' && before != '*' && before != '/' && before != 'E')
        {
            // When before is ( ^ or ?, the operator at the caret is still deleted but no '-'
            // replaces it.
            if(before == '(' || before == '^' || before == '?')
                result = "";
            // Example: "5+3" with the caret at 1 deletes the '+' at the caret, giving "53" with
            // the caret still at 1. The '-' then goes in, making "5-3".
            inputState.text = (new StringBuilder(String.valueOf(s.substring(0, i)))).append(s.substring(i + 1, length)).toString();
            CalcInputState.setText(inputState.text);
            inputState.cursor = i;
        } else
        if(before != '=' && before != 'E')
        {
            if(twoBefore == '(' || twoBefore == '^' || twoBefore == '?')
                result = "";
            // Example: "5+" with the caret at 2 deletes the '+' at index 1 and moves the caret to
            // 1. The '-' then goes in, giving "5-".
            inputState.text = (new StringBuilder(String.valueOf(s.substring(0, i - 1)))).append(s.substring(i, length)).toString();
            CalcInputState.setText(inputState.text);
            inputState.cursor = i - 1;
        }
        inputState.insert = result;
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "log10(" through functionInsert.
     */
    public static void insertLog10()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "log10(";
        inputState.insert = inputState.functionInsert("log10(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Follows the same three cases as insertMinus, but without the '=' and 'E' exceptions and with
     * a narrower list of characters it may follow. So '+' is refused after ( ^ ? , ; [ = and E,
     * and accepted after ']'. Example: "3E" gets '-' from the minus key but nothing from this one.
     */
    public static void insertPlus()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        String result = "+";
        inputState.insert = "+";
        String s = inputState.text;
        int i = inputState.cursor;
        char before = CalcInputState.charBefore(s, i);
        char after = CalcInputState.charAfter(s, i);
        char twoBefore = CalcInputState.charTwoBefore(s, i);
        int length = CalcInputState.textLength();
        int prev = CalcInputState.prevNonSpaceIndex(i, s);
        if(prev >= 0)
            before = s.charAt(prev);
        if(before != '-' && before != '+' && before != '*' && before != '/' && after != '-' && after != '+' && after != '*' && after != '/')
        {
            if(before != '1' && before != '2' && before != '3' && before != '4' && before != '5' && before != '6' && before != '7' && before != '8' && before != '9' && before != '0' && before != ')' && before != ']' && before != ' ' && before != '!' && before != '\u03c0' && before != 'x' && before != 'y' && before != 'z' && before != 'i' && before != 'j' && before != 'a' && before != 'b' && before != 'c' && before != 'd' && before != 'm' && before != 'p')
                result = "";
        } else
        if(before != '-' && before != '+' && before != '*' && before != '/')
        {
            if(before == '(' || before == '^' || before == '?')
                result = "";
            inputState.text = (new StringBuilder(String.valueOf(s.substring(0, i)))).append(s.substring(i + 1, length)).toString();
            CalcInputState.setText(inputState.text);
            inputState.cursor = i;
        } else
        {
            if(twoBefore == '(' || twoBefore == '^' || twoBefore == '?')
                result = "";
            // Example: "5*" with the caret at 2 becomes "5+": the '*' is deleted, the caret moves
            // to 1, and then '+' goes in.
            inputState.text = (new StringBuilder(String.valueOf(s.substring(0, i - 1)))).append(s.substring(i, length)).toString();
            CalcInputState.setText(inputState.text);
            inputState.cursor = i - 1;
        }
        inputState.insert = result;
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "poly(" through functionInsert.
     */
    public static void insertPoly()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "poly(";
        inputState.insert = inputState.functionInsert("poly(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * After one of x z i j y a b c d m p (spaces skipped), '^' always goes in. Otherwise it needs
     * four things: a caret past 0, a current token with no '^', a last non-space character that is
     * a digit, ')', space, '%', '^', '!' or '.', and no '^' directly before or after the caret.
     * Example: "2" with the caret at 1 gets '^' when its token holds none, while "2^" with the
     * caret at 2 never gets a second one.
     */
    public static void insertCaret()
    {
        int k = 0;
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "^";
        String s = inputState.text;
        int i = inputState.cursor;
        String token = CalcInputState.currentToken(s, i);
        char before = CalcInputState.charBefore(s, i);
        int prev = CalcInputState.prevNonSpaceIndex(i, s);
        if(prev >= 0)
            before = s.charAt(prev);
        String s1 = "" + CalcInputState.charAfter(s, i);
        String s2 = "" + CalcInputState.charBefore(s, i);
        inputState.insert = before != 'x' && before != 'z' && before != 'i' && before != 'j' && before != 'y' && before != 'a' && before != 'b' && before != 'c' && before != 'd' && before != 'm' && before != 'p'
                ? i > 0 && !token.contains("^")
                ? ((before != '1' && before != '2' && before != '3' && before != '4' && before != '5' && before != '6' && before != '7' && before != '8' && before != '9' && before != '0' && before != ')' && before != ' ' && before != '%' && before != '^' && before != '!' && before != '.'
                ? 0 : 1) & (s1.equals("^") ? 0 : 1) & (!s2.equals("^") ? 1 : k)) != 0 ? "^" : "" : "" : "^";
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * One key both opens and closes square brackets, depending on how many '[' and ']' come before
     * the caret. When they balance, ']' before the caret gives implicitOperator() followed by '['.
     * The start of the text or = space + * - ( , ; gives '[', and anything else gives nothing.
     * With a bracket still open, [ + * or - gives another '['; a digit, ']', space, '!' or '%'
     * gives ']'; anything else gives nothing.
     */
    public static void insertOpenBracket()
    {
        int closed = 0;
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "[";
        String s = inputState.text;
        int i = inputState.cursor;
        char c = CalcInputState.charBefore(s, i);
        int opened = 0;
        for(int j = 0; j < i; j++)
            if(s.charAt(j) == '[')
                opened++;

        for(int k = 0; k < i; k++)
            if(s.charAt(k) == ']')
                closed++;

        // Examples: "a=" gets '['. "[1 2" with the caret at 4 has one bracket open and '2' before
        // the caret, so it gets ']'. "[1]" is balanced with ']' before the caret, so it gets
        // implicitOperator() followed by '['.
        inputState.insert = opened - closed == 0
                ? c == ']' ? (new StringBuilder(String.valueOf(inputState.implicitOperator()))).append("[").toString()
                : c != '=' && c != ' ' && c != '+' && c != '*' && c != '-' && c != '(' && c != ',' && c != ';' && i != 0 ? "" : "["
                : c != '[' && c != '+' && c != '*' && c != '-'
                ? c != '1' && c != '2' && c != '3' && c != '4' && c != '5' && c != '6' && c != '7' && c != '8' && c != '9' && c != '0' && c != ']' && c != ' ' && c != '!' && c != '%' ? "" : "]" : "[";
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * The operator comes from implicitOperator() and is filtered by operatorInsert, the same check
     * insertSlash uses for '/'. Here the caret is read before the text; both are read before any
     * edit.
     */
    public static void insertSmartOperator()
    {
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.text = CalcInputState.getEditorText();
        inputState.insert = inputState.operatorInsert(inputState.implicitOperator(), inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * '/' is filtered by operatorInsert before insertion.
     */
    public static void insertSlash()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "/";
        inputState.insert = inputState.operatorInsert("/", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "mean(" through functionInsert.
     */
    public static void insertMean()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "mean(";
        inputState.insert = inputState.functionInsert("mean(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "sum(" through functionInsert.
     */
    public static void insertSum()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "sum(";
        inputState.insert = inputState.functionInsert("sum(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "roots(" through functionInsert.
     */
    public static void insertRoots()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "roots(";
        inputState.insert = inputState.functionInsert("roots(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "rat(" through functionInsert.
     */
    public static void insertRat()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "rat(";
        inputState.insert = inputState.functionInsert("rat(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "eig(" through functionInsert.
     */
    public static void insertEig()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "eig(";
        inputState.insert = inputState.functionInsert("eig(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "det(" through functionInsert.
     */
    public static void insertDet()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "det(";
        inputState.insert = inputState.functionInsert("det(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "inv(" through functionInsert.
     */
    public static void insertInv()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "inv(";
        inputState.insert = inputState.functionInsert("inv(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "linsolve(" through functionInsert.
     */
    public static void insertLinsolve()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "linsolve(";
        inputState.insert = inputState.functionInsert("linsolve(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "quad(" through functionInsert.
     */
    public static void insertQuad()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "quad(";
        inputState.insert = inputState.functionInsert("quad(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "subs(" through functionInsert.
     */
    public static void insertSubs()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "subs(";
        inputState.insert = inputState.functionInsert("subs(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "interp1(" through functionInsert.
     */
    public static void insertInterp1()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "interp1(";
        inputState.insert = inputState.functionInsert("interp1(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "polyfit(" through functionInsert.
     */
    public static void insertPolyfit()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "polyfit(";
        inputState.insert = inputState.functionInsert("polyfit(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "gcd(" through functionInsert.
     */
    public static void insertGcd()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "gcd(";
        inputState.insert = inputState.functionInsert("gcd(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "divide(" through functionInsert.
     */
    public static void insertDivide()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "divide(";
        inputState.insert = inputState.functionInsert("divide(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "fit(" through functionInsert.
     */
    public static void insertFit()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "fit(";
        inputState.insert = inputState.functionInsert("fit(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "polar(" goes through CalcInputState.plotInsert rather than functionInsert; this key and
     * plot( are the only ones that do.
     */
    public static void insertPolar()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "polar(";
        inputState.insert = CalcInputState.plotInsert("polar(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "plot(" goes through plotInsert, the same check as polar(.
     */
    public static void insertPlot()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "plot(";
        inputState.insert = CalcInputState.plotInsert("plot(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "polyval(" through functionInsert.
     */
    public static void insertPolyval()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "polyval(";
        inputState.insert = inputState.functionInsert("polyval(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "linspace(" through functionInsert.
     */
    static void insertLinspace()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "linspace(";
        inputState.insert = inputState.functionInsert("linspace(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "factorial(" through functionInsert.
     */
    public static void insertFactorial()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "factorial(";
        inputState.insert = inputState.functionInsert("factorial(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * "solve(" through functionInsert.
     */
    public static void insertSolve()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "solve(";
        inputState.insert = inputState.functionInsert("solve(", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digits 1 to 9 are offered to CalcInputState.digitInsert, which decides from the text and
     * caret; this one also logs the caret position.
     */
    public static void insertDigit9()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        Log.d("etNum.cursor", Integer.toString(inputState.cursor));
        inputState.insert = "9";
        inputState.insert = CalcInputState.digitInsert("9", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digit 8 through digitInsert.
     */
    public static void insertDigit8()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "8";
        inputState.insert = CalcInputState.digitInsert("8", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digit 7 through digitInsert.
     */
    public static void insertDigit7()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "7";
        inputState.insert = CalcInputState.digitInsert("7", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digit 6 through digitInsert.
     */
    public static void insertDigit6()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "6";
        inputState.insert = CalcInputState.digitInsert("6", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digit 5 through digitInsert; here the caret is read before the text.
     */
    public static void insertDigit5()
    {
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.text = CalcInputState.getEditorText();
        inputState.insert = "5";
        inputState.insert = CalcInputState.digitInsert("5", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digit 4 through digitInsert; here too the caret is read before the text.
     */
    public static void insertDigit4()
    {
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.text = CalcInputState.getEditorText();
        inputState.insert = "4";
        inputState.insert = CalcInputState.digitInsert("4", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digit 3 through digitInsert.
     */
    public static void insertDigit3()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "3";
        inputState.insert = CalcInputState.digitInsert("3", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digit 2 through digitInsert.
     */
    public static void insertDigit2()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "2";
        inputState.insert = CalcInputState.digitInsert("2", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Digit 1 through digitInsert.
     */
    public static void insertDigit1()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "1";
        inputState.insert = CalcInputState.digitInsert("1", inputState.text, inputState.cursor);
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Zero does not use digitInsert. It inserts zeroDigit() when the caret is at 0, or when the
     * last non-space character before it is one of ( [ = x y z i j , ; : a b c d m p, an operator
     * - + * / ^, a digit, '.' or a space. After anything else it inserts nothing. Examples: "2*("
     * and "12" both get zeroDigit(), while "(2)" with the caret at 3 gets nothing.
     */
    public static void insertDigit0()
    {
        int k = 1;
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        String s = inputState.zeroDigit();
        String s1 = inputState.text;
        int i = inputState.cursor;
        String result = "";
        char c = CalcInputState.charBefore(s1, i);
        if(i > 0)
        {
            int prev = CalcInputState.prevNonSpaceIndex(i, s1);
            if(prev >= 0)
                c = s1.charAt(prev);
            if(((c == '(' || c == '[' || c == '=' || c == 'x' || c == 'y' || c == 'z' || c == 'i' || c == 'j'
                    || c == ',' || c == ';' || c == ':' || c == 'a' || c == 'b' || c == 'c' || c == 'd'
                    || c == 'm' || c == 'p' ? 0 : k) & ((c != '/' ? 1 : 0)
                    & ((c != '-' ? 1 : 0) & (c != '+' ? 1 : 0) & (c != '*' ? 1 : 0)) & (c != '^' ? 1 : 0))) != 0)
            {
                if(c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '0' || c == '.' || c == ' ')
                    result = s;
            } else
            if(i < s1.length())
            {
                char c1 = s1.charAt(i);
                result = c1 != ',' && c1 != '.' ? s : s;
            } else
            {
                result = s;
            }
        } else
        if(i < s1.length())
        {
            char c2 = s1.charAt(i);
            if(c2 == ',' || c2 == '.')
                result = s;
            else
                result = s;
        } else
        {
            result = s;
        }
        inputState.insert = result;
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }

    /**
     * Starts the opac activity under request code 4, with the given path as the "path" extra (null
     * when Ctrl+S calls it). onActivityResult opens the returned path as a file.
     */
    private void openFileActivity(String s)
    {
        Intent intent = new Intent(this, opac.class);
        intent.putExtra("path", s);
        startActivityForResult(intent, 4);
    }
    /**
     * One key both opens and closes parentheses, depending on how many '(' and ')' come before the
     * caret. When they balance, ')' before the caret gives implicitOperator() followed by '('. The
     * start of the text or = - + * / ^ gives '('. A lowercase letter gives '(' only if the word
     * ending there is one of 36 known function names, and anything else gives nothing.
     */
    public static void insertOpenParen()
    {
        inputState.text = CalcInputState.getEditorText();
        inputState.changed = true;
        inputState.cursor = inputState.getCursor();
        inputState.insert = "(";
        String s = inputState.text;
        int i = inputState.cursor;
        char c = CalcInputState.charBefore(s, i);
        int opened = 0;
        for(int j = 0; j < i; j++)
            if(s.charAt(j) == '(')
                opened++;

        int closed = 0;
        for(int k = 0; k < i; k++)
            if(s.charAt(k) == ')')
                closed++;

        String s1;
choose:
        {
            if(opened - closed == 0)
            {
                if(c == ')')
                {
                    s1 = (new StringBuilder(String.valueOf(inputState.implicitOperator()))).append("(").toString();
                } else
                if(c != '=' && c != '-' && c != '+' && c != '*' && c != '/' && c != '^' && i != 0)
                {
                    if(c >= 'a' && c <= 'z')
                    {
                        if(i <= 0)
                        {
                            s1 = "";
                        } else
                        {
                            String word = CalcInputState.wordAt(s, i - 1);
                            String as[] = {
                                "sqrt", "log", "log10", "sinh", "cosh", "tanh", "sin", "cos", "tan", "diff",
                                "asin", "acos", "atan", "solve", "exp", "factorial", "abs", "polyval", "polyfit", "fit",
                                "gcd", "divide", "plot", "polar", "roots", "rat", "eig", "det", "inv", "linsolve",
                                "sum", "mean", "interp1", "quad", "subs", "syms"
                            };
                            // Only these 36 names accept '(' directly after them; any other
                            // lowercase word before the caret, such as a lone x, gets nothing.
                            // Example: "sin" with the caret at 3 gets '(' when wordAt returns
                            // "sin".
                            for(int l = 0; l < 36; l++)
                            {
                                if(word.equals(as[l]))
                                {
                                    s1 = "(";
                                    break choose;
                                }
                            }
                            s1 = "";
                        }
                    } else
                    {
                        s1 = "";
                    }
                } else
                {
                    s1 = "(";
                }
            } else
            {
                // With a '(' still open, a value before the caret (digit, ')', name letter, space,
                // ! or %) gets ')' to close it, while - + * / ( or ^ gets another '('. Examples:
                // "(2" gets ')', and "(2+" gets '('.
                s1 = c != '-' && c != '+' && c != '*' && c != '/' && c != '(' && c != '^'
                        ? c != '1' && c != '2' && c != '3' && c != '4' && c != '5' && c != '6' && c != '7'
                        && c != '8' && c != '9' && c != '0' && c != ')' && c != 'x' && c != 'y' && c != 'z'
                        && c != 'i' && c != 'j' && c != ' ' && c != '!' && c != '%' && c != 'a' && c != 'b'
                        && c != 'c' && c != 'd' && c != 'm' && c != 'p' ? "" : ")" : "(";
            }
        }
        inputState.insert = s1;
        if(inputState.insert.length() > 0)
        {
            CalcInputState.applyInsert(inputState.insert, inputState.text, inputState.cursor);
            CalcInputState.storeHistory(CalcInputState.serialize(CalcInputState.compact(CalcInputState.snapshot())));
        }
        inputState.updatedText = CalcInputState.getEditorText();
        inputState.cursor = inputState.computeCursor(inputState.text, inputState.updatedText, inputState.insert, inputState.cursor, inputState.changed);
        CalcInputState.setCursor(inputState.cursor);
    }
    /**
     * Set to true by evaluateEditorText before each run; nothing in this class sets it back to
     * false.
     */
    public static boolean hasContent;
    /**
     * Theme colours and the activity the options menu uses to tint icons and build item listeners;
     * created in onCreate.
     */
    private ColorHolder colors;
    /**
     * Opened in onCreate and closed in onDestroy.
     */
    EditCalcDatabaseHelper sessionDb;
    private SearchReplaceDialog searchDialog;
    /**
     * Holds -1 when no back-press time is recorded; the back-key undo sets it back to -1.
     */
    public long lastBackTime = -1L;
    public AdMenuHelper navigationHelper;
    public NavigationView navigationView;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Wraps sessionDb; recordRecentFile reads and writes recent_files through it.
     */
    private RecentEntriesStore recentFilesDb;
    public DrawerLayout drawerLayout;
    private final MarkdownRenderTask recentLoadTask;
    /**
     * The support action mode currently shown, or null. The action-mode callbacks set and clear
     * it; the back key and updateAccessoryView read it.
     */
    android.support.v7.view.ActionMode actionMode;
    /**
     * The script last rewritten by evaluateEditorText, ending in a form feed. It is static, so it
     * outlives any one activity instance.
     */
    public static char exprChars[];
    /**
     * The engine that initSession or evaluateEditorText replaces on every run.
     */
    public ScriptParser mathContext;
    /**
     * The interpreter rebuilt on the new mathState on every run, so it never sees an old symbol
     * table.
     */
    public Interpreter2 evaluator;
    /**
     * A view, edit or send intent held back while tabs are being restored; onCreate and
     * onNewIntent only store it here.
     */
    public Intent pendingIntent;
    public final ActionModeCallback actionModeCallback;
    /**
     * The tabbed editor, static so the keypad methods can reach it; set in onCreate.
     */
    public static esta editorManager;
    public BooleanCallback backKeyHandler;
    /**
     * Set by setupFragment; keypad clicks and saveHistory read it.
     */
    CalculatorFragment calcFragment;
    /**
     * Replaced on every run. evaluateEditorText also publishes it as ZenvaVia.symbols, so both
     * names refer to the same table.
     */
    public static SymbolTable mathState;
    /**
     * Scratch state shared by every static insert method: the text before the edit, the insert
     * string, the caret and the text after. It is created in onCreate and must exist before any
     * keypad method runs.
     */
    public static CalcInputState inputState;
    public static String pendingText;
    /**
     * Set in the constructor, so it holds the most recently constructed activity.
     */
    public static hassbac instance;
    public static boolean flagX = false;
    public static boolean flagY = false;
    public static boolean flagA = false;
    public static String defaultPlotCommand = "plot";
    /**
     * Set to this activity in onCreate.
     */
    public static Context appContext;
    public static boolean sessionFlag;
}
