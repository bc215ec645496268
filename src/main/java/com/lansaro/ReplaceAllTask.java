/*
 * Runs a document-wide find and replace as a progress task. doInBackground calls
 * RegexUtils.replaceAll and returns a Pair of the match list and a caught Throwable. onResult then
 * either shows the error or applies updatedText, which the background step sets only when matches
 * were found.
 */
package com.lansaro;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;
import java.util.List;
import com.quanero.MatchReplacement;

/**
 * Computes every replacement in doBackground, then resets the text, pushes one undo step, moves
 * the cursor and reports the count in onResult.
 */
public final class ReplaceAllTask
extends ProgressTaskBase
{
    final CodeEditorView owner;
    final String findText;
    final String replaceText;
    final boolean matchCase;
    final boolean useRegex;
    /**
     * Written by findReplacement and read in onResult; stays null unless replaceAll returned both
     * text and a non-empty match list.
     */
    private String updatedText;

    public ReplaceAllTask(final CodeEditorView owner, final Context context, final String findText, final String replaceText, final boolean matchCase, final boolean useRegex) {
        super(context, false);

        this.owner = owner;
        this.findText = findText;
        this.replaceText = replaceText;
        this.matchCase = matchCase;
        this.useRegex = useRegex;
    }
    
    private Pair findReplacement() {
        
        try
        {
            Pair result = RegexUtils.replaceAll(owner.document, findText, replaceText, matchCase, useRegex);
            
            if (result.first != null && result.second != null && !((List<MatchReplacement>) result.second).isEmpty()) {
                updatedText = (String)result.first;
            }
            
            // The match list is returned even when updatedText stayed null, so onResult can still
            // count it.
            return new Pair(result.second, null);
        }
        catch (final Throwable e)
        {
            // Any Throwable, OutOfMemoryError included, is handed to onResult instead of escaping.
            return new Pair(null, e);
        }
    }
    
    @Override
    protected void onResult(final Object result) {
        final Pair pair = (Pair)result;
        List matches = (List)pair.first;
        
        if (pair.second != null) {
            if (pair.second instanceof OutOfMemoryError) {
                System.gc();
            }
            
            FileUtils.showError(owner.getContext(), R.string.operation_failed, (Throwable)pair.second, true);
        }
        else {
            final int found = (matches == null) ? 0 : matches.size();
            
            if (found > 0) {
                // When the document has a highlighter, the new text is tokenized before the reset;
                // otherwise it is reset without tokens. Without updatedText no reset happens,
                // though the batch action below still runs.
                if (updatedText != null) {
                    Language lang = owner.document.highlighter;
                    
                    if (lang != null) {
                        owner.document.resetText(updatedText, lang.tokenize(updatedText));
                    }
                    else {
                        owner.document.resetText(updatedText, null);
                    }
                }
                owner.getCommandStack().execute(new BatchEditAction(matches));
                owner.document.notifyChanged();
                
                // length sums each match's growth, so the cursor lands after the last replacement
                // in the new text. E.g. two matches of "ab" to "xyz" with the last at 10 give
                // length 2 and a cursor at 10 + 2 + 2 = 14.
                int length = 0;
                for (MatchReplacement match : (List<MatchReplacement>) matches) {
                    length = match.newText.length() - match.oldText.length() + length;
                }
                
                MatchReplacement lastMatch = (MatchReplacement)matches.get(found - 1);
                owner.inputView.setCursorPosition(lastMatch.start + lastMatch.oldText.length() + length);
            }
            
            // The toast also shows when nothing was found, with a count of 0.
            Toast.makeText(owner.getContext(), MessageFormat.format(owner.getContext().getString(R.string.replace_result), found, findText, replaceText), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    protected Object doInBackground(final Object[] args) {
        return this.findReplacement();
    }
}
