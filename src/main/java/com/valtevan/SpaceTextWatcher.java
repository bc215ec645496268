package com.valtevan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * See {@link IndentDialog}.
 * @see android.text.TextWatcher
 */
final class SpaceTextWatcher implements TextWatcher
{
    
    final IndentDialog dialog;
    
    /**
     * Constructor of this dialog.
     * @param dialog of this text watcher
     */
    SpaceTextWatcher(IndentDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void afterTextChanged(Editable text)
    {
        // Revalidates after every edit, so OK follows the 1 to 50 rule while the user types.
        dialog.updateOkButton();
    }
    
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int after, int count)
    {
        // Empty
    }
    
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Empty
    }
    
}
