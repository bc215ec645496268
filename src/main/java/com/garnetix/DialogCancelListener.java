/*
 * Cancels the given task, interrupting its thread, whenever the dialog it listens to is cancelled.
 */
package com.garnetix;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
	final DialogAsyncTask task;
	
	DialogCancelListener(final DialogAsyncTask task)
	{
		this.task = task;
	}
	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		task.cancel(true);
	}
}
