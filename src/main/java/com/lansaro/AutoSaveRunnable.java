/*
 * Saves a modified open document in the background when a delayed auto-save fires. run finds the
 * document's tab through esta's shared list of open documents. A SaveFileTask2 starts, with a
 * status message naming the file, only if the panel still has a context, the file still exists and
 * its editor reports unsaved changes.
 */
package com.lansaro;

import com.garrivia.R;

import java.text.MessageFormat;

public final class AutoSaveRunnable implements Runnable {
	public Document fileEntry;
	final esta tabPanel;

	public AutoSaveRunnable(esta tabPanel, Document fileEntry) {
		this.tabPanel = tabPanel;
		this.fileEntry = fileEntry;
	}

	@Override public final void run() {
		final int tabIndex = esta.fileSources.indexOf(fileEntry);
		final CodeEditorView editor = esta.getEditorAt(tabIndex);
		
		// Each condition is checked again at run time because the state may have changed since the
		// runnable was posted: the panel may be detached, the file deleted, the editor gone, or
		// the changes already saved.
		if (tabPanel.getContext() != null
			&& fileEntry.exists()
			&& editor != null
			&& editor.getCommandStack().isModified()) {
			
			final String messageTemplate = tabPanel.getContext().getString(R.string.auto_saving);
			final String message = MessageFormat.format(messageTemplate, fileEntry.getTitle());
			
			FileUtils.executeTask(new SaveFileTask2(this, tabPanel.getContext(), message, editor), new Void[0]);
		}
	}
}
