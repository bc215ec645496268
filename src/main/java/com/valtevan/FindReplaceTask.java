/*
 * Replaces every match in the editor's document off the UI thread and applies the outcome on it.
 * doInBackground calls replaceAll. replaceAll keeps the rewritten text in newText and returns a
 * Pair of the replacement list and a null error, or a null list and the caught Throwable. onResult
 * then reads both the Pair and newText.
 */
package com.valtevan;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

/**
 * Computes every replacement in the background, then sets the content, records a single
 * MultiReplaceAction and reports the count in a toast.
 */
public final class FindReplaceTask extends DialogTask {
	final EditorView editor;
	final String findText;
	final String replaceText;
	final boolean matchCase;
	final boolean wholeWord;
	/**
	 * Stays null unless the replace produced text and a non-empty list, in which case onResult
	 * sets it as the document content.
	 */
	private String newText;

	public FindReplaceTask(EditorView editor, Context context, String findText, String replaceText, boolean matchCase, boolean wholeWord) {
		super(context, false);
		this.editor = editor;
		this.findText = findText;
		this.replaceText = replaceText;
		this.matchCase = matchCase;
		this.wholeWord = wholeWord;
	}

	private Pair replaceAll() {
		Object result;

		try {
			Pair replaced = RegexUtils.replaceAll(editor.document, findText, replaceText, matchCase, wholeWord);

			// The content is set in onResult, on the UI thread.
			if (replaced.first != null && replaced.second != null && !((List) replaced.second).isEmpty()) {
				newText = (String) replaced.first;
			}

			result = new Pair(replaced.second, null);
		} catch (Throwable error) {
			result = new Pair(null, error);
		}

		return ((Pair) (result));
	}

	@Override
	protected final void onResult(Object obj) {
		Pair result = (Pair) obj;

		if (result.second != null) {
			if (result.second instanceof OutOfMemoryError)
				System.gc();

			AppUtils.showError(editor.getContext(), R.string.operation_failed, (Throwable) result.second, true);
		} else {
			List replaceList = (List) result.first;

			int replaceCount = replaceList == null ? 0 : replaceList.size();

			if (replaceCount > 0) {
				if (newText != null) {
					Tokenizer parser = editor.document.syntaxParser;

					// The new content is tokenized with the document's tokenizer when it has one,
					// and set without tokens otherwise.
					if (parser != null)
						editor.document.setContent(newText, parser.tokenize(newText));
					else
						editor.document.setContent(newText, null);
				}
				editor.getCommandStack().perform(new MultiReplaceAction(replaceList));
				editor.document.notifyRefreshListeners();

				// The cursor lands after the last replacement, shifted by the summed length
				// change; two replacements of ab by xyz with the last at offset 10 give delta 2
				// and a cursor at 10 + 2 + 2 = 14.
				int delta = 0;
				for (Iterator itor = replaceList.iterator(); itor.hasNext();) {
					Replacement replacement = (Replacement) itor.next();
					delta += replacement.newText.length() - replacement.originalText.length();
				}

				Replacement last = (Replacement) replaceList.get(replaceCount - 1);

				editor.textView.setCursorPosition(last.offset + last.originalText.length() + delta);
			}

			// The count toast is shown even when nothing was replaced.
			Toast.makeText(editor.getContext(), MessageFormat.format(editor.getContext().getString(R.string.replace_result), new Object[] {
			    Integer.valueOf(replaceCount), findText, replaceText
			}), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return replaceAll();
	}
}
