/*
 * Opens a list of the fluid names in the settings database, sorted, and hands the same array to
 * ElementPickListener so a tapped index maps back to the shown name.
 */
package com.valritor.thermodroidfree;

import android.app.AlertDialog;
import android.view.View;

import java.util.Arrays;

final   class ElementPickerClickListener implements View.OnClickListener {

    public final void onClick(View view)
    {
      // database.count bounds the copy; entries past it are not listed.
      String names[] = new String[dialog.activity.settings.database.count];
      for (int i = 0; i < dialog.activity.settings.database.count; i++)
        names[i] = dialog.activity.settings.database.elements[i].fluidName;
      // Natural String order, so uppercase names sort before lowercase.
      Arrays.sort(names);
      AlertDialog alertdialog = (new AlertDialog.Builder(dialog.activity)).setItems(names, new ElementPickListener(this, names)).create();
      alertdialog.show();
    }

    ElementPickerClickListener(VisElementDialog viseldialog)
    {
        dialog = viseldialog;
    }
    final VisElementDialog dialog;
}
