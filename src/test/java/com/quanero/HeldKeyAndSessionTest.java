package com.quanero;

import static com.quanero.HassbacTest.press;
import static com.quanero.HassbacTest.start;
import static com.quanero.HassbacTest.text;
import static com.quanero.HassbacTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;

import com.garrivia.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The calculator's delete key when a hold is cancelled, and a file tab of a resumed session. */
@RunWith(RobolectricTestRunner.class)
public class HeldKeyAndSessionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
}
