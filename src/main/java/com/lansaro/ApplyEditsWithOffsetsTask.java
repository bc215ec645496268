/*
 * Reverses a batch of MatchReplacement edits on a background task. computeEditsWithOffsets
 * rebuilds the text with each item's old text back in place and returns the caret position as an
 * Integer or the Throwable it caught. onResult then either notifies listeners, sets the caret and
 * calls onSuccess, or reports the failure through onError.
 */
package com.lansaro;

import android.content.Context;
import android.text.Selection;
import com.quanero.MatchReplacement;

final class ApplyEditsWithOffsetsTask extends ProgressTaskBase
{
	final EditCallback callback;
	final BatchEditAction action;
	final LineIndexedText text;
	
	ApplyEditsWithOffsetsTask(BatchEditAction action,
							  Context context,
							  LineIndexedText text,
							  EditCallback callback)
	{
		super(context, false);
		this.action = action;
		this.text = text;
		this.callback = callback;
	}
	
	// Puts the original text back at each match, shifting positions by the length change so far
	private Object computeEditsWithOffsets()
	{
		Object result = null;
		
		synchronized (text)
		{
			try
			{
				StringBuilder builder = new StringBuilder(text.length());
				int offset = 0;
				// Running total of newText minus oldText lengths for the items already restored,
				// which maps each item's original start into the current text.
				int sourceOffset = 0;
				
				// Example: "xyz q" from (0,"ab"→"xyz") and (3,"cd"→"q"). The first item copies ""
				// and "ab", giving offset 3 and shift +1. The second copies segment 3..4 " " and
				// "cd", giving offset 5 and shift 0, which restores "ab cd" with caret 5.
				for (Object element : action.items)
				{
					MatchReplacement item = (MatchReplacement)element;
					builder.append(text.getTextSegment(
						offset,
						item.start + sourceOffset));
					builder.append(item.oldText);
					
					// Skips over the new text now in place, so the next copy resumes after it.
					offset = item.start + sourceOffset + item.newText.length();
					
					sourceOffset += item.newText.length() -
						item.oldText.length();
				}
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
		return computeEditsWithOffsets();
	}
}
