/*
 * A dialog whose whole content is the "wheel" layout, drawn with no title bar over a transparent
 * window background. Whether it can be cancelled is fixed at construction.
 */
package com.quanero;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.garrivia.R;

public final class WaitDialog extends Dialog {
    public WaitDialog(Context context, boolean cancelable) {
        super(context);

        // When cancelable, the back key can close it, but a touch outside cannot. When not
        // cancelable, neither can.
        this.setCancelable(cancelable);
        if (cancelable) {
            this.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before `setContentView` below, otherwise the
        // window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.wheel, null, false);
        setContentView(view);
    }
}
