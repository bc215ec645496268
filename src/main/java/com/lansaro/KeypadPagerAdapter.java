/*
 * Supplies a fixed two pages, each a new KeypadFragment whose "keypad" argument is the one-based
 * page number. Position 0 gets 1 and position 1 gets 2.
 */
package com.lansaro;

import android.os.Bundle;

final class KeypadPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final int pageCount = 2;

	public KeypadPagerAdapter(final android.support.v4.app.FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	@Override
	public final android.support.v4.app.Fragment getItem(final int i) {
		final KeypadFragment fragment = new KeypadFragment();
		final Bundle bundle = new Bundle();
		bundle.putInt("keypad", i + 1);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final int getCount() {
		return pageCount;
	}
}
