/*
 * Applies a pick from the element list: the chosen name becomes the settings' element name and key
 * and the dialog's label text.
 */
package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final   class ElementPickListener implements DialogInterface.OnClickListener {

    final ElementPickerClickListener parent;
    private final String names[];

    ElementPickListener(ElementPickerClickListener elementpickerclicklistener, String elementNames[])
    {
        parent = elementpickerclicklistener;
        names = elementNames;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
      // i indexes the array given to setItems, so names must be that exact sorted array or the
      // wrong element is chosen.
      parent.dialog.activity.settings.elementName = names[i];
      parent.dialog.activity.settings.elementKey = parent.dialog.activity.settings.elementName;
      parent.dialog.elementLabel.setText(parent.dialog.activity.settings.elementName);
    }
}
