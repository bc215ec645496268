/*
 * Moves the indent field's cursor to the end of its text, then clears the field's focus.
 */
package com.garletro;

final class MoveCursorToEndRunnable implements Runnable {
	final IndentDialog dialog;

	MoveCursorToEndRunnable(IndentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.indentText.setSelection(this.dialog.indentText.getText().length());
		this.dialog.indentText.clearFocus();
	}
}
