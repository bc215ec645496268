/*
 * Writes an editor's text to the auto-save runnable's document in the background, using the
 * document's encoding. On the UI thread, a successful write marks the command stack saved and
 * shows a success message naming the file; a failure shows error_saving with the throwable.
 * Messages are skipped when the panel has no context, and after a failed write the document stays
 * marked modified.
 */
package com.lansaro;

import android.content.Context;

import com.garrivia.R;

import java.text.MessageFormat;

final class SaveFileTask2 extends ProgressTaskBase {
	final AutoSaveRunnable autoSave;
	final CodeEditorView editor;

	SaveFileTask2(AutoSaveRunnable autoSave, Context context, String message, CodeEditorView editor) {
		super(context, message, false);
		this.autoSave = autoSave;
		this.editor = editor;
	}

	private Throwable saveFile() {
		Throwable error = null;
		try {
			// Any Throwable is caught and returned rather than thrown, so onResult chooses its
			// branch by testing for null.
			DocumentIo.save(autoSave.tabPanel.getContext(), autoSave.fileEntry, editor.getText(), autoSave.fileEntry.encoding);
			
		} catch (final Throwable e) {
			error = e;
		}
		return error;
	}

	@Override protected final void onResult(Object result) {
		final Throwable error = (Throwable) result;
		if (error == null) {
			// The stack is marked saved only after a successful write.
			editor.getCommandStack().markSaved();

			if (autoSave.tabPanel.getContext() != null) {
				final String messageTemplate = autoSave.tabPanel.getContext().getString(R.string.auto_saving_success);
				// The template is formatted with the document's title as argument 0.
				final String message = MessageFormat.format(messageTemplate, autoSave.fileEntry.getTitle());
				FileUtils.showMessage(autoSave.tabPanel.getContext(), message, null, false);
				
				final Context context = autoSave.tabPanel.getContext();
				autoSave.fileEntry.getTitle();

				ApplicationAccess.ensureApplication(context);
			}
		} else if (autoSave.tabPanel.getContext() != null) {
			FileUtils.showMessage(autoSave.tabPanel.getContext(), R.string.error_saving, error, true);
		}
	}

	@Override protected final Object doInBackground(Object[] params) {
		return saveFile();
	}
}
