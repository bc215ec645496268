package callavik;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Used in regtoo.
 * For disabling "Ok" button when the numeric value in input field is invalid.
 */
public final class OkEnableWatcher implements TextWatcher {

    private final EditText input;
    final regtoo calc;

    /**
     * @param calc The parent class regtoo.
     * @param input The EditText field.
     */
    public OkEnableWatcher(regtoo calc, EditText input)
    {
        this.calc = calc;
        this.input = input;
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                            int after)
    {
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                            int count)
    {
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public final void afterTextChanged(Editable s)
    {
        // Runs after every edit, so the OK button always follows the current text. It toggles the
        // dialog stored in regtoo.errorDialog, not one tied to this input field.
        if (regtoo.validateRange(input)) {
            regtoo.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        } else {
            regtoo.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }
}
