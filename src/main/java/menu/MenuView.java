/*
 * A full-screen SurfaceView that draws into an off-screen bitmap through the static bufferCanvas
 * and then copies that bitmap to the surface in present. It keeps a Vector of MenuItem2 with
 * focusIndex marking the one focused item. render paints either a drag rectangle, a three-label
 * popup menu near the bottom-right corner, or the focused item. Touch-down picks a popup row,
 * passes hits to the focused item, or moves focus to another item under the finger; move and up
 * events are passed to the focused item. Size changes and surface callbacks rebuild the bitmap, so
 * buffer and surfaceHolder must be set before render or present runs.
 */
package menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.calc.CalculatorKeypad;
import app.calc.LayoutHelper;
import app.theme.ColorPaletteView;

import com.garrivia.GraphPlotter;

import display.Screen;

import java.util.Vector;

import callavik.nonlto;
import callavik.regtoo;

@SuppressWarnings("rawtypes")
public final class MenuView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * The drag start and delta fields size the yellow rectangle render draws while dragging is
	 * true.
	 */
	Float dragDeltaX;
	Float dragDeltaY;
	Float dragStartX;
	Float dragStartY;
	Float rowHeight;
	Float menuHeight;
	Float menuWidth;
	Bitmap buffer;
	/**
	 * Distance from the text top down to its baseline, added to a row top so the label fits inside
	 * the row.
	 */
	int ascentOffset;
	SurfaceHolder surfaceHolder;
	Float lineHeight;
	Paint.FontMetrics fontMetrics;
	/**
	 * Index into items of the focused entry; -1 means none, and every method reading an element
	 * checks or assumes this.
	 */
	public int focusIndex;
	public boolean menuOpen;
	boolean longPressed;
	boolean dragging;
	boolean needsRedraw;
	String[] menuLabels;
	/**
	 * Highlighted popup row, -1 when no row is highlighted.
	 */
	int selectedMenuIndex;
	final int modeSlot0;
	final int modeSlot1;
	final int modeSlot10;
	final int modeSlot11;
	final int modeSlot12;
	final int modeSlot2;
	final int modeSlot3;
	final int modeSlot4;
	final int modeSlot5;
	final int modeSlot6;
	final int modeSlot7;
	final int modeSlot8;
	final int modeSlot9;
	public Vector items;
	Context context;
	int mode;
	public int colorBackground;
	public int colorSelected;
	public int colorText;
	public int colorHighlight;
	public int colorBorder;
	public int colorMenuItem;
	public int colorDisabledText;
	public static boolean enabled;
	/**
	 * Points at the most recently constructed view; bufferCanvas is likewise static and replaced
	 * by each new view.
	 */
	public static MenuView instance;
	public static boolean menuInitialized;
	public static Canvas bufferCanvas;
	public Bitmap background;
	public Bitmap overlay;
	public Bitmap foreground;
	public static boolean pressed;
	public static Paint paint;

	static {
		MenuView.instance = null;
		MenuView.pressed = false;
		MenuView.menuInitialized = false;
		MenuView.enabled = true;
	}

	public MenuView(Context context) {
		super(context);
		this.items = new Vector();
		// 0xFFFFFFFF is -1 as an int, so nothing has focus until addItem runs.
		this.focusIndex = 0xFFFFFFFF;
		this.mode = 0;
		this.background = null;
		this.overlay = null;
		this.foreground = null;
		this.dragging = false;
		this.longPressed = false;
		this.menuOpen = false;
		this.menuLabels = new String[] { "Open", "Close", "Exit" };
		this.selectedMenuIndex = 0xFFFFFFFF;
		this.modeSlot0 = 0;
		this.modeSlot1 = 1;
		this.modeSlot2 = 2;
		this.modeSlot3 = 3;
		this.modeSlot4 = 4;
		this.modeSlot5 = 5;
		this.modeSlot6 = 6;
		this.modeSlot7 = 7;
		this.modeSlot8 = 8;
		this.modeSlot9 = 9;
		this.modeSlot10 = 10;
		this.modeSlot11 = 11;
		this.modeSlot12 = 12;
		// ColorPaletteView.instance must already exist when this constructor runs, or these reads
		// fail.
		this.colorBackground = ColorPaletteView.instance.whiteWhite;
		this.colorSelected = ColorPaletteView.instance.red;
		this.colorText = ColorPaletteView.instance.green;
		this.colorHighlight = ColorPaletteView.instance.whiteWhite;
		this.colorBorder = ColorPaletteView.instance.yellow;
		this.colorMenuItem = ColorPaletteView.instance.violet;
		this.colorDisabledText = ColorPaletteView.instance.black;
		this.needsRedraw = false;
		this.context = context;
		bufferCanvas = new Canvas();
		MenuView.instance = this;
		// Adding the default item sets focusIndex to 0, and GraphPlotter then shares this same
		// canvas.
		this.addItem(MenuItem2.defaultItem);
		GraphPlotter.bufferCanvas = MenuView.bufferCanvas;
	}

	/**
	 * Besides appending, this rebuilds the shared static paint and menu metrics. Example: ascent
	 * -11 and descent 3 give lineHeight 16; three rows give menuHeight 3*16+4 = 52; menuWidth is
	 * the widest label plus 5.
	 */
	private void addItem(final MenuItem2 item) {
		(MenuView.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setAntiAlias(true);
		MenuView.paint.setTextSize(CalculatorKeypad.scaleToScreen(12));
		this.fontMetrics = MenuView.paint.getFontMetrics();
		this.lineHeight = this.fontMetrics.descent - this.fontMetrics.ascent + 2.0f;
		this.ascentOffset = (int)(-this.fontMetrics.ascent);
		this.menuWidth = new Float(0.0f);
		for (int i = 0; i < this.menuLabels.length; ++i) {
			final Float width = MenuView.paint.measureText(this.menuLabels[i]);
			if (width > this.menuWidth) {
				this.menuWidth = width;
			}
		}
		this.menuWidth += 5.0f;
		this.rowHeight = this.lineHeight;
		this.menuHeight = this.menuLabels.length * this.rowHeight + 4.0f;
		// The old focused item is deselected before the new one is appended and made the selected,
		// focused last element.
		if (this.focusIndex >= 0) {
			((MenuItem2) this.items.elementAt(this.focusIndex)).selected = false;
		}
		this.items.addElement(item);
		this.focusIndex = this.items.size() - 1;
		if (this.focusIndex >= 0) {
			((MenuItem2) this.items.elementAt(this.focusIndex)).selected = true;
		}
	}

	/**
	 * The fill color is chosen from the selection state, then the item draws its own label with
	 * the shared paint.
	 */
	private void drawItem(final MenuItem2 item, final Canvas canvas) {
		final Float x2 = item.offsetX + MenuItem2.itemWidth;
		final Float y2 = item.offsetY + MenuItem2.itemHeight;
		if (!item.selected) {
			MenuView.paint.setColor(this.colorMenuItem);
		}
		else {
			MenuView.paint.setColor(this.colorSelected);
		}
		final int type = item.type;
		if (!item.selected) {
			MenuView.paint.setColor(ColorPaletteView.instance.black);
		}
		else {
			MenuView.paint.setColor(ColorPaletteView.instance.whiteWhite);
		}
		item.drawLabel(canvas);
	}

	/**
	 * Assumes a focused item; with focusIndex -1, elementAt throws. Coordinates are truncated to
	 * ints before forwarding.
	 */
	private void onDragMove(final Float x, final Float y) {
		this.render(MenuView.bufferCanvas);
		((MenuItem2) this.items.elementAt(this.focusIndex)).touch(MenuView.bufferCanvas, x.intValue(), y.intValue());
		this.present();
	}

	/**
	 * Half-open bounds: left and top at item.x and item.y, right and bottom extended by the item
	 * offset plus the shared item size.
	 */
	private static boolean isInside(final Float x, final Float y, final MenuItem2 item) {
		return x >= item.x && x < item.x + item.offsetX + MenuItem2.itemWidth && y >= item.y && y < item.y + item.offsetY + MenuItem2.itemHeight;
	}

	/**
	 * The popup's right edge sits 20 px from the screen edge and its bottom on the screen bottom.
	 * Example: width 480 and menuWidth 60 give a box from 400 to 460. The fill is opaque blue 200
	 * and the highlight blue 150.
	 */
	private void drawMenu(final Canvas canvas) {
		MenuView.paint.setColor(0xFF000000 | 200);
		canvas.drawRect(Screen.width - this.menuWidth - 20.0f, Screen.height - this.menuHeight, Screen.width - this.menuWidth - 20.0f + this.menuWidth, Screen.height - this.menuHeight + this.menuHeight, MenuView.paint);
		if (this.selectedMenuIndex >= 0) {
			MenuView.paint.setColor(0xFF000000 | 150);
			// Rows start 2 px below the popup top, each rowHeight tall, so row i begins at top + 2
			// + rowHeight*i.
			canvas.drawRect(Screen.width - this.menuWidth - 20.0f, Screen.height - this.menuHeight + 2.0f + this.rowHeight * this.selectedMenuIndex, Screen.width - this.menuWidth - 20.0f + this.menuWidth, Screen.height - this.menuHeight + 2.0f + this.rowHeight * this.selectedMenuIndex + this.rowHeight, MenuView.paint);
		}
		MenuView.paint.setColor(0xFF000000);
		// The paint is shared and static, so STROKE is reset to FILL right after the border;
		// otherwise later rectangles would draw as outlines.
		MenuView.paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(Screen.width - this.menuWidth - 20.0f, Screen.height - this.menuHeight, Screen.width - this.menuWidth - 20.0f + this.menuWidth, Screen.height - this.menuHeight + this.menuHeight, MenuView.paint);
		MenuView.paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < this.menuLabels.length; ++i) {
			// Each label's baseline is its row top plus ascentOffset.
			canvas.drawText(this.menuLabels[i], Screen.width - this.menuWidth - 17.0f, Screen.height - this.menuHeight + 2.0f + this.rowHeight * i + this.ascentOffset, MenuView.paint);
		}
	}

	/**
	 * Sets the static pressed flag, then redraws, forwards the release to the focused item, lets
	 * it draw into the buffer, and presents.
	 */
	private void onDragEnd(final Float x, final Float y) {
		MenuView.pressed = true;
		this.render(MenuView.bufferCanvas);
		final MenuItem2 item = (MenuItem2) this.items.elementAt(this.focusIndex);
		item.touch(MenuView.bufferCanvas, x.intValue(), y.intValue());
		item.draw(MenuView.bufferCanvas);
		this.present();
	}

	/**
	 * Copies the whole off-screen bitmap to the surface; any exception is printed, not thrown.
	 */
	public final void present() {
		Canvas canvas = null;
		try {
			canvas = this.surfaceHolder.lockCanvas(null);
			canvas.drawBitmap(this.buffer, 0.0f, 0.0f, MenuView.paint);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			// lockCanvas returns null while the surface is not available
			if (this.surfaceHolder != null && canvas != null) {
				this.surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
}

	public final void render(final Canvas canvas) {
		// needsRedraw is one-shot: it is cleared first, then LayoutHelper is updated and the full
		// screen painted once.
		if (this.needsRedraw) {
			this.needsRedraw = false;
			LayoutHelper.updateMinSize();
			LayoutHelper.updateMaxSize();
			MenuView.paint.setColor(this.colorBackground);
			canvas.drawRect(0.0f, 0.0f, Screen.width, Screen.height, MenuView.paint);
		}
		if (this.focusIndex >= 0) {
			for (int i = 0; i < this.items.size(); ++i) {
				final MenuItem2 item = (MenuItem2) this.items.elementAt(i);
				// Type 1 items are re-pinned on every render to the screen's right edge, one line
				// above the bottom.
				if (item.type == 1) {
					item.offsetX = Screen.width;
					item.offsetY = Screen.height - this.lineHeight;
				}
			}
			// Drawing priority: the drag rectangle first, then the open popup, otherwise the
			// focused item.
			if (this.dragging) {
				MenuView.paint.setColor(ColorPaletteView.instance.yellow);
				canvas.drawRect(this.dragStartX, this.dragStartY, this.dragStartX + this.dragDeltaX + MenuItem2.itemWidth, this.dragStartY + this.dragDeltaY + MenuItem2.itemHeight, MenuView.paint);
			}
			else if (this.menuOpen) {
				this.drawMenu(canvas);
			}
			else {
				MenuView.paint.setColor(this.colorBackground);
				canvas.drawRect(0.0f, 0.0f, Screen.width, Screen.height, MenuView.paint);
				this.drawItem((MenuItem2) this.items.elementAt(this.focusIndex), canvas);
				MenuView.paint.setColor(this.colorBackground);
				canvas.drawRect(0.0f, 0.0f, Screen.width, Screen.height, MenuView.paint);
				// After drawLabel, the focused item also draws itself into the static
				// bufferCanvas, whichever canvas render was given.
				this.drawItem((MenuItem2) this.items.elementAt(this.focusIndex), canvas);
				((MenuItem2) this.items.elementAt(this.focusIndex)).draw(MenuView.bufferCanvas);
			}
		}
		else {
			// With no focused item, only the background and, if open, the popup are drawn.
			MenuView.paint.setColor(this.colorBackground);
			canvas.drawRect(0.0f, 0.0f, Screen.width, Screen.height, MenuView.paint);
			if (this.menuOpen) {
				this.drawMenu(canvas);
			}
		}
	}

	/**
	 * Returns null both when nothing is focused and when the focused item has type 2.
	 */
	public final Object getFocus() {
		if (this.focusIndex < 0) {
			return null;
		}
		if (((MenuItem2) this.items.elementAt(this.focusIndex)).type == 2) {
			return null;
		}
		return this.items.elementAt(this.focusIndex);
	}

	public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		// Menu or numpad 0 clears seven slots of nonlto.expressions or, if there is no nonlto
		// instance, of regtoo.seriesLabels, then finishes the activity. The context must be an
		// Activity for the cast to succeed.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_NUMPAD_0) {
			if (nonlto.instance != null) {
				for (int i = 0; i < 7; ++i) {
					nonlto.expressions[i] = "";
				}
			}
			else if (regtoo.instance != null) {
				for (int j = 0; j < 7; ++j) {
					regtoo.seriesLabels[j] = "";
				}
			}
			((Activity)this.context).finish();
		}
		// Every key is reported as handled, whether or not it matched.
		return true;
	}

	public final boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
		return true;
	}

	public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		Screen.width = width;
		Screen.height = height;
		// The buffer always matches the view size, and the shared canvas is retargeted to it.
		this.buffer = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, Bitmap.Config.ARGB_8888);
		MenuView.bufferCanvas.setBitmap(this.buffer);
		(this.surfaceHolder = this.getHolder()).addCallback(this);
		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}

	@SuppressLint({ "ClickableViewAccessibility" })
	public final boolean onTouchEvent(final MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				final Float x = motionEvent.getX();
				final Float y = motionEvent.getY();
				handleDown: {
					if (this.menuOpen) {
						int hitIndex = -1;
						// A row counts only inside the popup's horizontal span. Example: rowHeight
						// 16 and y 20 px below top+2 give row 1.25, so index 1; outside the popup
						// the index stays -1 and clears the highlight.
						if (x > Screen.width - this.menuWidth - 20.0f && x < Screen.width - 20.0f) {
							final Float row = (y - (Screen.height - this.menuHeight + 2.0f)) / this.rowHeight;
							if (row >= 0.0f && row < this.menuLabels.length) {
								hitIndex = row.intValue();
							}
						}
						// Redraws only when the highlighted row actually changes.
						if (hitIndex != this.selectedMenuIndex) {
							this.selectedMenuIndex = hitIndex;
							this.render(MenuView.bufferCanvas);
							this.present();
						}
						break handleDown;
					}
					if (this.focusIndex < 0) {
						break handleDown;
					}
					final MenuItem2 focused = (MenuItem2) this.items.elementAt(this.focusIndex);
					// The x passed to hitTest is relative to the item's x; y stays in screen
					// coordinates.
					final ItemHit hitTest = focused.hitTest(x - focused.x, y);
					this.render(MenuView.bufferCanvas);
					focused.touch(MenuView.bufferCanvas, x.intValue(), y.intValue());
					if (hitTest != null) {
						focused.handleHit(hitTest);
						break handleDown;
					}
					if (isInside(x, y, focused)) {
						break handleDown;
					}
					// Move focus to the topmost other item under the touch point
					for (int i = this.items.size() - 1; i >= 0; --i) {
						if (i != this.focusIndex) {
							final MenuItem2 other = (MenuItem2) this.items.elementAt(i);
							if (isInside(x, y, other)) {
								// Selection flags are swapped so exactly the newly focused item is
								// marked selected.
								focused.selected = false;
								other.selected = true;
								this.focusIndex = i;
								this.render(MenuView.bufferCanvas);
								this.present();
								break;
							}
						}
					}
				}
				// Runs on every down path, including ones that already presented.
				this.present();
				break;
			}
			case MotionEvent.ACTION_UP: {
				// onDragEnd already presents; the second present repeats the copy.
				this.onDragEnd(motionEvent.getX(), motionEvent.getY());
				this.present();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				this.onDragMove(motionEvent.getX(), motionEvent.getY());
				break;
			}
		}
		return true;
	}

	public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
		Screen.width = width;
		Screen.height = height;
		this.buffer = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, Bitmap.Config.ARGB_8888);
		MenuView.bufferCanvas.setBitmap(this.buffer);
		(this.surfaceHolder = this.getHolder()).addCallback(this);
		// Forces the next render to repaint the whole screen at the new size.
		this.needsRedraw = true;
		this.render(MenuView.bufferCanvas);
		this.present();
	}

	public final void surfaceCreated(final SurfaceHolder holder) {
		// Uses the current Screen size; if width or height is still 0, createBitmap throws
		// IllegalArgumentException.
		this.buffer = Bitmap.createBitmap((int)Screen.width, (int)Screen.height, Bitmap.Config.ARGB_8888);
		MenuView.bufferCanvas.setBitmap(this.buffer);
		(this.surfaceHolder = this.getHolder()).addCallback(this);
		// While menuInitialized is false, each surface creation appends another default item,
		// which takes focus.
		if (!MenuView.menuInitialized) {
			this.addItem(MenuItem2.defaultItem);
			this.needsRedraw = false;
		}
		this.render(MenuView.bufferCanvas);
		this.present();
	}

	/**
	 * Nothing is released here; the buffer and holder stay set.
	 */
	public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
	}
}
