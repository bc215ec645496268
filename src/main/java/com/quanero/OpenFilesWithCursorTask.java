package com.quanero;

import android.content.Context;
import android.text.Selection;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Helper to open several files at once with their cursor positions and attach the results to the editor tabs */
public final class OpenFilesWithCursorTask extends BackgroundTask {

	/**
	 * positions holds decimal strings, matched to files by index.
	 */
	final List files, positions, selections;
	final esta editors;
	final ResultCallback callback;

	public OpenFilesWithCursorTask(esta editors, Context context, String message, List files, ResultCallback callback, List cursorPositions, List cursorSelections) {
		super(context, message, true);
		this.editors = editors;
		this.files = files;
		this.callback = callback;
		this.positions = cursorPositions;
		this.selections = cursorSelections;
	}

	private List openFiles() {
		if (Logger.enabled) Logger.resetTimer();
		List result = new ArrayList();
		Iterator fileIter = files.iterator();
		Iterator posIiter = positions.iterator();
		selections.iterator();
		// Stops at the shorter list, so files without a position are not opened.
		while (fileIter.hasNext() && posIiter.hasNext()) {
			EditorDocument doc = (EditorDocument) fileIter.next();
			String name = doc.getTitle();
			// Each position must parse as an int.
			int position = Integer.parseInt((String) posIiter.next());
			try {
				boolean fromTempFile = false;
				String content = null;
				// Load document from temporary file
				if (doc.mimeType != null) {
					// Here mimeType holds the path of a temporary copy. The copy is deleted only
					// after a successful read, and the field is cleared only then too.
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
							doc.mimeType = null;
						}
					} catch (Throwable ex) {
						Logger.logError("Error when reading temporary file: " + name, ex, new Object[0]);
					}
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
					// Places a collapsed cursor at position, limited to the content length.
					int caret = Math.min(position, cnt.length());
					Selection.setSelection(cnt, caret, caret);

					OpenResult rec = new OpenResult(editors, doc, cnt);
					rec.fromTempFile = fromTempFile;
					result.add(rec);
				}
			} catch (Throwable ex) {
				// A failure skips only this file; the rest keep opening.
				Logger.logError("Error when opening file: "+ name, ex, new Object[0]);
			}
			
		}
		if (Logger.enabled) Logger.logElapsed("Open multiple files");
		return result;
	}

	@Override
	public final void handleResult(Object result) {
		List files = (List) result;
		for (Iterator iter = files.iterator(); iter.hasNext();) {
			OpenResult rec = (OpenResult) iter.next();
			editors.openFileWithText(rec.document, rec.text, true);
			if (rec.fromTempFile) {
				// The active editor is taken to be the one just opened. For restored text it is
				// cleared, shown and focused.
				EditorView edit = editors.getActiveEditor();
				if (edit != null) {
					edit.getCommandStack().clear();
					edit.setVisibility(View.VISIBLE);
					edit.requestFocus();
				}
			}
		}
		// Reports success when at least one file opened.
		if (callback != null) callback.onResult(!files.isEmpty());
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.openFiles();
	}

	@Override
	protected final void onCancelled() {
		// Cancelling reports failure to the callback.
		if (callback != null) callback.onResult(false);
	}
}
