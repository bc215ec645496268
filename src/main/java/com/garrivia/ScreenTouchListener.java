/*
 * On ACTION_UP, sends one key action to the first screen class in a fixed order whose instance is
 * non-null. syst and simpl get their own delete calls, and the other classes get code 67 through
 * their send method.
 */
package com.garrivia;

import android.view.MotionEvent;
import android.view.View;

final class ScreenTouchListener implements View.OnTouchListener
{
		final KeypadAdapter3 owner;

		ScreenTouchListener(KeypadAdapter3 outer)
		{
				this.owner = outer;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent motionEvent)
		{
				// Every branch returns false, so the event is never consumed and the view's own
				// touch handling still runs.
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
						return false;

				else
						if (motionEvent.getAction() == MotionEvent.ACTION_UP)
				{
						// Only the first non-null instance is reached, and if none exist the
						// release does nothing.
						if (syst.instance != null)
								syst.sendBackspace();

						else
								if (simpl.instance != null)
										simpl.deleteCharacter();

								else
										if (intac.instance != null)
												intac.sendKey(67);

										else
												if (primac.instance != null)
														primac.sendKey(67);

												else
														if (deract.instance != null)
																deract.dispatchKey(67);

														else
																if (func1.instance != null)
																		func1.sendKeyEvent(67);

																else
																		if (func2.instance != null)
																				func2.sendKey(67);

																		else
																				if (tayl.instance != null)
																						tayl.sendKeyToFocused(67);

						return false;
				}

				return false;
		}

}
