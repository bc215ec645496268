package com.garrivia;

import android.app.AlertDialog;
import android.view.View;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

final class ShowConfirmDialogListener implements View.OnClickListener {

  final formm owner;

  ShowConfirmDialogListener(formm obj) {
    owner = obj;
  }

  /**
   * Builds a new dialog on every click, with the static formm.activity as context, so that field
   * must be set first.
   */
  @Override
public final void onClick(View anchorView) {
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(formm.activity);
    builder.setIcon(R.drawable.ic_notification_clear_all);
    // All labels are read at the current language index, so every message array needs an entry for
    // it.
    builder.setTitle(FittingToolHelp.clearText[LayoutHelper.languageIndex]);
    builder.setMessage(FittingToolHelp.confirmClearPrompt[LayoutHelper.languageIndex]);
    builder.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex],
        new ConfirmPositiveListener2(this));
    builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex],
        new CancelDialogListener(this));
    builder.create().show();
  }
}
