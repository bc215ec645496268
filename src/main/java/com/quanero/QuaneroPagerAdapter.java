package com.quanero;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

final class QuaneroPagerAdapter extends ao {
	final int pageCount;

	public QuaneroPagerAdapter(ac fragmentManager) {
		super(fragmentManager);
		this.pageCount = 2;
	}

	@Override
	public final q_2 a(int position) {
		KeypadFragment fragment = new KeypadFragment();
		Bundle params = new Bundle();
		// Keypads are numbered from 1, so position 0 maps to keypad 1.
		params.putInt("keypad",position + 1);
		fragment.e(params);
		return fragment;
	}

	@Override
	public final int b() {
		// Two pages, so only keypads 1 and 2 exist.
		return 2;
	}
}
