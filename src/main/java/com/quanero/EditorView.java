package com.quanero;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;

/**
 * A view for editing text.
 */
public final class EditorView extends ScrollView implements RangeListener, TextChangeListener, ScrollListener
{
  /**
   * The number of lines that fit in the view.
   */
  private float rowScale = 1.0f;

  /**
   * Active fade tasks.
   */
  private Runnable verticalFadeTask, horizontalFadeTask;

  /**
   * Set on touch down by the touch handler; while set, moves are not intercepted.
   */
  private boolean suppressMovement = false;

  /**
   * Accumulated touch movement and the last touch position.
   */
  private float totalDx, totalDy, lastX, lastY;

  /**
   * Bounds of the vertical and horizontal scroll thumbs.
   */
  private Rect verticalThumbRect = new Rect(), horizontalThumbRect = new Rect();

  /**
   * The visual state of the fast scroll widget.
   */
  public PressState verticalScrollState = PressState.NONE, horizontalScrollState = PressState.NONE;

  private Drawable fastScrollDrawable, fastScrollPressedDrawable, horizontalScrollDrawable;

  /**
   * Thumb sizes and the minimum width of the horizontal thumb.
   */
  private int thumbWidth, thumbHeight, scrollbarHeight, minThumbWidth;

  /**
   * A gutter for holding line numbers and any other gubbins.
   */
  private MathCanvasView gutter;

  /**
   * Divider, separating the gutter and main content view.
   */
  private View divider;

  /**
   * The main content view, responsible for handling scrolling.
   */
  private ScrollInterceptView contentScroller;

  /**
   * TextPosition range indicator.
   */
  public SelectionHighlightView highlightView;

  /**
   * Text cursor.
   */
  private TextLayoutView cursorView;

  /**
   * Text editing interface.
   */
  public TextSelectionView textView;

  /**
   * Content handler for any text.
   */
  public EditorText document;

  /**
   * Handler for laying out lines of text.
   */
  public TextLayoutBase lineLayout;

  /**
   * Context action bar.
   */
  public android.support.v7.view.ActionMode actionMode;

  /**
   * Processes touches into the scroll view.
   */
  private ScrollTextMapper scrollbarTouchHandler;

  /**
   * Stores a history of commands run for undo and redo support.
   */
  public final UndoManager commandStack;

  /**
   * Creates a new instance.
   *
   * @param context      the context this view is bound to.
   */
  public EditorView(final Context context)
  {
    super(context);

    // Configure the scroll view.
    setFillViewport(true);
    setSmoothScrollingEnabled(true);
    setVerticalScrollBarEnabled(false);
    setWillNotDraw(false);

    int accentColor = ThemeUtils.getThemeAttrData(getContext(), R.attr.colorAccent);

    // Create the scroll handle widget.
    fastScrollDrawable = getResources().getDrawable(R.drawable.fastscroll_default);
    fastScrollDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

    // Create the pressed scroll handle widget.
    fastScrollPressedDrawable = getResources().getDrawable(R.drawable.fastscroll_pressed);
    fastScrollPressedDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

    horizontalScrollDrawable = getResources().getDrawable(R.drawable.scrollbar_horizontal);
    horizontalScrollDrawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

    // Determine the assumed bounds of the fast scroll widget.
    thumbWidth = fastScrollPressedDrawable.getIntrinsicWidth();
    thumbHeight = fastScrollPressedDrawable.getIntrinsicHeight();
    scrollbarHeight = horizontalScrollDrawable.getIntrinsicHeight();
    minThumbWidth = Math.round(20 * getResources().getDisplayMetrics().density);


    // Create the viewport.
    LinearLayout viewport = new LinearLayout(getContext());
    viewport.setWillNotDraw(true);
    viewport.setOrientation(LinearLayout.HORIZONTAL);
    viewport.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    addView(viewport);

    // Create the line number view.
    gutter = new MathCanvasView(getContext());
    gutter.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    gutter.setPadding(ThemeUtils
        .dpToPx(getResources(), 2), ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(),
            2), ThemeUtils.dpToPx(getResources(), 5));
    viewport.addView(gutter);

    // Create the gutter divider.
    divider = new View(getContext());
    divider.setLayoutParams(new FrameLayout.LayoutParams(ThemeUtils.dpToPx(getResources(), 1),
        ViewGroup.LayoutParams.MATCH_PARENT));
    viewport.addView(divider);


    // Create the content scroll view.
    contentScroller = new ScrollInterceptView(getContext());
    contentScroller.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    contentScroller.setPadding(0, 0, 0, 0);
    contentScroller.setFillViewport(true);
    contentScroller.scrollListener = this;
    viewport.addView(contentScroller);


    // Create a frame layout that'll contain all the content views.
    FrameLayout contentViewport = new FrameLayout(getContext());
    contentViewport.setWillNotDraw(true);
    contentViewport.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    contentScroller.addView(contentViewport);


    // Create the text highlight view.
    highlightView = new SelectionHighlightView(getContext());
    highlightView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    highlightView.setPadding(0, ThemeUtils.dpToPx(getResources(), 5), 0, ThemeUtils.dpToPx(getResources(), 5));
    highlightView.primaryPaint.setColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.highlightColor));
    highlightView.secondaryPaint.setColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.selectionColor));
    contentViewport.addView(highlightView);


    // Create the text cursor view.
    cursorView = new TextLayoutView(getContext());
    cursorView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    cursorView.setPadding(ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5), ThemeUtils
        .dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5));
    contentViewport.addView(cursorView);


    // Create the text editor.
    textView = new TextSelectionView(getContext());
    textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    textView.setPadding(ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5), ThemeUtils
        .dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5));
    textView.setOnKeyListener(new EscapeKeyListener(this));
    contentViewport.addView(textView);


    // Seed listeners.
    textView.selectionListener = highlightView;
    scrollbarTouchHandler = new ScrollTextMapper(this, contentScroller, textView);
    contentScroller.touchListener = scrollbarTouchHandler;


    // Seed settings.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    setWordWrap(prefs.getBoolean("lineWrap", false), false);
    setGutterVisible(false);
    applyPreferences(false);


    // Create the undo manager.
    commandStack = new UndoManager(this);
  }

  /**
   * Sets the first and last visible line on the layout. Redraws only when invalidate is true and
   * the range really changed; dispatchDraw passes false because it is already drawing.
   */
  private void updateVisibleRange(float scrollY, boolean invalidate)
  {
    // Determine the range of line numbers visible.
    int newFirstLine = lineLayout.getLineForY(textView, scrollY);
    int lineCount = lineLayout.getLineCount();
    int newLastLine = (newFirstLine + Math.round(rowScale) + 1);
    if (newLastLine > lineCount) newLastLine = lineCount;

    // Line layout readers take scale and the first/last range together, so all three are stored
    // before any redraw.
    lineLayout.scale = rowScale;

    int oldStartLine = lineLayout.firstLine, oldEndLine = lineLayout.lastLine;
    lineLayout.firstLine = newFirstLine;
    lineLayout.lastLine = newLastLine;

    if (invalidate && (oldStartLine != newFirstLine || oldEndLine != newLastLine))
    {
      // The visible range of lines has changed so redraw all widgets showing line related info.
      cursorView.invalidate();
      gutter.invalidate();
      textView.updateCursorVisibility(null);
    }
  }

  /**
   * Renders and fades out the vertical scroll bar.
   */
  private void showVerticalScrollbar()
  {
    // Cancels the pending fade so the two second timer restarts on every scroll. The task object
    // is created once and reused.
    if (verticalFadeTask != null)
    {
      removeCallbacks(verticalFadeTask);
    }
    verticalScrollState = PressState.DEFAULT;
    // Only one scroll bar is shown at a time, so showing this one hides the horizontal one.
    horizontalScrollState = PressState.NONE;
    if (verticalFadeTask == null)
    {
      verticalFadeTask = new ResetPressStateTask(this);
    }
    postDelayed(verticalFadeTask, 2000);
    invalidate();
  }

  /**
   * Renders and fades out the horizontal scroll bar.
   */
  @Override public final void onOverflowChanged()
  {
    // While the horizontal bar is pressed, overflow changes neither restart its fade nor switch it
    // to the vertical bar.
    if (horizontalScrollState == PressState.PRESSED)
    {
      // The state is locked due to user interaction.
      return;
    }

    if (horizontalFadeTask != null)
    {
      removeCallbacks(horizontalFadeTask);
    }
    horizontalScrollState = PressState.DEFAULT;
    verticalScrollState = PressState.NONE;
    if (horizontalFadeTask == null)
    {
      horizontalFadeTask = new ResetSecondStateTask(this);
    }
    // The horizontal bar fades after 500 ms, much sooner than the vertical bar's 2000 ms.
    postDelayed(horizontalFadeTask, 500);
    invalidate();
  }

  /**
   * Initiates a text selection.
   *
   * @param start the document index to start selection from.
   * @param end   the document index to end selection from.
   */
  public final void selectRange(final int start, final int end)
  {
    Log.d("Problem 222", "yes yes");
    // A negative or reversed range clears the highlight with -1 coordinates and leaves the
    // selection as it was. Equal values still move the selection.
    if (start < 0 || end < 0 || start >= end)
    {
      highlightView.showCursorLine(-1f, -1f, lineLayout.lineHeight);
      // An empty range still moves the selection.
      if (start == end)
      {
        textView.updateSelection(start, end);
      }
    }
    else
    {
      // Select the range.
      textView.updateSelection(start, end);

      // Determine the coordinates of the specified ranges.
      TextPosition startPos = lineLayout.getCursorPosition(textView, start);
      TextPosition endPos = lineLayout.getCursorPosition(textView, end);

      highlightView.showSelection(startPos.xPos, startPos.yPos, endPos.xPos, endPos.yPos, lineLayout.lineHeight);
      // Asks the parent scrollers to bring the selection into view. The bottom adds lineHeight so
      // the last selected line is shown fully.
      highlightView.requestRectangleOnScreen(new Rect((int) startPos.xPos, (int) startPos.yPos, (int) endPos.xPos,
          (int) (endPos.yPos + lineLayout.lineHeight)));
    }
  }

  /**
   * Records text changes on the command stack.
   *
   * @param index    the index of the change.
   * @param existing the replaced text.
   * @param updated  the new text.
   */
  @Override public final void onTextChanged(final int index, final String existing, final String updated)
  {
    // Nothing is recorded without a document. Equal old and new text is not pushed, so undo never
    // steps through no-op entries.
    if (document != null && !AppUtils.areEqual(existing, updated))
    {
      commandStack.push(new ReplaceTextCommand(index, existing, updated));
    }
  }

  /**
   * Searches content under this view for the specified content.
   *
   * @param term              the text to find.
   * @param replacementText   the replacement text.
   */
  public final void findText(final String term, final String replacementText, final boolean isCaseSensitive,
                       final boolean isRegularExpression, final boolean atStart)
  {
    // Returns without searching unless the context is an android.support.v7.app.AppCompatActivity, because the
    // result callback is passed to it below.
    if (!(getContext() instanceof android.support.v7.app.AppCompatActivity) || document == null) return;

    try
    {
      // Search for the term.
      Point result = RegexUtils.findFirstMatch(document, term, Selection.getSelectionEnd(document), isCaseSensitive,
          isRegularExpression, atStart);


      if (result != null)
      {
        // Text was found.

        // Hide the cursor.
        textView.hideCursor();

        // Begin range selection.
        selectRange(result.x, result.y);

        actionMode = ((android.support.v7.app.AppCompatActivity) getContext()).startSupportActionMode(new SearchActionCallback(this, result.x, result.y, term, replacementText, isCaseSensitive, isRegularExpression, atStart));
      }
      else
      {
        // Text was not found.
        Toast.makeText(getContext(), MessageFormat.format(getContext().getString(R.string.search_failed), term),
            Toast.LENGTH_LONG).show();
      }
    }
    catch (Throwable e)
    {
      if (e instanceof OutOfMemoryError) System.gc();
      AppUtils.showError(getContext(), R.string.operation_failed, e, true);
    }
  }

  /**
   * Updates the view's appearance.
   */
  public final void applyPreferences(boolean reloadText)
  {
    // Apply settings.
    int textColor = ThemeUtils.getThemeAttrData(getContext(), R.attr.textColor);
    int backgroundColor = ThemeUtils.getThemeAttrData(getContext(), R.attr.gutterColor);
    divider.setBackgroundColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.dividerColor));
    textView.cursorPaint.setColor(ThemeUtils.getThemeAttrData(getContext(), R.attr.colorAccent));

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    // Unknown codes fall through to Typeface.DEFAULT in the final else branch.
    String fontCode = prefs.getString("fontType2", "FONT_NORMAL");

    Typeface font = null;
    if ("FONT_MONOSPACE".equals(fontCode))
    {
      font = Typeface.MONOSPACE;
    }
    else if ("FONT_SANS_SERIF".equals(fontCode))
    {
      font = Typeface.SANS_SERIF;
    }
    else if ("FONT_SERIF".equals(fontCode))
    {
      font = Typeface.SERIF;
    }
    else if ("FONT_EXTERNAL".equals(fontCode))
    {
      String path = prefs.getString("fontPath", null);
      if (path != null)
      {
        try
        {
          // Create our typeface using a font loaded from external storage.
          font = Typeface.createFromFile(path);
        }
        catch (Throwable e)
        {
          Logger.logFormatted("Error when parsing external font: " + e.getMessage());
        }
      }
      // Used both when no path is stored and when createFromFile threw.
      if (font == null)
      {
        // Fall back to the normal font if the external one cannot be loaded.
        font = Typeface.DEFAULT;
      }
    }
    else if ("ROBOTO_LIGHT".equals(fontCode))
    {
      Typeface external = null;
      try
      {
        external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
      }
      catch (Throwable e)
      {
        // Ignore.
      }
      font = external != null ? external : Typeface.DEFAULT;
    }
    else if ("ROBOTO_MEDIUM".equals(fontCode))
    {
      Typeface external = null;
      try
      {
        external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
      }
      catch (Throwable e)
      {
        // Ignore.
      }
      font = external != null ? external : Typeface.DEFAULT;
    }
    else if ("ROBOTO_REGULAR".equals(fontCode))
    {
      // If this branch or the asset branches below fail to load, they fall back to SERIF.
      // ROBOTO_LIGHT and ROBOTO_MEDIUM fall back to DEFAULT instead.
      try
      {
        Typeface external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        font = external != null ? external : Typeface.DEFAULT;
      }
      catch (Throwable e)
      {
        font = Typeface.SERIF;
      }
    }
    else if ("Xerox_Sans_Serif_Narrow_Bold".equals(fontCode))
    {
      try
      {
        Typeface external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Xerox_Sans_Serif_Narrow_Bold.ttf");
        font = external != null ? external : Typeface.DEFAULT;
      }
      catch (Throwable e)
      {
        font = Typeface.SERIF;
      }
    }
    else if ("Xerox_Sans_Serif_Narrow_Oblique".equals(fontCode))
    {
      try
      {
        Typeface external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Xerox_Sans_Serif_Narrow_Oblique.ttf");
        font = external != null ? external : Typeface.DEFAULT;
      }
      catch (Throwable e)
      {
        font = Typeface.SERIF;
      }
    }
    else if ("Xerox_Sans_Serif_Wide".equals(fontCode))
    {
      try
      {
        Typeface external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Xerox_Sans_Serif_Wide.ttf");
        font = external != null ? external : Typeface.DEFAULT;
      }
      catch (Throwable e)
      {
        font = Typeface.SERIF;
      }
    }
    else if ("Xerox_Serif_Narrow_Italic".equals(fontCode))
    {
      try
      {
        Typeface external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Xerox_Serif_Narrow_Italic.ttf");
        font = external != null ? external : Typeface.DEFAULT;
      }
      catch (Throwable e)
      {
        font = Typeface.SERIF;
      }
    }
    else if ("Xerox_Serif_Wide".equals(fontCode))
    {
      try
      {
        Typeface external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Xerox_Serif_Wide.ttf");
        font = external != null ? external : Typeface.DEFAULT;
      }
      catch (Throwable e)
      {
        font = Typeface.SERIF;
      }
    }
    else if ("Xerox_Serif_Wide_Bold".equals(fontCode))
    {
      try
      {
        Typeface external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Xerox_Serif_Wide_Bold.ttf");
        font = external != null ? external : Typeface.DEFAULT;
      }
      catch (Throwable e)
      {
        font = Typeface.SERIF;
      }
    }
    else if ("Xerox_Serif_Wide_Italic".equals(fontCode))
    {
      try
      {
        Typeface external = Typeface.createFromAsset(getContext().getAssets(), "fonts/Xerox_Serif_Wide_Italic.ttf");
        font = external != null ? external : Typeface.DEFAULT;
      }
      catch (Throwable e)
      {
        font = Typeface.SERIF;
      }
    }
    else
    {
      font = Typeface.DEFAULT;
    }

    // Uses font size 30 and line spacing 2 when the preferences hold no value.
    lineLayout.configure(
        font,
        prefs.getInt("fontSize", 30),
        textColor, // Text Color
        backgroundColor,
        prefs.getInt("lineSpacing", 2),
        getResources().getDisplayMetrics()
    );

    // Without a document there is nothing to re-lay out, as on the call from the constructor.
    if (reloadText && document != null)
    {
      document.notifyChanged();
    }

    // The cursor is hidden after every restyle, whether or not text was reloaded.
    textView.hideCursor();
  }

  /**
   * Switches between the wrapping and the non-wrapping line layout.
   *
   * @param enabled true to enable line wrap.
   * @param reload  true to reload text.
   */
  public final void setWordWrap(final boolean enabled, boolean reload)
  {
    TextLayoutBase oldLayout = lineLayout;
    // The gutter, text and cursor views must all get the same layout instance, because each reads
    // line positions from it.
    lineLayout = enabled ? new LineNumberGutter2() : new LineNumberGutter();
    gutter.setMetrics(lineLayout);
    textView.setMetrics(lineLayout);
    cursorView.setMetrics(lineLayout);

    // oldLayout is null only on the first call from the constructor, which runs applyPreferences
    // itself afterwards. A replacement layout gets the document first and is then configured with
    // the current font.
    if (oldLayout != null)
    {
      // Re-add all the text because our view will be out of sync with the text.
      lineLayout.setDocument(document);
      applyPreferences(false);
    }

    if (reload && document != null)
    {
      document.notifyChanged();
    }
  }

  /**
   * Listens for changes to the editable content range.
   *
   * @see RangeListener#onRangeChanged(int, int)
   */
  @Override public final void onRangeChanged(final int start, final int end)
  {
    // actionMode stays null until findText opens one, so range changes are ignored before a
    // search.
    if (actionMode != null)
    {
      actionMode.finish();
    }
  }

  /**
   * Updates the visible line range and draws the scroll bars.
   *
   * @see ScrollView#dispatchDraw(android.graphics.Canvas)
   */
  @Override protected final void dispatchDraw(final Canvas canvas)
  {
    // Determine how many lines fit in the view.
    rowScale = (getHeight() - textView.getPaddingBottom() - textView.getPaddingTop()) / (lineLayout.lineHeight +
        lineLayout.lineSpacing);

    // Passes false because this is already drawing, and invalidating here would schedule another
    // draw.
    updateVisibleRange(getScrollY(), false);

    // Draw the scroll view
    super.dispatchDraw(canvas);

    // Render the scroll bar.
    if (verticalScrollState == PressState.DEFAULT || verticalScrollState == PressState.PRESSED)
    {
      // Determine the bounds of the fast scroll widget.
      int left = getWidth() - thumbWidth;
      int scrollY = getScrollY();
      // The canvas uses content coordinates, so scrollY is added to the track offset. Example:
      // content 3000, view 1000, scrollY 1000 gives fraction 0.5, and with thumb 100 the top is
      // 1000 + 0.5 × 900 = 1450. Content no taller than the view pins the thumb to the top.
      int top = Math.round(scrollY + (textView.getHeight() <= getHeight() ? 0 : (float) scrollY / (textView.getHeight
          () - getHeight())) * (getHeight() - thumbHeight));

      // Keeps the thumb inside the visible area.
      if (top + thumbHeight > scrollY + getHeight())
      {
        top = scrollY + getHeight() - thumbHeight;
      }

      verticalThumbRect.set(left, top, left + thumbWidth, top + thumbHeight);

      if (verticalScrollState == PressState.DEFAULT)
      {
        fastScrollDrawable.setBounds(verticalThumbRect);
        fastScrollDrawable.draw(canvas);
      }
      else
      {
        fastScrollPressedDrawable.setBounds(verticalThumbRect);
        fastScrollPressedDrawable.draw(canvas);
      }

    }
    else
    {
      // An empty rect means the touch test on ACTION_DOWN never hits a hidden thumb.
      verticalThumbRect.set(0, 0, 0, 0);
    }


    // Render the horizontal scroll bar.
    if (horizontalScrollState == PressState.DEFAULT)
    {
      // Determine the bounds of the fast scroll widget.
      int top = getScrollY() + getHeight() - scrollbarHeight;
      int scrollX = contentScroller.getScrollX();
      int contentWidth = textView.getWidth();
      int viewLeft = contentScroller.getLeft();
      int viewWidth = getWidth() - viewLeft;
      // The handle width is proportional to the visible share of the content, with a 20dp minimum.
      // Example: view 600, content 1200 gives 600 × 600 / 1200 = 300.
      int handleWidth = viewWidth * viewWidth / contentWidth;
      if (handleWidth < minThumbWidth) handleWidth = minThumbWidth;

      // Example: scrollX 600 of content 1200 in a 600 wide view gives 300 past viewLeft.
      int left = Math.round((float) scrollX / contentWidth * viewWidth) + viewLeft;

      // Needed when the minimum width would push the handle past the right edge.
      if (left + handleWidth > viewLeft + viewWidth)
      {
        left = viewLeft + viewWidth - handleWidth;
      }
      horizontalThumbRect.set(left, top, left + handleWidth, top + scrollbarHeight);
      horizontalScrollDrawable.setBounds(horizontalThumbRect);
      horizontalScrollDrawable.draw(canvas);
    }
    else
    {
      horizontalThumbRect.set(0, 0, 0, 0);
    }

  }

  /**
   * Gets the undo/redo action manager for this text content.
   */
  public final UndoManager getCommandStack()
  {
    return commandStack;
  }

  /**
   * Gets the handler for this view's document.
   */
  public final EditorText getText()
  {
    return document;
  }

  /**
   * Handles dragging of the fast scroll thumb and decides whether touches are intercepted.
   *
   * @see android.widget.ScrollView#onInterceptTouchEvent(android.view.MotionEvent)
   */
  @Override public final boolean onInterceptTouchEvent(final MotionEvent e)
  {
    switch (e.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        // Movement totals start again with each gesture.
        totalDx = totalDy = 0;
        lastX = e.getX();
        lastY = e.getY();

        if (scrollbarTouchHandler != null)
        {
          // While the handler reports text at the raw screen point, later moves are left to the
          // child views.
          suppressMovement = scrollbarTouchHandler.isTextAt(e.getRawX(), e.getRawY());
        }

        // The thumb rect is in content coordinates, so scrollY is added to the touch y.
        if (verticalThumbRect.contains(Math.round(lastX), Math.round(lastY + getScrollY())))
        {
          verticalScrollState = PressState.PRESSED;
          invalidate();
          // Not intercepted. The drag is handled in ACTION_MOVE below while the state stays
          // PRESSED.
          return false;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (verticalScrollState == PressState.PRESSED)
        {
          // Make the scroll bar fade out after the user has finished using it.
          showVerticalScrollbar();
          // Consumes the release that ends a thumb drag and restarts the fade timer.
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float x = e.getX(), y = e.getY();
        totalDx += Math.abs(x - lastX);
        totalDy += Math.abs(y - lastY);
        lastX = x;
        lastY = y;

        if (verticalScrollState == PressState.PRESSED)
        {
          // Scroll to the position of the dragged thumb.
          scrollTo(getScrollX(), Math.round(Math.min(lastY / (getHeight() - thumbHeight), 1.0f) * (textView
              .getHeight() - getHeight())));
          return false;
        }

        // Moves with no vertical travel, or with more horizontal than vertical travel, are left to
        // the horizontal content scroller.
        if (totalDy == 0 || suppressMovement || (totalDx > totalDy))
        {
          // Leave the gesture to the child views.
          return false;
        }
        break;
    }
    return super.onInterceptTouchEvent(e);
  }

  /**
   * Shows the vertical scroll bar and forces the line range to be updated.
   */
  @Override protected final void onScrollChanged(final int scrollX, final int scrollY, final int oldX, final int oldY)
  {
    super.onScrollChanged(scrollX, scrollY, oldX, oldY);

    // Update the visible line range.
    updateVisibleRange(scrollY, true);

    // The fade is not restarted while the thumb is being dragged.
    if (verticalScrollState != PressState.PRESSED)
    {
      final View contentView = getChildAt(0);
      // Scrolling is only possible when the child is taller than the view after padding.
      final boolean isScrollable = (contentView != null && getHeight() < contentView.getHeight() + getPaddingTop
          () + getPaddingBottom());
      if (isScrollable)
      {
        // Render the vertical scroll bar fading out after a few seconds.
        showVerticalScrollbar();
      }
    }
  }

  /**
   * Refreshes the line layout cache with the correct number of visible elements when resized.
   *
   * @see android.view.View#onSizeChanged(int, int, int, int)
   */
  @Override protected final void onSizeChanged(final int newWidth, final int newHeight, final int oldWidth,
                                         final int oldHeight)
  {
    super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    // Uses the same formula as dispatchDraw, so the visible range is correct before the next draw.
    rowScale = (newHeight - textView.getPaddingBottom() - textView.getPaddingTop()) / (lineLayout.lineHeight +
        lineLayout.lineSpacing);

    updateVisibleRange(getScrollY(), true);
  }

  /**
   * Sets the auto capitalization flag; hides the soft keyboard when it changes.
   */
  public final void setAutoCap(final boolean flag)
  {
    if (flag != textView.noSuggestions)
    {
      textView.noSuggestions = flag;
      // Nothing changes unless the flag differs. Without an input method manager the flag is only
      // stored.
      if (textView.inputMethodManager != null)
      {
        textView.inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  /**
   * Sets the command stack change listener.
   */
  public final void setCommandStackListener(final ChangeListener value)
  {
    commandStack.listener = value;
  }

  /**
   * Sets whether the view can be edited.
   *
   * @param editable true to allow editing.
   */
  public final void setEditable(final boolean editable)
  {
    textView.setEditable(editable);
  }

  /**
   * Configures the visibility of the line number gutter.
   *
   * @param state true to show line numbers.
   */
  public final void setGutterVisible(final boolean state)
  {
    gutter.setVisibility(state ? VISIBLE : GONE);
    // The gutter becomes GONE and gives up its width. The divider becomes INVISIBLE and keeps its
    // 1dp slot.
    divider.setVisibility(state ? VISIBLE : INVISIBLE);
  }

  /**
   * Sets the IME behavior; hides the soft keyboard when it changes.
   */
  public final void setImeBehavior(final String value)
  {
    if (value != null && !value.equals(textView.capitalizationMode))
    {
      textView.capitalizationMode = value;
      if (textView.inputMethodManager != null)
      {
        textView.inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  /**
   * Sets the text content to edit.
   */
  public final void setText(final EditorText value)
  {
    boolean notify = false;
    // Listeners are notified only when one document replaces another, not on the first assignment.
    if (document != null)
    {
      // Remove ourselves as listeners from the old document.
      document.textChangeListeners.remove(this);
      document.removeSpanListener(this);
      notify = true;
    }

    document = value;
    // value must not be null, since it is dereferenced at once. The contains check prevents
    // registering this view twice.
    if (!document.textChangeListeners.contains(this))
    {
      document.textChangeListeners.add(this);
    }
    document.addSpanListener(this);
    // The layout takes the new document before the child views are pointed at it.
    lineLayout.setDocument(value);

    textView.setContent(document);
    cursorView.setContent(document);
    gutter.setContent(document);

    // Reset the command history.
    commandStack.undoStack.clear();
    commandStack.redoStack.clear();
    commandStack.savedIndex = 0;
    commandStack.notifyListener();

    if (notify)
    {
      // Notify all listeners of the change.
      document.notifyChanged();
    }
  }
}
