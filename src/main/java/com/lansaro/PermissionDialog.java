/*
 * Asks the user to grant access to the SD card and names the card in the message. OK starts the
 * document-tree picker through GrantAccessClickListener. Cancel and back both end in onCancel,
 * which marks DocumentIo.helper as cancelled and wakes threads waiting on that object.
 */
package com.lansaro;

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
 * Dialog to ask user to grant access to the SD card.
 */
public final class PermissionDialog extends AlertDialog implements DialogInterface.OnCancelListener {

	public PermissionDialog(Activity context) {
		super(context);
		setButton(AlertDialog.BUTTON_POSITIVE, context.getText(R.string.ok),
				new GrantAccessClickListener(this, context));
		setButton(AlertDialog.BUTTON_NEGATIVE, context.getText(R.string.cancel), new CancelClickListener(this));
		setOnCancelListener(this);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		DocumentIo.helper.cancelled = true;
		// notify requires holding the helper's monitor; cancelled is set first, so a woken waiter
		// sees it.
		synchronized (DocumentIo.helper) {
			DocumentIo.helper.notify();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view is set before super.onCreate so the AlertDialog lays it out. When no card name
		// is found, the generic sd_card string fills the message.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.grant_access, null, false);
		setView(view);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		String sdName = FileUtils.getSdCardName(getContext());
		messageView.setText(MessageFormat.format(getContext().getString(R.string.grant_access),
				sdName == null ? getContext().getString(R.string.sd_card) : sdName));
		super.onCreate(savedInstanceState);
	}
}
