/*
 * Writes the current chart to an image file when the save dialog's positive button is pressed. It
 * draws MenuView.instance onto a screen-sized bitmap and, if plotc.visible is set, overlays a
 * snapshot of the legend popup at the popup's screen position. The bitmap is then compressed as
 * PNG or JPEG into the owning fragment's directory under its base name. A toast reports success or
 * failure, and the graph canvas is cleared at the end in both cases.
 */
package com.garrivia;

import display.Screen;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import menu.MenuView;

final class SaveImageListener implements DialogInterface.OnClickListener {
	final SaveImageDialogFragment owner;
	private final Spinner mSpinner;

	SaveImageListener(SaveImageDialogFragment owner, Spinner mSpinner) {
		this.owner = owner;
		this.mSpinner = mSpinner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		File file;
		Bitmap myBitMap;
		// The legend snapshot is copied from the web view's drawing cache. On any failure it is
		// skipped and GraphPlotter.backgroundBitmap keeps its previous value.
		try {
			Bitmap tempBitmap = Bitmap.createBitmap(plotc.instance.webView
					.getDrawingCache());
			GraphPlotter.backgroundBitmap = tempBitmap;
		} catch (Exception e) {
		}
		int x = (int) Screen.width;
		int y = (int) Screen.height;
		int[] location = new int[2];

		// RGB_565 has no alpha channel, and the size follows Screen rather than the view.
		myBitMap = Bitmap.createBitmap(x, y, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(myBitMap);
		MenuView.instance.draw(canvas);

		if (plotc.visible) {
			try {
				plotc.instance.popupContent.getLocationOnScreen(location);
				// The overlay sits 20 dp right of and below the popup content's screen location.
				// For example, at location (100, 300) with 2 px per dp, it is drawn at (140, 340).
				// Any failure skips the overlay.
				plotc.instance.popupX = location[0]
						+ (int) plotc.instance.dpToPx(20.0f);
				plotc.instance.popupY = location[1]
						+ (int) plotc.instance.dpToPx(20.0f);
				canvas.drawBitmap(GraphPlotter.backgroundBitmap,
						plotc.instance.popupX, plotc.instance.popupY,
						GraphPlotter.paint);
			} catch (Exception e) {
			}
		}
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		String type = mSpinner.getSelectedItem().toString();
		// The chosen extension is appended to the base name, so name plot with PNG selected
		// becomes plot.png.
		if (type.equalsIgnoreCase("png")) {
			file = new File(owner.directory, owner.fileName + ".png");
		} else {
			file = new File(owner.directory, owner.fileName + ".jpg");
		}
		try {
			OutputStream stream = new FileOutputStream(file);
			try {
				if (type.equalsIgnoreCase("png")) {
					// PNG is lossless, so the quality value of 85 only affects the JPEG branch.
					myBitMap.compress(Bitmap.CompressFormat.PNG, 85, stream);
				} else {
					myBitMap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
				}
				stream.flush();
			} finally {
				stream.close();
			}
			if (type.equalsIgnoreCase("png")) {
				Toast.makeText(
						plotc.context,
						owner.fileName
								+ ".png "
								+ owner.getString(R.string.file_saved_with_success)
								+ "  " + owner.directory, Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(
						plotc.context,
						owner.fileName
								+ ".jpg "
								+ owner.getString(R.string.file_saved_with_success)
								+ "  " + owner.directory, Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception e) {
			Toast.makeText(plotc.context, owner.getString(R.string.savingError),
					Toast.LENGTH_LONG).show();

		}
		GraphPlotter.clearCanvas();
	}

}
