package menu;

import android.graphics.Canvas;

import com.garrivia.plotc;

/**
 * An item drawn by MenuView into its buffer (the plot is one): MenuView places it, draws it,
 * passes it the touches and shows the buffer; the item draws its content, its plot and its
 * cursor. A touch inside the item places the cursor there (hit type 501).
 */
public abstract class MenuItem2 {
	/** The item a new MenuView shows first: the last plot made. */
	public static MenuItem2 defaultItem;
	public static Float itemWidth = 0f, itemHeight = 0f;
	public Float x = 0f, y = 0f, offsetX = 0f, offsetY = 0f;
	public boolean selected;
	public int type;

	protected MenuItem2() {
		defaultItem = this;
	}

	public void drawContent(Canvas canvas) {
	}

	public void drawCursor(Canvas canvas, int x, int y) {
	}

	public void drawPlot(Canvas canvas) {
	}

	public boolean handleEvent(ItemHit hit) {
		return false;
	}

	final void drawLabel(Canvas canvas) {
		drawContent(canvas);
	}

	final void draw(Canvas canvas) {
		drawPlot(canvas);
	}

	final void touch(Canvas canvas, int x, int y) {
		drawCursor(canvas, x, y);
	}

	final ItemHit hitTest(Float x, Float y) {
		return new ItemHit(501, 0, x.intValue(), y.intValue());
	}

	final void handleHit(ItemHit hit) {
		handleEvent(hit);
	}

	/** Draws the item again into the plot window's buffer and shows it, while that window is open. */
	public void refresh() {
		if (plotc.instance != null && !plotc.instance.isFinishing() && MenuView.instance != null
				&& MenuView.bufferCanvas != null) {
			draw(MenuView.bufferCanvas);
			MenuView.instance.present();
		}
	}
}
