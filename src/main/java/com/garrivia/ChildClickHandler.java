/*
 * Handles a tap on a child row of MainActivity_listview2's expandable list. It reads the group
 * label from the activity's groups list and the child label from its childrenByGroup map, then
 * builds a resource path for txte before closing the activity.
 */
package com.garrivia;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.valtevan.txte;

import java.util.List;

final class ChildClickHandler implements android.widget.ExpandableListView.OnChildClickListener
{
    final MainActivity_listview2 activity;

    ChildClickHandler(MainActivity_listview2 owner)
    {
        activity = owner;
    }

    /**
     * Shows "group : child" as a short toast, loads
     * /Fichiers/<child>.txt through txte, then finishes the list activity. Returning false reports
     * the click as not handled.
     */
    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
        // The child label is found by using the group string as the key into childrenByGroup and
        // then indexing that list with childPosition; the next statement repeats this lookup.
        Toast.makeText(activity.activity, ((new StringBuilder(String.valueOf(((String)activity.groups.get(groupPosition)))))
                .append(" : ").append((String)((List<?>)activity.childrenByGroup.get(activity.groups.get(groupPosition))).get(childPosition))).toString(), Toast.LENGTH_SHORT).show();
        String fn = "/Fichiers/" + (String)((List<?>)activity.childrenByGroup.get(activity.groups.get(groupPosition))).get(childPosition) + ".txt";
        // The text returned by readResource is passed straight to loadFileText.
        String filename = txte.instance.readResource(fn);
        txte.instance.loadFileText(filename);
        activity.finish();
        return false;
    }
}
