/*
 * Shows or hides the remove-ad entry of a navigation drawer according to
 * FileUtils.shouldShowRemoveAd, returning at once when the context or navigation view is null.
 */
package com.lansaro;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garrivia.R;

public final class NavigationHelper {
	public static void updateRemoveAdItem(Context context, NavigationView navigation) {
		if (context == null || navigation == null) {
			return;
		}

		View dummyView = new View(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
		dummyView.setLayoutParams(layoutParams);
		navigation.startViewTransition(dummyView);

		// findItem returns null when the menu has no such item, and the visibility update is then
		// skipped.
		MenuItem removeAdItem = navigation.getMenu().findItem(R.id.menu_remove_ad);
		if (removeAdItem != null) {
			removeAdItem.setVisible(FileUtils.shouldShowRemoveAd());
		}
	}
}
