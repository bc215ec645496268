package com.garnetix;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

/**
 * An AsyncTask to highlight the active editor's text on a background thread.
 */
final class HighlightTask extends DialogAsyncTask {

    final hassbac activity;

    /**
     * The file name of the last file to be highlighted.
     */
    public static String lastFileName = "Non";

    /** Spans found by the last background parse, applied on the UI thread in onResult. */
    private volatile List matchedSpans;

    /**
     * Sets up the task.
     *
     * @param activity The activity this task is attached to.
     * @param context  The context to show the dialog in.
     */
    HighlightTask(hassbac activity, Context context) {
        super(context, false);
        this.activity = activity;
    }

    /**
     * Invoked when the highlighting is finished.
     */
    @Override
    protected final void onResult(Object result) {

        // A buffer result means highlighting succeeded, so listeners are told the spans changed.
        if (result instanceof EditableText) {
            EditableText text = (EditableText) result;
            // Clear existing spans
            text.clearSpans();
            // Apply new spans
            text.addSpans(this.matchedSpans, false);
            text.notifyListeners();
        } else if (result instanceof Throwable) {
            // After running out of memory, a collection is requested before the error dialog is
            // built.
            if (result instanceof OutOfMemoryError) {
                System.gc();
            }
            // Must be a Throwable, display error message.
            FileUtils.showError(this.activity,
                    R.string.operation_failed, (Throwable) result, true);
        } else {
            // No result: report the failure without details
            FileUtils.showError(this.activity,
                    R.string.operation_failed, (Throwable) null, false);
        }
    }

    /**
     * Performs the highlighting operation in the background thread.
     */
    @Override
    protected final Object doInBackground(Object[] params) {

        // Runs on the background thread. Returns null when there is no active editor or file, and
        // onResult reports that as a failure.
        EditorView editor = hassbac.getEditorManager().getActiveEditor();
        FileHandle fileHandle = hassbac.getEditorManager().getActiveFile();

        EditableText text = null;
        if (editor != null && editor.getText() != null) {
            if ( fileHandle  != null) {
                String plainTextType = this.activity.getResources().getString(R.string.auto);

                text = editor.getText();

                String fileName =  lastFileName = fileHandle.getName();

                SyntaxHighlighter syntaxHighlighter = new SyntaxHighlighter(this.activity, fileName, "ZenvaVia");

                // The highlighter is attached to the buffer before its spans are replaced.
                text.parser = syntaxHighlighter;

                this.matchedSpans = syntaxHighlighter.findMatches(text.toString());

            }

        }

        return text;
    }
}
