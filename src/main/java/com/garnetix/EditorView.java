/*
 * Builds a scrolling editor from a line gutter, a one-pixel-wide divider and a horizontal
 * scroller. The horizontal scroller holds stacked highlight, line and edit layers, and all of them
 * share one LineRenderer kept in metrics. setText hands the document to every layer and listens to
 * it: text changes become ReplaceTextCommand entries in commandStack, and range events end a
 * search action mode. Scroll and size changes recompute the window of visible lines in metrics.
 * dispatchDraw then paints a fast-scroll thumb and a horizontal thumb over the content. The
 * constructor calls setLayoutMode before applyPreferences because the latter needs metrics.
 */
package com.garnetix;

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
import android.text.format.DateUtils;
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
 * Container widget that fuses all additional widgets into a single view.
 */
public final class EditorView extends ScrollView implements RangeListener, TextChangeListener,
        OverflowListener {

    /**
     * Number of text lines that fit in the view height, possibly fractional. It is recomputed in
     * onSizeChanged and dispatchDraw and stays 1 until the first measure.
     */
    private float visibleLines = 1.0f;
    /**
     * Last touch position seen by onInterceptTouchEvent; each move event adds its distance from
     * here to the drag totals.
     */
    private float lastTouchX, lastTouchY;

    /**
     * Accumulated horizontal drag distance. Used to determine if the user is scrolling horizontally.
     */
    private float totalDeltaX;

    /**
     * Accumulated vertical drag distance. Used to determine if the user is scrolling vertically.
     */
    private float totalDeltaY;

    /**
     * Whether the current touch started on text.
     */
    private boolean dragStartAllowed = false;

    /**
     * Bounds of the fast scroll handle.
     */
    private Rect verticalThumbRect = new Rect();

    /**
     * Bounds of the horizontal scroll handle.
     */
    private Rect horizontalThumbRect = new Rect();

    /**
     * State of the fast scroll.
     */
    public HighlightState verticalScrollState = HighlightState.NONE;

    /**
     * State of the overflow scrollbar.
     */
    public HighlightState horizontalScrollState = HighlightState.NONE;

    /**
     * Fast scroll in its idle state.
     */
    private Drawable fastScrollDrawable;

    /**
     * Pressed fast scroll.
     */
    private Drawable fastScrollPressedDrawable;

    /**
     * Horizontal scrollbar handle.
     */
    private Drawable horizontalScrollDrawable;

    /**
     * Fast scroll bounds.
     */
    private int fastScrollWidth, fastScrollHeight;

    /**
     * Height of the horizontal scrollbar.
     */
    private int horizontalScrollHeight;

    /**
     * Minimum width of the horizontal scrollbar.
     */
    private int minThumbWidth;

    /**
     * Used to hide the fast scroll after a delay.
     */
    private Runnable fastScrollHideTask;

    /**
     * Used to hide the overflow scroller after a delay.
     */
    private Runnable scrollbarHideTask;

    public HighlightView highlightView;
    /**
     * Shared renderer. setLayoutMode replaces it, so the gutter, edit text and line layer must be
     * pointed at every new instance.
     */
    public LineRenderer metrics;
    public SelectionEditText editorView;
    public android.support.v7.view.ActionMode searchHandle;
    /**
     * Undo and redo history, fed by onTextChanged and emptied by setText.
     */
    public final CommandHistory commandStack;
    public EditableText document;

    private OverscrollTouchScrollView horizontalScroller;
    private View gutterDivider;
    private MathDrawingView gutter;
    private TextLineView selectionView;
    /**
     * Tells whether a touch landed on text. It is also installed as the horizontal scroller's
     * touch interceptor.
     */
    private TouchHitTester touchHandler;

    public EditorView(Context context) {
        super(context);

        setFillViewport(true);
        setSmoothScrollingEnabled(true);
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);

        // The accent colour tints all three scroll drawables with SRC_ATOP, so the thumbs follow
        // the theme.
        int color = ThemeUtils2.getThemeAttrData(getContext(), R.attr.colorAccent);

        fastScrollDrawable = getResources().getDrawable(R.drawable.fastscroll_default);
        fastScrollDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        fastScrollPressedDrawable = getResources().getDrawable(R.drawable.fastscroll_pressed);
        fastScrollPressedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        horizontalScrollDrawable = getResources().getDrawable(R.drawable.scrollbar_horizontal);
        horizontalScrollDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The fast scroll size is taken from the pressed image.

        fastScrollWidth = fastScrollPressedDrawable.getIntrinsicWidth();
        fastScrollHeight = fastScrollPressedDrawable.getIntrinsicHeight();
        horizontalScrollHeight = horizontalScrollDrawable.getIntrinsicHeight();

        // 20dp minimum width for the horizontal scrollbar.

        minThumbWidth = Math.round(getResources().getDisplayMetrics().density * 20);

        // The tree is a horizontal row of gutter, divider and horizontal scroller. The scroller
        // wraps a frame whose children overlap, and later children draw on top.
        LinearLayout root = new LinearLayout(getContext());
        root.setWillNotDraw(true);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root);

        gutter = new MathDrawingView(getContext());
        gutter.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        gutter.setPadding(ThemeUtils2.dpToPx(getResources(), 2), ThemeUtils2.dpToPx(getResources(), 5),
                ThemeUtils2.dpToPx(getResources(), 2), ThemeUtils2.dpToPx(getResources(), 5));
        root.addView(gutter);

        gutterDivider = new View(getContext());
        gutterDivider.setLayoutParams(new FrameLayout.LayoutParams(
                ThemeUtils2.dpToPx(getResources(), 1), ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(gutterDivider);

        horizontalScroller = new OverscrollTouchScrollView(getContext());
        horizontalScroller.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        horizontalScroller.setPadding(0, 0, 0, 0);
        horizontalScroller.setFillViewport(true);
        // Overflow reports from the horizontal scroller come back to onContentOverflow, which
        // shows the horizontal thumb.
        horizontalScroller.overflowListener = this;
        root.addView(horizontalScroller);

        FrameLayout overlayLayout = new FrameLayout(getContext());
        overlayLayout.setWillNotDraw(true);
        overlayLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay's width wraps its content, so long unwrapped lines can make it wider than
        // the viewport and scroll sideways.
        horizontalScroller.addView(overlayLayout);

        highlightView = new HighlightView(getContext());
        highlightView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        highlightView.setPadding(0, ThemeUtils2.dpToPx(getResources(), 5),
                0, ThemeUtils2.dpToPx(getResources(), 5));
        // firstPaint takes the highlight colour and secondPaint the selection colour.
        highlightView.firstPaint.setColor(ThemeUtils2.getThemeAttrData(getContext(), R.attr.highlightColor));
        highlightView.secondPaint.setColor(ThemeUtils2.getThemeAttrData(getContext(), R.attr.selectionColor));
        overlayLayout.addView(highlightView);

        selectionView = new TextLineView(getContext());
        selectionView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        selectionView.setPadding(ThemeUtils2.dpToPx(getResources(), 5), ThemeUtils2.dpToPx(getResources(), 5),
                ThemeUtils2.dpToPx(getResources(), 5), ThemeUtils2.dpToPx(getResources(), 5));
        overlayLayout.addView(selectionView);

        editorView = new SelectionEditText(getContext());
        editorView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editorView.setPadding(ThemeUtils2.dpToPx(getResources(), 5), ThemeUtils2.dpToPx(getResources(), 5),
                ThemeUtils2.dpToPx(getResources(), 5), ThemeUtils2.dpToPx(getResources(), 5));
        editorView.setOnKeyListener(new EditorKeyListener(this));
        // Added last, the edit text draws above the highlight and line layers.
        overlayLayout.addView(editorView);

        // The edit text draws its highlights through highlightView.
        editorView.drawer = highlightView;

        touchHandler = new TouchHitTester(this, horizontalScroller, editorView);
        horizontalScroller.touchInterceptor = touchHandler;

        // The lineWrap preference picks the renderer. doApply is false because no document exists
        // yet.
        setLayoutMode(PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("lineWrap", false), false);
        setGutterVisible(false);
        // metrics now exists. setLayoutMode skipped applyPreferences because no earlier renderer
        // existed, so it is applied here.
        applyPreferences(false);

        // Created last; nothing above uses the command history.
        commandStack = new CommandHistory(this);
    }

    /**
     * Stores in metrics the window of lines from start up to end, where start is the line at the
     * zoom argument, which callers pass as the vertical scroll offset. When updateSelection is set
     * and the window moved, the line layer, gutter and selection handles are redrawn.
     */
    private void updateLineMetrics(float zoom, boolean updateSelection) {
        int start = metrics.getLineAtY(editorView, zoom);
        int count = metrics.getLineCount();

        // Example: start 10 and visibleLines 20.4 give end 10 + 20 + 1 = 31, clamped to the line
        // count. The extra line includes the row cut off at the bottom edge.
        int end = start + Math.round(visibleLines) + 1;
        if (end > count) {
            end = count;
        }

        // metrics.zoom is set to the fractional number of visible lines.
        metrics.zoom = visibleLines;

        int first = metrics.firstLine;
        int last = metrics.lastLine;

        metrics.firstLine = start;
        metrics.lastLine = end;

        if (updateSelection && (first != start || last != end)) {
            // The view has been scrolled
            selectionView.invalidate();
            gutter.invalidate();
            editorView.refreshHandles((Boolean) null);
        }
    }

    /**
     * Shows the idle vertical thumb, hides the horizontal one and posts fastScrollHideTask two
     * seconds later. Any pending task is removed first, so repeated scrolling keeps pushing the
     * hide back instead of stacking timers.
     */
    private void showFastScroll() {
        if (fastScrollHideTask != null) {
            removeCallbacks(fastScrollHideTask);
        }

        verticalScrollState = HighlightState.DEFAULT;
        horizontalScrollState = HighlightState.NONE;

        if (fastScrollHideTask == null) {
            fastScrollHideTask = new ClearFirstHighlight(this);
        }

        postDelayed(fastScrollHideTask, DateUtils.SECOND_IN_MILLIS * 2);
        invalidate();
    }

    @Override
    public void onContentOverflow() {
        // While the horizontal thumb is in the PRESSED state, overflow reports leave it alone.
        // Otherwise the thumb is shown for half a second and the vertical thumb is hidden.
        if (horizontalScrollState != HighlightState.PRESSED) {
            if (scrollbarHideTask != null) {
                removeCallbacks(scrollbarHideTask);
            }

            horizontalScrollState = HighlightState.DEFAULT;
            verticalScrollState = HighlightState.NONE;

            if (scrollbarHideTask == null) {
                scrollbarHideTask = new ClearSecondHighlight(this);
            }

            postDelayed(scrollbarHideTask, DateUtils.SECOND_IN_MILLIS / 2);
            invalidate();
        }
    }

    /**
     * An empty or invalid range clears the highlight by drawing a dot at -1,-1; only when start
     * equals end is the selection also moved there. For example, (5,5) puts the caret at 5, while
     * (7,3) or (-1,4) only clear. A valid range is selected in the edit text and highlighted from
     * its start to its end position. That rectangle, extended one line height below the end, is
     * then requested on screen.
     */
    public void selectRange(int start, int end) {
        Log.d("Problem 222", "yes yes");

        if (start < 0 || end < 0 || start >= end) {
            highlightView.drawDot(-1, -1, metrics.lineHeight);

            if (start == end) {
                editorView.setSelectionIfChanged(start, end);
            }

        } else {
            // Set the state of the backend
            editorView.setSelectionIfChanged(start, end);
            Position first = metrics.getPositionAt(editorView, start);
            Position last = metrics.getPositionAt(editorView, end);

            // And then update the highlight on top of it
            highlightView.drawRoundRect(first.x, first.y,
                    last.x, last.y, metrics.lineHeight);

            // Scroll the view to show the selection location
            highlightView.requestRectangleOnScreen(new Rect((int) first.x, (int) first.y,
                    (int) last.x, (int) (last.y + metrics.lineHeight)));
        }
    }

    /**
     * Called by the document. While a document is set, each change whose old and new text differ
     * is pushed onto the history as a ReplaceTextCommand.
     */
    @Override
    public void onTextChanged(int location, String oldText, String newText) {
        // Record changes to the command stack.
        if (document != null) {
            boolean add = true;

            if (add && FileUtils.staticContentEquals(oldText, newText)) {
                add = false;

                // Text was replaced with the same thing?
            }

            if (add) {
                commandStack.execute(new ReplaceTextCommand(location, oldText, newText));
            }
        }
    }

    /**
     * Does nothing unless the context is an android.support.v7.app.AppCompatActivity and a document is set. The
     * search starts at the selection end. A hit selects the range and passes the same arguments to
     * a SearchReplaceCallback; a miss shows a toast naming the search string.
     */
    public void findText(String string, String replacementText, boolean matchCase,
                         boolean replacing, boolean regex) {
        if (!(getContext() instanceof android.support.v7.app.AppCompatActivity) || document == null) {
            return;
        }

        try {
            // The search starts at the selection end. A hit comes back with x as the start offset
            // and y as the end offset; a miss comes back as null.
            Point result = TextSearch.findWithWrap(
                    document, string, Selection.getSelectionEnd(document),
                    matchCase, replacing, regex);

            if (result != null) {
                editorView.clearSelectionState();
                selectRange(result.x, result.y);

                // The action mode handle is kept so that onRange can finish it on the next range
                // event from the document.
                searchHandle = ((android.support.v7.app.AppCompatActivity) getContext()).startSupportActionMode(new SearchReplaceCallback(this,
                        result.x, result.y,
                        string, replacementText,
                        matchCase, replacing, regex));

            } else {
                String message = MessageFormat.format(
                        getContext().getString(R.string.search_failed),
                        string);
                Toast.makeText(getContext(), message,
                        Toast.LENGTH_LONG).show();
            }

        } catch (Throwable e) {
            // Any failure is shown to the user. An OutOfMemoryError also requests a garbage
            // collection first.
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }

            FileUtils.showError(getContext(),
                    R.string.operation_failed, e, true);
        }
    }

    /*
     * Loads new settings for the text widget.
     */
    public void applyPreferences(boolean invalidateRender) {
        // Reads the theme colours and the fontType2 preference, then configures metrics. Unknown
        // values and FONT_NORMAL keep Typeface.DEFAULT. A failed load keeps the default for the
        // external, Roboto Light and Roboto Medium fonts, but falls back to SERIF for Roboto
        // Regular and every Xerox font.
        int foreground = ThemeUtils2.getThemeAttrData(getContext(), R.attr.textColor);
        int background = ThemeUtils2.getThemeAttrData(getContext(), R.attr.gutterColor);

        gutterDivider.setBackgroundColor(ThemeUtils2.getThemeAttrData(getContext(), R.attr.dividerColor));
        editorView.caretPaint.setColor(ThemeUtils2.getThemeAttrData(getContext(), R.attr.colorAccent));

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());

        String fontType = settings.getString("fontType2",
                "FONT_NORMAL");
        Typeface font = Typeface.DEFAULT;
        if ("FONT_MONOSPACE".equals(fontType)) {
            font = Typeface.MONOSPACE;

        } else if ("FONT_SANS_SERIF".equals(fontType)) {
            font = Typeface.SANS_SERIF;

        } else if ("FONT_SERIF".equals(fontType)) {
            font = Typeface.SERIF;

        } else if ("FONT_EXTERNAL".equals(fontType)) {
            String fontPath = settings.getString("fontPath",
                    null);
            // With no stored fontPath, FONT_EXTERNAL keeps the default face.
            if (fontPath != null) {
                try {
                    Typeface typeface = Typeface.createFromFile(fontPath);
                    font = (typeface != null) ? typeface : font;
                } catch (Throwable e) {
                    Logger.logErrorArgs(
                            "Error when parsing external font: "
                                    + e.getMessage());
                }
            }
        } else if ("ROBOTO_LIGHT".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Roboto-Light.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                // Keep the default font.
            }
        } else if ("ROBOTO_MEDIUM".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Roboto-Medium.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                // Keep the default font.
            }
        } else if ("ROBOTO_REGULAR".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Roboto-Regular.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                font = Typeface.SERIF;
            }
        } else if ("Xerox_Sans_Serif_Narrow_Bold".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Xerox_Sans_Serif_Narrow_Bold.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                font = Typeface.SERIF;
            }
        } else if ("Xerox_Sans_Serif_Narrow_Oblique".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Xerox_Sans_Serif_Narrow_Oblique.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                font = Typeface.SERIF;
            }
        } else if ("Xerox_Sans_Serif_Wide".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Xerox_Sans_Serif_Wide.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                font = Typeface.SERIF;
            }
        } else if ("Xerox_Serif_Narrow_Italic".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Xerox_Serif_Narrow_Italic.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                font = Typeface.SERIF;
            }
        } else if ("Xerox_Serif_Wide".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Xerox_Serif_Wide.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                font = Typeface.SERIF;
            }
        } else if ("Xerox_Serif_Wide_Bold".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Xerox_Serif_Wide_Bold.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                font = Typeface.SERIF;
            }
        } else if ("Xerox_Serif_Wide_Italic".equals(fontType)) {
            try {
                Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(), "fonts/Xerox_Serif_Wide_Italic.ttf");
                font = (typeface != null) ? typeface : font;

            } catch (Throwable e) {
                font = Typeface.SERIF;
            }
        }

        // fontSize defaults to 30 and lineSpacing to 2 when unset. The theme text colour and
        // gutter colour become the renderer's foreground and background.
        metrics.configure(font, settings.getInt("fontSize", 30),
                foreground, background,
                settings.getInt("lineSpacing", 2),
                getResources().getDisplayMetrics());

        // Listeners are told to re-render only when asked and when a document exists.
        if (invalidateRender && document != null) {
            document.notifyListeners();
        }

        editorView.clearSelectionState();
    }

    /**
     * A true changed value selects GutterRenderer and false selects LineNumberGutter; the new
     * renderer replaces metrics in the gutter, edit text and line layers. When an earlier renderer
     * existed, the new one is given the current document and the preferences so fonts and colours
     * carry over. On the constructor's first call this step is skipped.
     */
    public void setLayoutMode(boolean changed, boolean doApply) {
        LineRenderer old = metrics;
        metrics = changed ? new GutterRenderer() : new LineNumberGutter();

        gutter.setLayout(metrics);
        editorView.setLayout(metrics);
        selectionView.setLayout(metrics);

        if (old != null) {
            // Hand the document to the new renderer.
            metrics.setDocument(document);
            applyPreferences(false);
        }

        if (doApply && document != null) {
            document.notifyListeners();
        }
    }

    /**
     * Any range event from the document ends an open search action mode. best and guess are not
     * used.
     */
    @Override
    public void onRange(int best, int guess) {
        if (searchHandle != null) {
            searchHandle.finish();
        }
    }

    /**
     * Before the children draw, the visible line count and window are refreshed, with
     * updateSelection false so nothing is invalidated during the draw. The thumbs are then painted
     * over the children, in content coordinates, which is why getScrollY() is added to their
     * positions.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Keep the visible line range current before drawing.

        visibleLines = (getHeight() - editorView.getPaddingBottom()
                - editorView.getPaddingTop()) / (metrics.lineHeight +
                metrics.lineSpacing);
        updateLineMetrics(getScrollY(), false);

        super.dispatchDraw(canvas);

        if (verticalScrollState == HighlightState.DEFAULT
                || verticalScrollState == HighlightState.PRESSED) {
            int right = getWidth() - fastScrollWidth;
            int scrollY = getScrollY();

            int contentHeight = editorView.getHeight();
            int viewHeight = getHeight();

            int top;
            {
                float position = scrollY;

                if (contentHeight > viewHeight) {
                    // Avoid divide by zero
                    position /= (contentHeight - viewHeight);

                } else {
                    position = 0;
                }

                // position is the scroll fraction from 0 to 1, and the thumb travels over the view
                // height minus its own height. Example: content 3000, view 1000, scrollY 1000 and
                // thumb 100 give position 0.5 and top = 1000 + 0.5 × 900 = 1450.
                top = Math.round(scrollY +
                    (position * (viewHeight - fastScrollHeight)));
            }

            // Keeps the thumb's bottom edge from passing the visible bottom edge.
            if (top + fastScrollHeight > scrollY + viewHeight) {
                top = scrollY + viewHeight - fastScrollHeight;
            }

            verticalThumbRect.set(right, top,
                    right + fastScrollWidth, top + fastScrollHeight);

            if (verticalScrollState == HighlightState.DEFAULT) {
                fastScrollDrawable.setBounds(verticalThumbRect);
                fastScrollDrawable.draw(canvas);

            } else {
                fastScrollPressedDrawable.setBounds(verticalThumbRect);
                fastScrollPressedDrawable.draw(canvas);
            }

        } else {
            // An empty rect means a hidden thumb cannot be hit by a touch.
            verticalThumbRect.set(0, 0, 0, 0);
        }

        if (horizontalScrollState == HighlightState.DEFAULT){
            // The thumb sits at the bottom edge of the visible area, and its track starts at the
            // left edge of the horizontal scroller.
            int bottom = getScrollY() + getHeight() - horizontalScrollHeight;

            int scrollX = horizontalScroller.getScrollX();

            int contentWidth = editorView.getWidth();
            int scrollerLeft = horizontalScroller.getLeft();
            int scrollerWidth = getWidth() - scrollerLeft;

            // The thumb's width is the viewport's share of the content, scaled to the track.
            // Example: track 800 over content 1600 gives 800 × 800 / 1600 = 400; a result below
            // minThumbWidth is raised to it.
            int thumbWidth = (scrollerWidth * scrollerWidth) / contentWidth;
            if (thumbWidth < minThumbWidth) {
                thumbWidth = minThumbWidth;
            }

            // The left edge follows the scroll fraction. Example: scrollX 400 of content 1600 on
            // track 800 gives scrollerLeft + 200. It is then clamped so the thumb stays inside the
            // track.
            int left = scrollerLeft + Math.round(scrollX
                    / (float) contentWidth * scrollerWidth);
            if (left + thumbWidth > scrollerLeft + scrollerWidth) {
                left = scrollerLeft + scrollerWidth - thumbWidth;
            }

            horizontalThumbRect.set(
                    left, bottom, left + thumbWidth, bottom + horizontalScrollHeight);

            horizontalScrollDrawable.setBounds(horizontalThumbRect);
            horizontalScrollDrawable.draw(canvas);

        } else {
            horizontalThumbRect.set(0, 0, 0, 0);
        }
    }

    public CommandHistory getCommandStack() {
        return commandStack;
    }

    public EditableText getText() {
        return document;
    }

    /**
     * Decides whether this vertical scroller takes over a gesture. Returning false leaves the
     * event to the children. A thumb drag is handled here by scrolling directly, while still
     * returning false.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the drag totals and records whether it started on text.
                totalDeltaY = totalDeltaX = 0;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();

                if (touchHandler != null) {
                    dragStartAllowed = touchHandler.isPointInText(ev.getRawX(), ev.getRawY());
                }

                // Touch coordinates are relative to the view while the thumb rect is in content
                // coordinates, hence the added scroll offset.
                if (verticalThumbRect.contains(Math.round(lastTouchX),
                        Math.round(lastTouchY + getScrollY()))) {
                    verticalScrollState = HighlightState.PRESSED;
                    invalidate();
                    return false;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing a thumb drag puts the thumb back to idle through showFastScroll, which
                // also restarts its hide timer. Returning true claims the release.
                if (verticalScrollState == HighlightState.PRESSED) {
                    showFastScroll();
                    return true;
                }

                break;

            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX(),
                        y = ev.getY();
                totalDeltaX += Math.abs(x - lastTouchX);
                totalDeltaY += Math.abs(y - lastTouchY);
                lastTouchX = x;
                lastTouchY = y;

                if (verticalScrollState == HighlightState.PRESSED) {
                    // Maps the finger position to a scroll offset: y divided by (view height minus
                    // thumb height), capped at 1, times the scrollable range. Example: view 1000,
                    // thumb 100, content 3000 and y 450 give 0.5 × 2000 = 1000.
                    scrollTo(getScrollX(), Math.round(Math.min(lastTouchY / (getHeight() - fastScrollHeight), 1.0f)
                            * (editorView.getHeight() - getHeight())));
                    return false;
                }

                // Vertical scrolling is taken over only when the drag has moved vertically, did
                // not start on text and has moved no more sideways than vertically. Otherwise the
                // children keep the gesture.
                if (totalDeltaY == 0 || dragStartAllowed || totalDeltaX > totalDeltaY) {
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);

        // Refreshes the line window, redrawing the layers if it moved.
        updateLineMetrics(top, true);

        // During a thumb drag the thumb is left alone, because showFastScroll would reset its
        // PRESSED state to DEFAULT. Otherwise it is shown only when the child is taller than the
        // view.
        if (verticalScrollState != HighlightState.PRESSED) {
            boolean scrollable = false;
            View targetView = getChildAt(0);
            if (targetView != null && getHeight() < (targetView.getHeight() + getPaddingTop()
                    + getPaddingBottom())) {
                scrollable = true;
            }

            if (scrollable) {
                showFastScroll();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // A new height changes how many lines fit, so the window is recomputed and redrawn.
        visibleLines = (h - editorView.getPaddingBottom()
                - editorView.getPaddingTop()) /
                (metrics.lineHeight + metrics.lineSpacing);
        updateLineMetrics(getScrollY(), true);
    }

    /**
     * Only a changed value has an effect: it is stored and the soft keyboard is hidden.
     */
    public void setAutoCap(boolean autocapMode) {
        // The autocapMode argument is stored in editorView.noSuggestions.
        if (autocapMode != editorView.noSuggestions) {
            editorView.noSuggestions = autocapMode;
            if (editorView.inputMethodManager != null) {
                editorView.inputMethodManager.hideSoftInputFromWindow(editorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void setCommandStackListener(ChangeListener listener) {
        commandStack.listener = listener;
    }

    public void setEditable(boolean editable) {
        editorView.setEditable(editable);
    }

    /**
     * Hiding makes the gutter GONE, so it takes no width, but makes the divider INVISIBLE, so it
     * keeps its space.
     */
    public void setGutterVisible(boolean mode) {
        gutter.setVisibility(mode ? View.VISIBLE : View.GONE);
        gutterDivider.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A null mode or the current mode is ignored. A new mode is stored and the soft keyboard is
     * hidden, as in setAutoCap.
     */
    public void setImeBehavior(String suggestionsMode) {
        if (suggestionsMode != null && !suggestionsMode.equals(editorView.suggestionMode)) {
            editorView.suggestionMode = suggestionsMode;
            if (editorView.inputMethodManager != null) {
                editorView.inputMethodManager.hideSoftInputFromWindow(editorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /*
     * Replaces the internal document with a new one.
     */
    public void setText(EditableText other) {
        // Moves this view's listeners from the old document to the new one, points the renderer
        // and every layer at it, and empties the undo and redo history with the saved index back
        // at 0. Listeners are notified only when a previous document existed, so the first
        // document set is not broadcast.
        boolean doNotify = false;
        if (document != null) {
            document.changeListeners.remove(this);
            document.removeSelectionListener(this);
            doNotify = true;
        }

        document = other;
        // The check keeps this view from appearing twice in the change listeners.
        if (!document.changeListeners.contains(this)) {
            document.changeListeners.add(this);
        }
        document.addSelectionListener(this);

        metrics.setDocument(document);
        editorView.setDocument(document);
        selectionView.setDocument(document);
        gutter.setDocument(document);
        commandStack.undoStack.clear();
        commandStack.redoStack.clear();
        commandStack.savedIndex = 0;
        commandStack.notifyChanged();

        if (doNotify) {
            document.notifyListeners();
        }
    }
}
