/*
 * Opens the value editor for the activity's selected label. It swaps the value field's text
 * watcher, clears the pending input and change, refreshes the results, and rewires the bubble's OK
 * and Cancel buttons around one InputCommitTask. The submit listener and commit task built here
 * are either run at once or left for the bubble's buttons.
 */
package com.valritor.thermodroidfree;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.concurrent.Callable;

final   class EditorOpenListener implements View.OnClickListener {

    public final void onClick(View view)
    {
        dialog.activity.prepareEditor();
        EditValueWatcher valueWatcher = new EditValueWatcher(this);
        // The previous watcher is removed first so repeated opening does not stack watchers on the
        // same field.
        if (dialog.watcher != null)
            dialog.editValue.removeTextChangedListener(dialog.watcher);
        // Only P1, P2 and dP get a new watcher; for other labels no watcher is attached to the
        // field.
        if (dialog.activity.selectedLabel.name.equals("P1"))
        {
            dialog.watcher = valueWatcher;
            dialog.editValue.addTextChangedListener(valueWatcher);
        }
        if (dialog.activity.selectedLabel.name.equals("P2"))
        {
            dialog.watcher = valueWatcher;
            dialog.editValue.addTextChangedListener(valueWatcher);
        }
        if (dialog.activity.selectedLabel.name.equals("dP"))
        {
            dialog.watcher = valueWatcher;
            dialog.editValue.addTextChangedListener(valueWatcher);
        }
        // Cleared before the refresh so a change left from an earlier edit cannot be committed by
        // OK.
        dialog.activity.pendingInput = null;
        dialog.activity.pendingChange = null;
        (new ResultRefreshListener(this)).onClick(null);
        // The same commit task is shared by the OK button and the submit listener.
        Callable callable = new InputCommitTask(this);
        dialog.okButton.setOnClickListener(new ConfirmDismissListener(this, callable));
        dialog.cancelButton.setOnClickListener(new CancelDismissListener(this));
        View.OnClickListener onclicklistener = new SubmitClickListener(this, callable);
        // a selected label is applied at once; otherwise the edit bubble opens next to it
        if (dialog.activity.selectedLabel.selected)
        {
            try
            {
                // Runs in order: submit listener, commit task, pending change, recalculation, then
                // the dialog's result update.
                onclicklistener.onClick(null);
                callable.call();
                if (dialog.activity.pendingChange != null)
                    dialog.activity.pendingChange.apply();
                // recalculate gets -1 when id 101 is among the dialog's visible ids and 1
                // otherwise.
                if (dialog.containsId(101))
                    dialog.activity.recalculate(-1);
                else
                    dialog.activity.recalculate(1);
                dialog.updateTask.call();
            } catch (Exception exception)
            {
                // Any failure in the chain is logged and shown as a short toast with the exception
                // text; the remaining steps are skipped.
                Log.e("EditorOpenListener", "Applying the selected value failed", exception);
                Toast.makeText(dialog.activity, exception.toString(), Toast.LENGTH_SHORT).show();
            }
        } else
        {
            // An empty label text hides the label row in the bubble.
            if (!dialog.editLabel.getText().toString().equals(""))
                dialog.editLabel.setVisibility(View.VISIBLE);
            else
                dialog.editLabel.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)dialog.editBubble.getLayoutParams();
            // Margins are reset, then the bubble is measured with unspecified size (0, 0) to get
            // its natural width and height.
            layoutparams.leftMargin = 0;
            layoutparams.topMargin = 0;
            dialog.editBubble.setLayoutParams(layoutparams);
            dialog.editBubble.measure(0, 0);
            int bubbleWidth = Math.round(dialog.editBubble.getMeasuredWidth());
            int bubbleHeight = dialog.editBubble.getMeasuredHeight();
            int windowWidth = dialog.getWindow().getDecorView().getWidth();
            int windowHeight = dialog.getWindow().getDecorView().getHeight();
            int location[] = new int[2];
            dialog.activity.selectedLabel.view.getLocationInWindow(location);
            // Clamped so the bubble stays inside the window: label at x=700, window 720 wide,
            // bubble 200 wide gives leftMargin min(700, 520) = 520.
            layoutparams.leftMargin = Math.min(location[0], windowWidth - bubbleWidth);
            layoutparams.topMargin = Math.min(location[1], windowHeight - bubbleHeight);
            dialog.editBubble.setLayoutParams(layoutparams);
            dialog.editBubble.setVisibility(View.VISIBLE);
            EditText edittext = dialog.editValue;
            if (edittext != null)
            {
                // The current value is selected on focus so typing replaces it.
                edittext.setSelectAllOnFocus(true);
                edittext.setFocusableInTouchMode(true);
                edittext.requestFocus();
                edittext.selectAll();
                ((InputMethodManager)dialog.activity.getSystemService("input_method")).toggleSoftInput(2, 0);
            }
        }
    }

    EditorOpenListener(VisElementDialog viseldialog)
    {
        dialog = viseldialog;
    }

    final VisElementDialog dialog;
}
