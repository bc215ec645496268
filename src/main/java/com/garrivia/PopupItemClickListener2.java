package com.garrivia;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.widget.PopupMenu;
import com.QuavaDor.FormulaSurfaceView;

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
		FormulaSurfaceView surface = owner.owner.calculator;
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
				    String s2 = FormulaSurfaceView.scene.valueAt(1);
				    Double double1 = new Double(Double.parseDouble(s2));
				    surface.targetMass = double1;
				} catch (Exception exception) {
					surface.resultHtml = Globals.Messages.errorInInput[Globals.LanguageIndex.current];
					surface.statusText = Globals.Messages.toolbarTexts[Globals.LanguageIndex.current];
				    break search;
	            }
				surface.searchCompositions();
			}
			String s1 = surface.resultHtml;
			String status = surface.statusText;
			// Both timers are stopped and touch input is detached before the result screen opens.
			if (surface.updateTimer != null) {
				surface.updateTimer.cancel();
			}
			if (surface.drawTimer != null) {
				surface.drawTimer.cancel();
			}
			// The title and body are handed over through static fields, set before the activity
			// starts.
			ScrollTextView.title = status;
			ScrollTextView.body = text.TextFormat.convert(s1);
			surface.setOnTouchListener(null);
			Intent intent = new Intent(surface.host, ScrollTextView.class);
			surface.host.startActivity(intent);
			break;
		case 1:
			// Loads the sample value, redraws the scene, then clears the board and resets the
			// buttons as in a fresh start.
			String as[] = new String[1];
			as[0] = "18";
			FormulaSurfaceView.scene.setValues(FormulaSurfaceView.scene.inputs, as);
			FormulaSurfaceView.scene.draw(canvas, FormulaSurfaceView.scene.viewWidth, FormulaSurfaceView.scene.viewHeight);
			formm.undoButton.setEnabled(true);
			formm.startButton.setEnabled(false);
			FormulaSurfaceView.buttonBEnabled = true;
			FormulaSurfaceView.buttonAEnabled = false;
			FormulaSurfaceView.board.reset();
			return true;
		case 2:
		surface.exitScene();
		break;
		}
		return true;
	}
}
