package com.garletro;

import android.os.Bundle;
import android.support.v4.b.ac;
import android.support.v4.b.ao;
import android.support.v4.b.q_2;

final class KeypadPagerAdapter extends ao {
    final int pageCount;

    public KeypadPagerAdapter(ac fragmentManager) {
        super(fragmentManager);
        this.pageCount = 2;
    }

    // Builds the keypad page for the given position; keypads are numbered from 1.
    @Override
    public final q_2 a(int position) {
        KeypadFragment fragment = new KeypadFragment();
        Bundle args = new Bundle();
        // Position 0 becomes keypad 1 and position 1 becomes keypad 2.
        args.putInt("keypad", position + 1);
        fragment.e(args);
        return fragment;
    }

    // Number of keypad pages.
    @Override
    public final int b() {
        // Kept equal to the number of keypads a() can build, so positions stay 0 and 1.
        return 2;
    }
}
