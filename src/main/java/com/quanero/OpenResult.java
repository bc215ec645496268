package com.quanero;

/** Can temporarily store loaded {@link EditorText} or {@link EditorDocument} in background thread and attach them to the GUI thread */
public final class OpenResult {
	/** Editor tabs that opened the document */
	final esta editors;
	/** Opened document */
	EditorDocument document;
	/** Loaded text */
	EditorText text;
	/** Exception while reading file */
	Throwable error;
	/** Document loaded from temporary file */
	boolean fromTempFile;

	/**
	 * Success result; error stays null.
	 */
	OpenResult(esta editors, EditorDocument document, EditorText text) {
		this.editors = editors;
		this.document = document;
		this.text = text;
	}

	/**
	 * Failure result: text and document stay null, which LoadFileTask uses to detect failure.
	 */
	OpenResult(esta editors, Throwable ex) {
		this.editors = editors;
		this.error = ex;
	}
}
