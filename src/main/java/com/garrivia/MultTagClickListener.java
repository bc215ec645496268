/*
 * Passes the Key tagged on a clicked Button to molc.handleKey; clicks on any view that is not a
 * Button do nothing.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class MultTagClickListener implements View.OnClickListener {
    final molc owner;

    MultTagClickListener(molc owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if ((view instanceof Button)) {
            Key k = (Key) ((Button) view).getTag();
            molc.handleKey(k);
        }
    }
}
