package com.garrivia;

import app.calc.FittingToolHelp;
import display.Screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

final class ShowPopupClickListener implements View.OnClickListener
{
	final calc owner;

	ShowPopupClickListener(calc outer)
	{
		this.owner = outer;
	}

	@Override
	public final void onClick(View view)
	{
		// Full-screen size, but the top margin pushes the canvas down. Example: a height of 1920
		// and barHeight of 200 give a topMargin of 1720.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) Screen.width, (int) Screen.height);
		params.leftMargin = 0;
		params.topMargin = (int) Screen.height - (int) FittingToolHelp.barHeight;

		LayoutInflater inflater =
						(LayoutInflater) owner.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.my_canvas, null);
		calc.canvasImage.setLayoutParams(params);

		// The popup anchors to canvasImage, so its layout params are set first.
		owner.popupMenu = new PopupMenu(calc.activity, calc.canvasImage);
		// Menu items are built before the listener is attached and the menu shown.
		owner.buildPopupMenu();

		// set OnItemClickListener for Menu
		owner.popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this));
		owner.popupMenu.show();
	}

}
