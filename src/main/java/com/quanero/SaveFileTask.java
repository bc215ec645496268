/*
 * Saves an editor document in the background and then updates the UI. doInBackground expects
 * params[0] to be the EditorDocument and params[1] its EditorText. It saves through
 * FileSaver.saveAs to the entry found for fileName under the title, and re-parses the text when
 * the name has changed. handleResult shows a success or error message, updates the action bar,
 * marks the command stack as saved, applies any new spans, and finally reports the outcome to
 * backHandler.
 */
package com.quanero;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

public final class SaveFileTask extends BackgroundTask
{
    final String fileName;
    final String title;
    final String originalName;
    final hassbac activity;
    final EditorView editor;
    /**
     * Stays null unless the name changed, so a plain save leaves the existing spans alone in
     * handleResult.
     */
    private List<StyleSpan> matchedSpans = null;

    public SaveFileTask(final hassbac activity, final Context context, final String fileName, final String title, final String originalName, final EditorView editor)
    {
        super(context, false);

        this.activity = activity;
        this.fileName = fileName;
        this.title = title;
        this.originalName = originalName;
        this.editor = editor;
    }

    @Override
    public final void handleResult(final Object result)
    { // result is the saved file or an Exception

        if (result instanceof Throwable)
        { // failed

            // The result is either a Throwable (failure) or the saved FileSource (success).
            AppUtils.showError(activity, R.string.error_saving, (Throwable) result, true);
        }
        else if (result instanceof FileSource)
        { // success
            // The success message also goes through showError, with no throwable and false as the
            // last argument.
            AppUtils.showError(activity, R.string.save_success, null, false);
            final FileSource saveFile = (FileSource) result;

            // getActionBar can return null, in which case the title and subtitle updates are
            // skipped.
            if (activity.getActionBar() != null)
            {
                activity.getActionBar().setTitle(title);
                activity.getActionBar().setSubtitle(saveFile.getPath());
            }

            editor.getCommandStack().markSaved();
            final EditorText text = editor.getText();

            // Both checks are needed: matchedSpans is set only on a rename, and the editor may no
            // longer hold text.
            if (text != null && this.matchedSpans != null)
            {
                text.clearSpans();
                text.addSpans(this.matchedSpans, false);
                text.notifyChanged();
            }
            ContextHelper.ensureApplication(this.activity);
        }

        if (activity.backHandler != null)
        {
            // backHandler gets true only for a saved FileSource, and it is always cleared
            // afterwards.
            activity.backHandler.onResult(result instanceof FileSource);
            activity.backHandler = null;
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params)
    {
        final EditorText text = (EditorText) params[1];
        Object result;
        try
        {
            // Any failure, whether in findEntry, saveAs or the re-parse, is caught below and
            // returned as the result instead of being thrown.
            final FileSource saveFile = FileSaver.saveAs(this.activity, (EditorDocument) params[0], text, EntryFinder.findEntry(activity, this.fileName), this.title);
            // Compares against the sanitized title, so a title that sanitizes to originalName
            // counts as unchanged and skips the re-parse.
            if (!this.originalName.equals(AppUtils.sanitizeName(this.title)))
            { // name changed, parse the text again
                text.language = new SyntaxLanguage(this.activity, this.title, "ZenvaVia");
                this.matchedSpans = text.language.findMatches(text.toString());
            }
            result = saveFile;
        }
        catch (final Throwable ex)
        {
            result = ex; // the exception
        }
        return result;
    }
}
