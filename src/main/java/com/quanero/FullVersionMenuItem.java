/*
 * Menu action with the history label and clock icon; running it only shows a long toast asking the
 * user to buy the full version.
 */
package com.quanero;

import android.widget.Toast;

import com.garrivia.R;

final class FullVersionMenuItem extends ToolAction {
	hassbac activity2;
	final MainMenuProvider owner; 
	FullVersionMenuItem(MainMenuProvider owner, hassbac activity) {
		super(activity, R.string.history_calc, R.drawable.ic_action_time_light, R.drawable.ic_action_time_light);
		this.owner = owner;		
		this.activity2 = activity;
	}

	@Override
	public void execute() {
		
			Toast.makeText(hassbac.appContext, "Please buy the full version", Toast.LENGTH_LONG)
			.show();
			
		
	}
}
