package com.garletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dialogs and views of the system editor. */
@RunWith(RobolectricTestRunner.class)
public class GarletroEditorTest {
    @Test
    public void messageDialogShowsItsMessage() {
        MessageDialog dialog = new MessageDialog(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.EditorTheme), "Rate", "Enjoying it?");
        dialog.show();
        TextView message = (TextView) dialog.findViewById(R.id.message);
        assertEquals("Enjoying it?", message == null ? null : message.getText().toString());
    }

    @Test
    public void indentDialogShowsItsChoices() {
        IndentDialog dialog = new IndentDialog(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.EditorTheme));
        dialog.show();
        assertTrue(dialog.findViewById(R.id.tabRadio) != null && dialog.findViewById(R.id.spaceText) != null);
    }

    @Test
    public void draggingASwipeRowScrollsIt() {
        SwipeScrollView row = new SwipeScrollView(RuntimeEnvironment.getApplication(), null);
        View wide = new View(RuntimeEnvironment.getApplication());
        wide.setMinimumWidth(600);
        row.addView(wide);
        row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 200, 50);
        int[] xs = {150, 110, 70, 30};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, xs[i], 20, 0));
        }
        assertTrue(row.getScrollX() > 0);
    }

    @Test
    public void turningLineNumbersOnInSettingsShowsTheGutter() {
        // a returning user (no endless drag hint); not in the manifest, so the theme is set by hand
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("outthere", true).commit();
        org.robolectric.android.controller.ActivityController<hassbac> c = Robolectric.buildActivity(hassbac.class);
        c.get().setTheme(R.style.EditorTheme);
        hassbac a = c.setup().get();
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("lineNumbers", true).commit();
        a.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("lineNumbersChanged", true));
        View gutter = ((ViewGroup) hassbac.editorTabs.getActiveEditor().getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, gutter.getVisibility());
    }
}
