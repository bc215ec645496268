/*
 * Runs background work behind a dialog. Before execution it shows a WheelDialog when no message
 * was given, or a ProgressDialog with the message otherwise, and lets subclasses veto the dialog
 * through shouldShowDialog. On completion it passes the result to onResult and then dismisses the
 * dialog, but only when the task was not cancelled.
 */
package com.garnetix;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class DialogAsyncTask extends AsyncTask
{
	//コンテキスト
	private Context context;
	
	private Dialog dialog;
	//キャンセル可能か
	private boolean cancelable = true;
	//文字列
	private String message;

	public DialogAsyncTask(Context context, String message, boolean cancelable)
	{
		this.context = context;
		this.cancelable = cancelable;
		this.message = message;
	}
	
	public DialogAsyncTask(Context context, boolean cancelable)
	{
		// A null message makes onPreExecute pick the WheelDialog.
		this(context, null, cancelable);
	}
	
	protected abstract void onResult(Object object);
	
	protected boolean shouldShowDialog()
	{
		return true;
	}
	
	@Override
	protected final void onPostExecute(Object object)
	{
		if(!isCancelled())
		{
			onResult(object);
			FileUtils.dismissQuietly(dialog);
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		// With a null context no dialog is created and dialog stays null.
		if(context != null)
		{
			final boolean allows = shouldShowDialog();
			
			try
			{
				if(allows)
				{
					if(message == null)
					{
						dialog = new WheelDialog(context, cancelable);
						dialog.show();
						
					}
					else dialog = ProgressDialog.show(context, null, message, false, cancelable);
					
					//キャンセル時にタスクを中断します
					if(cancelable)
						dialog.setOnCancelListener(new DialogCancelListener(this));
				}
			}
			catch(Throwable e)
			{
				
			}
		}
	}
}
