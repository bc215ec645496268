/*
 * Runs when a posted auto-save delay expires. It starts a SaveFileTask with a formatted progress
 * message only if the pager has a context, the file is still valid, and the editor at the file's
 * current index still has unsaved changes.
 */
package com.garnetix;

import com.garrivia.R;

import java.text.MessageFormat;

public final class AutoSaveRunnable implements Runnable {

	final esta pager;

	public FileHandle file;

	public AutoSaveRunnable(esta pager, FileHandle file) {
		super();
		this.pager = pager;
		this.file = file;
	}

	@Override
	public void run() {
		int index = esta.fileSources.indexOf(file);
		EditorView editor = esta.getEditorAt(index);
		if (pager.getContext() != null && file.isValid() && editor != null && editor.getCommandStack().isDirty()) {
			String message = MessageFormat.format(pager.getContext().getString(R.string.auto_saving), file.getName());
			FileUtils.executeTask(new SaveFileTask(this, pager.getContext(), message, editor), new Void[]{});
		}
	}
}
