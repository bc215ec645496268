package com.quanero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Selection;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garrivia.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The calculator editor as the launcher starts it: keypad, run, angle unit, files, editing. */
@RunWith(RobolectricTestRunner.class)
public class HassbacTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static hassbac start() {
        // A returning user: the keypad's drag hint (an endless animation) was already dismissed.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("outthere", true).commit();
        hassbac a = Robolectric.buildActivity(hassbac.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background tasks finish and their results reach the screen. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void press(hassbac a, int... ids) {
        for (int id : ids)
            a.keypadClicked(a.findViewById(id));
    }

    static String text() {
        return hassbac.getEditorTabs().getActiveEditor().getText().toString();
    }

    static void type(String s) {
        EditorText text = hassbac.getEditorTabs().getActiveEditor().getText();
        text.replace(text.length(), text.length(), s);
    }

    /** Picks the toolbar's entry with this title. */
    static void menu(hassbac a, int title) {
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (a.getString(title).contentEquals(item.getTitle())) {
                ((MenuBuilder) menu).performItemAction(item, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + a.getString(title));
    }

    /** Runs the editor text and returns the page of the result dialog. */
    static String run(hassbac a) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        menu(a, R.string.run);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        WebView page = find((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        return shadowOf(page).getLastLoadData().data;
    }

    static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof WebView)
                return (WebView) v;
            if (v instanceof ViewGroup && find((ViewGroup) v) != null)
                return find((ViewGroup) v);
        }
        return null;
    }

    @Test
    public void keypadExpressionGivesItsResultAndClearEmptiesTheEditor() throws Exception {
        hassbac a = start();
        press(a, R.id.btn2, R.id.btnPlus, R.id.btn3, R.id.btnMultiplicate, R.id.btn4);
        assertEquals("2+3*4", text());
        String page = run(a);
        assertTrue(page, page.contains("Result") && page.contains("14"));
        menu(a, R.string.clear);
        assertEquals("", text());
    }

    @Test
    public void angleUnitKeySwitchesBetweenDegreesAndRadians() throws Exception {
        hassbac a = start();
        type("y=cos(180)");
        assertTrue(run(a).contains("-1"));
        press(a, R.id.btnToggleTrigMode);
        assertEquals("RAD", ((android.widget.Button) a.findViewById(R.id.btnToggleTrigMode)).getText().toString());
        String page = run(a);
        assertTrue(page, page.contains("-0.59"));
    }

    @Test
    public void degreeModeLeavesHyperbolicNamesAlone() throws Exception {
        hassbac a = start();
        type("y=sinh(1)");
        String page = run(a);
        assertTrue(page, page.contains("1.1752"));
    }

    @Test
    public void firstStartShowsTheDragHintOverTheKeypadUntilItIsTouched() {
        // frames only as the clock moves: the hint's animation repeats forever
        ShadowChoreographer.setPaused(true);
        hassbac a = Robolectric.buildActivity(hassbac.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View hint = a.findViewById(R.id.drag_drop_hint_layout);
        assertTrue(hint.isShown());
        // a touch where the hint lies over the keypad reaches it and ends it for good
        int[] at = new int[2];
        hint.getLocationInWindow(at);
        float x = at[0] + hint.getWidth() / 2f, y = at[1] + hint.getHeight() / 2f;
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(View.GONE, hint.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("outthere", false));
        // a later start (past the first three) hides it again, over the keypad pages
        PreferenceManager.getDefaultSharedPreferences(a).edit().putInt("appStartsCounter", 5).commit();
        hassbac later = Robolectric.buildActivity(hassbac.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ViewGroup keypad = (ViewGroup) later.findViewById(R.id.keypad_container).getParent();
        assertEquals(View.GONE, keypad.getChildAt(1).getVisibility());
    }

    @Test
    public void errorsOfTheScriptAreShownAsAnError() throws Exception {
        hassbac a = start();
        type("y=(2+3");
        String page = run(a);
        assertTrue(page, page.contains("Error") && page.contains("Wrong parenthesis"));
        menu(a, R.string.clear);
        type("y=nosuchname+1");
        page = run(a);
        assertTrue(page, page.contains("Error") && page.contains("nosuchname"));
    }

    @Test
    public void meshOpensTheDeclared3dPlotWithTheGridItBuilt() throws Exception {
        hassbac a = start();
        type("[X,Y]=meshgrid(-2:0.5:2); Z=X.^2-Y.^2; mesh(X,Y,Z)");
        menu(a, R.string.run);
        android.app.Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(com.Gardarix.GraphActivity.class.getName(), started.getComponent().getClassName());
        assertTrue("not in the manifest", app.getPackageManager().resolveActivity(started, 0) != null);
        assertEquals(1, com.Gardarix.GraphActivity.meshes.size());
        assertEquals(81, ((com.Gardarix.GraphMesh) com.Gardarix.GraphActivity.meshes.get(0)).points.length);
    }

    @Test
    public void longPressOnAKeyShowsItsHelpPage() throws Exception {
        hassbac a = start();
        a.findViewById(R.id.btnSin).performLongClick();
        idle();
        WebView page = find((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertEquals("file:///android_asset/help/sin.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void leavingTheCalculatorKeepsTheExpressionInTheHistory() throws Exception {
        hassbac a = start();
        press(a, R.id.btn7, R.id.btnMinus, R.id.btn1);
        a.finish();
        Cursor c = a.getContentResolver().query(HistoryProviderMobileMathsLite.CONTENT_URI, new String[]{"expression"}, null, null, null);
        assertTrue(c.moveToLast());
        assertEquals("7-1", c.getString(0));
        c.close();
    }

    @Test
    public void openedFileIsReadInItsCharsetAndSavedAsAnotherFile() throws Exception {
        File in = folder.newFile("in.m");
        byte[] body = "x=2\ny=x^2".getBytes(StandardCharsets.UTF_16LE);
        byte[] bytes = new byte[body.length + 2];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xFE;
        System.arraycopy(body, 0, bytes, 2, body.length);
        Files.write(in.toPath(), bytes);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("lastOpenPath", folder.getRoot().getPath()).commit();
        hassbac a = start();
        // Ctrl+S opens the file browser; the file picked there comes back as request 4
        a.onKeyShortcut(KeyEvent.KEYCODE_S, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON));
        Intent browse = shadowOf(a).getNextStartedActivity();
        opac browser = Robolectric.buildActivity(opac.class, browse).setup().get();
        RecyclerView list = (RecyclerView) browser.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(browser.isFinishing());
        shadowOf(a).receiveResult(browse, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        // the empty first tab takes the file; its lines are joined into one statement line
        waitFor(() -> "x=2;y=x^2".equals(text()));
        assertEquals("UTF-16LE", esta.getFileAt(esta.activeTab).encoding);
        // save as: the folder and name picked in the save-as screen come back as request 6
        a.onActivityResult(6, Activity.RESULT_OK,
                new Intent().putExtra("folder", folder.getRoot().getPath()).putExtra("name", "out.m"));
        File out = new File(folder.getRoot(), "out.m");
        // the byte order mark is written before the text: wait for both (2 + 18 bytes)
        waitFor(() -> out.length() == 20);
        assertEquals("\ufeffx=2;y=x^2", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_16LE));
    }

    @Test
    public void undoAndRedoStepThroughTheEdits() throws Exception {
        hassbac a = start();
        press(a, R.id.btn1, R.id.btnPlus, R.id.btn2);
        type(" ");
        press(a, R.id.btnMultiplicate, R.id.btn5);
        assertEquals("1+2 *5", text());
        menu(a, R.string.undo);
        String once = text();
        assertTrue(once, "1+2 *5".startsWith(once) && once.length() < 6);
        menu(a, R.string.undo);
        menu(a, R.string.undo);
        menu(a, R.string.undo);
        menu(a, R.string.undo);
        menu(a, R.string.undo);
        assertEquals("", text());
        menu(a, R.string.redo);
        assertTrue(text().length() > 0);
    }

    @Test
    public void lastSessionIsRestoredOnTheNextStart() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("resumeSession2", true).commit();
        hassbac a = start();
        press(a, R.id.btn6, R.id.btnDivide, R.id.btn3);
        a.finish();
        start();
        waitFor(() -> "6/3".equals(text()));
    }

    @Test
    public void keypadKeepsTheExpressionWellFormed() throws Exception {
        hassbac a = start();
        // an operator after an operator replaces it; a second point in one number is refused
        press(a, R.id.btn3, R.id.btnMultiplicate, R.id.btnPlus, R.id.btn1, R.id.btnDecimalSeparator, R.id.btn5, R.id.btnDecimalSeparator);
        assertEquals("3+1.5", text());
        // the bracket key opens after an operator and closes after an operand
        press(a, R.id.btnMinus, R.id.btnBracketOpen, R.id.btn2, R.id.btnBracketOpen);
        assertEquals("3+1.5-(2)", text());
        // delete takes the bracket of a function, then its whole name
        press(a, R.id.btnPlus, R.id.btnSin, R.id.btnDelete);
        assertEquals("3+1.5-(2)+sin", text());
        press(a, R.id.btnDelete);
        assertEquals("3+1.5-(2)+", text());
    }

    /** Picks an entry of the toolbar's More submenu. */
    static void more(hassbac a, int title) {
        menu(a, R.string.more);
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu() && a.getString(R.string.more).contentEquals(item.getTitle())) {
                Menu sub = item.getSubMenu();
                for (int j = 0; j < sub.size(); j++)
                    if (a.getString(title).contentEquals(sub.getItem(j).getTitle())) {
                        ((MenuBuilder) sub).performItemAction(sub.getItem(j), 0);
                        idle();
                        return;
                    }
            }
        }
        throw new AssertionError("no entry " + a.getString(title));
    }

    @Test
    public void moreMenuOpensTabsAndTheManualWhileSettingsAskForTheFullVersion() throws Exception {
        hassbac a = start();
        press(a, R.id.btn1);
        more(a, R.string.newtab);
        assertEquals(2, esta.tabBar.getTabCount());
        press(a, R.id.btn2);
        assertEquals("2", text());
        // a click on the first tab's title brings its text back
        esta.tabBar.getTab(0).performClick();
        assertEquals("1", text());
        more(a, R.string.settings);
        assertEquals("Please buy the full version", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        more(a, R.string.help);
        WebView help = find((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(shadowOf(help).getLastLoadData().data.contains("long-press"));
        more(a, R.string.manual);
        assertEquals(com.ZenvaVia.MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchSelectsTheNextMatch() throws Exception {
        hassbac a = start();
        type("x=12;y=x+12");
        Selection.setSelection(hassbac.getEditorTabs().getActiveEditor().getText(), 0);
        a.onKeyShortcut(KeyEvent.KEYCODE_F, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F, 0, KeyEvent.META_CTRL_ON));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.search)).setText("12");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        EditorText t = hassbac.getEditorTabs().getActiveEditor().getText();
        assertEquals(2, Selection.getSelectionStart(t));
        assertEquals(4, Selection.getSelectionEnd(t));
    }

    @Test
    public void dataHandedOverByTheFitScreensIsFittedWithTheTypedFunction() throws Exception {
        // what the non-linear fit screen (nonlto) sets before it starts the calculator
        hassbac.pendingText = "x=[1 2 3 4];y=[3 6 9 12];";
        try {
            hassbac a = start();
            type("a*x");
            String page = run(a);
            assertTrue(page, page.contains("a&nbsp;&nbsp;=&nbsp;3<br>"));
        } finally {
            hassbac.pendingText = null;
        }
    }

    @Test
    public void selectionCanBeCutAndPastedElsewhere() throws Exception {
        hassbac a = start();
        type("x=12;y=3");
        EditorText t = hassbac.getEditorTabs().getActiveEditor().getText();
        // a selection starts the selection mode: select all, cut, copy, paste, share
        Selection.setSelection(t, 2, 4);
        idle();
        Menu items = a.actionMode.getMenu();
        ((MenuBuilder) items).performItemAction(items.findItem(2), 0);
        assertEquals("x=;y=3", text());
        Selection.setSelection(t, 6);
        ((MenuBuilder) items).performItemAction(items.findItem(4), 0);
        assertEquals("x=;y=312", text());
    }

    @Test
    public void editedFileIsSavedAutomatically() throws Exception {
        File file = folder.newFile("auto.m");
        Files.write(file.toPath(), "x=1".getBytes(StandardCharsets.UTF_8));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("autoSave", true).putString("autoSaveInterval", "30").commit();
        hassbac a = start();
        a.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
        waitFor(() -> "x=1".equals(text()));
        EditorText t = hassbac.getEditorTabs().getActiveEditor().getText();
        Selection.setSelection(t, t.length());
        press(a, R.id.btn2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        waitFor(() -> {
            try {
                return "x=12".equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    @Test
    public void ratePromptOnOpeningAFileShowsItsMessage() throws Exception {
        File file = folder.newFile("rate.m");
        Files.write(file.toPath(), "x=1".getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().getSharedPreferences("tracker", 0).edit()
                .putInt("hits", 10).putInt("launches", 3).commit();
        hassbac a = start();
        a.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof MessageDialog);
        android.widget.TextView message = (android.widget.TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(a.getString(R.string.rate_message, AppUtils.getAppName(a)), message == null ? null : message.getText().toString());
    }

    @Test
    public void aCancelledHoldOnDeleteDeletesNothing() throws Exception {
        hassbac a = start();
        press(a, R.id.btn1, R.id.btn2, R.id.btn3);
        View delete = a.findViewById(R.id.btnDelete);
        long t = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("123", text());
    }

    @Test
    public void aResumedSessionReopensTheFileOfItsTab() throws Exception {
        File file = folder.newFile("kept.m");
        Files.write(file.toPath(), "x=1".getBytes(StandardCharsets.UTF_8));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("resumeSession2", true).commit();
        hassbac a = start();
        a.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()));
        waitFor(() -> "x=1".equals(text()));
        EditorText t = hassbac.getEditorTabs().getActiveEditor().getText();
        Selection.setSelection(t, t.length());
        press(a, R.id.btn2);
        a.finish();
        start();
        waitFor(() -> "x=12".equals(text()));
        assertEquals(file.getPath(), hassbac.getEditorTabs().getActiveFile().getAbsolutePath());
    }

    @Test
    public void anEditAfterUndoingPastTheSavedTextIsKeptForTheNextStart() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("resumeSession2", true).commit();
        hassbac a = start();
        press(a, R.id.btn1, R.id.btn2);
        a.onActivityResult(6, Activity.RESULT_OK,
                new Intent().putExtra("folder", folder.getRoot().getPath()).putExtra("name", "saved.m"));
        File saved = new File(folder.getRoot(), "saved.m");
        waitFor(() -> saved.length() == 2);
        // undo past the saved text, then type again: the text differs from the file
        menu(a, R.string.undo);
        press(a, R.id.btn3);
        String typed = text();
        assertTrue(typed, !typed.equals("12"));
        a.finish();
        start();
        waitFor(() -> typed.equals(text()));
    }

    /** An application that hands the editors a configuration override. */
    public static class OverrideApp extends com.garrivia.MySuperApp {
        @Override
        public Object getConfigOverride() {
            return new Object();
        }
    }

    @Test
    @org.robolectric.annotation.Config(application = OverrideApp.class)
    public void saveAsWritesTheFileWhenTheApplicationHasAConfigOverride() throws Exception {
        hassbac a = start();
        press(a, R.id.btn1, R.id.btn2);
        a.onActivityResult(6, Activity.RESULT_OK,
                new Intent().putExtra("folder", folder.getRoot().getPath()).putExtra("name", "over.m"));
        File saved = new File(folder.getRoot(), "over.m");
        waitFor(() -> saved.length() == 2);
        assertEquals("12", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
