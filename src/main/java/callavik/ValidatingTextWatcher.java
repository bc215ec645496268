/*
 * Watches a text field and enables the positive button of regtoo.infoDialog only while
 * regtoo.validateDegree accepts the field's text. Only afterTextChanged acts; the other two
 * callbacks do nothing.
 */
package callavik;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class ValidatingTextWatcher implements TextWatcher {
    final regtoo owner;

    private final EditText input;

    public ValidatingTextWatcher(regtoo activity, EditText input) {
        owner = activity;
        this.input = input;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        // The check runs after every edit, so the button follows the latest text. Text that fails
        // validation disables the button, and text that passes enables it again.
        if (!regtoo.validateDegree(input))
            regtoo.infoDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        else
            regtoo.infoDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
}
