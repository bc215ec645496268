/*
 * Writes the editor contents in the background and applies the outcome on completion.
 * doInBackground resolves the directory and passes the document and text to
 * FileIoUtils.resolveFileEntry, rebuilding the highlighter for a changed name, and returns the
 * FileEntry or the caught Throwable. onResult shows a message, retitles the action bar, marks the
 * command stack saved and reapplies any new tokens, then settles pendingSaveCallback.
 */
package com.valtevan;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

public final class SaveFileTask extends DialogTask
{
  final txte activity;
  final String directory;
  final String fileName;
  final EditorView editor;
  final String originalName;
  /**
   * Written by doInBackground and read by onResult; it stays null unless the highlighter was
   * rebuilt.
   */
  private List savedTokens;
  final Context context2;
  /**
   * activity receives messages and title updates, while context goes to DialogTask and is also
   * kept as context2.
   */
  public SaveFileTask(final txte activity, final Context context, final String directory, final String name, final String originalName, final EditorView editor)
  {
    super(context, false);
    this.activity = activity;
    this.directory = directory;
    this.fileName = name;
    this.originalName = originalName;
    this.editor = editor;
    this.context2 = context;
    this.savedTokens = null;
  }
  
  @Override
protected final void onResult(final Object o)
  {
    if(o instanceof Throwable)
    {
      AppUtils.a(activity, R.string.error_saving, (Throwable)o, true);
    }
    else if(o instanceof FileEntry)
    {
      AppUtils.a(activity, R.string.save_success, null, false);
      final FileEntry fileEntry = (FileEntry)o;
      // Without an action bar only the title update is skipped; the save is still marked and the
      // tokens still applied.
      if(activity.getActionBar() != null)
      {
        activity.getActionBar().setTitle(fileName);
        activity.getActionBar().setSubtitle(fileEntry.getDisplayPath());
      }
      editor.getCommandStack().markSaved();
      final LineSpannableText text = editor.getText();
      // Replaces the spans as a whole: the old ones are cleared, the new token list is inserted
      // and listeners are refreshed.
      if(text != null && savedTokens != null)
      {
        text.resetSpans();
        text.insertSpans(savedTokens, false);
        text.notifyRefreshListeners();
      }
      ApplicationHelper.getApplicationIfActivity(activity);
    }
    // pendingSaveCallback hears true only for a FileEntry result and is cleared afterwards, so one save
    // confirms it once.
    if(activity.pendingSaveCallback != null)
    {
      activity.pendingSaveCallback.onConfirm(o instanceof FileEntry);
      activity.pendingSaveCallback = null;
    }
  }
  
  @Override
  protected final Object doInBackground(final Object... objects)
  {
    // Callers pass the Document first and the LineSpannableText second.
    final LineSpannableText text = (LineSpannableText)objects[1];
    final Document doc = (Document)objects[0];
    // Runs before the try, so anything it throws is not turned into a result for onResult.
    final FileEntry directoryEntry = FileFactory.a(activity, directory);
    Object result;
    try
    {
      final FileEntry resolveFileEntry = FileIoUtils.resolveFileEntry(activity, doc, text, directoryEntry, fileName);
      // A new highlighter is built only when originalName differs from AppUtils.getFileName(fileName). Its
      // tokens wait in savedTokens until onResult applies them.
      if(!originalName.equals(AppUtils.getFileName(fileName)))
      {
        // The new highlighter is attached to the text at once on the background thread; only its
        // tokens wait for onResult.
        text.syntaxParser = new SyntaxHighlighter(this.activity, this.fileName, "ZenvaVia");
        this.savedTokens = text.syntaxParser.tokenize(text.toString());
      }
      result = resolveFileEntry;
    }
    catch(Throwable t)
    {
      result = t;
    }
    return result;
  }
}
