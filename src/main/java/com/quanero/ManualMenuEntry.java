/*
 * Menu action that passes the manual string and the ic_manual drawable to ToolAction. Running it
 * starts MainActivity from the provider's activity with an explicit intent.
 */
package com.quanero;

import android.content.Intent;

import com.ZenvaVia.MainActivity;
import com.garrivia.R;

final class ManualMenuEntry extends ToolAction
{
    final MainMenuProvider provider;

    ManualMenuEntry(final MainMenuProvider provider, final hassbac activity)
    {
        super(activity,
                R.string.manual,
                R.drawable.ic_manual,
                R.drawable.ic_manual);
        this.provider = provider;
    }

    @Override
    public final void execute()
    {
        final Intent intent = new Intent();
        intent.setClass(this.provider.activity, MainActivity.class);
        this.provider.activity.startActivity(intent);
    }
}
