/*
 * Forwards clicks from Buttons to regto.access$000, passing the Key stored in the button's tag.
 * Clicks on any other kind of view are ignored.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class RegtoButtonClickListener implements View.OnClickListener {

    final regto owner;

    RegtoButtonClickListener(regto owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof Button) {
            {
                regto.access$000((Key) ((Button) view).getTag());
            }
        }
    }
}
