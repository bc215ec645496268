package com.valtevan;

import android.content.Intent;
import android.view.MenuItem;

import java.util.Collections;

/**
 * Action-bar Save: a document with a file is written in place (as the unsaved-changes dialog's
 * Save does); an untitled one goes to the save-as screen, whose answer (request 6) names the file.
 */
final class SaveMenuListener implements MenuItem.OnMenuItemClickListener {
	final txte host;

	SaveMenuListener(txte host) {
		this.host = host;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		Document doc = host.editorView.getActiveFile();
		if (doc == null)
			return true;
		if (doc.hasEntry())
			new SaveClickListener(host.editorView, null,
					Collections.singletonList(Integer.valueOf(host.editorView.files.indexOf(doc)))).onClick(null, 0);
		else
			saveAs(host, doc, host.editorView.files.indexOf(doc));
		return true;
	}

	static void saveAs(txte host, Document doc, int index) {
		Intent intent = new Intent(host, com.quanero.saac.class);
		intent.putExtra("name", doc.getName());
		intent.putExtra("index", String.valueOf(index));
		host.startActivityForResult(intent, 6);
	}
}
