/*
 * Runs when a delayed auto-save fires: it finds the editor for its document and starts an
 * AutoSaveTask only when a context exists, the document has a file and the editor's command stack
 * is dirty.
 */
package com.quanero;

import com.garrivia.R;

import java.text.MessageFormat;

public final class AutoSaveRunnable implements Runnable {
	final esta editors;
	public EditorDocument document;

	public AutoSaveRunnable(esta editors, EditorDocument document) {
		this.editors = editors;
		this.document = document;
	}

	@Override
	public final void run() {
		int docIndex = esta.fileSources.indexOf(document);
		EditorView edit = esta.getEditorAt(docIndex);
		if (editors.getContext() != null && document.hasFile() && edit != null && edit.getCommandStack().isDirty()) {
			String template = editors.getContext().getString(R.string.auto_saving);
			String msg = MessageFormat.format(template, document.getTitle());
			AppUtils.runTask(new AutoSaveTask(this, editors.getContext(), msg, edit), new Void[0]);
		}
	}
}
