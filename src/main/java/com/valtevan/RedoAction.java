package com.valtevan;

import com.garrivia.R;

/**
 * Tools-menu entry that redoes the last undone edit of the active editor.
 */
final class RedoAction extends MenuAction {
    final ToolsMenuProvider provider;

    RedoAction(ToolsMenuProvider provider, txte host) {
        super(host, R.string.redo, R.drawable.l_redo, R.drawable.l_redo);
        this.provider = provider;
    }

    @Override
    public final void execute() {
        EditorView view = provider.host.editorView.getActiveEditor();
        if (view != null && view.getCommandStack().canRedo())
            view.getCommandStack().redo();
    }
}
