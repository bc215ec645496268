/*
 * Shows the wheel layout in a dialog that has no title and a transparent window background, and
 * whose back-key cancel depends on the constructor flag.
 */
package com.lansaro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import com.garrivia.R;

public final class WheelDialog extends Dialog {
    public WheelDialog(Context context, boolean cancelable) {
        super(context);

        setCancelable(cancelable);
        // Cancelable dialogs still ignore taps outside the window, so only the back key cancels
        // them.
        if (cancelable) {
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView, or Android throws an exception.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.wheel, null, false));
    }
}
