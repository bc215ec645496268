package com.garrivia;

import android.view.View;

/**
 * Asks for confirmation before clearing. The positive button resets through ConfirmResetListener;
 * the negative one only dismisses the dialog.
 */
final class ResetClickListener2
  implements android.view.View.OnClickListener
{

  @Override
  public final void onClick(View view)
  {
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(tria.activity);
    builder.setIcon(R.drawable.ic_notification_clear_all);
    builder.setTitle(Messages.clearText[LanguageIndex.index]);
    builder.setMessage(Messages.confirmClearPrompt[LanguageIndex.index]);
    builder.setPositiveButton(Messages.blankLabelsB2[LanguageIndex.index], new ConfirmResetListener(this));
    builder.setNegativeButton(Messages.aboutTexts[LanguageIndex.index], new CancelResetListener(this));
    android.app.AlertDialog alertdialog = builder.create();
    alertdialog.show();
  }

  final tria owner;

  ResetClickListener2(tria toolbaractivity)
  {
    owner = toolbaractivity;
  }
}
