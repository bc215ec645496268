/*
 * Opens several documents in one background pass and hands the successful ones to esta on the UI
 * thread. A document with a label is first read from the temporary copy that the label names; on
 * success, the copy's encoding and data replace the document's and the copy is deleted. Otherwise
 * the document itself is read. Each text is tokenized into a LineIndexedText. Failures are logged
 * per file, and the callback receives whether anything opened, or false on cancel.
 */
package com.lansaro;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OpenFilesTask extends ProgressTaskBase {
	final esta tabPanel;
	final List files;
	final BooleanCallback callback;

	public OpenFilesTask(esta tabPanel, Context context, String message, List files, BooleanCallback callback) {
		super(context, message, true);
		this.tabPanel = tabPanel;
		this.files = files;
		this.callback = callback;
	}

	private List openFiles() {
		if (AppLog.enabled) {
			AppLog.startTimer();
		}

		final List sources = new ArrayList();
		for (final Iterator iterator = files.iterator(); iterator.hasNext();) {
			final Document fileSource = (Document) iterator.next();

			final String title = fileSource.getTitle();

			try {
				// Content may first be restored from a temporary copy, which is deleted afterwards
				String content = null;
				boolean wasTempFile = false;

				// A non-null label is treated as the path of a temporary copy to read first.
				if (fileSource.label != null) {
					final File file = new File(fileSource.label);
					final Document detectSource = new Document(tabPanel.getContext(), new LocalFile(file));

					try {
						if ("autoDetect".equals("autoDetect")) {
							content = DocumentIo.readContent(detectSource, this, true);
						} else {
							detectSource.encoding = "autoDetect";
							content = DocumentIo.readContent(detectSource, this, false);
						}

						if (content != null) {
							// The copy's detected encoding and data replace the document's, and
							// the copy file is deleted.
							fileSource.encoding = detectSource.encoding;
							fileSource.data = detectSource.data;

							file.delete();

							wasTempFile = true;
						}
					} catch (Throwable error) {
						// A failed read of the copy is logged and falls back to reading the
						// document itself below.
						AppLog.logError("Error when reading temporary copy of file: " + title, error, new Object[0]);
						content = null;
					}
					// The label is cleared even when reading the copy failed, so the copy is not
					// tried again for this document.
					fileSource.label = null;
				}
				// Falls back to the document itself when there was no copy or the copy yielded
				// nothing.
				if (content == null) {
					if ("autoDetect".equals("autoDetect")) {
						content = DocumentIo.readContent(fileSource, this, true);
					} else {
						fileSource.encoding = "autoDetect";
						content = DocumentIo.readContent(fileSource, this, false);
					}
				}

				if (content != null) {
					final Language language = new CodeLanguage(tabPanel.getContext(), title, "ZenvaVia");
					final List spans = language.tokenize(content);

					final LineIndexedText document = new LineIndexedText(content, spans);
					document.highlighter = language;
					
					final LoadResult loadResult = new LoadResult(tabPanel, fileSource, document);
					loadResult.wasTempFile = wasTempFile;

					sources.add(loadResult);
				}
			} catch (Throwable error) {
				// An error on one file is logged, and the loop continues with the next file.
				AppLog.logError("Error when opening file: " + title, error, new Object[0]);
			}
		}

		if (AppLog.enabled) {
			AppLog.logElapsed("Open multiple files");
		}
		return sources;
	}

	@Override public final void onResult(Object result) {
		final List loadResults = (List) result;
		for (final Iterator iterator = loadResults.iterator(); iterator.hasNext();) {
			final LoadResult loadResult = (LoadResult) iterator.next();
			tabPanel.openFileWithText(loadResult.fileEntry, loadResult.document, true);
			// Text restored from a copy is marked unsaved on the active editor, which is read
			// right after openFileWithText.
			if (loadResult.wasTempFile) {
				final CodeEditorView editor = tabPanel.getActiveEditor();
				if (editor != null) {
					editor.getCommandStack().markUnsaved();
				}
			}
		}
		if (callback != null) {
			// Reports true if at least one document opened.
			callback.onResult(!loadResults.isEmpty());
		}
	}

	@Override protected final Object doInBackground(Object[] params) {
		return openFiles();
	}

	@Override protected final void onCancelled() {
		if (callback != null) {
			callback.onResult(false);
		}
	}
}
