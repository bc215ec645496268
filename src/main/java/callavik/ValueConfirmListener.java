package callavik;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Used in regtoo.
 * When the numeric value in input field is valid,
 * pressing "OK" button should update a variable in main class.
 */
public final class ValueConfirmListener implements DialogInterface.OnClickListener {

    private final EditText input;
    final regtoo calc;

    /**
     * @param calc The parent class regtoo
     * @param input The EditText field.
     */
    public ValueConfirmListener(regtoo calc, EditText input)
    {
        this.calc = calc;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final String inputString = input.getText().toString();
        if (regtoo.validateRange(input)) {
            // The value is parsed only after validateRange accepts the field. The cast truncates
            // toward zero, so "3.9" gives degree 3.
            regtoo.polyDegree = (int)Double.parseDouble(inputString);

            // The result text is shown only when checkAndCompute reports success.
            if (calc.checkAndCompute()) {

                calc.showResultText();
            }
        }
    }
}
