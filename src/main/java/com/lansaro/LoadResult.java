/*
 * Carries the outcome of reading one document back to the UI thread: either a Document with its
 * LineIndexedText, or the Throwable that stopped the load. wasTempFile marks text restored from a
 * temporary copy.
 */
package com.lansaro;

public final class LoadResult {
	final esta tabPanel;
	boolean wasTempFile;
	Document fileEntry;
	LineIndexedText document;
	Throwable error;

	LoadResult(esta tabPanel, Document fileEntry, LineIndexedText document) {
		this.tabPanel = tabPanel;
		this.fileEntry = fileEntry;
		this.document = document;
	}

	LoadResult(esta tabPanel, Throwable error) {
		this.tabPanel = tabPanel;
		this.error = error;
	}
}
