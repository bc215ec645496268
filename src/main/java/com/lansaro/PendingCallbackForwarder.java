package com.lansaro;

public final class PendingCallbackForwarder implements BooleanCallback
{
	final hassbac editor;
	
	public PendingCallbackForwarder(hassbac editor)
	{
		this.editor = editor;
	}
	
	@Override
	public final void onResult(boolean granted)
	{
		// Delivers the result once, then clears the callback so it can't fire again.
		if (editor.pendingSaveCallback != null)
		{
			editor.pendingSaveCallback.onResult(granted);
			editor.pendingSaveCallback = null;
		}
	}
}
