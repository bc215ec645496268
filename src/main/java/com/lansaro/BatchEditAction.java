/*
 * Groups MatchReplacement items into one edit action whose two forms hand the same item list to
 * ApplyEditsTask or ApplyEditsWithOffsetsTask on Executors.instance.
 */
package com.lansaro;

import java.util.List;

/**
 * Applies a list of MatchReplacement edits as one action. Both forms run on TASK_EXECUTOR and report
 * through the callback.
 */
public final class BatchEditAction extends EditAction
{
	/**
	 * Raw list that the tasks cast element by element to MatchReplacement; it must be in ascending
	 * start order.
	 */
	public final List items;
	
	public BatchEditAction(List items)
	{
		this.items = items;
	}
	
	@Override
	final void applyEdits(CodeEditorView editorView, EditCallback callback)
	{
		LineIndexedText text = editorView.getText();
		// A missing text is reported at once through onError, and no task is started.
		if (text == null)
		{
			callback.onError(new IllegalArgumentException(
				"Editor text can not be empty."));
		}
		else
		{
			new ApplyEditsTask(this, editorView.getContext(), text, callback)
				.executeOnExecutor(Executors.instance, new Void[0]);
		}
	}
	
	@Override
	final void applyEditsWithOffsets(CodeEditorView editorView, EditCallback callback)
	{
		LineIndexedText text = editorView.getText();
		if (text == null)
		{
			callback.onError(new IllegalArgumentException(
				"Editor text can not be empty."));
		}
		else
		{
			new ApplyEditsWithOffsetsTask(this,
				editorView.getContext(),
				text,
				callback).executeOnExecutor(Executors.instance, new Void[0]);
		}
	}
}
