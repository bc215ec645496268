/*
 * Dialog button handler that, when clicked, tells the stored callback to close through onClose. A
 * null callback makes the click do nothing.
 */
package com.lansaro;

import android.content.DialogInterface;
import com.quanero.Callback;

final class CancelClickListener2 implements android.content.DialogInterface.OnClickListener
{

    final Callback owner;

    CancelClickListener2(Callback dialogOwner)
    {
        owner = dialogOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(owner != null)
            owner.onClose();
    }
}
