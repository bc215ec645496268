/*
 * Orders two objects by natural String order; a non-String argument throws ClassCastException.
 */
package com.valritor.thermodroidfree;

import java.util.Comparator;

final class StringComparator implements Comparator {

    final ThermodroidActivity activity;

    StringComparator(ThermodroidActivity thermodroidactivity)
    {
        activity = thermodroidactivity;
    }

    public final int compare(Object obj, Object obj1)
    {
        return ((String)obj).compareTo((String)obj1);
    }
}
