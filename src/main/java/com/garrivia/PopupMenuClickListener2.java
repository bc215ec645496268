package com.garrivia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import display.Screen;

final class PopupMenuClickListener2 implements View.OnClickListener {

  final formm owner;

  PopupMenuClickListener2(formm obj) {
    owner = obj;
  }

  public final void onClick(View view) {
			LinearLayout.LayoutParams layoutParams = 
			new LinearLayout.LayoutParams((int) Screen.width, (int) Screen.height);
			layoutParams.leftMargin = 0;
			// Places the image barHeight pixels above the screen height. For example, a height of
			// 800 and barHeight 100 give a top margin of 700.
			layoutParams.topMargin = (int) Screen.height - (int) FittingToolHelp.barHeight;
			String s = "layout_inflater";
			Context c = owner.getApplicationContext();
			LayoutInflater layoutInflater = (LayoutInflater)c.getSystemService(s);
			layoutInflater.inflate(R.layout.my_canvas, null);
			formm.canvasImage.setLayoutParams(layoutParams);
			// The popup anchors to the canvas image, so its position follows the margins set
			// above.
			PopupMenu popup = new PopupMenu(this.owner.owner, formm.canvasImage);

			try {
				// PopupMenu hides item icons by default. The private mPopup helper's
				// setForceShowIcon turns them on. Any failure is ignored and the menu shows
				// without icons.
				Field[] fields = popup.getClass().getDeclaredFields();
				for (Field field : fields) {
					if ("mPopup".equals(field.getName())) {
						field.setAccessible(true);
						Object menuPopupHelper = field.get(popup);
						Class<?> classPopupHelper = Class.forName(menuPopupHelper
								.getClass().getName());
						Method setForceIcons = classPopupHelper.getMethod(
								"setForceShowIcon", boolean.class);
						setForceIcons.invoke(menuPopupHelper, true);
						break;
					}
				}
			} catch (Exception ignore) {
			}
			// Item ids 0 and 1 select the branches in PopupItemClickListener2.
			popup.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.run);
			popup.getMenu().add(0, 1, 0, FittingToolHelp.sampleLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.icon);
			popup.setOnMenuItemClickListener(new PopupItemClickListener2(this));
			popup.show();
  }
}
