/*
 * Syntax-highlighting pass over the active editor. doInBackground builds a SyntaxLanguage from the
 * active file's title and collects spans from the whole text. onResult replaces the text's spans
 * with those and redraws. A Throwable result is reported with its details, and any other result,
 * including null, gives a generic error.
 */
package com.garletro;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

/** Task that applies syntax attributes to text. */
final class ZenvaViaFormatTask extends ProgressTask
{
	public static String lastEncoding = "Non";
	final hassbac activity;
	/** Spans found by the last background parse, applied on the UI thread in onResult. */
	private volatile List matchedSpans;

	ZenvaViaFormatTask(hassbac activity, Context ctx)
	{
		super(ctx, false);
		this.activity = activity;
	}

	@Override
	protected final void onResult(Object result)
	{
		if (result instanceof CodeEditorText)
		{
			CodeEditorText text = (CodeEditorText) result;
			text.clearSpans();
			text.addSpans(this.matchedSpans, false);
			text.notifyRedraw();
		} else if (result instanceof Throwable)
		{
			// After an OutOfMemoryError, a garbage collection is requested before the error is
			// shown.
			if (result instanceof OutOfMemoryError)
				System.gc();
			Throwable ex = (Throwable) result;
			AppUtils.showError(this.activity, R.string.operation_failed, ex,
					true);
		} else
		{
			// A null result, when there is no active editor, text or file, ends up here.
			AppUtils.showError(this.activity, R.string.operation_failed, null,
					false);
		}
	}

	@Override
	protected final Object doInBackground(Object[] args)
	{
		CodeEditorText edit = null;
		Editor editor = hassbac.getEditor().getActiveEditor();
		FileTab fileSource = hassbac.getEditor().getActiveFile();

		if (editor != null && editor.getText() != null && fileSource != null)
		{
			String encoding = this.activity.getResources().getString(
					R.string.auto);

			edit = editor.getText();
			// lastEncoding is static, so it keeps the title of the most recently formatted file
			// across tasks.
			lastEncoding = fileSource.getTitle();
			SyntaxLanguage syntax = new SyntaxLanguage(this.activity,
					lastEncoding, "ZenvaVia");
			edit.syntax = syntax;
			this.matchedSpans = syntax.findAll(edit.toString());
		}
		return edit;
	}
}
