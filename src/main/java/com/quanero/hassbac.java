/*
 * Main calculator activity: a tabbed text editor plus a calculator fragment whose keypad calls the
 * static insert methods. Each insert method reads the active editor's text and cursor into the
 * shared calcState, decides from the characters near the cursor what the key may add, and writes
 * the edit back. runExpression turns the editor text into a script, resets the static state of the
 * engine classes and starts an HtmlResultTask after filling scriptChars. finish and
 * onSaveInstanceState write tab text to cache files and record their paths in preferences or the
 * instance Bundle. onCreate reads these back and reopens the tabs in background tasks, holding
 * incoming view, edit or send intents in pendingIntent while restoreInProgress is set. The static
 * fields instance, editorTabs and calcState are set by the constructor and onCreate, so the static
 * methods depend on an instance having been created first.
 */
package com.quanero;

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
import android.support.v4.view.MenuItemCompat;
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
import com.garrivia.ComplexNumber;
import com.garrivia.DefaultMathEngine;
import com.garrivia.EvalState;
import com.garrivia.GraphPlotter;
import com.garrivia.ZenvaVia;
import com.garrivia.Operation;
import com.garrivia.MySuperApp;
import com.garrivia.R;
import com.garrivia.ScriptParser;
import com.garrivia.SymbolTable;

import app.calc.Interpreter2;
import interpreter.MathEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The activity passes itself as listener or context to the editor tabs, the interpreter, the
 * background tasks and the calculator fragment. onResult and onTextMessage are its callbacks, and
 * keypadClicked forwards keypad views to the fragment. Most editing logic is static and works
 * through the static fields below, which always point at the last instance constructed or created.
 */
public class hassbac extends BaseActivity implements EnthalpVaporClickListener, ResultListener, Marker2 {

    /**
     * Set by the constructor, so it is valid before onCreate runs; the Ctrl+W handler uses it as
     * the context for a fresh EditorText.
     */
    public static hassbac instance;
    /**
     * Set to true by every runExpression call; nothing in this class sets it back to false.
     */
    public static boolean sessionStarted;
    public static boolean sessionRestored;
    /**
     * Read by runExpression: when non-null and the editor is not empty, it is placed in front of a
     * fitm call built from the editor text. runExpression leaves it set, so it is prepended on
     * each run for as long as it stays non-null.
     */
    public static String pendingText;
    /**
     * Replaced by a new SymbolTable on each run and handed to both the new Interpreter2 and
     * ZenvaVia.symbols, so the two share one set of variables per run.
     */
    public static SymbolTable mathContext;
    /**
     * The prepared script of the latest run as characters, ended by a form-feed; the array is
     * sized exactly to the script, so its last element is always the form-feed.
     */
    public static char[] scriptChars;
    /**
     * The tab container found in onCreate; deleteFunctionAtCursor, runExpression, finish and the
     * key handlers reach the active editor through it, so they need onCreate to have run first.
     */
    public static esta editorTabs;
    /**
     * Scratch state shared by every keypad insert method: each one overwrites input, cursor,
     * insertion, tail and accepted in turn, so these methods must run one at a time. onCreate
     * creates it on each of its start paths before the fragment is set up.
     */
    public static LiqCvClickListener calcState;
    /**
     * Points at this activity once onCreate has started; a later instance replaces it.
     */
    public static Context appContext;
    /**
     * Attached by setupCalcFragment; runExpression reads the angle mode from it and saveToHistory
     * reads its listener field.
     */
    CalculatorFragment calcFragment;
    /**
     * Opened in onCreate and closed in onDestroy; recentFilesDb works on top of it. onPause opens
     * its own separate helper instead of this one.
     */
    EditCalcDbHelper sessionDb;
    public NavigationView navView;
    public ScriptParser evaluator;
    public Interpreter2 runner;
    public DrawerLayout drawerLayout;
    public NavigationHelper navigationHelper;
    public ResultCallback backHandler;
    android.support.v7.view.ActionMode actionMode;
    public static boolean flagU = false;
    public static boolean flagV = false;
    /**
     * Cleared at the start of every run in runExpression.
     */
    public static boolean lastEvalFailed = false;
    /**
     * Reset to -1 when the back key performs an undo.
     */
    public long lastBackTime = -1L;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    private RecentStore recentFilesDb;
    private SearchDialog searchDialog;
    private TextColorHolder colors;
    /**
     * Theme name captured in onCreate; onActivityResult compares it with the current theme to
     * decide whether the screen must be rebuilt.
     */
    private String themeNameAtCreate;
    /**
     * Both final helpers are created in the constructor, so they exist before onCreate; each holds
     * a reference back to this activity.
     */
    private final RecentLoadTask recentLoadTask;
    public final ActionModeCallback actionModeCallback;

    /**
     * True while a background task restores tabs; onNewIntent then stores incoming intents in
     * pendingIntent instead of acting on them. This class only ever sets it to true.
     */
    public boolean restoreInProgress = false;
    /**
     * Latest view, edit or send intent received while restoreInProgress is true; each arrival
     * overwrites it, so only the most recent one is kept.
     */
    public Intent pendingIntent = null;

    /**
     * Runs before onCreate, so instance is valid as soon as the object exists. txte.instance is
     * cleared here, and the two final helpers that need this object must be assigned here because
     * Java requires final fields to be set during construction.
     */
    public hassbac() {
        instance = this;
        txte.instance = null;
        recentLoadTask = new RecentLoadTask(this);
        actionModeCallback = new ActionModeCallback(this);
    }

    /**
     * Keypad handler for tril(, and the shape shared by almost all insert methods: capture the
     * editor text and cursor into calcState, let a composer decide what to add at that spot,
     * record it, then re-read the text and let applyEdit place the cursor. An empty composer
     * result means the key is refused at this position; nothing is recorded, yet the cursor is
     * still recomputed and set.
     */
    static void insertTril() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        // Placeholder only: the composeCall result on the next line replaces it, and only that
        // result is ever inserted.
        calcState.insertion = "tril(";
        calcState.insertion = calcState.composeCall("tril(", calcState.input, calcState.cursor);
        // Guard for a refused key: recordEdit is skipped for an empty insertion, while the tail
        // read and cursor update below still run.
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        // Read again after recordEdit, so tail holds the text after the edit while input still
        // holds the text from before it; applyEdit needs both.
        calcState.tail = LiqCvClickListener.readInput();
        // applyEdit combines the before text, after text, insertion, old cursor and accepted flag
        // into the new cursor position, which the following call writes back to the editor.
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts triu( through composeCall. As with tril, the bare name is in
     * deleteFunctionAtCursor's list but not in insertOpenParen's, so with balanced parentheses the
     * ( key adds nothing after a bare triu.
     */
    static void insertTriu() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "triu(";
        calcState.insertion = calcState.composeCall("triu(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts fzero( through composeCall; deleteFunctionAtCursor removes fzero as a whole word,
     * but it is not one of the names after which insertOpenParen adds a parenthesis.
     */
    static void insertFzero() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "fzero(";
        calcState.insertion = calcState.composeCall("fzero(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts linspace( through composeCall; the same name-list rule as fzero applies.
     */
    static void insertLinspace() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "linspace(";
        calcState.insertion = calcState.composeCall("linspace(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts asin( through composeCall. In DEG mode runExpression renames a standalone asin to
     * asind before the script runs.
     */
    public static void insertAsin() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "asin(";
        calcState.insertion = calcState.composeCall("asin(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts cos( through composeCall; a DEG run turns it into cosd(.
     */
    public static void insertCos() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "cos(";
        calcState.insertion = calcState.composeCall("cos(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts acos( through composeCall; a DEG run turns it into acosd(.
     */
    public static void insertAcos() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "acos(";
        calcState.insertion = calcState.composeCall("acos(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts tan( through composeCall; a DEG run turns it into tand(.
     */
    public static void insertTan() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "tan(";
        calcState.insertion = calcState.composeCall("tan(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts atan( through composeCall; a DEG run turns it into atand(.
     */
    public static void insertAtan() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "atan(";
        calcState.insertion = calcState.composeCall("atan(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts sinh( through composeCall. The degree rewrite in runExpression leaves sinh alone,
     * because its pattern refuses a match that is followed by a letter.
     */
    public static void insertSinh() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sinh(";
        calcState.insertion = calcState.composeCall("sinh(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts cosh( through composeCall; like sinh, it is untouched by the degree rewrite.
     */
    public static void insertCosh() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "cosh(";
        calcState.insertion = calcState.composeCall("cosh(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts tanh( through composeCall; the degree rewrite skips it as well.
     */
    public static void insertTanh() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "tanh(";
        calcState.insertion = calcState.composeCall("tanh(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts exp( through composeCall; exp is in both the deletable-name list and
     * insertOpenParen's list.
     */
    public static void insertExp() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "exp(";
        calcState.insertion = calcState.composeCall("exp(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts factorial( through composeCall; deleteFunctionAtCursor can remove factorial or
     * factorial( as one unit.
     */
    public static void insertFactorial() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "factorial(";
        calcState.insertion = calcState.composeCall("factorial(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts diff( through composeCall; typing ( after a bare diff with balanced parentheses also
     * yields diff(, because diff is in insertOpenParen's list.
     */
    public static void insertDiff() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "diff(";
        calcState.insertion = calcState.composeCall("diff(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts solve( through composeCall; solve has the same list membership as diff.
     */
    public static void insertSolve() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "solve(";
        calcState.insertion = calcState.composeCall("solve(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts sqrt( through composeCall; sqrt is the first function name tried by
     * deleteFunctionAtCursor, right after pi.
     */
    public static void insertSqrt() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sqrt(";
        calcState.insertion = calcState.composeCall("sqrt(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts mean( through composeCall.
     */
    public static void insertMean() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "mean(";
        calcState.insertion = calcState.composeCall("mean(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts sum( through composeCall.
     */
    public static void insertSum() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sum(";
        calcState.insertion = calcState.composeCall("sum(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts poly( through composeCall. poly itself is in neither name list, so
     * deleteFunctionAtCursor does not remove it as a unit and insertOpenParen adds no ( after a
     * bare poly.
     */
    public static void insertPoly() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "poly(";
        calcState.insertion = calcState.composeCall("poly(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts abs( through composeCall.
     */
    public static void insertAbs() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "abs(";
        calcState.insertion = calcState.composeCall("abs(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts polyval( through composeCall.
     */
    public static void insertPolyval() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polyval(";
        calcState.insertion = calcState.composeCall("polyval(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts polyfit( through composeCall.
     */
    public static void insertPolyfit() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polyfit(";
        calcState.insertion = calcState.composeCall("polyfit(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts fit( through composeCall.
     */
    public static void insertFit() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "fit(";
        calcState.insertion = calcState.composeCall("fit(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts gcd( through composeCall.
     */
    public static void insertGcd() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "gcd(";
        calcState.insertion = calcState.composeCall("gcd(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts divide( through composeCall.
     */
    public static void insertDivide() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "divide(";
        calcState.insertion = calcState.composeCall("divide(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Finds or creates the calculator fragment tagged calcfragment and links it back to this
     * activity. Without a fragment_container view, or when the system is recreating the activity,
     * the fragment is only looked up by tag; a new one, given the launch intent's extras, is added
     * only on a fresh start with that container present.
     */
    private void setupCalcFragment(Bundle savedInstanceState) {
        if (findViewById(R.id.fragment_container) == null) {
            calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else if (savedInstanceState != null) {
            calcFragment = (CalculatorFragment) getSupportFragmentManager().findFragmentByTag("calcfragment");
        } else {
            calcFragment = new CalculatorFragment();
            calcFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, calcFragment, "calcfragment").commit();
        }
        // Both lookup branches must find the tagged fragment, or this assignment throws a
        // NullPointerException. onCreate calls this after calcState has been created.
        calcFragment.calculator = this;
    }

    /**
     * True only for VIEW or EDIT actions that carry a data URI; a VIEW intent without data returns
     * false.
     */
    public static boolean isViewOrEditIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String what = intent.getAction();
            return "android.intent.action.VIEW".equals(what) || "android.intent.action.EDIT".equals(what);
        } else {
            return false;
        }
    }

    /**
     * Inserts a colon through the static composeSymbol rather than composeCall; insertSeparator
     * counts a colon among the characters after which it inserts its token without further checks.
     */
    public static void insertColon() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = ":";
        calcState.insertion = LiqCvClickListener.composeSymbol(":", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts syms followed by a space, not a parenthesis, through composeCall; insertOpenParen
     * still adds ( after a bare syms because syms is in its list.
     */
    public static void insertSyms() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "syms ";
        calcState.insertion = calcState.composeCall("syms ", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Returns the static tab container, which is null until onCreate has assigned it.
     */
    public static esta getEditorTabs() {
        return editorTabs;
    }

    /**
     * Deletes a whole function name at the cursor as one unit. Only a collapsed cursor is handled:
     * a selection, or any exception, returns false without changing the text. On success the text
     * from the name's last start before the cursor up to the end of the word is cut out, the
     * cursor moves to where the name began, and true is returned.
     */
    public static boolean deleteFunctionAtCursor() {
        boolean deleted = false;
        try {

            // Names are tried in this order; a name matches only when wordBefore returns exactly
            // that string, so a bare name and its ( form are separate entries. Several bare names,
            // such as ones, eye or hold, have no ( form here.
            String[] functionNames = {
                    "pi", "sqrt", "log", "log10", "sinh", "cosh", "tanh",
                    "sin", "cos", "tan", "diff", "asin", "acos", "atan", "solve", "exp", "factorial", "abs",
                    "polyval", "polyfit", "fit", "gcd", "divide",
                    "plot",
                    "polar",
                    "roots",
                    "rat",
                    "eig",
                    "det",
                    "inv",
                    "linsolve",
                    "sum", "mean", "interp1", "quad", "subs", "syms", "hold", "on", "taylor", "ones",
                    "zeros", "eye", "triu", "tril", "fzero", "linspace", "imag", "real", "divbyzero",

                    "sqrt(", "log(", "log10(", "sinh(", "cosh(", "tanh(",
                    "sin(", "cos(", "tan(", "diff(", "asin(", "acos(", "atan(", "solve(", "exp(", "factorial(", "abs(",
                    "polyval(", "polyfit(", "fit(", "gcd(", "divide(",
                    "plot(",
                    "polar(",
                    "roots(",
                    "rat(",
                    "eig(",
                    "det(",
                    "inv(",
                    "linsolve(",
                    "sum(", "mean("
            };

            String[] functionNames2 = new String[]{
                    "pi"
            };

            // Needs editorTabs and an active editor; otherwise the exception is swallowed and
            // false is returned.
            EditorText edit = editorTabs.getActiveEditor().getText();

            int cursorpos = Selection.getSelectionStart(edit);

            // Only a collapsed cursor is handled; with a selection the method falls through to
            // return false.
            if (cursorpos == Selection.getSelectionEnd(edit)) {
                // Steps onto the character before the cursor. At a cursor of 0 this gives -1,
                // charAt then throws, and the catch turns that into false.
                cursorpos--;
                String str = edit.toString();
                String strfunc = LiqCvClickListener.wordBefore(str, cursorpos);

                // move to the end of the word under the cursor
                if ((cursorpos < str.length()) && str.charAt(cursorpos) >= 'a' && str.charAt(cursorpos) <= 'z') {
                    // Example: in 2+sin with the cursor just after s (position 3), cursorpos
                    // starts at 2 on the s and this loop stops at 5, the end of the text, so the
                    // part of the word after the cursor is removed too.
                    for (; cursorpos < str.length(); cursorpos++) {
                        char charat = str.charAt(cursorpos);
                        if (charat < 'a' || charat > 'z') {
                            break;
                        }
                    }
                }

                Log.d("strfunc", strfunc);
                for (int kp = 0; kp < functionNames.length; kp++) {
                    // lastIndexOf finds the last occurrence before cursorpos. Continuing the
                    // example, if wordBefore returned sin, sin is found at 2, the text becomes 2+
                    // and the cursor goes to 2.
                    int kpfound = str.substring(0, cursorpos).lastIndexOf(functionNames[kp]);
                    if (kpfound != -1 && strfunc.equals(functionNames[kp])) {
                        String strnew = str.substring(0, kpfound) + str.substring(cursorpos);
                        edit.replace(0, str.length(), strnew, 0, strnew.length());
                        Selection.setSelection(edit, kpfound, kpfound);
                        return true;
                    }
                }
                // No listed name equals the word before the cursor, so the text is left unchanged.
                return false;
            }
            deleted = false;
        }
        catch (Exception e){}
        return deleted;
    }

    /**
     * Shows or hides the accessory bar from preferences: it is visible when accessoryView2 is on
     * (default on) and readOnly2 is off. When visible, the container gets the theme's
     * accessoryBackground drawable; when hidden, the container turns transparent and the bar is
     * set to GONE so it takes no layout space. Views missing from the layout are skipped.
     */
    private void updateAccessoryView() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean accessoryVisible = preferences.getBoolean("accessoryView2", true) && !preferences.getBoolean("readOnly2", false);
        if (accessoryVisible && actionMode != null
                && ("preview_mode".equals(actionMode.getTag()) || "recent_mode".equals(actionMode.getTag()))) {
            accessoryVisible = true;
        }
        View container = findViewById(R.id.container);
        View accessoryView = findViewById(R.id.accessory_view);
        if (accessoryVisible) {
            if (container != null) {
                // The drawable is read before recycle, since a TypedArray must not be used after
                // it has been recycled.
                TypedArray a = obtainStyledAttributes(new int[]{R.attr.accessoryBackground});
                Drawable d = a.getDrawable(0);
                a.recycle();
                container.setBackgroundDrawable(d);
            }
            if (accessoryView != null) {
                accessoryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (container != null) {
                container.setBackgroundColor(Color.TRANSPARENT);
            }
            if (accessoryView != null) {
                accessoryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inserts plot( through the static composeFunction rather than the composeCall used by most
     * function keys; polar shares this composer.
     */
    public static void insertPlot() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "plot(";
        calcState.insertion = LiqCvClickListener.composeFunction("plot(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts polar( through composeFunction, like plot.
     */
    public static void insertPolar() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "polar(";
        calcState.insertion = LiqCvClickListener.composeFunction("polar(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts roots( through composeCall.
     */
    public static void insertRoots() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "roots(";
        calcState.insertion = calcState.composeCall("roots(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts rat( through composeCall.
     */
    public static void insertRat() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "rat(";
        calcState.insertion = calcState.composeCall("rat(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts eig( through composeCall.
     */
    public static void insertEig() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "eig(";
        calcState.insertion = calcState.composeCall("eig(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts det( through composeCall.
     */
    public static void insertDet() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "det(";
        calcState.insertion = calcState.composeCall("det(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts inv( through composeCall.
     */
    public static void insertInv() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "inv(";
        calcState.insertion = calcState.composeCall("inv(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts linsolve( through composeCall.
     */
    public static void insertLinsolve() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "linsolve(";
        calcState.insertion = calcState.composeCall("linsolve(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts log( through composeCall; deleteFunctionAtCursor lists log before log10, but
     * equality with the whole word decides, so log10 is still matched as log10.
     */
    public static void insertLog() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "log(";
        calcState.insertion = calcState.composeCall("log(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts log10( through composeCall. After a bare log10 the ( key adds nothing while
     * parentheses balance, because the character before is the digit 0 and insertOpenParen only
     * looks up the name after a letter.
     */
    public static void insertLog10() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "log10(";
        calcState.insertion = calcState.composeCall("log10(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Adds a decimal point only where a number can take one. If the text from textBefore already
     * holds a comma, point or E, nothing is added. After an operator, ( or ^, or at the start, the
     * current token goes in front of the point; after a digit or one of x, y, z, i, j a bare point
     * is added; after anything else nothing.
     */
    public static void insertDecimalPoint() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = ".";
        String text = calcState.input;
        int pos = calcState.cursor;
        String scanText = LiqCvClickListener.textBefore(text, pos);
        char ch = LiqCvClickListener.charBefore(text, pos);

        String s = "";
        if (scanText.contains(",") || scanText.contains(".") || scanText.contains("E")) {
            s = "";
        } else {
            if ((ch == '-') || (ch == '+') || (ch == '*') || (ch == '/') || (ch == '(') || (ch == '^')
                    || (pos == 0)) {
                // At position 0 this branch is taken regardless of ch, so typing a point into
                // empty text gives currentToken() followed by the point.
                s = calcState.currentToken() + ".";
            } else if ((ch == '1') || (ch == '2') || (ch == '3') || (ch == '4') || (ch == '5') || (ch == '6')
                    || (ch == '7') || (ch == '8') || (ch == '9') || (ch == '0')
                    || (ch == 'x') || (ch == 'z') || (ch == 'i') || (ch == 'j') || (ch == 'y')) {
                // Example: 12 with the cursor at 2 has ch 2, so a bare point is proposed, giving
                // 12. when textBefore held no comma, point or E.
                s = ".";
            }

        }

        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digits go through the static composeDigit, which may still return an empty string to refuse
     * the key at this position.
     */
    public static void insertDigit0() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "0";
        calcState.insertion = LiqCvClickListener.composeDigit("0", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 1 through composeDigit, same sequence as the other digit keys.
     */
    public static void insertDigit1() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "1";
        calcState.insertion = LiqCvClickListener.composeDigit("1", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 2 through composeDigit.
     */
    public static void insertDigit2() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "2";
        calcState.insertion = LiqCvClickListener.composeDigit("2", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 3 through composeDigit.
     */
    public static void insertDigit3() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "3";
        calcState.insertion = LiqCvClickListener.composeDigit("3", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 4 through composeDigit; here the cursor is read before the text, the reverse of most
     * digit keys, though both readings still happen before any edit.
     */
    public static void insertDigit4() {
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.input = LiqCvClickListener.readInput();
        calcState.insertion = "4";
        calcState.insertion = LiqCvClickListener.composeDigit("4", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 5 through composeDigit, with the same cursor-first reading order as digit 4.
     */
    public static void insertDigit5() {
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.input = LiqCvClickListener.readInput();
        calcState.insertion = "5";
        calcState.insertion = LiqCvClickListener.composeDigit("5", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 6 through composeDigit.
     */
    public static void insertDigit6() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "6";
        calcState.insertion = LiqCvClickListener.composeDigit("6", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 7 through composeDigit.
     */
    public static void insertDigit7() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "7";
        calcState.insertion = LiqCvClickListener.composeDigit("7", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 8 through composeDigit.
     */
    public static void insertDigit8() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "8";
        calcState.insertion = LiqCvClickListener.composeDigit("8", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Digit 9 through composeDigit; the cursor value read is also written to the debug log under
     * the tag etNum.cursor.
     */
    public static void insertDigit9() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        Log.d("etNum.cursor", Integer.toString(calcState.cursor));
        calcState.insertion = "9";
        calcState.insertion = LiqCvClickListener.composeDigit("9", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts the token from calcState.currentToken(), judged against the nearest non-space
     * character before the cursor. The token goes in at the start of the text; after any of ( [ =
     * x y z i j , ; : or an operator; and after a digit, a point or a space. After anything else,
     * such as another letter or a closing bracket, nothing is added.
     */
    public static void insertSeparator() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();

        String s = calcState.currentToken();
        String text = calcState.input;
        int pos = calcState.cursor;
        String result = "";
        char prev = LiqCvClickListener.charBefore(text, pos);
        if (pos > 0) {
            // Skips back over spaces so the decision uses the last real character; if none is
            // found, prev keeps the value from charBefore.
            int i = LiqCvClickListener.indexOfPrevNonSpace(pos, text);
            if (i >= 0)
                prev = text.charAt(i);
            boolean operandBefore = (prev != '(')
                    && (prev != '[')
                    && (prev != '=')
                    && (prev != 'x')
                    && (prev != 'y')
                    && (prev != 'z')
                    && (prev != 'i')
                    && (prev != 'j')
                    && (prev != ',')
                    && (prev != ';')
                    && (prev != ':');
            // Worked cases: 12 at the end gives prev 2, the inner digit test passes and the token
            // goes in; after ( operandBefore is false, so the else branch inserts it; after ) both
            // tests fall through and result stays empty.
            if (operandBefore & (prev != '/') & (prev != '-') & (prev != '+') & (prev != '*') & (prev != '^')) {
                if ((prev == '1') || (prev == '2') || (prev == '3')
                        || (prev == '4') || (prev == '5') || (prev == '6')
                        || (prev == '7') || (prev == '8') || (prev == '9')
                        || (prev == '0') || (prev == '.') || (prev == ' ')) {
                    result = s;
                }
            } else {
                result = s;
            }
        } else {
            result = s;
        }

        calcState.insertion = result;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts quad( through composeCall.
     */
    public static void insertQuad() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "quad(";
        calcState.insertion = calcState.composeCall("quad(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts subs( through composeCall.
     */
    public static void insertSubs() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "subs(";
        calcState.insertion = calcState.composeCall("subs(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts interp1( through composeCall.
     */
    public static void insertInterp1() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "interp1(";
        calcState.insertion = calcState.composeCall("interp1(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts a double quote through composeSymbol, which may refuse it with an empty string.
     */
    public static void insertQuote() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "\"";
        calcState.insertion = LiqCvClickListener.composeSymbol("\"", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts i through composeSymbol; many other keys treat i as a variable letter when deciding
     * what may follow it.
     */
    public static void insertImaginaryI() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "i";
        calcState.insertion = LiqCvClickListener.composeSymbol("i", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * A SEND intent counts only when EXTRA_TEXT is present and non-empty.
     */
    public static boolean isSendTextIntent(Intent intent) {
        return intent != null && "android.intent.action.SEND".equals(intent.getAction())
                && !TextUtils.isEmpty(intent.getStringExtra("android.intent.extra.TEXT"));
    }

    /**
     * Starts the file chooser with the given start path (null from Ctrl+S) under request code 4;
     * onActivityResult opens the returned path as a new tab. Results for request code 5 also route
     * here, so a path chosen there leads on to this chooser.
     */
    private void openFileChooser(String path) {
        Intent intent = new Intent(this, opac.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 4);
    }

    /**
     * One key for both parentheses: it counts ( and ) before the cursor. When they balance, it
     * opens: after ) it inserts the previous token then (, after = or an operator or at the start
     * a plain (, after a letter only when the word before is in the list below. When one is open,
     * it nests a ( after an operator or (, or closes with ) after a digit, ), variable letter,
     * space, ! or %.
     */
    public static void insertOpenParen() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "(";
        String text = calcState.input;
        int pos = calcState.cursor;
        String s;
        char prev = LiqCvClickListener.charBefore(text, pos);
        int op = 0;
        for (int i = 0; i < pos; i++) {
            if (text.charAt(i) == '(')
                op++;
        }
        int cp = 0;
        for (int i = 0; i < pos; i++) {
            if (text.charAt(i) == ')')
                cp++;
        }
        // Worked cases: in 2+ the counts are 0 and 0 and prev is +, giving (; in sin(2 they are 1
        // and 0 and prev is 2, giving ) for sin(2); in 2*( they are 1 and 0 and prev is (, giving
        // a nested (.
        if ((op - cp) == 0) {
            if (prev == ')') {
                s = calcState.previousToken() + "(";
            } else if ((prev == '=') || (prev == '-') || (prev == '+') || (prev == '*') || (prev == '/') || (prev == '^') || (pos == 0)) {
                s = "(";
            } else if ((prev >= 'a') && (prev <= 'z')) {
                if (pos <= 0) {
                    s = "";
                } else {
                    int p = pos - 1;
                    String word = LiqCvClickListener.wordBefore(text, p);
                    // Function names after which a bare ( is allowed while parentheses balance;
                    // tril, triu, fzero, linspace, ones, zeros, eye, write and writeln are not
                    // among them, although deleteFunctionAtCursor knows most of those.
                    String[] infixes = {"sqrt", "log", "log10", "sinh", "cosh", "tanh",
                            "sin", "cos", "tan", "diff", "asin", "acos", "atan", "solve", "exp", "factorial", "abs",
                            "polyval", "polyfit", "fit", "gcd", "divide",
                            "plot",
                            "polar",
                            "roots",
                            "rat",
                            "eig",
                            "det",
                            "inv",
                            "linsolve",
                            "sum",
                            "mean",
                            "interp1",
                            "quad",
                            "subs",
                            "syms"};
                    boolean found = false;
                    for (int i = 0; i < infixes.length; i++) {
                        if (word.equals(infixes[i])) {
                            found = true;
                            break;
                        }
                    }
                    s = found ? "(" : "";
                }
            } else {
                s = "";
            }
        } else {
            if ((prev == '-') || (prev == '+') || (prev == '*') || (prev == '/') || (prev == '(') || (prev == '^')) {
                s = "(";
            } else if ((prev == '1') || (prev == '2') || (prev == '3') || (prev == '4') || (prev == '5') || (prev == '6') || (prev == '7') || (prev == '8') || (prev == '9') || (prev == '0') || (prev == ')')
                    || (prev == 'x') || (prev == 'y') || (prev == 'z') || (prev == 'i') || (prev == 'j') || (prev == ' ') || (prev == '!') || (prev == '%'))
                s = ")";
            else
                s = "";
        }
        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Bracket counterpart of insertOpenParen, counting [ and ] before the cursor. Balanced: after
     * ] the previous token and [ go in; after =, space, +, *, -, (, comma, semicolon or at the
     * start a plain [; otherwise nothing. Unbalanced: after [, +, * or - a nested [ opens; after a
     * digit, ], space, ! or % the bracket closes; otherwise nothing, so [x followed by this key
     * adds nothing.
     */
    public static void insertOpenBracket() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "[";
        String text = calcState.input;
        int pos = calcState.cursor;
        String s;
        char prev = LiqCvClickListener.charBefore(text, pos);
        int op = 0;
        for (int i = 0; i < pos; i++) {
            if (text.charAt(i) == '[')
                op++;
        }
        int cb = 0;
        for (int i = 0; i < pos; i++) {
            if (text.charAt(i) == ']')
                cb++;
        }
        // Example: [1 2 with the cursor at the end counts one [ and no ], and prev is 2, so ] is
        // proposed, giving [1 2].
        if ((op - cb) == 0) {
            if (prev == ']') {
                s = calcState.previousToken() + "[";
            } else if ((prev == '=') || (prev == ' ') || (prev == '+') || (prev == '*') || (prev == '-') || (prev == '(') || (prev == ',') || (prev == ';') || (pos == 0)) {
                s = "[";
            } else
                s = "";
        } else {
            if ((prev == '[') || (prev == '+') || (prev == '*') || (prev == '-'))
                s = "[";
            else if ((prev == '1') || (prev == '2') || (prev == '3') || (prev == '4') || (prev == '5') || (prev == '6') || (prev == '7') || (prev == '8') || (prev == '9') || (prev == '0') || (prev == ']') || (prev == ' ') || (prev == '!') || (prev == '%'))
                s = "]";
            else
                s = "";
        }
        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts the previous token through composeBinary, the composer the slash key also uses; the
     * cursor is read before the text here.
     */
    public static void insertSymbolAtCursor() {
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.input = LiqCvClickListener.readInput();
        calcState.insertion =
                calcState.composeBinary(calcState.previousToken(), calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts / through composeBinary; only the composer's returned string, possibly empty, is
     * inserted.
     */
    public static void insertSlash() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "/";
        calcState.insertion = calcState.composeBinary("/", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Plus key that also replaces an adjacent operator. prev is the nearest non-space character
     * before the cursor, next the one after it. With no operator on either side, + is added only
     * after an operand: a digit, ), ], space, !, π or a variable letter. If only the following
     * character is an operator it is cut and the cursor stays; if the preceding one is, it is cut
     * and the cursor moves back one. Then + is refused when the checked character is (, ^ or ?.
     */
    public static void insertPlus() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String s = "+";
        calcState.insertion = "+";
        String text = calcState.input;
        int pos = calcState.cursor;
        char prev = LiqCvClickListener.charBefore(text, pos);
        char next = LiqCvClickListener.charAfter(text, pos);
        char prevOp = LiqCvClickListener.charBeforeOperator(text, pos);
        int selEnd = LiqCvClickListener.selectionEnd();
        int beforeCharPos = pos;
        beforeCharPos = LiqCvClickListener.indexOfPrevNonSpace(pos, text);
        if (beforeCharPos >= 0)
            prev = text.charAt(beforeCharPos);
        // Example: in 7( the character before is (, which is not in the operand list, so + is
        // refused as long as the following character is not an operator.
        if ((prev != '-') && (prev != '+') && (prev != '*') && (prev != '/')
                && (next != '-') && (next != '+') && (next != '*') && (next != '/')) {
            if ((prev != '1') && (prev != '2') && (prev != '3') && (prev != '4') && (prev != '5') && (prev != '6') && (prev != '7') && (prev != '8') && (prev != '9') && (prev != '0') && (prev != ')')
                    && (prev != ']') && (prev != ' ') && (prev != '!') && (prev != '\u03c0')
                    && (prev != 'x') && (prev != 'y') && (prev != 'z') && (prev != 'i') && (prev != 'j'))
                s = "";
        } else if ((prev != '-') && (prev != '+') && (prev != '*') && (prev != '/')) {
            // an operator follows the cursor: drop it
            if ((prev == '(') || (prev == '^') || (prev == '?'))
                s = "";
            // Removes the character at pos, the operator after the cursor, keeping text only up to
            // selEnd; validate is passed the shortened text before + is recorded.
            calcState.input = text.substring(0, pos) + text.substring(pos + 1, selEnd);
            LiqCvClickListener.validate(calcState.input);
            calcState.cursor = pos;
        } else {
            // an operator precedes the cursor: drop it
            if ((prevOp == '(') || (prevOp == '^') || (prevOp == '?'))
                s = "";
            // Example: for 3* with the cursor at 2 and selEnd 2, input becomes 3 and the cursor 1,
            // so the + takes the place of the * rather than following it.
            calcState.input = text.substring(0, pos - 1) + text.substring(pos, selEnd);
            LiqCvClickListener.validate(calcState.input);
            calcState.cursor = pos - 1;
        }

        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Minus counterpart of insertPlus, with more places where - may start a value: also after (,
     * ^, ?, comma, semicolon, [ or ]. A previous = or E is kept apart: no branch removes anything
     * then and - goes in as typed, so 1E becomes 1E- and x= becomes x=-.
     */
    public static void insertMinus() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String s = "-";
        calcState.insertion = "-";
        String text = calcState.input;
        int pos = calcState.cursor;
        char prev = LiqCvClickListener.charBefore(text, pos);
        char next = LiqCvClickListener.charAfter(text, pos);
        char prevOp = LiqCvClickListener.charBeforeOperator(text, pos);
        int selEnd = LiqCvClickListener.selectionEnd();
        int beforeCharPos = pos;
        beforeCharPos = LiqCvClickListener.indexOfPrevNonSpace(pos, text);
        if (beforeCharPos >= 0)
            prev = text.charAt(beforeCharPos);
        // Example: after ( with no operator following, ( is in the allowed list, so (- is produced
        // for a negative value inside the parenthesis.
        if ((prev != '-') && (prev != '=') && (prev != '+') && (prev != '*') && (prev != '/')
                && (next != '-') && (next != '+') && (next != '*') && (next != '/') && (prev != 'E')) {
            if ((prev != '1') && (prev != '2') && (prev != '3') && (prev != '4') && (prev != '5') && (prev != '6') && (prev != '7') && (prev != '8') && (prev != '9') && (prev != '0') && (prev != ')')
                    && (prev != '(') && (prev != ' ') && (prev != '!') && (prev != '\u03c0') && (prev != '^') && (prev != '?')
                    && (prev != 'x') && (prev != 'z') && (prev != 'i') && (prev != 'j') && (prev != 'y') && (prev != ',') && (prev != ';')
                    && (prev != '[') && (prev != ']'))
                s = "";
        } else if ((prev != '-') && (prev != '=') && (prev != '+') && (prev != '*') && (prev != '/') && (prev != 'E')) {
            // an operator follows the cursor: drop it
            if ((prev == '(') || (prev == '^') || (prev == '?'))
                s = "";
            // Cuts the operator after the cursor, keeping text only up to selEnd, and leaves the
            // cursor in place.
            calcState.input = text.substring(0, pos) + text.substring(pos + 1, selEnd);
            LiqCvClickListener.validate(calcState.input);
            calcState.cursor = pos;
        } else if ((prev != '=') && (prev != 'E')) {
            // an operator precedes the cursor: drop it
            if ((prevOp == '(') || (prevOp == '^') || (prevOp == '?'))
                s = "";
            // Cuts the character just before the cursor and moves the cursor back one, so -
            // replaces the preceding operator.
            calcState.input = text.substring(0, pos - 1) + text.substring(pos, selEnd);
            LiqCvClickListener.validate(calcState.input);
            calcState.cursor = pos - 1;
        }

        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Adds ^ after a variable letter in every case. Otherwise ^ needs a cursor past the start, no
     * ^ in the text from textBefore, a nearest non-space character that is a digit, ), space, %,
     * ^, ! or point, and no ^ directly before or after the cursor. s first holds textBefore's text
     * for the check and is then overwritten with the result.
     */
    public static void insertCaret() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "^";
        String text = calcState.input;
        int pos = calcState.cursor;
        String s = LiqCvClickListener.textBefore(text, pos);
        char prev = LiqCvClickListener.charBefore(text, pos);
        int beforeCharPos = pos;
        beforeCharPos = LiqCvClickListener.indexOfPrevNonSpace(pos, text);
        if (beforeCharPos >= 0)
            prev = text.charAt(beforeCharPos);
        String next = "" + LiqCvClickListener.charAfter(text, pos);
        String befchar = "" + LiqCvClickListener.charBefore(text, pos);
        // Example: 2 at the end gives prev 2 and, when textBefore holds no ^, the result ^; after
        // x the result is ^ even when a ^ already appears earlier.
        if ((prev == 'x') || (prev == 'z') || (prev == 'i') || (prev == 'j') || (prev == 'y'))
            s = "^";
        else if ((pos > 0) && !s.contains("^")) {
            if (((prev == '1') || (prev == '2') || (prev == '3') || (prev == '4') || (prev == '5') || (prev == '6') || (prev == '7') || (prev == '8') || (prev == '9') || (prev == '0') || (prev == ')') || (prev == ' ') ||
                    (prev == '%') || (prev == '^') || (prev == '!') || (prev == '.')) & !next.equals("^") & !befchar.equals("^"))
                s = "^";
            else
                s = "";
        } else
            s = "";

        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * E is proposed only when the character right before the cursor is a digit, with no space
     * skipping; composeExponent then makes the final choice. Example: 12 proposes E for 12E, while
     * x or an empty text hands composeExponent an empty string.
     */
    public static void insertExponentE() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String text = calcState.input;
        int pos = calcState.cursor;
        if ((text.length() != 0 && pos > 0)) {
            pos--;
            char ch = text.charAt(pos);
            if ((ch == '1') || (ch == '2') || (ch == '3') || (ch == '4') || (ch == '5') || (ch == '6') || (ch == '7') || (ch == '8') || (ch == '9') || (ch == '0')) {
                calcState.insertion = "E";
            } else
                calcState.insertion = "";
        } else
            calcState.insertion = "";
        calcState.insertion = LiqCvClickListener.composeExponent(calcState.insertion, calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Proposes = for any non-empty text with the cursor past position 0, then vetoes it unless the
     * text before the cursor, back to the last comma, semicolon or start, is a run of x, y, z, i,
     * j and digits that begins with one of those letters, with only spaces around it. A = right
     * before the cursor also vetoes it.
     */
    public static void insertEquals() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String text = calcState.input;
        int pos = calcState.cursor;
        if ((text.length() != 0 && pos > 0)) {
            pos--;
            char ch = text.charAt(pos);
            calcState.insertion = "=";
        } else
            calcState.insertion = "";
        String s = calcState.insertion;
        int runStart = calcState.cursor;
        String s2 = LiqCvClickListener.textBefore(text, runStart);
        char prev = LiqCvClickListener.charBefore(text, runStart);
        String next = "" + LiqCvClickListener.charAfter(text, runStart);
        String befchar = "" + LiqCvClickListener.charBefore(text, runStart);
        // Example: in a;x1 with the cursor at 4 the scan collects 1 then x and stops on the
        // semicolon; the run starts with x, so = is inserted. In 2*x the character before the run
        // is *, and in 12 the run starts with a digit; both give nothing.
        if ((prev == '=') || (runStart <= 0))
            s = "";
        else {
            // "=" is only allowed right after a lone variable at the start of a statement
            runStart--;
            // Spaces right before the cursor are skipped first, so a variable followed by spaces
            // still qualifies.
            int scanPos = runStart;
            while ((scanPos >= 0) && (text.charAt(scanPos) == ' '))
                scanPos--;
            for (; ; ) {
                if (scanPos >= 0) {
                    char c = text.charAt(scanPos);
                    if ((c == 'x') || (c == 'z') || (c == 'i') || (c == 'j') || (c == 'y') || (c >= '0') && (c <= '9')) {
                        runStart = scanPos;
                        scanPos--;
                    } else
                        break;
                } else
                    break;
            }
            while ((scanPos >= 0) && (text.charAt(scanPos) == ' '))
                scanPos--;
            if (((scanPos >= 0) && (text.charAt(scanPos) != ';') && (text.charAt(scanPos) != ','))
                    || ((text.charAt(runStart) != 'x') && (text.charAt(runStart) != 'z') && (text.charAt(runStart) != 'i') && (text.charAt(runStart) != 'j') && (text.charAt(runStart) != 'y')))
                s = "";
        }

        calcState.insertion = s;
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * A comma is refused for empty text or a cursor at 0, when the last non-space character is at
     * index 0 or there is none, or when it is one of ; , ( [ = E . - + * / ^. composeSeparator
     * then receives the candidate and has the final say.
     */
    public static void insertComma() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String text = calcState.input;
        int pos = calcState.cursor;
        String s;
        if ((text.length() != 0 && pos > 0)) {
            char ch = text.charAt(pos - 1);
            calcState.insertion = ",";
            int i;
            for (i = pos - 1; i >= 0; i--) {
                ch = calcState.input.charAt(i);
                if (ch != ' ')
                    break;
            }
            // Example: 12 with the cursor at 2 gives i 1 and ch 2, so a comma is proposed; a
            // single x gives i 0, so none is proposed after a lone first character.
            if ((i <= 0) || (ch == ';') || (ch == ',') || (ch == '(') || (ch == '[') || (ch == '=') || (ch == 'E') || (ch == '.') || (ch == '-') || (ch == '+') || (ch == '*') || (ch == '/') || (ch == '^'))
                s = "";
            else
                s = calcState.insertion;
        } else {
            calcState.insertion = "";
            s = calcState.insertion;
        }
        calcState.insertion = LiqCvClickListener.composeSeparator(s, calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Same rules as insertComma with a semicolon as the candidate; after a comma or semicolon
     * neither separator is proposed.
     */
    public static void insertSemicolon() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        String text = calcState.input;
        int pos = calcState.cursor;
        String s;
        if ((text.length() != 0 && pos > 0)) {
            char ch = text.charAt(pos - 1);
            calcState.insertion = ";";
            int i;
            for (i = pos - 1; i >= 0; i--) {
                ch = calcState.input.charAt(i);
                if (ch != ' ')
                    break;
            }
            if ((i <= 0) || (ch == ';') || (ch == ',') || (ch == '(') || (ch == '[') || (ch == '=') || (ch == 'E') || (ch == '.') || (ch == '-') || (ch == '+') || (ch == '*') || (ch == '/') || (ch == '^'))
                s = "";
            else
                s = calcState.insertion;
        } else {
            calcState.insertion = "";
            s = calcState.insertion;
        }
        calcState.insertion = LiqCvClickListener.composeSeparator(s, calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts sin( through composeCall; a DEG run rewrites it to sind(.
     */
    public static void insertSin() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "sin(";
        calcState.insertion = calcState.composeCall("sin(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts j through composeSymbol, like i.
     */
    static void insertImaginaryJ() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "j";
        calcState.insertion = LiqCvClickListener.composeSymbol("j", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts hold on; with no composer, so it is added at any cursor position. runExpression puts
     * hold off; at the head of every script, so this typed statement follows that prefix in each
     * run.
     */
    static void insertHoldOn() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "hold on;";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts divbyzero on; with no composer; runExpression's divbyzero off; prefix comes before
     * it in every run.
     */
    static void insertDivByZeroOn() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "divbyzero on;";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts ones( through composeCall.
     */
    static void insertOnes() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "ones(";
        calcState.insertion = calcState.composeCall("ones(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts write( through composeCall.
     */
    static void insertWrite() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "write(";
        calcState.insertion = calcState.composeCall("write(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts writeln( through composeCall.
     */
    static void insertWriteln() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "writeln(";
        calcState.insertion = calcState.composeCall("writeln(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts a single quote unconditionally; no composer is consulted.
     */
    static void insertSingleQuote() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "'";
        calcState.insertion = "'";
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts zeros( through composeCall.
     */
    static void insertZeros() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "zeros(";
        calcState.insertion = calcState.composeCall("zeros(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * Inserts eye( through composeCall.
     */
    static void insertEye() {
        calcState.input = LiqCvClickListener.readInput();
        calcState.accepted = true;
        calcState.cursor = calcState.readCursor();
        calcState.insertion = "eye(";
        calcState.insertion = calcState.composeCall("eye(", calcState.input, calcState.cursor);
        if (calcState.insertion.length() > 0) {
            LiqCvClickListener.recordEdit(calcState.insertion, calcState.input, calcState.cursor);
            LiqCvClickListener.setCursor(LiqCvClickListener.measure(LiqCvClickListener.textAt(LiqCvClickListener.currentCursor())));
        }
        calcState.tail = LiqCvClickListener.readInput();
        calcState.cursor = calcState.applyEdit(calcState.input, calcState.tail, calcState.insertion,
                calcState.cursor, calcState.accepted);
        LiqCvClickListener.setCursor(calcState.cursor);
    }

    /**
     * actionMode is cleared before dismissActionMode, so that call finds null and does not finish
     * the mode a second time; updateAccessoryView then runs with no action mode.
     */
    @Override
    public final void onSupportActionModeFinished(android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        actionMode = null;
        dismissActionMode();
        updateAccessoryView();
    }

    /**
     * Shows the document's title and path in the toolbar; a null document or missing action bar
     * leaves the toolbar as it was.
     */
    @Override
    public final void onResult(EditorDocument result) {
        if (getSupportActionBar() != null && result != null) {
            boolean selectModeActive = false;
            if (esta.isTabBarVisible()) {
                selectModeActive = false;
            } else {
                EditorView editor = esta.getEditorAt(esta.indexOfFile(result));
                if (editor != null && editor.getCommandStack().isDirty()) {
                    selectModeActive = true;
                }
            }
            getSupportActionBar().setTitle(result.getTitle());
            getSupportActionBar().setSubtitle(result.getPath());
        }
    }

    /**
     * Pops the top back-stack entry, then hands the text to CalculatorFragment.insertTextString.
     */
    @Override
    public final void onTextMessage(String msg) {
        getSupportFragmentManager().popBackStack();
        CalculatorFragment.insertTextString(msg);
    }

    /**
     * Does nothing when no action mode is active.
     */
    public final void dismissActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Turns the active editor's text into a script and starts it in the background: optional fit
     * wrapping, the angle-mode rename, a reset of the engines' static state, newline to semicolon
     * conversion, a fixed prefix, removal of trailing separators and a form-feed terminator.
     * HtmlResultTask is started only after scriptChars has been filled.
     */
    public final void runExpression() {
        // Needs editorTabs and an active editor.
        String expression = editorTabs.getActiveEditor().getText().toString();
        // Data handed over by the non-linear fit screens: the typed function is fitted to it.
        if (pendingText != null && expression.length() > 0)
            expression = pendingText + "z='" + expression + "';fitm(x,y,z)";

        // Example: with pendingText P and text a*x+b, expression is now Pz='a*x+b';fitm(x,y,z). An
        // empty editor skips everything, even when pendingText is set.
        if (expression.length() > 0) {
            CalculatorFragment fragment = calcFragment;
            // The angle mode is read again on every run from "trigMode" (default 0) and used as an
            // index into trigModes.
            fragment.trigMode = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getInt("trigMode", 0);
            // The stored index must lie within trigModes, or this lookup throws.
            AngleUnit runMode = fragment.trigModes[fragment.trigMode];
            String val;
            // Only DEG and RAD map to names; val is then tested for DEG when the text is built.
            // Example: in DEG mode, sin(x)+atan(1) becomes syms x;sind(x)+atand(1), while sinh(x)
            // stays as typed because a letter follows sin.
            switch (runMode) {
                case DEG:
                    val = "DEG";
                    break;
                case RAD:
                    val = "RAD";
                    break;
                default:
                    val = "";
                    break;
            }
            // Every run declares x first. In DEG mode the whole names sin, cos, tan (and their a-
            // forms) are swapped for their degree forms. In RAD mode, or any other mode, the
            // text is passed on as typed.
            expression = "syms x;" + (val.equals("DEG")
                    ? expression.replaceAll("(?<![a-z])(a?sin|a?cos|a?tan)(?![a-z])", "$1d")
                    : expression);
            // Static flags of the engine classes are reset on every run so each run starts from
            // the same state; these assignments come before the new symbol table, engine and
            // interpreter are created.
            lastEvalFailed = false;
            AppState2.calcMode = true;
            Interpreter2.initialized = false;
            ComplexNumber.used = false;
            GraphPlotter.initialized = false;
            sessionStarted = true;
            DefaultMathEngine.outputMode = 0;
            Operation.precedence = 1;
            lastEvalFailed = false;
            MathEngine.enabled = false;
            Interpreter2.halted = false;
            EvalState.ready = true;
            flagV = false;
            AppState2.lastOutput = "";
            // A fresh table each run, shared by the interpreter and ZenvaVia.symbols, so variables
            // from a previous run are not visible.
            mathContext = new SymbolTable();
            evaluator = new DefaultMathEngine();
            // The interpreter receives the new table and this activity.
            runner = new Interpreter2(mathContext, this);
            ZenvaVia.symbols = mathContext;

            // Example: x=1 and y=2 on two lines become x=1;y=2, so multi-line text forms one
            // statement sequence.
            expression = expression.replaceAll("\n", ";");
            if (expression.charAt(expression.length() - 1) == ';') {
                // result unused; trailing separators are stripped below
                expression.substring(0, expression.length() - 2);
            }
            // The prefix switches both modes off at the start of each run; a hold on; or divbyzero
            // on; typed from the keypad comes after it.
            expression = "divbyzero off;hold off;" + expression;

            // Walks back from the end while the last character is a semicolon, comma or space,
            // leaving i as the length to keep; example: a body ending 1+2; , is cut to end at 1+2.
            // The prefix contains letters, so the loop always stops before i reaches 0.
            int i = expression.length(), ch = 1;
            while (true) {

                switch (expression.charAt(i - 1)) {
                    case ';':
                        break;
                    case ',':
                        break;
                    case ' ':
                        break;
                    default:
                        ch = 0;
                }
                if (ch == 0) {
                    break;
                }
                i--;
            }
            String str = expression.substring(0, i);

            // The form-feed marks the end of the script, and scriptChars is sized exactly to hold
            // it.
            str += '\f';
            int len = str.length();
            scriptChars = new char[len];
            str.getChars(0, len, scriptChars, 0);
            // The task is given this activity for both arguments and started through
            // AppUtils.execute; runExpression returns without waiting for it.
            HtmlResultTask task = new HtmlResultTask(this, this);

            AppUtils.execute(task);
        }
    }

    /**
     * Keeps the mode so dismissActionMode, updateAccessoryView and the back key can see it.
     */
    @Override
    public final void onSupportActionModeStarted(android.support.v7.view.ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        this.actionMode = mode;

        updateAccessoryView();
    }

    /**
     * Records a file-backed document in the recent_files table: a new path is inserted with its
     * open time in whole seconds, a known path gets only its time updated. Untitled documents and
     * empty paths are skipped; database errors are logged, and the cursor is closed in every case.
     */
    public final void addRecentFile(EditorDocument file) {
        if (file.hasFile()) {
            RecentStore recentFiles = recentFilesDb;
            String path = file.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                Cursor cursor = null;
                try {
                    cursor = recentFiles.database.getReadableDatabase().query("recent_files", new String[]{"_id"},
                            "path=" + DatabaseUtils.sqlEscapeString(path), null, null, null, null);
                    if (cursor.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("path", path);
                        // Milliseconds divided by 1000 with the fraction dropped, so 12345678
                        // becomes 12345.
                        values.put("date_opened", System.currentTimeMillis() / 1000);
                        recentFiles.database.getWritableDatabase().insert("recent_files", "_id", values);
                    } else {
                        // Only the first matching row's time is updated when more than one row has
                        // this path.
                        cursor.moveToFirst();
                        long id = cursor.getLong(0);
                        ContentValues values = new ContentValues();
                        values.put("date_opened", System.currentTimeMillis() / 1000);
                        recentFiles.database.getWritableDatabase().update("recent_files", values, "_id=" + id, null);
                    }
                } catch (Throwable e) {
                    Logger.logException(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            AppUtils.baseName(file.getTitle());
            ContextHelper.ensureApplication(this);
            if (file.file != null) {
                file.file.getScheme();
                ContextHelper.ensureApplication(this);
            }
        }
    }

    /**
     * Adds one row to the history content provider with the text as expression and the fixed
     * string result in the result column; null or empty text adds nothing. finish calls this with
     * the active editor's text.
     */
    public final void saveToHistory(String str) {
        if ((str != null) && (str.length() > 0)) {
            ContentResolver contentResolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("expression", str);
            contentValues.put("result", "result");
            contentResolver.insert(HistoryProviderMobileMathsLite.CONTENT_URI, contentValues);
            Marker2 listener = calcFragment.listener;
        }
    }

    /**
     * Appends a SEND intent's EXTRA_TEXT to an editor. The active tab is reused only when it has
     * no file and no text; otherwise a new untitled document is opened through openFile, which
     * also starts EvaluateEditorTask, and the text goes into that new active editor.
     */
    public final void insertSharedText(Intent intent) {
        if (intent != null) {
            EditorDocument activeFile = editorTabs.getActiveFile();
            EditorView activeEditor = editorTabs.getActiveEditor();
            if (activeFile == null || activeEditor == null || activeFile.hasFile()
                    || !TextUtils.isEmpty(activeEditor.getText())) {
                EditorDocument newFile = new EditorDocument(this);
                openFile(newFile);
                activeEditor = editorTabs.getActiveEditor();
            }
            if (activeEditor != null && activeEditor.getText() != null) {
                activeEditor.getText().append(intent.getStringExtra("android.intent.extra.TEXT"));
            }
        }
    }

    /**
     * Shows the document in a tab, records it as recent when file-backed, then evaluates the
     * editor in the background, in that order.
     */
    public final void openFile(EditorDocument file) {
        editorTabs.openFile(file);
        addRecentFile(file);
        AppUtils.execute(new EvaluateEditorTask(this, this));
    }

    /**
     * When resumeSession2 is on, caches tab text and stores the list in preferences for onCreate
     * to reopen; in every case the active editor's text is saved to history before the activity
     * finishes. The theme restart in onActivityResult goes through here as well.
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void finish() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPref.getBoolean("resumeSession2", false)) {
            String prefix = null;
            // close any open file browser fragments
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                List<android.support.v4.app.Fragment> fragmentList = fm.getFragments();
                ArrayList<FileBrowserFragment> fragments = new ArrayList<FileBrowserFragment>();
                if (fragmentList != null) {
                    for (android.support.v4.app.Fragment pf : fragmentList) {
                        if (pf instanceof FileBrowserFragment) {
                            fragments.add((FileBrowserFragment) pf);
                        }
                    }
                }

                for (android.support.v4.app.DialogFragment fragment : fragments) {
                    fragment.dismiss();
                }
            }
            // lastSession2 and cachparms hold two parallel JSON arrays: the file path, or an empty
            // string for untitled text, and the cache file written for it. onCreate reads them
            // pairwise by index.
            JSONArray jsonUrls = new JSONArray();
            JSONArray jsonCaches = new JSONArray();
            List<EditorDocument> list = editorTabs.getFileSources();
            Log.d("jorin Bbb", Integer.toString(list.size()));

            List<String> paths = new ArrayList<String>();
            List<String> cachesList = new ArrayList<String>();
            List<String> selectStarts = new ArrayList<String>();
            List<String> selectEnds = new ArrayList<String>();
            List<String> indexes = new ArrayList<String>();

            // save every tab's text to a cache file so the session can be resumed
            File filesDir = null;
            // The catch body below runs only when the directory lookup throws; it then writes
            // every tab, dirty or not, and stores both arrays straight away.
            try {
                filesDir = getExternalFilesDir(null);
                if (filesDir == null) {
                    filesDir = getFilesDir();
                }
            } catch (Throwable e) {
                Logger.logException(e);
                if (filesDir != null) {
                    prefix = filesDir.getPath() + File.separator;
                }
                int count = 1;
                for (int i = 0; i < list.size(); i++) {
                    EditorDocument file = list.get(i);
                    EditorView editor = esta.getEditorAt(i);

                    String cache = prefix + "cache" + count;
                    if (FileSaver.writeBytesToFile(this, cache,
                            editor.getText(), file.encoding, file.content)) {
                        count++;
                        jsonUrls.put(file.hasFile() ? file.getAbsolutePath() : "");
                        jsonCaches.put(cache);
                        paths.add(file.hasFile() ? file.getAbsolutePath() : "");
                        cachesList.add(cache);
                    }
                }
                sharedPref.edit().putString("lastSession2", jsonUrls.toString()).commit();
                sharedPref.edit().putString("cachparms", jsonCaches.toString()).commit();
            }

            // Normal path: the external files directory, or the internal one when
            // getExternalFilesDir returns null.
            if (filesDir != null) {
                prefix = filesDir.getPath() + File.separator;
            }
            // Only tabs with unsaved changes are cached, named cache1, cache2 and so on in the
            // order written. Example: a clean tab, a dirty file /a and a dirty untitled tab give
            // paths /a and an empty string with caches cache1 and cache2.
            int count = 1;
            for (int i = 0; i < list.size(); i++) {
                EditorDocument file = list.get(i);
                EditorView editor = esta.getEditorAt(i);

                if (editor.getCommandStack().isDirty() && prefix != null) {
                    String cache = prefix + "cache" + count;
                    if (FileSaver.writeBytesToFile(this, cache,
                            editor.getText(), file.encoding, file.content)) {
                        count++;
                        jsonUrls.put(file.hasFile() ? file.getAbsolutePath() : "");
                        jsonCaches.put(cache);
                        paths.add(file.hasFile() ? file.getAbsolutePath() : "");
                        cachesList.add(cache);
                    }
                }
            }
            // When no tab was cached, the values stored by an earlier session stay in the
            // preferences.
            if (!paths.isEmpty() && !cachesList.isEmpty()) {
                sharedPref.edit().putString("lastSession2", jsonUrls.toString()).commit();
                sharedPref.edit().putString("cachparms", jsonCaches.toString()).commit();
            }
        }
        // Runs whether or not resumeSession2 is set, and needs an active editor.
        saveToHistory(editorTabs.getActiveEditor().getText().toString());
        super.finish();
    }

    /**
     * Runs pending fragment transactions at once, so the fragment list is current after each
     * back-stack change.
     */
    public final void onBackStackChanged() {
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Forwards a keypad view to the calculator fragment's onClick; needs setupCalcFragment to have
     * run.
     */
    public void keypadClicked(View v) {
        calcFragment.onClick(v);
    }

    /**
     * Handles four request codes: 2 applies editor settings flagged as changed in the extras and
     * may rebuild the screen for a new theme, 4 opens the file the chooser returned, 5 passes a
     * chosen path on to the chooser, and 6 saves a tab to the returned folder and name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null) {

                // Each setting is applied only when its change flag is set in the extras, reading
                // the new value from the default preferences.
                if (data.getBooleanExtra("lineNumbersChanged", false)) {
                    editorTabs.setGutterVisible(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("lineNumbers", false));
                }

                boolean colorSchemeChanged = data.getBooleanExtra("editorStyleChanged", false);

                if (data.getBooleanExtra("lineWrapChanged", false)) {
                    boolean lineWrap = PreferenceManager.getDefaultSharedPreferences(editorTabs.getContext())
                            .getBoolean("lineWrap", false);
                    // Every child of editorContainer is cast to EditorView, so that container must
                    // hold only editors.
                    int count = esta.editorContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        EditorView editor = (EditorView) esta.editorContainer.getChildAt(i);
                        editor.setWordWrap(lineWrap, true);
                    }
                } else if (colorSchemeChanged) {
                    esta.refreshEditors();
                }

                // Preferences are reloaded first so autoSave and autoSaveInterval reflect the new
                // settings before the pending saves are touched.
                if (data.getBooleanExtra("autoSaveChanged", false)) {
                    esta editor = editorTabs;
                    esta.loadPreferences(editor.getContext());
                    if (esta.autoSave) {
                        // Each pending save is cancelled and posted again with the reloaded
                        // interval, and its map entry is replaced under the same document key.
                        for (Map.Entry<EditorDocument, AutoSaveRunnable> entry : esta.pendingTasks.entrySet()) {
                            EditorDocument fileSource = entry.getKey();
                            AutoSaveRunnable pendingTask = entry.getValue();

                            if (pendingTask != null) {
                                editor.removeCallbacks(pendingTask);
                            }

                            AutoSaveRunnable newTask = new AutoSaveRunnable(editor, fileSource);
                            editor.postDelayed(newTask, esta.autoSaveInterval);

                            esta.pendingTasks.put(fileSource, newTask);
                        }
                    } else {
                        // Autosave turned off: every pending save is cancelled and the map
                        // emptied.
                        for (AutoSaveRunnable pendingTask : esta.pendingTasks.values()) {
                            if (pendingTask != null) {
                                editor.removeCallbacks(pendingTask);
                            }
                        }
                        esta.pendingTasks.clear();
                    }
                }

                if (data.getBooleanExtra("imeBehaviorChanged", false)) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                    editorTabs.setImeBehavior(sharedPref.getString("imeBehavior2",
                            SuggestionPref.getSuggestionState(sharedPref)));
                }

                if (data.getBooleanExtra("autoCapChanged", false)) {
                    editorTabs.setAutoCap(PreferenceManager.getDefaultSharedPreferences(this)
                            .getBoolean("autoCap2", false));
                }

                if (data.getBooleanExtra("accessoryViewChanged", false)) {
                    updateAccessoryView();
                }
            }

            // This check runs for request code 2 whatever the result code, when the theme is not
            // the one this screen was created with. If any tab has a file or text, the dialog is
            // shown and the activity is not restarted. Otherwise it restarts with no transition
            // animation.
            if (!"THEME_LIGHT".equals(ThemeUtils.getThemeName(this))
                    && !TextUtils.equals(themeNameAtCreate, ThemeUtils.getThemeName(this))) {
                boolean hasTabsOpen = false;
                int i = 0;
                int count = esta.fileSources.size();
                while (i < count) {
                    if (esta.fileSources.get(i).hasFile()) {
                        hasTabsOpen = true;
                        break;
                    } else {
                        EditorView editor = esta.getEditorAt(i);
                        if (editor != null && editor.getText() != null && editor.getText().length() > 0) {
                            hasTabsOpen = true;
                            break;
                        }
                    }
                    i++;
                }

                if (hasTabsOpen) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View titleView = inflater.inflate(R.layout.dialog_title, null);
                    TextView textView = (TextView) titleView.findViewById(R.id.name);
                    textView.setText("them");
                    new AlertDialog.Builder(this)
                            .setCustomTitle(titleView)
                            .setMessage(getString(R.string.apply_theme))
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show();
                    return;
                }
                if (getApplication() instanceof MySuperApp
                        && ((MySuperApp) getApplication()).getConfigOverride() != null) {
                    getApplication();
                    getResources().getConfiguration();
                }
                // restart the activity so the new theme is applied
                finish();
                // The finish call just before ran this class's finish, so session caches and
                // history are written before the new instance starts; the flags start it as a new
                // task on top of a cleared stack.
                Intent restart = new Intent();
                restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                restart.setClass(this, getClass());
                startActivity(restart);
                overridePendingTransition(0, 0);
                return;
            }
        } else if (requestCode == 4) {
            // The chosen path becomes a new tab and a recent entry; unlike openFile, no
            // EvaluateEditorTask is started here.
            if (resultCode == RESULT_OK && data != null) {
                String file = data.getStringExtra("path");
                if (!TextUtils.isEmpty(file)) {
                    FileSource fileSource = EntryFinder.find(this, file);
                    EditorDocument tab = new EditorDocument(this, fileSource);

                    editorTabs.openFile(tab);
                    addRecentFile(tab);
                }
            }
        } else if (requestCode == 5) {
            if (data != null && resultCode == RESULT_OK) {
                // A returned path is passed to openFileChooser, which starts request code 4 with
                // it as the start path.
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    openFileChooser(path);
                }
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            String dir = data.getStringExtra("folder");
            String fileName = data.getStringExtra("name");

            EditorDocument tab;
            EditorView editor;
            try {
                // A missing or non-numeric index extra makes parseInt throw; the catch then falls
                // back to the active tab and editor.
                int index = Integer.parseInt(data.getStringExtra("index"));
                tab = esta.getFileAt(index);
                editor = esta.getEditorAt(index);
            } catch (Exception e) {
                tab = editorTabs.getActiveFile();
                editor = editorTabs.getActiveEditor();
            }

            // Saving needs a folder, a name, a tab and an editor; the save runs on
            // TaskExecutors.instance with the document and its text, together with the tab title
            // passed through AppUtils.baseName.
            if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName) && tab != null && editor != null) {
                if (getApplication() instanceof MySuperApp
                        && ((MySuperApp) getApplication()).getConfigOverride() != null) {
                    getApplication();
                    new OpenAndEditTask(this);
                }
                new SaveFileTask(this,
                        this,
                        dir,
                        fileName,
                        AppUtils.baseName(tab.getTitle()),
                        editor
                ).executeOnExecutor(TaskExecutors.instance, tab, editor.getText());
            }
        }
    }

    /**
     * Empty, so the framework's default back action, which would finish the activity, never runs
     * from here; back handling lives in onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Ends any action mode and keeps the soft keyboard hidden after a configuration change the
     * activity handles in place.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        dismissActionMode();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (getApplication() instanceof MySuperApp
                && ((MySuperApp) getApplication()).getConfigOverride() != null) {
            getApplication();
        }
    }

    /**
     * Builds the screen, then fills the tabs from one of three sources, tried in order: tab caches
     * saved in the instance state, the previous session stored in preferences when resumeSession2
     * is on, or the launch intent. Each path creates calcState and sets up the calculator
     * fragment; the first two open their documents in a background task with restoreInProgress set
     * and keep a view, edit or send intent in pendingIntent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded before anything else so onActivityResult can detect a later theme change.
        themeNameAtCreate = ThemeUtils.getThemeName(this);

        // The soft keyboard is kept hidden for this window, and any keyboard already shown for the
        // focused view is dismissed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        setContentView(R.layout.main_new_calc);

        // One database helper for the activity's lifetime, closed in onDestroy; the recent-file
        // store uses it.
        sessionDb = new EditCalcDbHelper(this);
        recentFilesDb = new RecentStore(sessionDb);

        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.navigationHelper = new NavigationHelper();
        NavigationHelper.updateRemoveAdItem(this, null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.drawerToggle = new DrawerToggleListener(this, this, toolbar);
        setSupportActionBar(toolbar);

        this.colors = new TextColorHolder(this);

        // From here on the static members can reach the editors; this activity receives the tabs'
        // file-change callbacks.
        editorTabs = (esta) findViewById(R.id.editor);
        editorTabs.setFileChangedListener(this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // readOnly2 makes the tabs non-editable; imeBehavior2 falls back to the value
        // SuggestionPref derives from the same preferences.
        editorTabs.setEditable(!sharedPref.getBoolean("readOnly2", false));
        editorTabs.setImeBehavior(
                sharedPref.getString("imeBehavior2", SuggestionPref.getSuggestionState(sharedPref)));
        editorTabs.setAutoCap(sharedPref.getBoolean("autoCap2", false));

        // The themed background is set and then replaced by transparent; updateAccessoryView right
        // after sets the final background from the preferences.
        View container = findViewById(R.id.container);
        if (container != null) {
            TypedArray a = obtainStyledAttributes(new int[]{R.attr.accessoryBackground});
            Drawable drawable = a.getDrawable(0);
            a.recycle();
            container.setBackgroundDrawable(drawable);
        }
        if (container != null) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }

        hassbac.appContext = this;
        updateAccessoryView();

        List<EditorDocument> list = new ArrayList<EditorDocument>();
        List<String> cachesUrls = new ArrayList<String>();
        List<String> cachesList = new ArrayList<String>();

        // run_count is increased only on a fresh start, not when the system recreates the activity
        // with saved state.
        if (savedInstanceState == null) {
            sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            int count = sharedPref.getInt("run_count", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("run_count", count + 1);
            editor.apply();
        }

        // First source: arrays written by onSaveInstanceState. Paths and caches must have equal
        // length, and the selection arrays at least that many entries, since each is read at the
        // same index.
        if (savedInstanceState != null && savedInstanceState.containsKey("param_uris")
                && savedInstanceState.containsKey("param_caches")) {

            String[] oldUris = savedInstanceState.getStringArray("param_uris");
            String[] selectStarts = savedInstanceState.getStringArray("param_select_start");
            String[] selectEnds = savedInstanceState.getStringArray("param_select_end");
            String[] indexes = savedInstanceState.getStringArray("param_editor_index");
            String[] oldCaches = savedInstanceState.getStringArray("param_caches");

            if (oldUris != null && oldCaches != null && oldUris.length == oldCaches.length) {
                for (int i = 0; i < oldUris.length; i++) {
                    String uri = oldUris[i];
                    String cache = oldCaches[i];

                    if (Logger.enabled) {
                        Logger.logInfo("Restoring file from " + uri +
                                " when cache is " + (TextUtils.isEmpty(cache) ? "null" : cache));
                    }

                    // An empty path gives a document with a null file source.
                    EditorDocument file = new EditorDocument(this,
                            TextUtils.isEmpty(uri) ? null : EntryFinder.find(this, uri));

                    // Each selection entry must parse as an integer; this loop has no catch, so a
                    // bad entry stops onCreate with a NumberFormatException.
                    int selectStart = Integer.parseInt(selectStarts[i]);
                    int selectEnd = Integer.parseInt(selectEnds[i]);

                    // The cache file path is carried in the document's mimeType field; an empty
                    // entry leaves it null.
                    file.mimeType =
                            TextUtils.isEmpty(cache) ? null : cache;

                    // cachesUrls collects the selection starts and cachesList the selection ends,
                    // both as strings, for OpenFilesWithCursorTask.
                    cachesUrls.add(selectStarts[i]);
                    cachesList.add(selectEnds[i]);

                    list.add(file);
                }

                // calcState is created before the fragment is set up on this path, as on the other
                // two.
                calcState = new LiqCvClickListener(this);

                setupCalcFragment(savedInstanceState);
                if (isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent())) {
                    // An intent that arrived with the launch is held in pendingIntent rather than
                    // handled now.
                    pendingIntent = getIntent();
                }
                restoreInProgress = true;
                String loadingText = getString(R.string.restoring);
                FileSaveCallback task = new FileSaveCallback(this, list);
                OpenFilesWithCursorTask openTask = new OpenFilesWithCursorTask(editorTabs,
                        editorTabs.getContext(),
                        loadingText,
                        list,
                        task, cachesUrls, cachesList);
                // The return skips the preference restore and the fresh-tab path.
                AppUtils.execute(openTask);
                return;
            }
        }

        // no saved instance state: try to restore tabs from the previous session
        if (list.isEmpty()
                && sharedPref.getBoolean("resumeSession2", false)) {
            Log.d("resume session mouk", "mmmmouk");
            // Second source, tried only when the first added no documents.
            try {
                // Parallel JSON arrays written by finish; an entry is used when either its path or
                // its cache is non-empty.
                String strUrls = sharedPref.getString("lastSession2", null);
                String strCaches = sharedPref.getString("cachparms", null);
                if (strUrls != null) {
                    Log.d("resume session mouk222", "mmmmouk2222");
                    Log.d("resume session3", "3333333_3333_5555   " + strUrls);
                    Log.d("resume session3", "3333333_3333_6666   " + strCaches);
                    JSONArray jsonUrls = new JSONArray(strUrls);
                    JSONArray jsonCaches = new JSONArray(strCaches);
                    int count = jsonUrls.length();
                    Log.d("resume session3", "3333333_3333   " + jsonUrls.toString());
                    for (int i = 0; i < count; i++) {
                        String uri = jsonUrls.getString(i);
                        // A caches array shorter than the paths array makes getString throw
                        // JSONException; the catch logs it and startup continues below with
                        // whatever documents were added before the failure.
                        String cache = jsonCaches.getString(i);
                        Log.d("resume session3", "3333333   " + uri.toString());

                        if (!TextUtils.isEmpty(uri) || !TextUtils.isEmpty(cache)) {
                            Log.d("resume session4", "444444");
                            EditorDocument file = new EditorDocument(this,
                                    TextUtils.isEmpty(uri) ? null : EntryFinder.find(this, uri));
                            file.mimeType = TextUtils.isEmpty(cache) ? null : cache;
                            list.add(file);
                        }
                    }
                    calcState = new LiqCvClickListener(this);
                    setupCalcFragment(savedInstanceState);
                    if (isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent())) {
                        pendingIntent = getIntent();
                    }
                    restoreInProgress = true;
                    String loadingText = getString(R.string.restoring);
                    FileSaveCallback task = new FileSaveCallback(this, list);

                    // Unlike the saved-state path, no selection positions are passed to this task.
                    OpenFilesLoggedTask openTask = new OpenFilesLoggedTask(editorTabs,
                            editorTabs.getContext(),
                            loadingText,
                            list,
                            task);

                    AppUtils.execute(openTask);
                    return;
                }
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }
        // Third source, reached when neither restore returned.
        calcState = new LiqCvClickListener(this);
        setupCalcFragment(savedInstanceState);
        if (list.isEmpty()) {
            // The document is built from the launch intent; for a send intent, insertSharedText
            // then appends its text, reusing this tab when it has no file and no text.
            EditorDocument tabState = new EditorDocument(this, getIntent());
            openFile(tabState);
            if (isSendTextIntent(getIntent())) {
                insertSharedText(getIntent());
            }
        } else {

            // Reached only when the preference restore threw after adding some documents; those
            // are opened in the background like a normal restore.
            if (isViewOrEditIntent(getIntent()) || isSendTextIntent(getIntent())) {
                pendingIntent = getIntent();
            }
            restoreInProgress = true;

            String loadingText = getString(R.string.restoring);
            FileSaveCallback task = new FileSaveCallback(this, list);
            OpenFilesTask openTask = new OpenFilesTask(editorTabs,
                    editorTabs.getContext(),
                    loadingText,
                    list,
                    task);
            AppUtils.execute(openTask);
        }
    }

    /**
     * Adds run, undo, redo, clear and more as action items, each icon tinted with the theme text
     * colour through SRC_ATOP. They are always shown as actions, with their titles too when the
     * allowActionItemText boolean resource is true. The more item gets its menu from a
     * MainMenuProvider action provider instead of a click listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TextColorHolder colors = this.colors;
        int showAsAction = colors.activity.getResources().getBoolean(R.bool.allowActionItemText)
                ? MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT
                : MenuItem.SHOW_AS_ACTION_ALWAYS;

        MenuItem runMenuItem = menu.add(R.string.run);

        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(colors.activity, R.drawable.arrowright);
        drawable.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        runMenuItem.setIcon(drawable);
        runMenuItem.setOnMenuItemClickListener(new ActivityMenuClickListener(colors.activity));
        MenuItemCompat.setShowAsAction(runMenuItem, showAsAction);

        MenuItem undoMenuItem = menu.add(R.string.undo);

        drawable = android.support.v4.content.ContextCompat.getDrawable(colors.activity, R.drawable.l_undo);
        drawable.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        undoMenuItem.setIcon(drawable);
        undoMenuItem.setOnMenuItemClickListener(new UndoMenuClickListener(colors.activity));
        MenuItemCompat.setShowAsAction(undoMenuItem, showAsAction);

        MenuItem redoMenuItem = menu.add(R.string.redo);

        drawable = android.support.v4.content.ContextCompat.getDrawable(colors.activity, R.drawable.l_redo);
        drawable.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        redoMenuItem.setIcon(drawable);
        redoMenuItem.setOnMenuItemClickListener(new RedoMenuClickListener(colors.activity));
        MenuItemCompat.setShowAsAction(redoMenuItem, showAsAction);

        MenuItem clearMenuItem = menu.add(R.string.clear);

        drawable = android.support.v4.content.ContextCompat.getDrawable(colors.activity, R.drawable.delete2);
        drawable.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        clearMenuItem.setIcon(drawable);
        clearMenuItem.setOnMenuItemClickListener(new ClearMenuItemListener(colors.activity));
        MenuItemCompat.setShowAsAction(clearMenuItem, showAsAction);

        MenuItem moreMenuItem = menu.add(R.string.more);

        MainMenuProvider menuProvider = new MainMenuProvider(colors.activity);
        drawable = android.support.v4.content.ContextCompat.getDrawable(colors.activity, new MainMenuProvider(colors.activity).iconRes);
        drawable.setColorFilter(colors.textColor, PorterDuff.Mode.SRC_ATOP);
        moreMenuItem.setIcon(drawable);
        MenuItemCompat.setActionProvider(moreMenuItem, menuProvider);
        MenuItemCompat.setShowAsAction(moreMenuItem, showAsAction);

        return true;
    }

    /**
     * Closes the activity's database helper before the framework teardown.
     */
    @Override
    public void onDestroy() {
        if (sessionDb != null) {
            sessionDb.close();
        }
        super.onDestroy();
    }

    /**
     * Menu opens the navigation drawer when both drawer and navView are set, and otherwise falls
     * to the default handling. Back is passed on during an action mode, consumed while the drawer
     * is open, turned into an undo when backKeyUndo2 is on and undo is possible, and otherwise
     * ends in BackPressCallback.onResult(true). Other keys use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (drawerLayout != null && navView != null) {
                drawerLayout.openDrawer(Gravity.LEFT);
                return handled;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actionMode != null) {
                return super.onKeyDown(keyCode, event);
            }

            if (drawerLayout != null && navView != null
                    && drawerLayout.isDrawerOpen(navView)) {
                return handled;
            }

            // back key doubles as undo when enabled
            EditorView editor = editorTabs.getActiveEditor();
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("backKeyUndo2", false)
                    && editor != null
                    && editor.getCommandStack().canUndo()) {
                editor.getCommandStack().undo();
                lastBackTime = -1;
                return handled;
            }
            esta tabs = editorTabs;
            new ExitOnConfirmCallback(this);
            ResultCallback callback = new BackPressCallback(this);
            List<Integer> unsaved = new ArrayList<Integer>();
            EditorView activeEditor = tabs.getActiveEditor();
            if (activeEditor != null && activeEditor.getCommandStack().isDirty()) {
                unsaved.add(esta.activeTab);
            }
            for (int i = esta.fileSources.size() - 1; i >= 0; i--) {
                if (i != esta.activeTab) {
                    EditorView tabEditor = esta.getEditorAt(i);
                    if (tabEditor != null && tabEditor.getCommandStack().isDirty()) {
                        unsaved.add(i);
                    }
                }
            }
            // Called with true on every back press that reaches this point.
            callback.onResult(true);
            return handled;
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    /**
     * Ctrl shortcuts: the Ctrl bits are masked off, so the first switch sees keys with no modifier
     * besides Ctrl: F search, S file chooser with no start path, W close tab, Y redo, Z undo;
     * Ctrl+Shift+Z also redoes. Handled keys return true even when there is nothing to undo or
     * redo, so they never reach the default handling.
     */
    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        int modifiers = event.getMetaState() & ~KeyEvent.META_CTRL_MASK;
        if (KeyEvent.metaStateHasNoModifiers(modifiers)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_F: {
                    onSearchRequested();
                    return true;
                }
                case KeyEvent.KEYCODE_S:
                    openFileChooser(null);
                    return true;
                case KeyEvent.KEYCODE_W: {
                    EditorView editor = editorTabs.getActiveEditor();
                    EditorDocument file = editorTabs.getActiveFile();
                    if (editor != null && file != null) {
                        esta tabs = editorTabs;
                        // A negative activeTab skips closing entirely.
                        if (esta.activeTab >= 0) {
                            tabs.saveCursor();
                            int size = esta.fileSources.size();
                            // Last tab: it is replaced by a new empty document, using the
                            // defaultEncoding preference unless that is autoDetect.
                            if (size == 1) {
                                // closing the last tab replaces it with an empty one
                                EditorDocument newFile = new EditorDocument(tabs.getContext());
                                String encoding = PreferenceManager.getDefaultSharedPreferences(tabs.getContext())
                                        .getString("defaultEncoding", "autoDetect");
                                if (!"autoDetect".equals(encoding)) {
                                    newFile.encoding = encoding;
                                }
                                tabs.setTabContent(0, newFile, new EditorText(instance));
                            } else if (size >= 2) {
                                // The editor's command-stack listener and any pending autosave for
                                // the closing tab are detached before the tab is removed.
                                EditorView closing = esta.getEditorAt(esta.activeTab);
                                if (closing != null) {
                                    closing.setCommandStackListener(null);
                                }
                                EditorDocument closingFile = esta.getFileAt(esta.activeTab);
                                if (closingFile != null && esta.pendingTasks.containsKey(closingFile)) {
                                    AutoSaveRunnable pendingTask = esta.pendingTasks.get(closingFile);
                                    if (pendingTask != null) {
                                        tabs.removeCallbacks(pendingTask);
                                        esta.pendingTasks.remove(closingFile);
                                    }
                                }
                                // The container view, tab-bar tab and file source at activeTab are
                                // removed at the same index, keeping the three lists aligned.
                                esta.editorContainer.removeViewAt(esta.activeTab);
                                esta.tabBar.removeTab(esta.activeTab);
                                esta.fileSources.remove(esta.activeTab);
                                // Example: closing one of two tabs leaves one, so on a layout that
                                // isLargeLayout rejects, the tab bar and its divider are hidden.
                                if (esta.tabBar.getTabCount() <= 1
                                        && !AppUtils.isLargeLayout(tabs.getResources().getConfiguration())) {
                                    esta.tabBar.setVisibility(View.GONE);
                                    View divider = esta.divider;
                                    tabs.getContext();
                                    divider.setVisibility(View.GONE);
                                }
                                // After a close the first tab becomes active, whichever tab was
                                // closed.
                                tabs.setActiveEditor(0);
                            }
                        }
                        if (file.hasFile()) {
                            file.getTitle();
                            ContextHelper.ensureApplication(this);
                        }
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_Y: {
                    EditorView editor = editorTabs.getActiveEditor();
                    if (editor != null
                            && editor.textView.editable
                            && editor.getCommandStack().canRedo()) {
                        editor.getCommandStack().redo();
                        return true;
                    }
                    return true;
                }
                case KeyEvent.KEYCODE_Z: {
                    EditorView editor = editorTabs.getActiveEditor();
                    if (editor != null
                            && editor.textView.editable
                            && editor.getCommandStack().canUndo()) {
                        editor.getCommandStack().undo();
                        return true;
                    }
                    return true;
                }
                default:
                    break;
            }
        } else if (KeyEvent.metaStateHasModifiers(modifiers, KeyEvent.META_SHIFT_ON) && keyCode == KeyEvent.KEYCODE_Z) {
            // Ctrl+Shift+Z redoes
            EditorView editor = editorTabs.getActiveEditor();
            if (editor != null
                    && editor.textView.editable
                    && editor.getCommandStack().canRedo()) {
                editor.getCommandStack().redo();
                return true;
            }
            return true;
        }
        return super.onKeyShortcut(keyCode, event);
    }

    /**
     * View and edit intents open a document, send intents append their text; while
     * restoreInProgress is set either kind is stored in pendingIntent instead, replacing any
     * earlier one. Other intents are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (isViewOrEditIntent(intent)) {
            if (restoreInProgress) {
                // handled once the previous session has been restored
                pendingIntent = intent;
            } else {
                EditorDocument file = new EditorDocument(this, intent);
                openFile(file);
            }

        } else if (isSendTextIntent(intent)) {
            if (restoreInProgress) {
                pendingIntent = intent;
            } else {
                insertSharedText(intent);
            }

        }
    }

    /**
     * Every item is passed to the drawer toggle and reported as handled; the items built in
     * onCreateOptionsMenu act through their own click listeners.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        drawerToggle.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Saves the selection end of each file-backed tab through OffsetStore, using a helper opened
     * and closed just for this; errors are logged and do not stop the pause.
     */
    @Override
    public void onPause() {
        if (editorTabs != null) {
            esta editor = editorTabs;
            try {
                EditCalcDbHelper sessionDb = new EditCalcDbHelper(editor.getContext());
                try {
                    OffsetStore offsetStore = new OffsetStore(sessionDb);
                    for (int i = 0; i < esta.fileSources.size(); i++) {
                        EditorDocument file = esta.fileSources.get(i);
                        if (file.hasFile()) {
                            // Needs an editor at each file-source index; untitled tabs are
                            // skipped.
                            offsetStore.saveOffset(file, Selection.getSelectionEnd(esta.getEditorAt(i).getText()));
                        }
                    }
                } finally {
                    sessionDb.close();
                }

            } catch (Throwable e) {
                Logger.logException(e);
            }

        }
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Returns true without changes, so the menu built in onCreateOptionsMenu is shown as it is.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getApplication() instanceof MySuperApp
                && ((MySuperApp) getApplication()).getConfigOverride() != null) {
            getApplication();
        }
    }

    /**
     * Writes unsaved tab text to cache files and records five parallel string arrays in the bundle
     * under param_uris, param_caches, param_select_start, param_select_end and param_editor_index,
     * the keys onCreate reads first on recreation. File browser dialogs are dismissed before
     * saving.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String prefix = null;
        // close any open file browser fragments
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            List<android.support.v4.app.Fragment> fragmentList = fm.getFragments();
            ArrayList<FileBrowserFragment> fragments = new ArrayList<FileBrowserFragment>();
            if (fragmentList != null) {
                for (android.support.v4.app.Fragment pf : fragmentList) {
                    if (pf instanceof FileBrowserFragment) {
                        fragments.add((FileBrowserFragment) pf);
                    }
                }
            }

            for (android.support.v4.app.DialogFragment fragment : fragments) {
                fragment.dismiss();
            }
        }

        List<EditorDocument> list = editorTabs.getFileSources();
        Log.d("jorin Bbb", Integer.toString(list.size()));

        List<String> uris = new ArrayList<String>();
        List<String> caches = new ArrayList<String>();
        List<String> selectStarts = new ArrayList<String>();
        List<String> selectEnds = new ArrayList<String>();
        List<String> indexes = new ArrayList<String>();

        // save every tab's text to a cache file and remember where it went
        File filesDir = null;
        // As in finish, the catch body runs only when the directory lookup throws; it caches every
        // tab and stores the arrays straight away.
        try {
            filesDir = getExternalFilesDir(null);
            if (filesDir == null) {
                filesDir = getFilesDir();
            }
        } catch (Throwable e) {
            Logger.logException(e);
            if (filesDir != null) {
                prefix = filesDir.getPath() + File.separator;
            }
            int count = 1;
            for (int i = 0; i < list.size(); i++) {
                EditorDocument file = list.get(i);
                EditorView editor = esta.getEditorAt(i);

                String cache = prefix + "cache" + count;
                if (FileSaver.writeBytesToFile(this, cache,
                        editor.getText(), file.encoding, file.content)) {
                    count++;

                    uris.add(file.hasFile() ? file.getAbsolutePath() : "");

                    caches.add(cache);
                    selectStarts.add(Integer.toString(Selection.getSelectionStart(editor.getText())));

                    selectEnds.add(Integer.toString(Selection.getSelectionEnd(editor.getText())));
                    indexes.add(Integer.toString(i));
                }
            }
            outState.putStringArray("param_uris", uris.toArray(new String[uris.size()]));
            outState.putStringArray("param_caches", caches.toArray(new String[caches.size()]));
            outState.putStringArray("param_select_start", selectStarts.toArray(new String[selectStarts.size()]));
            outState.putStringArray("param_select_end", selectEnds.toArray(new String[selectEnds.size()]));
            outState.putStringArray("param_editor_index", indexes.toArray(new String[indexes.size()]));
            super.onSaveInstanceState(outState);
        }

        if (filesDir != null) {
            prefix = filesDir.getPath() + File.separator;
        }
        // Example: tab 0 clean and tab 1 dirty with the cursor at 5 yield one entry in each array:
        // the path or an empty string, prefix plus cache1, start 5, end 5 and index 1.
        int count = 1;
        for (int i = 0; i < list.size(); i++) {
            EditorDocument file = list.get(i);
            EditorView editor = esta.getEditorAt(i);

            if (editor.getCommandStack().isDirty() && prefix != null) {
                String cache = prefix + "cache" + count;
                if (FileSaver.writeBytesToFile(this, cache,
                        editor.getText(), file.encoding, file.content)) {
                    count++;

                    uris.add(file.hasFile() ? file.getAbsolutePath() : "");

                    caches.add(cache);
                    selectStarts.add(Integer.toString(Selection.getSelectionStart(editor.getText())));

                    selectEnds.add(Integer.toString(Selection.getSelectionEnd(editor.getText())));
                    indexes.add(Integer.toString(i));
                }
            }
        }
        // When no tab is dirty the arrays are not written here, so onCreate falls through to the
        // preference session or a fresh tab.
        if (!uris.isEmpty() && !caches.isEmpty()) {
            outState.putStringArray("param_uris", uris.toArray(new String[uris.size()]));
            outState.putStringArray("param_caches", caches.toArray(new String[caches.size()]));
            outState.putStringArray("param_select_start", selectStarts.toArray(new String[selectStarts.size()]));
            outState.putStringArray("param_select_end", selectEnds.toArray(new String[selectEnds.size()]));
            outState.putStringArray("param_editor_index", indexes.toArray(new String[indexes.size()]));
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * One SearchDialog is created on first use and reused afterwards; false is returned when there
     * is no active editor or it has no text object.
     */
    @Override
    public boolean onSearchRequested() {
        EditorView editor = editorTabs.getActiveEditor();
        if (editor != null) {
            CharSequence sequence = editor.getText();
            if (sequence != null) {
                if (searchDialog == null) {
                    searchDialog = new SearchDialog(this);
                }
                searchDialog.show();
                return true;
            }
        }
        return false;
    }

}
