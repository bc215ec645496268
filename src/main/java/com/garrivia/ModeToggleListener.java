package com.garrivia;

import android.view.View;

final class ModeToggleListener implements View.OnClickListener
{
	final calc owner;

	ModeToggleListener(calc outer)
	{
		this.owner = outer;
	}


	@Override
	public final void onClick(View view)
	{
		// Flip the flag first, since the layout and the label below both read the new value.
		Display2.Defaults.dragging = !Display2.Defaults.dragging;
		owner.applyGridLayout(owner.getResources().getConfiguration().orientation);

		if (Display2.Defaults.dragging)
			owner.toggleButton.setText("AB");

		else
			owner.toggleButton.setText("1*");
	}

}
