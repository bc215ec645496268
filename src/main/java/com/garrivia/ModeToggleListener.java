/*
 * Flips the keypad's dragging mode and rebuilds the grid for the current orientation. It then
 * labels the toggle button "AB" while dragging and "1*" otherwise.
 */
package com.garrivia;

import app.calc.CalculatorKeypad;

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
		CalculatorKeypad.dragging = !CalculatorKeypad.dragging;
		owner.applyGridLayout(owner.getResources().getConfiguration().orientation);

		if (CalculatorKeypad.dragging)
			owner.toggleButton.setText("AB");

		else
			owner.toggleButton.setText("1*");
	}

}
