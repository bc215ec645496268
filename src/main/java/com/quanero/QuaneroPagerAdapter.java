/*
 * Pager adapter with two pages, each a new KeypadFragment.
 */
package com.quanero;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

final class QuaneroPagerAdapter extends FragmentPagerAdapter {
	final int pageCount;

	public QuaneroPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		this.pageCount = 2;
	}

	@Override
	public final Fragment getItem(int position) {
		KeypadFragment fragment = new KeypadFragment();
		Bundle params = new Bundle();
		// The keypad argument is one-based: position 0 gets 1 and position 1 gets 2.
		params.putInt("keypad",position + 1);
		fragment.setArguments(params);
		return fragment;
	}

	@Override
	public final int getCount() {
		return 2;
	}
}
