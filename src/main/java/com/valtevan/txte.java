/*
 * Main editor activity that hosts the tabbed EditorTabs, the navigation drawer, the symbol
 * accessory bar and the toolbar menu, and routes keys, intents and activity results to the active
 * document. onCreate builds the UI and then picks the documents to open in this order: dirty-text
 * caches from the saved instance state, then the JSON lastSession preference when resumeSession is
 * on, and otherwise one document from the launch intent. While a restore runs through
 * OpenFilesTask, restoringSession is true and incoming view or send intents wait in pendingIntent.
 * onSaveInstanceState writes the caches that onCreate reads back, and finish writes lastSession.
 * The static instance, activity and appContext fields always point at the most recently
 * constructed or created instance.
 */
package com.valtevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanero.hassbac;
import com.garrivia.R;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class txte extends StorageAccessActivity implements StringCallback, ResultCallback {

    public static boolean running;
    public static boolean editorReady = false;
    public static boolean pendingFlag = false;
    /** Written by the other launcher (com.garrivia.MainActivity) before it starts the editor; read by nothing. */
    public static boolean launchedFromMenu, launchedFromShortcut;
    public static txte instance;

    /**
     * Clears SymbolTable.entries and, when savedEntry is non-null, puts it back under "fitm". Each
     * step has its own try, so a failure while clearing still lets the re-insert run. Exceptions
     * are swallowed.
     */
    static void resetCache() {
        try {
            SymbolTable.entries.clear();
        } catch (Exception e) {

        }

        try {
            if (null != SymbolTable.savedEntry)
                SymbolTable.entries.put("fitm", SymbolTable.savedEntry);
        } catch (Exception e) {

        }

    }

    public static SymbolTable mathContext;
    public static char[] buffer = null;
    public static Activity activity;
    public static Context appContext;
    public static boolean sessionRestored;
    /** Answer awaited from the save or close in progress. */
    public BooleanCallback pendingSaveCallback;


    public NavigationMenuHelper navigationHelper;
    public PanelController panelController;


    private SearchDialog searchDialog;
    private ThemeColorHolder colors;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    android.support.v7.view.ActionMode actionMode;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public EditorTabs editorView;
    private RecentFiles recentFilesStore;
    RecentFilesDbHelper database;

    /**
     * Set to true in onCreate just before OpenFilesTask starts. While it is true, onNewIntent
     * stores view and send intents in pendingIntent instead of handling them.
     */
    public boolean restoringSession;
    /**
     * Holds a deferred view or send intent. A later intent replaces an earlier one, so at most one
     * waits.
     */
    public Intent pendingIntent;
    public app.calc.Interpreter2 interpreter;

    /**
     * Reset to -1 in the constructor and after a back-key undo.
     */
    public long lastBackTime;

    public ScriptParser evaluator;

    private final EventHandler eventHandler;

    public final ItemHandler actionModeCallback;

    /**
     * Static references point at the latest instance. lastBackTime -1 means no back press is
     * recorded.
     */
    public txte() {
        instance = this;
        hassbac.instance = null;
        lastBackTime = -1;

        txte.activity = this;

        eventHandler = new EventHandler(this);
        actionModeCallback = new ItemHandler(this);

        restoringSession = false;
        pendingIntent = null;

    }


    /**
     * Starts ProcessTextTask, with this activity as both its context and its callback. openFile
     * and loadFileText call it after text is in place.
     */
    private void runBackgroundTask() {
        AppUtils.executeTask(new ProcessTextTask(this, this), new Void[0]);
    }

    /**
     * Returns true only for ACTION_VIEW or ACTION_EDIT that also carry a data URI. An edit intent
     * with no data returns false.
     */
    public static boolean isViewIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            final String action = intent.getAction();
            return Intent.ACTION_VIEW.equals(action) || Intent.ACTION_EDIT.equals(action);
        }

        return false;
    }

    /**
     * Requires ACTION_SEND with a non-empty EXTRA_TEXT. A send that carries only a stream and no
     * text returns false.
     */
    public static boolean isSendIntent(Intent intent) {
        return intent != null && Intent.ACTION_SEND.equals(intent.getAction())
                && !TextUtils.isEmpty(intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Sets the visibility of the accessory view from the preferences.
     */
    private void updateAccessoryView() {
        // The two preferences decide visibility: accessoryView (default true) must be on and
        // readOnly (default false) must be off.
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean visible = preferences.getBoolean("accessoryView", true) && !preferences.getBoolean("readOnly", false);

        if (visible && actionMode != null) {
            final Object tag = actionMode.getTag();
            if ("preview_mode".equals(tag) || "recent_mode".equals(tag)) {
                visible = true;
            }
        }

        final View container = findViewById(R.id.container);
        final View accessory = findViewById(R.id.accessory_view);

        // When visible, the container gets the theme's shadow drawable. When hidden, it gets color
        // 0, which makes it transparent, and the bar is GONE rather than INVISIBLE, so it takes no
        // space.
        if (visible) {
            if (container != null) {
                // The theme attribute accessoryBackground gives the down shadow drawable
                final TypedArray typedArray = obtainStyledAttributes(new int[]{
                        R.attr.accessoryBackground
                });
                final Drawable downShadow = typedArray.getDrawable(0);
                // The TypedArray is recycled as soon as the drawable is read, because it must not
                // be used after recycle.
                typedArray.recycle();
                container.setBackgroundDrawable(downShadow);
            }
            if (accessory != null) {
                accessory.setVisibility(View.VISIBLE);
            }
        } else {
            if (container != null) {
                container.setBackgroundColor(0);
            }
            if (accessory != null) {
                accessory.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onSupportActionModeFinished(final android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        actionMode = null;
        refreshActionMode();
        updateAccessoryView();
    }

    @Override
    public final void onSupportActionModeStarted(final android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        actionMode = mode;
        updateAccessoryView();
    }

    @Override
    public final void onResult(final Document doc) {
        if (getSupportActionBar() != null && doc != null) {
            boolean isTabBarVisible = editorView.tabBar.getVisibility() == View.VISIBLE;

            EditorView ev;
            Integer modified = null;
            if (!isTabBarVisible && (ev = editorView.getEditorAt(editorView.files.indexOf(doc))) != null
                    && ev.getCommandStack().isDirty()) {
                modified = 1;
            }
            getSupportActionBar().setTitle((modified != null ? "*" : "") + doc.getName());
            getSupportActionBar().setSubtitle(doc.getPath());
        }

    }

    @Override
    public final void onResult(final String path) {
        Intent intent = new Intent(this, com.quanero.opac.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 4);
    }

    /**
     * Only documents with an entry and a non-empty path are recorded. The path is escaped with
     * sqlEscapeString before it goes into the WHERE clause. A new path is inserted. A known path
     * has date_opened updated on its first matching row, found by _id.
     */
    public final void recordRecentFile(Document doc) {
        if (!doc.hasEntry()) {
            return;
        }

        final String path = doc.getPath();
        if (!TextUtils.isEmpty(path)) {
            Cursor cursor = null;
            try {
                cursor = recentFilesStore.database.getReadableDatabase().query("recent_files", new String[]{"_id"},
                        "path=" + DatabaseUtils.sqlEscapeString(path), null, null, null, null);
                if (cursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("path", path);
                    // Stored in whole seconds. For example, 5500 ms becomes 5.
                    values.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                    recentFilesStore.database.getWritableDatabase().insert("recent_files", "_id", values);
                } else {
                    cursor.moveToFirst();
                    final long id = cursor.getLong(0);
                    ContentValues values = new ContentValues();
                    values.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                    recentFilesStore.database.getWritableDatabase().update("recent_files", values, "_id=" + id, null);
                }
            } catch (Throwable tr) {
                AppLog.logException(tr);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        AppUtils.getBaseName(doc.getName());
        ApplicationHelper.getApplicationIfActivity(this);

    }

    /**
     * Opens a fresh untitled tab and replaces its text with the given string. openFile has already
     * started ProcessTextTask once on the empty tab, so the second call here runs it with the
     * loaded text.
     */
    public final void loadFileText(String text) {
        openFile(new Document(this));
        String script = new String(text);

        editorView.getActiveEditor().setText(new LineSpannableText(script));
        runBackgroundTask();
    }

    /**
     * Reads the classpath resource one byte at a time and turns each byte into one char. A byte
     * above 127 becomes a Latin-1 char, and a multi-byte UTF-8 character becomes several chars. A
     * missing resource yields "". An IOException stops the loop and returns what was read so far.
     */
    public final String readResource(String name) {

        String result = "";
        InputStream in = this.getClass().getResourceAsStream(name);
        if (in != null) {
            while (true) {

                try {
                    int i = in.read();
                    if (i == -1) break;
                    result += (char) i;
                } catch (IOException e) {
                    break;
                }
            }
            try { in.close(); } catch (IOException e) { }

        }

        return result;
    }

    public final void appendSharedText(Intent intent) {
        if (intent != null) {
            final Document doc = editorView.getActiveFile();
            EditorView v = editorView.getActiveEditor();
            // The active tab is reused only when it is untitled (no entry) and empty. Otherwise a
            // new tab is opened. For example, if the active tab shows a saved file, the shared
            // text goes into a new tab.
            if (doc == null || v == null || doc.hasEntry() || !TextUtils.isEmpty(v.getText())) {

                openFile(new Document(this));
                v = editorView.getActiveEditor();
            }

            if (v != null && v.getText() != null) {
                v.getText().append(intent.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    /**
     * Runs in this order: show the tab, update recent_files, then process the text.
     */
    public final void openFile(Document doc) {
        editorView.openFile(doc);
        recordRecentFile(doc);
        runBackgroundTask();
    }


    /**
     * Only finishes the mode. onSupportActionModeFinished then clears the field and refreshes the
     * accessory bar.
     */
    public final void refreshActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }


    @Override
    @SuppressLint("CommitPrefEdits")
    public void finish() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (preferences.getBoolean("resumeSession", false)) {
            final List<Document> fileList = editorView.getFileSources();
            final JSONArray filePaths = new JSONArray();
            for (final Document doc : fileList) {
                if (doc.hasEntry()) {
                    filePaths.put(doc.getPath());
                }
            }

            preferences.edit().putString("lastSession", filePaths.toString()).commit();
        }

        super.finish();
    }

    public final void closeCurrentFile() {
        EditorView ev = editorView.getActiveEditor();
        final Document doc = editorView.getActiveFile();
        if (ev != null && doc != null) {

            // A dirty document asks first. Yes goes to CancelListener, No goes to
            // SaveAndCloseListener, and Cancel has no listener, so it only dismisses the dialog. A
            // clean document closes at once.
            if (ev.getCommandStack().isDirty()) {
                final View view = LayoutInflater.from(this).inflate(
                        R.layout.dialog_title, null);

                ((TextView) view.findViewById(R.id.name)).setText(R.string.save);

                new AlertDialog.Builder(this).setCustomTitle(view)
                        .setMessage(R.string.save_file).setPositiveButton(R.string.yes, new CancelListener(this, doc))
                        .setNegativeButton(R.string.no, new SaveAndCloseListener(this, doc))
                        .setNeutralButton(R.string.cancel, null).create().show();
            } else {

                editorView.closeActiveFile();
                if (doc.hasEntry()) {
                    doc.getName();
                    ApplicationHelper.getApplicationIfActivity(this);
                }
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 2 /* settings */) {
            if (resultCode == RESULT_OK && intent != null) {
                if (intent.getBooleanExtra("lineNumbersChanged", false)) {
                    editorView.setGutterVisible(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("lineNumbers", true));
                }
                final boolean editorStyleChanged = intent.getBooleanExtra("editorStyleChanged", false);
                // Wrap and style are exclusive branches, so when both changed only setWrapMode
                // runs on each editor.
                if (intent.getBooleanExtra("lineWrapChanged", false)) {
                    final boolean lineWrap = PreferenceManager.getDefaultSharedPreferences(editorView.getContext())
                            .getBoolean("lineWrap", false);
                    final int childCount = editorView.editorContainer.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        ((EditorView) editorView.editorContainer.getChildAt(index)).setWrapMode(lineWrap, true);
                    }
                } else if (editorStyleChanged) {
                    final int childCount = editorView.editorContainer.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        ((EditorView) editorView.editorContainer.getChildAt(index)).applyFontPreferences(true);
                    }
                }
                // Reloading the preferences refreshes editorView.autoSave and autoSaveInterval
                // before they are read below.
                if (intent.getBooleanExtra("autoSaveChanged", false)) {
                    editorView.loadPreferences(editorView.getContext());
                    // Every pending auto-save is cancelled and posted again with the newly loaded
                    // autoSaveInterval. The map entry is replaced with the new runnable so it can be
                    // cancelled later.
                    if (editorView.autoSave) {
                        // Restart the pending auto-save of every open file with the new delay
                        for (Object item : editorView.pendingSaves.entrySet()) {
                            final Map.Entry entry = (Map.Entry) item;
                            final Document key = (Document) entry.getKey();
                            final AutoSaveRunnable value = (AutoSaveRunnable) entry.getValue();
                            if (value != null) {
                                editorView.removeCallbacks(value);
                            }
                            final AutoSaveRunnable task = new AutoSaveRunnable(editorView, key);
                            editorView.postDelayed(task, editorView.autoSaveInterval);
                            // Every put uses a key that is already in the map, so only values
                            // change while the entry set is being iterated.
                            editorView.pendingSaves.put(key, task);
                        }
                    } else {
                        // With auto-save off, every queued runnable is removed from the view
                        // before the map is cleared, so none fires later.
                        for (Object item : editorView.pendingSaves.values()) {
                            final AutoSaveRunnable task = (AutoSaveRunnable) item;
                            if (task != null) {
                                editorView.removeCallbacks(task);
                            }
                        }
                        editorView.pendingSaves.clear();
                    }
                }
                if (intent.getBooleanExtra("imeBehaviorChanged", false)) {
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    // When imeBehavior has never been set, the default comes from
                    // SuggestionSettings.
                    editorView.setImeBehavior(preferences.getString("imeBehavior", SuggestionSettings.getSuggestionState(preferences)));
                }
                if (intent.getBooleanExtra("autoCapChanged", false)) {
                    editorView.setAutoCap(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("autoCap", false));
                }
                if (intent.getBooleanExtra("accessoryViewChanged", false)) {
                    updateAccessoryView();
                }
            }

            // Runs for request code 2 whatever the result code was, and only when the theme name
            // is not THEME_LIGHT. If any tab has an entry or non-empty text, the apply_theme
            // message is shown and the activity stays. If every tab is untitled and empty, the
            // activity finishes and relaunches itself.
            if (!"THEME_LIGHT".equals(ThemeUtils.getThemeName(this))) {
                boolean hasContent = false;
                for (int i = 0; i < editorView.files.size(); i++) {
                    if (((Document) editorView.files.get(i)).hasEntry()) {
                        hasContent = true;
                        break;
                    } else {
                        EditorView ev = editorView.getEditorAt(i);
                        if (ev != null && ev.getText() != null && ev.getText().length() > 0) {
                            hasContent = true;
                            break;
                        }
                    }
                }
                if (hasContent) {
                    final View view = LayoutInflater.from(this).inflate(
                            R.layout.dialog_title, null);
                    ((TextView) view.findViewById(R.id.name)).setText("them");

                    new AlertDialog.Builder(this).setCustomTitle(view)
                            .setMessage(getString(R.string.apply_theme)).setPositiveButton(R.string.ok, null).create().show();
                } else {

                    if (getApplication() instanceof com.garrivia.MySuperApp && ((com.garrivia.MySuperApp) getApplication()).getHelper() != null) {
                        getApplication();
                        getResources().getConfiguration();
                    }

                    // finish() runs first, so with resumeSession on it stores "[]". No tab had an
                    // entry, so the relaunch starts from the launch-intent document.
                    finish();
                    final Intent i = new Intent();
                    // CLEAR_TOP with NEW_TASK starts the new instance as the top of the task.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setClass(this, getClass());
                    startActivity(i);
                    // Zero animations make the relaunch show no transition.
                    overridePendingTransition(0, 0);
                }
            }
        } else if (requestCode == 4) {


            // Opens the chosen path in a new tab and records it. This branch calls
            // editorView.openFile and recordRecentFile directly rather than openFile, so
            // ProcessTextTask is not started here.
            if (resultCode == RESULT_OK && intent != null) {
                String file = intent.getStringExtra("path");

                if (!TextUtils.isEmpty(file)) {
                    FileEntry entry = FileFactory.fromPath(this, file);

                    final Document doc = new Document(this, entry);
                    editorView.openFile(doc);
                    recordRecentFile(doc);
                }
            }

        } else if (requestCode == 5) {
            // Request code 5 only forwards a non-empty "path" to onResult(String). That call
            // starts request code 4 with the same path, so the file is opened when that second
            // result arrives.
            if (intent == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                String filePath = intent.getStringExtra("path");
                if (!TextUtils.isEmpty(filePath)) {
                    onResult(filePath);

                }
            }


        } else if (requestCode == 6) {
            // Request code 6 needs an OK result with data, plus non-empty "folder" and "name"
            // extras.
            if (resultCode != RESULT_OK || intent == null) {
                return;
            }

            final String path = intent.getStringExtra("folder");
            final String filename = intent.getStringExtra("name");

            EditorView view;
            Document doc;
            try {
                // The "index" extra arrives as a string, for example "2", which selects the third
                // tab. A missing or non-numeric value makes parseInt throw, and the catch falls
                // back to the active tab.
                int i = Integer.parseInt(intent.getStringExtra("index"));
                doc = editorView.getFileAt(i);
                view = editorView.getEditorAt(i);
            } catch (Exception e) {

                doc = editorView.getActiveFile();
                view = editorView.getActiveEditor();
            }
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(filename) || doc == null || view == null) {
                return;
            }

            if (getApplication() instanceof com.garrivia.MySuperApp && ((com.garrivia.MySuperApp) getApplication()).getHelper() != null) {
                getApplication();
                new PendingCallbackRunner(this);
            }
            // SaveFileTask runs on ThreadExecutor.executor and receives the document, its current
            // text, the target folder and name, and the document's base name.
            new SaveFileTask(this, this, path, filename, AppUtils.getBaseName(doc.getName()), view)
                    .executeOnExecutor(ThreadExecutor.executor, doc, view.getText());
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is handled in onKeyDown.
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshActionMode();
        getWindow().setSoftInputMode(AppUtils.getSoftInputMode(newConfig));

        if (getApplication() instanceof com.garrivia.MySuperApp && ((com.garrivia.MySuperApp) getApplication()).getHelper() != null) {
            getApplication();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Refreshes the static references that the constructor also set, because this is the
        // newest instance.
        appContext = this;

        instance = this;
        hassbac.instance = null;
        getWindow().setSoftInputMode(AppUtils.getSoftInputMode(getResources().getConfiguration()));
        setContentView(R.layout.main_new_editor);

        // This helper is kept so that onDestroy can close it. recordRecentFile reaches the
        // database through recentFilesStore.database.
        database = new RecentFilesDbHelper(this);
        recentFilesStore = new RecentFiles(database);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        navigationHelper = new NavigationMenuHelper();


        // Reads the NavigationView field "d" by reflection. A failure, such as the field not
        // existing, is logged, and onCreate continues.
        try {
            final Field menuPresenterField = NavigationView.class.getDeclaredField("d");
            menuPresenterField.setAccessible(true);
            menuPresenterField.get(navigationView);
        } catch (Throwable tr) {
            AppLog.logException(tr);
        }

        NavigationMenuHelper.updateRemoveAdItem(this, null);

        navigationView.setNavigationItemSelectedListener(new MenuItemSelectListener(this));

        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerToggle = new DrawerToggle(this, this, actionBarToolbar);
        setSupportActionBar(actionBarToolbar);

        // onCreateOptionsMenu takes its context and icon tint from this holder, so it must be
        // built here.
        colors = new ThemeColorHolder(this);

        editorView = (EditorTabs) findViewById(R.id.editor);

        editorView.setFileChangedListener(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // readOnly makes every editor non-editable, and the Ctrl+Z and Ctrl+Y shortcuts check this
        // flag.
        editorView.setEditable(!prefs.getBoolean("readOnly", false));
        editorView.setImeBehavior(prefs.getString("imeBehavior", SuggestionSettings.getSuggestionState(prefs)));
        editorView.setAutoCap(prefs.getBoolean("autoCap", false));

        // The background is set to the shadow and then to color 0, so here it ends transparent.
        // updateAccessoryView at the end of this setup sets the final state.
        View container = findViewById(R.id.container);
        if (container != null) {
            TypedArray typedArray = obtainStyledAttributes(new int[]{
                    R.attr.accessoryBackground
            });
            Drawable downShadow = typedArray.getDrawable(0);
            typedArray.recycle();

            container.setBackgroundDrawable(downShadow);
        }
        if (container != null) {
            container.setBackgroundColor(0);
        }

        View accessoryView = findViewById(R.id.accessory_view);
        // Thin scroll bar from API 16 on, no horizontal scroll bar below
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Converts 2 dp to pixels and adds 0.5 before the int cast to round. For example,
            // density 1.5 gives 3.0 + 0.5 = 3.5, which becomes 3 px. Density 2.625 gives 5.25 +
            // 0.5 = 5.75, which becomes 5 px.
            accessoryView.setScrollBarSize((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                    getResources().getDisplayMetrics()) + 0.5));
        } else {
            accessoryView.setHorizontalScrollBarEnabled(false);
        }


        LinearLayout accessoryContent = (LinearLayout) findViewById(R.id.accessory_content);


        SymbolKeyListener symbolListener = new SymbolKeyListener();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        accessoryContent.getChildAt(accessoryContent.getChildCount() - 1);
        // Adds one button per symbol and a divider after every button except the last, so n
        // symbols give n buttons and n - 1 dividers. For example, three symbols give button,
        // divider, button, divider, button. Because inflate with attachToRoot returns the parent,
        // the new button is fetched as its last child.
        for (int i = 0, symbolLen = SymbolKeyListener.SYMBOLS.length; i < symbolLen; i++) {
            layoutInflater.inflate(R.layout.button_text, accessoryContent, true);
            TextView button = (TextView) accessoryContent.getChildAt(accessoryContent.getChildCount() - 1);
            button.setText(String.valueOf(SymbolKeyListener.SYMBOLS[i]));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setOnClickListener(symbolListener);

            if (i != symbolLen - 1) {
                layoutInflater.inflate(R.layout.button_divider, accessoryContent, true);
            }
        }

        // Every button shares one SymbolKeyListener, so setting its listener here reaches all of
        // them, even though the buttons were created first.
        symbolListener.listener = new TextInsertListener(this);
        updateAccessoryView();

        ArrayList<Document> fileList = new ArrayList<Document>();

        // Both arrays must be present and of equal length, otherwise nothing is restored from
        // them. An empty uri gives an untitled document with a null entry. An empty cache gives a
        // null cachePath.
        if (savedInstanceState != null && savedInstanceState.containsKey("param_uris")
                && savedInstanceState.containsKey("param_caches")) {
            final String[] uris = savedInstanceState.getStringArray("param_uris");
            final String[] caches = savedInstanceState.getStringArray("param_caches");

            if (uris != null && caches != null && uris.length == caches.length) {
                for (int i = 0; i < uris.length; i++) {
                    final String uri = uris[i];
                    final String cache = caches[i];
                    if (AppLog.debugEnabled) {
                        AppLog.logInfo("Restoring file from " + uri + " when cache is " + (TextUtils.isEmpty(cache) ? "null" : cache));
                    }
                    final FileEntry entry = TextUtils.isEmpty(uri) ? null : FileFactory.fromPath(this, uri);
                    final Document doc = new Document(this, entry);
                    doc.cachePath = TextUtils.isEmpty(cache) ? null : cache;
                    fileList.add(doc);
                }
            }
        }

        // lastSession is used only when the saved state produced no documents. If parsing throws
        // partway through, the error is logged, and any paths added before the failure stay in the
        // list.
        if (fileList.isEmpty() && prefs.getBoolean("resumeSession", false)) {
            try {
                final String lastSession = prefs.getString("lastSession", null);
                if (lastSession != null) {
                    final JSONArray filePaths = new JSONArray(lastSession);
                    for (int i = 0, len = filePaths.length(); i < len; i++) {
                        final String path = filePaths.getString(i);
                        if (!TextUtils.isEmpty(path)) {
                            fileList.add(new Document(this, FileFactory.fromPath(this, path)));
                        }
                    }
                }
            } catch (Throwable tr) {
                AppLog.logException(tr);
            }
        }

        // With nothing to restore, a document is built from the launch intent. For a send intent,
        // appendSharedText then either fills that tab, if it is untitled and empty, or opens
        // another tab.
        if (fileList.isEmpty()) {
            openFile(new Document(this, getIntent()));

            if (isSendIntent(getIntent())) {
                appendSharedText(getIntent());
            }
        } else {
            // Intents that arrive during a restore are kept for later, because opening them now
            // would race with OpenFilesTask.
            if (isViewIntent(getIntent()) || isSendIntent(getIntent())) {
                pendingIntent = getIntent();
            }

            restoringSession = true;

            String progressMessage = getString(R.string.restoring);
            String completeMessage = progressMessage;

            // The callback gets the same list that OpenFilesTask opens.
            SessionRestoreCallback callback = new SessionRestoreCallback(this, fileList);

            AppUtils.executeTask(new OpenFilesTask(editorView, editorView.getContext(), completeMessage,
                    fileList, callback), new Void[0]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 6 is SHOW_AS_ACTION_ALWAYS (2) with SHOW_AS_ACTION_WITH_TEXT (4).
        int showAsAction;
        if (this.colors.activity.getResources().getBoolean(R.bool.allowActionItemText)) {
            showAsAction = 6;
        } else {
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
        }

        // Each item uses its own click listener or action provider, so onOptionsItemSelected does
        // not need to dispatch them. Every icon is tinted with the theme text color using
        // SRC_ATOP.
        MenuItem runItem = menu.add(R.string.run);
        Drawable runIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.activity, R.drawable.arrowright);
        runIcon.setColorFilter(this.colors.textColor, PorterDuff.Mode.SRC_ATOP);
        runItem.setIcon(runIcon);
        runItem.setOnMenuItemClickListener(new RunMenuListener(this.colors.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(runItem, showAsAction);

        MenuItem saveItem = menu.add(R.string.save);
        Drawable saveIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.activity, R.drawable.d_save);
        saveIcon.setColorFilter(this.colors.textColor, PorterDuff.Mode.SRC_ATOP);
        saveItem.setIcon(saveIcon);
        saveItem.setOnMenuItemClickListener(new SaveMenuListener(this.colors.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(saveItem, showAsAction);

        MenuItem undoItem = menu.add(R.string.undo);
        Drawable undoIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.activity, R.drawable.l_undo);
        undoIcon.setColorFilter(this.colors.textColor, PorterDuff.Mode.SRC_ATOP);
        undoItem.setIcon(undoIcon);
        undoItem.setOnMenuItemClickListener(new UndoMenuListener(this.colors.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(undoItem, showAsAction);

        MenuItem redoItem = menu.add(R.string.redo);
        Drawable redoIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.activity, R.drawable.l_redo);
        redoIcon.setColorFilter(this.colors.textColor, PorterDuff.Mode.SRC_ATOP);
        redoItem.setIcon(redoIcon);
        redoItem.setOnMenuItemClickListener(new RedoMenuListener(this.colors.activity));
        android.support.v4.view.MenuItemCompat.setShowAsAction(redoItem, showAsAction);

        MenuItem helpItem = menu.add(R.string.help);
        ToolsMenuProvider helpProvider = new ToolsMenuProvider(this.colors.activity);
        Drawable helpIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.activity, R.drawable.help);
        helpIcon.setColorFilter(this.colors.textColor, PorterDuff.Mode.SRC_ATOP);
        helpItem.setIcon(helpIcon);
        android.support.v4.view.MenuItemCompat.setActionProvider(helpItem, helpProvider);
        android.support.v4.view.MenuItemCompat.setShowAsAction(helpItem, showAsAction);

        MenuItem moreItem = menu.add(R.string.more);
        FileMenuProvider moreProvider = new FileMenuProvider(this.colors.activity);
        // The icon resource is read from a second FileMenuProvider, while moreProvider is the one
        // attached to the item.
        Drawable moreIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.activity, (new FileMenuProvider(this.colors.activity)).overflowIconRes);
        moreIcon.setColorFilter(this.colors.textColor, PorterDuff.Mode.SRC_ATOP);
        moreItem.setIcon(moreIcon);
        android.support.v4.view.MenuItemCompat.setActionProvider(moreItem, moreProvider);
        android.support.v4.view.MenuItemCompat.setShowAsAction(moreItem, showAsAction);

        return true;
    }


    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate reached the database
        // creation.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (drawerLayout != null && navigationView != null) {
                if (drawerLayout.isDrawerOpen(navigationView)) {

                    drawerLayout.closeDrawer(navigationView);
                } else {

                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actionMode != null) {
                result = super.onKeyDown(keyCode, event);
            } else if (drawerLayout != null && navigationView != null && drawerLayout.isDrawerOpen(navigationView)) {

                drawerLayout.closeDrawer(navigationView);
            } else {

                EditorView ev = editorView.getActiveEditor();
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("backKeyUndo", false)
                        && ev != null && ev.getCommandStack().canUndo()) {
                    ev.getCommandStack().undo();
                    // After an undo, no earlier back press stays recorded.
                    lastBackTime = -1;
                } else {
                    editorView.confirmExit(new ExitConfirmCallback2(this),
                            new DoubleBackExitCallback(this));
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        boolean result = true;
        final int meta = event.getMetaState()
                & ~(KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON | KeyEvent.META_CTRL_RIGHT_ON);
        if (KeyEvent.metaStateHasNoModifiers(meta)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_S:
                    // The cast picks onResult(String) over onResult(Document), so a null path goes
                    // to the file activity.
                    onResult((String) null);
                    break;
                case KeyEvent.KEYCODE_W:
                    // Ctrl+W goes through closeCurrentFile, which closes the active tab.
                    closeCurrentFile();
                    break;
                case KeyEvent.KEYCODE_Z:
                    EditorView ev = editorView.getActiveEditor();
                    if (ev != null && ev.textView.editable && ev.getCommandStack().canUndo()) {
                        ev.getCommandStack().undo();
                    }
                    break;
                case KeyEvent.KEYCODE_Y:
                    ev = editorView.getActiveEditor();
                    if (ev != null && ev.textView.editable && ev.getCommandStack().canRedo()) {
                        ev.getCommandStack().redo();
                    }
                    break;
                case KeyEvent.KEYCODE_F:
                    onSearchRequested();
                    break;
                default:
                    result = super.onKeyShortcut(keyCode, event);
                    break;
            }
        } else if (KeyEvent.metaStateHasModifiers(meta, KeyEvent.META_SHIFT_ON) && keyCode == KeyEvent.KEYCODE_Z) {
            EditorView ev = editorView.getActiveEditor();
            if (ev != null && ev.textView.editable && ev.getCommandStack().canRedo()) {
                ev.getCommandStack().redo();
            }
        } else {
            result = super.onKeyShortcut(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        if (txte.isViewIntent(intent)) {
            if (restoringSession) {
                pendingIntent = intent;
            } else {
                openFile(new Document(this, intent));
            }
        } else if (txte.isSendIntent(intent)) {
            if (restoringSession) {
                pendingIntent = intent;
            } else {
                appendSharedText(intent);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item whether or not the drawer toggle used it.
        drawerToggle.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onPause() {
        if (editorView != null) {
            RecentFilesDbHelper helper = null;
            try {
                helper = new RecentFilesDbHelper(editorView.getContext());
                // Store the cursor position of every file that has a path
                final SelectionOffsetStore positions = new SelectionOffsetStore(helper);
                for (int i = 0; i < editorView.files.size(); i++) {
                    final Document doc = (Document) editorView.files.get(i);
                    if (doc.hasEntry()) {
                        positions.saveOffset(doc, Selection.getSelectionEnd(editorView.getEditorAt(i).getText()));
                    }
                }
            } catch (Throwable tr) {
                AppLog.logException(tr);
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If showContextMenuForChild on the drawer returns true, every toolbar item is hidden.
        // Otherwise the items are left as they are.
        if (drawerLayout.showContextMenuForChild(navigationView)) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getApplication() instanceof com.garrivia.MySuperApp && ((com.garrivia.MySuperApp) getApplication()).getHelper() != null) {
            getApplication();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle savedState) {
        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            final List<android.support.v4.app.Fragment> fragments = manager.getFragments();
            final List<FileChooserFragment> dirs = new ArrayList<FileChooserFragment>();
            if (fragments != null) {
                for (final android.support.v4.app.Fragment fragment : fragments) {
                    if (fragment instanceof FileChooserFragment) {
                        dirs.add((FileChooserFragment) fragment);
                    }
                }
            }

            for (final android.support.v4.app.DialogFragment fragment : dirs) {
                fragment.dismiss();
            }
        }

        final List<Document> fileList = editorView.getFileSources();

        final List<String> uris = new ArrayList<String>();
        final List<String> caches = new ArrayList<String>();
        String filePrefix = null;

        File dir = null;

        try {
            // Falls back to internal storage when external files are unavailable. If both fail,
            // filePrefix stays null and nothing is cached.
            dir = getExternalFilesDir(null);
            if (dir == null) {
                // External storage not available
                dir = getFilesDir();
            }
        } catch (Throwable tr) {
            AppLog.logException(tr);
        }

        if (dir != null) {
            filePrefix = dir.getPath() + File.separator;
        }
        // The counter advances only after a successful write, so cache names stay consecutive. For
        // example, tabs that are dirty, clean and dirty become cache1 and cache2.
        int nextFile = 1;

        for (int i = 0; i < fileList.size(); i++) {
            final Document doc = fileList.get(i);
            final EditorView view = editorView.getEditorAt(i);

            if (view.getCommandStack().isDirty() && filePrefix != null) {
                final String filename = filePrefix + "cache" + nextFile;
                // Cache the unsaved text
                if (FileIoUtils.writeFile(this, filename, view.getText(), doc.encoding, doc.data)) {
                    nextFile++;
                    // An untitled document is stored as "", which onCreate turns back into a null
                    // entry.
                    uris.add(doc.hasEntry() ? doc.getPath() : "");
                    caches.add(filename);
                }
            }
        }

        // Clean documents are not saved here. Whenever a cache is written, onCreate restores only
        // the cached documents and does not fall back to lastSession.
        if (!uris.isEmpty() && !caches.isEmpty()) {
            savedState.putStringArray("param_uris", uris.toArray(new String[uris.size()]));
            savedState.putStringArray("param_caches", caches.toArray(new String[caches.size()]));
        }

        super.onSaveInstanceState(savedState);
    }

    @Override
    public boolean onSearchRequested() {
        boolean result = false;
        EditorView ev = editorView.getActiveEditor();
        if (ev != null && ev.getText() != null) {
            if (searchDialog == null) {
                searchDialog = new SearchDialog(this);
            }

            searchDialog.show();

            result = true;
        }

        return result;
    }
}
