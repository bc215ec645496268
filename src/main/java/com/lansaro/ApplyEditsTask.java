/*
 * Rebuilds an editor's LineIndexedText with a batch of MatchReplacement edits on a background
 * task. doInBackground runs computeEdits, which returns either the caret position as an Integer or
 * the Throwable it caught. onResult tells the two apart by type: it notifies listeners, places the
 * caret and calls onSuccess, or it passes the failure to onError.
 */
package com.lansaro;

import android.content.Context;
import android.text.Selection;
import com.quanero.MatchReplacement;

final class ApplyEditsTask extends ProgressTaskBase
{
	final EditCallback callback;
	final BatchEditAction action;
	final LineIndexedText text;
	
	ApplyEditsTask(BatchEditAction action,
				   Context context,
				   LineIndexedText text,
				   EditCallback callback)
	{
		super(context, false);
		this.action = action;
		this.text = text;
		this.callback = callback;
	}
	
	// Returns the caret position after the last replacement, or the error thrown
	private Object computeEdits()
	{
		Object result = null;
		
		// Holding the text's monitor stops other code that locks the same object from changing it
		// between the segment reads and resetText.
		synchronized (text)
		{
			try
			{
				StringBuilder builder = new StringBuilder(text.length());
				
				int offset = 0;
				// Items must be in ascending, non-overlapping order, since each gap is copied from
				// where the previous match ended. Example: "ab cd" with (0,"ab"→"xyz") and
				// (3,"cd"→"q") copies "", "xyz", " ", "q".
				for (Object element : action.items)
				{
					MatchReplacement item = (MatchReplacement)element;
					builder.append(text.getTextSegment(offset, item.start));
					builder.append(item.newText);
					
					offset = item.start + item.oldText.length();
				}
				// Taken before the tail is appended, so the caret lands right after the last
				// replacement (5 in "xyz q"); with no items it is 0.
				result = builder.length();
				
				CharSequence rest = text.getTextSegment(offset, text.length());
				builder.append(rest);
				String newText = builder.toString();
				if (text.highlighter != null)
					text.resetText(
						newText,
						text.highlighter.tokenize(newText));
				else text.resetText(newText, null);
			}
			catch (Throwable throwable)
			{
				result = throwable;
			}
		}
		
		return result;
	}
	
	@Override
	protected final void onResult(Object results)
	{
		if (results instanceof Integer)
		{
			text.notifyChanged();
			Selection.setSelection(text, (Integer)results);
			callback.onSuccess();
		}
		else
		{
			// Requests a collection before reporting an out-of-memory failure.
			if (results instanceof OutOfMemoryError) System.gc();
			callback.onError(results instanceof Throwable ?
				(Throwable)results : null);
		}
	}
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return computeEdits();
	}
}
