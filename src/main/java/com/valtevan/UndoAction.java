package com.valtevan;

import com.garrivia.R;

/**
 * Tools-menu entry that undoes the last edit of the active editor.
 */
final class UndoAction extends MenuAction {
    final ToolsMenuProvider provider;

    UndoAction(ToolsMenuProvider provider, txte host) {
        super(host, R.string.undo, R.drawable.l_undo, R.drawable.l_undo);
        this.provider = provider;
    }

    @Override
    public final void execute() {
        EditorView view = provider.host.editorView.getActiveEditor();
        if (view != null && view.getCommandStack().canUndo())
            view.getCommandStack().undo();
    }
}
