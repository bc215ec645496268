/*
 * Saves the editor's document under a new name on a background task and updates the editor
 * afterwards. doInBackground writes through DocumentIo.saveAs and, when the extension changes,
 * builds a new highlighter and its spans. onResult then shows an error or success dialog, retitles
 * the action bar, clears the command stack and swaps in those spans. pendingSaveCallback is told
 * whether the save produced a FileNode.
 */
package com.lansaro;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

public final class SaveFileTask extends ProgressTaskBase
{
	final hassbac editor;
	final String path;
	final String name;
	final String extension;
	final CodeEditorView editorView;
	/**
	 * Set only when the extension changes; while it is null, onResult keeps the current spans.
	 */
	private List spans = null;
	
	public SaveFileTask(hassbac editor, Context context,
						String path, String name,
						String extension, CodeEditorView editorView)
	{
		super(context, false);
		this.editor = editor;
		this.path = path;
		this.name = name;
		this.extension = extension;
		this.editorView = editorView;
	}
	
	@Override
	protected final void onResult(Object result)
	{
		// A result that is neither Throwable nor FileNode shows no dialog, and the callback below
		// then receives false.
		if (result instanceof Throwable)
		{
			FileUtils.showDialog(editor,
				R.string.error_saving,
				(Throwable)result,
				true);
		}
		else if (result instanceof FileNode)
		{
			FileUtils.showDialog(editor,
				R.string.save_success,
				null,
				false);
			FileNode file = (FileNode)result;
			
			if (editor.getActionBar() != null)
			{
				editor.getActionBar().setTitle(name);
				editor.getActionBar().setSubtitle(file.getAbsolutePath());
			}
			// The earlier command history is dropped after a successful save.
			editorView.getCommandStack().clear();
			LineIndexedText text = editorView.getText();
			if (text != null)
			{
				if (spans != null)
				{
					// Old spans are cleared before the ones from the new highlighter are added.
					text.clearEntries();
					text.addEntries(spans, false);
					text.notifyChanged();
				}
			}
			ApplicationAccess.ensureApplication(editor);
		}
		// The callback gets true only for a successful save, then is cleared so it fires once.
		if (editor.pendingSaveCallback != null)
		{
			editor.pendingSaveCallback.onResult(result instanceof FileNode);
			editor.pendingSaveCallback = null;
		}
	}
	
	@Override
	protected final Object doInBackground(Object[] params)
	{
		Object result = null;
		// params[0] must be the Document and params[1] the LineIndexedText.
		LineIndexedText text = (LineIndexedText)params[1];
		
		try
		{
			result = DocumentIo.saveAs(
				editor,
				(Document)params[0],
				text,
				FileFinder.findFile(editor, path),
				name);
			// A changed extension needs a new highlighter for the saved text
			if (!extension.equals(FileUtils.getExtension(name)))
			{
				// Example: a .txt document saved with a .java name gets a highlighter built from
				// the new name.
				text.highlighter = new CodeLanguage(editor,
					name, "ZenvaVia");
				// Tokenizing runs here in the background, and onResult applies the resulting
				// spans.
				spans = text.highlighter.tokenize(text.toString());
			}
		}
		catch (Throwable throwable)
		{
			result = throwable;
		}
		return result;
	}
}
