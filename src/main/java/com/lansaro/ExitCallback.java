/*
 * Finishes the editor when granted; otherwise sets lastBackPressTime to -1, so the next back press
 * starts over instead of exiting.
 */
package com.lansaro;

public final class ExitCallback implements BooleanCallback
{
	final hassbac editor;
	
	public ExitCallback(hassbac editor)
	{
		this.editor = editor;
	}
	
	@Override
	public final void onResult(boolean granted)
	{
		if (granted)
			editor.finish();
		else editor.lastBackPressTime = -1;
	}
}
