/*
 * Finishes the host on true; on false it sets lastBackTime to -1, the value BackPressCallback
 * treats as no earlier press.
 */
package com.garnetix;

public final class FinishCallback implements BooleanCallback{
	final hassbac host;

	public FinishCallback(hassbac host){
		this.host = host;
	}

	@Override
	public final void onToggled(boolean toggled){
		if(toggled){
			host.finish();
		}
		else{
			host.lastBackTime = -1;
		}
	}
}
