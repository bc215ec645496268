/*
 * Redraws the dialog's result cells. It colours the element border by the settings' status code,
 * then for each item with a bound view builds HTML from the view's ElementTag: a highlighted
 * label, a separator, the formatted value and a unit name. Items whose value is NaN show only the
 * label.
 */
package com.valritor.thermodroidfree;

import android.text.Html;
import android.widget.TextView;

import com.garrivia.R;

import java.util.concurrent.Callable;

final   class UpdateResultsTask implements Callable {


    public final Object call()
    {
        // Codes 0, 1 and 2 pick the ok, warning and error backgrounds; any other code leaves the
        // current background.
        if (dialog.activity.settings.statusCode == 0)
          dialog.elementBorder.setBackgroundDrawable(dialog.activity.getResources().getDrawable(R.drawable.ok_table_cell));
        if (dialog.activity.settings.statusCode == 1)
          dialog.elementBorder.setBackgroundDrawable(dialog.activity.getResources().getDrawable(R.drawable.warning_table_cell));
        if (dialog.activity.settings.statusCode == 2)
          dialog.elementBorder.setBackgroundDrawable(dialog.activity.getResources().getDrawable(R.drawable.error_table_cell));
        // items is filled by setItems, which has to run first.
        for (int i = 0; i < dialog.items.length; i++)
        {
          CellValue cellvalue = dialog.items[i];
          if (cellvalue.view != null)
          {
            TextView textview = cellvalue.view;
            // The tag was stored by setItems from the item's binding and is read as an ElementTag.
            ElementTag elementtag = (ElementTag)cellvalue.view.getTag();
            double d = cellvalue.currentValue();
            String s = "<font color=#ffff00><b>" + elementtag.label + "</b></font>";
            if (!Double.isNaN(d))
            {
              String separator = "<br />";
              // Kind 1 shows label=value on one line; other kinds put the value on a new line.
              if (elementtag.kind == 1)
                separator = "=";
              // With a pattern and both units set, the value is converted and then formatted.
              if (!elementtag.pattern.equals("") && elementtag.displayUnit != null && elementtag.baseUnit != null)
              {
                // applyPattern changes the shared settings format, so later users of it see this
                // pattern.
                elementtag.activity.settings.numberFormat.applyPattern(elementtag.pattern);
                // The value is converted from baseUnit into the cell's unit
                // before formatting.
                s = s + separator + elementtag.activity.settings.numberFormat.format(elementtag.displayUnit.convertFrom(elementtag.baseUnit, d));
              }
              // A pattern without a base unit formats the raw value.
              if (!elementtag.pattern.equals("") && elementtag.baseUnit == null)
              {
                elementtag.activity.settings.numberFormat.applyPattern(elementtag.pattern);
                s = s + separator + elementtag.activity.settings.numberFormat.format(d);
              }
              // An empty pattern falls back to Double.toString: 1.5 gives "1.5".
              if (elementtag.pattern.equals(""))
                s = s + separator + Double.toString(d);
              // The unit's name is appended only for tags without a resource id.
              if (elementtag.resId == 0 && elementtag.displayUnit != null)
                s = s + " <b>" + elementtag.displayUnit.unitName + "</b>";
              // A resource id supplies the unit text from the app's strings instead.
              if (elementtag.resId != 0)
              {
                s = s + " <b>" + elementtag.activity.getResources().getString(elementtag.resId) + "</b>";
                if (elementtag.kind == 0)
                    s = s;
              }
            }
            // The built markup is parsed into styled text for the view.
            textview.setText(Html.fromHtml(s));
          }
        }

        return null;
    }

    UpdateResultsTask(VisElementDialog viseldialog)
    {
        dialog = viseldialog;
    }
    final VisElementDialog dialog;
}
