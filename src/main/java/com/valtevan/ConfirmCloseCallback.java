/*
 * Runs after the save started by CancelListener. On a true answer it closes the active tab, and on
 * either answer it notifies FileCloseHandler with the host.
 */
package com.valtevan;

final class ConfirmCloseCallback implements BooleanCallback {

	final CancelListener
			owner;

	ConfirmCloseCallback(CancelListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(boolean confirm) {
		if (confirm) {
			owner.host.editorView.closeActiveFile();
		}
		owner.tab.getPath();
		FileCloseHandler.onFileClosed(owner.host);
	}
}
