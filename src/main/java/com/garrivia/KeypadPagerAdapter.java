/*
 * Feeds two pages to a FragmentPagerAdapter host, each a new ViewHoldHandler whose "keypad"
 * argument is its 1-based page number, so position 0 gets 1 and position 1 gets 2.
 * FragmentPagerAdapter calls getItem only when no fragment yet exists for a position.
 */
package com.garrivia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class KeypadPagerAdapter extends FragmentPagerAdapter
{
    final int pageCount = 2;

    public KeypadPagerAdapter(FragmentManager manager)
    {
        super(manager);
    }

    @Override
    public final Fragment getItem(int position)
    {
        ViewHoldHandler keypad = new ViewHoldHandler();
        Bundle arguments = new Bundle();
        arguments.putInt("keypad", (position + 1));
        keypad.setArguments(arguments);
        return keypad;
    }

    @Override
    public final int getCount()
    {
        return 2;
    }
}
