package com.lansaro;

import java.util.List;

/**
 * Handles the permission answer, then always clears pendingOpen.
 */
public final class DocumentReloadCallback implements BooleanCallback
{
	final hassbac editor;
	final List callbacks;
	
	public DocumentReloadCallback(hassbac editor, List callbacks)
	{
		this.editor = editor;
		this.callbacks = callbacks;
	}
	
	@Override
	public final void onResult(boolean granted)
	{
		if (granted)
		{
			// Every item is cast to Document, so any other type throws ClassCastException.
			for (Object callback : callbacks)
				editor.recordRecentFile((Document)callback);
			
			if (hassbac.isOpenFileIntent(editor.pendingIntent))
				editor.openFile(new Document(editor, editor.pendingIntent));
			else if (hassbac.isSendTextIntent(editor.pendingIntent))
				editor.appendSharedText(editor.pendingIntent);
		}
		else
		{
			// Without the grant, a file intent still opens its file. Otherwise an Document
			// built from the editor alone is opened, and shared text is still appended.
			if (hassbac.isOpenFileIntent(editor.pendingIntent))
				editor.openFile(new Document(editor, editor.pendingIntent));
			else
				editor.openFile(new Document(editor));
			
			if (hassbac.isSendTextIntent(editor.pendingIntent))
				editor.appendSharedText(editor.pendingIntent);
		}
		editor.pendingOpen = false;
	}
}
