/*
 * Saves the IndentDialog choice when OK is pressed: 0 for a tab, otherwise the number of spaces,
 * under the default preference key "indentation". It then tells AppUtils that the indentation
 * changed.
 */
package com.valtevan;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.garrivia.R;

/**
 * See {@link IndentDialog}.
 * @see android.content.DialogInterface.OnClickListener
 */
final class IndentOkListener implements DialogInterface.OnClickListener
{
    
    final IndentDialog dialog;
    
    /**
     * Constructor of this class with the dialog object
     * @param dialog to configure indent
     */
    IndentOkListener(IndentDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(DialogInterface iface, int which)
    {
        try
        {
            // A tab is stored as 0, which IndentDialog reads back as tab. Spaces with "4" entered
            // store 4, while text that is not a number throws and reaches the catch without
            // saving.
            int indentVal = dialog.tabRadio.isChecked() ? 0 : Integer.parseInt(dialog.spaceText.getText().toString());
            
            PreferenceManager.getDefaultSharedPreferences(dialog.getContext()).edit().putInt("indentation", indentVal).apply();
            AppUtils.onIndentationChanged(dialog.getContext());
        }
        catch (Throwable e)
        {
            // Any failure, in parsing, saving or the change notice, is shown as an
            // operation_failed error.
            AppUtils.showError(dialog.getContext(), R.string.operation_failed, e, true);
        }
    }
    
}
