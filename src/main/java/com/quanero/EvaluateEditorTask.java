/*
 * Re-runs syntax highlighting for the active editor tab. doInBackground takes the active editor
 * and document and builds a SyntaxLanguage from the document's title. It records that title in
 * lastFileName and stores the spans found in the full text in matchedSpans. handleResult then
 * replaces the text's spans with them and notifies listeners. A Throwable result shows
 * operation_failed, and a result that is neither, such as null, shows a generic failure.
 */
package com.quanero;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

final class EvaluateEditorTask extends BackgroundTask
{
    final hassbac activity;
    /**
     * Static, so it is shared by all instances; it holds the title of the last document evaluated
     * and is written in doInBackground.
     */
    public static String lastFileName = "Non";

    /** Spans found by the last background parse, applied on the UI thread in handleResult. */
    private volatile List<StyleSpan> matchedSpans;

    EvaluateEditorTask(final hassbac activity, final Context context)
    {
        super(context, false);
        this.activity = activity;
    }

    @Override
    public final void handleResult(final Object result)
    {
        if (result instanceof EditorText)
        {
            final EditorText text = (EditorText) result;
            text.clearSpans();
            text.addSpans(this.matchedSpans, false);
            text.notifyChanged();
        }
        else if (result instanceof Throwable)
        {
            if (result instanceof OutOfMemoryError)
            {
                // An out-of-memory failure first requests a garbage collection before the error is
                // shown.
                System.gc();
            }
            AppUtils.showError(this.activity, R.string.operation_failed, (Throwable) result, true);
        }
        else
        { // unknown error
            AppUtils.showError(this.activity, R.string.operation_failed, null, false);
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params)
    {
        // The editor and document are read through static access and checked again here, because
        // the tab may have closed since the task started.
        final EditorView editor = hassbac.getEditorTabs().getActiveEditor(); // get current editor
        final EditorDocument file = hassbac.getEditorTabs().getActiveFile();
        EditorText text = null;
        if ((editor != null) && (editor.getText() != null) && (file != null))
        { // check if editor is still there
            activity.getResources().getString(R.string.auto);

            text = editor.getText();
            // The assignment updates lastFileName and passes the title to SyntaxLanguage in one
            // step.
            text.language = new SyntaxLanguage(this.activity, lastFileName = file.getTitle(), "ZenvaVia");

            this.matchedSpans = text.language.findMatches(text.toString());
        }
        return text;
    }

}
