/*
 * Draws a vertically scrolling menu of labelled rows, each with an optional icon, onto a Canvas,
 * and moves a highlight through it by repainting only what changed. All state is static: items
 * holds the rows, icons maps column-0 keys to bitmaps, and topOffset, padding, selectedRow,
 * selectedRowY and scrollIndex describe the current layout and selection. setScrollOffset places
 * the list and may shrink padding, so it should run before loadIcons, which scales every bitmap to
 * the row pitch rowHeight+padding. drawList paints the whole window, while scrollUp and scrollDown
 * either repaint two rows through drawHighlight or redraw the window from a new first item.
 */
package app.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.garrivia.R;

import java.util.Hashtable;

import app.calc.CalculatorKeypad;
import app.calc.LayoutHelper;
import display.Screen;
import app.theme.ColorPaletteView;

public final class IconListPanel extends CalculatorKeypad {

		/**
		 * Column 0 of each row is the key into icons; the drawn label is read from column
		 * LayoutHelper.languageIndex.
		 */
		public static String[][] items = null;

	/**
	 * Keyed by the strings in column 0 of items; several keys share one drawable, and each key
	 * gets its own scaled bitmap.
	 */
	public static Hashtable icons;

	/**
	 * Screen y of the list's top edge, computed by setScrollOffset.
	 */
	public static float topOffset=0;

	/**
	 * Extra vertical space added to each row, so the row pitch everywhere is rowHeight+padding;
	 * setScrollOffset can lower it and nothing here raises it again.
	 */
	static float padding=20;

	public static boolean active=false;

	/**
	 * selectedRow indexes items, not screen rows; visibleRows is how many rows the window shows.
	 */
	public static int visibleRows,selectedRow;

	/**
	 * left shifts all drawing horizontally; selectedRowY is the screen y of the highlighted row's
	 * top edge and stays on the row grid that starts at topOffset.
	 */
	public static float left,selectedRowY;

	// Cuts the text so that it fits into the given width, marking the cut with ".."
	private static String ellipsize(String string,float space)
	{
		int length=0;
		boolean fits = true;
		int i = 0;

		// Adds the width of one character at a time and stops at the first character that pushes
		// the total past space, so i then indexes that character; length is truncated to int after
		// each addition, which drops fractional widths.
		while (i < string.length()&fits) {
			length=(int)(length+textPaint.measureText(""+string.charAt(i)));
			if (length>space) fits=false;
			else i++;
		}

		// Example: with every character 10 wide and space 35, the loop stops at i=3 with a total
		// of 40, so the first two characters are kept and ".." is appended; a string that fits, or
		// an empty one, comes back unchanged.
		if (i!=string.length())
		{
			String rslt=string.substring(0, --i);
			rslt+="..";
			return rslt;
		}
		else return string;
	}


	/**
	 * Index in items of the first row shown after a scroll redraws the window.
	 */
	public static int scrollIndex;

	/**
	 * Gap kept below the list, as last passed to setScrollOffset.
	 */
	static float scrollOffset;

	public static void setScrollOffset(float offset)
	{
		scrollOffset=offset;
		// Bottom-aligns the list above offset. Example: height 800, offset 100, 10 rows, rowHeight
		// 60 and padding 20 give 700-800 = -100, so padding becomes 700/10-60 = 10 and topOffset
		// becomes 0; padding is clamped at 0 when even bare rows do not fit.
		topOffset = Screen.height-offset - visibleRows * (rowHeight+padding); //top pos of list
		if (topOffset<0)
		{
			padding = (Screen.height-offset)/visibleRows-rowHeight;
			if (padding<0) padding=0;
			topOffset = Screen.height-offset - visibleRows * (rowHeight+padding); //top pos of list
		}

	}


	public static void loadIcons(Context c)
	{
		icons = new Hashtable();

		// Each icon is a square of the row pitch, so it spans the full row and the label is pushed
		// right by the same amount.
		icons.put("Polynomial fitting",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Non linear fitting",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Interpolate at",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Plot",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Plot type",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Input Matrix A",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Input vect/matr,B",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Multiplication,A*B",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Inverse of A",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Determinant of A",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Inverse of A)*B",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Draw curves",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Multi linear fitting",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

		icons.put("Find the answer",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_go), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Evaluate",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_go), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Calculate",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_go), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

		icons.put("Open file",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.icon_open), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Open",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.icon_open), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

		icons.put("Save",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.icon_save), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Save file",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.icon_save), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

		icons.put("Demo",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

		icons.put("Example",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

		icons.put("Help",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.help), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

		icons.put("Back",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_menu_home), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

		icons.put("Show/Hide symbols",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));
		icons.put("Show/Hide Keyboard",Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.hourglass), (int) (rowHeight+padding), (int) (rowHeight+padding), true));

	}

	public static void drawList(Canvas canvas)
	{
		// Always starts from item 0, regardless of scrollIndex.
		drawItems(canvas,0,topOffset);
	}

	private static void drawItems(Canvas canvas,int topIndex,float offset)
	{

		int listIndex = topIndex;
		float top = offset;
		textPaint.setColor(ColorPaletteView.instance.blueCornflowerBlue);
		// Background slab starting two pixels above offset and covering all visibleRows rows plus
		// two pixels; the right edge works out to Screen.width.
		canvas.drawRect(left, offset-1-1,Screen.width+left-left , offset-1-1+(visibleRows * (rowHeight+padding)+1)+1, textPaint);


		// Reads items[topIndex] through items[topIndex+visibleRows-1], so items must hold that
		// many rows from topIndex on.
		for (int row = 1; row<=visibleRows; row++) {

			textPaint.setColor(Color.WHITE);

			float posx = 0;
			// If drawing the icon throws, the catch leaves posx at 0, so the label starts at the
			// left edge and gets the full width for ellipsizing.
			try {

				canvas.drawBitmap((Bitmap)icons.get(items[listIndex][0]), 1+left, top, null);

				posx = rowHeight+padding;

			} catch (Exception e) {
			}


			// The label baseline sits padding/2 plus ascentOffset below the row top.
			canvas.drawText(ellipsize(items[listIndex][LayoutHelper.languageIndex],Screen.width-posx), 1+left +posx, padding/2 +top + ascentOffset, textPaint);

			textPaint.setColor(Color.WHITE);
			// Separator drawn along each row's top edge.
			canvas.drawLine(left, top, (left+Screen.width-2), top, textPaint);

			top += rowHeight+padding;
			listIndex = listIndex+1;

		}

	}

	/**
	 * Expects selectedRow and selectedRowY to describe the same row; color fills the row
	 * background and fontcolor paints the label.
	 */
	public static void drawHighlight(Canvas canvas,int color,int fontcolor){

		textPaint.setColor(color);

		// Redraws the single row at selectedRowY for items[selectedRow]. The same call erases the
		// highlight (cornflower background) or paints it (blue).
		canvas.drawRect(left, selectedRowY, (Screen.width-2)+left, selectedRowY+rowHeight+padding, textPaint);
		float posx = 0;
		try {
			canvas.drawBitmap((Bitmap)icons.get(items[selectedRow][0]), 1+left, selectedRowY, null);
			posx = rowHeight+padding;
		}catch (Exception e) { }
		textPaint.setColor(fontcolor);
		canvas.drawText(ellipsize(items[selectedRow][LayoutHelper.languageIndex],Screen.width-posx), 1+left +posx, padding/2 +selectedRowY + ascentOffset, textPaint);
		textPaint.setColor(Color.WHITE);
		canvas.drawLine(left, selectedRowY, left+ (Screen.width-2), selectedRowY, textPaint);

	}


	public static void scrollUp(Canvas c) {

		// Steps one pitch up as a test of whether the row above is still inside the window; both
		// branches undo the step before acting.
		selectedRowY-=rowHeight+padding;

		if (selectedRowY < topOffset){
			selectedRowY+=rowHeight+padding;
			// At the window's top edge the selection moves to the previous item and the window is
			// redrawn starting at it, so selectedRowY stays on the top row; at item 0 nothing
			// happens.
			if (selectedRow>0){
				scrollIndex = (--selectedRow );
				drawItems(c,scrollIndex,topOffset);
			}

		}else{
			selectedRowY+=rowHeight+padding;
			if (selectedRow != 0) {
				// The old row must be repainted before selectedRow and selectedRowY change, because
				// drawHighlight reads both.
				drawHighlight(c,ColorPaletteView.instance.blueCornflowerBlue,Color.WHITE);
				--selectedRow;
				selectedRowY-=rowHeight+padding;
				drawHighlight(c,ColorPaletteView.instance.blue,Color.WHITE);
			}
		}
	}

	public static void scrollDown(Canvas c) {

		selectedRowY+=rowHeight+padding;
		// The window's bottom edge lies visibleRows pitches below topOffset; reaching it means the
		// next item is not on screen.
		if (selectedRowY >= topOffset + visibleRows * (rowHeight+padding)){
			selectedRowY-=rowHeight+padding;
			if ((selectedRow + 1) < items.length ) {
				// Keeps the new selection on the last visible row. Example: with visibleRows 5,
				// selectedRow 4 becomes 5 and scrollIndex becomes 1, showing items 1 to 5.
				scrollIndex = ++selectedRow - visibleRows +1;
				drawItems(c,scrollIndex,topOffset);
			}
		}else{
			// Inside the window: unhighlight the current row, step both index and y down one, then
			// highlight the new row.
			selectedRowY-=rowHeight+padding;
			drawHighlight(c,ColorPaletteView.instance.blueCornflowerBlue,Color.WHITE);
			++selectedRow;
			selectedRowY+=rowHeight+padding;
			drawHighlight(c,ColorPaletteView.instance.blue,Color.WHITE);
		}
	}

}
