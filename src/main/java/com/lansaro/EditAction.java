/*
 * Base for editor actions applied in two forms, each reporting through an EditCallback; an action
 * never merges unless a subclass overrides canMerge.
 */
package com.lansaro;

abstract class EditAction
{
	abstract void applyEdits(CodeEditorView editorView, EditCallback callback);
	
	public boolean canMerge(EditAction action)
	{
		return false;
	}
	
	abstract void applyEditsWithOffsets(CodeEditorView editorView, EditCallback callback);
}
