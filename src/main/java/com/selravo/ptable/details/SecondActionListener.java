package com.selravo.ptable.details;

import android.view.View;

import com.selravo.ptable.ads.AdCounter;

/**
 * Click handler that counts the tap and then clears the Wikipedia and Simple English content.
 */
final class SecondActionListener implements View.OnClickListener {
	/** Surrounding Activity. */
	final ElementDetailsActivity activity;

	/** Creates a new listener for the given activity. */
	SecondActionListener(ElementDetailsActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(View view) {
		// The count is stored before the content is cleared.
		AdCounter.incrementAdCounter(activity.getApplicationContext());
		activity.clearWikipediaAndSimpleEnglishContent();
	}
}
