/*
 * Keeps a list row's edit text so a recycled row reaches it through the view tag without another
 * lookup.
 */
package com.valritor.thermodroidfree;

import android.widget.EditText;

final class PropViewHolder {

    EditText editText;
    final ThermodroidActivity activity;

    PropViewHolder(ThermodroidActivity thermodroidactivity)
    {
        activity = thermodroidactivity;
    }
}
