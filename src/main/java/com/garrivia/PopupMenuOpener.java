package com.garrivia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import display.Screen;

final class PopupMenuOpener implements View.OnClickListener {

    final regto owner;

    PopupMenuOpener(regto owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // canvasImage is sized to the full screen, and its top is pushed to
        // FittingToolHelp.barHeight pixels above the bottom edge. The popup anchors to it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) Screen.width, (int) Screen.height);
        lp.leftMargin = 0;
        lp.topMargin = (int) Screen.height - (int) FittingToolHelp.barHeight;
        ((LayoutInflater) owner.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_canvas, null);
        regto.canvasImage.setLayoutParams(lp);
        PopupMenu popup = new PopupMenu(regto.activity, regto.canvasImage);
        // Item ids 0 to 6 are the values PopupMenuItemListener2 switches on, so keep both in step.
        // Every label array is indexed by LayoutHelper.languageIndex.
        popup.getMenu().add(0, 0, 0, FittingToolHelp.open[LayoutHelper.languageIndex]);
        popup.getMenu().add(0, 1, 0, FittingToolHelp.save[LayoutHelper.languageIndex]);
        popup.getMenu().add(0, 2, 0, FittingToolHelp.drawCurves[LayoutHelper.languageIndex]);
        popup.getMenu().add(0, 3, 0, FittingToolHelp.multiLinearFitting[LayoutHelper.languageIndex]);
        popup.getMenu().add(0, 4, 0, FittingToolHelp.polynomialFitting[LayoutHelper.languageIndex]);
        popup.getMenu().add(0, 5, 0, FittingToolHelp.nonLinearFitting[LayoutHelper.languageIndex]);
        popup.getMenu().add(0, 6, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex]);
        popup.setOnMenuItemClickListener(new PopupMenuItemListener2(this));
        popup.show();
    }
}
