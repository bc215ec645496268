/*
 * Handles item clicks from the popup that PopupMenuOpener builds, acting on regtoo.instance. The
 * actions are saving, creating, curve drawing, the two parameter dialogs, the jump to calc for
 * non-linear fitting, and result display. Every click is reported as handled.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.quanero.hassbac;

import callavik.regtoo;
import callavik.ValidatingTextWatcher;
import callavik.GotoPageListener;
import callavik.CancelDialogListener;
import callavik.OkEnableWatcher;
import callavik.ValueConfirmListener;
import callavik.CalcCancelListener;
import callavik.SheetView;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

final class PopupMenuItemListener2 implements PopupMenu.OnMenuItemClickListener {

    final PopupMenuOpener parent;

    PopupMenuItemListener2(PopupMenuOpener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        regtoo activity = regtoo.instance;
        // Ids 0 to 7 select the actions below; any other id does nothing but still returns true.
        switch ((short) menuItem.getItemId()) {
            case 0:
                activity.saveFile();
                break;
            case 1:
                activity.createFile();
                break;
            case 2:
                // When plotDirty is set, only a message appears. Otherwise the seven series labels
                // are blanked before checkAndCompute decides whether computeAndPlot runs.
                if (regtoo.plotDirty) {
                    activity.showDialog("Can not draw Multi-linear data/model");
                } else {
                    for (int i = 0; i < 7; i++) {
                        regtoo.seriesLabels[i] = "";
                    }
                    if (activity.checkAndCompute()) {
                        activity.computeAndPlot();
                    }
                }
                break;
            // Asks for the parameter count. ValidatingTextWatcher is attached to the entry and
            // GotoPageListener handles OK. The dialog is kept in regtoo.infoDialog.
            case 3: {
                regtoo.showX = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(regtoo.pofitContext);
                builder.setTitle("Number of parameters");
                builder.setMessage("Enter the number of parameters here");
                EditText editText = new EditText(regtoo.pofitContext);
                editText.addTextChangedListener(new ValidatingTextWatcher(activity, editText));
                builder.setView(editText);
                // Both button labels come from arrays indexed by LayoutHelper.languageIndex, which
                // must stay within their bounds.
                builder.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex], new GotoPageListener(activity, editText));
                builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex], new CancelDialogListener(activity));
                regtoo.infoDialog = builder.create();
                regtoo.infoDialog.show();
            }
            break;
            case 4: {
                // Sets SheetView.label and showY before asking for the degree. OkEnableWatcher
                // watches the entry, ValueConfirmListener handles the positive button, and the
                // dialog is kept in regtoo.errorDialog.
                SheetView.label = FittingToolHelp.tableEN[LayoutHelper.languageIndex];
                regtoo.showY = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(regtoo.pofitContext);
                builder.setTitle(FittingToolHelp.tableEN[LayoutHelper.languageIndex]);
                builder.setMessage(FittingToolHelp.enterPolynomialDegreeHint[LayoutHelper.languageIndex]);
                EditText editText = new EditText(regtoo.pofitContext);
                editText.addTextChangedListener(new OkEnableWatcher(activity, editText));
                builder.setView(editText);
                builder.setPositiveButton(FittingToolHelp.blankLabelsB2[LayoutHelper.languageIndex], new ValueConfirmListener(activity, editText));
                builder.setNegativeButton(FittingToolHelp.aboutTexts[LayoutHelper.languageIndex], new CalcCancelListener(activity));
                regtoo.errorDialog = builder.create();
                regtoo.errorDialog.show();

                break;
            }
            case 5:
                // buildTable runs before allSeriesSmall is consulted. When that returns true, an
                // error page built from R.string.Error and notEnoughPoints is shown and nothing
                // else happens.
                regtoo.buildTable();
                if (regtoo.allSeriesSmall()) {
                    String s0 = "<h2>" + activity.getResources().getString(R.string.Error) + "</h2>" + FittingToolHelp.notEnoughPoints[LayoutHelper.languageIndex];
                    activity.showDialog(s0);
                    break;
                }
                for (int i = 0; i < 7; i++) {
                    regtoo.seriesLabels[i] = "";
                }
                // Flags AppState2 for non-linear calculation and hands the data table to
                // hassbac.pendingText. It then removes the activity's touch listener and starts
                // calc from pofitContext.
                AppState2.nonLinearMode = true;
                AppState2.calcMode = true;
                hassbac.pendingText = regtoo.buildDataTable();
                activity.setOnTouchListener(null);
                Intent intent = new Intent(regtoo.pofitContext, calc.class);
                regtoo.pofitContext.startActivity(intent);
                break;
            case 6:
                // With plotDirty, the degree is set to one less than SheetView.cols, so 4 columns
                // give degree 3; curves are hidden and runRegression runs. Otherwise
                // showResultText runs only if checkAndCompute succeeds.
                if (regtoo.plotDirty) {
                    activity.degree = SheetView.cols - 1;
                    regtoo.showCurves = false;
                    activity.runRegression();
                } else if (activity.checkAndCompute()) {
                    activity.showResultText();
                }
                break;
            case 7:
                // Clears busy, then calls recycleBitmaps.
                activity.busy = false;
                activity.recycleBitmaps();
                break;
            default:
                break;
        }
        return true;
    }
}
