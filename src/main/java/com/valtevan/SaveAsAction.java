package com.valtevan;

import com.garrivia.R;

/**
 * File-menu entry that asks for a folder and a name for the active document.
 */
final class SaveAsAction extends MenuAction {

	final FileMenuProvider provider;

	SaveAsAction(FileMenuProvider provider, txte host) {
		super(host, R.string.save_as, R.drawable.d_save, R.drawable.d_save);
		this.provider = provider;
	}

	@Override
	public final void execute() {
		Document doc = provider.host.editorView.getActiveFile();
		if (doc != null)
			SaveMenuListener.saveAs(provider.host, doc, provider.host.editorView.files.indexOf(doc));
	}
}
