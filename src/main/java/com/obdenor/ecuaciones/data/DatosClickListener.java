package com.obdenor.ecuaciones.data;

import android.view.View;

/**
 * Opens the components screen when the view is clicked.
 */
final class DatosClickListener implements android.view.View.OnClickListener {

    final datos owner;

    DatosClickListener(datos activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same action as a right-to-left swipe on the datos screen.
        owner.openComponents();
    }
}
