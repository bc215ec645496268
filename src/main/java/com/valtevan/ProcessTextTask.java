package com.valtevan;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

/**
 * Re-highlights the active editor's text in the background and notifies the text's listeners when
 * done.
 */
final class ProcessTextTask extends DialogTask {

	/**
	 * Path of the last document processed; it holds "Non" until the first run.
	 */
	public static String lastFileName = "Non";

	final txte host;

	/** Spans found by the last background parse, applied on the UI thread in onResult. */
	private volatile List spans;

	ProcessTextTask(txte host, Context context) {
		super(context, false);
		this.host = host;
	}

	@Override
	protected final void onResult(Object result) {
		// A null result (no active editor, text or document) is reported as a failure with no
		// details.
		if (result instanceof LineSpannableText) {
			LineSpannableText text = (LineSpannableText) result;
			text.resetSpans();
			text.insertSpans(this.spans, false);
			text.notifyRefreshListeners();
		} else if (result instanceof Throwable) {
			if (result instanceof OutOfMemoryError) {
				System.gc();
			}
			AppUtils.showError(host, R.string.operation_failed,
					(Throwable) result, true);
		} else {
			AppUtils.showError(host, R.string.operation_failed,
					null, false);
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		EditorView editor = host.editorView.getActiveEditor();
		Document tab = host.editorView.getActiveFile();
		if (editor == null
				|| editor.getText() == null
				|| tab == null) {
			return null;
		}
		host.getResources().getString(R.string.auto);
		LineSpannableText text = editor.getText();
		lastFileName = tab.getPath();
		// The new highlighter is kept on the text as its syntaxParser; its spans replace the old
		// ones in onResult, on the UI thread.
		this.spans = (text.syntaxParser =
				new SyntaxHighlighter(host,
						lastFileName, "ZenvaVia")).tokenize(text.toString());
		return text;
	}
}
