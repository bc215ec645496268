/*
 * Menu action for the calculator history, using the same time icon for both drawables; execute
 * opens historyactivity from the menu host's activity.
 */
package com.garletro;

import android.content.Intent;

import com.garrivia.R;

final class HistoryMenuItem extends MenuAction {
	final EditorMenuProvider menuHost;

	HistoryMenuItem(final EditorMenuProvider menuHost, final hassbac activity) {
		super(activity, R.string.history_calc, R.drawable.ic_action_time_light,
				R.drawable.ic_action_time_light);
		this.menuHost = menuHost;
	}

	@Override
	public final void execute() {
		hassbac context = menuHost.activity;
		final Intent i = new Intent(context, historyactivity.class);
		context.startActivity(i);
	}
}
