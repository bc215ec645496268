/*
 * Opens a list of documents in doInBackground, attaches each one to a tab in handleResult and
 * writes debug log lines along the way. For each document, a non-null mimeType is read as a
 * temporary file path. When that read succeeds, the copy's encoding and content are taken over,
 * the file is deleted and the result is flagged; otherwise the document's own source is read. Each
 * loaded text gets syntax matches and a caret at offset 0. A failing document is logged and
 * skipped, so the rest still open.
 */
package com.quanero;

import android.content.Context;
import android.text.Selection;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Helper to open several files at once with the cursor at the start and attach the results to the editor tabs */
public final class OpenFilesLoggedTask extends BackgroundTask {

	final List files;
	final esta editors;
	final ResultCallback callback;

	public OpenFilesLoggedTask(esta editors, Context context, String message, List files, ResultCallback callback) {
		super(context, message, true);
		this.editors = editors;
		this.files = files;
		this.callback = callback;
	}

	private List openFiles() {
		if (Logger.enabled) Logger.resetTimer();
		List result = new ArrayList();
		for (Iterator iter = files.iterator(); iter.hasNext();) {
			EditorDocument doc = (EditorDocument) iter.next();
			String name = doc.getTitle();
			Log.d("reeeeeeeesummmmmmeeeee", "rrreeeeeeeesume");
			try {
				boolean fromTempFile = false;
				String content = null;
				// Load document from temporary file
				if (doc.mimeType != null) {
					File tmpFile = new File(doc.mimeType);
					EditorDocument tmpDoc = new EditorDocument(editors.getContext(), new LocalFileSource(tmpFile));
					try {
						if ("autoDetect".equals("autoDetect")) // Auto detect encoding
							content = FileSaver.readContent(tmpDoc, this, true);
						else // Enforce encoding
						{
							tmpDoc.encoding = "autoDetect";
							content = FileSaver.readContent(tmpDoc, this, false);
						}
						if (content != null) {
							doc.encoding = tmpDoc.encoding;
							doc.content = tmpDoc.content;
							tmpFile.delete();
							fromTempFile = true;
						}
					} catch (Throwable ex) {
						Log.d("Error when restoring file: "+ name, ex.toString());
						Logger.logError("Error when restoring file: "+ name, ex, new Object[0]);
					}
					// mimeType is cleared whether or not the temporary read worked, so later
					// passes over this document skip the temporary path.
					doc.mimeType = null;
				}

				// Load document from original file
				if (content == null) {
					if ("autoDetect".equals("autoDetect")) // Auto detect encoding
						content = FileSaver.readContent(doc, this, true);
					else // Enforce encoding
					{
						doc.encoding = "autoDetect";
						content = FileSaver.readContent(doc, this, false);
					}
				}

				if (content != null) {
					TextSource lang = new SyntaxLanguage(editors.getContext(), name, "ZenvaVia");

					EditorText cnt = new EditorText(content, lang.findMatches(content));
					cnt.language = lang;
					// The collapsed selection at 0 puts the cursor at the start of the text.
					Selection.setSelection(cnt, 0, 0);

					OpenResult rec = new OpenResult(editors, doc, cnt);
					rec.fromTempFile = fromTempFile;
					result.add(rec);
				}
			} catch (Throwable ex) {
				Log.d("Error when opening file: "+ name, ex.toString());
				Logger.logError("Error when opening file: "+ name, ex, new Object[0]);
			}
		}
		Log.d("Open multiple files: "+ files, "ddcdfergfg");
		if (Logger.enabled) Logger.logElapsed("Open multiple files");
		return result;
	}

	@Override
	public final void handleResult(Object result) {
		List files = (List) result;
		for (Iterator iter = files.iterator(); iter.hasNext();) {
			OpenResult rec = (OpenResult) iter.next();
			editors.openFileWithText(rec.document, rec.text, true);
			// For restored copies, the editor that is active after openFileWithText has its undo
			// history cleared and is made visible and focused.
			if (rec.fromTempFile) {
				EditorView edit = editors.getActiveEditor();
				if (edit != null) {
					edit.getCommandStack().clear();
					edit.setVisibility(View.VISIBLE);
					edit.requestFocus();
				}
			}
		}
		// The callback gets true when at least one document opened; onCancelled reports false
		// instead.
		if (callback != null) callback.onResult(!files.isEmpty());
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.openFiles();
	}

	@Override
	protected final void onCancelled() {
		if (callback != null) callback.onResult(false);
	}
}
