/*
 * Saves the editor text in the background, then updates the editor. doInBackground expects the
 * FileHandle at args[0] and the EditableText at args[1], writes through FileSaver.saveAs and may
 * rebuild highlight spans into savedLines. On success onResult updates the action bar, marks the
 * command stack saved and reapplies those spans. Either way, a pending backKeyHandler learns
 * whether the save succeeded.
 */
package com.garnetix;

import android.content.Context;

import com.garrivia.R;

import java.util.List;

public final class SaveTask extends DialogAsyncTask{
	final hassbac host;
	final String sourcePath;
	final String title;
	final String expectedHash;
	final EditorView editor;
	/**
	 * Stays null unless the checksum of the title differs from expectedHash.
	 */
	private List savedLines;

	public SaveTask(hassbac host,Context context,String path,String title,String hash,EditorView editor){
		super(context,false);
		this.host = host;
		this.sourcePath = path;
		this.title = title;
		this.expectedHash = hash;
		this.editor = editor;
		this.savedLines = null;
	}

	@Override
	protected final void onResult(Object object){
		if(object instanceof Throwable){
			FileUtils.report(host,R.string.error_saving,(Throwable)object,true);
		}
		else{
			if(object instanceof FileNode){
				FileUtils.report(host,R.string.save_success,null,false);

				FileNode file = (FileNode)object;

				if(host.getActionBar() != null){
					host.getActionBar().setTitle(title);
					host.getActionBar().setSubtitle(file.getDisplayPath());
				}

				editor.getCommandStack().markSaved();

				EditableText buffer = editor.getText();

				// Without a rebuilt highlighter the existing spans are kept.
				if(buffer != null && savedLines != null){
					buffer.clearSpans();
					buffer.addSpans(savedLines,false);
					buffer.notifyListeners();
				}

				ActivityHelper.loadApplication(host);
			}
		}

		if(host.backKeyHandler != null){
			// Passes true only when the result is a FileNode; an error or any other result passes
			// false. The handler is then cleared so it fires once.
			host.backKeyHandler.onToggled(object instanceof FileNode);
			host.backKeyHandler = null;
		}
	}

	@Override
	protected final Object doInBackground(Object[] args){
		EditableText text = (EditableText)args[1];

		try{
			FileHandle handle = (FileHandle)args[0];
			FileNode file = FileSaver.saveAs(host,handle,text,Theme.resolveNode(host,sourcePath),title);
			String hash = FileUtils.checksumOf(title);

			// a new name may need a different highlighter, so the spans are rebuilt
			if(!expectedHash.equals(hash)){
				savedLines = (text.parser = new SyntaxHighlighter(host,title,"ZenvaVia")).findMatches(text.toString());
			}

			return file;
		}
		catch(Throwable e){
			return e;
		}
	}
}
