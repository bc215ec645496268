package com.garrivia;

import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import callavik.PeriodicTableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A tap on the periodic table that hits no element opens no element dialog. */
@RunWith(RobolectricTestRunner.class)
public class PeriodicTableTapTest {

    private static void touch(PeriodicTableView v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static PeriodicTableView table() {
        Robolectric.buildActivity(perio.class).setup();
        PeriodicTableView v = perio.view;
        v.surfaceCreated(v.getHolder());
        // as in PerioTest: an ARGB_8888 cache of the same size for Robolectric's legacy bitmaps
        Bitmap cache = PeriodicTableView.cacheBitmap;
        PeriodicTableView.cacheBitmap = Bitmap.createBitmap(cache.getWidth(), cache.getHeight(), Bitmap.Config.ARGB_8888);
        v.surfaceChanged(v.getHolder(), 0, v.getWidth(), v.getHeight());
        return v;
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
