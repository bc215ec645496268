package com.garletro;

import com.garrivia.R;

/**
 * Runs the active editor's text as a script (EvaluateTask) and shows its result.
 */
final class EquationsAction extends MenuAction {
    final EditorMenuProvider owner;

    EquationsAction(EditorMenuProvider owner, hassbac activity) {
        super(activity, R.string.equations, R.drawable.equationicon, R.drawable.equationicon);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        Editor activeEditor = hassbac.getEditor().getActiveEditor();
        if (activeEditor != null && activeEditor.getText() != null) {
            AppUtils.executeTask(new EvaluateTask(activity, activity, activeEditor.getText().toString()), new Void[0]);
        }
    }
}
