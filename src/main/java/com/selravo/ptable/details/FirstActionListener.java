package com.selravo.ptable.details;

import android.view.View;

import com.selravo.ptable.ads.AdCounter;

/**
 * Click handler that counts the tap and then asks the activity to print the element.
 */
final class FirstActionListener implements View.OnClickListener {
	/** Surrounding Activity. */
	final ElementDetailsActivity activity;

	/** Creates a new listener for the given activity. */
	FirstActionListener(ElementDetailsActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(View view) {
		// The count is stored first, so it is kept even if printElement throws.
		AdCounter.incrementAdCounter(activity.getApplicationContext());
		activity.printElement();
 	}
}
