/*
 * Sends the Key stored as a clicked Button's tag to deract.pressKey, and ignores clicks from views
 * that are not Buttons.
 */
package com.garrivia;

import android.view.View;
import android.widget.Button;

final class DerivativeKeyClickListener implements View.OnClickListener
{
		final deract owner;

		DerivativeKeyClickListener(deract outer)
		{
				this.owner = outer;
		}

		@Override
		public final void onClick(View view)
		{
				if (view instanceof Button)
						deract.pressKey((Key) ((Button) view).getTag());
		}

}
