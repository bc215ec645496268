package com.garletro;

import android.content.Intent;

import com.garrivia.R;

final class HistoryMenuItem extends MenuAction {
	final ActionMenu menuHost;

	HistoryMenuItem(final ActionMenu menuHost, final hassbac activity) {
		super(activity, R.string.history_calc, R.drawable.ic_action_time_light,
				R.drawable.ic_action_time_light);
		this.menuHost = menuHost;
	}

	@Override
	public final void openHistory() {
		hassbac context = menuHost.activity;
		final Intent i = new Intent(context, historyactivity.class);
		context.startActivity(i);
	}
}
