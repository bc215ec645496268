/*
 * Sends a clicked Button's tag, cast to Key, to primac.handleKey and does nothing for views that
 * are not Buttons.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class PrimacButtonClickListenerAlt implements View.OnClickListener {
	final primac activity;
	
	PrimacButtonClickListenerAlt (primac activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if(view instanceof Button) {
			primac.handleKey((Key)(((Button)view).getTag()));
		}
	}
}
