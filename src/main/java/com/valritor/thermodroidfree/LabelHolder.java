/*
 * Pairs a label's name with its TextView and a selected flag that starts false; EditorOpenListener
 * compares name to P1, P2 and dP and reads selected and view.
 */
package com.valritor.thermodroidfree;

import android.widget.TextView;

final class LabelHolder {

    public String name;
    public TextView view;
    public boolean selected;
    final ThermodroidActivity activity;

    public LabelHolder(ThermodroidActivity thermodroidactivity, String s, TextView textview)
    {
        activity = thermodroidactivity;
        name = s;
        view = textview;
        selected = false;
    }
}
