/*
 * Reacts to edits in an open document. It refreshes the tab title, which starts with an asterisk
 * while changes are unsaved. When esta's auto-save is on, it schedules or cancels a single delayed
 * AutoSaveRunnable per document, tracked in esta.pendingSaves. Every call ends by notifying esta
 * that the file changed, even when the document has no tab.
 */
package com.lansaro;

import android.widget.TextView;

public final class EditorChangeListener implements ChangeListener {
	final esta tabPanel;
	private Document fileEntry;

	public EditorChangeListener(esta tabPanel, Document fileEntry) {
		this.tabPanel = tabPanel;
		this.fileEntry = fileEntry;
	}

	@Override public final void onChanged() {
		final int tabIndex = esta.fileSources.indexOf(fileEntry);
		if (tabIndex >= 0) {
			final CodeEditorView editor = esta.getEditorAt(tabIndex);
			if (editor != null) {
				final boolean changed = editor.getCommandStack().isModified();

				final TextView textView = esta.tabBar.getTabView(tabIndex);
				if (textView != null && fileEntry != null) {
					// For example, a title "a.txt" shows as "*a.txt" while modified and as "a.txt"
					// once the stack reports no changes.
					String prefix = changed ? "*" : "";
					textView.setText(prefix + fileEntry.getTitle());
				}
				if (esta.autoSave && fileEntry != null && fileEntry.exists()) {
					final AutoSaveRunnable saveRunnable = (AutoSaveRunnable) esta.pendingSaves.get(fileEntry);
					// At most one save is pending per document: an existing one is kept while
					// changes remain, and it is removed from the handler and the map once the
					// content is no longer modified.
					if (saveRunnable != null) {
						if (!changed) {
							tabPanel.removeCallbacks(saveRunnable);
							esta.pendingSaves.remove(fileEntry);
						}
					} else if (changed) {
						final AutoSaveRunnable runnable = new AutoSaveRunnable(tabPanel, fileEntry);
						tabPanel.postDelayed(runnable, esta.autoSaveInterval);
						esta.pendingSaves.put(fileEntry, runnable);
					}
				}
			}
		}
		esta.notifyFileChanged(fileEntry);
	}
}
