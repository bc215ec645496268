package com.selravo.ptable.details;

import android.view.View;

import com.selravo.ptable.ads.AdCounter;

/**
 * Click handler whose only effect is to increment the persisted counter.
 */
final class CountingClickListener implements View.OnClickListener {
	/** Surrounding Activity. */
	final ElementDetailsActivity activity;
	
	/** Creates a new listener for the given activity. */
	CountingClickListener(ElementDetailsActivity activity) {
		this.activity = activity;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void onClick(View view) {
		AdCounter.incrementAdCounter(activity.getApplicationContext());
	}
}
