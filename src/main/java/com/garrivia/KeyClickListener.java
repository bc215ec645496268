/*
 * Forwards clicks on keypad buttons to tria.handleKey with the Key stored in the button's tag;
 * other views are ignored.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class KeyClickListener implements View.OnClickListener
{
	final tria activity;
	
	KeyClickListener(tria activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (v instanceof Button)
		{
			Button button = (Button)v;
			tria.handleKey((Key)button.getTag());
		}
	}
}
