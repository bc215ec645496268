/*
 * A long press on a button starts the formula view's delete thread; returning false reports the
 * long click as not consumed.
 */
package com.garrivia;

import android.view.View;
import com.QuavaDor.FormulaSurfaceView;

final class LongClickHandler implements View.OnLongClickListener {
	final ButtonAdapter adapter;

	LongClickHandler(ButtonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View view) {
		FormulaSurfaceView.instance.startDeleteThread();
		return false;
	}
}
