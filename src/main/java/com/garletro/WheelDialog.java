/*
 * A dialog with no title, a transparent background and the inflated wheel layout as its content.
 * onCreate requests the no-title feature before setContentView, because Android rejects
 * requestFeature once content is set.
 */
package com.garletro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.garrivia.R;

public final class WheelDialog extends Dialog {
	public WheelDialog(Context context, boolean cancellable) {
		super(context);
		setCancelable(cancellable);
		// When cancellable, the back key cancels, but touches outside the dialog do not.
		if (cancellable) {
			setCanceledOnTouchOutside(false);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		final LayoutInflater inflater = LayoutInflater.from(getContext());
		final View layout = inflater.inflate(R.layout.wheel, null, false);

		setContentView(layout);
	}
}
