package com.quanero;

import android.widget.TextView;

public final class DocumentChangeListener implements ChangeListener {
	private EditorDocument document;
	final esta editors;

	public DocumentChangeListener(esta editors, EditorDocument document) {
		this.editors = editors;
		this.document = document;
	}

	@Override
	public final void onChanged() {
		// Find the editor related to this document in the list
		int index = esta.fileSources.indexOf(document);
		if (index >= 0) {
			EditorView edit = esta.getEditorAt(index);
			if (edit != null) {
				boolean dirty = edit.getCommandStack().isDirty();
				// Update tab title
				TextView tabView = esta.tabBar.getTab(index);
				if (tabView != null && document != null) {
					String prefix = dirty ? "*" : "";
					tabView.setText(prefix + document.getTitle());
				}

				// At most one auto-save is pending per document. It is queued when the document
				// becomes dirty and cancelled when it becomes clean. Further edits while one is
				// pending do not restart the timer.
				if (esta.autoSave && document != null && document.hasFile()) {
					// Get pending task linked to this document
					AutoSaveRunnable runnable = esta.pendingTasks.get(document);
					if (runnable != null) {
						// Cancel pending auto-save when document has been saved by user
						if (!dirty) {
							editors.removeCallbacks(runnable);
							esta.pendingTasks.remove(document);
						}
					} else if (dirty) {
						// Queue new auto-save task
						runnable = new AutoSaveRunnable(editors, document);
						editors.postDelayed(runnable, esta.autoSaveInterval);
						esta.pendingTasks.put(document, runnable);
					}
				}
			}
		}
		// Runs even when the document is no longer in the list.
		esta.notifyFileChanged(document);
	}
}
