/*
 * Handles a back press in two steps: the first press shows an exit hint and records its time in
 * the host's lastBackTime, and a second press within 2000 ms finishes the host.
 */
package com.garnetix;

import com.garrivia.MySuperApp;
import android.widget.Toast;

import com.garrivia.R;

public final class BackPressCallback implements BooleanCallback{
	final hassbac host;

	public BackPressCallback(hassbac host){
		this.host = host;
	}

	@Override
	public final void onToggled(boolean toggled){
		// Example: a first press at 10000 ms shows the toast; a press at 11500 ms (1500 ms later)
		// finishes, while one at 12500 ms shows the toast again and restarts the window.
		if(toggled){
			// When the application is a MySuperApp holding a session, neither the toast nor the
			// finish happens.
			if(host.getApplication() instanceof MySuperApp && ((MySuperApp)host.getApplication()).getSession() != null){
				host.getApplication();
			}
			else if(host.lastBackTime != -1 && (System.currentTimeMillis() - host.lastBackTime) < 2000){
				// a second back press within two seconds closes the activity
				if((System.currentTimeMillis() - host.lastBackTime) < 2000){
					host.finish();
				}
				else{
					host.lastBackTime = -1;
				}
			}
			else{
				Toast.makeText(host,host.getString(R.string.exitDesc),Toast.LENGTH_SHORT).show();
				host.lastBackTime = System.currentTimeMillis();
			}
		}
	}
}
