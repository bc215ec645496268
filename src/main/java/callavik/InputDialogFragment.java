/*
 * Support-library dialog fragment that asks for one number to interpolate at. A signed decimal
 * EditText carries an InputWatcher that toggles the positive button. Confirming runs
 * ConfirmClickListener, which starts the calculation, and the negative button runs
 * CancelClickListener. The title and button labels come from per-language arrays indexed by
 * LayoutHelper.languageIndex.
 */
package callavik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

public final class InputDialogFragment
	extends android.support.v4.app.DialogFragment
{
	public InputDialogFragment()
	{
	}

	/**
	 * Builds the numeric input dialog and stores it in interto.infoDialog, which InputWatcher
	 * uses to toggle the positive button.
	 */
	public final Dialog onCreateDialog(android.os.Bundle savedInstanceState)
	{
		// Built on interto.appContext rather than the fragment's own context.
		AlertDialog.Builder builder = new AlertDialog.Builder(interto.appContext);
		builder.setTitle(FittingToolHelp.interpolateAt[LayoutHelper.languageIndex]);
		builder.setMessage("");
		EditText input = new EditText(interto.appContext);
		// These flags allow digits, a leading sign and a decimal point.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		input.addTextChangedListener(new InputWatcher(this, input));
		builder.setView(input);
		builder.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex], new ConfirmClickListener(this, input));
		builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex], new CancelClickListener(this));
		interto.infoDialog = builder.create();
		return interto.infoDialog;
	}
}
