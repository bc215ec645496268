package com.garrivia;

import android.os.Bundle;
import android.support.v4.b.ac;
import android.support.v4.b.ao;
import android.support.v4.b.q_2;

final class KeypadPagerAdapter extends ao
{
    final int pageCount = 2;

    public KeypadPagerAdapter(ac manager)
    {
        super(manager);
    }

    @Override
    public final q_2 a(int position)
    {
        ViewHoldHandler keypad = new ViewHoldHandler();
        Bundle arguments = new Bundle();
        // Keypad numbers are 1-based: position 0 stores 1 and position 1 stores 2.
        arguments.putInt("keypad", (position + 1));
        keypad.e(arguments);
        return keypad;
    }

    @Override
    public final int b()
    {
        // Must stay equal to pageCount; both are 2.
        return 2;
    }
}
