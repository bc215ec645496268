package com.garletro;

import android.content.DialogInterface;

/**
 * Handles a dialog click; id is used as an index into EditorTabs.history.
 */
final class ItemClickListener implements DialogInterface.OnClickListener {
	final EditorTabs owner;

	ItemClickListener(EditorTabs owner) {
		this.owner=owner;
	}
	/**
     * @param dialog the dialog that received the click
     * @param id índice do item clicado.
     */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		EditorTabs.history.get(id);
	}
}
