/*
 * Responds to a long press by asking the held ViewHoldHandler to show help for its stored view,
 * returning true so the press is consumed.
 */
package com.garrivia;

import android.view.View;

final class TanhHelpListener implements View.OnLongClickListener
{
    final ViewHoldHandler fragment;
    private final View view;

    TanhHelpListener(ViewHoldHandler fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        this.fragment.showHelp(this.view);
        return true;
    }
}
