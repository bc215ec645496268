package callavik;

import android.content.DialogInterface;

/**
 * "Cancel" button listener for dialog.
 */
public final class CalcCancelListener implements DialogInterface.OnClickListener {

    final regtoo calc;

    /**
     * Instantiate a class of button listener.
     * @param calc The parent class regtoo.
     */
    public CalcCancelListener(regtoo calc)
    {
        this.calc = calc;
    }

    /**
     * Only cancels the dialog. Nothing in regtoo changes, so the previous degree stays.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Canceled.
        dialog.cancel();
    }
}
