/*
 * Shows a confirmation dialog with a clear icon and texts picked by LayoutHelper.languageIndex.
 * Its positive button runs ConfirmResetListener to reset, and its negative button runs
 * CancelResetListener to dismiss.
 */
package com.garrivia;

import android.view.View;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

final class ResetClickListener2
  implements android.view.View.OnClickListener
{

  @Override
  public final void onClick(View view)
  {
    // The dialog is built on tria.currentActivity rather than on the clicked view's context.
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(tria.currentActivity);
    builder.setIcon(R.drawable.ic_notification_clear_all);
    builder.setTitle(FittingToolHelp.clearText[LayoutHelper.languageIndex]);
    builder.setMessage(FittingToolHelp.confirmClearPrompt[LayoutHelper.languageIndex]);
    builder.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex], new ConfirmResetListener(this));
    builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex], new CancelResetListener(this));
    builder.create().show();
  }

  final tria owner;

  ResetClickListener2(tria toolbaractivity)
  {
    owner = toolbaractivity;
  }
}
