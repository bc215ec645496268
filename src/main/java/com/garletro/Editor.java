/*
 * A vertical ScrollView that builds a layered code editor: a horizontal row holds a line gutter, a
 * 1 dp divider and a horizontal scroll container, and that container stacks a highlight layer, an
 * underline layer and the editable content view. The gutter, the underline layer and the content
 * share one LineLayout (editorModel). That layout maps scroll offsets to visible lines and text
 * offsets to coordinates, and setLineWrap swaps it. The editor listens to its CodeEditorText: text
 * changes become undoable ReplaceTextCommands in the UndoManager, and range changes end any search
 * action mode. It also draws its own vertical and horizontal scrollbar thumbs, driven by
 * verticalState and horizontalState, and lets the user drag the vertical thumb. setText must
 * attach a non-null document; it rewires the listeners and clears the undo history.
 */
package com.garletro;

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

// The controller component for the Code Editor, consists of the
// main scrollable text layout, line number gutter and layouts for 
// selections and the cursor. It also instantiates the selection
// hit tester and command stack (for undo/redo operations).
public final class Editor
extends ScrollView
implements RangeListener, TextChangeListener, ScrollListener {
	
	/**
	 * Order matters here: setLineWrap must run before applyPreferences because editorModel stays
	 * null until setLineWrap assigns it. On this first call the old model is null, so setLineWrap
	 * skips its own applyPreferences, and the constructor calls it once afterwards.
	 */
	public Editor(Context context) {
		super(context);
		setFillViewport(true);
		setSmoothScrollingEnabled(true);
		setVerticalScrollBarEnabled(false);
		setWillNotDraw(false);

		// tint the scrollbar images with the theme's accent color
		int color = ThemeUtils.getThemeColor(getContext(), R.attr.colorAccent);

		// SRC_ATOP paints the accent color only where the image is opaque, so each thumb keeps its
		// shape but takes the theme color.
		thumbDefault = getResources().getDrawable(R.drawable.fastscroll_default);
		thumbDefault.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		thumbPressed = getResources().getDrawable(R.drawable.fastscroll_pressed);
		thumbPressed.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		horizontalThumb = getResources().getDrawable(R.drawable.scrollbar_horizontal);
		horizontalThumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

		// Both vertical thumb states are sized from the pressed image.
		thumbWidth = thumbPressed.getIntrinsicWidth();
		thumbHeight = thumbPressed.getIntrinsicHeight();
		horizontalThumbHeight = horizontalThumb.getIntrinsicHeight();

		// 20 dp as minimum scrollbar width
		minThumbWidth = Math.round(getResources().getDisplayMetrics().density * 20);

		// Children are laid out left to right: gutter, divider, then the horizontal scroller.
		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setWillNotDraw(true);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row's height wraps its content, so the row grows with the
		// text and this ScrollView scrolls it.
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(contentLayout);

		// add the LineNumberGutter
		gutter = new EditorContentView(getContext());
		gutter.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Uses the same 5 dp top and bottom padding as the selection layer, the underline layer
		// and the content view.
		gutter.setPadding(ThemeUtils.dpToPx(getResources(), 2),
				ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 2),
				ThemeUtils.dpToPx(getResources(), 5));

		contentLayout.addView(gutter);

		// add the divider
		gutterDivider = new View(getContext());
		gutterDivider.setLayoutParams(new FrameLayout.LayoutParams(
				ThemeUtils.dpToPx(getResources(), 1), LinearLayout.LayoutParams.MATCH_PARENT));
		contentLayout.addView(gutterDivider);

		horizontalScroll = new HorizontalScrollContainer(getContext());
		horizontalScroll.setLayoutParams(new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		horizontalScroll.setPadding(0, 0, 0, 0);
		horizontalScroll.setFillViewport(true);
		// The editor registers itself as the scroll container's listener.
		horizontalScroll.listener = this;
		contentLayout.addView(horizontalScroll);

		// A FrameLayout draws later children on top, so the content view is drawn over the
		// underline layer, which is drawn over the selection layer.
		FrameLayout horizontalLayout = new FrameLayout(getContext());
		horizontalLayout.setWillNotDraw(true);
		horizontalLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		horizontalScroll.addView(horizontalLayout);

		// add the selection layer
		selectionLayer = new HighlightView(getContext());
		selectionLayer.setLayoutParams(new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		selectionLayer.setPadding(0, ThemeUtils.dpToPx(getResources(), 5), 0,
				ThemeUtils.dpToPx(getResources(), 5));

		selectionLayer.cursorPaint.setColor(ThemeUtils.getThemeColor(getContext(),
				R.attr.highlightColor));
		selectionLayer.selectionPaint.setColor(ThemeUtils.getThemeColor(
				getContext(), R.attr.selectionColor));
		horizontalLayout.addView(selectionLayer);

		// add the UnderlinedTextView
		cursorLayer = new UnderlinedTextView(getContext());
		cursorLayer.setLayoutParams(new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		int padding = ThemeUtils.dpToPx(getResources(), 5);
		cursorLayer.setPadding(padding, padding, padding, padding);

		horizontalLayout.addView(cursorLayer);

		// add the EditorView2
		content = new EditorView2(getContext());
		content.setLayoutParams(new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		content.setPadding(padding, padding, padding, padding);
		content.setOnKeyListener(new EditorKeyListener(this));
		horizontalLayout.addView(content);
		// The content view reports to the selection layer, not to the editor.
		content.listener = selectionLayer;

		// One hit tester is shared: the horizontal container uses it, and onInterceptTouchEvent
		// asks it on every ACTION_DOWN.
		touchHandler = new SelectionHitTester(this, horizontalScroll, content);
		horizontalScroll.hitTester = touchHandler;

		// The "lineWrap" preference defaults to false. clearWrapCache is false because no document
		// is attached yet.
		setLineWrap(PreferenceManager.getDefaultSharedPreferences(
				getContext()).getBoolean(
				"lineWrap", false), false);
		setGutterVisible(false);

		applyPreferences(false);
		commandStack = new UndoManager(this);
	}

	/**
	 * Example: firstVisibleLine 10 and lineScale 20.4 give lastVisibleLine 10 + 1 + 20 = 31, which
	 * becomes 25 in a 25-line document. The redraw happens only when the caller asks and the range
	 * actually moved. dispatchDraw passes false, because calling invalidate while drawing would
	 * schedule yet another frame.
	 */
	private void updateVisibleLines(float scrollY, boolean invalidate) {

		int firstVisibleLine = editorModel.getLineAt(content, scrollY);
		int maxLineCount = editorModel.getLineCount();
		int lastVisibleLine = firstVisibleLine + 1 + Math.round(lineScale);
		if (lastVisibleLine > maxLineCount) {
			lastVisibleLine = maxLineCount;
		}

		editorModel.zoom = lineScale;
		int lastMin = editorModel.firstLine;
		int lastMax = editorModel.lastLine;

		editorModel.firstLine = firstVisibleLine;
		editorModel.lastLine = lastVisibleLine;

		if (invalidate && (lastMin != firstVisibleLine || lastMax != lastVisibleLine)) {
			cursorLayer.invalidate();
			gutter.invalidate();
			content.updateCursorState(null);
		}
	}

	private void fadeScrollbars() {
		
		// Removing the pending task first restarts the 2000 ms countdown on every call. The task
		// object is created once and reused.
		if (hideScrollbarTask != null) removeCallbacks(hideScrollbarTask);
		
		verticalState = HighlightState.DEFAULT;
		horizontalState = HighlightState.NONE;
		
		if (hideScrollbarTask == null) hideScrollbarTask = new SelectionResetTask(this);
		postDelayed(hideScrollbarTask, 2000);
		invalidate();
	}

	public final void onContentWidthChanged() {
		
		// While the horizontal thumb is pressed, this does nothing. Otherwise it shows the
		// horizontal thumb, hides the vertical one and posts its own task after 500 ms.
		if (horizontalState != HighlightState.PRESSED) {
			if (fadeScrollbarTask != null) removeCallbacks(fadeScrollbarTask);
			
			horizontalState = HighlightState.DEFAULT;
			verticalState = HighlightState.NONE;
			
			if (fadeScrollbarTask == null) fadeScrollbarTask = new CursorResetTask(this);
			postDelayed(fadeScrollbarTask, 500);
			invalidate();
		}
	}

	public final void selectRange(int start, int end) {
		
		Log.d("Problem 222", "yes yes");
		
		// An invalid or empty range hides the cursor line. Only start == end also moves the
		// content caret. Example: (5,5) puts the caret at 5, while (7,3) leaves the content
		// selection as it was.
		if (start < 0 || end < 0 || start >= end) {
			selectionLayer.showCursorLine(-1, -1, editorModel.lineHeight);
			
			if (start == end) {
				content.selectRange(start, end);
			}
		} else {
			content.selectRange(start, end);
			// For a valid range, both ends are turned into line origins. The rectangle passed to
			// requestRectangleOnScreen reaches one line height below the end origin, so the whole
			// last line is brought into view.
			LineOrigin startPoint = editorModel.getLineOrigin(content, start);
			LineOrigin endPoint = editorModel.getLineOrigin(content, end);

			selectionLayer.showSelection(startPoint.x, startPoint.y, endPoint.x, endPoint.y, editorModel.lineHeight);

			selectionLayer.requestRectangleOnScreen(new Rect(
					(int) startPoint.x, (int) startPoint.y, 
					(int) endPoint.x, (int) (endPoint.y + editorModel.lineHeight)));
		}
	}

	public final void onTextChanged(int position, String oldText, String newText) {
		
		// Replacing text with an equal string adds no undo step, and nothing is recorded before a
		// document is attached.
		if (text != null && ! AppUtils.areEqual(oldText, newText)) {
			commandStack.execute(new ReplaceTextCommand(position, oldText, newText));
		}
	}

	public final void search(String query, String replacement, boolean ignoreCase, 
			boolean regex, boolean wholeWord) {
		
		// An AppCompatActivity context is required, since the match is shown in a support action
		// mode.
		if (getContext() instanceof android.support.v7.app.AppCompatActivity && text != null) {
			try {
				// The search starts at the current selection end. The returned Point holds the
				// match start in x and the match end in y.
				Point result = RegexUtils.findMatchWrapping(text, query, Selection.getSelectionEnd(text), ignoreCase, regex, wholeWord);
				
				if (result != null) {
					content.clearSelectionState();
					selectRange(result.x, result.y);
					
					// The mode is kept in actionMode so that onRangeChanged can finish it when the
					// selection moves.
					actionMode = ((android.support.v7.app.AppCompatActivity) getContext()).startSupportActionMode(
							new SearchActionCallback(
									this, result.x, result.y, query, replacement, 
									ignoreCase, regex, wholeWord));
				} else {

					Toast.makeText(getContext(), MessageFormat.format(
							getContext().getString(R.string.search_failed), query), 
							Toast.LENGTH_LONG).show();
				}
				
			} catch (Throwable e) {
				// Any failure, out-of-memory included, shows an error. An OutOfMemoryError first
				// requests a garbage collection.
				if (e instanceof OutOfMemoryError) {
					System.gc();
				}
				
				AppUtils.showError(
						getContext(), R.string.operation_failed, e, true);
			}
		}
	}

	// set preferences
	public final void applyPreferences(boolean clearWrapCache) {

		// Reads the theme colors and the "fontType2" preference, picks a typeface, and then
		// configures editorModel. An unrecognised value, or the default "FONT_NORMAL", keeps
		// Typeface.DEFAULT.
		int foreColor = ThemeUtils.getThemeColor(getContext(), R.attr.textColor);
		int backColor = ThemeUtils.getThemeColor(getContext(), R.attr.gutterColor);
		gutterDivider.setBackgroundColor(ThemeUtils.getThemeColor(
				getContext(), R.attr.dividerColor));

		content.cursorPaint.setColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorAccent));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

		Typeface typeface = Typeface.DEFAULT;
		String fontType = prefs.getString("fontType2",
				"FONT_NORMAL");

		// set font
		if ("FONT_MONOSPACE".equals(fontType)) {
			typeface = Typeface.MONOSPACE;
		} else if ("FONT_SANS_SERIF".equals(fontType)) {
			typeface = Typeface.SANS_SERIF;
		} else if ("FONT_SERIF".equals(fontType)) {
			typeface = Typeface.SERIF;
		} else if ("FONT_EXTERNAL".equals(fontType)) {
			// If no "fontPath" is stored, DEFAULT stays. A file that fails to load is logged, and
			// DEFAULT is kept.
			String font = prefs.getString("fontPath", null);
			if (font != null) {
				try {
					typeface = Typeface.createFromFile(font);
				} catch (Throwable exception) {
					DebugLog.logMessage("Error when parsing external font: " + exception.getMessage());
				}
				if (typeface == null) {
					typeface = Typeface.DEFAULT;
				}
			}
		} else if ("ROBOTO_LIGHT".equals(fontType)) {
			// If the asset load throws in the two Roboto Light/Medium branches, typeface keeps its
			// earlier DEFAULT value.
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Roboto-Light.ttf");
			} catch (Throwable exception) {
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		} else if ("ROBOTO_MEDIUM".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Roboto-Medium.ttf");
			} catch (Throwable exception) {
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		} else if ("ROBOTO_REGULAR".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Roboto-Regular.ttf");
			} catch (Throwable exception) {
				// Unlike Light and Medium, this branch and the Xerox branches below fall back to
				// SERIF when the asset load throws.
				typeface = Typeface.SERIF;
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		} 
		else if ("Xerox_Sans_Serif_Narrow_Bold".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Sans_Serif_Narrow_Bold.ttf");
			} catch (Throwable exception) {
				typeface = Typeface.SERIF;
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		} 
		else if ("Xerox_Sans_Serif_Narrow_Oblique".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Sans_Serif_Narrow_Oblique.ttf");
			} catch (Throwable exception) {
				typeface = Typeface.SERIF;
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		} 
		else if ("Xerox_Sans_Serif_Wide".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Sans_Serif_Wide.ttf");
			} catch (Throwable exception) {
				typeface = Typeface.SERIF;
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		}
		else if ("Xerox_Serif_Narrow_Italic".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Serif_Narrow_Italic.ttf");
			} catch (Throwable exception) {
				typeface = Typeface.SERIF;
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		}
		else if ("Xerox_Serif_Wide".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Serif_Wide.ttf");
			} catch (Throwable exception) {
				typeface = Typeface.SERIF;
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		}
		else if ("Xerox_Serif_Wide_Bold".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Serif_Wide_Bold.ttf");
			} catch (Throwable exception) {
				typeface = Typeface.SERIF;
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		}
		else if ("Xerox_Serif_Wide_Italic".equals(fontType)) {
			try {
				typeface = Typeface.createFromAsset(
						getContext().getAssets(), "fonts/Xerox_Serif_Wide_Italic.ttf");
			} catch (Throwable exception) {
				typeface = Typeface.SERIF;
			}
			if (typeface == null) {
				typeface = Typeface.DEFAULT;
			}
		}

		// The stored font size defaults to 30 and line spacing to 2. Both go to configure together
		// with the display metrics.
		int fontSize = prefs.getInt("fontSize", 30);
		int lineSpacing = prefs.getInt(
				"lineSpacing",
				2);

		// update the layout's font properties
		editorModel.configure(typeface, fontSize, foreColor, backColor, lineSpacing,
				getResources().getDisplayMetrics());

		// The document is asked to redraw only when the caller requests it and a document exists.
		if (clearWrapCache && text != null) {
			text.notifyRedraw();
		}

		content.clearSelectionState();
	}

	public final void setLineWrap(boolean enabled, boolean clearWrapCache) {
		// Wrap mode uses LineNumberGutter2, otherwise LineNumberGutter. The gutter, the content
		// view and the underline layer are all switched to the same new model.
		LineLayout newModel = enabled
				? new LineNumberGutter2() : new LineNumberGutter();
		
		LineLayout oldModel = editorModel;
		editorModel = newModel;

		gutter.setLayoutManager(newModel);
		content.setLayoutManager(newModel);
		cursorLayer.setLayoutManager(newModel);
		
		// On later calls the fresh model is given the current document, and the fonts are
		// reapplied to it.
		if (oldModel != null) {
			newModel.setDocument(text);
			applyPreferences(false);
		}

		if (clearWrapCache && text != null) {
			text.notifyRedraw();
		}
	}

	public final void onRangeChanged(int start, int end) {
		// Any selection change ends the search action mode.
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	protected final void dispatchDraw(Canvas canvas) {

		// lineScale is the number of lines that fit in the view. Example: height 1000 minus 5 + 5
		// padding is 990, and lineHeight 43 plus lineSpacing 2 is 45, so lineScale is 22.
		lineScale = (getHeight() - content.getPaddingBottom() - content
				.getPaddingTop())
				/ (editorModel.lineHeight + editorModel.lineSpacing);

		updateVisibleLines(getScrollY(), false);
		super.dispatchDraw(canvas);

		// draw the vertical scrollbar
		if (verticalState == HighlightState.DEFAULT || verticalState == HighlightState.PRESSED) {
			final int x = getWidth() - thumbWidth;
			final int scrollY = getScrollY();
			final int contentHeight = content.getHeight();
			final int viewHeight = getHeight();
			// The fraction is 0 when the content fits. Otherwise, with viewHeight 1000,
			// contentHeight 3000 and scrollY 1000, it is 0.5.
			final float scrollFraction = contentHeight <= viewHeight 
					? 0f : (float) scrollY / (contentHeight - viewHeight);

			// The canvas is in scrolled coordinates, so scrollY is added. Continuing the example
			// with thumbHeight 100: y = 0.5 * 900 + 1000 = 1450. The clamp then keeps the thumb's
			// bottom inside the visible area.
			int y = Math.round(scrollFraction * (viewHeight - thumbHeight) + scrollY);
			if (y + thumbHeight > scrollY + viewHeight) {
				y = scrollY + viewHeight - thumbHeight;
			}

			// These bounds are stored in scrolled coordinates and are hit-tested in
			// onInterceptTouchEvent.
			verticalThumbBounds.set(x, y, x + thumbWidth, y + thumbHeight);
			if (verticalState == HighlightState.DEFAULT) {
				thumbDefault.setBounds(verticalThumbBounds);
				thumbDefault.draw(canvas);
			} else {
				thumbPressed.setBounds(verticalThumbBounds);
				thumbPressed.draw(canvas);
			}
		} else {
			// Zeroed bounds mean a hidden thumb can never be hit.
			verticalThumbBounds.set(0, 0, 0, 0);
		}

		// draw the horizontal scroll bar
		if (horizontalState == HighlightState.DEFAULT) {
			final int y = getScrollY() + getHeight() - horizontalThumbHeight;
			final int scrollX = horizontalScroll.getScrollX();
			final int contentWidth = content.getWidth();
			final int scrollLeft = horizontalScroll.getLeft();
			final int scrollWidth = getWidth() - scrollLeft;
			// The thumb width is proportional to the visible share of the content. Example:
			// scrollWidth 800 and contentWidth 1600 give 400, and it is never below minThumbWidth.
			int thumbWidth = scrollWidth * scrollWidth / contentWidth;
			if (thumbWidth < minThumbWidth) {
				thumbWidth = minThumbWidth;
			}

			// Continuing the example, scrollX 400 places the thumb at 200 + scrollLeft, and the
			// thumb is clamped so it never passes the right edge.
			int x = Math.round((float) scrollX / contentWidth * scrollWidth) + scrollLeft;
			if (x + thumbWidth > scrollWidth + scrollLeft) {
				x = scrollWidth + scrollLeft - thumbWidth;
			}

			horizontalThumbBounds.set(x, y, x + thumbWidth, y + horizontalThumbHeight);
			horizontalThumb.setBounds(horizontalThumbBounds);
			horizontalThumb.draw(canvas);
		} else {
			horizontalThumbBounds.set(0, 0, 0, 0);
		}
	}

	public final UndoManager getCommandStack() {
		return commandStack;
	}

	public final CodeEditorText getText() {
		return text;
	}

	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts with fresh movement totals and a new hit-test result.
			dragStartY = 0;
			dragStartX = 0;

			lastTouchX = ev.getX();
			lastTouchY = ev.getY();

			if (touchHandler != null) {
				gutterTouched = touchHandler.hitTest(ev.getRawX(), ev.getRawY());
			}

			// The touch y is shifted by getScrollY because the thumb bounds are stored in scrolled
			// coordinates.
			final boolean handled = verticalThumbBounds.contains(
					Math.round(lastTouchX), Math.round(lastTouchY + getScrollY()));

			if (handled) {
				verticalState = HighlightState.PRESSED; 
				invalidate(); 
				// Returning false leaves the event uncaptured, while the PRESSED state makes later
				// moves drag the thumb.
				return false;
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			final float x = ev.getX();
			final float y = ev.getY();
			dragStartX += Math.abs(x - lastTouchX);
			dragStartY += Math.abs(y - lastTouchY);
			lastTouchX = x;
			lastTouchY = y;

			if (verticalState == HighlightState.PRESSED) {
				// Example: view height 1000, thumb 100 and touch y 450 give a fraction of 0.5.
				// With content height 3000 that scrolls to 1000, and the fraction is capped at 1.
				final float scrollFraction = Math.min(lastTouchY / (getHeight() - thumbHeight), 1f);
				final int scrollY = Math.round(scrollFraction * (content.getHeight() - getHeight()));
				scrollTo(getScrollX(), scrollY);
				return false;
			}
			
			// only a mostly vertical drag that did not start on a selection is passed on
			if (dragStartY != 0 && 
							! gutterTouched && ! (dragStartX > dragStartY)) {
				break;
			}
			return false;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (verticalState == HighlightState.PRESSED) {
				// Releasing the thumb returns it to DEFAULT through fadeScrollbars, which also
				// starts the hide countdown.
				fadeScrollbars();return true;
			}
			break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}

	protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Here the visible-line update does invalidate, unlike the call from dispatchDraw.
		updateVisibleLines(t, true);

		if (verticalState != HighlightState.PRESSED) {
			final View view = getChildAt(0);
			// The thumb is shown only if the child plus padding is taller than the view, that is,
			// only when there is something to scroll; the check is skipped entirely while the
			// thumb is being dragged.
			final boolean shouldAnimate = view != null && getHeight() < view.getHeight()
					+ getPaddingTop() + getPaddingBottom();
			
			if (shouldAnimate) fadeScrollbars();
		}
	}

	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The new height h is used here, because getHeight may not reflect it yet.
		lineScale = (h - content.getPaddingBottom() - content.getPaddingTop())
				/ (editorModel.lineHeight + editorModel.lineSpacing);

		updateVisibleLines(getScrollY(), true);
	}

	public final void setAutoCap(boolean autoCap) {
		if (autoCap != content.multiLine) {
			content.multiLine = autoCap;
			if (content.inputMethodManager != null) {
				// The keyboard is hidden only when the setting really changed.
				content.inputMethodManager.hideSoftInputFromWindow(content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public final void setCommandStackListener(ChangeListener listener) {
		commandStack.listener = listener;
	}

	public final void setEditable(boolean editable) {
		content.setEditable(editable);
	}

	public final void setGutterVisible(boolean visible) {
		// The gutter becomes GONE and frees its width, while the divider only turns INVISIBLE and
		// keeps its 1 dp.
		gutter.setVisibility(visible ? View.VISIBLE : View.GONE);
		gutterDivider.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public final void setImeBehavior(String behavior) {
		// A null behavior is ignored, and the keyboard is hidden only when the value changes.
		if (behavior != null && !behavior.equals(content.suggestionMode)) {
			content.suggestionMode = behavior;
			if (content.inputMethodManager != null) {
				content.inputMethodManager.hideSoftInputFromWindow(content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public final void setText(CodeEditorText text) {
		// text must not be null, since its listener lists are used right away. changed records
		// whether an earlier document is being replaced.
		boolean changed = this.text != null;
		
		if (changed) {
			this.text.changeListeners.remove(this);
			this.text.removeSelectionListener(this);
		}
		
		this.text = text;
		// The contains check stops the editor from being registered twice as a change listener.
		if (!this.text.changeListeners.contains(this)) {
			this.text.changeListeners.add(this);
		}
		
		this.text.addSelectionListener(this);

		// The shared layout model gets the document before the three views do.
		this.editorModel.setDocument(text);
		this.content.setDocument(this.text);
		this.cursorLayer.setDocument(this.text);
		this.gutter.setDocument(this.text);
		
		// reset the command stack for the new text
		// Undo history refers to positions in the previous document, so it is cleared for the new
		// one.
		commandStack.undoStack.clear();
		commandStack.redoStack.clear();
		commandStack.savedIndex = 0;
		commandStack.notifyListener();
		// A redraw is requested only when an earlier document was replaced.
		if (changed == true) {
			this.text.notifyRedraw();
		}
	}

	private final EditorContentView gutter;

	private final View gutterDivider;

	public CodeEditorText text;

	private Drawable horizontalThumb;

	private Runnable hideScrollbarTask;

	private Runnable fadeScrollbarTask;

	private float lastTouchY;

	/**
	 * Holds the hit tester's result for the current gesture; it is set on ACTION_DOWN.
	 */
	private boolean gutterTouched = false;

	/**
	 * These thumb rectangles are in scrolled coordinates and stay empty while a thumb is hidden.
	 */
	private Rect horizontalThumbBounds = new Rect();

	private Rect verticalThumbBounds = new Rect();

	private HorizontalScrollContainer horizontalScroll;

	private float lastTouchX;

	private SelectionHitTester touchHandler;

	/**
	 * Along with dragStartY, this is the total absolute movement since ACTION_DOWN.
	 */
	private float dragStartX;

	private int horizontalThumbHeight;

	/**
	 * The minimum horizontal thumb width: 20 dp converted to pixels.
	 */
	private int minThumbWidth;

	public HighlightView selectionLayer;

	private float dragStartY;

	private Drawable thumbDefault;

	private Drawable thumbPressed;

	private UnderlinedTextView cursorLayer;

	private int thumbHeight;

	private int thumbWidth;

	/**
	 * NONE hides a thumb, DEFAULT shows it, and PRESSED (vertical thumb only) means it is being
	 * dragged.
	 */
	public HighlightState horizontalState = HighlightState.NONE;

	public EditorView2 content;

	public HighlightState verticalState = HighlightState.NONE;

	/**
	 * One layout model is shared by the gutter, the underline layer and the content view;
	 * setLineWrap replaces it.
	 */
	public com.garletro.LineLayout editorModel;

	public final UndoManager commandStack;

	/**
	 * The number of lines that fit in the view. It stays 1.0 until the first size change or draw.
	 */
	private float lineScale = 1.0F;

	public android.support.v7.view.ActionMode actionMode;
}
