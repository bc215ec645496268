/*
 * Shows a title and message fixed at construction, using the app's shared title layout and message
 * layout; touching outside does not cancel it. No buttons are added here. Both views are inflated
 * and set in onCreate before super.onCreate, which builds the dialog from them.
 */
package com.garletro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

public final class MessageDialog extends android.support.v7.app.AlertDialog {
	private final String title;
	private final String message;

	public MessageDialog(Context context, String title, String message) {
		super(context);
		this.title = title;
		this.message = message;
		setCanceledOnTouchOutside(false);
	}

	@SuppressLint({ "InflateParams" })
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		LayoutInflater factory = LayoutInflater.from(getContext());
		View title = factory.inflate(R.layout.dialog_title, null);
		((TextView) title.findViewById(R.id.name)).setText(this.title);
		setCustomTitle(title);
		View body = LayoutInflater.from(getContext()).inflate(
				R.layout.message, null, false);
		((TextView) body.findViewById(R.id.message)).setText(this.message);
		setView(body);
		super.onCreate(savedInstanceState);
	}
}
