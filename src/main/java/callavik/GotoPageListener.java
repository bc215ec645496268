/*
 * Reads a number typed into a dialog, sets it as the sheet view's column count, then reruns the
 * regression on the owning regtoo with curves hidden.
 */
package callavik;

import android.content.DialogInterface;
import android.widget.EditText;

public final class GotoPageListener implements DialogInterface.OnClickListener {
    final regtoo owner;

    private final EditText input;

    public GotoPageListener(regtoo os, EditText input) {
        owner = os;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is parsed as a double and then truncated, so "3.7" gives 3 columns. Text that
        // is not a number throws NumberFormatException here.
        SheetView.cols = (int) Double.parseDouble(input.getText().toString());
        // The degree is always one less than the column count, so 3 columns give degree 2.
        owner.degree = SheetView.cols - 1;

        regtoo.showCurves = false;

        owner.runRegression();
    }
}
