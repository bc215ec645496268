/*
 * Completes a pending start once a toggle result arrives, then clears the host's restoring flag in
 * either case.
 */
package com.garnetix;

import java.util.Iterator;
import java.util.List;

public final class PendingResultCallback implements BooleanCallback{
	final hassbac host;
	final List pendingEntries;

	public PendingResultCallback(hassbac host,List pendingEntries){
		this.host = host;
		this.pendingEntries = pendingEntries;
	}

	@Override
	public final void onToggled(boolean toggled){
		// On true, each pending entry is recorded as a recent file; then a view or edit intent
		// opens its file, or else a send-text intent inserts its text.
		if(toggled){
			Iterator i = pendingEntries.iterator();

			while(i.hasNext()){
				host.recordRecentFile((FileHandle)i.next());
			}

			if(hassbac.isViewOrEditIntent(host.pendingIntent)){
				host.openFile(new FileHandle(host,host.pendingIntent));
			}
			else{
				if(hassbac.isSendTextIntent(host.pendingIntent)){
					host.insertSharedText(host.pendingIntent);
				}
			}
		}
		else{
			// On false, an intent that is not view or edit still opens a FileHandle built from the
			// host alone, and a send-text intent also has its text inserted.
			if(hassbac.isViewOrEditIntent(host.pendingIntent)){
				host.openFile(new FileHandle(host,host.pendingIntent));
			}
			else{
				host.openFile(new FileHandle(host));
			}

			if(hassbac.isSendTextIntent(host.pendingIntent)){
				host.insertSharedText(host.pendingIntent);
			}
		}

		host.restoring = false;
	}
}
