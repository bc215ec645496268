package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import callavik.PeriodicTableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PerioTest {

    private static void touch(PeriodicTableView v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static PeriodicTableView table() {
        Robolectric.buildActivity(perio.class).setup();
        PeriodicTableView v = perio.view;
        v.surfaceCreated(v.getHolder());
        // Robolectric's legacy bitmaps cannot draw a scaled RGB_565 copy: the cache is swapped
        // for an ARGB_8888 bitmap of the same size (the hit test reads only the cell corners)
        Bitmap cache = PeriodicTableView.cacheBitmap;
        PeriodicTableView.cacheBitmap = Bitmap.createBitmap(cache.getWidth(), cache.getHeight(), Bitmap.Config.ARGB_8888);
        v.surfaceChanged(v.getHolder(), 0, v.getWidth(), v.getHeight());
        return v;
    }

    @Test
    public void tapOnACellShowsTheElement() {
        PeriodicTableView v = table();

        int iron = 18 * 3 + 7; // period 4, group 8
        // just inside the cell's corner: Robolectric measures text at 1 px a character, so cells are small
        float x = PeriodicTableView.cellXs[iron] * PeriodicTableView.scale + PeriodicTableView.offsetX + 0.5f;
        float y = PeriodicTableView.cellYs[iron] * PeriodicTableView.scale + PeriodicTableView.offsetY + 0.5f;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);

        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Iron (Fe)", org.robolectric.Shadows.shadowOf(d).getTitle().toString());
        assertEquals("26", text(d, R.id.atomicNumber));
        assertEquals("55.845", text(d, R.id.atomicWeight));
        assertEquals("8", text(d, R.id.group));
        assertEquals("4", text(d, R.id.period));
        assertEquals("d", text(d, R.id.bloc));
        assertEquals("[Ar] 3d6 4s2", text(d, R.id.electron_configuration));
        assertEquals("BCC", text(d, R.id.crystal_structure));
        assertEquals("1811", text(d, R.id.melting_point));
        assertEquals("1.83", text(d, R.id.electronegativity));
    }

    @Test
    public void tapOnTheEdgeBeforeHydrogenOpensNothing() {
        PeriodicTableView v = table();
        // the table's top-left corner, left of and above hydrogen's cell
        float x = PeriodicTableView.offsetX + 0.5f;
        float y = PeriodicTableView.offsetY + 0.5f;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
