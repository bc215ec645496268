/*
 * Runs an Android activity that pairs a tabbed text editor, held in the static editorTabs, with a
 * calculator fragment and a keypad. onCreate rebuilds the tabs from a saved-instance bundle, from
 * a session kept in preferences, or from the launch intent. onSaveInstanceState and finish write
 * modified tabs to numbered cache files for those restores. Other handlers change editor settings,
 * open or save files, and log recent files and history. The static insert methods form the keypad:
 * each loads editor text and cursor into the shared calculator object, picks a token from nearby
 * characters and applies it, so onCreate must first set editorTabs and calculator.
 */
package com.garletro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import app.calc.Interpreter2;
import app.theme.HtmlUtils;

import com.valtevan.txte;
import com.garrivia.AppState2;
import com.garrivia.MySuperApp;
import com.garrivia.R;
import com.garrivia.ScriptParser;
import com.garrivia.ScrollTextView;
import com.garrivia.SymbolTable;
import com.quanero.BaseActivity;
import com.quanero.HistoryListener;
import com.quanero.HistoryProviderMobileMathsLite;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * onCreate registers this activity with editorTabs as its file-changed listener. The constructor
 * also publishes the object through the static instance field, which the Ctrl+W handler uses when
 * it builds a fresh CodeEditorText.
 */
public class hassbac extends BaseActivity implements HistoryListener, Callback, Marker3 {

    /**
     * Bundle keys for five parallel string arrays that onSaveInstanceState writes and onCreate
     * reads. Entry i of each array describes the same cached tab, so the arrays must always be
     * written together and in the same order.
     */
    private static final String STATE_PARAM_URIS = "param_uris_garletro";
    private static final String STATE_PARAM_CACHES = "param_caches_garletro";
    private static final String STATE_PARAM_SELECT_START = "param_select_startsyseq";
    private static final String STATE_PARAM_SELECT_END = "param_select_endsyseq";
    private static final String STATE_PARAM_EDITOR_INDEX = "param_editor_indexsyseq";

    /**
     * Set to the activity on every onCreate, so it refers to the most recently created activity
     * object rather than to the application context.
     */
    public static Context appContext;
    /**
     * Assigned in the constructor, before onCreate runs, so it already points at a new activity
     * while that activity's views do not exist yet.
     */
    public static hassbac instance;
    /**
     * Shared editing state for every static insert method below. Each of them reads and overwrites
     * its text, cursor, insertion, result and accepted fields on every key. Every onCreate path
     * replaces it before returning, so the keypad methods need onCreate to have run first.
     */
    public static LiqCvClickListener calculator;
    /**
     * Dismissed at the start of showOutput. A null field makes that call throw, and the exception
     * is swallowed so the output is still shown.
     */
    public static ProgressDialog progressDialog;
    /**
     * A cached reference to the {@link EditorTabs} in the activity layout.
     */
    public static EditorTabs editorTabs;
    public static SymbolTable mathContext;
    public static String mode = "plot";
    public static boolean pendingFlag = false;
    public static boolean matchFlag = false;
    public static boolean cancelFlag = false;
    public NavigationView navigationView;
    public NavigationMenuHelper navHelper;
    public ResultListener backHandler;
    /**
     * Found or created by setupFragment. keypadClicked and saveHistory call through it directly,
     * so setupFragment must have run first.
     */
    CalculatorFragment calcFragment;
    private TextColorHolder colors;
    /**
     * Built from ToolbarDrawerListener with the toolbar. onOptionsItemSelected passes every
     * selected item to it.
     */
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Wraps the same helper that onDestroy closes. saveRecentFile reaches the database through its
     * dbHelper field.
     */
    private HistoryStore historyDb;
    /**
     * Created on the first search request and reused after that, so one dialog object serves every
     * later search.
     */
    private SearchReplaceDialog searchDialog;
    String pendingText;
    /**
     * insertLiq2Cv writes each accepted name at index functionCount and then increments the count,
     * so the array needs one free slot for each name it records.
     */
    String[] functionNames;
    public DrawerLayout drawerLayout;
    /**
     * Non-null only between onSupportActionModeStarted and onSupportActionModeFinished. The back
     * key, closeActionMode and updateAccessoryView all check it.
     */
    android.support.v7.view.ActionMode actionMode;
    /**
     * Opened in onCreate and closed in onDestroy. onPause builds its own short-lived helper
     * instead of using this one.
     */
    EditCalcDatabaseHelper helper;
    public ScriptParser parser;
    public Interpreter2 interpreter;
    int functionCount = 0;
    /**
     * -1 marks that no back press is pending. A back press that performs an undo resets it to -1.
     */
    public long lastBackTime = -1L;
    private final EntryFinder entryFinder;
    public final ActionModeCallback actionModeCallback;
    /**
     * Becomes true once a background task is restoring tabs. From then on, onNewIntent stores
     * view, edit and send intents in pendingIntent instead of acting on them.
     */
    public boolean restorePending;
    /**
     * Holds one deferred intent, so a second intent that arrives during a restore replaces the
     * first. PendingActionsCallback receives the file list when the restore task is built.
     */
    public Intent pendingIntent;

    /**
     * Runs before any lifecycle callback. It clears txte.instance and builds entryFinder and
     * actionModeCallback with this activity, so both exist before onCreate.
     */
    public hassbac() {
        instance = this;
        txte.instance = null;
        entryFinder = new EntryFinder(this);
        actionModeCallback = new ActionModeCallback(this);
        restorePending = false;
        pendingIntent = null;
    }

    /**
     * Needs both a data URI and an ACTION_VIEW or ACTION_EDIT action. A VIEW intent without data,
     * a null intent or any other action returns false.
     */
    public static boolean isViewOrEditIntent(Intent i) {
        if (i != null && i.getData() != null) {
            String action = i.getAction();
            return Intent.ACTION_VIEW.equals(action) || Intent.ACTION_EDIT.equals(action);
        }

        return false;
    }

    /**
     * True only for ACTION_SEND that carries non-empty EXTRA_TEXT. A share with an empty string or
     * no text extra is not treated as text.
     */
    public static boolean isSendTextIntent(Intent intent) {
        return intent != null && Intent.ACTION_SEND.equals(intent.getAction()) &&
                !TextUtils.isEmpty(intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Tabs come from the first usable source. The bundle is used when it holds URI and cache
     * arrays of equal length, then the stored session when resumeSessionsyseq is on, then the
     * launch intent. The first two start a background task, set restorePending and return early.
     * All three paths build calculator and the fragment before that.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The soft keyboard stays hidden when the window comes up. onConfigurationChanged repeats
        // the mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // hideSoftInputFromWindow needs a window token, so the hide request is made only when some
        // view already has focus. The window mode set above covers every other case.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        setContentView(R.layout.main_new_garletro);

        // historyDb wraps this helper, so both share one database helper, and closing it in
        // onDestroy ends both.
        helper = new EditCalcDatabaseHelper(this);
        historyDb = new HistoryStore(helper);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navHelper = new NavigationMenuHelper();
        NavigationMenuHelper.updateRemoveAdMenu(this, null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toggle is built with the toolbar before setSupportActionBar. It later receives every
        // options item.
        drawerToggle = new ToolbarDrawerListener(this, this, toolbar);
        setSupportActionBar(toolbar);

        // Holds the tint colour and the activity reference that onCreateOptionsMenu uses for every
        // icon.
        colors = new TextColorHolder(this);

        // editorTabs is static and replaced on every onCreate. The keypad methods and other classes
        // reach the tabs through it, so it must be set before any of them run.
        editorTabs = (EditorTabs) findViewById(R.id.editor);
        editorTabs.setFileChangedListener(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // readOnly2 (default false) decides whether the editor is editable. imeBehavior2 falls
        // back to PreferenceHelper.getSuggestionState when unset, and autoCap2 defaults to false.
        // onActivityResult reapplies the last two when settings change.
        editorTabs.setEditable(!prefs.getBoolean("readOnly2", false));
        editorTabs.setImeBehavior(prefs.getString("imeBehavior2", PreferenceHelper.getSuggestionState(prefs)));
        editorTabs.setAutoCap(prefs.getBoolean("autoCap2", false));

        // Some layouts may lack the container, hence the null checks. The themed drawable set here
        // is replaced by a transparent colour right after, and updateAccessoryView then sets the
        // background that stays.
        View accessoryContainer = findViewById(R.id.container);
        if (accessoryContainer != null) {
            TypedArray a = obtainStyledAttributes(new int[] {
                    R.attr.accessoryBackground
            });
            Drawable background = a.getDrawable(0);
            // The TypedArray is recycled as soon as its drawable is read. It must not be read
            // again after recycle.
            a.recycle();
            accessoryContainer.setBackgroundDrawable(background);
        }
        if (accessoryContainer != null) {
            accessoryContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        appContext = this;
        // Sets the final visibility and background of the accessory view from the preferences just
        // read.
        updateAccessoryView();

        // The selection lists hold offsets as strings, exactly as onSaveInstanceState stored them.
        // They are passed to RestoreFilesTask unchanged.
        List files = new ArrayList<>();
        List selectionStarts = new ArrayList<>();
        List selectionEnds = new ArrayList<>();
        // Counts only fresh starts, because a recreation after rotation has a bundle and is not
        // counted. Example: a stored run_countsyseq of 3 becomes 4.
        if (bundle == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            int runCount = prefs.getInt("run_countsyseq", 0);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("run_countsyseq", runCount + 1);
            prefsEditor.apply();
        }
        // Both keys exist only when onSaveInstanceState cached at least one modified tab.
        // Otherwise the bundle is ignored and the session or intent path runs.
        if (bundle != null && bundle.containsKey(STATE_PARAM_URIS) && bundle.containsKey(STATE_PARAM_CACHES)) {
            String[] uris = bundle.getStringArray(STATE_PARAM_URIS);
            String[] starts = bundle.getStringArray(STATE_PARAM_SELECT_START);
            String[] ends = bundle.getStringArray(STATE_PARAM_SELECT_END);
            bundle.getStringArray(STATE_PARAM_EDITOR_INDEX);
            String[] caches = bundle.getStringArray(STATE_PARAM_CACHES);
            // Equal lengths keep uris[i] and caches[i] on the same tab. The start and end arrays
            // are indexed the same way, which relies on onSaveInstanceState writing all five
            // arrays together.
            if (uris != null && caches != null && uris.length == caches.length) {
                for (int i = 0; i < uris.length; i++) {
                    String uri = uris[i];
                    String cachePath = caches[i];
                    if (DebugLog.enabled) {
                        DebugLog.logMessage(new StringBuilder("Restoring file from ").append(uri).append(" when cachesyseq is ")
                                .append(TextUtils.isEmpty(cachePath) ? "null" : cachePath).toString());
                    }
                    // An empty URI stands for a tab that had no file. The tab is then built
                    // without an entry and gets its content only from the cache.
                    FileTab file = new FileTab(this, TextUtils.isEmpty(uri) ? null : FileLocator.resolve(this, uri));
                    Integer.parseInt(starts[i]);
                    Integer.parseInt(ends[i]);
                    // file.text carries the cache file path here, not the text itself. An empty
                    // path is turned into null before the restore task reads it.
                    if (TextUtils.isEmpty(cachePath)) {
                        cachePath = null;
                    }
                    file.text = cachePath;
                    selectionStarts.add(starts[i]);
                    selectionEnds.add(ends[i]);
                    files.add(file);
                }
                // calculator and the fragment are set up before the early return. This lets the
                // static keypad methods and keypadClicked work while tabs are still loading.
                calculator = new LiqCvClickListener(this);
                setupFragment(bundle);
                // The launch intent is deferred because no restored tab exists yet to open a file
                // beside or to insert shared text into.
                if (isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent())) {
                    pendingIntent = getIntent();
                }
                restorePending = true;
                String message = getString(R.string.restoring);
                // PendingActionsCallback receives the same list of tabs that the task restores.
                // RestoreFilesTask also gets the selection offsets, which the session path below
                // does not keep.
                PendingActionsCallback callback = new PendingActionsCallback(this, files);
                AppUtils.executeTask(new RestoreFilesTask(hassbac.editorTabs, hassbac.editorTabs.getContext(), message, files, callback,
                        selectionStarts, selectionEnds), new Void[0]);
                return;
            }
        }
        // files is still empty here, because the bundle path returns whenever it adds a tab. Any
        // failure inside the try is logged and falls through to the code below, including a
        // missing cache array or one shorter than the session array.
        if (files.isEmpty() && prefs.getBoolean("resumeSessionsyseq", false)) {
            Log.d("resume session dask", "mmmmdask");
            try {
                // lastSessionsyseq and parmssyseqch are the parallel JSON arrays that finish
                // writes in lockstep, so entry i of each refers to the same tab.
                String lastSession = prefs.getString("lastSessionsyseq", null);
                String lastCaches = prefs.getString("parmssyseqch", null);
                if (lastSession != null) {
                    Log.d("resume session dask222", "mmmmdask2222");
                    Log.d("resume session3", "3333333_3333_5555   " + lastSession);
                    Log.d("resume session3", "3333333_3333_6666   " + lastCaches);
                    JSONArray sessionArray = new JSONArray(lastSession);
                    JSONArray cacheArray = new JSONArray(lastCaches);
                    int length = sessionArray.length();
                    Log.d("resume session3", "3333333_3333   " + sessionArray.toString());
                    for (int i = 0; i < length; i++) {
                        String tabName = sessionArray.getString(i);
                        String cachePath = cacheArray.getString(i);
                        Log.d("resume session3", "3333333   " + tabName.toString());
                        // An entry is used when either the URI or the cache path is present. A tab
                        // with neither would have nothing to restore.
                        if (!TextUtils.isEmpty(tabName) || !TextUtils.isEmpty(cachePath)) {
                            Log.d("resume session4", "444444");
                            // Uses the same mapping as the bundle path. An empty URI gives a tab
                            // without an entry, and file.text holds the cache path or null.
                            FileTab file = new FileTab(this, TextUtils.isEmpty(tabName) ? null : FileLocator.resolve(this, tabName));
                            if (TextUtils.isEmpty(cachePath)) {
                                cachePath = null;
                            }
                            file.text = cachePath;
                            files.add(file);
                        }
                    }
                    calculator = new LiqCvClickListener(this);
                    setupFragment(bundle);
                    if (isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent())) {
                        pendingIntent = getIntent();
                    }
                    restorePending = true;
                    String message = getString(R.string.restoring);
                    PendingActionsCallback callback = new PendingActionsCallback(this, files);
                    // OpenFilesLogTask receives no selection offsets, so tabs restored from a
                    // session get no stored cursor from this path.
                    AppUtils.executeTask(new OpenFilesLogTask(hassbac.editorTabs, hassbac.editorTabs.getContext(), message, files, callback),
                            new Void[0]);
                    return;
                }
            } catch (Throwable e) {
                DebugLog.logException(e);
            }
        }
        // Fallback path. It is reached on a fresh start, when resume is off, when no session is
        // stored, or when the session code threw.
        calculator = new LiqCvClickListener(this);
        setupFragment(bundle);
        // files is non-empty here only when the session loop added tabs and a later step in that
        // try threw. Those tabs are then opened by OpenFilesTask, and the intent is deferred as in
        // the other paths.
        if (files.isEmpty()) {
            // The FileTab is built from the launch intent. insertSharedText then sees this tab and
            // opens another one if this tab has an entry or text.
            openFileTab(new FileTab(this, getIntent()));
            if (isSendTextIntent(getIntent())) {
                insertSharedText(getIntent());
            }
        } else {
            if (isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent())) {
                pendingIntent = getIntent();
            }
            restorePending = true;
            String message = getString(R.string.restoring);
            PendingActionsCallback callback = new PendingActionsCallback(this, files);
            AppUtils.executeTask(new OpenFilesTask(hassbac.editorTabs, hassbac.editorTabs.getContext(), message, files, callback), new Void[0]);
        }
    }

    /**
     * A fragment is constructed only when fragment_container exists and there is no saved state.
     * It gets the intent extras and is committed under the "calcfragment" tag. In the other two
     * cases, calcFragment is looked up by that same tag, so a recreated activity does not
     * add a second copy.
     */
    private void setupFragment(Bundle savedInstanceState) {
        if (findViewById(R.id.fragment_container) == null) {
            calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else if (savedInstanceState != null) {
            calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else {
            calcFragment = new CalculatorFragment();

            // The fragment receives the launch intent's extras as its arguments. getExtras returns
            // null when the intent carries none.
            Bundle intentExtras = getIntent().getExtras();
            calcFragment.setArguments(intentExtras);

            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, calcFragment, "calcfragment").commit();
        }
        // Runs on every path, so a fragment that the manager restored is pointed at this new
        // activity rather than at an earlier activity object.
        calcFragment.calculator = this;
    }

    /**
     * The view is enabled when accessoryView2 (default true) is on and readOnly2 is off. Enabled
     * gives the themed background and VISIBLE; otherwise the container turns transparent and the
     * view is set to GONE. Each view is null-checked because a layout may lack it.
     */
    private void updateAccessoryView() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hassbac.this);
        boolean accessoryViewEnabled = prefs.getBoolean("accessoryView2", true)
                && !prefs.getBoolean("readOnly2", false);
        if (accessoryViewEnabled && actionMode != null
                && ("preview_mode".equals(actionMode.getTag()) || "recent_mode".equals(actionMode.getTag()))) {
            accessoryViewEnabled = true;
        }
        View accessoryContainer = findViewById(R.id.container);
        View accessoryView = findViewById(R.id.accessory_view);
        if (accessoryViewEnabled) {
            if (accessoryContainer != null) {
                TypedArray a = obtainStyledAttributes(new int[] {
                        R.attr.accessoryBackground
                });
                Drawable background = a.getDrawable(0);
                a.recycle();
                accessoryContainer.setBackgroundDrawable(background);
            }
            if (accessoryView != null) {
                accessoryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (accessoryContainer != null) {
                accessoryContainer.setBackgroundColor(Color.TRANSPARENT);
            }
            if (accessoryView != null) {
                accessoryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the static field, so it is null until the first onCreate and afterwards refers to
     * the newest activity's tabs.
     */
    public static EditorTabs getEditor() {
        return editorTabs;
    }

    /**
     * While restorePending is true, a view, edit or send intent is parked in pendingIntent and
     * replaces any earlier one. Intents with any other action are ignored here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isViewOrEditIntent(intent)) {
            if (restorePending) {
                pendingIntent = intent;
            } else {
                openFileTab(new FileTab(this, intent));
            }
        } else if (isSendTextIntent(intent)) {
            if (restorePending) {
                pendingIntent = intent;
            } else {
                insertSharedText(intent);
            }
        }
    }

    /**
     * The active tab is reused only when it is an untitled, empty buffer. A file-backed or
     * non-empty tab causes a new blank tab to open first. The text is appended at the end of the
     * buffer, not at the cursor. Example: sharing "2+2" while a saved file is active opens a new
     * tab containing "2+2".
     */
    public final void insertSharedText(Intent intent) {
        if (intent != null) {
            FileTab file = editorTabs.getActiveFile();
            Editor activeEditor = editorTabs.getActiveEditor();
            if (file == null || activeEditor == null || file.hasEntry() || !TextUtils.isEmpty(activeEditor.getText())) {
                openFileTab(new FileTab(this));
                activeEditor = editorTabs.getActiveEditor();
            }

            if (activeEditor != null && activeEditor.getText() != null) {
                activeEditor.getText().append(intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    /**
     * The tab is opened first, then recorded in recent files, and only then is ZenvaViaFormatTask
     * started.
     */
    public final void openFileTab(FileTab file) {
        editorTabs.openFile(file);
        saveRecentFile(file);
        AppUtils.executeTask(new ZenvaViaFormatTask(this, this), new Void[0]);
    }

    /**
     * Keeps one row per path in recent_files. An unseen path is inserted with the open time in
     * seconds, and a known path only has its time updated. Tabs without an entry, or with an empty
     * key, are not recorded.
     */
    public final void saveRecentFile(FileTab file) {
        if (file.hasEntry()) {
            String path = file.getKey();
            if (!TextUtils.isEmpty(path)) {
                Cursor cursor;
                try {
                    // sqlEscapeString quotes the path and doubles any single quote, so the path
                    // a'b becomes 'a''b' inside the selection.
                    cursor = historyDb.dbHelper.getReadableDatabase()
                            .query("recent_files", new String[]{"_id"}, "path=" + DatabaseUtils.sqlEscapeString(path),
                                    null, null, null, null);
                } catch (Throwable e) {
                    // A failed query leaves cursor null, which skips both the insert and the
                    // update without logging anything.
                    cursor = null;
                }
                if (cursor != null) {
                    try {
                        // The stored time is in whole seconds: 5250 ms since the epoch would be
                        // stored as 5. If the table ever holds duplicate paths, only the first
                        // matching row is updated.
                        if (cursor.getCount() == 0) {
                            ContentValues values = new ContentValues();
                            values.put("path", path);
                            values.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                            historyDb.dbHelper.getWritableDatabase().insert("recent_files", "_id", values);
                        } else {
                            cursor.moveToFirst();
                            long id = cursor.getLong(0);
                            ContentValues values = new ContentValues();
                            values.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                            historyDb.dbHelper.getWritableDatabase().update("recent_files", values, "_id=" + id, null);
                        }
                    } catch (Throwable e) {
                        DebugLog.logException(e);
                    } finally {
                        // The cursor is closed in finally, so it is released even when the insert
                        // or update throws.
                        cursor.close();
                    }
                }
            }
            AppUtils.fileTypeOf(file.getTitle());
            ApplicationHelper.requireApplication(this);
            if (file.entry != null) {
                file.entry.getScheme();
                ApplicationHelper.requireApplication(this);
            }
        }
    }

    /**
     * Clearing the field first turns closeActionMode into a no-op here, so the mode that is
     * already ending is not finished a second time. The accessory view is then refreshed.
     */
    @Override
    public final void onSupportActionModeFinished(android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        this.actionMode = null;
        closeActionMode();
        updateAccessoryView();
    }

    /**
     * Stores the mode so that closeActionMode, the back key and updateAccessoryView can see it.
     */
    @Override
    public final void onSupportActionModeStarted(android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        this.actionMode = mode;
        updateAccessoryView();
    }

    /**
     * Does nothing when no action mode is active. onConfigurationChanged and
     * onSupportActionModeFinished both call it.
     */
    public final void closeActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Shows the tab's title and display path in the toolbar. Does nothing for a null tab or when
     * getSupportActionBar() returns null.
     */
    @Override
    public final void onResult(FileTab file) {
        if (getSupportActionBar() != null && file != null) {
            if (!EditorTabs.isTabBarVisible()) {
                Editor fileEditor = EditorTabs.getEditorAt(EditorTabs.indexOfFile(file));
                if (fileEditor != null && fileEditor.getCommandStack().isModified()) {
                    Integer.valueOf(1);
                }
            }
            getSupportActionBar().setTitle(file.getTitle());
            getSupportActionBar().setSubtitle(file.getDisplayPath());
        }
    }

    /**
     * Pops the top back-stack entry first, then hands the picked expression to the static
     * CalculatorFragment.insertText.
     */
    @Override
    public final void onHistoryPicked(String expression) {
        getSupportFragmentManager().popBackStack();
        CalculatorFragment.insertText(expression);
    }

    /**
     * Forces queued fragment transactions to run immediately instead of on a later main-thread
     * pass.
     */
    @Override
    public final void onHistoryReset() {
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Closes the progress dialog, tidies SymbolTable.cache, then shows the output in
     * ScrollTextView. A cancelled run replaces the whole output with a fixed message. Both steps
     * that can throw are wrapped, so a failure there never stops the output from being shown.
     */
    public final void showOutput(String output, String title) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
        try {
            // Outside nonLinearMode, the cache is emptied and only fitm is put back from
            // fitmValue. In nonLinearMode the cache is kept, fitm is copied in whichever direction
            // has a value, and the sort3 entry is dropped.
            if (!AppState2.nonLinearMode) {
                SymbolTable.cache.clear();
                if (SymbolTable.fitmValue != null) {
                    SymbolTable.cache.put("fitm", SymbolTable.fitmValue);
                }
            } else {
                if (SymbolTable.fitmValue != null) {
                    SymbolTable.cache.put("fitm", SymbolTable.fitmValue);
                } else {
                    SymbolTable.fitmValue = SymbolTable.cache.get("fitm");
                }
                SymbolTable.cache.remove("sort3");
            }
        } catch (Exception e) {
        }
        // The flag is reset here so that the next run is not also reported as cancelled.
        if (Interpreter2.cancelled) {
            Interpreter2.cancelled = false;
            output = "Canceled by user";
        }
        // Only the first " ->  " matters, and the cut starts after it. In "a ->  5" the marker
        // starts at 1, so the output becomes "5".
        int indexOf = output.indexOf(" ->  ");
        if (indexOf != -1) {
            indexOf += 5;
            try {
                output = output.substring(indexOf);
            } catch (Exception e) {
            }
        }
        // The title and the converted body are passed through static fields of ScrollTextView, not
        // intent extras, and are set before that activity starts.
        ScrollTextView.title = title;
        ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(output);
        startActivity(new Intent(this, ScrollTextView.class));
    }

    /**
     * Null or empty text is skipped. Each call inserts through the content resolver at
     * HistoryProviderMobileMathsLite.CONTENT_URI, not through the local database helper, and the
     * result column always gets the literal "result".
     */
    public final void saveHistory(String expression) {
        if (expression != null && expression.length() > 0) {
            ContentResolver contentResolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put("expression", expression);
            values.put("result", "result");
            contentResolver.insert(HistoryProviderMobileMathsLite.CONTENT_URI, values);
            Marker3 listener = calcFragment.historyListener;
        }
    }

    // Remembers names that are not built-in functions
    final String insertLiq2Cv(String name) {
        // The name must be non-empty, because charAt(0) runs once the equality checks pass.
        // Example: "x" is stored, while "sin", "pi" and "X" (uppercase first letter) are not. The
        // name is returned unchanged in every case.
        if (!name.equals("*") && !name.equals("/")
                && !name.equals("^")
                && !name.equals("sin")
                && !name.equals("cos")
                && !name.equals("tan")
                && !name.equals("asin")
                && !name.equals("acos")
                && !name.equals("atan")
                && !name.equals("sinh")
                && !name.equals("cosh")
                && !name.equals("pi")
                && !name.equals("log")
                && !name.equals("log10")
                && !name.equals("exp")
                && !name.equals("sqrt")
                && !name.equals("e")
                && !name.equals("tanh")
                && name.charAt(0) >= 'a'
                && name.charAt(0) <= 'z') {
            functionNames[functionCount] = name;
            functionCount++;
        }
        return name;
    }

    /**
     * When resumeSessionsyseq is on, modified tabs are written to cache files and listed in
     * preferences for the next onCreate. saveHistory then stores the active editor's text
     * regardless of that setting, and only then does the activity finish. The theme restart in
     * onActivityResult also goes through here.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void finish() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("resumeSessionsyseq", false)) {
            String cacheDir = null;
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                List fragments = fragmentManager.getFragments();
                List dialogs = new ArrayList<>();
                if (fragments != null) {
                    // Picker dialogs are collected first and dismissed in a second loop, so no
                    // dismissal happens while the fragment list is being walked.
                    for (android.support.v4.app.Fragment fragment : (List<android.support.v4.app.Fragment>) fragments) {
                        if (fragment instanceof FilePickerFragment) {
                            dialogs.add((FilePickerFragment) fragment);
                        }
                    }
                }
                for (android.support.v4.app.DialogFragment dialog : (List<android.support.v4.app.DialogFragment>) dialogs) {
                    dialog.dismiss();
                }
            }
            JSONArray uriArray = new JSONArray();
            JSONArray cacheArray = new JSONArray();
            List fileSources = hassbac.editorTabs.getFileSources();
            Log.d("tavin Bbb", Integer.toString(fileSources.size()));
            List uris = new ArrayList<>();
            List caches = new ArrayList<>();
            new ArrayList<>();
            new ArrayList<>();
            new ArrayList<>();
            File file = null;
            try {
                // App-specific external storage is preferred and the internal files directory is
                // the fallback. If both fail, cacheDir stays null and no tab is cached.
                file = getExternalFilesDir(null);
                if (file == null) {
                    file = getFilesDir();
                }
            } catch (Throwable e) {
                DebugLog.logException(e);
            }
            if (file != null) {
                cacheDir = new StringBuilder(String.valueOf(file.getPath())).append(File.separator).toString();
            }
            // cacheIndex grows only after a successful write, so file names stay contiguous.
            // Example: tabs 0 and 2 are modified and tab 1 is not, so tab 0 becomes cachesyseq1
            // and tab 2 becomes cachesyseq2. If tab 0's write fails, tab 2 takes cachesyseq1.
            int cacheIndex = 1;
            for (int i = 0; i < fileSources.size(); i++) {
                FileTab fileTab = (FileTab) fileSources.get(i);
                Editor tabEditor = EditorTabs.getEditorAt(i);
                // Unmodified tabs are left out of the stored session entirely.
                if (tabEditor.getCommandStack().isModified() && cacheDir != null) {
                    String cachePath = new StringBuilder(String.valueOf(cacheDir)).append("cachesyseq").append(cacheIndex).toString();
                    if (DocumentSaver.writeBytesToFile(this, cachePath, tabEditor.getText(), fileTab.encoding, fileTab.data)) {
                        cacheIndex++;
                        // An untitled tab is stored as an empty string, which onCreate's session
                        // loop turns back into a tab without an entry.
                        uriArray.put(fileTab.hasEntry() ? fileTab.getKey() : "");
                        cacheArray.put(cachePath);
                        uris.add(fileTab.hasEntry() ? fileTab.getKey() : "");
                        caches.add(cachePath);
                    }
                }
            }
            // commit writes synchronously, so the session is on disk before the activity goes
            // away. The two arrays are written only when at least one tab was cached.
            if (!uris.isEmpty() && !caches.isEmpty()) {
                prefs.edit().putString("lastSessionsyseq", uriArray.toString()).commit();
                prefs.edit().putString("parmssyseqch", cacheArray.toString()).commit();
            }
        }
        // Runs whether or not resume is on. getActiveEditor must not return null at this point.
        saveHistory(hassbac.editorTabs.getActiveEditor().getText().toString());
        super.finish();
    }

    /**
     * Forwards the pressed keypad view to the fragment. calcFragment must already have been set by
     * setupFragment.
     */
    public void keypadClicked(View view) {
        calcFragment.onButtonClick(view);
    }

    /**
     * Request codes: 2 carries setting-change flags, 4 is the result of the picker started by
     * openFile, 5 supplies a path for a new picker, and 6 carries folder, name and tab index for
     * saving.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null) {
                // Each flag is checked on its own, so one result can apply several changes. The
                // new values are re-read from preferences rather than carried in the intent.
                if (data.getBooleanExtra("lineNumbersChanged", false)) {
                    hassbac.editorTabs.setGutterVisible(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("lineNumbers", false));
                }
                boolean styleChanged = data.getBooleanExtra("editorStyleChanged", false);
                // If both lineWrapChanged and editorStyleChanged are set, only the wrap branch
                // runs and invalidateEditors is skipped.
                if (data.getBooleanExtra("lineWrapChanged", false)) {
                    boolean lineWrap = PreferenceManager.getDefaultSharedPreferences(hassbac.editorTabs.getContext())
                            .getBoolean("lineWrap", false);
                    int childCount = EditorTabs.editorContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ((Editor) EditorTabs.editorContainer.getChildAt(i)).setLineWrap(lineWrap, true);
                    }
                } else if (styleChanged) {
                    EditorTabs.invalidateEditors();
                }
                // With autosave on, each tab already in scheduledSaves has its old runnable
                // removed and a new one posted after autoSaveInterval. Tabs not in that map are
                // not scheduled here. With autosave off, every pending runnable is removed and the
                // map is cleared.
                if (data.getBooleanExtra("autoSaveChanged", false)) {
                    EditorTabs tabs = hassbac.editorTabs;
                    EditorTabs.loadPreferences(tabs.getContext());
                    if (EditorTabs.autoSave) {
                        for (Map.Entry entry : (Set<Map.Entry>) EditorTabs.scheduledSaves.entrySet()) {
                            FileTab key = (FileTab) entry.getKey();
                            AutoSaveRunnable value = (AutoSaveRunnable) entry.getValue();
                            if (value != null) {
                                tabs.removeCallbacks(value);
                            }
                            AutoSaveRunnable autoSave = new AutoSaveRunnable(tabs, key);
                            tabs.postDelayed(autoSave, EditorTabs.autoSaveInterval);
                            EditorTabs.scheduledSaves.put(key, autoSave);
                        }
                    } else {
                        for (AutoSaveRunnable autoSave : (Collection<AutoSaveRunnable>) EditorTabs.scheduledSaves.values()) {
                            if (autoSave != null) {
                                tabs.removeCallbacks(autoSave);
                            }
                        }
                        EditorTabs.scheduledSaves.clear();
                    }
                }
                if (data.getBooleanExtra("imeBehaviorChanged", false)) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    hassbac.editorTabs.setImeBehavior(prefs.getString("imeBehavior2",
                            PreferenceHelper.getSuggestionState(prefs)));
                }
                if (data.getBooleanExtra("autoCapChanged", false)) {
                    hassbac.editorTabs.setAutoCap(PreferenceManager.getDefaultSharedPreferences(this)
                            .getBoolean("autoCap2", false));
                }
                if (data.getBooleanExtra("accessoryViewChanged", false)) {
                    updateAccessoryView();
                }
            }
            // Runs for every request code 2 result, whatever the result code. In any theme other
            // than THEME_LIGHT, the activity restarts only when no tab has a file or text.
            // Otherwise a dialog with R.string.apply_theme is shown and nothing restarts. Example:
            // a single untitled, empty tab leads to a restart.
            if (!"THEME_LIGHT".equals(ThemeUtils.getThemeName(this))) {
                int size = EditorTabs.fileSources.size();
                boolean hasContent = false;
                // The loop stops at the first tab that has an entry or non-empty text.
                for (int i = 0; i < size; i++) {
                    if (((FileTab) EditorTabs.fileSources.get(i)).hasEntry()) {
                        hasContent = true;
                        break;
                    }
                    Editor tabEditor = EditorTabs.getEditorAt(i);
                    if (tabEditor != null && tabEditor.getText() != null && tabEditor.getText().length() > 0) {
                        hasContent = true;
                        break;
                    }
                }
                if (hasContent) {
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_title, null);
                    ((TextView) view.findViewById(R.id.name)).setText("them");
                    new AlertDialog.Builder(this).setCustomTitle(view).setMessage(getString(R.string.apply_theme))
                            .setPositiveButton(R.string.ok, null).create().show();
                    return;
                }
                if (getApplication() instanceof MySuperApp && ((MySuperApp) getApplication()).getHelper() != null) {
                    getApplication();
                    getResources().getConfiguration();
                }
                // finish() runs first, which also writes the session when resume is on, and the zero
                // transitions hide the switch.
                finish();
                // NEW_TASK together with CLEAR_TOP starts this same class again once finish has
                // run.
                Intent restartIntent = new Intent();
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                restartIntent.setClass(this, getClass());
                startActivity(restartIntent);
                overridePendingTransition(0, 0);
                return;
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK && data != null) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    FileEntry node = FileLocator.resolve(this, path);
                    FileTab file = new FileTab(this, node);
                    hassbac.editorTabs.openFile(file);
                    saveRecentFile(file);
                }
            }
        } else if (requestCode == 5) {
            if (data != null && resultCode == RESULT_OK) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    openFile(path);
                }
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            String folder = data.getStringExtra("folder");
            String name = data.getStringExtra("name");
            Editor targetEditor;
            FileTab targetFile;
            try {
                int index = Integer.parseInt(data.getStringExtra("index"));
                targetFile = EditorTabs.getFileAt(index);
                targetEditor = EditorTabs.getEditorAt(index);
            } catch (Exception e) {
                targetFile = hassbac.editorTabs.getActiveFile();
                targetEditor = hassbac.editorTabs.getActiveEditor();
            }
            if (!TextUtils.isEmpty(folder) && !TextUtils.isEmpty(name) && targetFile != null && targetEditor != null) {
                if (getApplication() instanceof MySuperApp && ((MySuperApp) getApplication()).getHelper() != null) {
                    getApplication();
                    new ExternalSaveTask(this);
                }
                // The save runs on LowPriorityExecutor with the tab and its current text. The file
                // type is derived from the tab title.
                new SaveFileTask(this, this, folder, name, AppUtils.fileTypeOf(targetFile.getTitle()), targetEditor)
                        .executeOnExecutor(LowPriorityExecutor.instance, targetFile, targetEditor.getText());
            }
        }
    }

    /**
     * Left empty on purpose: back-key handling lives in onKeyDown, so a back press that reaches
     * this method does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Any open action mode ends on every configuration change.
        closeActionMode();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getApplication() instanceof MySuperApp && ((MySuperApp) getApplication()).getHelper() != null) {
            getApplication();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The resource decides whether labels may appear. Every icon is tinted with colors.color
        // using SRC_ATOP.
        TextColorHolder holder = colors;
        int showAsAction;
        if (holder.activity.getResources().getBoolean(R.bool.allowActionItemText)) {
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT;
        } else {
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
        }
        // Four items are added in this order: undo, redo, clear and more. The first three get
        // click listeners, while more gets an EditorToolsMenu as its action provider instead.
        MenuItem undoItem = menu.add(R.string.undo);
        Drawable undoIcon = android.support.v4.content.ContextCompat.getDrawable(holder.activity, R.drawable.l_undo);
        undoIcon.setColorFilter(holder.color, PorterDuff.Mode.SRC_ATOP);
        undoItem.setIcon(undoIcon);
        undoItem.setOnMenuItemClickListener(new UndoClickListener(holder.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(undoItem, showAsAction);
        MenuItem redoItem = menu.add(R.string.redo);
        Drawable redoIcon = android.support.v4.content.ContextCompat.getDrawable(holder.activity, R.drawable.l_redo);
        redoIcon.setColorFilter(holder.color, PorterDuff.Mode.SRC_ATOP);
        redoItem.setIcon(redoIcon);
        redoItem.setOnMenuItemClickListener(new RedoClickListener(holder.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(redoItem, showAsAction);
        MenuItem clearItem = menu.add(R.string.clear);
        Drawable clearIcon = android.support.v4.content.ContextCompat.getDrawable(holder.activity, R.drawable.delete2);
        clearIcon.setColorFilter(holder.color, PorterDuff.Mode.SRC_ATOP);
        clearItem.setIcon(clearIcon);
        clearItem.setOnMenuItemClickListener(new ClearTextMenuListener(holder.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(clearItem, showAsAction);
        MenuItem moreItem = menu.add(R.string.more);
        EditorToolsMenu moreProvider = new EditorToolsMenu(holder.activity);
        Drawable moreIcon = android.support.v4.content.ContextCompat.getDrawable(holder.activity, new EditorToolsMenu(holder.activity).iconRes);
        moreIcon.setColorFilter(holder.color, PorterDuff.Mode.SRC_ATOP);
        moreItem.setIcon(moreIcon);
        android.support.v4.view.MenuItemCompat.setActionProvider(moreItem, moreProvider);
        android.support.v4.view.MenuItemCompat.setShowAsAction(moreItem, showAsAction);
        // Returning true lets the menu be shown. onPrepareOptionsMenu leaves it unchanged
        // afterwards.
        return true;
    }

    @Override
    public void onDestroy() {
        // The helper is closed before super.onDestroy. historyDb shares it, so both are finished
        // after this.
        if (helper != null) {
            helper.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Without both a drawer and a navigation view, the menu key falls through to the default
        // handling at the end.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (drawerLayout != null && navigationView != null) {
                drawerLayout.openDrawer(Gravity.LEFT);
                return handled;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The order is: an active action mode gets the key first, then an
            // open drawer swallows it, then the optional undo runs, and only then the exit
            // handler.
            if (actionMode != null) {
                return super.onKeyDown(keyCode, event);
            }
            if (drawerLayout != null && navigationView != null && drawerLayout.isDrawerOpen(navigationView)) {
                return handled;
            }
            Editor activeEditor = hassbac.editorTabs.getActiveEditor();
            // backKeyUndo2 defaults to false. When it is on and there is something to undo, each
            // back press undoes one step instead of leaving.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("backKeyUndo2", false)
                    && activeEditor != null && activeEditor.getCommandStack().canUndo()) {
                activeEditor.getCommandStack().undo();
                lastBackTime = -1L;
                return handled;
            }
            EditorTabs tabs = hassbac.editorTabs;
            new ExitConfirmCallback(this);
            ResultListener exitHandler = new BackPressCallback(this);
            List modifiedTabs = new ArrayList<>();
            Editor currentEditor = tabs.getActiveEditor();
            if (currentEditor != null && currentEditor.getCommandStack().isModified()) {
                modifiedTabs.add(Integer.valueOf(EditorTabs.activeIndex));
            }
            for (int i = EditorTabs.fileSources.size() - 1; i >= 0; i--) {
                if (i != EditorTabs.activeIndex) {
                    Editor tabEditor = EditorTabs.getEditorAt(i);
                    if (tabEditor != null && tabEditor.getCommandStack().isModified()) {
                        modifiedTabs.add(Integer.valueOf(i));
                    }
                }
            }
            // The back key is always reported as handled here. BackPressCallback.onResult(true)
            // decides what exiting does.
            exitHandler.onResult(true);
            return handled;
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        // With the Ctrl meta bits masked out, "no modifiers" below means Ctrl alone or nothing
        // else. F is search, S the file picker, W closes the tab, Y redoes and Z undoes.
        int metaState = event.getMetaState() & ~KeyEvent.META_CTRL_MASK;
        if (KeyEvent.metaStateHasNoModifiers(metaState)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_F: {
                    onSearchRequested();
                    return true;
                }
                case KeyEvent.KEYCODE_S:
                    openFile(null);
                    return true;
                case KeyEvent.KEYCODE_W: {
                    Editor activeEditor = hassbac.editorTabs.getActiveEditor();
                    FileTab activeFile = hassbac.editorTabs.getActiveFile();
                    if (activeEditor != null && activeFile != null) {
                        EditorTabs tabs = hassbac.editorTabs;
                        // Closing needs a valid active index. A lone tab is not removed; it is
                        // replaced at index 0 by a fresh untitled tab that uses defaultEncoding
                        // unless that value is autoDetect.
                        if (EditorTabs.activeIndex >= 0) {
                            tabs.saveCursorPosition();
                            int size = EditorTabs.fileSources.size();
                            if (size == 1) {
                                FileTab newFile = new FileTab(tabs.getContext());
                                String encoding = PreferenceManager.getDefaultSharedPreferences(tabs.getContext())
                                        .getString("defaultEncoding", "autoDetect");
                                if (!"autoDetect".equals(encoding)) {
                                    newFile.encoding = encoding;
                                }
                                tabs.replaceTab(0, newFile, new CodeEditorText(instance));
                            } else if (size >= 2) {
                                // With two or more tabs, the editor's undo listener is detached
                                // and any scheduled autosave is cancelled before removal. This way
                                // no callback runs for a tab that is gone.
                                Editor closingEditor = EditorTabs.getEditorAt(EditorTabs.activeIndex);
                                if (closingEditor != null) {
                                    closingEditor.setCommandStackListener(null);
                                }
                                FileTab closingFile = EditorTabs.getFileAt(EditorTabs.activeIndex);
                                if (closingFile != null && EditorTabs.scheduledSaves.containsKey(closingFile)) {
                                    AutoSaveRunnable autoSave = (AutoSaveRunnable) EditorTabs.scheduledSaves.get(closingFile);
                                    if (autoSave != null) {
                                        tabs.removeCallbacks(autoSave);
                                        EditorTabs.scheduledSaves.remove(closingFile);
                                    }
                                }
                                // The view, the tab and the source are removed at the same index,
                                // so the three lists stay aligned. Example: with 3 tabs and index
                                // 2 active, 2 tabs remain and tab 0 becomes active.
                                EditorTabs.editorContainer.removeViewAt(EditorTabs.activeIndex);
                                EditorTabs.tabBar.removeTab(EditorTabs.activeIndex);
                                EditorTabs.fileSources.remove(EditorTabs.activeIndex);
                                // Outside the tablet layout, the tab bar and its shadow are hidden
                                // once at most one tab is left.
                                if (EditorTabs.tabBar.getTabCount() <= 1 && !AppUtils.isTabletLayout(tabs.getResources().getConfiguration())) {
                                    EditorTabs.tabBar.setVisibility(View.GONE);
                                    View tabShadow = EditorTabs.tabDivider;
                                    tabs.getContext();
                                    tabShadow.setVisibility(View.GONE);
                                }
                                // Focus always moves to the first tab, not to a neighbour of the
                                // closed one.
                                tabs.setActiveEditor(0);
                            }
                        }
                        if (activeFile.hasEntry()) {
                            activeFile.getTitle();
                            ApplicationHelper.requireApplication(this);
                        }
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_Y: {
                    Editor activeEditor = hassbac.editorTabs.getActiveEditor();
                    // Needs an editable editor with something to redo. The shortcut is consumed
                    // either way, so the key never falls through to the default handling.
                    if (activeEditor != null && activeEditor.content.editable && activeEditor.getCommandStack().canRedo()) {
                        activeEditor.getCommandStack().redo();
                        return true;
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_Z: {
                    Editor activeEditor = hassbac.editorTabs.getActiveEditor();
                    // Same rule as Ctrl+Y, but it undoes instead of redoing.
                    if (activeEditor != null && activeEditor.content.editable && activeEditor.getCommandStack().canUndo()) {
                        activeEditor.getCommandStack().undo();
                        return true;
                    }
                    return true;
                }
                default:
                    break;
            }
        } else if (KeyEvent.metaStateHasModifiers(metaState, KeyEvent.META_SHIFT_ON) && keyCode == KeyEvent.KEYCODE_Z) {
            // This is Ctrl+Shift+Z. It redoes under the same
            // rules as Ctrl+Y.
            Editor activeEditor = hassbac.editorTabs.getActiveEditor();
            if (activeEditor != null && activeEditor.content.editable && activeEditor.getCommandStack().canRedo()) {
                activeEditor.getCommandStack().redo();
                return true;
            }
            return true;
        }
        return super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is passed to the drawer toggle and reported as handled. The menu items act
        // through their own click listeners.
        drawerToggle.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Stores each file-backed tab's selection end in the database, using a fresh helper that is
     * closed in finally. Example: a cursor at offset 42 stores 42 for that tab. Untitled tabs are
     * skipped, and a helper that fails to build skips everything.
     */
    @Override
    public void onPause() {
        if (hassbac.editorTabs != null) {
            EditCalcDatabaseHelper databaseHelper;
            try {
                databaseHelper = new EditCalcDatabaseHelper(hassbac.editorTabs.getContext());
            } catch (Throwable e) {
                databaseHelper = null;
            }
            if (databaseHelper != null) {
                try {
                    SelectOffsetStore selectionCache = new SelectOffsetStore(databaseHelper);
                    for (int i = 0; i < EditorTabs.fileSources.size(); i++) {
                        FileTab f = (FileTab) EditorTabs.fileSources.get(i);
                        if (f.hasEntry()) {
                            selectionCache.setOffset(f, Selection.getSelectionEnd(EditorTabs.getEditorAt(i).getText()));
                        }
                    }
                } catch (Throwable e) {
                    DebugLog.logException(e);
                } finally {
                    databaseHelper.close();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without changes, so the menu built in onCreateOptionsMenu is shown as it
        // is.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getApplication() instanceof MySuperApp && ((MySuperApp) getApplication()).getHelper() != null) {
            getApplication();
        }
    }

    /**
     * Mirrors finish's caching but runs without checking resumeSessionsyseq, and also records
     * selection offsets and the tab index. Cache names start again at cachesyseq1, so they
     * overwrite files written by an earlier save or by finish.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        String cacheDir = null;
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List fragments = fragmentManager.getFragments();
            List dialogs = new ArrayList<>();
            if (fragments != null) {
                for (android.support.v4.app.Fragment fragment : (List<android.support.v4.app.Fragment>) fragments) {
                    if (fragment instanceof FilePickerFragment) {
                        dialogs.add((FilePickerFragment) fragment);
                    }
                }
            }
            for (android.support.v4.app.DialogFragment dialog : (List<android.support.v4.app.DialogFragment>) dialogs) {
                dialog.dismiss();
            }
        }
        List fileSources = hassbac.editorTabs.getFileSources();
        Log.d("tavin Bbb", Integer.toString(fileSources.size()));
        List uris = new ArrayList<>();
        List caches = new ArrayList<>();
        List selectionStarts = new ArrayList<>();
        List selectionEnds = new ArrayList<>();
        List editorIndexes = new ArrayList<>();
        File file = null;
        try {
            file = getExternalFilesDir(null);
            if (file == null) {
                file = getFilesDir();
            }
        } catch (Throwable e) {
            DebugLog.logException(e);
        }
        if (file != null) {
            cacheDir = new StringBuilder(String.valueOf(file.getPath())).append(File.separator).toString();
        }
        int cacheIndex = 1;
        for (int i = 0; i < fileSources.size(); i++) {
            FileTab fileTab = (FileTab) fileSources.get(i);
            Editor tabEditor = EditorTabs.getEditorAt(i);
            // Only modified tabs are cached, exactly as in finish. A failed write leaves that tab
            // out of all five arrays.
            if (tabEditor.getCommandStack().isModified() && cacheDir != null) {
                String cachePath = new StringBuilder(String.valueOf(cacheDir)).append("cachesyseq").append(cacheIndex).toString();
                if (DocumentSaver.writeBytesToFile(this, cachePath, tabEditor.getText(), fileTab.encoding, fileTab.data)) {
                    cacheIndex++;
                    uris.add(fileTab.hasEntry() ? fileTab.getKey() : "");
                    caches.add(cachePath);
                    // Offsets are stored as decimal strings, so a selection from 3 to 7 becomes
                    // "3" and "7". onCreate hands them to RestoreFilesTask as they are.
                    selectionStarts.add(Integer.toString(Selection.getSelectionStart(tabEditor.getText())));
                    selectionEnds.add(Integer.toString(Selection.getSelectionEnd(tabEditor.getText())));
                    editorIndexes.add(Integer.toString(i));
                }
            }
        }
        // When nothing was cached, the five keys stay absent and onCreate skips the bundle path.
        // The bundle is still not null, so the run count is not raised either.
        if (!uris.isEmpty() && !caches.isEmpty()) {
            bundle.putStringArray(STATE_PARAM_URIS, (String[]) uris.toArray(new String[uris.size()]));
            bundle.putStringArray(STATE_PARAM_CACHES, (String[]) caches.toArray(new String[caches.size()]));
            bundle.putStringArray(STATE_PARAM_SELECT_START, (String[]) selectionStarts.toArray(new String[selectionStarts.size()]));
            bundle.putStringArray(STATE_PARAM_SELECT_END, (String[]) selectionEnds.toArray(new String[selectionEnds.size()]));
            bundle.putStringArray(STATE_PARAM_EDITOR_INDEX, (String[]) editorIndexes.toArray(new String[editorIndexes.size()]));
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean onSearchRequested() {
        // Shows the search dialog only when an active editor with text exists, and returns whether
        // it did. Ctrl+F reaches here through onKeyShortcut.
        Editor activeEditor = editorTabs.getActiveEditor();
        boolean shown;
        if (activeEditor != null && activeEditor.getText() != null) {
            if (searchDialog == null) {
                searchDialog = new SearchReplaceDialog(this);
            }
            searchDialog.show();
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }

    /**
     * Starts the picker activity with the given path, which is null when called from Ctrl+S. Its
     * result arrives in onActivityResult under request code 4.
     */
    private void openFile(String path) {
        Intent fileOpenIntent = new Intent(this, com.quanero.opac.class);
        fileOpenIntent.putExtra("path", path);
        startActivityForResult(fileOpenIntent, 4);
    }

    /**
     * Every insert method follows this sequence. It loads the editor text into calculator.text,
     * sets accepted, reads the cursor and chooses calculator.insertion; only a non-empty insertion
     * is logged and moves the cursor. The editor text is then re-read into result, and applyEdit
     * returns the cursor that logCursor records. Here the quote goes through insertSymbolToken,
     * which may return an empty string to refuse it.
     */
    public static void insertQuote() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "\"";
        calculator.insertion = LiqCvClickListener.insertSymbolToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Digits pass through insertDigitToken, which returns the text to insert or an empty string. A
     * refused digit skips logEdit and setCursor, but applyEdit still runs.
     */
    public static void insertDigit1() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "1";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Same sequence as insertDigit1, with the digit 2 checked by insertDigitToken.
     */
    public static void insertDigit2() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "2";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Same sequence as insertDigit1, with the digit 3.
     */
    public static void insertDigit3() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "3";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Reads the cursor before the text, the reverse of most methods here. Both values come
     * straight from the editor, so the order matters only if the editor changes between the two
     * reads.
     */
    public static void insertDigit4() {
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.insertion = "4";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Same read order as insertDigit4, with the digit 5 checked by insertDigitToken.
     */
    public static void insertDigit5() {
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.insertion = "5";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Same sequence as insertDigit1, with the digit 6.
     */
    public static void insertDigit6() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "6";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Same sequence as insertDigit1, with the digit 7.
     */
    public static void insertDigit7() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "7";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Same sequence as insertDigit1, with the digit 8.
     */
    public static void insertDigit8() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "8";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertDigit9() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();

        // The cursor value is logged before the digit is chosen. The rest matches the other digit
        // methods.
        Log.d("etNum.cursor", Integer.toString(calculator.cursor));

        calculator.insertion = "9";
        calculator.insertion = LiqCvClickListener.insertDigitToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * The point is decided here from the surrounding characters rather than by a helper. A refused
     * point leaves insertion empty.
     */
    public static void insertDecimalPoint() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = ".";
        String mText = calculator.text;
        int eCursor = calculator.cursor;
        String insert = "";
        String before = LiqCvClickListener.textBefore(mText, eCursor);
        char previousChar = LiqCvClickListener.charBefore(mText, eCursor);
        // Only one decimal point per number
        if (!before.contains(",") && !before.contains(".") && !before.contains("E")) {
            // Applies only when the text from textBefore has no ',', '.' or 'E'. After a digit or
            // one of x z i j y a b c d m p, a bare "." is inserted. After -, +, *, /, ( or ^, or
            // at the start, currentWord() followed by "." is inserted. After anything else, such
            // as ')', nothing is inserted. Example: "7" gives "7.".
            if (previousChar != '-' && previousChar != '+' && previousChar != '*' && previousChar != '/'
                    && previousChar != '(' && previousChar != '^' && eCursor != 0) {
                if (previousChar == '1' || previousChar == '2' || previousChar == '3' || previousChar == '4'
                        || previousChar == '5' || previousChar == '6' || previousChar == '7' || previousChar == '8'
                        || previousChar == '9' || previousChar == '0' || previousChar == 'x' || previousChar == 'z'
                        || previousChar == 'i' || previousChar == 'j' || previousChar == 'y' || previousChar == 'a'
                        || previousChar == 'b' || previousChar == 'c' || previousChar == 'd' || previousChar == 'm'
                        || previousChar == 'p') {
                    insert = ".";
                }
            } else {
                insert = new StringBuilder(String.valueOf(calculator.currentWord())).append(".").toString();
            }
        } else {
            insert = "";
        }
        calculator.insertion = insert;

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertOpenParen() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "(";
        String mText = calculator.text;
        int eCursor = calculator.cursor;
        char previousChar = LiqCvClickListener.charBefore(mText, eCursor);

        // Only brackets before the cursor are counted, so parentheses after it do not affect the
        // choice.
        int numOpenParens = 0;
        for (int c = 0; c < eCursor; c++) {
            if (mText.charAt(c) == '(') {
                numOpenParens++;
            }
        }

        int numCloseParens = 0;
        for (int c = 0; c < eCursor; c++) {
            if (mText.charAt(c) == ')') {
                numCloseParens++;
            }
        }

        String insert;
        // Balanced case. After ')' the insertion is prefixText() plus "(". After =, -, +, *, /, ^
        // or at the start it is a plain "(". After a letter, "(" is inserted only when tokenAt
        // returns one of the 36 listed names. After anything else, nothing is inserted. Example:
        // "3+" gives "3+(".
        if (numOpenParens - numCloseParens == 0) {
            if (previousChar == ')') {
                insert = new StringBuilder(String.valueOf(calculator.prefixText())).append("(").toString();
            } else if (previousChar != '=' && previousChar != '-' && previousChar != '+' && previousChar != '*'
                    && previousChar != '/' && previousChar != '^' && eCursor != 0) {
                if (previousChar >= 'a' && previousChar <= 'z') {
                    if (eCursor <= 0) {
                        insert = "";
                    } else {
                        // A parenthesis after a letter only follows a known function name
                        String word = LiqCvClickListener.tokenAt(mText, eCursor - 1);
                        String[] functions = {"sqrt", "log", "log10", "sinh", "cosh", "tanh", "sin", "cos", "tan", "diff",
                                "asin", "acos", "atan", "solve", "exp", "factorial", "abs", "polyval", "polyfit",
                                "fit", "gcd", "divide", "plot", "polar", "roots", "rat", "eig", "det", "inv",
                                "linsolve", "sum", "mean", "interp1", "quad", "subs", "syms"};
                        insert = "";
                        // The loop covers all 36 names and stops at the first match.
                        for (int c = 0; c < 36; c++) {
                            if (word.equals(functions[c])) {
                                insert = "(";
                                break;
                            }
                        }
                    }
                } else {
                    insert = "";
                }
            } else {
                insert = "(";
            }
        } else {
            // Any non-zero difference lands here, including more ')' than '('. After an operator
            // or '(', another "(" opens. After a digit, ')', space, '!', '%' or one of x y z i j a
            // b c d m p, a ")" closes. Otherwise nothing is inserted. Example: "sin(2" gives
            // "sin(2)".
            insert = previousChar != '-' && previousChar != '+' && previousChar != '*' && previousChar != '/'
                    && previousChar != '(' && previousChar != '^'
                    ? previousChar != '1' && previousChar != '2' && previousChar != '3' && previousChar != '4'
                    && previousChar != '5' && previousChar != '6' && previousChar != '7' && previousChar != '8'
                    && previousChar != '9' && previousChar != '0' && previousChar != ')' && previousChar != 'x'
                    && previousChar != 'y' && previousChar != 'z' && previousChar != 'i' && previousChar != 'j'
                    && previousChar != ' ' && previousChar != '!' && previousChar != '%' && previousChar != 'a'
                    && previousChar != 'b' && previousChar != 'c' && previousChar != 'd' && previousChar != 'm'
                    && previousChar != 'p' ? "" : ")" : "(";
        }
        calculator.insertion = insert;

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * The slash goes through calculator.insertOperatorToken, which returns the string to insert
     * and may return an empty one.
     */
    public static void insertDivideOp() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "/";
        calculator.insertion = calculator.insertOperatorToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertPlusOp() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        String insert = "+";
        calculator.insertion = "+";
        String mText = calculator.text;
        int startIndex = calculator.cursor;
        char previousChar = LiqCvClickListener.charBefore(mText, startIndex);
        char afterChar = LiqCvClickListener.charAfter(mText, startIndex);

        char twoCharsBefore = LiqCvClickListener.charTwoBefore(mText, startIndex);
        int selectionEnd = LiqCvClickListener.selectionEnd();
        // previousChar becomes the character at the index previousNonSpace returns, when that
        // index is not negative. Otherwise charBefore's value is kept.
        int previousIndex = LiqCvClickListener.previousNonSpace(startIndex, mText);
        if (previousIndex >= 0) {
            previousChar = mText.charAt(previousIndex);
        }
        // Three cases. With no +, -, * or / on either side, "+" is inserted only after a digit,
        // ')', ']', space, '!', 'π' or one of x y z i j a b c d m p. With an operator just after
        // the cursor, that operator is replaced; with one just before, that one is replaced.
        if (previousChar != '-' && previousChar != '+' && previousChar != '*' && previousChar != '/'
                && afterChar != '-' && afterChar != '+' && afterChar != '*' && afterChar != '/') {
            if (previousChar != '1' && previousChar != '2' && previousChar != '3' && previousChar != '4'
                    && previousChar != '5' && previousChar != '6'
                    && previousChar != '7' && previousChar != '8'
                    && previousChar != '9' && previousChar != '0'
                    && previousChar != ')' && previousChar != ']' && previousChar != ' '
                    && previousChar != '!' && previousChar != 'π'
                    && previousChar != 'x' && previousChar != 'y' && previousChar != 'z'
                    && previousChar != 'i' && previousChar != 'j'
                    && previousChar != 'a' && previousChar != 'b' && previousChar != 'c'
                    && previousChar != 'd' && previousChar != 'm'
                    && previousChar != 'p') {
                insert = "";
            }
        } else if (previousChar != '-' && previousChar != '+' && previousChar != '*' && previousChar != '/') {
            // An operator follows the cursor: replace it
            if (previousChar == '(' || previousChar == '^' || previousChar == '?') {
                insert = "";
            }
            // Drops the character right after the cursor and keeps the text up to selectionEnd().
            // "+" is withheld after '(', '^' or '?'. Example: "3*4" with the cursor after 3 and
            // selectionEnd() at the end becomes "3" plus "4", and the "+" then gives "3+4".
            calculator.text = mText.substring(0, startIndex) + mText.substring(startIndex + 1, selectionEnd);
            LiqCvClickListener.recordText(calculator.text);
            calculator.cursor = startIndex;
        } else {
            // An operator precedes the cursor: replace it
            if (twoCharsBefore == '(' || twoCharsBefore == '^' || twoCharsBefore == '?') {
                insert = "";
            }
            // Drops the character right before the cursor, which may differ from the non-space
            // previousChar when spaces lie in between. "+" is withheld when the character two back
            // is '(', '^' or '?'. Example: "3*" becomes "3+", while "(-" becomes "(" with nothing
            // inserted.
            calculator.text = mText.substring(0, startIndex - 1) + mText.substring(startIndex, selectionEnd);
            LiqCvClickListener.recordText(calculator.text);
            calculator.cursor = startIndex - 1;
        }
        calculator.insertion = insert;

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertMinusOp() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        String insert = "-";
        calculator.insertion = "-";
        String mText = calculator.text;
        int startIndex = calculator.cursor;
        char previousChar = LiqCvClickListener.charBefore(mText, startIndex);
        char afterChar = LiqCvClickListener.charAfter(mText, startIndex);

        char twoCharsBefore = LiqCvClickListener.charTwoBefore(mText, startIndex);
        int selectionEnd = LiqCvClickListener.selectionEnd();
        int previousIndex = LiqCvClickListener.previousNonSpace(startIndex, mText);
        if (previousIndex >= 0) {
            previousChar = mText.charAt(previousIndex);
        }
        // Unlike plus, the first case also accepts '(', '^', '?', ',', ';' and '[' before the
        // minus, so "sin(" gives "sin(-". After '=' or 'E' none of the branches change anything
        // and "-" is inserted as it is, so "2E" gives "2E-" and "x=" gives "x=-".
        if (previousChar != '-' && previousChar != '=' && previousChar != '+' && previousChar != '*' && previousChar != '/'
                && afterChar != '-' && afterChar != '+' && afterChar != '*' && afterChar != '/' && previousChar != 'E') {
            if (previousChar != '1' && previousChar != '2' && previousChar != '3' && previousChar != '4'
                    && previousChar != '5' && previousChar != '6'
                    && previousChar != '7' && previousChar != '8'
                    && previousChar != '9' && previousChar != '0'
                    && previousChar != ')' && previousChar != '(' && previousChar != ' '
                    && previousChar != '!' && previousChar != 'π' && previousChar != '^' && previousChar != '?'
                    && previousChar != 'x' && previousChar != 'z'
                    && previousChar != 'i' && previousChar != 'j'
                    && previousChar != 'y' && previousChar != ','
                    && previousChar != ';' && previousChar != '['
                    && previousChar != ']' && previousChar != 'a' && previousChar != 'b' && previousChar != 'c'
                    && previousChar != 'd' && previousChar != 'm'
                    && previousChar != 'p') {
                insert = "";
            }
        } else if (previousChar != '-' && previousChar != '=' && previousChar != '+' && previousChar != '*'
                && previousChar != '/' && previousChar != 'E') {
            // An operator follows the cursor: replace it
            if (previousChar == '(' || previousChar == '^' || previousChar == '?') {
                insert = "";
            }
            // Same replacement of a following operator as in insertPlusOp, with "-" withheld after
            // '(', '^' or '?'.
            calculator.text = mText.substring(0, startIndex) + mText.substring(startIndex + 1, selectionEnd);
            LiqCvClickListener.recordText(calculator.text);
            calculator.cursor = startIndex;
        } else if (previousChar != '=' && previousChar != 'E') {
            // An operator precedes the cursor: replace it
            if (twoCharsBefore == '(' || twoCharsBefore == '^' || twoCharsBefore == '?') {
                insert = "";
            }
            // Replaces the operator before the cursor. Example: "3+" becomes "3-", and "3-" is
            // rebuilt as "3-".
            calculator.text = mText.substring(0, startIndex - 1) + mText.substring(startIndex, selectionEnd);
            LiqCvClickListener.recordText(calculator.text);
            calculator.cursor = startIndex - 1;
        }
        calculator.insertion = insert;

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertPowerOp() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "^";
        String insert = "^";
        String mText = calculator.text;
        int startIndex = calculator.cursor;
        // lastChar holds the String that textBefore returns, not a single character. It is only
        // searched for "^".
        String lastChar = LiqCvClickListener.textBefore(mText, startIndex);
        char previousChar = LiqCvClickListener.charBefore(mText, startIndex);

        int previousIndex = LiqCvClickListener.previousNonSpace(startIndex, mText);
        if (previousIndex >= 0) {
            previousChar = mText.charAt(previousIndex);
        }
        String after = "";
        String before = "";
        char charAtCursor = LiqCvClickListener.charAfter(mText, startIndex);
        // after and before are one-character strings built from charAfter and charBefore. They are
        // the raw neighbours of the cursor, with no spaces skipped.
        after = new StringBuilder(String.valueOf(after)).append(charAtCursor).toString();
        charAtCursor = LiqCvClickListener.charBefore(mText, startIndex);
        before = new StringBuilder(String.valueOf(before)).append(charAtCursor).toString();
        // After x z i j y a b c d m p (the nearest non-space) "^" is always inserted. Otherwise
        // nothing goes in at the start, or when textBefore's text already holds "^". Nothing goes
        // in when the previous character is not a digit, ')', space, '%', '^', '!' or '.', or when
        // '^' is right next to the cursor. Example: "2" gives "2^", and "3+" gives nothing.
        if (previousChar == 'x' || previousChar == 'z' || previousChar == 'i' || previousChar == 'j' || previousChar == 'y' || previousChar == 'a' || previousChar == 'b' || previousChar == 'c'
                || previousChar == 'd' || previousChar == 'm' || previousChar == 'p') {
            insert = "^";
        } else if (startIndex <= 0 || lastChar.contains("^")) {
            insert = "";
        } else if (previousChar != '1' && previousChar != '2' && previousChar != '3' && previousChar != '4' && previousChar != '5' && previousChar != '6' && previousChar != '7' && previousChar != '8'
                && previousChar != '9'
                && previousChar != '0'
                && previousChar != ')' && previousChar != ' '
                && previousChar != '%'
                && previousChar != '^'
                && previousChar != '!'
                && previousChar != '.'
                || after.equals("^") || before.equals("^")) {
            insert = "";
        }
        calculator.insertion = insert;

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertExponent() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        String mText = calculator.text;
        int eCursor = calculator.cursor;
        // "E" is proposed only when the raw character before the cursor is a digit, with spaces
        // not skipped. So "12" gives "12E" unless insertExponentToken refuses it, and "12 " gives
        // nothing.
        if (mText.length() == 0 || eCursor <= 0) {
            calculator.insertion = "";
        } else {
            char charAtCursor = mText.charAt(eCursor - 1);
            if (charAtCursor == '1' || charAtCursor == '2' || charAtCursor == '3'
                    || charAtCursor == '4'
                    || charAtCursor == '5' || charAtCursor == '6'
                    || charAtCursor == '7' || charAtCursor == '8'
                    || charAtCursor == '9' || charAtCursor == '0') {
                calculator.insertion = "E";
            } else {
                calculator.insertion = "";
            }
        }
        calculator.insertion = LiqCvClickListener.insertExponentToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertEquals() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        String mText = calculator.text;
        int eCursor = calculator.cursor;
        if (mText.length() == 0 || eCursor <= 0) {
            calculator.insertion = "";
        } else {
            char eCharAtCursor = mText.charAt(eCursor - 1);
            calculator.insertion = "=";
        }
        String insert = calculator.insertion;
        String string = LiqCvClickListener.textBefore(mText, eCursor);
        char charAtCursor = LiqCvClickListener.charBefore(mText, eCursor);
        // "=" survives only after a digit or one of x z i j y a b c d m p, checked on the raw
        // character before the cursor. Example: "x" gives "x=" and "3+" gives nothing. Empty text
        // or a cursor at 0 already produced an empty insertion.
        if (!(charAtCursor == 'x' || charAtCursor == 'z' || charAtCursor == 'i' || charAtCursor == 'j' || charAtCursor == 'y'
                || charAtCursor >= '0'
                && charAtCursor <= '9'
                || charAtCursor == 'a'
                || charAtCursor == 'b'
                || charAtCursor == 'c'
                || charAtCursor == 'd'
                || charAtCursor == 'm'
                || charAtCursor == 'p')) {
            insert = "";
        }
        calculator.insertion = insert;

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertComma() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        String mText = calculator.text;
        int eCursor = calculator.cursor;
        String insert;
        if (mText.length() == 0 || eCursor <= 0) {
            calculator.insertion = "";
            insert = calculator.insertion;
        } else {
            char eCharAtCursor = mText.charAt(eCursor - 1);
            calculator.insertion = ",";
            int c = eCursor - 1;
            // Walks back over spaces from the character before the cursor. c ends at the nearest
            // non-space index, or at -1 when every character is a space.
            while (c >= 0) {
                eCharAtCursor = calculator.text.charAt(c);
                if (eCharAtCursor != ' ') {
                    break;
                }
                c--;
            }
            // Nothing is inserted when c <= 0 or when the nearest non-space is a separator, an
            // opener, an operator, '=', 'E' or '.'. c <= 0 also covers a non-space found at index
            // 0, so "5" gets nothing. Example: "[1 2" gives "[1 2," and "[1, " gives nothing.
            // insertSeparatorToken then decides last.
            if (c <= 0 || eCharAtCursor == ';' || eCharAtCursor == ',' || eCharAtCursor == '(' || eCharAtCursor == '[' || eCharAtCursor == '=' || eCharAtCursor == 'E' || eCharAtCursor == '.' || eCharAtCursor == '-'
                    || eCharAtCursor == '+'
                    || eCharAtCursor == '*'
                    || eCharAtCursor == '/'
                    || eCharAtCursor == '^') {
                insert = "";
            } else {
                insert = calculator.insertion;
            }
        }
        calculator.insertion = LiqCvClickListener.insertSeparatorToken(insert, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Same scan and refusal rules as insertComma, with ";" as the candidate. Example: "[1 2"
     * proposes "[1 2;" before insertSeparatorToken checks it.
     */
    public static void insertSemicolon() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        String mText = calculator.text;
        int eCursor = calculator.cursor;
        String insert;
        if (mText.length() == 0 || eCursor <= 0) {
            calculator.insertion = "";
            insert = calculator.insertion;
        } else {
            char eCharAtCursor = mText.charAt(eCursor - 1);
            calculator.insertion = ";";
            int c = eCursor - 1;
            while (c >= 0) {
                eCharAtCursor = calculator.text.charAt(c);

                if (eCharAtCursor != ' ') {
                    break;
                }
                c--;
            }
            if (c <= 0 || eCharAtCursor == ';' || eCharAtCursor == ',' || eCharAtCursor == '(' || eCharAtCursor == '[' || eCharAtCursor == '=' || eCharAtCursor == 'E' || eCharAtCursor == '.' || eCharAtCursor == '-'
                    || eCharAtCursor == '+'
                    || eCharAtCursor == '*'
                    || eCharAtCursor == '/'
                    || eCharAtCursor == '^') {
                insert = "";
            } else {
                insert = calculator.insertion;
            }
        }
        calculator.insertion = LiqCvClickListener.insertSeparatorToken(insert, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Function keys pass the name with its opening parenthesis to calculator.insertToken, which
     * returns the text to insert or an empty string.
     */
    public static void insertSin() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "sin(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Same path as insertSin, with "cos(" as the candidate.
     */
    public static void insertCos() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "cos(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "tan(" goes through insertToken like the other trigonometric keys. An empty return skips
     * logEdit, but applyEdit still runs.
     */
    public static void insertTan() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "tan(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "asin(" follows the insertSin path. asin and asin( are both among the names insertLiqCv
     * deletes whole.
     */
    public static void insertAsin() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "asin(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "acos(" follows the insertSin path through insertToken.
     */
    public static void insertAcos() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "acos(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "atan(" follows the insertSin path through insertToken.
     */
    public static void insertAtan() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "atan(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "sinh(" goes through insertToken. insertLiqCv lists sinh before sin, but it needs an exact
     * match, so the order does not change which name is removed.
     */
    public static void insertSinh() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "sinh(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "cosh(" follows the same insertToken path.
     */
    public static void insertCosh() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "cosh(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "tanh(" follows the same insertToken path.
     */
    public static void insertTanh() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "tanh(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "exp(" goes through insertToken. exp is also one of the names insertOpenParen accepts before
     * a bare "(".
     */
    public static void insertExp() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "exp(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "factorial(" goes through insertToken. factorial and factorial( are both in insertLiqCv's
     * list.
     */
    public static void insertFactorial() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "factorial(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "diff(" goes through insertToken. diff and diff( are both in insertLiqCv's list.
     */
    public static void insertDiff() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "diff(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "solve(" goes through insertToken. solve is one of the 36 names after which insertOpenParen
     * allows "(".
     */
    public static void insertSolve() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "solve(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "sqrt(" goes through insertToken like the other function keys.
     */
    public static void insertSqrt() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "sqrt(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "abs(" goes through insertToken like the other function keys.
     */
    public static void insertAbs() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "abs(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "mean(" goes through insertToken. mean( is the last entry insertLiqCv checks.
     */
    public static void insertMean() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "mean(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "polyval(" goes through insertToken like the other function keys.
     */
    public static void insertPolyval() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "polyval(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "polyfit(" goes through insertToken like the other function keys.
     */
    public static void insertPolyfit() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "polyfit(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "fit(" goes through insertToken like the other function keys.
     */
    public static void insertFit() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "fit(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "gcd(" goes through insertToken like the other function keys.
     */
    public static void insertGcd() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "gcd(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "sum(" goes through insertToken like the other function keys.
     */
    public static void insertSum() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "sum(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "poly(" goes through insertToken like the other function keys.
     */
    public static void insertPoly() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "poly(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "divide(" goes through insertToken, not insertOperatorToken as the slash key does.
     */
    public static void insertDivide() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "divide(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * plot( and polar( go through the static insertPlotToken instead of insertToken.
     */
    public static void insertPlot() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "plot(";
        calculator.insertion = LiqCvClickListener.insertPlotToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Uses insertPlotToken, like insertPlot.
     */
    public static void insertPolar() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "polar(";
        calculator.insertion = LiqCvClickListener.insertPlotToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "roots(" goes through insertToken like the other function keys.
     */
    public static void insertRoots() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "roots(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "rat(" goes through insertToken like the other function keys.
     */
    public static void insertRat() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "rat(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "eig(" goes through insertToken like the other function keys.
     */
    public static void insertEig() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "eig(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "det(" goes through insertToken like the other function keys.
     */
    public static void insertDet() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "det(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "inv(" goes through insertToken like the other function keys.
     */
    public static void insertInv() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "inv(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "linsolve(" goes through insertToken like the other function keys.
     */
    public static void insertLinsolve() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "linsolve(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "log(" goes through insertToken. log and log( both appear in insertLiqCv's list.
     */
    public static void insertLog() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "log(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "log10(" goes through insertToken. log10 and log10( both appear in insertLiqCv's list.
     */
    public static void insertLog10() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "log10(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "syms " ends with a space rather than a parenthesis, and it still goes through insertToken.
     */
    public static void insertSyms() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "syms ";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "quad(" goes through insertToken. quad is in insertLiqCv's name list.
     */
    public static void insertQuad() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "quad(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "subs(" goes through insertToken. subs is in insertLiqCv's name list.
     */
    public static void insertSubs() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "subs(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "interp1(" goes through insertToken. interp1 is in insertLiqCv's name list.
     */
    public static void insertInterp1() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "interp1(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * The candidate is prefixText(), the same text that insertOpenParen and insertOpenBracket put
     * in front of a bracket after a closing one, filtered here by insertOperatorToken. As in
     * insertDigit4, the cursor is read before the text.
     */
    public static void insertAnswer() {
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.insertion = calculator.insertOperatorToken(calculator.prefixText(), calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * No helper filters this token. "hold on;" is never empty, so it is always passed to logEdit
     * whatever precedes the cursor.
     */
    static void insertHoldOn() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "hold on;";

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Like insertHoldOn, "divbyzero on;" is not filtered and is always logged.
     */
    static void insertDivByZero() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "divbyzero on;";

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "ones(" goes through insertToken. ones is in insertLiqCv's list, so the delete key can
     * remove it whole.
     */
    static void insertOnes() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "ones(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "zeros(" goes through insertToken. zeros is in insertLiqCv's list.
     */
    static void insertZeros() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "zeros(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "eye(" goes through insertToken. eye is in insertLiqCv's list.
     */
    static void insertEye() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "eye(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "tril(" goes through insertToken. tril is in insertLiqCv's list.
     */
    static void insertTril() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "tril(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "triu(" goes through insertToken. triu is in insertLiqCv's list.
     */
    static void insertTriu() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "triu(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "fzero(" goes through insertToken. fzero is in insertLiqCv's list.
     */
    static void insertFzero() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "fzero(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "linspace(" goes through insertToken. linspace is in insertLiqCv's list.
     */
    static void insertLinspace() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "linspace(";
        calculator.insertion = calculator.insertToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * "i" is checked by insertSymbolToken, the same helper the quote and colon keys use.
     */
    public static void insertImaginaryI() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "i";
        calculator.insertion = LiqCvClickListener.insertSymbolToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * ":" is checked by insertSymbolToken, which may return an empty string.
     */
    public static void insertColon() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = ":";
        calculator.insertion = LiqCvClickListener.insertSymbolToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * The letter keys a, b, c, d and z skip any filtering, so the letter is always logged whatever
     * precedes the cursor.
     */
    public static void insertA() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "a";

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Unfiltered like insertA, with "b".
     */
    public static void insertB() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "b";

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Unfiltered like insertA, with "c".
     */
    public static void insertC() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "c";

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Unfiltered like insertA, with "d".
     */
    public static void insertD() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "d";

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Unfiltered like insertA, with "z".
     */
    public static void insertZ() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "z";

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    /**
     * Unlike the other letter keys, "j" is checked by insertSymbolToken, as "i" is.
     */
    static void insertJ() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "j";
        calculator.insertion = LiqCvClickListener.insertSymbolToken(calculator.insertion, calculator.text, calculator.cursor);

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertOpenBracket() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        calculator.insertion = "[";
        String mText = calculator.text;
        int eCursor = calculator.cursor;
        char eCharAtCursor = LiqCvClickListener.charBefore(mText, eCursor);

        // Only brackets before the cursor are counted.
        int numOpenBrackets = 0;
        for (int c = 0; c < eCursor; c++) {
            if (mText.charAt(c) == '[') {
                numOpenBrackets++;
            }
        }

        int numCloseBrackets = 0;
        for (int c = 0; c < eCursor; c++) {
            if (mText.charAt(c) == ']') {
                numCloseBrackets++;
            }
        }

        // Balanced case: after ']' the insertion is prefixText() plus "["; after =, space, +, *,
        // -, (, ',' or ';', or at the start, it is a plain "["; otherwise nothing. Unbalanced
        // case: after '[', +, * or - a nested "[" opens; after a digit, ']', space, '!' or '%' a
        // "]" closes; otherwise nothing. Example: "A=" gives "A=[" and "[1 2" gives "[1 2]".
        if (numOpenBrackets - numCloseBrackets == 0) {
            if (eCharAtCursor == ']') {
                calculator.insertion = new StringBuilder(String.valueOf(calculator.prefixText())).append("[").toString();
            } else if (eCharAtCursor == '=' || eCharAtCursor == ' ' || eCharAtCursor == '+' || eCharAtCursor == '*' || eCharAtCursor == '-' || eCharAtCursor == '(' || eCharAtCursor == ',' ||
                    eCharAtCursor == ';' ||
                    eCursor == 0) {
                calculator.insertion = "[";
            } else {
                calculator.insertion = "";
            }
        } else {
            calculator.insertion = eCharAtCursor == '[' || eCharAtCursor == '+' || eCharAtCursor == '*' || eCharAtCursor == '-' ? "[" : eCharAtCursor == '1' || eCharAtCursor == '2' ||
                    eCharAtCursor == '3' || eCharAtCursor == '4' ||
                    eCharAtCursor == '5' || eCharAtCursor == '6' ||
                    eCharAtCursor == '7' || eCharAtCursor == '8' ||
                    eCharAtCursor == '9' || eCharAtCursor == '0' ||
                    eCharAtCursor == ']' || eCharAtCursor == ' ' ||
                    eCharAtCursor == '!' || eCharAtCursor == '%' ? "]" : "";
        }

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    public static void insertImplicitMultiply() {
        calculator.text = LiqCvClickListener.readEditorText();
        calculator.accepted = true;
        calculator.cursor = calculator.readCursor();
        // currentWord() is the only candidate. The branches below decide only whether it is used.
        String word = calculator.currentWord();

        String mText = calculator.text;
        int eCursor = calculator.cursor;
        String insert = "";
        char previousChar = LiqCvClickListener.charBefore(mText, eCursor);

        if (eCursor > 0) {
            int previousIndex = LiqCvClickListener.previousNonSpace(eCursor, mText);
            if (previousIndex >= 0) {
                previousChar = mText.charAt(previousIndex);
            }

            // With the cursor past the start, the nearest non-space character is checked. If it is
            // not one of the listed openers, separators, operators or letters, the word is used
            // only after a digit, '.' or space, so ')' or '!' gives nothing. After any listed
            // character, or with the cursor at 0, the word is used.
            if (previousChar != '(' && previousChar != '['
                    && previousChar != '=' && previousChar != 'x'
                    && previousChar != 'y' && previousChar != 'z'
                    && previousChar != 'i' && previousChar != 'j'
                    && previousChar != ',' && previousChar != ';'
                    && previousChar != ':' && previousChar != 'a'
                    && previousChar != 'b' && previousChar != 'c'
                    && previousChar != 'd' && previousChar != 'm'
                    && previousChar != 'p' && previousChar != '/'
                    && previousChar != '-' && previousChar != '+'
                    && previousChar != '*' && previousChar != '^') {
                if (previousChar == '1' || previousChar == '2' || previousChar == '3' || previousChar == '4'
                        || previousChar == '5' || previousChar == '6' || previousChar == '7' || previousChar == '8'
                        || previousChar == '9' || previousChar == '0' || previousChar == '.' || previousChar == ' ') {
                    insert = word;
                }
            } else if (eCursor < mText.length()) {
                char fCharAtCursor = mText.charAt(eCursor);
                insert = fCharAtCursor != ',' && fCharAtCursor != '.' ? word : word;
            } else {
                insert = word;
            }
        } else if (eCursor < mText.length()) {
            char fCharAtCursor = mText.charAt(eCursor);
            if (fCharAtCursor == ',' || fCharAtCursor == '.') {
                insert = word;
            } else {
                insert = word;
            }
        } else {
            insert = word;
        }
        calculator.insertion = insert;

        if (calculator.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calculator.insertion, calculator.text, calculator.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calculator.result = LiqCvClickListener.readEditorText();
        calculator.cursor = calculator.applyEdit(calculator.text, calculator.result, calculator.insertion, calculator.cursor, calculator.accepted);
        LiqCvClickListener.logCursor(calculator.cursor);
    }

    // Deletes a whole function name in front of the cursor
    public static boolean insertLiqCv() {
        // removed stays false on every path that does not delete. This includes exceptions
        // swallowed below, such as a missing active editor, or a cursor at 0 that makes selStart
        // -1.
        boolean removed = false;
        try {
            String[] data = {"pi", "sqrt", "log", "log10", "sinh",
                    "cosh", "tanh", "sin", "cos", "tan",
                    "diff", "asin", "acos", "atan", "solve",
                    "exp", "factorial", "abs", "polyval", "polyfit",
                    "fit", "gcd", "divide", "plot", "polar",
                    "roots", "rat", "eig", "det", "inv",
                    "linsolve", "sum", "mean", "interp1", "quad",
                    "subs", "syms", "hold", "on", "taylor",
                    "ones", "zeros", "eye", "triu", "tril",
                    "fzero", "linspace", "imag", "real", "divbyzero",
                    "sqrt(", "log(", "log10(", "sinh(", "cosh(", "tanh(", "sin(", "cos(", "tan(",
                    "diff(", "asin(", "acos(", "atan(", "solve(", "exp(", "factorial(", "abs(",
                    "polyval(", "polyfit(", "fit(", "gcd(", "divide(", "plot(", "polar(", "roots(",
                    "rat(", "eig(", "det(", "inv(", "linsolve(", "sum(", "mean("};
            String[] dataStr = {"pi"};
            CodeEditorText text2 = hassbac.editorTabs.getActiveEditor().getText();
            int selStart = Selection.getSelectionStart(text2);
            // Acts only on a collapsed selection, and a range returns false. selStart then steps
            // back onto the character before the cursor.
            if (selStart == Selection.getSelectionEnd(text2)) {
                selStart--;
                String strText = text2.toString();
                String word = LiqCvClickListener.tokenAt(strText, selStart);
                // If that character is a lowercase letter, selStart moves forward past the rest of
                // the run of letters. This way a cursor inside "sinh" still removes the whole
                // name.
                if (selStart < strText.length() && strText.charAt(selStart) >= 'a' && strText.charAt(selStart) <= 'z') {
                    for (; selStart < strText.length(); selStart++) {
                        char ch = strText.charAt(selStart);
                        if (ch < 'a' || ch > 'z') {
                            break;
                        }
                    }
                }

                Log.d("strfunc", word);
                // Checks all 82 entries in order. The first entry equal to word wins, and its last
                // occurrence before selStart marks where the cut begins.
                for (int c2 = 0; c2 < 82; c2++) {
                    int i_func = strText.substring(0, selStart).lastIndexOf(data[c2]);
                    if (i_func != -1 && word.equals(data[c2])) {
                        // Keeps the text before the name and the text from selStart on, then
                        // places the cursor where the name began. Example: "2+sin" with the cursor
                        // at the end, and tokenAt giving "sin", becomes "2+" with the cursor at 2.
                        String strTemp = new StringBuilder(String.valueOf(strText.substring(0, i_func)))
                                .append(strText.substring(selStart)).toString();
                        text2.replace(0, strText.length(), strTemp, 0, strTemp.length());
                        Selection.setSelection(text2, i_func, i_func);
                        return true;
                    }
                }
                return false;
            }
            removed = false;
        } catch (Exception e) {
        }
        return removed;
    }
}
