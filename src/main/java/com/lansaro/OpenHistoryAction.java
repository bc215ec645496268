/*
 * Overflow-menu action, labelled with the history string and using the time icon in both icon
 * slots, whose perform starts historyactivity from the host provider's activity.
 */
package com.lansaro;

import android.content.Intent;

import com.garrivia.R;

/**
 * Opens the history screen
 */
final class OpenHistoryAction extends MenuAction {

	final EditorOverflowMenuProvider host;

	OpenHistoryAction(EditorOverflowMenuProvider host, hassbac activity) {
		super(activity, R.string.history_calc, R.drawable.ic_action_time_light, R.drawable.ic_action_time_light);
		this.host = host;
	}

	@Override
	public void perform() {
		this.host.activity.startActivity(new Intent(this.host.activity, historyactivity.class));
	}
}
