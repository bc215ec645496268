/*
 * Builds the alert dialog that asks before clearing: the positive button runs
 * ConfirmClickListener, the negative one CancelClickListener, and each is handed this fragment.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

/**
 * Confirmation dialog built in b(). Every text comes from a FittingToolHelp array, indexed by
 * LayoutHelper.languageIndex.
 */
public final class ConfirmResetDialog extends DialogFragment {

  @Override
  public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {

    // The builder takes the static IntFuncActivity.activity as its context, so that field must be
    // set before the dialog is shown.
    AlertDialog.Builder builder = new AlertDialog.Builder(IntFuncActivity.activity);

    builder.setIcon(R.drawable.ic_notification_clear_all);

    builder.setTitle(FittingToolHelp.clear[LayoutHelper.languageIndex]);
    builder.setMessage(FittingToolHelp.confirmClearPrompt[LayoutHelper.languageIndex]);
    // All four texts use the same languageIndex, so each array needs an entry for every index in
    // use.
    builder.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex], new ConfirmClickListener(this));
    builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex], new CancelClickListener(this));
    return builder.create();

  }

}
