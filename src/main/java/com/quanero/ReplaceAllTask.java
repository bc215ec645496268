package com.quanero;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;
import java.util.List;

/**
 * Runs a replace-all operation in the background and reports the number of replacements.
 */
public final class ReplaceAllTask extends BackgroundTask {
    final EditorView editor;
    final String searchText;
    final String replaceText;
    final boolean matchCase;
    final boolean wrapAround;
    private String newContent;

    public ReplaceAllTask(EditorView editor, Context context, String searchText, String replaceText, boolean matchCase, boolean wrapAround) {
        super(context, false);
        this.editor = editor;

        this.searchText = searchText;
        this.replaceText = replaceText;
        this.matchCase = matchCase;
        this.wrapAround = wrapAround;
    }

    /**
     * Runs from doInBackground. Errors are returned in the pair instead of thrown, so that
     * handleResult can report them. The document is only replaced when at least one replacement was
     * made.
     */
    private Pair doReplaceAll() {
        try {
            Pair<String, List<MatchReplacement>> result = RegexUtils.replaceAll(
                    editor.document, searchText, replaceText, matchCase, wrapAround);
            // The document is updated in handleResult, on the UI thread
            if (result.first != null && result.second != null && !result.second.isEmpty()) {
                newContent = result.first;
            }
            return new Pair<List<MatchReplacement>, Throwable>(result.second, null);
        } catch (Throwable e) {
            return new Pair<List<MatchReplacement>, Throwable>(null, e);
        }
    }

    @Override
    public final void handleResult(Object result) {
        // first holds the replacements and second the error. Exactly one of them is set.
        Pair<List<MatchReplacement>, Throwable> pair = (Pair<List<MatchReplacement>, Throwable>) result;
        if (pair.second != null) {
            // An error occurred
            if (pair.second instanceof OutOfMemoryError)
                System.gc();
            AppUtils.showError(editor.getContext(), R.string.operation_failed, pair.second, true);
        } else {
            // No error occurred
            List<MatchReplacement> replacements = pair.first;
            int numReplacements = replacements == null ? 0 : replacements.size();
            if (numReplacements > 0) {
                if (newContent != null) {
                    TextSource formatter = editor.document.language;
                    if (formatter != null)
                        editor.document.setContent(newContent, formatter.findMatches(newContent));
                    else
                        editor.document.setContent(newContent, null);
                }
                // Add an edit command
                MultiEditCommand command = new MultiEditCommand(replacements);
                editor.getCommandStack().push(command);
                // Notify document with content change
                editor.document.notifyChanged();

                // Figure out where do you need to position the cursor (at the end of the last match)
                int position_displacement = 0;
                for (MatchReplacement replacement : replacements)
                    position_displacement += replacement.newText.length() - replacement.oldText.length();
                MatchReplacement last_replacement = replacements.get(numReplacements - 1);
                editor.textView.setCursor(last_replacement.start + last_replacement.oldText.length() + position_displacement);
            }
            // The count is shown even when nothing was replaced.
            Toast.makeText(editor.getContext(), MessageFormat.format(
                    editor.getContext().getString(R.string.replace_result), numReplacements, searchText, replaceText), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final Object doInBackground(Object... strings) {
        return doReplaceAll();
    }
}
