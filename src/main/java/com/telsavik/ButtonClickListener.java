/*
 * Routes clicks to the activity it was built with: the btnNext view runs Calculate, and any other
 * view runs validateResults.
 */
package com.telsavik;

import android.view.View;

import com.garrivia.R;

final class ButtonClickListener implements View.OnClickListener {
	final prin activity_;

	ButtonClickListener(prin activity) {
		activity_ = activity;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnNext:
			activity_.Calculate();
			break;
		default:
			activity_.validateResults();
			break;
		}		
	}	
}
