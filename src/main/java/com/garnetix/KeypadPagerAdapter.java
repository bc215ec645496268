package com.garnetix;

import android.os.Bundle;

final class KeypadPagerAdapter extends android.support.v4.b.ao {

    public KeypadPagerAdapter(android.support.v4.b.ac fragmentmanager) {
        super(fragmentmanager);
        pageCount = 2;
    }

    @Override
    public final android.support.v4.b.q_2 a(int page) {
        KeypadFragment keypadFragment = new KeypadFragment();
        Bundle bundle = new Bundle();
        // Keypad numbers start at 1, so page 0 gets keypad 1 and page 1 gets keypad 2.
        bundle.putInt("keypad", page + 1);
        keypadFragment.e(bundle);
        return keypadFragment;
    }

    @Override
    public final int b() {
        return 2;
    }

    final int pageCount;
}
