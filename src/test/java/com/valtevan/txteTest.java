package com.valtevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The script editor as the launcher starts it: a script typed and run, its output shown.
 */
@RunWith(RobolectricTestRunner.class)
public class txteTest {

    static txte start() {
        return Robolectric.buildActivity(txte.class).setup().get();
    }

    static void type(txte editor, String text) {
        editor.editorView.getActiveEditor().getText().append(text);
    }

    static void clickAction(txte editor, int titleRes) {
        Menu menu = ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu();
        String title = editor.getString(titleRes);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                ((MenuItemImpl) item).invoke();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /** Waits for the background run and returns the text of the dialog that shows its output. */
    static String output() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no output dialog", dialog);
        ViewGroup layout = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        return shadowOf((WebView) layout.getChildAt(0)).getLastLoadData().data;
    }

    @Test
    public void scriptRunsAndShowsItsOutput() throws Exception {
        txte editor = start();
        type(editor, "a=2+3;\nb=a*4;\nwriteln(b)\n");
        clickAction(editor, R.string.run);
        String html = output();
        assertTrue(html, html.contains("Result"));
        assertTrue(html, html.contains("20"));
    }
}
