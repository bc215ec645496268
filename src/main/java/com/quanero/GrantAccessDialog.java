package com.quanero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

import java.text.MessageFormat;

/**
 * Asks for folder access. Back-press, the negative button and a failed launch all set the
 * cancelled flag and wake the thread waiting on FileSaver.accessLock.
 */
public final class GrantAccessDialog extends AlertDialog implements DialogInterface.OnCancelListener
{
	public GrantAccessDialog(final Activity activity)
	{
		super(activity);
		this.setButton(AlertDialog.BUTTON_POSITIVE, activity.getText(R.string.ok), new GrantAccessOkListener(this, activity));
		this.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getText(R.string.cancel), new GrantAccessCancelListener(this));
		this.setOnCancelListener(this);
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface)
	{
		// The flag is set before notify so the woken thread sees the decision.
		FileSaver.accessLock.cancelled=true;
		// wake up the thread waiting for the user's decision
		synchronized(FileSaver.accessLock)
		{
			FileSaver.accessLock.notify();
		}
	}
	
	@Override
	protected final void onCreate(final Bundle savedInstanceState)
	{
		final View contentView=LayoutInflater.from(this.getContext()).inflate(R.layout.grant_access, null, false);
		this.setView(contentView);
		final TextView displayView=(TextView)contentView.findViewById(R.id.message);
		// Falls back to the generic SD card label when no name is found.
		final String name=AppUtils.getSdCardName(this.getContext());
		displayView.setText(MessageFormat.format(this.getContext().getString(R.string.grant_access), name==null ? this.getContext().getString(R.string.sd_card) : name));
		// The content view must be set before super.onCreate builds the dialog from it.
		super.onCreate(savedInstanceState);
	}
}
