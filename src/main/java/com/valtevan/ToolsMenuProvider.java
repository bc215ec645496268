/*
 * Supplies the tools submenu. On every opening, populate adds undo, EditorText, redo, the manual
 * and ExamplesMenuItem, in that order.
 */
package com.valtevan;

import android.annotation.SuppressLint;

import java.util.List;

public final class ToolsMenuProvider extends ActionMenuProvider {

	@SuppressLint("PrivateResource")
	public ToolsMenuProvider(txte host) {
		super(host);
	}

	@Override
	protected final void populate(List actions) {
		actions.add(new UndoAction(this, host));
		actions.add(new EditorText(this, host));
		actions.add(new RedoAction(this, host));
		actions.add(new ManualAction(this, host));
		// Unlike the other entries, this one is built from the host alone.
		actions.add(new ExamplesMenuItem(host));
	}
}
