/*
 * Writes an editor's text to the auto-save target file in the background, using that file's
 * charset, and returns any throwable instead of throwing it. On success the command stack is
 * marked saved and a success message is shown. On failure an error is shown. Both messages appear
 * only while the pager still has a context.
 */
package com.garnetix;

import android.content.Context;

import com.garrivia.R;

import java.text.MessageFormat;

final class SaveFileTask
		extends DialogAsyncTask {

	final AutoSaveRunnable autoSave;
	final EditorView editor;

	SaveFileTask(AutoSaveRunnable autoSave, Context context, String message, EditorView editor) {
		super(context, message, false);
		this.autoSave = autoSave;
		this.editor = editor;
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfParams) {
		return saveToFile();
	}

	private Object saveToFile() {
		Object result = null;
		try {
			FileSaver.writeDocument(autoSave.pager.getContext(), autoSave.file, editor.getText(), autoSave.file.charset);
		} catch (Throwable ex) {
			result = ex;
		}
		return result;
	}

	@Override
	protected void onResult(Object result) {
		Throwable ex = (Throwable) result;
		if (ex == null) {
			// markSaved runs even when the context is gone, so the dirty state matches the
			// completed write.
			editor.getCommandStack().markSaved();
			if (autoSave.pager.getContext() != null) {
				Context context = autoSave.pager.getContext();

				String message = autoSave.pager.getContext().getString(R.string.auto_saving_success);
				message = MessageFormat.format(message, autoSave.file.getName());
				FileUtils.showMessage(context, message, null, false);

				autoSave.file.getName();
				ActivityHelper.loadApplication(context);
			}
		} else if (autoSave.pager.getContext() != null) {
			FileUtils.showError(autoSave.pager.getContext(), R.string.error_saving, ex, true);
		}
	}
}
