/*
 * Click handler that starts the tabla activity from the main activity, then overrides the
 * transition so the new screen slides in with push-left animations.
 */
package com.obdenor.ecuaciones;

import android.content.Intent;
import android.view.View;

import com.garrivia.R;
import com.obdenor.ecuaciones.texts.tabla;

final class OpenTableListener implements View.OnClickListener
{
	final prin activity;

	OpenTableListener(final prin main)
	{
		activity = main;
	}

	@Override
	public final void onClick(final View v)
	{
		activity.startActivity(new Intent(activity, tabla.class));
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
