package callavik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

/** 
 * Dialog with a numeric input field and OK/Cancel buttons.
 */
public final class InputDialogBuilder extends android.support.v4.app.DialogFragment {
	
	/**
	 * Builds the dialog and stores it so the text watcher can toggle its OK button.
	 */
	@Override
	public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
		// Every text is taken from an array indexed by LayoutHelper.languageIndex, so that value must
		// be a valid index into each array.
		final AlertDialog.Builder builder = new AlertDialog.Builder(regtoo.pofitContext);
		//here we put what the point of this is
		builder.setTitle(FittingToolHelp.tableEN[LayoutHelper.languageIndex]);
		//here we put the instructions
		builder.setMessage(FittingToolHelp.enterPolynomialDegreeHint[LayoutHelper.languageIndex]);
		final EditText input = new EditText(regtoo.pofitContext);
		//numeric keyboard
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		//disable OK while the input is invalid
		input.addTextChangedListener(new InputDialogWatcher(InputDialogBuilder.this, input));
		builder.setView(input);
		//hook up the standard OK button
		builder.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex],
				new InputDialogOkListener(InputDialogBuilder.this, input));
		//hook up the standard Cancel button
		builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex],
				new InputDialogCancelListener(InputDialogBuilder.this));
		// Stored before returning because the watcher and OK listener reach the dialog only
		// through regtoo.errorDialog. A later build replaces it.
		regtoo.errorDialog = builder.create();
		return regtoo.errorDialog;
	}
}
