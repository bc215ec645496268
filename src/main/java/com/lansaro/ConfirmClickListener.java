package com.lansaro;

import android.content.DialogInterface;

final class ConfirmClickListener implements android.content.DialogInterface.OnClickListener
{

    final DialogOwner owner;

    ConfirmClickListener(DialogOwner dialogOwner)
    {
        owner = dialogOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // With no owner the click is ignored instead of throwing.
        if(owner != null)
            owner.onConfirm();
    }
}
