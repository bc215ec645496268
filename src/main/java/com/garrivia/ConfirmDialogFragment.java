/*
 * Builds the confirmation alert for clearing. It sets an icon, a title and a message, wires the
 * positive button to ConfirmPositiveListener and the negative button to ConfirmCancelListener.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

public final class ConfirmDialogFragment extends android.support.v4.app.DialogFragment
{


		@Override
		public final Dialog onCreateDialog(android.os.Bundle savedInstanceState)
		{
				// Built on the static calc.activity, so that field must already hold a live
				// activity before the dialog is shown.
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(calc.activity);

				alertDialog.setIcon(R.drawable.ic_notification_clear_all);
				// Each text comes from a per-language table picked by LayoutHelper.languageIndex.
				alertDialog.setTitle(FittingToolHelp.clearText[LayoutHelper.languageIndex]);
				alertDialog.setMessage(FittingToolHelp.confirmClearPrompt[LayoutHelper.languageIndex]);

				alertDialog.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex], new ConfirmPositiveListener(this));
				alertDialog.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex], new ConfirmCancelListener(this));

				return alertDialog.create();
		}

}
