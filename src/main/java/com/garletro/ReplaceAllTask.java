/*
 * Runs a replace-all over the editor text as a progress task in two phases. doInBackground calls
 * performReplace, which gets the new text and match list from RegexUtils.replaceAll and keeps the
 * text in newText; onResult then either reports the captured error or applies newText with fresh
 * spans, pushes one MultiEditAction and places the cursor. newText is shared state, written only
 * in the background phase and read only in onResult, so the two must run in that order on the same
 * instance.
 */
package com.garletro;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.garrivia.R;

import com.quanero.MatchReplacement;

import java.text.MessageFormat;
import java.util.List;

/**
 * Computes all replacements in doInBackground. onResult then replaces the editor text, records one
 * undo step, moves the cursor and reports the count.
 */
public final class ReplaceAllTask extends ProgressTask {
    final Editor editor;
    final String searchText;
    final String replacement;
    final boolean matchCase;
    final boolean useRegex;
    private String newText;

    /**
     * Constructor
     *
     * @param context   The context of the editor view.
     */
    public ReplaceAllTask(Editor editor, Context context, String searchText, String replacement, boolean matchCase, boolean useRegex) {
        super(context, false);
        this.editor = editor;
        this.searchText = searchText;
        this.replacement = replacement;
        this.matchCase = matchCase;
        this.useRegex = useRegex;
    }

    /**
     * Returns (matches, null) on success and (null, throwable) on any failure, so onResult only
     * needs to test second to tell the two cases apart.
     */
    private Pair performReplace() {
    	Pair result;
        try {
            result = RegexUtils.replaceAll(
                    editor.text,
                    this.searchText,
                    this.replacement,
                    matchCase,
                    useRegex);
            // The text and its spans are replaced in onResult, on the UI thread, only when new
            // text exists and there is at least one match.
            if (result.first != null && result.second != null && !((List) result.second).isEmpty()) {
                newText = (String) result.first;
            }
            @SuppressWarnings("unchecked")
			List<MatchReplacement> repMatches = (List<MatchReplacement>) result.second;
            // The replaceAll pair held the new text in first; it is rebuilt so first carries only
            // the matches for onResult.
            result = new Pair<>(repMatches, null);
        }
        catch (Throwable t) {
            // Catching Throwable also covers OutOfMemoryError, which onResult answers with a gc
            // call before showing the error.
            result = new Pair<>(null, t);
        }
        return result;
    }

    @Override
    protected void onResult(Object result) {
        Pair results = (Pair) result;
        if (results.second != null) {
            if (results.second instanceof OutOfMemoryError) {
                System.gc();
            }
            AppUtils.showError(
                    editor.getContext(),
                    R.string.operation_failed,
                    (Throwable) results.second,
                    true);
        }
        else {
            @SuppressWarnings("unchecked")
			List<MatchReplacement> matches = (List<MatchReplacement>) results.first;
            // A null match list counts as zero, so the toast still reports 0 replacements.
            int count = matches == null ? 0 : matches.size();
            if (count > 0) {
                // Spans are recomputed with the syntax, or null is passed when there is none.
                if (newText != null) {
                    final Document syntax = editor.text.syntax;
                    if (syntax != null) {
                        editor.text.setTextAndSpans(newText, syntax.findAll(newText));
                    }
                    else {
                        editor.text.setTextAndSpans(newText, null);
                    }
                }
                // All replacements go on the command stack as one MultiEditAction, so a single
                // undo covers them.
                editor.getCommandStack().execute(new MultiEditAction(matches));
                editor.text.notifyRedraw();
                // lengthDiff is the total change in length; the cursor goes to the old end of the
                // last match shifted by it. Example: matches at 0 and 10, each "ab" to "xyz", give
                // lengthDiff 2 and cursor 10 + 2 + 2 = 14, just after the second "xyz" in the new
                // text.
                int lengthDiff = 0;
                for (MatchReplacement m : matches) {
                    lengthDiff = lengthDiff + m.newText.length() - m.oldText.length();
                }
                MatchReplacement lastMatch = matches.get(count - 1);
                editor.content.selectAt(lastMatch.start + lastMatch.oldText.length() + lengthDiff);
            }
            Toast.makeText(
                    editor.getContext(), MessageFormat.format(
                            editor.getContext().getString(R.string.replace_result),
                            count,
                            this.searchText,
                            this.replacement),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
    	return performReplace();
    }

}
