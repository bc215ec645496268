/*
 * Shows a fixed title and body in a dialog that outside taps do not close. The strings are kept
 * until onCreate, which fills the shared title layout and the message layout before the superclass
 * installs them.
 */
package com.lansaro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

public final class MessageDialog extends android.support.v7.app.AlertDialog {
    
    private final String title;
    private final String body;
    
    public MessageDialog(Context context, String title, String body) {
        super(context);
        this.title = title;
        this.body = body;
        // Outside taps are ignored, but the dialog stays cancelable, so Back still closes it.
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title, null);
        ((TextView) view.findViewById(R.id.name)).setText(title);
        setCustomTitle(view);

        view = LayoutInflater.from(getContext()).inflate(R.layout.message, null, false);
        ((TextView) view.findViewById(R.id.message)).setText(body);
        setView(view);
        
        // Called last, so the custom title and view are already set when the dialog installs its
        // content.
        super.onCreate(savedInstanceState);
    }
}
