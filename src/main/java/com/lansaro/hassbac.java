/*
 * Runs a text editor with file tabs next to a calculator keypad, and turns the active tab's text
 * into a program for a math engine. onCreate builds the views, then reopens tabs from the saved
 * instance bundle, from the session that finish stored in preferences, or from the launching
 * intent; every path creates calcState and the calculator fragment before it ends. The static
 * insert methods read the expression text and cursor through LiqCvClickListener, choose what a key
 * adds from the characters around the cursor, and pass the text before and after the edit to
 * calcState.applyInsertion. runEditorText rewrites the editor text into the static expressionChars
 * array and starts ExpressionTask, while finish, onSaveInstanceState and onPause keep tabs, cache
 * files and cursor positions. editorTabs and calcState are assigned only in onCreate and
 * mathContext only in runEditorText, so the static methods that use them need those calls to have
 * happened first.
 */
package com.lansaro;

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

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;

import com.valtevan.txte;
import com.garrivia.DefaultMathEngine;
import com.garrivia.ZenvaVia;
import com.garrivia.Operation;
import com.garrivia.AppState2;
import com.garrivia.R;
import com.garrivia.RealNumber;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import com.quanero.HistoryProviderMobileMathsLite;
import com.quanero.BaseActivity;
import com.quanero.EnthalpVaporClickListener;
import com.garrivia.MySuperApp;
import com.garrivia.GraphPlotter;

/**
 * The activity implements ResultCallback, EnthalpVaporClickListener and Marker4 itself, so it can
 * pass this wherever one of those is expected, for example to ExpressionTask and
 * ZenvaViaFormatTask.
 */
public class hassbac extends BaseActivity implements ResultCallback, EnthalpVaporClickListener, Marker4 {
    /**
     * Created on the first onSearchRequested and reused for every later search.
     */
    private SearchReplaceDialog searchDialog;
    /**
     * Built in onCreate on top of sessionDb; recordRecentFile reads and writes its recent_files
     * table through dbHelper.
     */
    private RecentFilesStore recentFilesDb;
    /**
     * Supplies the context (owner) and the tint color used for the four action bar icons in
     * onCreateOptionsMenu.
     */
    private ThemeColor colors;
    /**
     * Built in onCreate with the toolbar; onOptionsItemSelected hands it every selected item.
     */
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    public BooleanCallback pendingSaveCallback;
    /**
     * onKeyDown opens it from the menu key and swallows Back while it is open, but only when
     * navigationView is also non-null.
     */
    public DrawerLayout drawerLayout;
    /**
     * Opened in onCreate and closed in onDestroy; onPause opens a separate helper of the same type
     * instead of using this one.
     */
    EditCalcDatabaseHelper sessionDb;
    public NavigationHelper navigationHelper;
    public NavigationView navigationView;
    /**
     * Set by setupCalcFragment on each startup path; keypadClicked forwards presses to it and
     * saveHistory reads its historyListener, so both need setupCalcFragment to have run.
     */
    CalculatorFragment calcFragment;
    /**
     * Non-null only between onSupportActionModeStarted and onSupportActionModeFinished; while it
     * is set, Back goes to the superclass, and updateAccessoryView reads its tag.
     */
    android.support.v7.view.ActionMode actionMode;
    String fileName;
    /**
     * Static tab host assigned in onCreate from R.id.editor; the static helpers and the lifecycle
     * methods all reach the tabs through it, so using them before onCreate meets null.
     */
    public static esta editorTabs;
    /**
     * Points at this activity once onCreate has run.
     */
    public static Context appContext;

    /**
     * Starts at -1 and is put back to -1 whenever the Back key undoes an edit.
     */
    public long lastBackPressTime;
    /**
     * Set to true each time runEditorText starts an evaluation.
     */
    public static boolean evalStarted;
    /**
     * Rebuilt by each runEditorText around that run's new mathContext, with this activity as the
     * second constructor argument.
     */
    public Interpreter2 mathEngine;
    /**
     * Replaced by a new DefaultMathEngine at the start of every run.
     */
    public ScriptParser mathSession;
    public static String defaultCommand = "plot";
    private final EntryFinder fileListener;
    public final RecentModeCallback recentModeCallback;
    /**
     * The most recently constructed activity; the Ctrl+W path uses it as the context of the empty
     * text that replaces the last remaining tab.
     */
    public static hassbac instance;
    /**
     * Set to true when a task starts reopening tabs; while it is true, onNewIntent stores open and
     * send intents in pendingIntent instead of acting on them.
     */
    public boolean pendingOpen;
    /**
     * Holds an open-file or shared-text intent that launched the activity, or arrived, while tabs
     * were being reopened; a later intent replaces an earlier one.
     */
    public Intent pendingIntent;
    /**
     * Replaced by a new SymbolTable at the start of every runEditorText, so each run works with a
     * table of its own.
     */
    public static SymbolTable mathContext;
    /**
     * The rewritten program as characters, filled by runEditorText just before ExpressionTask
     * starts; its last character is a form feed.
     */
    public static char[] expressionChars;
    /** The script the result task parses and runs (the simplify entry's call, or the editor text). */
    public String pendingScript;
    public static boolean editorReady = false;
    public static boolean hasPendingText = false;
    /**
     * runEditorText clears this flag before each run.
     */
    public static boolean lastEvalFailed = false;
    /**
     * Keypad state shared by all static insert methods, which overwrite its text, cursor,
     * insertion, accepted and updatedText fields on every key; onCreate creates it before
     * setupCalcFragment on each startup path.
     */
    public static LiqCvClickListener calcState;
    /**
     * Registers the new object as instance and clears txte.instance as soon as the object exists,
     * before onCreate runs; lastBackPressTime starts at -1 and no intent is pending.
     */
    public hassbac() {
        this.lastBackPressTime = -1L;
        hassbac.instance = this;
        txte.instance = null;
        this.fileListener = new EntryFinder(this);
        this.recentModeCallback = new RecentModeCallback(this);
        this.pendingOpen = false;
        this.pendingIntent = null;
    }
    /**
     * Deletes the function name that ends at the cursor, but only when the cursor is a caret with
     * no selection. Returns true only if text was removed. Any exception gives false, including
     * the one thrown when the cursor is at 0 and pos becomes -1.
     */
    public static boolean removeFunctionAtCursor() {
        // The first 50 entries are bare names and the last 32 repeat names with an opening
        // parenthesis; all 82 strings differ, so at most one entry can equal word and the loop
        // below removes at most one name.
        final String[] functionNames = new String[82];
        functionNames[0] = "pi";
        functionNames[1] = "sqrt";
        functionNames[2] = "log";
        functionNames[3] = "log10";
        functionNames[4] = "sinh";
        functionNames[5] = "cosh";
        functionNames[6] = "tanh";
        functionNames[7] = "sin";
        functionNames[8] = "cos";
        functionNames[9] = "tan";
        functionNames[10] = "diff";
        functionNames[11] = "asin";
        functionNames[12] = "acos";
        functionNames[13] = "atan";
        functionNames[14] = "solve";
        functionNames[15] = "exp";
        functionNames[16] = "factorial";
        functionNames[17] = "abs";
        functionNames[18] = "polyval";
        functionNames[19] = "polyfit";
        functionNames[20] = "fit";
        functionNames[21] = "gcd";
        functionNames[22] = "divide";
        functionNames[23] = "plot";
        functionNames[24] = "polar";
        functionNames[25] = "roots";
        functionNames[26] = "rat";
        functionNames[27] = "eig";
        functionNames[28] = "det";
        functionNames[29] = "inv";
        functionNames[30] = "linsolve";
        functionNames[31] = "sum";
        functionNames[32] = "mean";
        functionNames[33] = "interp1";
        functionNames[34] = "quad";
        functionNames[35] = "subs";
        functionNames[36] = "syms";
        functionNames[37] = "hold";
        functionNames[38] = "on";
        functionNames[39] = "taylor";
        functionNames[40] = "ones";
        functionNames[41] = "zeros";
        functionNames[42] = "eye";
        functionNames[43] = "triu";
        functionNames[44] = "tril";
        functionNames[45] = "fzero";
        functionNames[46] = "linspace";
        functionNames[47] = "imag";
        functionNames[48] = "real";
        functionNames[49] = "divbyzero";
        functionNames[50] = "sqrt(";
        functionNames[51] = "log(";
        functionNames[52] = "log10(";
        functionNames[53] = "sinh(";
        functionNames[54] = "cosh(";
        functionNames[55] = "tanh(";
        functionNames[56] = "sin(";
        functionNames[57] = "cos(";
        functionNames[58] = "tan(";
        functionNames[59] = "diff(";
        functionNames[60] = "asin(";
        functionNames[61] = "acos(";
        functionNames[62] = "atan(";
        functionNames[63] = "solve(";
        functionNames[64] = "exp(";
        functionNames[65] = "factorial(";
        functionNames[66] = "abs(";
        functionNames[67] = "polyval(";
        functionNames[68] = "polyfit(";
        functionNames[69] = "fit(";
        functionNames[70] = "gcd(";
        functionNames[71] = "divide(";
        functionNames[72] = "plot(";
        functionNames[73] = "polar(";
        functionNames[74] = "roots(";
        functionNames[75] = "rat(";
        functionNames[76] = "eig(";
        functionNames[77] = "det(";
        functionNames[78] = "inv(";
        functionNames[79] = "linsolve(";
        functionNames[80] = "sum(";
        functionNames[81] = "mean(";
        String[] constantNames = new String[1];
        constantNames[0] = "pi";
        try {
            // Any failure on the way, such as editorTabs not yet set by onCreate or a position of
            // -1, lands in the catch below and gives false.
            LineIndexedText text = hassbac.getEditorTabs().getActiveEditor().getText();
            int pos = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            // A selected range is left alone; only a bare caret deletes a name.
            if (pos != selectionEnd) {
                return false;
            }
            // From here pos is the index of the character just left of the cursor.
            pos = pos - 1;
            String content = text.toString();
            // word is read before pos moves forward, so the scan below shifts only the cut point;
            // the name compared is still the one wordBefore gives for the original position.
            String word = LiqCvClickListener.wordBefore(content, pos);
            // When the cursor sits inside a lowercase word, pos moves forward to the end of that
            // word, so the whole name is removed and not just the part before the cursor.
            if (pos < content.length() && content.charAt(pos) >= 'a' && content.charAt(pos) <= 'z') {
                for (; pos < content.length(); ++pos) {
                    char c = content.charAt(pos);
                    if (c < 'a' || c > 'z') {
                        break;
                    }
                }
            }
            Log.d("strfunc", word);
            // An entry counts only when it both occurs in the text before pos and equals word
            // exactly; when no entry passes both tests the text stays as it was and false is
            // returned.
            for (int k = 0; k < 82; ++k) {
                // lastIndexOf finds the last occurrence that starts before pos. Example: text
                // "2+sin", cursor 5, word "sin": matchStart = 2, the text becomes "2+" and the cursor
                // moves to 2.
                int matchStart = content.substring(0, pos).lastIndexOf(functionNames[k]);
                if (matchStart == -1 || !word.equals(functionNames[k])) continue;
                // The new text keeps everything before matchStart and everything from pos onward,
                // so whatever lies between them goes together with the name.
                String remove = content.substring(0, matchStart) + content.substring(pos);
                // The whole range is replaced by the new string, and the caret is then set to
                // matchStart, where the removed name began.
                text.replace(0, content.length(), remove, 0, remove.length());
                Selection.setSelection(text, matchStart, matchStart);
                return true;
            }
            return false;
        }
        catch (Exception e) {
            return false;
        }

    }

    /**
     * The top entry of the fragment back stack is popped first, then the text goes to
     * CalculatorFragment.insertText.
     */
    @Override
    public final void onTextMessage(String text) {
        this.getSupportFragmentManager().popBackStack();
        CalculatorFragment.insertText(text);
    }

    @Override
    public final void onSupportActionModeFinished(android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        this.actionMode = null;
        this.finishActionMode();
        this.updateAccessoryView();
    }

    /**
     * Shows the document's title and display path in the action bar; it does nothing without an
     * action bar or with a null document.
     */
    @Override
    public final void handle(Document document) {
        if (this.getSupportActionBar() == null || document == null) {
            return;
        }
        if (!esta.isTabBarVisible()) {
            CodeEditorView codeEditorView = esta.getEditorAt(esta.indexOfFile(document));
            if (codeEditorView != null && codeEditorView.getCommandStack().isModified()) {
                Integer.valueOf(1);
            }
        }
        this.getSupportActionBar().setTitle(document.getTitle());
        this.getSupportActionBar().setSubtitle(document.getDisplayPath());
    }

    @Override
    public final void onSupportActionModeStarted(android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        this.actionMode = mode;
        this.updateAccessoryView();
    }

    /**
     * Runs queued fragment transactions at once instead of leaving them for the main thread to
     * reach later.
     */
    public final void dismissOverlay() {
        this.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Does nothing when no action mode is active.
     */
    public final void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    /**
     * When the resumeSessionsimpl preference is on, open file picker dialogs are dismissed, the
     * text of every tab with unsaved changes goes to a numbered cache file, and the display paths
     * and cache paths are kept as two JSON arrays under lastSessionsimpl and parmssimplch, which
     * onCreate reads to reopen the session. In every case the active tab's text is then saved to
     * history before the activity finishes.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void finish() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this);
        if (sharedPreferences.getBoolean("resumeSessionsimpl", false)) {
            String cacheFolder = null;
            android.support.v4.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
            if (fragmentManager != null) {
                // Pickers are first copied into a separate list and dismissed in a second loop, so
                // dismissal does not run while the fragment manager's list is being iterated.
                List fragments = fragmentManager.getFragments();
                List<Object> pickerFragments = new ArrayList<Object>();
                if (fragments != null) {
                    for (Object fragment : fragments) {
                        if (fragment instanceof FilePickerFragment) {
                            pickerFragments.add(fragment);
                        }
                    }
                }
                for (Object dialog : pickerFragments) {
                    ((android.support.v4.app.DialogFragment) dialog).dismiss();
                }
            }
            // pathArray and cacheArray grow in step, so entry i of each describes the same tab;
            // onCreate pairs them by index when it reopens the session.
            JSONArray pathArray = new JSONArray();
            JSONArray cacheArray = new JSONArray();
            List fileSources = editorTabs.getFileSources();
            Log.d("orla Bbb", Integer.toString(fileSources.size()));
            List<String> paths = new ArrayList<String>();
            List<String> caches = new ArrayList<String>();
            new ArrayList<String>();
            new ArrayList<String>();
            new ArrayList<String>();
            File file = null;
            try {
                // The app's external files folder is preferred; the internal files folder is used
                // when the external one is null.
                file = this.getExternalFilesDir(null);
                if (file == null) {
                    file = this.getFilesDir();
                }
            }
            catch (Throwable throwable) {
                AppLog.logException(throwable);
                // without a reliable cache folder every tab is cached, not only the modified ones
                if (file != null) {
                    cacheFolder = file.getPath() + File.separator;
                }
                int cacheNumber = 1;
                for (int i = 0; i < fileSources.size(); ++i) {
                    Document document = (Document) fileSources.get(i);
                    CodeEditorView codeEditorView = esta.getEditorAt(i);
                    String cachePath = cacheFolder + "cachesimpl" + cacheNumber;
                    if (!DocumentIo.writeFile(this, cachePath, codeEditorView.getText(), document.encoding, document.data)) continue;
                    ++cacheNumber;
                    pathArray.put(document.exists() ? document.getDisplayPath() : "");
                    cacheArray.put(cachePath);
                    paths.add(document.exists() ? document.getDisplayPath() : "");
                    caches.add(cachePath);
                }
                sharedPreferences.edit().putString("lastSessionsimpl", pathArray.toString()).commit();
                sharedPreferences.edit().putString("parmssimplch", cacheArray.toString()).commit();
            }
            // The folder path gets a trailing separator, so appending "cachesimpl" and a number
            // names a file inside that folder.
            if (file != null) {
                cacheFolder = file.getPath() + File.separator;
            }
            // The number advances only after a successful write, so cache names have no gaps: with
            // three modified tabs where the second write fails, the first tab gets cachesimpl1 and
            // the third reuses cachesimpl2.
            int cacheNumber = 1;
            for (int i = 0; i < fileSources.size(); ++i) {
                Document document = (Document) fileSources.get(i);
                CodeEditorView codeEditorView = esta.getEditorAt(i);
                // Tabs without unsaved changes get no cache file and no entry, and nothing is
                // cached when no folder was found.
                if (!codeEditorView.getCommandStack().isModified() || cacheFolder == null) continue;
                String cachePath = cacheFolder + "cachesimpl" + cacheNumber;
                if (!DocumentIo.writeFile(this, cachePath, codeEditorView.getText(), document.encoding, document.data)) continue;
                ++cacheNumber;
                // A document without a backing file records an empty path; onCreate then builds a
                // Document with no file and sets its label to the cache path.
                pathArray.put(document.exists() ? document.getDisplayPath() : "");
                cacheArray.put(cachePath);
                paths.add(document.exists() ? document.getDisplayPath() : "");
                caches.add(cachePath);
            }
            // The two keys are overwritten only when at least one tab was cached; with no modified
            // tabs the values stored by an earlier session stay in place.
            if (!paths.isEmpty() && !caches.isEmpty()) {
                sharedPreferences.edit().putString("lastSessionsimpl", pathArray.toString()).commit();
                sharedPreferences.edit().putString("parmssimplch", cacheArray.toString()).commit();
            }
        }
        // Runs whether or not the resume preference is on, and needs editorTabs to have an active
        // editor.
        this.saveHistory(editorTabs.getActiveEditor().getText().toString());
        super.finish();
    }

    /**
     * Documents without a backing file are ignored; for others, the path is added to recent_files
     * with the current time in seconds, or the time on the row that already holds that path is
     * refreshed. FileUtils.updateTitle and ApplicationAccess.ensureApplication then run, also when
     * the path is empty.
     */
    public final void recordRecentFile(Document doc) {
        if (!doc.exists()) {
            return;
        }
        String path = doc.getDisplayPath();
        if (!TextUtils.isEmpty(path)) {
            Cursor cursor = null;
            try {
                // The path is joined into the selection clause, so sqlEscapeString wraps it in
                // quotes and doubles any single quote inside; a path a'b becomes 'a''b'.
                cursor = this.recentFilesDb.dbHelper.getReadableDatabase()
                        .query("recent_files", new String[]{"_id"}, "path=" + DatabaseUtils.sqlEscapeString(path),
                        null, null, null, null);
            } catch (Throwable throwable) {
                // a failed lookup leaves the recent files list unchanged
            }
            // A query that threw leaves cursor null, so the table is not touched but the title
            // update below still runs.
            if (cursor != null) {
                try {
                    if (cursor.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("path", path);
                        // Milliseconds are divided by 1000 to store whole seconds; 5999 ms would
                        // be stored as 5.
                        values.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                        this.recentFilesDb.dbHelper.getWritableDatabase().insert("recent_files", "_id", values);
                    } else {
                        // Only the first matching row is updated, selected by its _id, even if
                        // several rows share the path.
                        cursor.moveToFirst();
                        long id = cursor.getLong(0);
                        ContentValues values = new ContentValues();
                        values.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                        this.recentFilesDb.dbHelper.getWritableDatabase().update("recent_files", values, "_id=" + id, null);
                    }
                } catch (Throwable throwable) {
                    AppLog.logException(throwable);
                } finally {
                    // Closed in finally so the cursor is released also when the insert or update
                    // throws.
                    cursor.close();
                }
            }
        }
        FileUtils.updateTitle(doc.getTitle());
        ApplicationAccess.ensureApplication(this);
        if (doc.source != null) {
            doc.source.getProtocol();
            ApplicationAccess.ensureApplication(this);
        }
    }

    /**
     * Inserts one row through the history provider with the expression and the fixed string
     * "result" in the result column; null or empty expressions add nothing.
     */
    public final void saveHistory(String expression) {
        if (expression != null && expression.length() > 0) {
            ContentResolver cr = getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put("expression", expression);
            cv.put("result", "result");
            cr.insert(HistoryProviderMobileMathsLite.CONTENT_URI, cv);
            Marker4 historyListener = calcFragment.historyListener;
        }
    }

    /**
     * Opens the document in a tab, records it as recent, then starts ZenvaViaFormatTask with this
     * activity as both constructor arguments.
     */
    public final void openFile(Document doc) {
        editorTabs.openFile(doc);
        this.recordRecentFile(doc);
        FileUtils.runTask(new ZenvaViaFormatTask(this, this), new Void[0]);
    }
    /**
     * Keypad button handler that forwards the view to calcFragment, which setupCalcFragment must
     * already have set.
     */
    public void keypadClicked(View view) {
        calcFragment.onKeypadClick(view);
    }
    /**
     * With no fragment_container in the layout, an existing fragment is looked up by tag; after a
     * restore (bundle not null) the fragment manager has recreated the fragment, so it is looked
     * up by tag as well. Only on a fresh start is a new one created with the intent's extras and
     * added under "calcfragment"; adding one on restore would put a second copy into the
     * container.
     */
    private void setupCalcFragment(Bundle bundle) {
        if (findViewById(R.id.fragment_container) == null) {
            calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else if (bundle != null) {
            calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else {
            calcFragment = new CalculatorFragment();
            calcFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, calcFragment, "calcfragment").commit();
        }
        // calculator is set on every path, including the two lookups.
        calcFragment.calculator = this;
    }
    /**
     * Shows the accessory view and gives the container its themed background when accessoryView2
     * is on and readOnly2 is off; otherwise hides the accessory view and makes the container
     * transparent.
     */
    private void updateAccessoryView() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean showAccessory = sharedPreferences.getBoolean("accessoryView2", true)
                && !sharedPreferences.getBoolean("readOnly2", false);
        // When the condition holds the result is true, which showAccessory already is in that
        // case, so visible always equals showAccessory and the action mode tag does not change the
        // outcome.
        boolean visible = showAccessory && actionMode != null
                && ("preview_mode".equals(actionMode.getTag()) || "recent_mode".equals(actionMode.getTag())) ? true : showAccessory;
        View view = findViewById(R.id.container);
        View accessoryView = findViewById(R.id.accessory_view);
        if (visible) {
            if (view != null) {
                // The drawable comes from the theme attribute accessoryBackground; the TypedArray
                // is recycled right after the read, as the platform expects of obtained attribute
                // arrays.
                TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.accessoryBackground});
                Drawable drawable = typedArray.getDrawable(0);
                typedArray.recycle();
                view.setBackgroundDrawable(drawable);
            }
            if (accessoryView != null) {
                accessoryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (view != null) {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
            if (accessoryView != null) {
                accessoryView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Starts opac with the path, which may be null, under request code 4; onActivityResult opens
     * whatever path comes back.
     */
    private void openFileActivity(String path) {
        Intent intent = new Intent((Context)this, opac.class);
        intent.putExtra("path", path);
        this.startActivityForResult(intent, 4);
    }
    /**
     * True only for VIEW or EDIT intents that carry a data URI; a VIEW intent without data is not
     * treated as a file to open.
     */
    public static boolean isOpenFileIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.getData() == null) {
            return false;
        }
        String action = intent.getAction();
        if ("android.intent.action.VIEW".equals(action) || "android.intent.action.EDIT".equals(action)) {
            return true;
        }
        return false;
    }
    /**
     * True only for SEND intents whose EXTRA_TEXT is non-empty.
     */
    public static boolean isSendTextIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (!"android.intent.action.SEND".equals(action)) {
            return false;
        }
        return !TextUtils.isEmpty(intent.getStringExtra("android.intent.extra.TEXT"));
    }
    /**
     * Shared text goes into the active tab only when that tab is an empty document with no backing
     * file; otherwise a new blank document is opened first. For example, if the active tab shows a
     * saved file, the text lands in a fresh tab.
     */
    public final void appendSharedText(Intent intent) {
        if (intent == null) {
            return;
        }
        Document document = editorTabs.getActiveFile();
        CodeEditorView codeEditorView = editorTabs.getActiveEditor();
        if (document == null || codeEditorView == null || document.exists() || !TextUtils.isEmpty((CharSequence)codeEditorView.getText())) {
            this.openFile(new Document((android.content.Context)this));
            codeEditorView = editorTabs.getActiveEditor();
        }
        // The active editor is fetched again after opening; if there is still none, the text is
        // dropped.
        if (codeEditorView == null || codeEditorView.getText() == null) {
            return;
        }
        codeEditorView.getText().append((CharSequence)intent.getStringExtra("android.intent.extra.TEXT"));
    }
    /**
     * Every key handler below runs the same steps: read the text and cursor into calcState, choose
     * the insertion, log the edit and move the cursor only when the insertion is non-empty, read
     * the text again into updatedText, and let applyInsertion return the final cursor, which
     * placeCursor applies. Here wrapCall receives the literal "syms " and its result replaces that
     * literal, so an empty result means nothing is logged.
     */
    public static void insertSyms() {
        calcState.text = LiqCvClickListener.readText();
        // No handler in this class ever sets accepted to anything but true, so applyInsertion
        // always receives true.
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "syms ";
        calcState.insertion = calcState.wrapCall("syms ", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            // measure(textAt(currentCursor())) is evaluated from the inside out and setCursor gets
            // its result; this happens after logEdit, so it works on the text as that call leaves
            // it.
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        // text was captured before logEdit and updatedText after it, so applyInsertion receives
        // the text from both sides of the edit together with the old cursor.
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The letter c is inserted with no wrapping rule, so the length check always passes and the
     * edit is always logged.
     */
    public static void insertC() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "c";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    /**
     * The letter d, inserted unconditionally like c.
     */
    public static void insertD() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "d";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    /**
     * The letter z, inserted unconditionally like c.
     */
    public static void insertZ() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "z";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The letter i goes through wrapPrefix, which may return an empty string; then nothing is
     * logged and only the cursor is recomputed.
     */
    public static void insertI() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "i";
        calcState.insertion = calcState.wrapPrefix("i", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * A double quote, filtered through wrapPrefix in the same way as i and j.
     */
    public static void insertQuote() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "\"";
        calcState.insertion = calcState.wrapPrefix("\"", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * A colon, filtered through wrapPrefix; an empty result skips logEdit.
     */
    public static void insertColon() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = ":";
        calcState.insertion = calcState.wrapPrefix(":", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The letter a, inserted unconditionally.
     */
    public static void insertA() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "a";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The letter b, inserted unconditionally.
     */
    public static void insertB() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "b";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The letter j, filtered through wrapPrefix by the same rule as i.
     */
    static void insertJ() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "j";
        calcState.insertion = calcState.wrapPrefix("j", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    /**
     * Function keys pass the name with its opening parenthesis to wrapCall and insert whatever it
     * returns; linspace is in removeFunctionAtCursor's table but not in the name list of
     * insertOpenParen.
     */
    static void insertLinspace() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "linspace(";
        calcState.insertion = calcState.wrapCall("linspace(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "asin(", following the steps of insertSyms.
     */
    public static void insertAsin() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "asin(";
        calcState.insertion = calcState.wrapCall("asin(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "cos(".
     */
    public static void insertCos() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "cos(";
        calcState.insertion = calcState.wrapCall("cos(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "acos(".
     */
    public static void insertAcos() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "acos(";
        calcState.insertion = calcState.wrapCall("acos(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "tan(".
     */
    public static void insertTan() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "tan(";
        calcState.insertion = calcState.wrapCall("tan(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    /**
     * wrapCall with "atan(".
     */
    public static void insertAtan() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "atan(";
        calcState.insertion = calcState.wrapCall("atan(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "sinh(".
     */
    public static void insertSinh() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sinh(";
        calcState.insertion = calcState.wrapCall("sinh(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "cosh(".
     */
    public static void insertCosh() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "cosh(";
        calcState.insertion = calcState.wrapCall("cosh(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "tanh(".
     */
    public static void insertTanh() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "tanh(";
        calcState.insertion = calcState.wrapCall("tanh(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "exp(".
     */
    public static void insertExp() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "exp(";
        calcState.insertion = calcState.wrapCall("exp(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "factorial(".
     */
    public static void insertFactorial() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "factorial(";
        calcState.insertion = calcState.wrapCall("factorial(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "diff(".
     */
    public static void insertDiff() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "diff(";
        calcState.insertion = calcState.wrapCall("diff(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "solve(".
     */
    public static void insertSolve() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "solve(";
        calcState.insertion = calcState.wrapCall("solve(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "sqrt(".
     */
    public static void insertSqrt() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sqrt(";
        calcState.insertion = calcState.wrapCall("sqrt(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "mean(".
     */
    public static void insertMean() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "mean(";
        calcState.insertion = calcState.wrapCall("mean(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "sum(".
     */
    public static void insertSum() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sum(";
        calcState.insertion = calcState.wrapCall("sum(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "poly("; poly is in neither removeFunctionAtCursor's table nor
     * insertOpenParen's name list, so those two features do not treat it as a function name.
     */
    public static void insertPoly() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "poly(";
        calcState.insertion = calcState.wrapCall("poly(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "abs(".
     */
    public static void insertAbs() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "abs(";
        calcState.insertion = calcState.wrapCall("abs(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "polyval(".
     */
    public static void insertPolyval() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polyval(";
        calcState.insertion = calcState.wrapCall("polyval(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "polyfit(".
     */
    public static void insertPolyfit() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polyfit(";
        calcState.insertion = calcState.wrapCall("polyfit(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "fit(".
     */
    public static void insertFit() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "fit(";
        calcState.insertion = calcState.wrapCall("fit(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "gcd(".
     */
    public static void insertGcd() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "gcd(";
        calcState.insertion = calcState.wrapCall("gcd(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "divide(".
     */
    public static void insertDivide() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "divide(";
        calcState.insertion = calcState.wrapCall("divide(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Unlike most function keys, plot uses the static LiqCvClickListener.wrapSimple rather than
     * calcState.wrapCall.
     */
    public static void insertPlot() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "plot(";
        calcState.insertion = LiqCvClickListener.wrapSimple("plot(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * polar also goes through the static wrapSimple instead of wrapCall.
     */
    public static void insertPolar() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polar(";
        calcState.insertion = LiqCvClickListener.wrapSimple("polar(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "roots(".
     */
    public static void insertRoots() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "roots(";
        calcState.insertion = calcState.wrapCall("roots(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "rat(".
     */
    public static void insertRat() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "rat(";
        calcState.insertion = calcState.wrapCall("rat(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "eig(".
     */
    public static void insertEig() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "eig(";
        calcState.insertion = calcState.wrapCall("eig(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "det(".
     */
    public static void insertDet() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "det(";
        calcState.insertion = calcState.wrapCall("det(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "inv(".
     */
    public static void insertInv() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "inv(";
        calcState.insertion = calcState.wrapCall("inv(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "linsolve(".
     */
    public static void insertLinsolve() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "linsolve(";
        calcState.insertion = calcState.wrapCall("linsolve(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "log(".
     */
    public static void insertLog() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "log(";
        calcState.insertion = calcState.wrapCall("log(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "log10(".
     */
    public static void insertLog10() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "log10(";
        calcState.insertion = calcState.wrapCall("log10(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The point is refused when textBefore already holds a comma, a point or an E. Otherwise,
     * after an operator or '(' or at the start of the text, the string from decimalMarker() goes
     * in front of the point; after a digit or one of the listed letters a bare point is added;
     * after any other character nothing is inserted.
     */
    public static void insertDecimalPoint() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = ".";
        String text = calcState.text;
        int cursor = calcState.cursor;
        String insertion = "";
        String before = LiqCvClickListener.textBefore(text, cursor);
        final char c = LiqCvClickListener.charBefore(text, cursor);
        if (before.contains((CharSequence)",") || before.contains((CharSequence)".") || before.contains((CharSequence)"E")) {
            insertion = "";
        } else if (c == '-' || c == '+' || c == '*' || c == '/' || c == '(' || c == '^' || cursor == 0) {
            // Example: text "3+" with the cursor at 2 has charBefore '+', so decimalMarker()
            // followed by "." is inserted, as long as textBefore holds none of the three refused
            // characters.
            insertion = calcState.decimalMarker() + ".";
        } else if (c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '0' || c == 'x' || c == 'z' || c == 'i' || c == 'j' || c == 'y' || c == 'a' || c == 'b' || c == 'c' || c == 'd' || c == 'm' || c == 'p') {
            insertion = ".";
        }
        calcState.insertion = insertion;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digit keys hand the digit, text and cursor to calcState.insertDigit, which decides the
     * string inserted and may return an empty one.
     */
    public static void insertDigit1() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "1";
        calcState.insertion = calcState.insertDigit("1", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digit 2 through insertDigit.
     */
    public static void insertDigit2() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "2";
        calcState.insertion = calcState.insertDigit("2", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digit 3 through insertDigit.
     */
    public static void insertDigit3() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "3";
        calcState.insertion = calcState.insertDigit("3", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Here the cursor is read before the text, the reverse of most digit keys; both reads still
     * happen before any edit.
     */
    public static void insertDigit4() {
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.text = LiqCvClickListener.readText();
        calcState.insertion = "4";
        calcState.insertion = calcState.insertDigit("4", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digit 5, with the same read order as digit 4.
     */
    public static void insertDigit5() {
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.text = LiqCvClickListener.readText();
        calcState.insertion = "5";
        calcState.insertion = calcState.insertDigit("5", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digit 6 through insertDigit.
     */
    public static void insertDigit6() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "6";
        calcState.insertion = calcState.insertDigit("6", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digit 7 through insertDigit.
     */
    public static void insertDigit7() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "7";
        calcState.insertion = calcState.insertDigit("7", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digit 8 through insertDigit.
     */
    public static void insertDigit8() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "8";
        calcState.insertion = calcState.insertDigit("8", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digit 9 through insertDigit; the cursor read is also logged under the tag etNum.cursor.
     */
    public static void insertDigit9() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        Log.d("etNum.cursor", Integer.toString(calcState.cursor));
        calcState.insertion = "9";
        calcState.insertion = calcState.insertDigit("9", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The inserted string is always marker, the value of calcState.decimalMarker(); the rules
     * below only choose between marker and nothing.
     */
    public static void insertAsterisk() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String marker = calcState.decimalMarker();
        String text = calcState.text;
        int cursor = calcState.cursor;
        String insertion = "";
        char c = LiqCvClickListener.charBefore(text, cursor);
        // c starts as the character before the cursor and is replaced by the last non-space
        // character when previousNonSpace finds one, so c is a space only when it finds none.
        if (cursor > 0) {
            final int previousNonSpace = LiqCvClickListener.previousNonSpace(cursor, text);
            if (previousNonSpace >= 0) {
                c = text.charAt(previousNonSpace);
            }
            // After any of these characters marker is inserted; after a digit, a point or a space
            // it is inserted as well; after anything else, such as ')' or ']', nothing is.
            // Example: "2" before the cursor inserts marker, "(2)" inserts nothing.
            boolean alwaysInserts = c == '(' || c == '[' || c == '=' || c == 'x' || c == 'y' || c == 'z' || c == 'i' || c == 'j' || c == ',' || c == ';' || c == ':' || c == 'a' || c == 'b' || c == 'c' || c == 'd' || c == 'm' || c == 'p' || c == '/' || c == '-' || c == '+' || c == '*' || c == '^';
            if (!alwaysInserts) {
                if (c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '0' || c == '.' || c == ' ') {
                    insertion = marker;
                }
            } else if (cursor < text.length()) {
                final char next = text.charAt(cursor);
                // Both arms give marker, so the character after the cursor does not change the outcome.
                insertion = next != ',' && next != '.' ? marker : marker;
            } else {
                insertion = marker;
            }
        } else if (cursor < text.length()) {
            final char next = text.charAt(cursor);
            insertion = next != ',' && next != '.' ? marker : marker;
        } else {
            insertion = marker;
        }
        calcState.insertion = insertion;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertQuad() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "quad(";
        calcState.insertion = calcState.wrapCall("quad(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertSubs() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "subs(";
        calcState.insertion = calcState.wrapCall("subs(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertInterp1() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "interp1(";
        calcState.insertion = calcState.wrapCall("interp1(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Uses ch, the last non-space character before the cursor, and the character just after it.
     * With no operator on either side, '-' goes in only after an operand-like or opening
     * character. With an operator after the cursor, that operator is cut and '-' takes its place;
     * with '-', '+', '*' or '/' before the cursor, the character at cursor - 1 is cut instead.
     */
    public static void insertMinusSign() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String insertion = "-";
        calcState.insertion = "-";
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        char ch = LiqCvClickListener.charBefore(text, cursor);
        final char charAfter = LiqCvClickListener.charAfter(text, cursor);
        final char secondCharBefore = LiqCvClickListener.secondCharBefore(text, cursor);
        final int endOfLine = LiqCvClickListener.endOfLine();
        final int previousNonSpace = LiqCvClickListener.previousNonSpace(cursor, text);
        if (previousNonSpace >= 0) {
            ch = text.charAt(previousNonSpace);
        }
        // Example: "2" with the cursor at the end inserts "-"; "x=" and "2E" skip every branch
        // because ch is '=' or 'E', so "-" is inserted as it stands, giving "x=-" and "2E-".
        if (ch != '-' && ch != '=' && ch != '+' && ch != '*' && ch != '/' && charAfter != '-' && charAfter != '+' && charAfter != '*' && charAfter != '/' && ch != 'E') {
            if (ch != '1' && ch != '2' && ch != '3' && ch != '4' && ch != '5' && ch != '6' && ch != '7' && ch != '8' && ch != '9' && ch != '0' && ch != ')' && ch != '(' && ch != ' ' && ch != '!' && ch != 'π' && ch != '^' && ch != '?' && ch != 'x' && ch != 'z' && ch != 'i' && ch != 'j' && ch != 'y' && ch != ',' && ch != ';' && ch != '[' && ch != ']' && ch != 'a' && ch != 'b' && ch != 'c' && ch != 'd' && ch != 'm' && ch != 'p') {
                insertion = "";
            }
        } else if (ch != '-' && ch != '=' && ch != '+' && ch != '*' && ch != '/' && ch != 'E') {
            if (ch == '(' || ch == '^' || ch == '?') {
                insertion = "";
            }
            // Example: "2+3" with the cursor at 1 has ch '2' and '+' after it; the '+' is cut, the
            // text becomes "23", the cursor stays at 1 and "-" goes there, giving "2-3". The kept
            // text runs only up to endOfLine().
            calcState.text = text.substring(0, cursor) + text.substring(cursor + 1, endOfLine);
            // syncText receives the shortened text before logEdit runs, so the insertion is logged
            // against the text without the replaced operator.
            LiqCvClickListener.syncText(calcState.text);
            calcState.cursor = cursor;
        } else if (ch != '=' && ch != 'E') {
            if (secondCharBefore == '(' || secondCharBefore == '^' || secondCharBefore == '?') {
                insertion = "";
            }
            calcState.text = text.substring(0, cursor - 1) + text.substring(cursor, endOfLine);
            LiqCvClickListener.syncText(calcState.text);
            calcState.cursor = cursor - 1;
        }
        calcState.insertion = insertion;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Same three cases as insertMinusSign, but '=' and 'E' before the cursor get no special
     * branch, and the characters that allow a plain '+' leave out '(', '^', '?', ',', ';' and '['.
     * So "x=" with the cursor at the end gets nothing, while "x=" gets "-" from the minus key.
     */
    public static void insertPlusSign() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String insertion = "+";
        calcState.insertion = "+";
        String text = calcState.text;
        int cursor = calcState.cursor;
        char charBefore = LiqCvClickListener.charBefore(text, cursor);
        char charAfter = LiqCvClickListener.charAfter(text, cursor);
        char secondCharBefore = LiqCvClickListener.secondCharBefore(text, cursor);
        int endOfLine = LiqCvClickListener.endOfLine();
        char ch = charBefore;
        int previousNonSpace = LiqCvClickListener.previousNonSpace(cursor, text);
        if (previousNonSpace >= 0) {
            ch = text.charAt(previousNonSpace);
        }
        // Example: "(" before the cursor gives nothing because '(' is not in the list below, while
        // "2" gives "2+".
        if (ch != '-' && ch != '+' && ch != '*' && ch != '/' && charAfter != '-' && charAfter != '+' && charAfter != '*' && charAfter != '/') {
            if (ch != '1' && ch != '2' && ch != '3' && ch != '4' && ch != '5' && ch != '6' && ch != '7' && ch != '8' && ch != '9' && ch != '0' && ch != ')' && ch != ']' && ch != ' ' && ch != '!' && ch != 'π' && ch != 'x' && ch != 'y' && ch != 'z' && ch != 'i' && ch != 'j' && ch != 'a' && ch != 'b' && ch != 'c' && ch != 'd' && ch != 'm' && ch != 'p') {
                insertion = "";
            }
        } else if (ch != '-' && ch != '+' && ch != '*' && ch != '/') {
            if (ch == '(' || ch == '^' || ch == '?') {
                insertion = "";
            }
            calcState.text = text.substring(0, cursor) + text.substring(cursor + 1, endOfLine);
            LiqCvClickListener.syncText(calcState.text);
            calcState.cursor = cursor;
        } else {
            if (secondCharBefore == '(' || secondCharBefore == '^' || secondCharBefore == '?') {
                insertion = "";
            }
            calcState.text = text.substring(0, cursor - 1) + text.substring(cursor, endOfLine);
            LiqCvClickListener.syncText(calcState.text);
            calcState.cursor = cursor - 1;
        }
        calcState.insertion = insertion;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Decides whether '^' may follow the last non-space character before the cursor; unlike the
     * sign keys it never removes characters.
     */
    public static void insertPower() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "^";

        final String text = calcState.text;
        final int cursor = calcState.cursor;
        String prefix = "" + LiqCvClickListener.textBefore(text, cursor);
        char charBefore = LiqCvClickListener.charBefore(text, cursor);
        final int previousNonSpace = LiqCvClickListener.previousNonSpace(cursor, text);
        if (previousNonSpace >= 0) {
            charBefore = text.charAt(previousNonSpace);
        }
        String nextChar = "" + LiqCvClickListener.charAfter(text, cursor);
        String prevChar = "" + LiqCvClickListener.charBefore(text, cursor);

        // After one of the variable letters '^' is always inserted, even when the text before
        // already contains '^'; "x" becomes "x^".
        if (charBefore == 'x' || charBefore == 'z' || charBefore == 'i' || charBefore == 'j' || charBefore == 'y' || charBefore == 'a' || charBefore == 'b' || charBefore == 'c' || charBefore == 'd' || charBefore == 'm' || charBefore == 'p') {
            calcState.insertion = "^";
        } else if (cursor > 0 && !prefix.contains((CharSequence)"^")) {
            // The single | and & do not short-circuit, but every operand is a plain comparison, so
            // the result equals the one the || and && forms would give.
            if (((charBefore == '1' || charBefore == '2' || charBefore == '3' || charBefore == '4' || charBefore == '5' || charBefore == '6' || charBefore == '7' || charBefore == '8' || charBefore == '9' || charBefore == '0' | charBefore == ')' | charBefore == ' ' | charBefore == '%') | (charBefore == '^' | charBefore == '!' | charBefore == '.')) & (nextChar.equals("^") ^ true) & (prevChar.equals("^") ^ true)) {
                calcState.insertion = "^";
            } else {
                calcState.insertion = "";
            }
        } else {
            calcState.insertion = "";
        }
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * 'E' is proposed only when the character directly before the cursor, with no space skipping,
     * is a digit; wrapExponent then receives the proposal, empty or not, and its result is
     * inserted. Example: "12" proposes "E", "12 " proposes nothing.
     */
    public static void insertExponent() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        if (text.length() != 0 && cursor > 0) {
            final char previous = text.charAt(cursor - 1);
            if (previous == '1' || previous == '2' || previous == '3' || previous == '4' || previous == '5' || previous == '6' || previous == '7' || previous == '8' || previous == '9' || previous == '0') {
                calcState.insertion = "E";
            } else {
                calcState.insertion = "";
            }
        } else {
            calcState.insertion = "";
        }
        calcState.insertion = calcState.wrapExponent(calcState.insertion, calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertEquals() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        // This first check rules out only empty text and cursor 0; the walk below applies the
        // stricter rule and sets insertion again.
        if (text.length() == 0 || cursor <= 0) {
            calcState.insertion = "";
        } else {
            final char char1 = text.charAt(cursor - 1);
            calcState.insertion = "=";
        }
        String insertion = calcState.insertion;
        final String text2 = calcState.text;
        final int cursor2 = calcState.cursor;
        String prefix = "" + LiqCvClickListener.textBefore(text2, cursor2);
        char charBefore = LiqCvClickListener.charBefore(text2, cursor2);
        String nextChar = "" + LiqCvClickListener.charAfter(text2, cursor2);
        String prevChar = "" + LiqCvClickListener.charBefore(text2, cursor2);
        if (charBefore == '=' || cursor2 <= 0) {
            insertion = "";
        } else {
            // previousNonSpace starts just left of the cursor; spaces are skipped, then the run of
            // digits and variable letters, then spaces again, leaving it on the character before
            // the name or at -1.
            int previousNonSpace = cursor2 - 1;
            int runStart = previousNonSpace;
            while (previousNonSpace >= 0 && text2.charAt(previousNonSpace) == ' ') {
                --previousNonSpace;
            }
            // walk back over the name or number that would be assigned
            while (previousNonSpace >= 0) {
                final char ch = text2.charAt(previousNonSpace);
                if (ch != 'x' && ch != 'z' && ch != 'i' && ch != 'j' && ch != 'y' && (ch < '0' || ch > '9') && ch != 'a' && ch != 'b' && ch != 'c' && ch != 'd' && ch != 'm' && ch != 'p') {
                    break;
                }
                // runStart ends on the first character of the run. If the run is empty,
                // it stays at cursor2 - 1.
                runStart = previousNonSpace--;
            }
            while (previousNonSpace >= 0 && text2.charAt(previousNonSpace) == ' ') {
                --previousNonSpace;
            }
            // "=" survives only when the run starts with a variable letter and only ';', ',' or
            // the start of the text comes before it. Examples: "x1" gives runStart 0 and
            // previousNonSpace -1, so "=" is inserted; "2+x" stops on '+', so nothing; "a; b"
            // inserts after b; "12" is refused because the run starts with a digit.
            if (previousNonSpace >= 0 && text2.charAt(previousNonSpace) != ';' && text2.charAt(previousNonSpace) != ',' || text2.charAt(runStart) != 'x' && text2.charAt(runStart) != 'z' && text2.charAt(runStart) != 'i' && text2.charAt(runStart) != 'j' && text2.charAt(runStart) != 'y' && text2.charAt(runStart) != 'a' && text2.charAt(runStart) != 'b' && text2.charAt(runStart) != 'c' && text2.charAt(runStart) != 'd' && text2.charAt(runStart) != 'm' && text2.charAt(runStart) != 'p') {
                insertion = "";
            }
        }
        calcState.insertion = insertion;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * A comma is proposed only when the last non-space character before the cursor is not a
     * separator, an opening bracket, '=', 'E', '.' or an operator, and lies past index 0;
     * wrapStatement then decides the final insertion, which may differ from the proposal.
     */
    public static void insertComma() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        char ch = '\0';
        if (text.length() != 0 && cursor > 0) {
            ch = text.charAt(cursor - 1);
            calcState.insertion = ",";
            int i;
            // The loop body is empty: it stops on the last non-space character, leaving i at its
            // index and ch holding it, or i at -1 when only spaces come before the cursor.
            for (i = cursor - 1; i >= 0 && !((ch = calcState.text.charAt(i)) != ' '); --i) {}
            if (i > 0 && ch != ';' && ch != ',' && ch != '(' && ch != '[' && ch != '=' && ch != 'E' && ch != '.' && ch != '-' && ch != '+' && ch != '*' && ch != '/' && ch != '^') {
                calcState.insertion = ",";
            } else {
                calcState.insertion = "";
            }
        } else {
            calcState.insertion = "";
        }
        calcState.insertion = calcState.wrapStatement(calcState.insertion, calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Same rule as insertComma, with ';' proposed instead of ','.
     */
    public static void insertSemicolon() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        char ch = '\0';
        if (text.length() != 0 && cursor > 0) {
            ch = text.charAt(cursor - 1);
            calcState.insertion = ";";
            int i;
            // Same backward scan over spaces as in insertComma.
            for (i = cursor - 1; i >= 0 && !((ch = calcState.text.charAt(i)) != ' '); --i) {}
            if (i > 0 && ch != ';' && ch != ',' && ch != '(' && ch != '[' && ch != '=' && ch != 'E' && ch != '.' && ch != '-' && ch != '+' && ch != '*' && ch != '/' && ch != '^') {
                calcState.insertion = ";";
            } else {
                calcState.insertion = "";
            }
        } else {
            calcState.insertion = "";
        }
        calcState.insertion = calcState.wrapStatement(calcState.insertion, calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "sin(".
     */
    public static void insertSin() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sin(";
        calcState.insertion = calcState.wrapCall("sin(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Inserts the whole statement "hold on;" with no wrapping rule, wherever the cursor is.
     */
    static void insertHoldOn() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "hold on;";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Inserts the whole statement "divbyzero on;" with no wrapping rule.
     */
    static void insertDivByZero() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "divbyzero on;";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "ones("; ones, zeros, eye, tril, triu and fzero are not in insertOpenParen's
     * name list, so typing '(' by hand after these names adds nothing.
     */
    static void insertOnes() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "ones(";
        calcState.insertion = calcState.wrapCall("ones(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "zeros(".
     */
    static void insertZeros() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "zeros(";
        calcState.insertion = calcState.wrapCall("zeros(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "eye(".
     */
    static void insertEye() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "eye(";
        calcState.insertion = calcState.wrapCall("eye(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "tril(".
     */
    static void insertTril() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "tril(";
        calcState.insertion = calcState.wrapCall("tril(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "triu(".
     */
    static void insertTriu() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "triu(";
        calcState.insertion = calcState.wrapCall("triu(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * wrapCall with "fzero(".
     */
    static void insertFzero() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "fzero(";
        calcState.insertion = calcState.wrapCall("fzero(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    /**
     * One key serves both brackets. depth is the number of '(' minus the number of ')' before the
     * cursor.
     */
    public static void insertOpenParen() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "(";
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        final char charBefore = LiqCvClickListener.charBefore(text, cursor);
        // Both counts cover only characters before the cursor, so brackets after it have no
        // effect; "sin(2" with the cursor at the end has depth 1.
        int opens = 0;
        for (int i = 0; i < cursor; ++i) {
            if (text.charAt(i) == '(') {
                ++opens;
            }
        }
        int closes = 0;
        for (int j = 0; j < cursor; ++j) {
            if (text.charAt(j) == ')') {
                ++closes;
            }
        }
        final int depth = opens - closes;
        String insertion = "";
        if (depth == 0) {
            // At depth 0, after ')' the string from lastToken() goes in front of the '('; after an
            // operator, '=' or at the start a plain '(' goes in; after a lowercase letter '(' goes
            // in only when the word before is one of the 36 names below; anything else adds
            // nothing.
            if (charBefore == ')') {
                insertion = calcState.lastToken() + "(";
            } else if (charBefore == '=' || charBefore == '-' || charBefore == '+' || charBefore == '*' || charBefore == '/' || charBefore == '^' || cursor == 0) {
                insertion = "(";
            } else if (charBefore >= 'a' && charBefore <= 'z') {
                if (cursor > 0) {
                    final String wordBefore = LiqCvClickListener.wordBefore(text, cursor - 1);
                    final String[] functionNames = new String[36];
                    functionNames[0] = "sqrt"; functionNames[1] = "log"; functionNames[2] = "log10"; functionNames[3] = "sinh"; functionNames[4] = "cosh"; functionNames[5] = "tanh"; functionNames[6] = "sin"; functionNames[7] = "cos"; functionNames[8] = "tan"; functionNames[9] = "diff"; functionNames[10] = "asin";
                    functionNames[11] = "acos"; functionNames[12] = "atan"; functionNames[13] = "solve"; functionNames[14] = "exp"; functionNames[15] = "factorial"; functionNames[16] = "abs"; functionNames[17] = "polyval"; functionNames[18] = "polyfit"; functionNames[19] = "fit"; functionNames[20] = "gcd"; functionNames[21] = "divide"; functionNames[22] = "plot";
                    functionNames[23] = "polar"; functionNames[24] = "roots"; functionNames[25] = "rat"; functionNames[26] = "eig"; functionNames[27] = "det"; functionNames[28] = "inv"; functionNames[29] = "linsolve"; functionNames[30] = "sum"; functionNames[31] = "mean"; functionNames[32] = "interp1"; functionNames[33] = "quad"; functionNames[34] = "subs"; functionNames[35] = "syms";
                    for (int k = 0; k < 36; ++k) {
                        if (wordBefore.equals(functionNames[k])) {
                            insertion = "(";
                            break;
                        }
                    }
                }
            }
        } else if (charBefore == '-' || charBefore == '+' || charBefore == '*' || charBefore == '/' || charBefore == '(' || charBefore == '^') {
            insertion = "(";
        } else if (charBefore == '1' || charBefore == '2' || charBefore == '3' || charBefore == '4' || charBefore == '5' || charBefore == '6' || charBefore == '7' || charBefore == '8' || charBefore == '9' || charBefore == '0' || charBefore == ')' || charBefore == 'x' || charBefore == 'y' || charBefore == 'z' || charBefore == 'i' || charBefore == 'j' || charBefore == ' ' || charBefore == '!' || charBefore == '%' || charBefore == 'a' || charBefore == 'b' || charBefore == 'c' || charBefore == 'd' || charBefore == 'm' || charBefore == 'p') {
            insertion = ")";
        }
        calcState.insertion = insertion;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Same scheme as insertOpenParen for square brackets with other character sets: at depth 0 a
     * space, '(', ',' or ';' before the cursor also allows '['; inside brackets a digit or space
     * closes with ']'. Example: "[1 2" becomes "[1 2]" and "x=" gets "["; a variable letter inside
     * brackets, as in "[x", adds nothing.
     */
    public static void insertOpenBracket() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "[";
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        final char charBefore = LiqCvClickListener.charBefore(text, cursor);
        int opens = 0;
        for (int i = 0; i < cursor; ++i) {
            if (text.charAt(i) == '[') {
                ++opens;
            }
        }
        int closes = 0;
        for (int j = 0; j < cursor; ++j) {
            if (text.charAt(j) == ']') {
                ++closes;
            }
        }
        final int depth = opens - closes;
        String insertion = "";
        if (depth == 0) {
            if (charBefore == ']') {
                insertion = calcState.lastToken() + "[";
            }
            else if (charBefore == '=' || charBefore == ' ' || charBefore == '+' || charBefore == '*' || charBefore == '-' || charBefore == '(' || charBefore == ',' || charBefore == ';' || cursor == 0) {
                insertion = "[";
            }
        } else if (charBefore == '[' || charBefore == '+' || charBefore == '*' || charBefore == '-') {
            insertion = "[";
        } else if (charBefore == '1' || charBefore == '2' || charBefore == '3' || charBefore == '4' || charBefore == '5' || charBefore == '6' || charBefore == '7' || charBefore == '8' || charBefore == '9' || charBefore == '0' || charBefore == ']' || charBefore == ' ' || charBefore == '!' || charBefore == '%') {
            insertion = "]";
        }
        calcState.insertion = insertion;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The insertion comes from wrapOperator applied to lastToken(); the cursor is read before the
     * text here.
     */
    public static void insertDelete() {
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.text = LiqCvClickListener.readText();
        calcState.insertion = calcState.wrapOperator(calcState.lastToken(), calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The divide key passes "/" to wrapOperator and inserts its result.
     */
    public static void insertDivideSign() {
        calcState.text = LiqCvClickListener.readText();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "/";
        calcState.insertion = calcState.wrapOperator("/", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.accepted);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Static accessor for editorTabs, null until onCreate has assigned it.
     */
    public static esta getEditorTabs() {
        return hassbac.editorTabs;
    }

    /**
     * Builds a program from the active tab and starts ExpressionTask on it; an empty tab does
     * nothing.
     */
    public final void runEditorText() {
        String script = editorTabs.getActiveEditor().getText().toString();
        if (script.length() <= 0) {
            return;
        }
        // Every run begins with the statement "syms x;", ahead of the user's text.
        script = "syms x;" + script;
        // These static flags are all reset here, before new engine objects are built, so every run
        // begins from the same flag values.
        lastEvalFailed = false;
        AppState2.calcMode = true;
        Interpreter2.suspended = false;
        RealNumber.exactMode = false;
        GraphPlotter.initialized = false;
        evalStarted = true;
        DefaultMathEngine.outputMode = 0;
        Operation.mode = 1;
        lastEvalFailed = false;
        FittingToolHelp.enabled = false;
        Interpreter2.stopped = false;
        hasPendingText = false;
        AppState2.lastOutput = "";
        // ZenvaVia.symbols and mathEngine share this same SymbolTable.
        mathContext = new SymbolTable();
        mathSession = new DefaultMathEngine();
        mathEngine = new Interpreter2(mathContext, this);
        ZenvaVia.symbols = mathContext;
        // Each newline becomes a statement separator, so "a=1\nb=2" becomes "a=1;b=2".
        String statements = script.replaceAll("\n", ";");
        // statements always starts with "syms x;", so it is never empty and the last-character
        // lookup stays in range.
        if (statements.charAt(-1 + statements.length()) == ';') {
            statements.substring(0, -2 + statements.length());
        }
        // The program gets the prefix "divbyzero off;hold off;" and a form feed at its end.
        String program = "divbyzero off;hold off;" + statements;
        final String source = program + '\f';
        // element-wise operators: '/', '*' and '^' get a leading '.'
        String concat = "";
        // Each '/', '*' or '^' not already preceded by '.' gets one. Because source begins with
        // "divbyzero", no operator sits at index 0, so reading i - 1 stays in range. Example:
        // "x^2*3" becomes "x.^2.*3", while "a./b" is kept.
        for (int i = 0; i < source.length(); ++i) {
            final char ch = source.charAt(i);
            if (ch != '/' && ch != '*' && ch != '^') {
                concat = concat + ch;
            }
            else if (source.charAt(i - 1) != '.') {
                concat = concat + '.' + ch;
            }
            else {
                concat = concat + ch;
            }
        }
        // The rewritten text is copied into expressionChars here, before ExpressionTask is started
        // with this activity as both arguments.
        int length = concat.length();
        expressionChars = new char[length];
        concat.getChars(0, length, expressionChars, 0);
        FileUtils.runTask(new ExpressionTask(this, this), new Void[0]);
    }

    /**
     * Sets up window and views, then opens tabs by one of three paths: arrays from the saved
     * instance bundle, the session that finish stored in preferences, or the document from the
     * launching intent. The first two start a task and return early; each path creates calcState
     * and the calculator fragment before it ends.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The keyboard stays down when the activity opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The keyboard is also hidden right away when a view already has focus.
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        this.setContentView(R.layout.main_new_simpl);
        this.sessionDb = new EditCalcDatabaseHelper((Context)this);
        this.recentFilesDb = new RecentFilesStore(this.sessionDb);
        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        this.navigationHelper = new NavigationHelper();
        NavigationHelper.updateRemoveAdItem(this, null);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        // The drawer toggle is built with the toolbar before setSupportActionBar installs that
        // toolbar.
        this.drawerToggle = new EditorDrawerToggle(this, this, toolbar);
        this.setSupportActionBar(toolbar);
        this.colors = new ThemeColor(this);
        (hassbac.editorTabs = (esta)this.findViewById(R.id.editor)).setFileChangedListener(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this);
        // Tabs are read-only when readOnly2 is on; imeBehavior2 falls back to the state from
        // SuggestionPreferences, and autoCap2 defaults to off.
        hassbac.editorTabs.setEditable(!sharedPreferences.getBoolean("readOnly2", false));
        hassbac.editorTabs.setImeBehavior(sharedPreferences.getString("imeBehavior2", SuggestionPreferences.getSuggestionState(sharedPreferences)));
        hassbac.editorTabs.setAutoCap(sharedPreferences.getBoolean("autoCap2", false));
        View view = this.findViewById(R.id.container);
        // The themed background is set and then replaced by a transparent one; updateAccessoryView
        // just below sets the final state from preferences.
        if (view != null) {
            TypedArray typedArray = this.obtainStyledAttributes(new int[]{R.attr.accessoryBackground});
            Drawable drawable = typedArray.getDrawable(0);
            typedArray.recycle();
            view.setBackgroundDrawable(drawable);
        }
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        appContext = this;
        this.updateAccessoryView();
        List<Document> list = new ArrayList<Document>();
        List<String> selectStarts = new ArrayList<String>();
        List<String> selectEnds = new ArrayList<String>();
        // The counter run_countsimpl grows by one only on a fresh start, not when the activity is
        // recreated from a bundle.
        if (bundle == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this);
            int runCount = sharedPreferences.getInt("run_countsimpl", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("run_countsimpl", runCount + 1);
            editor.apply();
        }
        // Bundle path: taken only when the uri and cache arrays both exist and have the same
        // length; each tab gets a Document for its path, or no file when the path is empty, with
        // the cache path as its label.
        if (bundle != null && bundle.containsKey("param_uris_simpl") && bundle.containsKey("param_caches_simpl")) {
            String[] uris = bundle.getStringArray("param_uris_simpl");
            String[] starts = bundle.getStringArray("param_select_startsimpl");
            String[] ends = bundle.getStringArray("param_select_endsimpl");
            bundle.getStringArray("param_editor_indexsimpl");
            String[] caches = bundle.getStringArray("param_caches_simpl");
            if (uris != null && caches != null && uris.length == caches.length) {
                for (int i = 0; i < uris.length; ++i) {
                    String uri = uris[i];
                    String cache = caches[i];
                    if (AppLog.enabled) {
                        StringBuilder stringBuilder = new StringBuilder("Restoring file from ");
                        stringBuilder.append(uri).append(" when cachesimpl is ");
                        stringBuilder.append(TextUtils.isEmpty(cache) ? "null" : cache);
                        AppLog.logInfo(stringBuilder.toString());
                    }
                    // FileFinder.findFile resolves the stored display path; an empty path yields a
                    // Document with no file.
                    Document document = new Document((Context)this, TextUtils.isEmpty(uri) ? null : FileFinder.findFile((Context)this, uri));
                    Integer.parseInt(starts[i]);
                    Integer.parseInt(ends[i]);
                    if (TextUtils.isEmpty((CharSequence)cache)) {
                        cache = null;
                    }
                    document.label = cache;
                    // Selection starts and ends are passed as strings to OpenFilesAtPositionsTask,
                    // so each tab is reopened at its old selection.
                    selectStarts.add(starts[i]);
                    selectEnds.add(ends[i]);
                    list.add(document);
                }
                hassbac.calcState = new LiqCvClickListener(this);
                this.setupCalcFragment(bundle);
                // An open or send intent that launched the activity is kept for later rather than
                // handled now, and pendingOpen makes onNewIntent do the same.
                if (hassbac.isOpenFileIntent(this.getIntent()) || hassbac.isSendTextIntent(this.getIntent())) {
                    this.pendingIntent = this.getIntent();
                }
                this.pendingOpen = true;
                String restoring = this.getString(R.string.restoring);
                DocumentReloadCallback documentReloadCallback = new DocumentReloadCallback(this, list);
                FileUtils.runTask(new OpenFilesAtPositionsTask(hassbac.editorTabs, hassbac.editorTabs.getContext(), restoring, list, documentReloadCallback, selectStarts, selectEnds), new Void[0]);
                return;
            }
        }
        // Session path: only when nothing came from the bundle and resumeSessionsimpl is on. It
        // reads the JSON arrays written by finish and skips entries whose path and cache are both
        // empty.
        if (list.isEmpty() && sharedPreferences.getBoolean("resumeSessionsimpl", false)) {
            Log.d("resume session mouk", "mmmmouk");
            try {
                String sessionPaths = sharedPreferences.getString("lastSessionsimpl", null);
                String sessionCaches = sharedPreferences.getString("parmssimplch", null);
                if (sessionPaths != null) {
                    Log.d("resume session mouk222", "mmmmouk2222");
                    Log.d("resume session3", "3333333_3333_5555   " + sessionPaths);
                    Log.d("resume session3", "3333333_3333_6666   " + sessionCaches);
                    JSONArray pathArray = new JSONArray(sessionPaths);
                    JSONArray cacheArray = new JSONArray(sessionCaches);
                    int count = pathArray.length();
                    Log.d("resume session3", "3333333_3333   " + pathArray.toString());
                    for (int i = 0; i < count; ++i) {
                        String path = pathArray.getString(i);
                        // cacheArray is read at the same index as pathArray, since finish fills
                        // the two in step.
                        String cache = cacheArray.getString(i);
                        Log.d("resume session3", "3333333   " + path.toString());
                        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(cache)) continue;
                        Log.d("resume session4", "444444");
                        Document document = new Document((Context)this, TextUtils.isEmpty(path) ? null : FileFinder.findFile((Context)this, path));
                        if (TextUtils.isEmpty(cache)) {
                            cache = null;
                        }
                        document.label = cache;
                        list.add(document);
                    }
                    hassbac.calcState = new LiqCvClickListener(this);
                    this.setupCalcFragment(bundle);
                    if (hassbac.isOpenFileIntent(this.getIntent()) || hassbac.isSendTextIntent(this.getIntent())) {
                        this.pendingIntent = this.getIntent();
                    }
                    this.pendingOpen = true;
                    String restoring = this.getString(R.string.restoring);
                    DocumentReloadCallback documentReloadCallback = new DocumentReloadCallback(this, list);
                    FileUtils.runTask(new OpenFilesLoggingTask(hassbac.editorTabs, hassbac.editorTabs.getContext(), restoring, list, documentReloadCallback), new Void[0]);
                    return;
                }
            } catch (Throwable throwable) {
                AppLog.logException(throwable);
            }
        }
        hassbac.calcState = new LiqCvClickListener(this);
        this.setupCalcFragment(bundle);
        // list is empty here unless the session loop failed after adding documents; with an empty
        // list the launching intent's document is opened directly and text from a send intent is
        // appended.
        if (list.isEmpty()) {
            this.openFile(new Document((Context)this, this.getIntent()));
            if (hassbac.isSendTextIntent(this.getIntent())) {
                this.appendSharedText(this.getIntent());
            }
            return;
        }
        // Documents left from a partial session read are reopened with OpenFilesTask, and the
        // launching intent is deferred as on the other paths.
        if (hassbac.isOpenFileIntent(this.getIntent()) || hassbac.isSendTextIntent(this.getIntent())) {
            this.pendingIntent = this.getIntent();
        }
        this.pendingOpen = true;
        String restoring = this.getString(R.string.restoring);
        DocumentReloadCallback documentReloadCallback = new DocumentReloadCallback(this, list);
        FileUtils.runTask(new OpenFilesTask(hassbac.editorTabs, hassbac.editorTabs.getContext(), restoring, list, documentReloadCallback), new Void[0]);
    }

    /**
     * Adds undo, redo, clear and a "more" item backed by an action provider; each icon is tinted
     * with colors.color in SRC_ATOP mode, so the color fills the icon's own shape. Items always
     * show in the action bar, with their text too when the allowActionItemText resource is true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int showAsAction;
        if (this.colors.owner.getResources().getBoolean(R.bool.allowActionItemText)) {
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT;
        } else {
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
        }
        MenuItem undoItem = menu.add(R.string.undo);
        Drawable undoIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.owner, R.drawable.l_undo);
        undoIcon.setColorFilter(this.colors.color, PorterDuff.Mode.SRC_ATOP);
        undoItem.setIcon(undoIcon);
        undoItem.setOnMenuItemClickListener(new UndoMenuListener(this.colors.owner));
        android.support.v4.view.MenuItemCompat.setShowAsAction(undoItem, showAsAction);
        MenuItem redoItem = menu.add(R.string.redo);
        Drawable redoIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.owner, R.drawable.l_redo);
        redoIcon.setColorFilter(this.colors.color, PorterDuff.Mode.SRC_ATOP);
        redoItem.setIcon(redoIcon);
        redoItem.setOnMenuItemClickListener(new RedoMenuListener(this.colors.owner));
        android.support.v4.view.MenuItemCompat.setShowAsAction(redoItem, showAsAction);
        MenuItem clearItem = menu.add(R.string.clear);
        Drawable clearIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.owner, R.drawable.delete2);
        clearIcon.setColorFilter(this.colors.color, PorterDuff.Mode.SRC_ATOP);
        clearItem.setIcon(clearIcon);
        clearItem.setOnMenuItemClickListener(new ClearEditorMenuListener(this.colors.owner));
        android.support.v4.view.MenuItemCompat.setShowAsAction(clearItem, showAsAction);
        MenuItem moreItem = menu.add(R.string.more);
        EditorOverflowMenuProvider moreActionProvider = new EditorOverflowMenuProvider(this.colors.owner);
        Drawable moreIcon = android.support.v4.content.ContextCompat.getDrawable(this.colors.owner, new EditorOverflowMenuProvider(this.colors.owner).iconRes);
        moreIcon.setColorFilter(this.colors.color, PorterDuff.Mode.SRC_ATOP);
        moreItem.setIcon(moreIcon);
        android.support.v4.view.MenuItemCompat.setActionProvider(moreItem, moreActionProvider);
        android.support.v4.view.MenuItemCompat.setShowAsAction(moreItem, showAsAction);
        return true;
    }

    /**
     * The database helper is closed before the superclass tears the activity down.
     */
    @Override
    public void onDestroy() {
        if (this.sessionDb != null) {
            this.sessionDb.close();
        }
        super.onDestroy();
    }

    /**
     * Request codes: 2 carries editor preference changes as boolean extras, 4 and 5 each return a
     * "path" extra, and 6 returns a folder, a name and a tab index for saving.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 2: each boolean extra marks one preference that changed, and only those settings
        // are reapplied to the tabs.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK && intent != null) {
                if (intent.getBooleanExtra("lineNumbersChanged", false)) {
                    hassbac.editorTabs.setGutterVisible(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("lineNumbers", false));
                }
                boolean styleChanged = intent.getBooleanExtra("editorStyleChanged", false);
                // A line wrap change resets wrapping on every editor in the container; a style
                // change triggers refreshEditors only when wrapping did not change.
                if (intent.getBooleanExtra("lineWrapChanged", false)) {
                    boolean lineWrap = PreferenceManager.getDefaultSharedPreferences(hassbac.editorTabs.getContext()).getBoolean("lineWrap", false);
                    int editorCount = esta.editorContainer.getChildCount();
                    for (int i = 0; i < editorCount; ++i) {
                        ((CodeEditorView) esta.editorContainer.getChildAt(i)).setWordWrap(lineWrap, true);
                    }
                } else if (styleChanged) {
                    esta.refreshEditors();
                }
                // With auto save now on, each tab's pending runnable is cancelled and replaced by
                // a new one posted after autoSaveInterval; with it off, all pending runnables are
                // cancelled and the map is emptied.
                if (intent.getBooleanExtra("autoSaveChanged", false)) {
                    esta.loadSettings(hassbac.editorTabs.getContext());
                    if (esta.autoSave) {
                        for (Object object : esta.pendingSaves.entrySet()) {
                            Map.Entry entry = (Map.Entry) object;
                            Document key = (Document) entry.getKey();
                            AutoSaveRunnable value = (AutoSaveRunnable) entry.getValue();
                            if (value != null) {
                                hassbac.editorTabs.removeCallbacks(value);
                            }
                            AutoSaveRunnable task = new AutoSaveRunnable(hassbac.editorTabs, key);
                            hassbac.editorTabs.postDelayed(task, esta.autoSaveInterval);
                            // put only replaces the value for a key already in the map, so the set
                            // of keys stays the same while it is iterated.
                            esta.pendingSaves.put(key, task);
                        }
                    } else {
                        for (Object object : esta.pendingSaves.values()) {
                            AutoSaveRunnable task = (AutoSaveRunnable) object;
                            if (task != null) {
                                hassbac.editorTabs.removeCallbacks(task);
                            }
                        }
                        esta.pendingSaves.clear();
                    }
                }
                if (intent.getBooleanExtra("imeBehaviorChanged", false)) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this);
                    hassbac.editorTabs.setImeBehavior(sharedPreferences.getString("imeBehavior2", SuggestionPreferences.getSuggestionState(sharedPreferences)));
                }
                if (intent.getBooleanExtra("autoCapChanged", false)) {
                    hassbac.editorTabs.setAutoCap(PreferenceManager.getDefaultSharedPreferences((Context)this).getBoolean("autoCap2", false));
                }
                if (intent.getBooleanExtra("accessoryViewChanged", false)) {
                    this.updateAccessoryView();
                }
            }
            // This check sits outside the RESULT_OK test, so it runs for every code 2 return. For
            // any theme other than THEME_LIGHT: if a tab has a backing file or any text, a dialog
            // shows the apply_theme string and the activity stays; otherwise it finishes and
            // restarts itself.
            if (!"THEME_LIGHT".equals(ThemeUtils.getThemeName((Context)this))) {
                int size = esta.fileSources.size();
                boolean hasContent = false;
                // The loop stops at the first tab that has a backing file or non-empty text.
                for (int i = 0; i < size; ++i) {
                    if (((Document) esta.fileSources.get(i)).exists()) {
                        hasContent = true;
                        break;
                    }
                    CodeEditorView codeEditorView = esta.getEditorAt(i);
                    if (codeEditorView != null && codeEditorView.getText() != null && codeEditorView.getText().length() > 0) {
                        hasContent = true;
                        break;
                    }
                }
                if (hasContent) {
                    View titleView = LayoutInflater.from((Context)this).inflate(R.layout.dialog_title, null);
                    ((TextView)titleView.findViewById(R.id.name)).setText((CharSequence)"them");
                    new AlertDialog.Builder((Context)this).setCustomTitle(titleView).setMessage(this.getString(R.string.apply_theme))
                            .setPositiveButton(R.string.ok, null).create().show();
                    return;
                }
                if (this.getApplication() instanceof MySuperApp && ((MySuperApp)this.getApplication()).getConfigOverride() != null) {
                    this.getApplication();
                    this.getResources().getConfiguration();
                }
                // finish runs the session caching and history saving before the restart; the new
                // instance starts with NEW_TASK and CLEAR_TOP and no transition animation.
                this.finish();
                Intent restartIntent = new Intent();
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                restartIntent.setClass((Context)this, this.getClass());
                this.startActivity(restartIntent);
                this.overridePendingTransition(0, 0);
                return;
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK && intent != null) {
                String path = intent.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    FileNode fileNode = FileFinder.findFile((Context)this, path);
                    Document document = new Document((Context)this, fileNode);
                    hassbac.editorTabs.openFile(document);
                    this.recordRecentFile(document);
                }
            }
        } else if (requestCode == 5) {
            if (intent != null && resultCode == RESULT_OK) {
                String path = intent.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    this.openFileActivity(path);
                }
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK && intent != null) {
            String folder = intent.getStringExtra("folder");
            String name = intent.getStringExtra("name");
            CodeEditorView codeEditorView;
            Document document;
            try {
                int index = Integer.parseInt(intent.getStringExtra("index"));
                document = esta.getFileAt(index);
                codeEditorView = esta.getEditorAt(index);
            }
            catch (Exception exception) {
                document = hassbac.editorTabs.getActiveFile();
                codeEditorView = hassbac.editorTabs.getActiveEditor();
            }
            // Saving needs a folder, a name, a document and an editor; SaveFileTask runs on
            // Executors.instance with the document and the editor's text.
            if (!TextUtils.isEmpty((CharSequence)folder) && !TextUtils.isEmpty((CharSequence)name) && document != null && codeEditorView != null) {
                if (this.getApplication() instanceof MySuperApp && ((MySuperApp)this.getApplication()).getConfigOverride() != null) {
                    this.getApplication();
                    new PendingCallbackForwarder(this);
                }
                new SaveFileTask(this, this, folder, name, FileUtils.updateTitle(document.getTitle()), codeEditorView)
                        .executeOnExecutor(Executors.instance, document, codeEditorView.getText());
            }
        }
    }

    /**
     * Left empty, so a Back press that reaches the default handler does nothing; onKeyDown decides
     * what Back does.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Ends any action mode and keeps the keyboard hidden after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.finishActionMode();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (this.getApplication() instanceof MySuperApp && ((MySuperApp)this.getApplication()).getConfigOverride() != null) {
            this.getApplication();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        // The menu key opens the drawer when both drawerLayout and navigationView exist; otherwise
        // it falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (this.drawerLayout != null && this.navigationView != null) {
                this.drawerLayout.openDrawer(Gravity.LEFT);
                return handled;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With an action mode open, Back goes to the superclass; with the drawer open, Back is
            // consumed and nothing else happens.
            if (this.actionMode != null) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            if (this.drawerLayout != null && this.navigationView != null && this.drawerLayout.isDrawerOpen(this.navigationView)) {
                return handled;
            }
            CodeEditorView codeEditorView = editorTabs.getActiveEditor();
            // With backKeyUndo2 on and something to undo, Back undoes one step and resets
            // lastBackPressTime to -1 instead of leaving.
            if (PreferenceManager.getDefaultSharedPreferences((Context)this).getBoolean("backKeyUndo2", false) && codeEditorView != null && codeEditorView.getCommandStack().canUndo()) {
                codeEditorView.getCommandStack().undo();
                this.lastBackPressTime = -1L;
                return handled;
            }
            new ExitCallback(this);
            BooleanCallback backPressCallback = new BackPressCallback(this);
            List<Integer> modifiedTabs = new ArrayList<Integer>();
            CodeEditorView activeEditor = hassbac.editorTabs.getActiveEditor();
            if (activeEditor != null && activeEditor.getCommandStack().isModified()) {
                modifiedTabs.add(Integer.valueOf(esta.activeIndex));
            }
            for (int i = esta.fileSources.size() - 1; i >= 0; i--) {
                if (i != esta.activeIndex) {
                    CodeEditorView editor = esta.getEditorAt(i);
                    if (editor != null && editor.getCommandStack().isModified()) {
                        modifiedTabs.add(Integer.valueOf(i));
                    }
                }
            }
            // Otherwise BackPressCallback receives true and the key counts as handled.
            backPressCallback.onResult(true);
            return handled;
        }
        handled = super.onKeyDown(keyCode, keyEvent);
        return handled;
    }
    /**
     * Ctrl shortcuts for the editor; the mapping of keys is in the comment below.
     */
    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent keyEvent) {
        // With the Ctrl bits cleared, "no modifiers" below means Ctrl alone. F searches, S opens
        // the file activity with no path, W closes the tab, Z undoes and Y redoes.
        int metaState = keyEvent.getMetaState() & ~KeyEvent.META_CTRL_MASK;
        if (KeyEvent.metaStateHasNoModifiers(metaState)) {
            if (keyCode != KeyEvent.KEYCODE_F) {
                if (keyCode == KeyEvent.KEYCODE_S) {
                    this.openFileActivity(null);
                    return true;
                }
                if (keyCode != KeyEvent.KEYCODE_W) {
                    switch (keyCode) {
                        default: {
                            break;
                        }
                        case KeyEvent.KEYCODE_Z: {
                            CodeEditorView codeEditorView = editorTabs.getActiveEditor();
                            if (codeEditorView != null && codeEditorView.inputView.editable && codeEditorView.getCommandStack().canUndo()) {
                                codeEditorView.getCommandStack().undo();
                            }
                            return true;
                        }
                        case KeyEvent.KEYCODE_Y: {
                            CodeEditorView codeEditorView = editorTabs.getActiveEditor();
                            if (codeEditorView != null && codeEditorView.inputView.editable && codeEditorView.getCommandStack().canRedo()) {
                                codeEditorView.getCommandStack().redo();
                            }
                            return true;
                        }
                    }
                } else {
                    CodeEditorView codeEditorView = editorTabs.getActiveEditor();
                    Document document = editorTabs.getActiveFile();
                    if (codeEditorView != null && document != null) {
                        // The cursor position is saved before closing. With one tab, the tab is
                        // not removed but given a blank document, using the defaultEncoding
                        // preference unless that is autoDetect.
                        if (esta.activeIndex >= 0) {
                            hassbac.editorTabs.saveCursorPosition();
                            int size = esta.fileSources.size();
                            if (size == 1) {
                                Document emptyDocument = new Document(hassbac.editorTabs.getContext());
                                String encoding = PreferenceManager.getDefaultSharedPreferences(hassbac.editorTabs.getContext())
                                        .getString("defaultEncoding", "autoDetect");
                                if (!"autoDetect".equals(encoding)) {
                                    emptyDocument.encoding = encoding;
                                }
                                hassbac.editorTabs.replaceEditor(0, emptyDocument, new LineIndexedText(instance));
                            } else if (size >= 2) {
                                // With two or more tabs, the closing editor's command stack
                                // listener is detached and its pending auto save cancelled before
                                // removal.
                                CodeEditorView closingEditor = esta.getEditorAt(esta.activeIndex);
                                if (closingEditor != null) {
                                    closingEditor.setCommandStackListener(null);
                                }
                                Document closingFile = esta.getFileAt(esta.activeIndex);
                                if (closingFile != null && esta.pendingSaves.containsKey(closingFile)) {
                                    AutoSaveRunnable task = (AutoSaveRunnable) esta.pendingSaves.get(closingFile);
                                    if (task != null) {
                                        hassbac.editorTabs.removeCallbacks(task);
                                        esta.pendingSaves.remove(closingFile);
                                    }
                                }
                                // The editor view, tab and document at activeIndex are removed in
                                // turn at the same index, which keeps the three lists aligned by
                                // position.
                                esta.editorContainer.removeViewAt(esta.activeIndex);
                                esta.tabBar.removeTab(esta.activeIndex);
                                esta.fileSources.remove(esta.activeIndex);
                                // On a screen FileUtils does not count as large, the tab bar and
                                // its divider are hidden once one tab remains; the first tab then
                                // becomes active.
                                if (esta.tabBar.getTabCount() <= 1 && !FileUtils.isLargeScreen(hassbac.editorTabs.getResources().getConfiguration())) {
                                    esta.tabBar.setVisibility(View.GONE);
                                    View shadow = esta.divider;
                                    hassbac.editorTabs.getContext();
                                    shadow.setVisibility(View.GONE);
                                }
                                hassbac.editorTabs.setActiveEditor(0);
                            }
                        }
                        if (document.exists()) {
                            document.getTitle();
                            ApplicationAccess.ensureApplication(this);
                        }
                    }
                    return true;
                }
            } else {
                this.onSearchRequested();
                return true;
            }
        } else if (KeyEvent.metaStateHasModifiers(metaState, KeyEvent.META_SHIFT_ON) && keyCode == KeyEvent.KEYCODE_Z) {
            CodeEditorView codeEditorView = editorTabs.getActiveEditor();
            if (codeEditorView != null && codeEditorView.inputView.editable && codeEditorView.getCommandStack().canRedo()) {
                codeEditorView.getCommandStack().redo();
            }
            return true;
        }
        return super.onKeyShortcut(keyCode, keyEvent);
    }
    /**
     * While tabs are being reopened, open and send intents are kept in pendingIntent, the newest
     * replacing any earlier one; otherwise they are handled at once.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (hassbac.isOpenFileIntent(intent)) {
            if (this.pendingOpen) {
                this.pendingIntent = intent;
            } else {
                this.openFile(new Document((Context)this, intent));
            }
        } else if (hassbac.isSendTextIntent(intent)) {
            if (this.pendingOpen) {
                this.pendingIntent = intent;
            } else {
                this.appendSharedText(intent);
            }
        }
    }
    /**
     * Every item goes to the drawer toggle and is reported as handled, whatever the toggle
     * returns.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        this.drawerToggle.onOptionsItemSelected(menuItem);
        return true;
    }
    /**
     * Stores the caret (selection end) of each tab with a backing file through OffsetStore, using
     * a helper opened here and closed in finally; if the helper cannot be opened nothing is
     * stored, and failures while storing are logged.
     */
    @Override
    public void onPause() {
        if (hassbac.editorTabs != null) {
            EditCalcDatabaseHelper localHelper = null;
            esta localEditorTabs = hassbac.editorTabs;
            try {
                localHelper = new EditCalcDatabaseHelper(localEditorTabs.getContext());
            } catch (Throwable localThrowable) {
                // without a database the cursor positions are not stored
            }
            if (localHelper != null) {
                try {
                    OffsetStore localOffsetStore = new OffsetStore(localHelper);
                    for (int i = 0; i < esta.fileSources.size(); i++) {
                        Document document = (Document) esta.fileSources.get(i);
                        if (!document.exists()) {
                            continue;
                        }
                        localOffsetStore.saveOffset(document, Selection.getSelectionEnd(esta.getEditorAt(i).getText()));
                    }
                } catch (Throwable localThrowable) {
                    AppLog.logException(localThrowable);
                } finally {
                    localHelper.close();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    /**
     * Returning true keeps the menu built in onCreateOptionsMenu visible every time it is
     * prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (this.getApplication() instanceof MySuperApp && ((MySuperApp)this.getApplication()).getConfigOverride() != null) {
            this.getApplication();
        }
    }


    /**
     * Writes the same cache files as finish, but into the bundle, adding selection start,
     * selection end and tab index for each cached tab; the five arrays stay aligned by entry, and
     * onCreate reads these keys to reopen the tabs.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        String cacheFolder = null;
        android.support.v4.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (fragmentManager != null) {
            List fragments = fragmentManager.getFragments();
            List<Object> pickerFragments = new ArrayList<Object>();
            if (fragments != null) {
                for (Object fragment : fragments) {
                    if (fragment instanceof FilePickerFragment) {
                        pickerFragments.add(fragment);
                    }
                }
            }
            for (Object dialog : pickerFragments) {
                ((android.support.v4.app.DialogFragment) dialog).dismiss();
            }
        }
        List fileSources = editorTabs.getFileSources();
        Log.d("orla Bbb", Integer.toString(fileSources.size()));
        List<String> uris = new ArrayList<String>();
        List<String> caches = new ArrayList<String>();
        List<String> selectStarts = new ArrayList<String>();
        List<String> selectEnds = new ArrayList<String>();
        List<String> editorIndexes = new ArrayList<String>();
        File file = null;
        try {
            file = this.getExternalFilesDir(null);
            if (file == null) {
                file = this.getFilesDir();
            }
        }
        catch (Throwable throwable) {
            AppLog.logException(throwable);
            // without a reliable cache folder every tab is cached, not only the modified ones
            if (file != null) {
                cacheFolder = file.getPath() + File.separator;
            }
            int cacheNumber = 1;
            for (int i = 0; i < fileSources.size(); ++i) {
                Document document = (Document) fileSources.get(i);
                CodeEditorView codeEditorView = esta.getEditorAt(i);
                String cachePath = cacheFolder + "cachesimpl" + cacheNumber;
                if (!DocumentIo.writeFile(this, cachePath, codeEditorView.getText(), document.encoding, document.data)) continue;
                ++cacheNumber;
                uris.add(document.exists() ? document.getDisplayPath() : "");
                caches.add(cachePath);
                selectStarts.add(Integer.toString(Selection.getSelectionStart(codeEditorView.getText())));
                selectEnds.add(Integer.toString(Selection.getSelectionEnd(codeEditorView.getText())));
                editorIndexes.add(Integer.toString(i));
            }
            bundle.putStringArray("param_uris_simpl", uris.toArray(new String[uris.size()]));
            bundle.putStringArray("param_caches_simpl", caches.toArray(new String[caches.size()]));
            bundle.putStringArray("param_select_startsimpl", selectStarts.toArray(new String[selectStarts.size()]));
            bundle.putStringArray("param_select_endsimpl", selectEnds.toArray(new String[selectEnds.size()]));
            bundle.putStringArray("param_editor_indexsimpl", editorIndexes.toArray(new String[editorIndexes.size()]));
            super.onSaveInstanceState(bundle);
        }
        if (file != null) {
            cacheFolder = file.getPath() + File.separator;
        }
        int cacheNumber = 1;
        for (int i = 0; i < fileSources.size(); ++i) {
            Document document = (Document) fileSources.get(i);
            CodeEditorView codeEditorView = esta.getEditorAt(i);
            // As in finish, only tabs with unsaved changes are cached, and the counter moves on
            // only after a successful write.
            if (!codeEditorView.getCommandStack().isModified() || cacheFolder == null) continue;
            String cachePath = cacheFolder + "cachesimpl" + cacheNumber;
            if (!DocumentIo.writeFile(this, cachePath, codeEditorView.getText(), document.encoding, document.data)) continue;
            ++cacheNumber;
            uris.add(document.exists() ? document.getDisplayPath() : "");
            caches.add(cachePath);
            selectStarts.add(Integer.toString(Selection.getSelectionStart(codeEditorView.getText())));
            selectEnds.add(Integer.toString(Selection.getSelectionEnd(codeEditorView.getText())));
            editorIndexes.add(Integer.toString(i));
        }
        // The keys are added only when at least one tab was cached, so with no unsaved changes
        // onCreate finds no uri array and takes another startup path.
        if (!uris.isEmpty() && !caches.isEmpty()) {
            bundle.putStringArray("param_uris_simpl", uris.toArray(new String[uris.size()]));
            bundle.putStringArray("param_caches_simpl", caches.toArray(new String[caches.size()]));
            bundle.putStringArray("param_select_startsimpl", selectStarts.toArray(new String[selectStarts.size()]));
            bundle.putStringArray("param_select_endsimpl", selectEnds.toArray(new String[selectEnds.size()]));
            bundle.putStringArray("param_editor_indexsimpl", editorIndexes.toArray(new String[editorIndexes.size()]));
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Returns false without an active editor or text; otherwise shows the search dialog, created
     * on first use and reused afterwards.
     */
    @Override
    public boolean onSearchRequested() {
        CodeEditorView codeEditorView = editorTabs.getActiveEditor();
        if (codeEditorView == null || codeEditorView.getText() == null) {
            return false;
        }
        if (this.searchDialog == null) {
            this.searchDialog = new SearchReplaceDialog(this);
        }
        this.searchDialog.show();
        return true;
    }
}
