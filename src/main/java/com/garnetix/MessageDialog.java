/*
 * Shows a fixed title and message in the app's own title and message layouts, and does not close
 * on an outside touch. The views are built in onCreate before super.onCreate. The class adds no
 * buttons itself.
 */
package com.garnetix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

public final class MessageDialog extends android.support.v7.app.AlertDialog
{
	/**
	 * Both strings are stored at construction and are only put into views in onCreate.
	 */
	private final String title;
	private final String message;

	public MessageDialog(final Context context, final String title, final String message)
	{
		super(context);
		this.title = title;
		this.message = message;
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		//Construct the title bar
		final View titlebarLayout =
			LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_title, null);
		((TextView) titlebarLayout.findViewById(R.id.name)).setText(this.title);
		this.setCustomTitle(titlebarLayout);

		//Construct the content
		final View messageView =
			LayoutInflater.from(this.getContext()).inflate(R.layout.message, null, false);
		((TextView) messageView.findViewById(R.id.message)).setText(this.message);
		this.setView(messageView);

		// Called after setCustomTitle and setView so that both are part of the dialog when
		// AlertDialog builds it.
		super.onCreate(savedInstanceState);
	}
}
