/*
 * Opens molc's two-item popup menu on a click. It first sizes molc.canvasImage to the full screen
 * with its top pushed near the bottom, so the menu anchored to it opens low, then uses reflection
 * to make the menu show item icons, adds the answer and sample items labelled in the current
 * language, and routes the chosen item through PopupMenuItemListener to the controller.
 */
package com.garrivia;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import display.Screen;

final class ShowPopupMenuListener implements View.OnClickListener {
    final molc owner;

    ShowPopupMenuListener(molc paramMolc) {
        this.owner = paramMolc;
    }

    public final void onClick(View view) {
        // Screen sizes are truncated to whole pixels and become the anchor's width and height.
        int i = (int) Screen.width;
        int j = (int) Screen.height;
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, j);
        localLayoutParams.leftMargin = 0;
        // The anchor's top sits FittingToolHelp.barHeight pixels above the bottom of the screen, so the
        // menu opens low on the screen.
        localLayoutParams.topMargin = (int) Screen.height - (int) FittingToolHelp.barHeight;
        ((LayoutInflater) this.owner.getApplicationContext().getSystemService("layout_inflater")).inflate(R.layout.my_canvas, null);
        molc.canvasImage.setLayoutParams(localLayoutParams);
        // The menu is anchored to canvasImage, so where it opens follows the layout params set
        // just above.
        PopupMenu localPopupMenu = new PopupMenu(this.owner.self, molc.canvasImage);
        try {
            // The private field named mPopup is found by name and setForceShowIcon(true) is
            // invoked on the object it holds; the loop stops at the first match, and any failure
            // falls into the catch below.
            for (Field localField : localPopupMenu.getClass().getDeclaredFields()) {
                if ("mPopup".equals(localField.getName())) {
                    localField.setAccessible(true);
                    Object localObject = localField.get(localPopupMenu);
                    Class localClass = Class.forName(localObject.getClass().getName());
                    Method localMethod = localClass.getMethod("setForceShowIcon", new Class[]{Boolean.TYPE});
                    localMethod.invoke(localObject, new Object[]{Boolean.valueOf(true)});
                    break;
                }
            }
        } catch (Exception localException) {
            // if the icons cannot be forced on, the menu is shown without them
        }
        // Item ids 0 and 1 become the action codes passed to controller.onMenuAction. Labels
        // follow LayoutHelper.languageIndex.
        MenuItem answerItem = localPopupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex]);
        answerItem.setIcon(R.drawable.run);
        // Both items use group 0 and order 0, so they keep the order they were added in.
        MenuItem sampleItem = localPopupMenu.getMenu().add(0, 1, 0, FittingToolHelp.sampleLabel[LayoutHelper.languageIndex]);
        sampleItem.setIcon(R.drawable.icon);
        // The listener keeps a reference to this object to reach owner.controller when an item is
        // picked.
        localPopupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(this));
        localPopupMenu.show();
    }
}
