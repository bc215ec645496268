/*
 * Dialog button handler that keeps a callback but does nothing when clicked. The click has no
 * effect of its own.
 */
package com.lansaro;

import android.content.DialogInterface;
import com.quanero.Callback;

final class NoOpClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final Callback owner;

    NoOpClickListener(Callback dialogOwner)
    {
        owner = dialogOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
