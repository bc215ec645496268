package com.garletro;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

final class KeypadPagerAdapter extends FragmentPagerAdapter {
    final int pageCount;

    public KeypadPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.pageCount = 2;
    }

    // Builds the keypad page for the given position; keypads are numbered from 1.
    @Override
    public final Fragment getItem(int position) {
        KeypadFragment fragment = new KeypadFragment();
        Bundle args = new Bundle();
        // Position 0 becomes keypad 1 and position 1 becomes keypad 2.
        args.putInt("keypad", position + 1);
        fragment.setArguments(args);
        return fragment;
    }

    // Number of keypad pages.
    @Override
    public final int getCount() {
        // Kept equal to the number of keypads getItem() can build, so positions stay 0 and 1.
        return 2;
    }
}
