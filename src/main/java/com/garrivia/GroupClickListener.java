/*
 * Toggles a clicked group of the activity's ExpandableListView and records the open group's
 * position in the activity's selectedGroup field, with -1 meaning none is open.
 */
package com.garrivia;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final MainActivity_listview2 outerActivity;

	GroupClickListener(MainActivity_listview2 activity) {
		outerActivity = activity;
	}

	// Keeps at most one group expanded at a time.
	@Override
	public final boolean onGroupClick(ExpandableListView p1, View p2,
			int groupPos, long groupId) {
		if (outerActivity.expandableListView.isGroupExpanded(groupPos)) {
			outerActivity.expandableListView.collapseGroup(groupPos);
			outerActivity.selectedGroup = -1;
		} else {
			outerActivity.expandableListView.expandGroup(groupPos);
			// Example: with group 2 open, clicking group 5 expands 5, collapses 2 and stores 5.
			if (outerActivity.selectedGroup != -1) {
				outerActivity.expandableListView
						.collapseGroup(outerActivity.selectedGroup);
			}
			outerActivity.selectedGroup= groupPos ;
		}
		// Returning true marks the click handled, so the list's own expand/collapse does not run
		// as well.
		return true;
	}

}
