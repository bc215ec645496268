/*
 * Passes a toggle result on to the host's pending backKeyHandler once, then clears it so later
 * calls do nothing.
 */
package com.garnetix;

public final class CloseCallback implements BooleanCallback{
	final hassbac host;

	public CloseCallback(hassbac host){
		this.host = host;
	}

	@Override
	public final void onToggled(boolean toggled){
		if(host.backKeyHandler != null){
			host.backKeyHandler.onToggled(toggled);
			host.backKeyHandler = null;
		}
	}
}
