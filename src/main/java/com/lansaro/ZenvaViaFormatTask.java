/*
 * Re-highlights the active editor's text as ZenvaVia. doInBackground attaches a new CodeLanguage
 * highlighter to the text, tokenizes it and keeps the entries in parsedEntries. onResult then
 * swaps those entries into the text on the UI thread. A Throwable result is shown as an error, and
 * any other non-text result, such as null when no editor, text or file is open, is shown as a
 * plain failure.
 */
package com.lansaro;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

final class ZenvaViaFormatTask extends ProgressTaskBase {
    final hassbac activity;
    /**
     * Static, so the file title from the most recent run is shared by all instances.
     */
    public static String lastEncoding = "Non";
    /** Entries found by the last background parse, applied on the UI thread in onResult. */
    private volatile List parsedEntries;
    
    ZenvaViaFormatTask(hassbac activity, Context context) {
        super(context, false);
        this.activity = activity;
    }
    
    @Override protected final void onResult(Object result) {
        if(result instanceof LineIndexedText) {
            LineIndexedText text = (LineIndexedText)result;
            // Old entries are cleared before the new ones are added, and notifyChanged is called
            // only after both steps.
            text.clearEntries();
            text.addEntries(this.parsedEntries, false);
            text.notifyChanged();
        }
        else if(result instanceof Throwable) {
            // After an OutOfMemoryError a garbage collection is requested before the error dialog
            // is built.
            if(result instanceof OutOfMemoryError)
                System.gc();
            FileUtils.showError(activity, R.string.operation_failed, (Throwable)result, true);
        }
        else
            FileUtils.showError(activity, R.string.operation_failed, null, false);
    }
    
    @Override
    protected final Object doInBackground(Object[] parameters) {
        CodeEditorView editor = hassbac.getEditorTabs().getActiveEditor();
        Document activeFile = hassbac.getEditorTabs().getActiveFile();
        LineIndexedText text;
        if(editor != null && editor.getText() != null && activeFile != null) {
            activity.getResources().getString(R.string.auto);
            text = editor.getText();
            String s = lastEncoding = activeFile.getTitle();
            // Highlight the contents as ZenvaVia and reload the parsed entries.
            this.parsedEntries = (text.highlighter = new CodeLanguage(activity, s, "ZenvaVia")).tokenize(text.toString());
        }
        else {
            // A null result sends onResult to its plain failure branch.
            text = null;
        }
        return text;
    }
}
