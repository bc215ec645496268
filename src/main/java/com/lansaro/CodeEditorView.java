package com.lansaro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;

/**
 * A fast text editor for Android.
 */
@SuppressWarnings("deprecation")
public final class CodeEditorView extends ScrollView 
		implements RangeChangeListener, LineChangeListener, ScrollOverflowListener {

	/**
	 * Initializes the editor, and reads preferences relating to text format.
	 * 
	 * @param context The activity context.
	 */
	public CodeEditorView(Context context) {
		super(context);
		
		setFillViewport(true);
		setSmoothScrollingEnabled(true);
		// The built-in scrollbar is off; custom thumbs are drawn in dispatchDraw instead.
		setVerticalScrollBarEnabled(false);
		setWillNotDraw(false);
		
		// Get the drawables for the custom scroll thumbs
		int themeAccentColor = ThemeUtils.getThemeAttrData(getContext(), R.attr.colorAccent);
		verticalThumbDefault = getResources().getDrawable(R.drawable.fastscroll_default);
		// SRC_ATOP tints only the drawable's painted pixels with the accent color, so the thumb
		// shapes are kept.
		verticalThumbDefault.setColorFilter(themeAccentColor, PorterDuff.Mode.SRC_ATOP);
		verticalThumbPressed = getResources().getDrawable(R.drawable.fastscroll_pressed);
		verticalThumbPressed.setColorFilter(themeAccentColor, PorterDuff.Mode.SRC_ATOP);
		horizontalThumb = getResources().getDrawable(R.drawable.scrollbar_horizontal);
		horizontalThumb.setColorFilter(themeAccentColor, PorterDuff.Mode.SRC_ATOP);
		// Both vertical thumb states use the pressed drawable's size. minThumbWidth is 20 dp in
		// pixels, e.g. 40 px at density 2.
		thumbWidth = verticalThumbPressed.getIntrinsicWidth();
		thumbHeight = verticalThumbPressed.getIntrinsicHeight();
		horizontalThumbHeight = horizontalThumb.getIntrinsicHeight();
		minThumbWidth = Math.round(getResources().getDisplayMetrics().density * 20);
		
		// The horizontal layout of the gutter, horizontal scroller, and text 
		LinearLayout horizontalLayout = new LinearLayout(getContext());
		horizontalLayout.setWillNotDraw(true);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalLayout.setLayoutParams(
			new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// ScrollView holds a single child; this row holds the gutter, the divider and the
		// horizontal scroller.
		super.addView(horizontalLayout);
		
		// The gutter view draws line numbers
		gutterView = new EditorCanvasView(getContext());
		gutterView.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		gutterView.setPadding(
			ThemeUtils.dpToPx(getResources(), 2), ThemeUtils.dpToPx(getResources(), 5), 
			ThemeUtils.dpToPx(getResources(), 2), ThemeUtils.dpToPx(getResources(), 5));
		horizontalLayout.addView(gutterView);
		
		// The view that separates line numbers from text
		gutterDivider = new View(getContext());
		gutterDivider.setLayoutParams(new FrameLayout.LayoutParams(
			ThemeUtils.dpToPx(getResources(), 1), FrameLayout.LayoutParams.MATCH_PARENT));
		horizontalLayout.addView(gutterDivider);
		
		// Create the horizontal scroller
		horizontalScroller = new InterceptScrollView(getContext());
		horizontalScroller.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		horizontalScroller.setPadding(0, 0, 0, 0);
		horizontalScroller.setFillViewport(true);
		// Overflow changes in the horizontal scroller call onOverflowChanged, which shows the
		// horizontal thumb.
		horizontalScroller.scrollListener = this;
		horizontalLayout.addView(horizontalScroller);
		
		// The frame layout that holds highlight, selection, and text
		FrameLayout contentLayout = new FrameLayout(getContext());
		contentLayout.setWillNotDraw(true);
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
		horizontalScroller.addView(contentLayout);

		// The selection rectangle view
		highlightView = new HighlightView(getContext());
		highlightView.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		highlightView.setPadding(0, ThemeUtils.dpToPx(getResources(), 5), 0, 
			ThemeUtils.dpToPx(getResources(), 5));
		int secondPaintColor = ThemeUtils.getThemeAttrData(getContext(), R.attr.highlightColor);
		// firstPaint takes the highlight color and secondPaint the selection color, whatever the
		// local names say.
		highlightView.firstPaint.setColor(secondPaintColor);
		int firstPaintColor = ThemeUtils.getThemeAttrData(getContext(), R.attr.selectionColor);
		highlightView.secondPaint.setColor(firstPaintColor);
		// FrameLayout draws children in the order added: highlight first, text above it, and the
		// input view on top.
		contentLayout.addView(highlightView);
		
		// The text rendering view
		overlayView = new LineTextView(getContext());
		overlayView.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		overlayView.setPadding(
			ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5),
			ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5));
		contentLayout.addView(overlayView);

		// The selection and text input view
		inputView = new SelectionEditView(getContext());
		inputView.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		inputView.setPadding(
			ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5),
			ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5));
		inputView.setOnKeyListener(new EscapeKeyListener(this));
		contentLayout.addView(inputView);
		
		// Set up line and scroll position
		inputView.selectionListener = highlightView;
		touchHandler = new ScrollPositionMapper(this, horizontalScroller, inputView);
		horizontalScroller.touchListener = touchHandler;

		// Create the view with all the appropriate layout settings
		setWordWrap(
			PreferenceManager.getDefaultSharedPreferences(getContext())
				.getBoolean("lineWrap", false), 
			false);
		setGutterVisible(false);
		// textLayout is null before setWordWrap, so that first call skips applyTheme; the theme is
		// applied here instead. commandStack is created last, and onLineChanged needs it once a
		// document is set.
		applyTheme(false);
		
		// Create the undo/redo manager
		commandStack = new UndoManager(this);
	}

	/**
	 * Updates the layout the visible lines.
	 * 
	 * @param scrollY The scroll position in pixels.
	 * @param invalidate Whether the layout should be invalidated.
	 */
	private void updateLayout(float scrollY, boolean invalidate) {
		// linesPerScreen holds the first visible line at scrollY, while the lineHeight field holds
		// how many lines fit on screen.
		int linesPerScreen = textLayout.getLineAt(inputView, scrollY);
		int lineCount = textLayout.getLineCount();
		int animatedLpp = Math.round(lineHeight);
		int endLine = linesPerScreen + animatedLpp + 1;
		if (endLine > lineCount) {
			endLine = lineCount;
		}
		textLayout.zoom = lineHeight;
		int oldFirstLine = textLayout.firstLine;
		int oldLastLine = textLayout.lastLine;
		textLayout.firstLine = linesPerScreen;
		textLayout.lastLine = endLine;
		// Redraws only when asked and only when the visible range actually moved.
		if (invalidate && (oldFirstLine != linesPerScreen || oldLastLine != endLine)) {
			overlayView.invalidate();
			gutterView.invalidate();
			inputView.updateCursorBlink(null);
		}
	}

	/**
	 * Shows the vertical scroll thumb.
	 */
	private void showVerticalThumb() {
		
		// Show and hide thumb at appropriate time
		if (hideVerticalThumbTask != null) {
			// Removing the pending hide restarts the 2 s timer, so the thumb stays up while
			// scrolling continues.
			removeCallbacks(hideVerticalThumbTask);
		}
		verticalScrollState = TouchState.DEFAULT;
		// Showing the vertical thumb hides the horizontal one; onOverflowChanged does the reverse.
		horizontalScrollState = TouchState.NONE;
		if (hideVerticalThumbTask == null) {
			hideVerticalThumbTask = new ResetDefaultStateRunnable(this);
		}
		postDelayed(hideVerticalThumbTask, 2000L);
		invalidate();
	}

	@Override
	public final void onOverflowChanged() {
		
		// Show and hide thumb at appropriate time
		if (horizontalScrollState != TouchState.PRESSED) {
			if (hideHorizontalThumbTask != null) {
				removeCallbacks(hideHorizontalThumbTask);
			}
			horizontalScrollState = TouchState.DEFAULT;
			verticalScrollState = TouchState.NONE;
			if (hideHorizontalThumbTask == null) {
				hideHorizontalThumbTask = new ResetHoverStateRunnable(this);
			}
			postDelayed(hideHorizontalThumbTask, 500L);
			invalidate();
		}
	}

	/**
	 * Selects a range in the document.
	 * 
	 * @param start The start character.
	 * @param end The end character.
	 */
	public final void selectRange(int start, int end) {
		Log.d("Problem 222", "yes yes");
		// Only a non-empty forward range is highlighted and scrolled into view. Anything else
		// clears the highlight with (-1, -1), and start == end still places the caret.
		if (start >= 0 && end >= 0 && start < end) {
			inputView.setSelectionSpan(start, end);
			LinePosition startPosition = textLayout.getLinePosition(inputView, start);
			LinePosition endPosition = textLayout.getLinePosition(inputView, end);
			highlightView.showSelection(
				startPosition.x, startPosition.y, 
				endPosition.x, endPosition.y, 
				textLayout.lineHeight);
			// The rectangle reaches the bottom of the end line, so the whole last line of the
			// selection is brought on screen.
			highlightView.requestRectangleOnScreen(
				new Rect(
					(int) startPosition.x, 
					(int) startPosition.y, 
					(int) endPosition.x, 
					(int) (endPosition.y + textLayout.lineHeight)));
		}
		else {
			highlightView.showCursorLine(-1f, -1f, textLayout.lineHeight);
			if (start == end) {
				inputView.setSelectionSpan(start, end);
			}
		}
	}
	
	/**
	 * Occurs when one or more lines change.
	 * 
	 * @param line The changed line.
	 * @param oldText The text before the change.
	 * @param newText The text after the change.
	 */
	@Override
	public final void onLineChanged(int line, String oldText, String newText) {
		// Edits are recorded only with a document attached and when FileUtils.isSameText
		// reports a difference, so unchanged text adds no undo entry.
		if (document != null && !FileUtils.isSameText(oldText, newText)) {
			commandStack.execute(new TextEditCommand(line, oldText, newText));
		}
	}
	
/**
	 * Finds text in the document.
	 * 
	 * @param find The text to look for.
	 * @param replaceWith The text to replace with.
	 * @param ignoreCase Look for matches in lowercase.
	 * @param useRegexp Interpret the find and replaceWith strings as regular expressions.
	 * @param reverse Look for matches in the document backwards.
	 */
	public final void findText(String find, String replaceWith, 
		boolean ignoreCase, boolean useRegexp, boolean reverse) {
		// Does nothing unless the context is that activity type, which is needed to start the
		// search action mode. The search starts at the current selection end.
		if (getContext() instanceof android.support.v7.app.AppCompatActivity && document != null) {
			android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) getContext();
			try {
				Point found = RegexUtils.findFirst(
					document, 
					find, 
					Selection.getSelectionEnd(document), 
					ignoreCase, 
					useRegexp, 
					reverse);
				if (found != null) {
					inputView.clearSelection();
					selectRange(found.x, found.y);
					this.actionMode = activity.startSupportActionMode(
							new SearchActionModeCallback(
									this, 
									found.x, 
									found.y, 
									find, 
									replaceWith, 
									ignoreCase, 
									useRegexp, 
									reverse));
				}
				else {
					Toast.makeText(
						getContext(), 
						MessageFormat.format(
							getContext().getString(R.string.search_failed), 
							find), 
						Toast.LENGTH_LONG)
							.show();
				}
			}
			catch (Throwable ex) {
				// After an OutOfMemoryError a collection is requested before the error dialog is
				// shown; any failure is reported rather than thrown.
				if (ex instanceof OutOfMemoryError) {
					System.gc();
				}
				FileUtils.showError(getContext(), R.string.operation_failed, ex, true);
			}
		}
	}

	/**
	 * Re-renders the text.
	 * 
	 * @param viewSizeChanged Whether the document should be notified of the change.
	 */
	public final void applyTheme(boolean viewSizeChanged) {

		// Read the theme colors and set up the divider
		int foregroundColor = ThemeUtils.getThemeAttrData(getContext(), R.attr.textColor);
		int backgroundColor = ThemeUtils.getThemeAttrData(getContext(), R.attr.gutterColor);
		gutterDivider.setBackgroundColor(
			ThemeUtils.getThemeAttrData(getContext(), R.attr.dividerColor));
		
		// Set up the caret paint
		inputView.caretPaint.setColor(
			ThemeUtils.getThemeAttrData(getContext(), R.attr.colorAccent));
		
		// Get the font preferences
		SharedPreferences prefs = 
			PreferenceManager.getDefaultSharedPreferences(getContext());
		
		String fontType = prefs.getString("fontType2", "FONT_NORMAL");
		// Unknown or missing font names keep Typeface.DEFAULT. A failed external file or Roboto
		// Light or Medium also keeps it, while the other asset fonts fall back to SERIF.
		Typeface typeface = Typeface.DEFAULT;
		if ("FONT_MONOSPACE".equals(fontType)) {
			typeface = Typeface.MONOSPACE;
		}
		else if ("FONT_SANS_SERIF".equals(fontType)) {
			typeface = Typeface.SANS_SERIF;
		}
		else if ("FONT_SERIF".equals(fontType)) {
			typeface = Typeface.SERIF;
		}
		else if ("FONT_EXTERNAL".equals(fontType)) {
			String fontPath = prefs.getString("fontPath", null);
			if (fontPath != null) {
				try {
					Typeface fromFile = Typeface.createFromFile(fontPath);
					if (fromFile != null) {
						typeface = fromFile;
					}
				}
				catch (Throwable ex) {
					AppLog.logErrorFormat("Error when parsing external font: " + ex.getMessage());
				}
			}
		}
		else if ("ROBOTO_LIGHT".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Roboto-Light.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				
			}
		}
		else if ("ROBOTO_MEDIUM".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Roboto-Medium.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				
			}
		}
		else if ("ROBOTO_REGULAR".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Roboto-Regular.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				typeface = Typeface.SERIF;
			}
		}
		else if ("Xerox_Sans_Serif_Narrow_Bold".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Sans_Serif_Narrow_Bold.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				typeface = Typeface.SERIF;
			}
		}
		else if ("Xerox_Sans_Serif_Narrow_Oblique".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Sans_Serif_Narrow_Oblique.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				typeface = Typeface.SERIF;
			}
		}
		else if ("Xerox_Sans_Serif_Wide".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Sans_Serif_Wide.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				typeface = Typeface.SERIF;
			}
		}
		else if ("Xerox_Serif_Narrow_Italic".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Serif_Narrow_Italic.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				typeface = Typeface.SERIF;
			}
		}
		else if ("Xerox_Serif_Wide".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Serif_Wide.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				typeface = Typeface.SERIF;
			}
		}
		else if ("Xerox_Serif_Wide_Bold".equals(fontType)) {
			try {
				Typeface fromFile = 
						Typeface.createFromAsset(
							getContext().getAssets(), "fonts/Xerox_Serif_Wide_Bold.ttf");
					if (fromFile != null) {
						typeface = fromFile;
					}
			}
			catch (Throwable ex) {
				typeface = Typeface.SERIF;
			}
		}
		else if ("Xerox_Serif_Wide_Italic".equals(fontType)) {
			try {
				Typeface fromFile = 
					Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Serif_Wide_Italic.ttf");
				if (fromFile != null) {
					typeface = fromFile;
				}
			}
			catch (Throwable ex) {
				typeface = Typeface.SERIF;
			}
		}
		
		// The raw preference ints go to configure as stored: font size 30 and line spacing 2 when
		// unset.
		int fontSizePt = prefs.getInt("fontSize", 30);
		int lineSpacing = prefs.getInt("lineSpacing", 2);
		textLayout.configure(
			typeface, 
			fontSizePt, 
			foregroundColor, 
			backgroundColor, 
			lineSpacing, 
			getResources().getDisplayMetrics());
		if (viewSizeChanged && document != null) {
			document.notifyChanged();
		}
		
		// Every theme change drops the current selection.
		inputView.clearSelection();
	}

	/**
	 * Sets whether long lines should be wrapped or clipped.
	 * 
	 * @param wordWrap The word wrap.
	 * @param viewSizeChanged Whether the document should be notified of the change.
	 */
	public final void setWordWrap(boolean wordWrap, boolean viewSizeChanged) {
		// gutterView, inputView and overlayView must share the same layout instance, so all three
		// get the new one.
		LineLayout temp = textLayout;
		textLayout = 
			wordWrap 
			? new LineNumberGutter2() 
			: new LineNumberGutter();
		gutterView.setLayout(textLayout);
		inputView.setLayout(textLayout);
		overlayView.setLayout(textLayout);
		// On the first call there is no previous layout and no document, so this is skipped. Later
		// calls give the document to the new layout and reapply the theme to it.
		if (temp != null) {
			textLayout.setDocument(document);
			applyTheme(false);
		}
		if (viewSizeChanged && document != null) {
			document.notifyChanged();
		}
	}
	
	@Override
	public final void onRangeChanged(int min, int max) {
		// Any selection range change calls finish on the current search, if one is set; min and max are
		// not used.
		android.support.v7.view.ActionMode search = this.actionMode;
		if (search != null) {
			search.finish();
		}
	}
	
	/* (non-Javadoc)
	 * 
	 * @see android.view.View#dispatchDraw(android.graphics.Canvas)
	 */
	@Override
	protected final void dispatchDraw(Canvas canvas) {
		// Recomputed every frame as the number of lines that fit in the padded height; 1000 px
		// minus 10 px padding over 30 + 3 px per line gives 30.
		lineHeight = 
				(getHeight() 
				- inputView.getPaddingBottom() 
				- inputView.getPaddingTop()) 
				/ (textLayout.lineHeight + textLayout.lineSpacing);
		// Passes invalidate false because drawing is already under way.
		updateLayout(getScrollY(), false);
		super.dispatchDraw(canvas);
		if (verticalScrollState == TouchState.DEFAULT 
			|| verticalScrollState == TouchState.PRESSED) {
			int left = getWidth() - thumbWidth;
			int scrollY = getScrollY();
			int range = inputView.getHeight();
			int height = getHeight();
			// Scroll fraction from 0 to 1; content no taller than the view gives 0 and avoids
			// dividing by zero. Content 3000, view 1000 and scrollY 500 give 0.25, so with a 100
			// px thumb top is 0.25 * 900 + 500 = 725.
			float totalScrollY = 
				range <= height 
				? 0f 
				: (float) scrollY / (range - height);
			// scrollY is added because the canvas is in scrolled content coordinates.
			int top = Math.round(totalScrollY * (height - thumbHeight) + scrollY);
			// Keeps the thumb from running past the bottom of the visible area.
			if (top + thumbHeight > scrollY + height) {
				top = scrollY + height - thumbHeight;
			}
			verticalThumbRect.set(left, top, left + thumbWidth, top + thumbHeight);
			if (verticalScrollState != TouchState.DEFAULT) {
				verticalThumbPressed.setBounds(verticalThumbRect);
				verticalThumbPressed.draw(canvas);
			}
			else {
				verticalThumbDefault.setBounds(verticalThumbRect);
				verticalThumbDefault.draw(canvas);
			}	
		}
		else {
			// An empty rect means a touch can never grab a hidden thumb.
			verticalThumbRect.set(0, 0, 0, 0);
		}
		if (horizontalScrollState == TouchState.DEFAULT) {
			// The bottom edge of the visible area, in scrolled coordinates.
			int top = getScrollY() + getHeight() - horizontalThumbHeight;
			int scrollX = horizontalScroller.getScrollX();
			int range = inputView.getWidth();
			int left = horizontalScroller.getLeft();
			int width = getWidth() - left;
			// The thumb width scales with the visible share: 500 px visible of 2000 px content
			// gives 125 px, raised to minThumbWidth if smaller.
			int horizontalThumbWidth = width * width / range;
			if (horizontalThumbWidth < minThumbWidth) {
				horizontalThumbWidth = minThumbWidth;
			}
			float totalScrollX = (float) scrollX / range;
			int thumbLeft = Math.round(totalScrollX * width) + left;
			// Keeps the thumb inside the right edge.
			if (thumbLeft + horizontalThumbWidth > width + left) {
				thumbLeft = width + left - horizontalThumbWidth;
			}
			horizontalThumbRect.set(
				thumbLeft, top, thumbLeft + horizontalThumbWidth, top + horizontalThumbHeight);
			horizontalThumb.setBounds(horizontalThumbRect);
			horizontalThumb.draw(canvas);
		}
		else {
			horizontalThumbRect.set(0, 0, 0, 0);
		}
	}
	
	public final UndoManager getCommandStack() {
		return commandStack;
	}
	
	public final LineIndexedText getText() {
		return document;
	}

	/* (non-Javadoc)
	 * 
	 * @see android.widget.ScrollView#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture resets the drag totals used to tell vertical drags from horizontal
			// ones.
			totalDeltaY = totalDeltaX = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			if (touchHandler != null) {
				startedOnGutter = touchHandler.isTextHit(ev.getRawX(), ev.getRawY());
			}
			// The thumb rect is in content coordinates, so the touch y is offset by scrollY.
			if (verticalThumbRect.contains(
				Math.round(lastX), Math.round(lastY + getScrollY()))) {
				verticalScrollState = TouchState.PRESSED;
				invalidate();
				// Grabbing the thumb does not intercept yet; later moves drag it in the
				// ACTION_MOVE branch.
				break;
			}
			result = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing a dragged thumb claims the event and restarts the hide timer.
			if (verticalScrollState == TouchState.PRESSED) {
				showVerticalThumb();
				result = true;
				break;
			}
			result = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			totalDeltaX += Math.abs(x - lastX);
			totalDeltaY += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			if (verticalScrollState == TouchState.PRESSED) {
				int visibleHeight = getHeight();
				int scrollableHeight = inputView.getHeight() - getHeight();
				// Maps the finger's y to a scroll position: y 450 with view 1000 and thumb 100
				// gives 0.5 of the scrollable height, capped at 1.
				scrollTo(
					getScrollX(), 
					Math.round(
						Math.min(lastY / (visibleHeight - thumbHeight), 1f)
						* scrollableHeight));
				break;
			}
			// Leave mostly horizontal drags and hits reported by the touch handler alone
			if (totalDeltaY == 0 || startedOnGutter || totalDeltaX > totalDeltaY) {
				break;
			}
			result = super.onInterceptTouchEvent(ev);
			break;
		default:
			result = super.onInterceptTouchEvent(ev);
			break;
		}
		return result;
	}
	
	/* (non-Javadoc)
	 * 
	 * @see android.view.View#onScrollChanged(int, int, int, int)
	 */
	@Override
	protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Every scroll updates the visible line range and redraws if it moved.
		updateLayout(t, true);
		// While the thumb is dragged it stays PRESSED; otherwise any scroll over content taller
		// than the view shows it again.
		if (verticalScrollState != TouchState.PRESSED) {
			View view = getChildAt(0);
			if (view != null) {
				int height = getHeight();
				int computedHeight = view.getHeight() 
					+ getPaddingTop() 
					+ getPaddingBottom();
				if (height < computedHeight) {
					showVerticalThumb();
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * 
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Same lines-per-screen formula as in dispatchDraw, recomputed for the new height.
		lineHeight = (h - inputView.getPaddingBottom() - inputView.getPaddingTop()) 
			/ (textLayout.lineHeight + textLayout.lineSpacing);
		updateLayout(getScrollY(), true);
	}

	/**
	 * Sets auto-capitalization for the input view, hiding the on-screen keyboard
	 * when the value changes.
	 * 
	 * @param multiline The new multiline.
	 */
	public final void setAutoCap(boolean multiline) {
		if (multiline != inputView.multiLine) {
			inputView.multiLine = multiline;
			if (inputView.inputMethodManager != null) {
				// Runs only on an actual change.
				inputView.inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	public final void setCommandStackListener(ChangeListener listener) {
		commandStack.listener = listener;
	}

	/**
	 * Sets whether the document should be editable.
	 * 
	 * @param editable Whether the document can be edited.
	 */
	public final void setEditable(boolean editable) {
		inputView.setEditable(editable);
	}

	/**
	 * Sets whether the line numbers should be visible.
	 * 
	 * @param gutterVisible The gutter visible.
	 */
	public final void setGutterVisible(boolean gutterVisible) {
		gutterView.setVisibility(
			gutterVisible 
			? View.VISIBLE 
			: View.GONE);
		// The divider becomes INVISIBLE and keeps its 1 dp width, while the gutter becomes GONE
		// and takes no space.
		gutterDivider.setVisibility(
			gutterVisible 
			? View.VISIBLE 
			: View.INVISIBLE);
	}

	/**
	 * Sets how the on-screen keyboard should behave, hiding the keyboard when the
	 * value changes. A <code>null</code> value is ignored.
	 * 
	 * @param predictionMode The new prediction mode.
	 */
	public final void setImeBehavior(String predictionMode) {
		if (predictionMode != null && !predictionMode.equals(inputView.predictionMode)) {
			inputView.predictionMode = predictionMode;
			if (inputView.inputMethodManager != null) {
				inputView.inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Sets the text model for the document.
	 * 
	 * @param value The text model.
	 */
	public final void setText(LineIndexedText value) {
		boolean newDocument = false;
		// The old document stops reporting to this editor before it is replaced.
		if (document != null) {
			document.lineChangeListeners.remove(this);
			document.removeSelectionListener(this);
			newDocument = true;
		}
		document = value;
		// value must not be null. The contains check keeps this editor from being registered twice
		// as a line listener.
		if (!document.lineChangeListeners.contains(this)) {
			document.lineChangeListeners.add(this);
		}
		document.addSelectionListener(this);
		textLayout.setDocument(value);
		inputView.setDocument(document);
		overlayView.setDocument(document);
		gutterView.setDocument(document);
		// Undo history belongs to the old document, so it is emptied and listeners are told.
		commandStack.undoStack.clear();
		commandStack.redoStack.clear();
		commandStack.savedDepth = 0;
		commandStack.notifyChanged();
		// Only a replacement document is asked to notify; the first one set is not.
		if (newDocument) {
			document.notifyChanged();
		}
	}
	
	/** The document model. */
	public LineIndexedText document;
	
	/** The number of lines that fit on screen. */
	private float lineHeight = 1;
	
	/** Whether the current touch started on a hit reported by the touch handler. */
	private boolean startedOnGutter = false;
	
	/** The gutter view. */
	private EditorCanvasView gutterView;
	
	/** The hit testing for the scroll view. */
	private ScrollPositionMapper touchHandler;
	
	/** The selection view. */
	public HighlightView highlightView;
	
	/** The task that is fired to hide the horizontal scroll thumb. */
	private Runnable hideHorizontalThumbTask;
	
	/** The hosting scroll view with overflow detection. */
	private InterceptScrollView horizontalScroller;
	
	/** The layout of the text lines. */
	public LineLayout textLayout;
	
	/** The text rendering view. */
	private LineTextView overlayView;
	
	/** The bounds of the scroll thumb. */
	private Rect verticalThumbRect = new Rect();
	
	/** Rectangle to track bounds of horizontal scroll thumb. */
	private Rect horizontalThumbRect = new Rect();
	
	/** The task that is fired to hide the scroll thumb. */
	private Runnable hideVerticalThumbTask;
	
	/** Tracks the state of the vertical scroll thumb. */
	public TouchState verticalScrollState = TouchState.NONE;
	
	/** Tracks the state of the horizontal scroll thumb. */
	public TouchState horizontalScrollState = TouchState.NONE;
	
	/** The default state for the scrollbar thumb. */
	private Drawable verticalThumbDefault;
	
	/** The state of the scrollbar thumb when actively being dragged. */
	private Drawable verticalThumbPressed;
	
	/** The scrollbar thumb for horizontal scrolling. */
	private Drawable horizontalThumb;
	
	/** The width of the scroll thumb drawable. */
	private int thumbWidth;
	
	/** The height of the scroll thumb drawable. */
	private int thumbHeight;
	
	/** Height of horizontal thumb. */
	private int horizontalThumbHeight;
	
	/** The minimum width of horizontal scroll thumb. */
	private int minThumbWidth;
	
	/** The vertical line that separates the gutter from the edit view. */
	private View gutterDivider;
	
	/** The undo/redo command stack. */
	public final UndoManager commandStack;
	
	/** The last x-coordinate when a touch gesture was detected. */
	private float lastX;
	
	/** The last y-coordinate when a touch gesture was detected. */
	private float lastY;
	
	/** The total change in x-coordinates for the current drag gesture. */
	private float totalDeltaX;
	
	/** The total change in y-coordinates for the current drag gesture. */
	private float totalDeltaY;
	
	/** The action mode of the current search. */
	public android.support.v7.view.ActionMode actionMode;
	
	/** The text input view. */
	public SelectionEditView inputView;
}
