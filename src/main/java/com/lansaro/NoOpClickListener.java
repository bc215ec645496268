package com.lansaro;

import android.content.DialogInterface;

/**
 * Click handler that does nothing; the stored owner is never read here.
 */
final class NoOpClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final DialogOwner owner;

    NoOpClickListener(DialogOwner dialogOwner)
    {
        owner = dialogOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
