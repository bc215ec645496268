/*
 * Writes the editor's current text to the document's file in doInBackground, using the document's
 * encoding. save returns null on success or the caught Throwable, and handleResult branches on
 * that value: success marks the command stack saved and shows a formatted success message, and
 * failure shows an error message.
 */
package com.quanero;

import android.content.Context;

import com.garrivia.R;

import java.text.MessageFormat;

final class AutoSaveTask extends BackgroundTask {
	final EditorView editor;
	final AutoSaveRunnable runnable;

	AutoSaveTask(AutoSaveRunnable runnable, Context context, String message, EditorView editor) {
		super(context, message, false);
		this.runnable = runnable;
		this.editor = editor;
	}

	private Throwable save() {
		try {
			FileSaver.writeFile(runnable.editors.getContext(), this.runnable.document, editor.getText(), this.runnable.document.encoding);
			return null;
		} catch (Throwable ex) {
			
			return ex;
		}
	}

	@Override
	public final void handleResult(Object result) {
		Throwable ex = (Throwable) result;
		if (ex == null) {
			editor.getCommandStack().markSaved();
			// Both the success and the error message are skipped when the context is null, but the
			// command stack is still marked saved.
			if (runnable.editors.getContext() != null) {
				String template = runnable.editors.getContext().getString(R.string.auto_saving_success);
				String name = runnable.document.getTitle();
				String msg = MessageFormat.format(template, name);
				AppUtils.showMessage(runnable.editors.getContext(), msg, null, false);

				Context context = runnable.editors.getContext();
				runnable.document.getTitle();
				ContextHelper.ensureApplication(context);
			}
		} else if (runnable.editors.getContext() != null) AppUtils.showMessage(runnable.editors.getContext(), R.string.error_saving, ex, true);

	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.save();
	}
}
