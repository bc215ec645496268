/*
 * Asks the user to open a storage directory. OK starts the system directory-tree picker through
 * GrantAccessPositiveListener, while Cancel, the back key and a failed picker launch all end in
 * onCancel. onCancel sets FileIoUtils.helper.enabled back to true and notifies that object's
 * monitor, which wakes one thread waiting on it.
 */
package com.valtevan;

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
 * Asks for open directory (on SD Card).<br/><br/><b>&gt;=API 21</b> (5.0 Lollipop)
 */
public final class GrantAccessDialog extends AlertDialog implements DialogInterface.OnCancelListener
{

    public GrantAccessDialog(Activity activity)
    {
        super(activity);
        setButton(AlertDialog.BUTTON_POSITIVE, activity.getText(R.string.ok), new GrantAccessPositiveListener(this, activity));
        setButton(AlertDialog.BUTTON_NEGATIVE, activity.getText(R.string.cancel), new GrantAccessNegativeListener(this));
        setOnCancelListener(this);
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
    	// The flag is set first, and notify is called inside a synchronized block because
    	// Object.notify requires holding that object's monitor.
    	FileIoUtils.helper.enabled = true;
        synchronized (FileIoUtils.helper)
        {
        	FileIoUtils.helper.notify();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        View alertView = LayoutInflater.from(getContext()).inflate(R.layout.grant_access, null, false);
        setView(alertView);

        TextView content = (TextView) alertView.findViewById(R.id.message);

        String  externalDir = AppUtils.getSdCardName(getContext());
        String  caption     = getContext().getString(R.string.grant_access);
        // MessageFormat fills the placeholder in grant_access with the SD card name, or with the
        // generic sd_card string when AppUtils returns null.
        content.setText(MessageFormat.format(caption, (externalDir == null) ? getContext().getString(R.string.sd_card) : externalDir));

        // The view is set before super.onCreate so that the dialog is built with it.
        super.onCreate(savedInstanceState);
    }

}
