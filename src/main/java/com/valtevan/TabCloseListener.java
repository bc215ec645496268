/*
 * Handles a tap on a tab's close button; the button's position in the strip's closeButtons list
 * gives the tab index. A tab with unsaved changes gets a dialog: Yes saves and then closes through
 * SaveAtIndexListener, No closes through CloseTabListener, and Cancel just dismisses. A tab with
 * no unsaved changes closes at once.
 */
package com.valtevan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrivia.R;

public final class TabCloseListener implements View.OnClickListener {

	final TabStrip owner;

	public TabCloseListener(TabStrip owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		int index = owner.closeButtons.indexOf(v);
		txte host = txte.instance;
		EditorView editor = host.editorView.getEditorAt(index);
		Document tab = host.editorView.getFileAt(index);
		// If there is no editor or tab at that index, the click has no effect.
		if (editor == null
				|| tab == null) {
			return;
		}
		// Unsaved changes are judged by the editor's command stack being dirty.
		if (editor.getCommandStack().isDirty()) {
			View titleView = LayoutInflater.from(host).
					inflate(R.layout.dialog_title, null);
			((TextView) titleView.findViewById(R.id.name))
					.setText(R.string.save);
			AlertDialog.Builder ab = new AlertDialog.Builder(host)
					.setCustomTitle(titleView)
					.setMessage(R.string.save_file)
					.setPositiveButton(R.string.yes,
							new SaveAtIndexListener(host, tab, index))
					.setNegativeButton(R.string.no,
							new CloseTabListener(host, tab, index))
					.setNeutralButton(R.string.cancel, null);
			ab.create().show();
		} else {
			host.editorView.closeFileAt(index);
			// This sends the same notification CloseTabListener sends after its close.
			if (tab.hasEntry()) {
				tab.getPath();
				FileCloseHandler.onFileClosed(host);
			}
		}
	}
}
