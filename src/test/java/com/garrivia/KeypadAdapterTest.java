package com.garrivia;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keypad's buttons, reused by the grid as it scrolls. */
@RunWith(RobolectricTestRunner.class)
public class KeypadAdapterTest {

    @Test
    public void keypadButtonRecycledForAnotherKeyCarriesThatKey() {
        KeypadAdapter adapter = new KeypadAdapter(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View zero = adapter.getView(0, null, parent);
        View one = adapter.getView(1, zero, parent);
        assertSame(Key.ONE, one.getTag());
    }
}
