package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

/**
 * Confirmation dialog built in b(). Every text comes from a FittingToolHelp array, indexed by
 * LayoutHelper.minWidth.
 */
public final class ConfirmResetDialog extends DialogFragment {

  @Override
  public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {

    AlertDialog.Builder builder = new AlertDialog.Builder(IntFuncActivity.activity);

    builder.setIcon(R.drawable.ic_notification_clear_all);

    builder.setTitle(FittingToolHelp.clear[LayoutHelper.minWidth]);
    builder.setMessage(FittingToolHelp.confirmClearPrompt[LayoutHelper.minWidth]);
    // The positive button runs the reset listener. The negative button only cancels.
    builder.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.minWidth], new ConfirmClickListener(this));
    builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.minWidth], new CancelClickListener(this));
    return builder.create();

  }

}
