/*
 * Runs after the save started by SaveAtIndexListener. When confirm is true it closes the tab at
 * the stored index; on either answer it notifies FileCloseHandler with the host.
 */
package com.valtevan;

final class ConfirmCloseAtCallback implements BooleanCallback {

	final SaveAtIndexListener
			owner;
	final int index;

	ConfirmCloseAtCallback(SaveAtIndexListener owner,
						   int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onConfirm(boolean confirm) {
		if (confirm) {
			owner.host.editorView.closeFileAt(index);
		}
		owner.tab.getPath();
		FileCloseHandler.onFileClosed(owner.host);
	}
}
