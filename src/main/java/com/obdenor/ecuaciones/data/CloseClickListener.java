package com.obdenor.ecuaciones.data;

import android.view.View;

import com.garrivia.R;

/**
 * This listener class closes the database screen with a slide animation
 * upon click on the "close" Button.
 */
final class CloseClickListener implements View.OnClickListener{
	
	final base act;
	
	CloseClickListener(base databaseActivity){
		act=databaseActivity;
	}
	@Override
	public final void onClick(View v){
		act.finish();
		// The animation applies to the finish just requested, so it must come right after
		// finish().
		act.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}

}
