/*
 * Title-less dialog on a transparent background that shows the wheel layout and can be made
 * cancelable.
 */
package com.valtevan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import com.garrivia.R;

public final class WheelDialog extends Dialog {
	public WheelDialog(Context context, boolean cancellable) {
		super(context);
		
		setCancelable(cancellable);
		// When cancelable, the back key dismisses it but touches outside do not.
		if (cancellable) {			
			setCanceledOnTouchOutside(false);
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, which must happen in that order.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(LayoutInflater.from(getContext()).inflate(R.layout.wheel, null, false));
	}	
}
