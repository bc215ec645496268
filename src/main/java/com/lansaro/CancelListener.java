/*
 * Cancels its ProgressTaskBase, allowing interruption, when the progress dialog is cancelled.
 */
package com.lansaro;

import android.content.DialogInterface;

final class CancelListener
	implements DialogInterface.OnCancelListener
{

	CancelListener(ProgressTaskBase progresstaskbase)
	{
		task = progresstaskbase;
	}
	public final void onCancel(DialogInterface dialog)
	{
		task.cancel(true);
	}
	final ProgressTaskBase task;
}
