/*
 * On click, builds and shows a confirmation AlertDialog for clearing. The positive button runs
 * ResetConfirmListener and the negative button runs ResetCancelListener.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.view.View;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

final class ResetClickListener
implements View.OnClickListener {
    final molc parent;

    ResetClickListener(molc parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // parent.self supplies the context that the dialog is shown over.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.self);
        builder.setIcon(R.drawable.ic_notification_clear_all);
        // All four texts come from parallel arrays at the same LayoutHelper.languageIndex index, so
        // each array needs an entry there.
        builder.setTitle((CharSequence)FittingToolHelp.clearText[LayoutHelper.languageIndex]);
        builder.setMessage((CharSequence)FittingToolHelp.confirmClearPrompt[LayoutHelper.languageIndex]);
        // Only the positive button changes the drawing state; the texts follow the same language
        // index as the title.
        builder.setPositiveButton((CharSequence)FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex], new ResetConfirmListener(this));
        builder.setNegativeButton((CharSequence)FittingToolHelp.aboutTexts[LayoutHelper.languageIndex], new ResetCancelListener(this));
        builder.create().show();
    }
}
