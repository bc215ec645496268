/*
 * Sends the Key tag of a clicked Button to calc.handleKey, and does nothing for views that are not
 * Buttons.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class KeyButtonTagListener implements View.OnClickListener
{
		final calc owner;

		KeyButtonTagListener(calc outer)
		{
				this.owner = outer;
		}

		@Override
		public final void onClick(View view)
		{
				if (view instanceof Button)
						calc.handleKey((Key) ((Button) view).getTag());
		}

}
