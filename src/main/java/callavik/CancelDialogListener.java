/*
 * Cancels the dialog when any of its buttons is pressed, whichever button was chosen.
 */
package callavik;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    final regtoo owner;

    public CancelDialogListener(regtoo activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
