/*
 * Opens a popup menu with four icon items, anchored to tria.canvasImage, after moving that image
 * so its top sits FittingToolHelp.barHeight pixels above the bottom of the screen. Item labels
 * come from arrays indexed by LayoutHelper.languageIndex, and selections go to a
 * KeypadMenuListener built with this listener.
 */
package com.garrivia;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import display.Screen;
import triangle.Strings;

final class PopupMenuClickListener3
  implements android.view.View.OnClickListener
{

  @Override
  public final void onClick(View view)
  {
    LinearLayout.LayoutParams layoutparams;
    layoutparams = new LinearLayout.LayoutParams((int)Screen.width, (int)Screen.height);
    layoutparams.leftMargin = 0;
    // Places the anchor image FittingToolHelp.barHeight pixels above the bottom of the screen, so the
    // popup opens near the bottom edge.
    layoutparams.topMargin = (int)Screen.height - (int)FittingToolHelp.barHeight;
    LayoutInflater layoutinflater;
    layoutinflater = (LayoutInflater)owner.getApplicationContext().getSystemService("layout_inflater");
    layoutinflater.inflate(R.layout.my_canvas, null);
    tria.canvasImage.setLayoutParams(layoutparams);
    PopupMenu popupmenu; 
    android.view.Menu menu; 
    // owner.mySelf supplies the context for the popup.
    popupmenu = new PopupMenu(owner.mySelf, tria.canvasImage);
    // Forces the popup to show item icons through its internal helper
    try
    {
      // Scans PopupMenu's declared fields for one named mPopup and calls setForceShowIcon(true) on
      // its value by reflection. If the field or method is absent, or any call throws, the catch
      // drops the error and the menu still shows.
      Field af[] = popupmenu.getClass().getDeclaredFields();
      int i = af.length;
      int j = 0;
      do
      {
        if(j >= i)
          break;
        Field field = af[j];
        if("mPopup".equals(field.getName()))
        {
          field.setAccessible(true);
          Object obj = field.get(popupmenu);
          Class.forName(obj.getClass().getName()).getMethod("setForceShowIcon", new Class[] {
              Boolean.TYPE
          }).invoke(obj, new Object[] {
              Boolean.valueOf(true)
          });
          break;
        }
        j++;
      } while(true);
    }
    catch(Exception exception) { }
    menu = popupmenu.getMenu();
    // Item ids 0 to 3 identify the four entries when one is chosen; all share group 0 and order 0,
    // so they appear in the order added.
    menu.add(0, 0, 0, FittingToolHelp.continueLabel2[LayoutHelper.languageIndex]).setIcon(R.drawable.run);
    menu.add(0, 1, 0, Strings.angleUnitLabels[LayoutHelper.languageIndex]).setIcon(R.drawable.typeunite);
    menu.add(0, 2, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]).setIcon(R.drawable.help);
    menu.add(0, 3, 0, FittingToolHelp.sampleLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.icon);
    popupmenu.setOnMenuItemClickListener(new KeypadMenuListener(this));
    popupmenu.show();
  }

  final tria owner;

  PopupMenuClickListener3(tria toolbaractivity)
  {
    owner = toolbaractivity;
  }
}
