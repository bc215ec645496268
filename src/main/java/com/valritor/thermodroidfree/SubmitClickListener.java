/*
 * Runs a task, then the dialog's activeTask, and turns the outcome into the settings' status
 * fields. The first task's result and failures are ignored. If activeTask returns 0 the target is
 * stepped, and any other outcome clears lastResult. A recorded errorMessage produces an error
 * status; otherwise the OK status is set.
 */
package com.valritor.thermodroidfree;

import android.view.View;

import com.garrivia.R;

import java.util.concurrent.Callable;

final class SubmitClickListener implements View.OnClickListener {
    final EditorOpenListener parent;
    private final Callable task;

    SubmitClickListener(EditorOpenListener p, Callable t) {
        this.parent = p;
        this.task = t;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            ((Boolean) this.task.call()).booleanValue();
        } catch (Exception e) {
        }
        // errorMessage is cleared first, so only errors raised by this run are reported.
        this.parent.dialog.activity.errorMessage = null;
        // Defaults to 1, so with no activeTask, or when it throws, the target is not stepped and
        // lastResult is cleared.
        int stepResult = 1;
        if (this.parent.dialog.activeTask != null) {
            try {
                stepResult = ((Integer) this.parent.dialog.activeTask.call()).intValue();
            } catch (Exception e2) {
                this.parent.dialog.activity.errorMessage = e2.toString();
            }
        }
        if (stepResult == 0) {
            // Dialog id 101 steps backwards, as in InputCommitTask.
            if (this.parent.dialog.containsId(101)) {
                ThermodroidActivity.stepTarget(this.parent.dialog.activity, -1);
            } else {
                ThermodroidActivity.stepTarget(this.parent.dialog.activity, 1);
            }
        }
        if (stepResult != 0) {
            this.parent.dialog.activity.lastResult = null;
        }
        if (this.parent.dialog.activity.errorMessage != null) {
            // The generic error texts are set only when the status was OK (0). An earlier error
            // keeps its message instead, and each new errorMessage is put in front of it on its
            // own line.
            if (this.parent.dialog.activity.settings.statusCode == 0) {
                this.parent.dialog.activity.settings.statusMessage = this.parent.dialog.activity.getResources().getString(R.string.errorinsideelement);
                this.parent.dialog.activity.settings.statusText = this.parent.dialog.activity.getResources().getString(R.string.stat_error);
            }
            this.parent.dialog.activity.settings.statusCode = 2;
            this.parent.dialog.activity.settings.statusMessage = String.valueOf(this.parent.dialog.activity.errorMessage) + "\n" + this.parent.dialog.activity.settings.statusMessage;
            return;
        }
        this.parent.dialog.activity.settings.statusMessage = this.parent.dialog.activity.getString(R.string.stat_ok_descript);
        this.parent.dialog.activity.settings.statusText = this.parent.dialog.activity.getString(R.string.stat_ok);
        this.parent.dialog.activity.settings.statusCode = 0;
    }
}
