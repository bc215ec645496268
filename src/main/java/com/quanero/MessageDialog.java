/*
 * Shows a fixed title and message in the app's own title and message layouts. The strings are kept
 * from the constructor and applied in onCreate, before super.onCreate builds the dialog. Touching
 * outside does not cancel it, and this class adds no buttons.
 */
package com.quanero;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

public final class MessageDialog extends android.support.v7.app.AlertDialog
{
	private final String title;
	private final String message;
	
	public MessageDialog(final Context context, final String title_string, final String message_string)
	{
		super(context);
		this.title=title_string;
		this.message=message_string;
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		final View titleView=LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_title, null);
		final TextView nameView=(TextView)titleView.findViewById(R.id.name);
		nameView.setText(this.title);
		this.setCustomTitle(titleView);
		final View contentView=LayoutInflater.from(this.getContext()).inflate(R.layout.message, null, false);
		final TextView messageView=(TextView)contentView.findViewById(R.id.message);
		messageView.setText(this.message);
		this.setView(contentView);
		super.onCreate(savedInstanceState);		
	}	
}
