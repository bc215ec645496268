/*
 * Alert dialog that shows a given title in the custom title layout and a given message in the
 * message layout. Both strings are kept from construction and applied in onCreate. A touch outside
 * the dialog does not close it.
 */
package com.valtevan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

/**
 * Dialog showing a title and a message.
 * 
 */
public final class MessageDialog extends android.support.v7.app.AlertDialog
{
    
    private final String title;
    private final String message;
    
    /**
     * Constructor.
     * @param context the application context
     * @param title title of this dialog
     * @param message message of this dialog
     */
    public MessageDialog(Context context, String title, String message)
    {
        super(context);
        this.title      = title;
        this.message    = message;
        // Only closing on an outside touch is turned off; the dialog stays cancelable by other
        // means such as the back key.
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        View dialogTitle = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title, null);
        TextView dialogName = (TextView) dialogTitle.findViewById(R.id.name);
        dialogName.setText(title);
        setCustomTitle(dialogTitle);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.message, null, false);
        
        TextView tv = (TextView) v.findViewById(R.id.message);
        tv.setText(message);
        setView(v);
        
        // The title and content view are set before super.onCreate so that the dialog builds its
        // layout with them.
        super.onCreate(savedInstanceState);
    }
    
}
