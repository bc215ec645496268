package com.valtevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.garrivia.MainActivity_listview2;
import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The script editor as the launcher starts it: a script typed and run, an example opened from the
 * examples list and run, a script saved and reopened; the line numbers of the run's errors.
 */
@RunWith(RobolectricTestRunner.class)
public class txteTest {

    static txte start() {
        return Robolectric.buildActivity(txte.class).setup().get();
    }

    static void type(txte editor, String text) {
        editor.editorView.getActiveEditor().getText().append(text);
    }

    static MenuItem action(txte editor, int titleRes) {
        Menu menu = ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu();
        String title = editor.getString(titleRes);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle()))
                return menu.getItem(i);
        }
        throw new AssertionError("no action " + title);
    }

    static void clickAction(txte editor, int titleRes) {
        ((MenuItemImpl) action(editor, titleRes)).invoke();
    }

    /** Picks an entry of an action's submenu, filled by its provider as when it opens. */
    static void clickSubmenu(txte editor, int actionRes, int entryRes) {
        ActionMenuProvider provider = (ActionMenuProvider) MenuItemCompat.getActionProvider(action(editor, actionRes));
        SubMenu sub = ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().addSubMenu("test");
        provider.onPrepareSubMenu(sub);
        String title = editor.getString(entryRes);
        for (int i = 0; i < sub.size(); i++) {
            if (title.contentEquals(sub.getItem(i).getTitle())) {
                ((MenuItemImpl) sub.getItem(i)).invoke();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    static void waitForMain(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the background run and returns the page of the dialog that shows its output. */
    static String output() throws InterruptedException {
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++)
            waitForMain(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no output dialog", dialog);
        ShadowAlertDialog.reset();
        ViewGroup layout = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        return shadowOf((WebView) layout.getChildAt(0)).getLastLoadData().data;
    }

    static String run(txte editor, String script) throws InterruptedException {
        CharSequence text = editor.editorView.getActiveEditor().getText();
        editor.editorView.getActiveEditor().getText().replace(0, text.length(), script);
        clickAction(editor, R.string.run);
        return output();
    }

    @Test
    public void typedScriptRunsAndShowsItsOutput() throws Exception {
        txte editor = start();
        type(editor, "a=2+3;\nb=a*4;\nwriteln(b)\n");
        clickAction(editor, R.string.run);
        String page = output();
        assertTrue(page, page.startsWith("<h2>Result</h2>"));
        assertTrue(page, page.contains("20"));
    }

    @Test
    public void undoAndRedoActionsStepThroughTypedText() throws Exception {
        txte editor = start();
        EditorView view = editor.editorView.getActiveEditor();
        InputConnection input = view.textView.onCreateInputConnection(new EditorInfo());
        input.commitText("a=1;", 1);
        input.commitText("\n", 1);
        input.commitText("b=2;", 1);
        assertEquals("a=1;\nb=2;", view.getText().toString());
        clickAction(editor, R.string.undo);
        assertEquals("a=1;\n", view.getText().toString());
        // the line and its break were typed as one edit
        clickAction(editor, R.string.undo);
        assertEquals("", view.getText().toString());
        clickAction(editor, R.string.redo);
        assertEquals("a=1;\n", view.getText().toString());
        waitForMain(1);
    }

    @Test
    public void exampleFromTheListOpensInANewTabAndRuns() throws Exception {
        txte editor = start();
        clickSubmenu(editor, R.string.help, R.string.examples);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity_listview2.class.getName(), intent.getComponent().getClassName());
        MainActivity_listview2 list = Robolectric.buildActivity(MainActivity_listview2.class, intent).setup().get();
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.ExpandableListView);
        groups.expandGroup(0);
        // group 0 "Zenvavia Commands", its first topic Loops_For_and_While
        groups.performItemClick(null, 1, 0);
        assertTrue(list.isFinishing());
        assertEquals(2, editor.editorView.files.size());
        String script = editor.editorView.getActiveEditor().getText().toString();
        assertTrue(script, script.startsWith("% For and while loops"));
        clickAction(editor, R.string.run);
        String page = output();
        assertTrue(page, page.contains("Sum of 1..10 with for: 55"));
        assertTrue(page, page.contains("First power of 2 above 1000 (while): 1024"));
    }

    @Test
    public void polynomialRootsExampleGivesTheRootsOfItsPolynomials() throws Exception {
        txte editor = start();
        clickSubmenu(editor, R.string.help, R.string.examples);
        MainActivity_listview2 list = Robolectric.buildActivity(MainActivity_listview2.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.ExpandableListView);
        groups.expandGroup(2);
        // group 2 "Root Finding", its twelfth topic ZenvaVia-Function-Polynomial-Roots
        groups.performItemClick(null, 14, 0);
        clickAction(editor, R.string.run);
        String page = output().replaceAll("<[^>]*>|&nbsp;", " ").trim().replaceAll(" +", " ");
        assertEquals("Result roots of x^2 - 5x + 6: 3 2 roots of x^3 - 6x^2 + 11x - 6: 3 2 1", page);
    }

    @Test
    public void savedScriptReopens() throws Exception {
        txte editor = start();
        String script = "x=linspace(0,1,3);\nwriteln(x)\n";
        type(editor, script);
        clickAction(editor, R.string.save);
        // an untitled script goes to the save-as screen, which answers with a folder and a name
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(com.quanero.saac.class.getName(), request.getComponent().getClassName());
        File folder = editor.getFilesDir();
        Intent answer = new Intent().putExtra("folder", folder.getPath()).putExtra("name", "lin.txt")
                .putExtra("index", request.getStringExtra("index"));
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, answer);
        File saved = new File(folder, "lin.txt");
        for (int i = 0; i < 250 && !(saved.exists() && saved.length() == script.length()); i++)
            waitForMain(1);
        assertEquals(script, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        waitForMain(10);
        assertTrue(!editor.editorView.getActiveEditor().getCommandStack().isDirty());

        // the next start opens it through the drawer's Open and the file screen's answer (a path)
        txte again = start();
        again.navigationView.getMenu().performIdentifierAction(R.id.open_file, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(com.quanero.opac.class.getName(), open.getComponent().getClassName());
        shadowOf(again).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("path", saved.getPath()));
        for (int i = 0; i < 250 && !script.equals(again.editorView.getActiveEditor().getText().toString()); i++)
            waitForMain(1);
        assertEquals(script, again.editorView.getActiveEditor().getText().toString());
        assertEquals("lin.txt", again.editorView.getActiveFile().getName());
    }

    @Test
    public void closingAModifiedFileSavesItFirst() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.txt");
        Files.write(file.toPath(), "a=1;".getBytes(StandardCharsets.UTF_8));
        txte editor = start();
        editor.navigationView.getMenu().performIdentifierAction(R.id.open_file, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", file.getPath()));
        for (int i = 0; i < 250 && !"a=1;".equals(editor.editorView.getActiveEditor().getText().toString()); i++)
            waitForMain(1);
        editor.editorView.getActiveEditor().textView.onCreateInputConnection(new EditorInfo()).commitText("b=2;", 1);
        // Ctrl+W asks whether to save first; Yes saves, then closes the tab
        editor.onKeyShortcut(KeyEvent.KEYCODE_W, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W, 0, KeyEvent.META_CTRL_ON));
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 250 && !editor.editorView.getActiveFile().getName().equals(editor.getString(R.string.untitled)); i++)
            waitForMain(1);
        // typed at the cursor, which an opened file has at its start
        assertEquals("b=2;a=1;", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, editor.editorView.files.size());
        assertEquals("", editor.editorView.getActiveEditor().getText().toString());
    }

    @Test
    public void ratePromptOnOpeningAFileShowsItsMessage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "r.m");
        Files.write(file.toPath(), "a=1;".getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().getSharedPreferences("tracker", 0).edit().putInt("hits", 10).putInt("launches", 3).commit();
        txte editor = start();
        editor.navigationView.getMenu().performIdentifierAction(R.id.open_file, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", file.getPath()));
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof MessageDialog); i++)
            waitForMain(1);
        android.widget.TextView message = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(editor.getString(R.string.rate_message, AppUtils.getAppName(editor)), message == null ? null : message.getText().toString());
    }

    @Test
    public void savedUtf16ScriptKeepsItsEncodingAndByteOrderMark() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wide.m");
        Files.write(file.toPath(), bom16("a=1;"));
        txte editor = start();
        editor.navigationView.getMenu().performIdentifierAction(R.id.open_file, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", file.getPath()));
        for (int i = 0; i < 250 && !"a=1;".equals(editor.editorView.getActiveEditor().getText().toString()); i++)
            waitForMain(1);
        // saved twice: the second save keeps the encoding too
        for (String typed : new String[]{"b=2;", "c=3;"}) {
            editor.editorView.getActiveEditor().textView.onCreateInputConnection(new EditorInfo()).commitText(typed, 1);
            clickAction(editor, R.string.save);
            for (int i = 0; i < 250 && editor.editorView.getActiveEditor().getCommandStack().isDirty(); i++)
                waitForMain(1);
        }
        org.junit.Assert.assertArrayEquals(bom16("b=2;c=3;a=1;"), Files.readAllBytes(file.toPath()));
    }

    /** The text in UTF-16LE after its byte order mark. */
    static byte[] bom16(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16LE);
        byte[] bytes = new byte[body.length + 2];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xFE;
        System.arraycopy(body, 0, bytes, 2, body.length);
        return bytes;
    }

    @Test
    public void runErrorsNameTheLineTheyStandOn() throws Exception {
        txte editor = start();
        assertTrue(run(editor, "a=1;\nb=2;\nc=a+*b;\n").contains("Line: 3 ->  Compilation failed"));
        assertTrue(run(editor, "a=1;\nb=2)\n").contains("Line: 2 ->  Wrong parenthesis"));
        assertTrue(run(editor, "a=1;\nfor i=1:3\n a=i;\n").contains("Line: 2 ->  Missing end"));
        String page = run(editor, "a=1;\nb=zz+1;\nwriteln(b)\n");
        assertTrue(page, page.startsWith("<h2>Error</h2>") && page.contains(": 2 ->") && page.contains("zz"));
        // a correct script afterwards runs from line 1 again
        page = run(editor, "writeln(7)\n");
        assertTrue(page, page.startsWith("<h2>Result</h2>") && page.contains("7"));
    }

    @Test
    public void openedScriptShowsItsCommentKeywordAndNumberInTheirColours() throws Exception {
        String script = "% sum\nfor i=1:3\n s=12;\nend\n";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sum.m");
        Files.write(file.toPath(), script.getBytes(StandardCharsets.UTF_8));
        txte editor = start();
        editor.navigationView.getMenu().performIdentifierAction(R.id.open_file, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", file.getPath()));
        for (int i = 0; i < 250 && !script.equals(editor.editorView.getActiveEditor().getText().toString()); i++)
            waitForMain(1);
        LineSpannableText text = editor.editorView.getActiveEditor().getText();
        assertEquals(script, text.toString());
        assertEquals(SyntaxColors.colorFor(ThemeMode.LIGHT, "com"), colourAt(text, 0, 5));
        assertEquals(SyntaxColors.colorFor(ThemeMode.LIGHT, "kwd"), colourAt(text, 6, 9));
        assertEquals(SyntaxColors.colorFor(ThemeMode.LIGHT, "kwd"), colourAt(text, script.indexOf("end"), script.indexOf("end") + 3));
        assertEquals(SyntaxColors.colorFor(ThemeMode.LIGHT, "lit"), colourAt(text, script.indexOf("12"), script.indexOf("12") + 2));
    }

    /** The colour of the editor's span over [start, end). */
    static int colourAt(LineSpannableText text, int start, int end) {
        for (int i = 0; i < text.spanCount; i++) {
            if (text.spanStarts[i] == start && text.spanEnds[i] == end)
                return text.spans[i].styleId;
        }
        throw new AssertionError("no span over " + start + ".." + end);
    }

    @Test
    public void recentFilesFromTheDrawerListTheOpenedFileAndOpenIt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recent.m");
        Files.write(file.toPath(), "r=5;".getBytes(StandardCharsets.UTF_8));
        txte editor = start();
        editor.navigationView.getMenu().performIdentifierAction(R.id.open_file, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", file.getPath()));
        for (int i = 0; i < 250 && !"r=5;".equals(editor.editorView.getActiveEditor().getText().toString()); i++)
            waitForMain(1);
        editor.editorView.closeActiveFile();
        waitForMain(5);
        assertEquals("", editor.editorView.getActiveEditor().getText().toString());

        editor.navigationView.getMenu().performIdentifierAction(R.id.menu_recent, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        android.support.v7.widget.RecyclerView opened = null;
        for (int i = 0; i < 250 && (opened == null || opened.getChildCount() == 0); i++) {
            waitForMain(1);
            opened = (android.support.v7.widget.RecyclerView) editor.findViewById(R.id.recentOpened);
        }
        assertEquals(1, opened.getChildCount());
        android.view.View row = opened.getChildAt(0);
        assertEquals("recent.m", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.container).performClick();
        for (int i = 0; i < 250 && !"r=5;".equals(editor.editorView.getActiveEditor().getText().toString()); i++)
            waitForMain(1);
        assertEquals("recent.m", editor.editorView.getActiveFile().getName());
        waitForMain(5);
        assertEquals(null, editor.findViewById(R.id.recentOpened));
    }

    @Test
    public void shiftDownFromTheLastLineHandsTheKeysToTheRightEnd() throws Exception {
        txte editor = start();
        type(editor, "ab\ncde");
        SelectableTextView view = editor.editorView.getActiveEditor().textView;
        view.setCursorPosition(4);
        int[] keys = {KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT};
        for (int key : keys)
            view.onKeyDown(key, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, key, 0, KeyEvent.META_SHIFT_ON));
        // Shift+Left selects 3..4, Shift+Down flips it to 4..6, Shift+Left then moves the right end.
        LineSpannableText text = editor.editorView.getActiveEditor().getText();
        assertEquals(4, android.text.Selection.getSelectionStart(text));
        assertEquals(5, android.text.Selection.getSelectionEnd(text));
    }

    @Test
    public void ctrlShortcutsAndTheKeyboardsMenuSelectAllCutCopyAndPaste() throws Exception {
        txte editor = start();
        type(editor, "a=1;");
        SelectableTextView view = editor.editorView.getActiveEditor().textView;
        LineSpannableText text = editor.editorView.getActiveEditor().getText();
        shortcut(view, KeyEvent.KEYCODE_A);
        assertEquals(0, android.text.Selection.getSelectionStart(text));
        assertEquals(4, android.text.Selection.getSelectionEnd(text));
        shortcut(view, KeyEvent.KEYCODE_X);
        assertEquals("", text.toString());
        shortcut(view, KeyEvent.KEYCODE_V);
        shortcut(view, KeyEvent.KEYCODE_V);
        assertEquals("a=1;a=1;", text.toString());
        shortcut(view, KeyEvent.KEYCODE_A);
        shortcut(view, KeyEvent.KEYCODE_C);
        assertEquals("a=1;a=1;", ClipboardHelper.getClipboardText(editor).toString());
        // the same ids through the keyboard's context menu
        InputConnection input = view.onCreateInputConnection(new EditorInfo());
        input.performContextMenuAction(android.R.id.selectAll);
        input.performContextMenuAction(android.R.id.cut);
        assertEquals("", text.toString());
        input.performContextMenuAction(android.R.id.paste);
        assertEquals("a=1;a=1;", text.toString());
    }

    static void shortcut(SelectableTextView view, int key) {
        view.onKeyShortcut(key, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, key, 0, KeyEvent.META_CTRL_ON));
    }

    @Test
    public void indentDialogShowsItsChoices() throws Exception {
        IndentDialog dialog = new IndentDialog(start());
        dialog.show();
        org.junit.Assert.assertSame(dialog.tabRadio, dialog.findViewById(R.id.tabRadio));
        org.junit.Assert.assertSame(dialog.spaceText, dialog.findViewById(R.id.spaceText));
        assertTrue(dialog.tabRadio.isChecked());
    }

    @Test
    public void fontChooserClosesOnceTheChosenFontIsSaved() throws Exception {
        File font = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mono.ttf");
        txte editor = start();
        try (java.io.InputStream in = editor.getAssets().open("fonts/Roboto-Regular.ttf")) {
            Files.copy(in, font.toPath());
        }
        FileChooserDialog chooser = new FileChooserDialog();
        chooser.show(editor.getSupportFragmentManager(), "font dialog");
        editor.getSupportFragmentManager().executePendingTransactions();
        waitForMain(10);
        AlertDialog dialog = (AlertDialog) chooser.getDialog();
        chooser.initialDir = font;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForMain(1);
        assertEquals(font.getPath(), android.preference.PreferenceManager.getDefaultSharedPreferences(editor).getString("fontPath", null));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void scriptStartingWithAnOperatorRunsToItsError() throws Exception {
        txte editor = start();
        String page = run(editor, "*a=1;\n");
        assertTrue(page, page.contains("Line: 1 ->  Compilation failed"));
    }

    @Test
    public void backKeyClosesTheOpenDrawer() throws Exception {
        txte editor = start();
        editor.drawerLayout.openDrawer(editor.navigationView, false);
        assertTrue(editor.drawerLayout.isDrawerOpen(editor.navigationView));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // the drawer slides shut as the frames pass
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            editor.drawerLayout.computeScroll();
        }
        assertTrue(!editor.drawerLayout.isDrawerVisible(editor.navigationView));
        assertTrue(!editor.isFinishing());
    }
}
