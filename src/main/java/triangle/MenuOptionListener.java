/*
 * Handles clicks in the angle unit dialog: the clicked position becomes angleUnitIndex (0 degrees,
 * 1 gradians, 2 radians), and angleFactor is updated at once.
 */
package triangle;

import android.content.DialogInterface;

public final class MenuOptionListener implements DialogInterface.OnClickListener
{
    final ActivityState view;
    public MenuOptionListener(ActivityState trianglePanel)
    {
        this.view =trianglePanel;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ActivityState.angleUnitIndex =which;

        view.applyAngleUnit();
    }
}
