/*
 * Shows an alert dialog with one button and waits for it by running a message loop on the calling
 * thread, then pushes result as a RealNumber. result starts at 34, and the button listener sets it
 * to 12. A RuntimeException leaving Looper.loop() is swallowed, so execution still reaches the
 * push.
 */
package com.garrivia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.valtevan.txte;

import java.util.Stack;

public class DialogFunction extends Operation 
{

	boolean waiting=true;
	double result = 34;
	@Override
	public final int execute(Stack workspace) 
	{
		int nargs = countArgs(workspace);
		
		new Matrix2(1,nargs);
		
		Activity activity = txte.activity;
		
		// Looper.prepare throws if this thread already has a Looper, so the handler below binds to
		// this thread's new loop.
		Looper.prepare();
		
		final DialogHandler mHandler = new DialogHandler(this);
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Title");
		builder.setMessage("Message");
		builder.setPositiveButton("Return True", new DialogClickListener(this,mHandler));
		builder.show();
		
		// execute the dialog...
		try
		{
			Looper.loop();
		}
		catch(RuntimeException e)
		{
		}
		
		workspace.push(new RealNumber(result));
		return 0;
	}
}
