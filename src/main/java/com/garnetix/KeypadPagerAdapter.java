/*
 * Feeds a pager with KeypadFragment pages. Each page is created fresh and gets its keypad number
 * in the "keypad" argument, one above its index.
 */
package com.garnetix;

import android.os.Bundle;

final class KeypadPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public KeypadPagerAdapter(android.support.v4.app.FragmentManager fragmentmanager) {
        super(fragmentmanager);
        pageCount = 2;
    }

    @Override
    public final android.support.v4.app.Fragment getItem(int page) {
        KeypadFragment keypadFragment = new KeypadFragment();
        Bundle bundle = new Bundle();
        // Page 0 gets keypad 1 and page 1 gets keypad 2.
        bundle.putInt("keypad", page + 1);
        keypadFragment.setArguments(bundle);
        return keypadFragment;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    final int pageCount;
}
