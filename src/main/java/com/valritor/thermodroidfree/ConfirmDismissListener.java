/*
 * Applies an edit from the bubble: runs the given task, then the dialog's updateTask, and hides
 * the bubble and soft keyboard only when both succeed.
 */
package com.valritor.thermodroidfree;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.concurrent.Callable;

final class ConfirmDismissListener implements View.OnClickListener {
    final EditorOpenListener parent;
    private final Callable task;

    ConfirmDismissListener(EditorOpenListener p, Callable t) {
        this.parent = p;
        this.task = t;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // If the task throws, updateTask is skipped, the error is shown and the bubble stays open.
        try {
            this.task.call();
            // updateTask runs second, so it sees whatever the task has already stored.
            this.parent.dialog.updateTask.call();
        } catch (Exception e) {
            // The toast shows the exception's class and message through toString.
            Toast.makeText(this.parent.dialog.activity, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        this.parent.dialog.editBubble.setVisibility(View.GONE);
        InputMethodManager inputManager = (InputMethodManager) this.parent.dialog.activity.getSystemService("input_method");
        this.parent.dialog.editBubble.clearFocus();
        inputManager.hideSoftInputFromWindow(this.parent.dialog.editBubble.getWindowToken(), 0);
    }
}
