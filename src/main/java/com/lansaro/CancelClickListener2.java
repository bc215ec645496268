package com.lansaro;

import android.content.DialogInterface;

final class CancelClickListener2 implements android.content.DialogInterface.OnClickListener
{

    final DialogOwner owner;

    CancelClickListener2(DialogOwner dialogOwner)
    {
        owner = dialogOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // With no owner the click is ignored instead of throwing.
        if(owner != null)
            owner.onCancel();
    }
}
