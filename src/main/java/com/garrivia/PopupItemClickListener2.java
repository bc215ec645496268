package com.garrivia;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.widget.PopupMenu;
import com.QuavaDor.FormulaSurfaceView;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.theme.HtmlUtils;

final class PopupItemClickListener2 implements
		PopupMenu.OnMenuItemClickListener {

	final PopupMenuClickListener2 owner;

	PopupItemClickListener2(PopupMenuClickListener2 listener) {
		owner = listener;
	}

	/**
	 * The item id selects the action. Unknown ids are consumed by returning true.
	 */
	public final boolean onMenuItemClick(MenuItem item) {
		FormulaSurfaceView surface = owner.owner.formulaView;
		short s = (short) item.getItemId();
		Canvas canvas = surface.canvas;
		switch (s) {
		default:
			return true;
		case 0:
			surface.paused = false;
			// When scene value 1 is not a number, the error texts are set and the search is
			// skipped. The result screen still opens and shows that error.
			search: {
				try {
				    surface.targetMass = new Double(Double.parseDouble(FormulaSurfaceView.scene.getLine(1)));
				} catch (Exception exception) {
					surface.resultHtml = FittingToolHelp.errorInInput[LayoutHelper.languageIndex];
					surface.statusText = FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex];
				    break search;
	            }
				surface.searchCompositions();
			}
			String s1 = surface.resultHtml;
			String status = surface.statusText;
			// Both timers are stopped and touch input is detached before the result screen opens.
			if (surface.redrawTimer != null) {
				surface.redrawTimer.cancel();
			}
			if (surface.touchTimer != null) {
				surface.touchTimer.cancel();
			}
			// The title and body are handed over through static fields, set before the activity
			// starts.
			ScrollTextView.title = status;
			ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(s1);
			surface.setOnTouchListener(null);
			Intent intent = new Intent(surface.context, ScrollTextView.class);
			surface.context.startActivity(intent);
			break;
		case 1:
			// Loads the sample value, redraws the scene, then clears the board and resets the
			// buttons as in a fresh start.
			String as[] = new String[1];
			as[0] = "18";
			FormulaSurfaceView.scene.setText(FormulaSurfaceView.scene.pendingKey, as);
			FormulaSurfaceView.scene.setGrid(canvas, FormulaSurfaceView.scene.columnCount, FormulaSurfaceView.scene.rowCount);
			formm.undoButton.setEnabled(true);
			formm.startButton.setEnabled(false);
			FormulaSurfaceView.buttonBEnabled = true;
			FormulaSurfaceView.buttonAEnabled = false;
			FormulaSurfaceView.history.capture();
			return true;
		case 2:
		surface.exitScene();
		break;
		}
		return true;
	}
}
