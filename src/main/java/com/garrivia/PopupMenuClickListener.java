/*
 * Lays out IntFuncActivity.canvasImage, then opens a PopupMenu anchored to it. The menu is stored
 * in activity.popupMenu, filled by buildPopupMenu, and its item picks are routed to
 * MenuItemClickListener.
 */
package com.garrivia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupMenu;
import app.calc.FittingToolHelp;
import display.Screen;

final class PopupMenuClickListener implements View.OnClickListener {
	final IntFuncActivity activity;

	PopupMenuClickListener(final IntFuncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		LayoutParams parms;
		final LayoutInflater li = (LayoutInflater) activity.getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.my_canvas, null);
		// The canvas image spans the screen and is shifted down so its top sits barHeight pixels
		// above the bottom.
		parms = new LayoutParams((int) Screen.width, (int) Screen.height);
		// MarginLayoutParams actually
		parms.leftMargin = 0;
		parms.topMargin = (int) Screen.height - (int) FittingToolHelp.barHeight;
		IntFuncActivity.canvasImage.setLayoutParams(parms);
		// The menu anchors to canvasImage, so the layout set just above decides where it pops up.
		activity.popupMenu= new PopupMenu(IntFuncActivity.activity, IntFuncActivity.canvasImage);
		activity.buildPopupMenu();
		// The items are built and the listener set before show(), so the displayed menu already
		// holds its entries and reports picks.
		activity.popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
		activity.popupMenu.show();
	}
}
