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
 * Main editor activity. It owns the tabbed editor (the static editorTabs), the calculator fragment
 * and the keypad insert helpers below. Many members are static, so the static helpers always act
 * on the most recently constructed instance and its calcState.
 */
public class hassbac extends BaseActivity implements ResultCallback, EnthalpVaporClickListener, Marker4 {
    private SearchReplaceDialog searchDialog;
    private RecentFilesStore recentFilesDb;
    private ThemeColor optionsMenuHelper;
    private android.support.v7.app.ActionBarDrawerToggle toolbarHelper;
    public BooleanCallback drawerHelper;
    public DrawerLayout drawerLayout;
    EditCalcDatabaseHelper sessionStore;
    public NavigationHelper menuHelper;
    public NavigationView navigationView;
    CalculatorFragment calcFragment;
    android.support.v7.view.ActionMode actionMode;
    String fileName;
    public static esta editorTabs;
    public static Context appContext;

    /**
     * -1 means no back press is being tracked; onKeyDown resets it to -1 after an undo triggered
     * by the back key.
     */
    public long lastBackPressTime;
    public static boolean evalStarted;
    public Interpreter2 mathEngine;
    public ScriptParser mathSession;
    public static String defaultCommand = "plot";
    private final EntryFinder fileListener;
    public final RecentModeCallback editorListener;
    public static hassbac instance;
    public boolean pendingOpen;
    public Intent pendingIntent;
    public static SymbolTable mathContext;
    public static char[] expressionChars;
    /** The script the result task parses and runs (the simplify entry's call, or the editor text). */
    public String pendingPath;
    public static boolean editorReady = false;
    public static boolean hasPendingText = false;
    public static boolean lastEvalFailed = false;
    public static LiqCvClickListener calcState;
    public hassbac() {
        this.lastBackPressTime = -1L;
        // Every construction overwrites the static instance and clears txte.instance, so only the
        // newest activity is reachable through these statics.
        hassbac.instance = this;
        txte.instance = null;
        this.fileListener = new EntryFinder(this);
        this.editorListener = new RecentModeCallback(this);
        this.pendingOpen = false;
        this.pendingIntent = null;
    }
    /**
     * Deletes the function name that ends at the cursor, but only when the cursor is a caret with
     * no selection. Returns true only if text was removed. Any exception gives false, including
     * the one thrown when the cursor is at 0 and n becomes -1.
     */
    public static boolean removeFunctionAtCursor() {
        // Names are matched by equality with the word before the cursor, not by prefix, so "sin"
        // never matches the word "sinh". The entries ending in "(" are compared the same way.
        final String[] arrstring = new String[82];
        arrstring[0] = "pi";
        arrstring[1] = "sqrt";
        arrstring[2] = "log";
        arrstring[3] = "log10";
        arrstring[4] = "sinh";
        arrstring[5] = "cosh";
        arrstring[6] = "tanh";
        arrstring[7] = "sin";
        arrstring[8] = "cos";
        arrstring[9] = "tan";
        arrstring[10] = "diff";
        arrstring[11] = "asin";
        arrstring[12] = "acos";
        arrstring[13] = "atan";
        arrstring[14] = "solve";
        arrstring[15] = "exp";
        arrstring[16] = "factorial";
        arrstring[17] = "abs";
        arrstring[18] = "polyval";
        arrstring[19] = "polyfit";
        arrstring[20] = "fit";
        arrstring[21] = "gcd";
        arrstring[22] = "divide";
        arrstring[23] = "plot";
        arrstring[24] = "polar";
        arrstring[25] = "roots";
        arrstring[26] = "rat";
        arrstring[27] = "eig";
        arrstring[28] = "det";
        arrstring[29] = "inv";
        arrstring[30] = "linsolve";
        arrstring[31] = "sum";
        arrstring[32] = "mean";
        arrstring[33] = "interp1";
        arrstring[34] = "quad";
        arrstring[35] = "subs";
        arrstring[36] = "syms";
        arrstring[37] = "hold";
        arrstring[38] = "on";
        arrstring[39] = "taylor";
        arrstring[40] = "ones";
        arrstring[41] = "zeros";
        arrstring[42] = "eye";
        arrstring[43] = "triu";
        arrstring[44] = "tril";
        arrstring[45] = "fzero";
        arrstring[46] = "linspace";
        arrstring[47] = "imag";
        arrstring[48] = "real";
        arrstring[49] = "divbyzero";
        arrstring[50] = "sqrt(";
        arrstring[51] = "log(";
        arrstring[52] = "log10(";
        arrstring[53] = "sinh(";
        arrstring[54] = "cosh(";
        arrstring[55] = "tanh(";
        arrstring[56] = "sin(";
        arrstring[57] = "cos(";
        arrstring[58] = "tan(";
        arrstring[59] = "diff(";
        arrstring[60] = "asin(";
        arrstring[61] = "acos(";
        arrstring[62] = "atan(";
        arrstring[63] = "solve(";
        arrstring[64] = "exp(";
        arrstring[65] = "factorial(";
        arrstring[66] = "abs(";
        arrstring[67] = "polyval(";
        arrstring[68] = "polyfit(";
        arrstring[69] = "fit(";
        arrstring[70] = "gcd(";
        arrstring[71] = "divide(";
        arrstring[72] = "plot(";
        arrstring[73] = "polar(";
        arrstring[74] = "roots(";
        arrstring[75] = "rat(";
        arrstring[76] = "eig(";
        arrstring[77] = "det(";
        arrstring[78] = "inv(";
        arrstring[79] = "linsolve(";
        arrstring[80] = "sum(";
        arrstring[81] = "mean(";
        String[] arrstring2 = new String[1];
        arrstring2[0] = "pi";
        try {
            LineIndexedText text = hassbac.getEditorTabs().getActiveEditor().getText();
            int n = Selection.getSelectionStart(text);
            int n2 = Selection.getSelectionEnd(text);
            // A range selection is left untouched; only a collapsed cursor is handled.
            if (n != n2) {
                return false;
            }
            // From here n is the index of the character just left of the cursor.
            n = n - 1;
            String string = text.toString();
            String string2 = LiqCvClickListener.wordBefore(string, n);
            // When the cursor sits inside a lowercase word, n moves forward to the end of that
            // word, so the whole name is removed and not just the part before the cursor.
            if (n < string.length() && string.charAt(n) >= 'a' && string.charAt(n) <= 'z') {
                for (; n < string.length(); ++n) {
                    char c = string.charAt(n);
                    if (c < 'a' || c > 'z') {
                        break;
                    }
                }
            }
            Log.d("strfunc", string2);
            for (int k = 0; k < 82; ++k) {
                // lastIndexOf finds the last occurrence that starts before n. Example: text
                // "2+sin", cursor 5, word "sin": n4 = 2, the text becomes "2+" and the cursor
                // moves to 2.
                int n4 = string.substring(0, n).lastIndexOf(arrstring[k]);
                if (n4 == -1 || !string2.equals(arrstring[k])) continue;
                String remove = string.substring(0, n4) + string.substring(n);
                // The whole buffer is replaced in a single call instead of deleting a range.
                text.replace(0, string.length(), remove, 0, remove.length());
                Selection.setSelection(text, n4, n4);
                return true;
            }
            return false;
        }
        catch (Exception e) {
            return false;
        }

    }

    @Override
    public final void onTextMessage(String string) {
        this.getSupportFragmentManager().popBackStack();
        CalculatorFragment.insertText(string);
    }

    /**
     * Called when an action mode ends. The field is cleared before updateAccessoryView() reads it.
     */
    @Override
    public final void onSupportActionModeFinished(android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        this.actionMode = null;
        this.finishActionMode();
        this.updateAccessoryView();
    }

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

    /**
     * Called when an action mode starts. The mode is stored before updateAccessoryView() runs,
     * because that method reads actionMode.
     */
    @Override
    public final void onSupportActionModeStarted(android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        this.actionMode = mode;
        this.updateAccessoryView();
    }

    public final void dismissOverlay() {
        this.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Does nothing when no action mode is stored.
     */
    public final void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    /**
     * When "resumeSessionsimpl" is on, the text of modified tabs is written to cache files, and
     * their paths are recorded in two preferences that onCreate reads on the next start. The
     * history entry is saved whether or not that preference is on.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void finish() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this);
        if (sharedPreferences.getBoolean("resumeSessionsimpl", false)) {
            String string = null;
            android.support.v4.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
            if (fragmentManager != null) {
                List list = fragmentManager.getFragments();
                List<Object> arrayList = new ArrayList<Object>();
                if (list != null) {
                    for (Object fragment : list) {
                        if (fragment instanceof FilePickerFragment) {
                            arrayList.add(fragment);
                        }
                    }
                }
                for (Object dialog : arrayList) {
                    ((android.support.v4.app.DialogFragment) dialog).dismiss();
                }
            }
            JSONArray jSONArray = new JSONArray();
            JSONArray jSONArray2 = new JSONArray();
            List list = editorTabs.getFileSources();
            Log.d("orla Bbb", Integer.toString(list.size()));
            List<String> paths = new ArrayList<String>();
            List<String> caches = new ArrayList<String>();
            new ArrayList<String>();
            new ArrayList<String>();
            new ArrayList<String>();
            File file = null;
            try {
                // The external files folder is used when available, and getFilesDir() when it
                // returns null. The catch block runs only if one of these calls throws.
                file = this.getExternalFilesDir(null);
                if (file == null) {
                    file = this.getFilesDir();
                }
            }
            catch (Throwable throwable) {
                AppLog.logException(throwable);
                // without a reliable cache folder every tab is cached, not only the modified ones
                if (file != null) {
                    string = file.getPath() + File.separator;
                }
                int n2 = 1;
                for (int n = 0; n < list.size(); ++n) {
                    Document document = (Document) list.get(n);
                    CodeEditorView codeEditorView = esta.getEditorAt(n);
                    String string4 = string + "cachesimpl" + n2;
                    if (!DocumentIo.writeFile(this, string4, codeEditorView.getText(), document.encoding, document.data)) continue;
                    ++n2;
                    jSONArray.put(document.exists() ? document.getDisplayPath() : "");
                    jSONArray2.put(string4);
                    paths.add(document.exists() ? document.getDisplayPath() : "");
                    caches.add(string4);
                }
                sharedPreferences.edit().putString("lastSessionsimpl", jSONArray.toString()).commit();
                sharedPreferences.edit().putString("parmssimplch", jSONArray2.toString()).commit();
            }
            if (file != null) {
                string = file.getPath() + File.separator;
            }
            // Cache files are numbered by successful writes only, so the names stay consecutive.
            // Example: three tabs where only tabs 1 and 2 have changes give "cachesimpl1" and
            // "cachesimpl2".
            int n2 = 1;
            for (int n = 0; n < list.size(); ++n) {
                Document document = (Document) list.get(n);
                CodeEditorView codeEditorView = esta.getEditorAt(n);
                // Tabs without changes are not cached. A null folder path skips every tab.
                if (!codeEditorView.getCommandStack().isModified() || string == null) continue;
                String string4 = string + "cachesimpl" + n2;
                if (!DocumentIo.writeFile(this, string4, codeEditorView.getText(), document.encoding, document.data)) continue;
                ++n2;
                // Both JSON arrays gain an entry together, so index i of "lastSessionsimpl" and
                // index i of "parmssimplch" describe the same tab. A document with no file on disk
                // is stored as "".
                jSONArray.put(document.exists() ? document.getDisplayPath() : "");
                jSONArray2.put(string4);
                paths.add(document.exists() ? document.getDisplayPath() : "");
                caches.add(string4);
            }
            // Nothing is written when no tab was cached, so the values from the previous session
            // stay in place.
            if (!paths.isEmpty() && !caches.isEmpty()) {
                // commit() writes synchronously, so the values are stored before super.finish()
                // runs.
                sharedPreferences.edit().putString("lastSessionsimpl", jSONArray.toString()).commit();
                sharedPreferences.edit().putString("parmssimplch", jSONArray2.toString()).commit();
            }
        }
        // This runs whether or not the session preference is on, and needs an active editor.
        this.saveHistory(editorTabs.getActiveEditor().getText().toString());
        super.finish();
    }

    /**
     * Adds the document's path to the "recent_files" table, or refreshes its date_opened if the
     * path is already there. A document with no file on disk returns before anything else runs,
     * including the title update and the onOpened callback.
     */
    public final void recordRecentFile(Document doc) {
        if (!doc.exists()) {
            return;
        }
        RecentFilesStore recentFilesStore = this.recentFilesDb;
        String path = doc.getDisplayPath();
        if (!TextUtils.isEmpty(path)) {
            Cursor cursor = null;
            try {
                // sqlEscapeString quotes the path, so a path that contains a quote still forms a
                // valid WHERE clause.
                cursor = recentFilesStore.dbHelper.getReadableDatabase()
                        .query("recent_files", new String[]{"_id"}, "path=" + DatabaseUtils.sqlEscapeString(path),
                        null, null, null, null);
            } catch (Throwable throwable) {
                // a failed lookup leaves the recent files list unchanged
            }
            // A failed query leaves cursor null, and the table is then left unchanged.
            if (cursor != null) {
                try {
                    if (cursor.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("path", path);
                        // date_opened is stored in whole seconds: 1,700,000,123,456 ms becomes
                        // 1,700,000,123.
                        values.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                        recentFilesStore.dbHelper.getWritableDatabase().insert("recent_files", "_id", values);
                    } else {
                        // Only the first row that matches the path gets its date refreshed.
                        cursor.moveToFirst();
                        long id = cursor.getLong(0);
                        ContentValues values = new ContentValues();
                        values.put("date_opened", Long.valueOf(System.currentTimeMillis() / 1000L));
                        recentFilesStore.dbHelper.getWritableDatabase().update("recent_files", values, "_id=" + id, null);
                    }
                } catch (Throwable throwable) {
                    AppLog.logException(throwable);
                } finally {
                    // The cursor is closed even when the insert or the update throws.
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
     * Null or empty text is not recorded. The row always stores the literal "result" in the result
     * column.
     */
    public final void saveHistory(String string) {
        if (string != null && string.length() > 0) {
            ContentResolver cr = getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put("expression", string);
            cv.put("result", "result");
            cr.insert(HistoryProviderMobileMathsLite.CONTENT_URI, cv);
            Marker4 historyListener = calcFragment.historyListener;
        }
    }

    /**
     * The tab opens first, then the recent list and title are updated, and only then does the
     * background task start.
     */
    public final void openFile(Document doc) {
        editorTabs.openFile(doc);
        this.recordRecentFile(doc);
        FileUtils.runTask(new ZenvaViaFormatTask(this, this), new Void[0]);
    }
    public void keypadClicked(View view) {
        calcFragment.onKeypadClick(view);
    }
    /**
     * All three cases use the tag "calcfragment". Without R.id.fragment_container, the fragment is
     * looked up by tag. After recreation (bundle not null), the fragment manager already holds it,
     * so it is looked up rather than added a second time. On a fresh start, a new fragment gets
     * the intent's extras and is added.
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
        // engine is set on every path, including the two lookups.
        calcFragment.engine = this;
    }
    /**
     * The accessory view is shown when "accessoryView2" is on (default true) and "readOnly2" is
     * off (default false).
     */
    private void updateAccessoryView() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean showAccessory = sharedPreferences.getBoolean("accessoryView2", true)
                && !sharedPreferences.getBoolean("readOnly2", false);
        // Both arms of this conditional reduce to showAccessory, so the action mode does not
        // change the result.
        boolean visible = showAccessory && actionMode != null
                && ("preview_mode".equals(actionMode.getTag()) || "recent_mode".equals(actionMode.getTag())) ? true : showAccessory;
        View view = findViewById(R.id.container);
        View accessoryView = findViewById(R.id.accessory_view);
        if (visible) {
            if (view != null) {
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
     * Request code 4. onActivityResult opens the returned path in a new tab and records it as
     * recent.
     */
    private void openFileActivity(String string) {
        Intent intent = new Intent((Context)this, opac.class);
        intent.putExtra("path", string);
        this.startActivityForResult(intent, 4);
    }
    /**
     * True only for ACTION_VIEW or ACTION_EDIT with a data URI.
     */
    public static boolean isOpenFileIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.getData() == null) {
            return false;
        }
        String string = intent.getAction();
        if ("android.intent.action.VIEW".equals(string) || "android.intent.action.EDIT".equals(string)) {
            return true;
        }
        return false;
    }
    /**
     * True only for ACTION_SEND with a non-empty EXTRA_TEXT.
     */
    public static boolean isSendTextIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String string = intent.getAction();
        if (!"android.intent.action.SEND".equals(string)) {
            return false;
        }
        return !TextUtils.isEmpty(intent.getStringExtra("android.intent.extra.TEXT"));
    }
    /**
     * The active tab is reused only when its document has no file on disk and its buffer is empty.
     * Otherwise a new empty document is opened first. The text is appended at the end of the
     * buffer, not at the cursor.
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
        if (codeEditorView == null || codeEditorView.getText() == null) {
            return;
        }
        codeEditorView.getText().append((CharSequence)intent.getStringExtra("android.intent.extra.TEXT"));
    }
    /**
     * Every keypad helper below runs the same sequence on the static calcState. It reads the text
     * and cursor, then decides the insertion. It records and commits the insertion only when it is
     * non-empty. It then reads the text again and lets applyInsertion derive the new cursor from
     * the old text, the new text and the insertion. The first read must come before the edit,
     * because applyInsertion compares it with the second read. An empty insertion leaves the
     * buffer alone, but the cursor is still placed through applyInsertion.
     */
    public static void insertSyms() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "syms ";
        // wrapCall may change or empty the insertion depending on the text around the cursor. The
        // literal assigned just above is only its input.
        calcState.insertion = calcState.wrapCall("syms ", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * There is no wrap step, so the letter is inserted wherever the cursor is. insertD, insertZ,
     * insertA and insertB work the same way.
     */
    public static void insertC() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "c";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    public static void insertD() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "d";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    public static void insertZ() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "z";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Single-character inputs like this one go through wrapPrefix instead of wrapCall, and may
     * come back empty.
     */
    public static void insertI() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "i";
        calcState.insertion = calcState.wrapPrefix("i", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertQuote() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "\"";
        calcState.insertion = calcState.wrapPrefix("\"", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertColon() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = ":";
        calcState.insertion = calcState.wrapPrefix(":", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertA() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "a";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertB() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "b";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    static void insertJ() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "j";
        calcState.insertion = calcState.wrapPrefix("j", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    static void insertLinspace() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "linspace(";
        calcState.insertion = calcState.wrapCall("linspace(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertAsin() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "asin(";
        calcState.insertion = calcState.wrapCall("asin(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertCos() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "cos(";
        calcState.insertion = calcState.wrapCall("cos(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertAcos() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "acos(";
        calcState.insertion = calcState.wrapCall("acos(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertTan() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "tan(";
        calcState.insertion = calcState.wrapCall("tan(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    public static void insertAtan() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "atan(";
        calcState.insertion = calcState.wrapCall("atan(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertSinh() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sinh(";
        calcState.insertion = calcState.wrapCall("sinh(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertCosh() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "cosh(";
        calcState.insertion = calcState.wrapCall("cosh(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertTanh() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "tanh(";
        calcState.insertion = calcState.wrapCall("tanh(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertExp() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "exp(";
        calcState.insertion = calcState.wrapCall("exp(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertFactorial() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "factorial(";
        calcState.insertion = calcState.wrapCall("factorial(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDiff() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "diff(";
        calcState.insertion = calcState.wrapCall("diff(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertSolve() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "solve(";
        calcState.insertion = calcState.wrapCall("solve(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertSqrt() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sqrt(";
        calcState.insertion = calcState.wrapCall("sqrt(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertMean() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "mean(";
        calcState.insertion = calcState.wrapCall("mean(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertSum() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sum(";
        calcState.insertion = calcState.wrapCall("sum(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertPoly() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "poly(";
        calcState.insertion = calcState.wrapCall("poly(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertAbs() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "abs(";
        calcState.insertion = calcState.wrapCall("abs(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertPolyval() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polyval(";
        calcState.insertion = calcState.wrapCall("polyval(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertPolyfit() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polyfit(";
        calcState.insertion = calcState.wrapCall("polyfit(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertFit() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "fit(";
        calcState.insertion = calcState.wrapCall("fit(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertGcd() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "gcd(";
        calcState.insertion = calcState.wrapCall("gcd(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDivide() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "divide(";
        calcState.insertion = calcState.wrapCall("divide(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * plot( and polar( go through the static wrapSimple instead of the instance method wrapCall.
     */
    public static void insertPlot() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "plot(";
        calcState.insertion = LiqCvClickListener.wrapSimple("plot(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertPolar() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polar(";
        calcState.insertion = LiqCvClickListener.wrapSimple("polar(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertRoots() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "roots(";
        calcState.insertion = calcState.wrapCall("roots(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertRat() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "rat(";
        calcState.insertion = calcState.wrapCall("rat(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertEig() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "eig(";
        calcState.insertion = calcState.wrapCall("eig(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDet() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "det(";
        calcState.insertion = calcState.wrapCall("det(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertInv() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "inv(";
        calcState.insertion = calcState.wrapCall("inv(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertLinsolve() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "linsolve(";
        calcState.insertion = calcState.wrapCall("linsolve(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertLog() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "log(";
        calcState.insertion = calcState.wrapCall("log(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertLog10() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "log10(";
        calcState.insertion = calcState.wrapCall("log10(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Decides between nothing, a bare '.', and decimalMarker() followed by '.', based on the text
     * and the character before the cursor.
     */
    public static void insertDecimalPoint() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = ".";
        String text = calcState.text;
        int n = calcState.cursor;
        String s = "";
        String s2 = LiqCvClickListener.textBefore(text, n);
        final char c = LiqCvClickListener.charBefore(text, n);
        // No second decimal point: the text returned by textBefore must not already contain ',',
        // '.' or 'E'.
        if (s2.contains((CharSequence)",") || s2.contains((CharSequence)".") || s2.contains((CharSequence)"E")) {
            s = "";
        } else if (c == '-' || c == '+' || c == '*' || c == '/' || c == '(' || c == '^' || n == 0) {
            s = calcState.decimalMarker() + ".";
        } else if (c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '0' || c == 'x' || c == 'z' || c == 'i' || c == 'j' || c == 'y' || c == 'a' || c == 'b' || c == 'c' || c == 'd' || c == 'm' || c == 'p') {
            s = ".";
        }
        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Digits go through insertDigit, which may return an empty string so that the key is ignored.
     */
    public static void insertDigit1() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "1";
        calcState.insertion = calcState.insertDigit("1", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDigit2() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "2";
        calcState.insertion = calcState.insertDigit("2", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDigit3() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "3";
        calcState.insertion = calcState.insertDigit("3", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Here the cursor is read before the text, the reverse of the other helpers. insertDigit5 uses
     * the same order.
     */
    public static void insertDigit4() {
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.text = LiqCvClickListener.readText();
        calcState.insertion = "4";
        calcState.insertion = calcState.insertDigit("4", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDigit5() {
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.text = LiqCvClickListener.readText();
        calcState.insertion = "5";
        calcState.insertion = calcState.insertDigit("5", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDigit6() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "6";
        calcState.insertion = calcState.insertDigit("6", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDigit7() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "7";
        calcState.insertion = calcState.insertDigit("7", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDigit8() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "8";
        calcState.insertion = calcState.insertDigit("8", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDigit9() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        Log.d("etNum.cursor", Integer.toString(calcState.cursor));
        calcState.insertion = "9";
        calcState.insertion = calcState.insertDigit("9", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The inserted text is decimalMarker() in every branch that inserts anything. No literal '*'
     * is inserted here.
     */
    public static void insertAsterisk() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        String s = calcState.decimalMarker();
        String text = calcState.text;
        int n = calcState.cursor;
        String s1 = "";
        char c = LiqCvClickListener.charBefore(text, n);
        if (n > 0) {
            // Spaces before the cursor are skipped when a non-space character exists. c stays ' '
            // only when everything before the cursor is a space, which is why ' ' appears in the
            // digit list below.
            final int previousNonSpace = LiqCvClickListener.previousNonSpace(n, text);
            if (previousNonSpace >= 0) {
                c = text.charAt(previousNonSpace);
            }
            // After an opening bracket, '=', a separator, a single-letter name or an operator, the
            // insertion always happens.
            boolean b = c == '(' || c == '[' || c == '=' || c == 'x' || c == 'y' || c == 'z' || c == 'i' || c == 'j' || c == ',' || c == ';' || c == ':' || c == 'a' || c == 'b' || c == 'c' || c == 'd' || c == 'm' || c == 'p' || c == '/' || c == '-' || c == '+' || c == '*' || c == '^';
            if (!b) {
                // Otherwise only a digit, '.' or ' ' allows it. Any other character, such as ')',
                // gives no insertion.
                if (c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '0' || c == '.' || c == ' ') {
                    s1 = s;
                }
            } else if (n < text.length()) {
                final char char1 = text.charAt(n);
                // Both arms give s, so the character after the cursor does not change the outcome.
                s1 = char1 != ',' && char1 != '.' ? s : s;
            } else {
                s1 = s;
            }
        } else if (n < text.length()) {
            final char char2 = text.charAt(n);
            s1 = char2 != ',' && char2 != '.' ? s : s;
        } else {
            s1 = s;
        }
        calcState.insertion = s1;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertQuad() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "quad(";
        calcState.insertion = calcState.wrapCall("quad(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertSubs() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "subs(";
        calcState.insertion = calcState.wrapCall("subs(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertInterp1() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "interp1(";
        calcState.insertion = calcState.wrapCall("interp1(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * There are three cases, decided by the previous non-space character ch and the character
     * after the cursor. If neither is an operator, '-' is inserted only after a character in the
     * list below. If the character after the cursor is an operator, that operator is removed and
     * replaced. If ch is an operator, the character directly before the cursor is removed and
     * replaced. When ch is '=' or 'E', none of the three branches match and '-' is simply
     * inserted, so "x=" gives "x=-" and "1E" gives "1E-".
     */
    public static void insertMinusSign() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        String s = "-";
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
        if (ch != '-' && ch != '=' && ch != '+' && ch != '*' && ch != '/' && charAfter != '-' && charAfter != '+' && charAfter != '*' && charAfter != '/' && ch != 'E') {
            // '(' and '^' are in this list, so a '-' can open a group or start an exponent.
            if (ch != '1' && ch != '2' && ch != '3' && ch != '4' && ch != '5' && ch != '6' && ch != '7' && ch != '8' && ch != '9' && ch != '0' && ch != ')' && ch != '(' && ch != ' ' && ch != '!' && ch != 'π' && ch != '^' && ch != '?' && ch != 'x' && ch != 'z' && ch != 'i' && ch != 'j' && ch != 'y' && ch != ',' && ch != ';' && ch != '[' && ch != ']' && ch != 'a' && ch != 'b' && ch != 'c' && ch != 'd' && ch != 'm' && ch != 'p') {
                s = "";
            }
        } else if (ch != '-' && ch != '=' && ch != '+' && ch != '*' && ch != '/' && ch != 'E') {
            // After '(', '^' or '?', the following operator is still removed, but no '-' is put in
            // its place.
            if (ch == '(' || ch == '^' || ch == '?') {
                s = "";
            }
            calcState.text = text.substring(0, cursor) + text.substring(cursor + 1, endOfLine);
            LiqCvClickListener.syncText(calcState.text);
            calcState.cursor = cursor;
        } else if (ch != '=' && ch != 'E') {
            // Here the character two places before the cursor decides whether '-' is put back.
            if (secondCharBefore == '(' || secondCharBefore == '^' || secondCharBefore == '?') {
                s = "";
            }
            calcState.text = text.substring(0, cursor - 1) + text.substring(cursor, endOfLine);
            LiqCvClickListener.syncText(calcState.text);
            calcState.cursor = cursor - 1;
        }
        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Same three-case scheme as insertMinusSign, with two differences. First, '=' and 'E' are not
     * special: "x=" gets no '+' because '=' is not in the allowed list, while "3*|" becomes "3+".
     * Second, '(', '^', '?', ',', ';' and '[' are missing from the allowed list, so a plain '+'
     * cannot open a group or a list entry.
     */
    public static void insertPlusSign() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        String s = "+";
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
        if (ch != '-' && ch != '+' && ch != '*' && ch != '/' && charAfter != '-' && charAfter != '+' && charAfter != '*' && charAfter != '/') {
            if (ch != '1' && ch != '2' && ch != '3' && ch != '4' && ch != '5' && ch != '6' && ch != '7' && ch != '8' && ch != '9' && ch != '0' && ch != ')' && ch != ']' && ch != ' ' && ch != '!' && ch != 'π' && ch != 'x' && ch != 'y' && ch != 'z' && ch != 'i' && ch != 'j' && ch != 'a' && ch != 'b' && ch != 'c' && ch != 'd' && ch != 'm' && ch != 'p') {
                s = "";
            }
        } else if (ch != '-' && ch != '+' && ch != '*' && ch != '/') {
            // After '(', '^' or '?', the operator after the cursor is removed without a '+'
            // replacing it.
            if (ch == '(' || ch == '^' || ch == '?') {
                s = "";
            }
            calcState.text = text.substring(0, cursor) + text.substring(cursor + 1, endOfLine);
            LiqCvClickListener.syncText(calcState.text);
            calcState.cursor = cursor;
        } else {
            if (secondCharBefore == '(' || secondCharBefore == '^' || secondCharBefore == '?') {
                s = "";
            }
            calcState.text = text.substring(0, cursor - 1) + text.substring(cursor, endOfLine);
            LiqCvClickListener.syncText(calcState.text);
            calcState.cursor = cursor - 1;
        }
        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * After a single-letter name, '^' is always inserted. Otherwise four conditions must all hold.
     * The textBefore result must not already contain '^'. The previous non-space character must be
     * a digit, ')', ' ', '%', '^', '!' or '.'. Neither the character directly after the cursor nor
     * the one directly before it may be '^'.
     */
    public static void insertPower() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "^";

        final String text = calcState.text;
        final int cursor = calcState.cursor;
        String s = "" + LiqCvClickListener.textBefore(text, cursor);
        char charBefore = LiqCvClickListener.charBefore(text, cursor);
        final int previousNonSpace = LiqCvClickListener.previousNonSpace(cursor, text);
        if (previousNonSpace >= 0) {
            charBefore = text.charAt(previousNonSpace);
        }
        String s2 = "" + LiqCvClickListener.charAfter(text, cursor);
        String s3 = "" + LiqCvClickListener.charBefore(text, cursor);

        if (charBefore == 'x' || charBefore == 'z' || charBefore == 'i' || charBefore == 'j' || charBefore == 'y' || charBefore == 'a' || charBefore == 'b' || charBefore == 'c' || charBefore == 'd' || charBefore == 'm' || charBefore == 'p') {
            calcState.insertion = "^";
        } else if (cursor > 0 && !s.contains((CharSequence)"^")) {
            // "x ^ true" is the negation of x. The single | and & evaluate every operand but give
            // the same result as || and &&. Example: "2|" gives "^", while "2|^" gives nothing
            // because '^' follows the cursor.
            if (((charBefore == '1' || charBefore == '2' || charBefore == '3' || charBefore == '4' || charBefore == '5' || charBefore == '6' || charBefore == '7' || charBefore == '8' || charBefore == '9' || charBefore == '0' | charBefore == ')' | charBefore == ' ' | charBefore == '%') | (charBefore == '^' | charBefore == '!' | charBefore == '.')) & (s2.equals("^") ^ true) & (s3.equals("^") ^ true)) {
                calcState.insertion = "^";
            } else {
                calcState.insertion = "";
            }
        } else {
            calcState.insertion = "";
        }
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * 'E' is proposed only when the character directly before the cursor is a digit; spaces are
     * not skipped. wrapExponent gets the final say, also when the proposal is empty.
     */
    public static void insertExponent() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        if (text.length() != 0 && cursor > 0) {
            final char char1 = text.charAt(cursor - 1);
            if (char1 == '1' || char1 == '2' || char1 == '3' || char1 == '4' || char1 == '5' || char1 == '6' || char1 == '7' || char1 == '8' || char1 == '9' || char1 == '0') {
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
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * '=' is allowed only as an assignment to a name that starts a statement. The checks below
     * decide this from the text before the cursor.
     */
    public static void insertEquals() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        if (text.length() == 0 || cursor <= 0) {
            calcState.insertion = "";
        } else {
            // char1 is not used; the decision is made in the block that follows.
            final char char1 = text.charAt(cursor - 1);
            calcState.insertion = "=";
        }
        String s = calcState.insertion;
        final String text2 = calcState.text;
        final int cursor2 = calcState.cursor;
        String s2 = "" + LiqCvClickListener.textBefore(text2, cursor2);
        char charBefore = LiqCvClickListener.charBefore(text2, cursor2);
        String s4 = "" + LiqCvClickListener.charAfter(text2, cursor2);
        String s5 = "" + LiqCvClickListener.charBefore(text2, cursor2);
        // No '=' directly after another '=', and none at position 0.
        if (charBefore == '=' || cursor2 <= 0) {
            s = "";
        } else {
            int previousNonSpace = cursor2 - 1;
            int previousNonSpace2 = previousNonSpace;
            while (previousNonSpace >= 0 && text2.charAt(previousNonSpace) == ' ') {
                --previousNonSpace;
            }
            // walk back over the name or number that would be assigned
            while (previousNonSpace >= 0) {
                final char char2 = text2.charAt(previousNonSpace);
                if (char2 != 'x' && char2 != 'z' && char2 != 'i' && char2 != 'j' && char2 != 'y' && (char2 < '0' || char2 > '9') && char2 != 'a' && char2 != 'b' && char2 != 'c' && char2 != 'd' && char2 != 'm' && char2 != 'p') {
                    break;
                }
                // previousNonSpace2 ends on the first character of the run. If the run is empty,
                // it stays at cursor2 - 1.
                previousNonSpace2 = previousNonSpace--;
            }
            while (previousNonSpace >= 0 && text2.charAt(previousNonSpace) == ' ') {
                --previousNonSpace;
            }
            // The three && terms group before the ||. The '=' is dropped when anything other than
            // ';' or ',' precedes the run, or when the run does not start with a single-letter
            // name. Examples: "x|" gives "x=", and "a;b1|" gives "a;b1=". "2x|" gives nothing
            // because the run starts with '2', and "y+x|" gives nothing because '+' precedes the
            // run.
            if (previousNonSpace >= 0 && text2.charAt(previousNonSpace) != ';' && text2.charAt(previousNonSpace) != ',' || text2.charAt(previousNonSpace2) != 'x' && text2.charAt(previousNonSpace2) != 'z' && text2.charAt(previousNonSpace2) != 'i' && text2.charAt(previousNonSpace2) != 'j' && text2.charAt(previousNonSpace2) != 'y' && text2.charAt(previousNonSpace2) != 'a' && text2.charAt(previousNonSpace2) != 'b' && text2.charAt(previousNonSpace2) != 'c' && text2.charAt(previousNonSpace2) != 'd' && text2.charAt(previousNonSpace2) != 'm' && text2.charAt(previousNonSpace2) != 'p') {
                s = "";
            }
        }
        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * A comma follows only an operand. Spaces before the cursor are skipped first.
     */
    public static void insertComma() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        char ch = '\0';
        if (text.length() != 0 && cursor > 0) {
            ch = text.charAt(cursor - 1);
            calcState.insertion = ",";
            int i;
            // The loop body is empty. The condition both assigns ch and stops at the first
            // non-space character, scanning backwards.
            for (i = cursor - 1; i >= 0 && !((ch = calcState.text.charAt(i)) != ' '); --i) {}
            // Requires i > 0, so a first non-space character at index 0 blocks the comma: "5|"
            // gives nothing, while "12|" gives ",". No separator is inserted after another
            // separator, an opening bracket, '=', 'E', '.' or an operator.
            if (i > 0 && ch != ';' && ch != ',' && ch != '(' && ch != '[' && ch != '=' && ch != 'E' && ch != '.' && ch != '-' && ch != '+' && ch != '*' && ch != '/' && ch != '^') {
                calcState.insertion = ",";
            } else {
                calcState.insertion = "";
            }
        } else {
            calcState.insertion = "";
        }
        // wrapStatement is called even when the insertion is empty.
        calcState.insertion = calcState.wrapStatement(calcState.insertion, calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Same rules as insertComma, but for ';'.
     */
    public static void insertSemicolon() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        char ch = '\0';
        if (text.length() != 0 && cursor > 0) {
            ch = text.charAt(cursor - 1);
            calcState.insertion = ";";
            int i;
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
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertSin() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sin(";
        calcState.insertion = calcState.wrapCall("sin(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The whole statement, including its ';', is inserted with no check on the surrounding text.
     * insertDivByZero works the same way.
     */
    static void insertHoldOn() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "hold on;";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    static void insertDivByZero() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "divbyzero on;";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    static void insertOnes() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "ones(";
        calcState.insertion = calcState.wrapCall("ones(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    static void insertZeros() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "zeros(";
        calcState.insertion = calcState.wrapCall("zeros(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    static void insertEye() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "eye(";
        calcState.insertion = calcState.wrapCall("eye(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    static void insertTril() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "tril(";
        calcState.insertion = calcState.wrapCall("tril(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    static void insertTriu() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "triu(";
        calcState.insertion = calcState.wrapCall("triu(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    static void insertFzero() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "fzero(";
        calcState.insertion = calcState.wrapCall("fzero(", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }

    /**
     * One key serves both brackets. n3 is the number of '(' minus the number of ')' before the
     * cursor.
     */
    public static void insertOpenParen() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "(";
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        final char charBefore = LiqCvClickListener.charBefore(text, cursor);
        int n = 0;
        for (int i = 0; i < cursor; ++i) {
            if (text.charAt(i) == '(') {
                ++n;
            }
        }
        int n2 = 0;
        for (int j = 0; j < cursor; ++j) {
            if (text.charAt(j) == ')') {
                ++n2;
            }
        }
        final int n3 = n - n2;
        String insertion = "";
        // At depth 0, a ')' before the cursor puts the lastToken() result in front of '('. '=', an
        // operator or position 0 gives a plain '('. A lowercase letter gives '(' only when the
        // word before is one of the 36 names below; any other character gives nothing.
        if (n3 == 0) {
            if (charBefore == ')') {
                insertion = calcState.lastToken() + "(";
            } else if (charBefore == '=' || charBefore == '-' || charBefore == '+' || charBefore == '*' || charBefore == '/' || charBefore == '^' || cursor == 0) {
                insertion = "(";
            } else if (charBefore >= 'a' && charBefore <= 'z') {
                if (cursor > 0) {
                    final String wordBefore = LiqCvClickListener.wordBefore(text, cursor - 1);
                    // This list is separate from the one in removeFunctionAtCursor; adding a name
                    // there does not add it here.
                    final String[] array = new String[36];
                    array[0] = "sqrt"; array[1] = "log"; array[2] = "log10"; array[3] = "sinh"; array[4] = "cosh"; array[5] = "tanh"; array[6] = "sin"; array[7] = "cos"; array[8] = "tan"; array[9] = "diff"; array[10] = "asin";
                    array[11] = "acos"; array[12] = "atan"; array[13] = "solve"; array[14] = "exp"; array[15] = "factorial"; array[16] = "abs"; array[17] = "polyval"; array[18] = "polyfit"; array[19] = "fit"; array[20] = "gcd"; array[21] = "divide"; array[22] = "plot";
                    array[23] = "polar"; array[24] = "roots"; array[25] = "rat"; array[26] = "eig"; array[27] = "det"; array[28] = "inv"; array[29] = "linsolve"; array[30] = "sum"; array[31] = "mean"; array[32] = "interp1"; array[33] = "quad"; array[34] = "subs"; array[35] = "syms";
                    for (int k = 0; k < 36; ++k) {
                        if (wordBefore.equals(array[k])) {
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
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * Same scheme with '[' and ']'. At depth 0, a plain '[' also follows ' ', '(', ',' and ';',
     * but not '/' or '^'. Inside a bracket, a digit, ']', ' ', '!' or '%' before the cursor closes
     * it, so "[1 2|" gives "]".
     */
    public static void insertOpenBracket() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "[";
        final String text = calcState.text;
        final int cursor = calcState.cursor;
        final char charBefore = LiqCvClickListener.charBefore(text, cursor);
        int n = 0;
        for (int i = 0; i < cursor; ++i) {
            if (text.charAt(i) == '[') {
                ++n;
            }
        }
        int n2 = 0;
        for (int j = 0; j < cursor; ++j) {
            if (text.charAt(j) == ']') {
                ++n2;
            }
        }
        final int n3 = n - n2;
        String insertion = "";
        if (n3 == 0) {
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
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    /**
     * The insertion is whatever wrapOperator returns for lastToken(). No text is removed by this
     * method itself.
     */
    public static void insertDelete() {
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.text = LiqCvClickListener.readText();
        calcState.insertion = calcState.wrapOperator(calcState.lastToken(), calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static void insertDivideSign() {
        calcState.text = LiqCvClickListener.readText();
        calcState.flag = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "/";
        calcState.insertion = calcState.wrapOperator("/", calcState.text, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.logEdit(calcState.insertion, calcState.text, calcState.cursor);
            LiqCvClickListener.commitState(LiqCvClickListener.commitState(LiqCvClickListener.readPending(LiqCvClickListener.pendingState())));
        }
        calcState.updatedText = LiqCvClickListener.readText();
        calcState.cursor = calcState.applyInsertion(calcState.text, calcState.updatedText, calcState.insertion, calcState.cursor, calcState.flag);
        LiqCvClickListener.placeCursor(calcState.cursor);
    }
    public static esta getEditorTabs() {
        return hassbac.editorTabs;
    }

    /**
     * Runs the active editor's text as a script on a background task. Empty text returns before
     * anything is reset. Otherwise all static engine flags are reset, and a fresh SymbolTable and
     * fresh engines are built on every run, so no variables carry over between runs.
     */
    public final void runEditorText() {
        String string = editorTabs.getActiveEditor().getText().toString();
        if (string.length() <= 0) {
            return;
        }
        // Because "syms x;" is always prepended, the string below is never empty, and
        // charAt(length - 1) always has a character to read.
        string = "syms x;" + string;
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
        // ZenvaVia.engine and mathEngine share this same SymbolTable.
        mathContext = new SymbolTable();
        mathSession = new DefaultMathEngine();
        mathEngine = new Interpreter2(mathContext, this);
        ZenvaVia.engine = mathContext;
        // Each editor line becomes one statement.
        String replaceAll = string.replaceAll("\n", ";");
        if (replaceAll.charAt(-1 + replaceAll.length()) == ';') {
            replaceAll.substring(0, -2 + replaceAll.length());
        }
        // Example: editor text "y=x^2\n" becomes "divbyzero off;hold off;syms x;y=x^2;" before the
        // operator pass.
        String string2 = "divbyzero off;hold off;" + replaceAll;
        // A form feed is appended after the script. It passes through the loop below unchanged and
        // becomes the last element of expressionChars.
        final String string3 = string2 + '\f';
        // element-wise operators: '/', '*' and '^' get a leading '.'
        String concat = "";
        // The script always starts with 'd', so index 0 is never an operator, and charAt(i - 1) is
        // only read when i >= 1. Example: "y=x^2/3" becomes "y=x.^2./3", while "a.*b" is left as
        // it is.
        for (int i = 0; i < string3.length(); ++i) {
            final char char1 = string3.charAt(i);
            if (char1 != '/' && char1 != '*' && char1 != '^') {
                concat = concat + char1;
            }
            else if (string3.charAt(i - 1) != '.') {
                concat = concat + '.' + char1;
            }
            else {
                concat = concat + char1;
            }
        }
        int length = concat.length();
        expressionChars = new char[length];
        concat.getChars(0, length, expressionChars, 0);
        // expressionChars is filled before the task starts.
        FileUtils.runTask(new ExpressionTask(this, this), new Void[0]);
    }

    /**
     * Documents come from one of three sources, and the first that applies wins: the saved
     * instance state, the last session stored in preferences when "resumeSessionsimpl" is on, or
     * the launching intent. Every path creates calcState and the calculator fragment before
     * returning.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The keyboard stays down when the activity opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        this.setContentView(R.layout.main_new_simpl);
        this.sessionStore = new EditCalcDatabaseHelper((Context)this);
        this.recentFilesDb = new RecentFilesStore(this.sessionStore);
        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        this.menuHelper = new NavigationHelper();
        NavigationHelper.updateRemoveAdItem(this, null);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.toolbarHelper = new EditorDrawerToggle(this, this, toolbar);
        this.setSupportActionBar(toolbar);
        this.optionsMenuHelper = new ThemeColor(this);
        (hassbac.editorTabs = (esta)this.findViewById(R.id.editor)).setFileChangedListener(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this);
        hassbac.editorTabs.setEditable(!sharedPreferences.getBoolean("readOnly2", false));
        hassbac.editorTabs.setImeBehavior(sharedPreferences.getString("imeBehavior2", SuggestionPreferences.getSuggestionState(sharedPreferences)));
        hassbac.editorTabs.setAutoCap(sharedPreferences.getBoolean("autoCap2", false));
        View view = this.findViewById(R.id.container);
        if (view != null) {
            TypedArray typedArray = this.obtainStyledAttributes(new int[]{R.attr.accessoryBackground});
            Drawable drawable = typedArray.getDrawable(0);
            typedArray.recycle();
            view.setBackgroundDrawable(drawable);
        }
        // This replaces the drawable set just above, so the container stays transparent until
        // updateAccessoryView() runs.
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        appContext = this;
        this.updateAccessoryView();
        List<Document> list = new ArrayList<Document>();
        List<String> selectStarts = new ArrayList<String>();
        List<String> selectEnds = new ArrayList<String>();
        // The run counter grows only on a fresh start, not when the activity is recreated from a
        // saved state.
        if (bundle == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this);
            int n2 = sharedPreferences.getInt("run_countsimpl", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("run_countsimpl", n2 + 1);
            editor.apply();
        }
        // Restoring needs both the URI array and the cache array, with equal lengths. Otherwise
        // the code falls through to the session path and then the intent path.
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
                    // An empty URI marks a tab that had no file on disk.
                    Document document = new Document((Context)this, TextUtils.isEmpty(uri) ? null : FileFinder.findFile((Context)this, uri));
                    Integer.parseInt(starts[i]);
                    Integer.parseInt(ends[i]);
                    // An empty cache entry is stored as a null label.
                    if (TextUtils.isEmpty((CharSequence)cache)) {
                        cache = null;
                    }
                    document.label = cache;
                    selectStarts.add(starts[i]);
                    selectEnds.add(ends[i]);
                    list.add(document);
                }
                hassbac.calcState = new LiqCvClickListener(this);
                this.setupCalcFragment(bundle);
                // An open or send intent that arrives during the restore is parked in
                // pendingIntent. pendingOpen makes onNewIntent park later intents as well.
                if (hassbac.isOpenFileIntent(this.getIntent()) || hassbac.isSendTextIntent(this.getIntent())) {
                    this.pendingIntent = this.getIntent();
                }
                this.pendingOpen = true;
                String restoring = this.getString(R.string.restoring);
                DocumentReloadCallback documentReloadCallback = new DocumentReloadCallback(this, list);
                esta tabs = hassbac.editorTabs;
                FileUtils.runTask(new OpenFilesAtPositionsTask(hassbac.editorTabs, tabs.getContext(), restoring, list, documentReloadCallback, selectStarts, selectEnds), new Void[0]);
                return;
            }
        }
        // Reached only when no tab came from the saved state.
        if (list.isEmpty() && sharedPreferences.getBoolean("resumeSessionsimpl", false)) {
            Log.d("resume session mouk", "mmmmouk");
            try {
                String s = sharedPreferences.getString("lastSessionsimpl", null);
                String s2 = sharedPreferences.getString("parmssimplch", null);
                if (s != null) {
                    Log.d("resume session mouk222", "mmmmouk2222");
                    Log.d("resume session3", "3333333_3333_5555   " + s);
                    Log.d("resume session3", "3333333_3333_6666   " + s2);
                    JSONArray jSONArray = new JSONArray(s);
                    JSONArray cacheArray = new JSONArray(s2);
                    // Each entry of "parmssimplch" is read at the same index as
                    // "lastSessionsimpl", so it must hold at least as many entries. A parse or
                    // index failure is caught below.
                    int n3 = jSONArray.length();
                    Log.d("resume session3", "3333333_3333   " + jSONArray.toString());
                    for (int n = 0; n < n3; ++n) {
                        String s3 = jSONArray.getString(n);
                        String s4 = cacheArray.getString(n);
                        Log.d("resume session3", "3333333   " + s3.toString());
                        if (TextUtils.isEmpty(s3) && TextUtils.isEmpty(s4)) continue;
                        Log.d("resume session4", "444444");
                        Document document = new Document((Context)this, TextUtils.isEmpty(s3) ? null : FileFinder.findFile((Context)this, s3));
                        if (TextUtils.isEmpty(s4)) {
                            s4 = null;
                        }
                        document.label = s4;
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
                    esta tabs = hassbac.editorTabs;
                    FileUtils.runTask(new OpenFilesLoggingTask(hassbac.editorTabs, tabs.getContext(), restoring, list, documentReloadCallback), new Void[0]);
                    return;
                }
            } catch (Throwable throwable) {
                // After a failure is logged, startup continues with the intent's document.
                AppLog.logException(throwable);
            }
        }
        hassbac.calcState = new LiqCvClickListener(this);
        this.setupCalcFragment(bundle);
        // With no restored tabs, the intent's document opens directly, and any shared text is
        // appended to it afterwards.
        if (list.isEmpty()) {
            this.openFile(new Document((Context)this, this.getIntent()));
            if (hassbac.isSendTextIntent(this.getIntent())) {
                this.appendSharedText(this.getIntent());
            }
            return;
        }
        if (hassbac.isOpenFileIntent(this.getIntent()) || hassbac.isSendTextIntent(this.getIntent())) {
            this.pendingIntent = this.getIntent();
        }
        this.pendingOpen = true;
        String string = this.getString(R.string.restoring);
        DocumentReloadCallback documentReloadCallback = new DocumentReloadCallback(this, list);
        esta tabs = hassbac.editorTabs;
        FileUtils.runTask(new OpenFilesTask(tabs, tabs.getContext(), string, list, documentReloadCallback), new Void[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ThemeColor themeColor = this.optionsMenuHelper;
        int showAsAction;
        if (themeColor.owner.getResources().getBoolean(R.bool.allowActionItemText)) {
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT;
        } else {
            showAsAction = MenuItem.SHOW_AS_ACTION_ALWAYS;
        }
        MenuItem undoItem = menu.add(R.string.undo);
        Drawable undoIcon = android.support.v4.content.ContextCompat.getDrawable(themeColor.owner, R.drawable.l_undo);
        undoIcon.setColorFilter(themeColor.color, PorterDuff.Mode.SRC_ATOP);
        undoItem.setIcon(undoIcon);
        undoItem.setOnMenuItemClickListener(new UndoMenuListener(themeColor.owner));
        android.support.v4.view.MenuItemCompat.setShowAsAction(undoItem, showAsAction);
        MenuItem redoItem = menu.add(R.string.redo);
        Drawable redoIcon = android.support.v4.content.ContextCompat.getDrawable(themeColor.owner, R.drawable.l_redo);
        redoIcon.setColorFilter(themeColor.color, PorterDuff.Mode.SRC_ATOP);
        redoItem.setIcon(redoIcon);
        redoItem.setOnMenuItemClickListener(new RedoMenuListener(themeColor.owner));
        android.support.v4.view.MenuItemCompat.setShowAsAction(redoItem, showAsAction);
        MenuItem clearItem = menu.add(R.string.clear);
        Drawable clearIcon = android.support.v4.content.ContextCompat.getDrawable(themeColor.owner, R.drawable.delete2);
        clearIcon.setColorFilter(themeColor.color, PorterDuff.Mode.SRC_ATOP);
        clearItem.setIcon(clearIcon);
        clearItem.setOnMenuItemClickListener(new ClearEditorMenuListener(themeColor.owner));
        android.support.v4.view.MenuItemCompat.setShowAsAction(clearItem, showAsAction);
        MenuItem moreItem = menu.add(R.string.more);
        EditorOverflowMenuProvider moreActionProvider = new EditorOverflowMenuProvider(themeColor.owner);
        Drawable moreIcon = android.support.v4.content.ContextCompat.getDrawable(themeColor.owner, new EditorOverflowMenuProvider(themeColor.owner).iconRes);
        moreIcon.setColorFilter(themeColor.color, PorterDuff.Mode.SRC_ATOP);
        moreItem.setIcon(moreIcon);
        android.support.v4.view.MenuItemCompat.setActionProvider(moreItem, moreActionProvider);
        android.support.v4.view.MenuItemCompat.setShowAsAction(moreItem, showAsAction);
        return true;
    }

    @Override
    public void onDestroy() {
        // The database helper is closed before super.onDestroy() runs.
        if (this.sessionStore != null) {
            this.sessionStore.close();
        }
        super.onDestroy();
    }

    /**
     * Request codes: 2 carries editor preference changes as boolean extras, 4 and 5 each return a
     * "path" extra, and 6 returns a folder, a name and a tab index for saving.
     */
    @Override
    public void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n == 2) {
            if (n2 == RESULT_OK && intent != null) {
                if (intent.getBooleanExtra("lineNumbersChanged", false)) {
                    hassbac.editorTabs.setGutterVisible(false);
                }
                boolean styleChanged = intent.getBooleanExtra("editorStyleChanged", false);
                if (intent.getBooleanExtra("lineWrapChanged", false)) {
                    boolean bl = PreferenceManager.getDefaultSharedPreferences(hassbac.editorTabs.getContext()).getBoolean("lineWrap", false);
                    int n4 = esta.editorContainer.getChildCount();
                    for (int n3 = 0; n3 < n4; ++n3) {
                        ((CodeEditorView) esta.editorContainer.getChildAt(n3)).setWordWrap(bl, true);
                    }
                } else if (styleChanged) {
                    esta.refreshEditors();
                }
                // When autosave is on, every existing task is cancelled and replaced with a new
                // one delayed by autoSaveDelay. When it is off, all tasks are cancelled and the
                // map is emptied.
                if (intent.getBooleanExtra("autoSaveChanged", false)) {
                    esta tabs = hassbac.editorTabs;
                    esta.loadSettings(tabs.getContext());
                    if (esta.autoSave) {
                        for (Object object : esta.pendingSaves.entrySet()) {
                            Map.Entry entry = (Map.Entry) object;
                            Document key = (Document) entry.getKey();
                            AutoSaveRunnable value = (AutoSaveRunnable) entry.getValue();
                            if (value != null) {
                                tabs.removeCallbacks(value);
                            }
                            AutoSaveRunnable task = new AutoSaveRunnable(tabs, key);
                            tabs.postDelayed(task, esta.autoSaveInterval);
                            esta.pendingSaves.put(key, task);
                        }
                    } else {
                        for (Object object : esta.pendingSaves.values()) {
                            AutoSaveRunnable task = (AutoSaveRunnable) object;
                            if (task != null) {
                                tabs.removeCallbacks(task);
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
            // This block runs for request code 2 whatever the result code is. If any tab has a
            // file on disk or non-empty text, only a dialog is shown and nothing restarts. If
            // every tab is empty and has no file, the activity restarts at once.
            if (!"THEME_LIGHT".equals(ThemeUtils.getThemeName((Context)this))) {
                int size = esta.fileSources.size();
                boolean hasContent = false;
                for (int n3 = 0; n3 < size; ++n3) {
                    if (((Document) esta.fileSources.get(n3)).exists()) {
                        hasContent = true;
                        break;
                    }
                    CodeEditorView codeEditorView = esta.getEditorAt(n3);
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
                this.finish();
                Intent restartIntent = new Intent();
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                restartIntent.setClass((Context)this, this.getClass());
                this.startActivity(restartIntent);
                // (0, 0) removes the transition animation, so the restart is not animated.
                this.overridePendingTransition(0, 0);
                return;
            }
        } else if (n == 4) {
            if (n2 == RESULT_OK && intent != null) {
                String string = intent.getStringExtra("path");
                if (!TextUtils.isEmpty(string)) {
                    FileNode fileNode = FileFinder.findFile((Context)this, string);
                    Document document = new Document((Context)this, fileNode);
                    hassbac.editorTabs.openFile(document);
                    this.recordRecentFile(document);
                }
            }
        } else if (n == 5) {
            if (intent != null && n2 == RESULT_OK) {
                String string = intent.getStringExtra("path");
                if (!TextUtils.isEmpty(string)) {
                    this.openFileActivity(string);
                }
            }
        } else if (n == 6 && n2 == RESULT_OK && intent != null) {
            String folder = intent.getStringExtra("folder");
            String name = intent.getStringExtra("name");
            CodeEditorView codeEditorView;
            Document document;
            try {
                // A missing or non-numeric "index" extra, or any failure reading that tab, falls
                // back to the active tab.
                int index = Integer.parseInt(intent.getStringExtra("index"));
                document = esta.getFileAt(index);
                codeEditorView = esta.getEditorAt(index);
            }
            catch (Exception exception) {
                document = hassbac.editorTabs.getActiveFile();
                codeEditorView = hassbac.editorTabs.getActiveEditor();
            }
            // Saving needs a non-empty folder and name, plus a resolved document and editor.
            if (!TextUtils.isEmpty((CharSequence)folder) && !TextUtils.isEmpty((CharSequence)name) && document != null && codeEditorView != null) {
                if (this.getApplication() instanceof MySuperApp && ((MySuperApp)this.getApplication()).getConfigOverride() != null) {
                    this.getApplication();
                    new PendingCallbackForwarder(this);
                } else {
                    new SaveFileTask(this, this, folder, name, FileUtils.updateTitle(document.getTitle()), codeEditorView)
                            .executeOnExecutor(Executors.instance, document, codeEditorView.getText());
                }
            }
        }
    }

    /**
     * Left empty; back-key handling lives in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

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
    public boolean onKeyDown(int n, KeyEvent keyEvent) {
        boolean bl = true;
        if (n == KeyEvent.KEYCODE_MENU) {
            if (this.drawerLayout != null && this.navigationView != null) {
                this.drawerLayout.openDrawer(Gravity.LEFT);
                return bl;
            }
        } else if (n == KeyEvent.KEYCODE_BACK) {
            // While an action mode is open, back goes to the default handling.
            if (this.actionMode != null) {
                return super.onKeyDown(n, keyEvent);
            }
            if (this.drawerLayout != null && this.navigationView != null && this.drawerLayout.isDrawerOpen(this.navigationView)) {
                return bl;
            }
            CodeEditorView codeEditorView = editorTabs.getActiveEditor();
            // With "backKeyUndo2" on, back undoes one step for as long as undo is possible.
            if (PreferenceManager.getDefaultSharedPreferences((Context)this).getBoolean("backKeyUndo2", false) && codeEditorView != null && codeEditorView.getCommandStack().canUndo()) {
                codeEditorView.getCommandStack().undo();
                this.lastBackPressTime = -1L;
                return bl;
            }
            esta tabs = hassbac.editorTabs;
            new ExitCallback(this);
            BooleanCallback backPressCallback = new BackPressCallback(this);
            List<Integer> modifiedTabs = new ArrayList<Integer>();
            CodeEditorView activeEditor = tabs.getActiveEditor();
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
            // When none of the cases above applies, the key is consumed and BackPressCallback
            // receives true.
            backPressCallback.onResult(true);
            return bl;
        }
        bl = super.onKeyDown(n, keyEvent);
        return bl;
    }
    @Override
    public boolean onKeyShortcut(int n, KeyEvent keyEvent) {
        // With the Ctrl bits cleared, "no modifiers" below means Ctrl alone. F searches, S opens
        // the file activity with no path, W closes the tab, Z undoes and Y redoes.
        int n2 = keyEvent.getMetaState() & ~KeyEvent.META_CTRL_MASK;
        if (KeyEvent.metaStateHasNoModifiers(n2)) {
            if (n != KeyEvent.KEYCODE_F) {
                if (n == KeyEvent.KEYCODE_S) {
                    this.openFileActivity(null);
                    return true;
                }
                if (n != KeyEvent.KEYCODE_W) {
                    switch (n) {
                        default: {
                            break;
                        }
                        case KeyEvent.KEYCODE_Z: {
                            CodeEditorView codeEditorView = editorTabs.getActiveEditor();
                            // Undo and redo act only when the editor is editable, but the shortcut
                            // is consumed either way.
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
                        esta tabs = hassbac.editorTabs;
                        if (esta.activeIndex >= 0) {
                            tabs.saveCursorPosition();
                            int size = esta.fileSources.size();
                            // The last tab is never removed. It is replaced with an empty
                            // document, so one tab always exists. A "defaultEncoding" of
                            // "autoDetect" leaves the new document's encoding unset.
                            if (size == 1) {
                                Document emptyDocument = new Document(tabs.getContext());
                                String encoding = PreferenceManager.getDefaultSharedPreferences(tabs.getContext())
                                        .getString("defaultEncoding", "autoDetect");
                                if (!"autoDetect".equals(encoding)) {
                                    emptyDocument.encoding = encoding;
                                }
                                tabs.replaceEditor(0, emptyDocument, new LineIndexedText(instance));
                            } else if (size >= 2) {
                                CodeEditorView closingEditor = esta.getEditorAt(esta.activeIndex);
                                if (closingEditor != null) {
                                    closingEditor.setCommandStackListener(null);
                                }
                                Document closingFile = esta.getFileAt(esta.activeIndex);
                                if (closingFile != null && esta.pendingSaves.containsKey(closingFile)) {
                                    AutoSaveRunnable task = (AutoSaveRunnable) esta.pendingSaves.get(closingFile);
                                    if (task != null) {
                                        tabs.removeCallbacks(task);
                                        esta.pendingSaves.remove(closingFile);
                                    }
                                }
                                // The view, the tab and the source are removed at the same index,
                                // so the three lists stay aligned.
                                esta.editorContainer.removeViewAt(esta.activeIndex);
                                esta.tabBar.removeTab(esta.activeIndex);
                                esta.fileSources.remove(esta.activeIndex);
                                // A single remaining tab hides the tab bar and its shadow, except
                                // on large screens.
                                if (esta.tabBar.getTabCount() <= 1 && !FileUtils.isLargeScreen(tabs.getResources().getConfiguration())) {
                                    esta.tabBar.setVisibility(View.GONE);
                                    View shadow = esta.divider;
                                    tabs.getContext();
                                    shadow.setVisibility(View.GONE);
                                }
                                // The first tab becomes active, not the neighbour of the closed
                                // one.
                                tabs.setActiveEditor(0);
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
        } else if (KeyEvent.metaStateHasModifiers(n2, KeyEvent.META_SHIFT_ON) && n == KeyEvent.KEYCODE_Z) {
            CodeEditorView codeEditorView = editorTabs.getActiveEditor();
            if (codeEditorView != null && codeEditorView.inputView.editable && codeEditorView.getCommandStack().canRedo()) {
                codeEditorView.getCommandStack().redo();
            }
            return true;
        }
        return super.onKeyShortcut(n, keyEvent);
    }
    /**
     * While a restore is pending, only the most recent open or send intent is kept; earlier ones
     * are overwritten.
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
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        this.toolbarHelper.onOptionsItemSelected(menuItem);
        return true;
    }
    /**
     * Stores the cursor (selection end) of each tab that has a file on disk; other tabs are
     * skipped. A new helper is opened on every call and closed in finally.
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
     * Same caching as finish(), but the result goes into the bundle as five arrays aligned by
     * index, which onCreate reads back. The "cachesimpl<N>" names match those written by finish(),
     * so each pass overwrites the other's files.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        String string = null;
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
                string = file.getPath() + File.separator;
            }
            int n2 = 1;
            for (int n = 0; n < fileSources.size(); ++n) {
                Document document = (Document) fileSources.get(n);
                CodeEditorView codeEditorView = esta.getEditorAt(n);
                String cachePath = string + "cachesimpl" + n2;
                if (!DocumentIo.writeFile(this, cachePath, codeEditorView.getText(), document.encoding, document.data)) continue;
                ++n2;
                uris.add(document.exists() ? document.getDisplayPath() : "");
                caches.add(cachePath);
                selectStarts.add(Integer.toString(Selection.getSelectionStart(codeEditorView.getText())));
                selectEnds.add(Integer.toString(Selection.getSelectionEnd(codeEditorView.getText())));
                editorIndexes.add(Integer.toString(n));
            }
            bundle.putStringArray("param_uris_simpl", uris.toArray(new String[uris.size()]));
            bundle.putStringArray("param_caches_simpl", caches.toArray(new String[caches.size()]));
            bundle.putStringArray("param_select_startsimpl", selectStarts.toArray(new String[selectStarts.size()]));
            bundle.putStringArray("param_select_endsimpl", selectEnds.toArray(new String[selectEnds.size()]));
            bundle.putStringArray("param_editor_indexsimpl", editorIndexes.toArray(new String[editorIndexes.size()]));
            super.onSaveInstanceState(bundle);
        }
        if (file != null) {
            string = file.getPath() + File.separator;
        }
        int n2 = 1;
        for (int n = 0; n < fileSources.size(); ++n) {
            Document document = (Document) fileSources.get(n);
            CodeEditorView codeEditorView = esta.getEditorAt(n);
            // Tabs without changes are skipped. A null folder path skips every tab.
            if (!codeEditorView.getCommandStack().isModified() || string == null) continue;
            String cachePath = string + "cachesimpl" + n2;
            if (!DocumentIo.writeFile(this, cachePath, codeEditorView.getText(), document.encoding, document.data)) continue;
            ++n2;
            uris.add(document.exists() ? document.getDisplayPath() : "");
            caches.add(cachePath);
            selectStarts.add(Integer.toString(Selection.getSelectionStart(codeEditorView.getText())));
            selectEnds.add(Integer.toString(Selection.getSelectionEnd(codeEditorView.getText())));
            editorIndexes.add(Integer.toString(n));
        }
        // The arrays are put only when at least one tab was cached. Otherwise onCreate finds no
        // "param_uris_simpl" key and takes the session or intent path.
        if (!uris.isEmpty() && !caches.isEmpty()) {
            bundle.putStringArray("param_uris_simpl", uris.toArray(new String[uris.size()]));
            bundle.putStringArray("param_caches_simpl", caches.toArray(new String[caches.size()]));
            bundle.putStringArray("param_select_startsimpl", selectStarts.toArray(new String[selectStarts.size()]));
            bundle.putStringArray("param_select_endsimpl", selectEnds.toArray(new String[selectEnds.size()]));
            bundle.putStringArray("param_editor_indexsimpl", editorIndexes.toArray(new String[editorIndexes.size()]));
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean onSearchRequested() {
        CodeEditorView codeEditorView = editorTabs.getActiveEditor();
        // Returns false, and shows nothing, when no editor or buffer is active.
        if (codeEditorView == null || codeEditorView.getText() == null) {
            return false;
        }
        // The dialog is created once and reused for later searches.
        if (this.searchDialog == null) {
            this.searchDialog = new SearchReplaceDialog(this);
        }
        this.searchDialog.show();
        return true;
    }
}
