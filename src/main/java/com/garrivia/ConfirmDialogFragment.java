package com.garrivia;

import android.app.AlertDialog;
import android.app.Dialog;

public final class ConfirmDialogFragment extends android.support.v4.b.p_2
{


		@Override
		public final Dialog b()
		{
				// Texts come from Messages, indexed by the current language. Confirm clears
				// history and resets, while the negative button only cancels.
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(calc.activity);

				alertDialog.setIcon(R.drawable.ic_notification_clear_all);
				alertDialog.setTitle(Display2.Messages.clearText[Display2.LanguageIndex.minWidth]);
				alertDialog.setMessage(Display2.Messages.confirmClearPrompt[Display2.LanguageIndex.minWidth]);

				alertDialog.setPositiveButton(Display2.Messages.blankLabelsB2[Display2.LanguageIndex.minWidth], new ConfirmPositiveListener(this));
				alertDialog.setNegativeButton(Display2.Messages.aboutTexts[Display2.LanguageIndex.minWidth], new ConfirmCancelListener(this));

				return alertDialog.create();
		}

}
