/*
 * Shows the wheel layout in a dialog with no title bar and a transparent window background. The
 * flag sets whether Back dismisses it; even when it is cancellable, outside touches don't.
 */
package com.garnetix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import com.garrivia.R;

public final class WheelDialog extends Dialog {

    public WheelDialog(Context context, boolean canceled) {
        super(context);
        setCancelable(canceled);
        if (canceled) setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // NO FUCKING TITLE BAR
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Content is set only after the window feature request, as Android requires.
        this.setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.wheel, null, false));
    }
}
