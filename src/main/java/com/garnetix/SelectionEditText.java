package com.garnetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * Separate text editing view for selection.
 */
public final class SelectionEditText extends EditorView2 implements RangeListener {

    /**
     * Receives caret and selection positions.
     */
    public Drawer drawer;

    // Caret blink and handle hide state
    private long blinkStartTime;
    private RedrawHandler blinkTask;
    private Runnable hideHandleTask;

    /**
     * Popup shown over the view.
     */
    public PopupHolder actionPopup;

    /**
     * Action mode for selecting and copying text.
     */
    public android.support.v7.view.ActionMode actionMode;

    /**
     * Absolute x coordinate of caret (-1 if not shown).
     */
    public float caretX = -1;

    /**
     * Absolute y coordinate of caret (-1 if not shown).
     */
    public float caretY = -1;

    /**
     * Last known selection start.
     */
    private int lastSelectionStart = -1;

    /**
     * Last known selection end.
     */
    private int lastSelectionEnd = -1;

    /**
     * Absolute x coordinate of selection start (-1 if not shown).
     */
    public float startX = -1;

    /**
     * Absolute y coordinate of selection start (-1 if not shown).
     */
    public float startY = -1;

    /**
     * Absolute x coordinate of selection end (-1 if not shown).
     */
    public float endX = -1;

    /**
     * Absolute y coordinate of selection end (-1 if not shown).
     */
    public float endY = -1;

    /**
     * Whether we planned to scroll to the cursor after the next layout.
     */
    public boolean needsScroll = false;

    /**
     * Whether screen configuration changed.
     */
    private boolean configChanged = false;

    /**
     * Scroll rectangle.
     */
    public Rect scrollRect = new Rect();

    /**
     * Middle handle hit area.
     */
    private Rect centerHandleRect = new Rect();

    /**
     * Left handle hit area.
     */
    public Rect leftHandleRect = new Rect();

    /**
     * Right handle hit area.
     */
    public Rect rightHandleRect = new Rect();

    /**
     * Drawable for middle handle.
     */
    private Drawable centerHandleDrawable;

    /**
     * Middle handle height.
     */
    public int centerHandleHeight;

    /**
     * Middle handle width.
     */
    private int centerHandleWidth;

    /**
     * Drawable for left handle.
     */
    private Drawable leftHandleDrawable;

    /**
     * Left handle height.
     */
    public int leftHandleHeight;

    /**
     * Left handle width.
     */
    public int leftHandleWidth;

    /**
     * Drawable for right handle.
     */
    private Drawable rightHandleDrawable;

    /**
     * Right handle height.
     */
    public int rightHandleHeight;

    /**
     * Right handle width.
     */
    public int rightHandleWidth;

    /**
     * Whether we're showing the middle handle.
     */
    public boolean showingHandle = false;

    /**
     * Which handle is being touched, if any.
     */
    public HandleType touchedHandle = HandleType.NONE;

    /**
     * Depth of batch edits.
     */
    public int batchEditDepth = 0;

    /**
     * Whether view is editable.
     */
    boolean editable = true;

    /**
     * Whether to capitalize sentences.
     */
    boolean noSuggestions = false;

    /**
     * Option for input predictions and suggestions.
     */
    String suggestionMode = "OFF";

    /**
     * Currently active handle.
     */
    ActiveHandle activeHandle = ActiveHandle.NONE;

    /**
     * Input method manager.
     */
    public InputMethodManager inputMethodManager;

    /**
     * Result receiver for command sent to input method.
     */
    public ResultReceiver resultReceiver;

    /**
     * The paint for drawing the caret.
     */
    Paint caretPaint;

    /**
     * Caret half-width, at least one pixel.
     */
    private float caretWidth;

    /**
     * Key listener.
     */
    public TextKeyListener keyListener;

    /**
     * Gesture detector for touch events.
     */
    private final GestureDetector gestureDetector =
            new GestureDetector(getContext(), new GestureListener(this));

    /**
     * Whether to suppress custom rendering.
     */
    private boolean suppressDraw = false;

    /**
     * Create editor.
     *
     * @param context context
     */
    public SelectionEditText(final Context context) {
        // super must run first; the drawables and sizes below depend on resources from the
        // constructed view.
        super(context);

        // Focusable in touch mode so a tap can give focus; isCaretVisible returns false without
        // focus, so there is no caret or blink until then.
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        setFocusableInTouchMode(true);

        // Color the selection handles
        final int handleColor = ThemeUtils2.getThemeAttrData(getContext(), com.garrivia.R.attr.colorAccent);

        // Create and tint the middle drawable
        centerHandleDrawable = getResources()
                .getDrawable(com.garrivia.R.drawable.text_select_handle_middle);

        // MULTIPLY scales each drawable pixel by the accent color, so white areas take the accent
        // and transparent areas stay transparent.
        centerHandleDrawable.setColorFilter(handleColor, PorterDuff.Mode.MULTIPLY);

        // Intrinsic sizes are cached once; onDraw sizes the hit rects from them, getFocusedRect
        // and ScrollToCursorTask read them for margins.
        centerHandleWidth = centerHandleDrawable.getIntrinsicWidth();
        centerHandleHeight = centerHandleDrawable.getIntrinsicHeight();

        // Create and tint the left handle
        leftHandleDrawable = getResources()
                .getDrawable(com.garrivia.R.drawable.text_select_handle_left);

        leftHandleDrawable.setColorFilter(handleColor, PorterDuff.Mode.MULTIPLY);

        leftHandleWidth = leftHandleDrawable.getIntrinsicWidth();
        leftHandleHeight = leftHandleDrawable.getIntrinsicHeight();

        // Create and tint the right handle
        rightHandleDrawable = getResources()
                .getDrawable(com.garrivia.R.drawable.text_select_handle_right);

        rightHandleDrawable.setColorFilter(handleColor, PorterDuff.Mode.MULTIPLY);

        rightHandleWidth = rightHandleDrawable.getIntrinsicWidth();
        rightHandleHeight = rightHandleDrawable.getIntrinsicHeight();

        // The caret paint and width
        caretPaint = new Paint();
        caretPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 1 dp converted to pixels and truncated: density 3 gives 3, density 0.75 gives 0, which
        // the check below raises to 1. onDraw draws caretWidth on each side of caretX, so the bar
        // is twice this wide.
        caretWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1,
                getResources().getDisplayMetrics());

        if (caretWidth < 1) {
            caretWidth = 1;
        }

        // Instantiate input method manager once
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The view is not attached yet, so getHandler() may still return null here.
        resultReceiver = new CommandResultReceiver(this, getHandler());

        // Instantiate the key listener
        keyListener = TextKeyListener.getInstance();
    }

    /**
     * Finds which handle touched point lies inside.
     *
     * @param x x coordinate of touch
     * @param y y coordinate of touch
     * @return handle that touch lies within, if any
     */
    public HandleType handleAt(final float x, final float y) {
        // Get rounded coordinates for hit testing
        final int hitX = Math.round(x);
        // Rects are tested centre first, then left, then right, so an overlap goes to the earlier
        // one; rects cleared to 0,0,0,0 are empty and never match.
        final int hitY = Math.round(y);

        // Collide the touch point with each handle
        return centerHandleRect.contains(hitX, hitY)
                ? HandleType.CENTER
                : leftHandleRect.contains(hitX, hitY)
                ? HandleType.LEFT
                : rightHandleRect.contains(hitX, hitY)
                ? HandleType.RIGHT
                : HandleType.NONE;
    }

    @Override
    public void refresh() {
        // Reset cached selections
        lastSelectionStart = -1;
        lastSelectionEnd = -1;

        // The cache is cleared before the refresh, so a selection callback that follows is not
        // skipped as unchanged.
        super.refresh();
    }

    /**
     * Updates the cursor.
     *
     * @param index index of cursor
     */
    public void selectAt(final int index) {
        // Set selection span
        setSpanSelection(index, index);
    }

    /**
     * Sets selection to the given range if it is valid.
     *
     * @param start start index
     * @param end end index
     */
    public void setSpanSelection(final int start, final int end) {
        // Ignore missing document and invalid ranges
        if (document != null && start >= 0 && end >= 0 && end >= start && end <= document.length()) {
            // Only 0 <= start <= end <= length is applied; a null document or any other range is
            // ignored silently, so selectAt(-1) does nothing. The start span is marked
            // SPAN_INTERMEDIATE and the end span is not, so span watchers can treat the pair as
            // one change completed by the second call.
            document.setSpan(
                    Selection.SELECTION_START,
                    start,
                    start,
                    Spannable.SPAN_POINT_POINT | Spannable.SPAN_INTERMEDIATE);

            document.setSpan(
                    Selection.SELECTION_END,
                    end,
                    end,
                    Spannable.SPAN_POINT_POINT);
        }
    }

    /**
     * View was clicked.
     *
     * @param inputMethodManager IME
     */
    public void notifyViewClicked(final InputMethodManager inputMethodManager) {
        // Defer to the API level 14 method
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && inputMethodManager != null) {
            // viewClicked exists only from API 14, so the version check keeps older platforms from
            // calling a missing method.
            inputMethodManager.viewClicked(this);
        }
    }

    @Override
    public void setDocument(final EditableText document) {
        // Remove us as a selection listener
        if (this.document != null) {
            // Detach from the old buffer first, or it would keep calling onRange on this view
            // after the swap.
            this.document.removeSelectionListener(this);
        }

        // super must set this.document before the listener is added to it; the cached positions
        // refer to the old buffer and are cleared below.
        super.setDocument(document);

        // Add us as a selection listener
        this.document.addSelectionListener(this);

        // Reset selection state
        clearSelectionState();
    }

    /**
     * Invalidates the view after updating handle state.
     *
     * @param visible Boolean.TRUE to show handles, Boolean.FALSE to hide them,
     * null to leave as is
     */
    public void refreshHandles(final Boolean visible) {
        // Read once: true only with non-negative caret coordinates, a visible and focused view.
        // visible == null leaves showingHandle alone and only restarts or stops the blink.
        final boolean caretVisible = isCaretVisible();

        if (visible != null) {
            // Set show handle state
            showingHandle = visible;

            // Queue hide handle task if showing
            if (caretVisible && showingHandle && !isActionModeActive()) {
                // Remove previous timer
                if (hideHandleTask != null) {
                    // Cancel the pending hide so the 4 s countdown restarts from now instead of
                    // ending early.
                    removeCallbacks(hideHandleTask);
                }

                // Reuse timer task
                if (hideHandleTask == null) {
                    // One instance is kept so removeCallbacks can find the earlier post.
                    hideHandleTask = new HideHandleTask(this);
                }

                // The centre handle hides 4000 ms after it was last shown, unless shown again
                // first.
                postDelayed(hideHandleTask, 4000);
            }

            invalidate();
        }

        // And check caret state
        if (caretVisible) {
            // Caret is visible, start or reset blinks
            blinkStartTime = SystemClock.uptimeMillis();

            if (blinkTask == null) {
                blinkTask = new RedrawHandler(this);
            }

            // Reset blink redraws
            blinkTask.removeCallbacks(blinkTask);
            // Restarting from now keeps the caret solid after each change; the first redraw lands
            // at +500 ms, when onDraw's (now - blinkStartTime) % 1000 enters its off half.
            blinkTask.postAtTime(blinkTask, blinkStartTime + 500);
        } else if (blinkTask != null) {
            // Caret is hidden, cancel pending blinks
            blinkTask.removeCallbacks(blinkTask);
        }
    }

    /**
     * Scrolls the view to the cursor or selection.
     *
     * @param immediate true if we should scroll immediately, false to scroll
     * after 200 ms
     */
    public void scheduleScrollToCursor(final boolean immediate) {
        // Scroll to the current cursor position
        final Runnable scrollToCursor = new ScrollToCursorTask(this);

        // Scroll immediately if requested, otherwise delay
        if (immediate) {
            scrollToCursor.run();
        } else {
            // Each call posts its own task; earlier delayed ones are not removed and also run,
            // each reading the positions current when it runs.
            postDelayed(scrollToCursor, 200);
        }

        // Scroll scheduled, unset needs scroll flag
        needsScroll = false;
    }

    /**
     * Selects the word under the touch point.
     *
     * @param e touch event
     * @return true if a word was selected
     */
    public boolean selectWordAt(final MotionEvent e) {
        // Calculate touched line
        final float x = e.getX();
        final float y = e.getY();
        // The line comes from the touch y alone; x is resolved to a word below.
        final int touchLine = layout.getLineAtY(this, y);

        // Find the touched word on the line
        final LineRenderer textLayout = layout;
        final Viewport viewport;

        if (textLayout.document != null) {
            String lineText = textLayout.getLineText(touchLine);
            // Leading tabs are measured as tabWidth each rather than by measureText, so they are
            // stripped before word iteration. Example: 2 tabs with tabWidth 40 move lineLeft 80 px
            // right and take 80 from remaining.
            final int tabCount = LineRenderer.countLeadingTabs(lineText);
            float lineLeft = getPaddingLeft();
            // remaining is the touch distance from the line's left edge; measured words are
            // subtracted until it turns negative.
            float remaining = x - getPaddingLeft();

            // Skip leading tabs
            if (tabCount > 0) {
                final float tabsWidth = tabCount * textLayout.tabWidth;
                lineLeft += tabsWidth;
                remaining -= tabsWidth;
                lineText = lineText.substring(tabCount);
            }

            textLayout.wordBreaker.setText(lineText);
            // remaining <= 0 means the touch is at or left of the first character, so the walk
            // starts from offset 0.
            int wordStart = remaining <= 0 ? 0 : textLayout.wordBreaker.first();
            int wordEnd = textLayout.wordBreaker.next();

            // Walk the words until the touch point is passed on a non-blank word
            while (wordEnd != -1) {
                final String word = lineText.substring(wordStart, wordEnd);
                remaining -= textLayout.measureTabbedText(word);

                // Stop only inside a word with visible characters, so a touch on whitespace walks
                // on to the next word. Example, if "ab cd" splits as ab, space, cd at 10 px per
                // char with remaining 35: "ab" leaves 15, " " leaves 5, "cd" leaves -15, selecting
                // 3 to 5. A touch past the last word ends with wordEnd == -1 and nothing is
                // selected.
                if (remaining < 0 && word.trim().length() > 0) {
                    break;
                }

                final int nextEnd = textLayout.wordBreaker.next();
                wordStart = wordEnd;
                wordEnd = nextEnd;
            }

            if (wordEnd != -1 && wordStart != wordEnd) {
                viewport = new Viewport();
                // scrollX and scrollY receive the word's left and right x; lineLeft already
                // includes padding and tab width.
                viewport.scrollX = lineLeft + textLayout.measureTabbedText(lineText.substring(0, wordStart));
                viewport.scrollY = viewport.scrollX + textLayout.measureTabbedText(lineText.substring(wordStart, wordEnd));

                final int lineStart = textLayout.getLineStartOffset(touchLine);
                // firstVisibleLine and visibleLines receive document offsets; tabCount is added
                // back because lineText lost its tabs. Example: line start 100, 2 tabs, word 3..5
                // in the stripped text gives 105..107.
                viewport.firstVisibleLine = lineStart + tabCount + wordStart;
                viewport.visibleLines = lineStart + tabCount + wordEnd;
            } else {
                viewport = null;
            }
        } else {
            viewport = null;
        }

        // Hit tests should pass
        if (viewport != null) {
            // Find the start
            final float startCoord = viewport.scrollX;
            // A word found here lies on one line, so both ends share the line top.
            final float startY = layout.getLineTop(this, touchLine);

            // And end coordinates
            final float endCoord = viewport.scrollY;
            final float endY = startY;

            // Update model
            startX = startCoord;
            this.startY = startY;
            endX = endCoord;
            this.endY = endY;

            // Set selection span to match selection
            setSpanSelection(viewport.firstVisibleLine, viewport.visibleLines);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRange(final int selectionStart, final int selectionEnd) {
        // Keep track of last known selection, so the selection only updates if the selection
        // changed.
        Log.d("problem actual", "222");

        // Runs only when the range differs from the last handled one or after a configuration
        // change, since the layout may then place the same offsets elsewhere.
        if (document != null
                && (lastSelectionStart != selectionStart
                || lastSelectionEnd != selectionEnd
                || configChanged)) {
            // A reversed range (end < start) takes neither branch below but is still cached and
            // reported to the IME.
            if (selectionStart == selectionEnd) {
                // Hide action mode, reset handle state and draw dot if zero-width
                finishActionMode();

                if (Logger.debugEnabled) {
                    // Start performance logging
                    Logger.markStart();
                }

                // Calculate caret position
                final Position position =
                        layout.getPositionAt(this, selectionStart);

                caretX = position.x;
                caretY = position.y;

                // Hide leftover touched handle state
                if (touchedHandle != HandleType.CENTER) {
                    // touchedHandle survives only while the centre handle is dragged, which keeps
                    // that handle shown; any other stale value is cleared.
                    touchedHandle = HandleType.NONE;
                }

                // Refresh the handles and dot
                refreshHandles(touchedHandle == HandleType.CENTER);

                // Schedule scrolling to the updated cursor
                scheduleScrollToCursor(false);

                if (drawer != null && editable) {
                    drawer.drawDot(
                            caretX,
                            caretY,
                            layout.lineHeight);
                }

                if (Logger.debugEnabled) {
                    // Log time needed to reset handles and dot
                    Logger.logElapsed("Touch View onSelectionChanged");
                }
            } else if (selectionEnd > selectionStart) {
                // Update selection location
                final Position start =
                        layout.getPositionAt(this, selectionStart);

                final Position end =
                        layout.getPositionAt(this, selectionEnd);

                // Calculate selection start and end
                startX = start.x;
                startY = start.y;
                endX = end.x;
                endY = end.y;

                // Display selection action mode
                if (getContext() instanceof android.support.v7.app.AppCompatActivity
                        && actionMode == null) {
                    // Created only while actionMode is null and only for that context type; with
                    // any other context no action mode exists and onDraw draws no side handles.
                    actionMode = ((android.support.v7.app.AppCompatActivity) getContext()).startSupportActionMode(new ActionModeCallback2(this));

                    if (editable) {
                        // Notify the IME of the click
                        notifyViewClicked(inputMethodManager);

                        // Hide keyboard
                        if (inputMethodManager != null) {
                            // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly in
                            // place.
                            inputMethodManager.hideSoftInputFromWindow(
                                    getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }

                // Request focus for the view
                requestFocus();

                // Refresh the handles
                refreshHandles(false);

                Log.d("problem actual", "333");

                // A range shows side handles, so the centre handle was hidden above before the
                // rounded rect is drawn.
                if (drawer != null) {
                    drawer.drawRoundRect(startX,
                            startY,
                            endX,
                            endY,
                            layout.lineHeight);
                }

                // Schedule scrolling to the updated cursor
                scheduleScrollToCursor(false);
            }

            // Update selection ranges
            lastSelectionStart = selectionStart;
            // Cached even when no branch above ran, so the same range is not handled twice.
            lastSelectionEnd = selectionEnd;

            // Configuration change has been handled
            configChanged = false;

            // Try to notify the IME of the updated text selection
            updateImeSelection();
        }
    }

    /**
     * Sets whether this view is editable.
     *
     * @param editable true if view is editable
     */
    public void setEditable(final boolean editable) {
        // Hide cursor and input method if view is no longer editable
        if (editable != this.editable) {
            // An unchanged value skips everything, including hiding the keyboard.
            this.editable = editable;

            if (this.editable) {
                // Restore key listener
                keyListener = TextKeyListener.getInstance();
            } else {
                // Clear and invalidate selection
                keyListener = null;

                if (document != null) {
                    // With the spans removed, Selection.getSelectionStart and getSelectionEnd
                    // return -1 until a new selection is set.
                    Selection.removeSelection(document);
                }

                clearSelectionState();
                invalidate();
            }

            if (inputMethodManager != null) {
                // The keyboard is hidden in both directions; becoming editable does not show it.
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Performs a text action based on the pressed menu item.
     *
     * @param item pressed item
     * @return true if action performed
     */
    public boolean performContextAction(final int item) {
        if (document != null) {
            // Text local variable
            int min;
            int max;
            String selectedText;

            // Item codes: 1 select all, 2 cut, 3 copy, 4 paste, 5 share; onKeyShortcut passes the
            // same codes. Unknown codes and a null document return false.
            switch (item) {
                // Select all
                case 1:
                    try {
                        // A failure here is logged and falls to break, returning false.
                        setSpanSelection(0, document.length());

                        // Return handled
                        return true;
                    } catch (final Throwable t) {
                        Logger.logException(t);
                    }

                    break;
                // Cut
                case 2:
                    // Both are -1 without a selection span; then nothing is copied but the action
                    // mode still ends.
                    min = Selection.getSelectionStart(document);
                    max = Selection.getSelectionEnd(document);

                    // Copy to clipboard
                    if (min != max) {
                        ClipboardUtil.setClipboardText(getContext(), document.substring(min, max));

                        // The text is removed only after it was copied.
                        document.replace(min, max, "", 0, 0);
                    }

                    // Finish action mode
                    finishActionMode();

                    // Return handled
                    return true;
                // Copy
                case 3:
                    min = Selection.getSelectionStart(document);
                    max = Selection.getSelectionEnd(document);

                    // Copy to clipboard
                    if (min != max) {
                        ClipboardUtil.setClipboardText(getContext(), document.substring(min, max));
                    }

                    // Finish action mode
                    finishActionMode();

                    // Return handled
                    return true;
                // Paste
                case 4:
                    min = Selection.getSelectionStart(document);
                    max = Selection.getSelectionEnd(document);

                    // Replace text in output with clipboard
                    final CharSequence clipboardText = ClipboardUtil.getClipboardText(getContext());

                    // Paste replaces the selection and leaves the action mode open.
                    if (clipboardText != null && min >= 0 && max >= 0) {
                        document.replace(min, max, clipboardText, 0, clipboardText.length());
                    }

                    // Return handled
                    return true;
                // Share
                case 5:
                    min = Selection.getSelectionStart(document);
                    max = Selection.getSelectionEnd(document);

                    // Share selected text if selection displayed
                    if (min != max) {
                        // Failures are shown to the user, with the cause unwrapped when one
                        // exists.
                        try {
                            // Get selected text
                            selectedText = document.substring(min, max);

                            // Avoid casting from unrelated view context
                            if (getContext() instanceof Activity) {
                                // Create casted activity reference
                                final Activity activity = (Activity) getContext();

                                // Create share intent
                                final Intent sendIntent = new Intent(Intent.ACTION_SEND);

                                // Sharing needs an Activity to start the chooser from; with any
                                // other context nothing happens.
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, selectedText);

                                // Create chooser
                                activity.startActivity(
                                        Intent.createChooser(
                                                sendIntent,
                                                activity.getText(com.garrivia.R.string.share_via)));
                            }
                        } catch (final Throwable t) {
                            // Show error message
                            FileUtils.showError(
                                    getContext(),
                                    com.garrivia.R.string.operation_failed,
                                    t.getCause() != null ? t.getCause() : t,
                                    true);
                        }
                    }

                    // Return handled
                    return true;
                default:
                    break;
            }
        }

        // Return default
        return false;
    }

    /**
     * Sets a selection span if a new range was given.
     *
     * @param min start
     * @param max end
     */
    public void setSelectionIfChanged(final int min, final int max) {
        // Current selection span
        final int cacheStart = Selection.getSelectionStart(document);
        // Compared with the current spans so an unchanged range sets no spans and raises no change
        // events.
        final int cacheEnd = Selection.getSelectionEnd(document);

        if (cacheStart != min || cacheEnd != max) {
            // Update only if indexes are in valid range
            if (document != null
                    && min >= 0
                    && max >= 0
                    && max >= min
                    && max <= document.length()) {
                // Set selection span
                document.setSpan(
                        Selection.SELECTION_START,
                        min,
                        min,
                        Spannable.SPAN_POINT_POINT | Spannable.SPAN_INTERMEDIATE);

                document.setSpan(
                        Selection.SELECTION_END,
                        max,
                        max,
                        Spannable.SPAN_POINT_POINT | Spannable.SPAN_INTERMEDIATE);
            }
        }
    }

    /**
     * Controls whether we suppress extra drawing.
     *
     * @param suppressDraw true to suppress drawing extra
     */
    void setSuppressDraw(final boolean suppressDraw) {
        // Only the handles and caret drawn after super.onDraw are suppressed; text still draws.
        this.suppressDraw = suppressDraw;

        // Redraw immediately
        invalidate();
    }

    /**
     * Returns whether the caret is within the visible bounds of the text.
     *
     * @return true if we can see the caret
     */
    public boolean isCaretVisible() {
        // Can't see it if flagged as missing
        if (caretX < 0 || caretY < 0) {
            // -1 is the hidden sentinel set by clearSelectionState.
            return false;
        }

        // Or view is hidden
        if (getVisibility() != VISIBLE) {
            return false;
        }

        // Or we're unfocused
        if (!isFocused()) {
            return false;
        }

        // Calculate caret line
        final int caretLine = layout
                .getLineAtY(this, caretY);

        // Or displayed outside the visible lines
        if (caretLine < getLayoutWidth() || caretLine > getLayoutHeight()) {
            return false;
        }

        // Looks like we see it
        return true;
    }

    /**
     * Clears selection state and hides handles and cursor/dots.
     */
    public void clearSelectionState() {
        // Reset positions
        caretX = -1;
        // -1 marks the caret and both selection ends as hidden; isCaretVisible and
        // ScrollToCursorTask test for it.
        caretY = -1;

        startX = -1;
        startY = -1;
        endX = -1;
        endY = -1;

        // Reset cached selection
        lastSelectionStart = -1;
        // With the cache at -1, the next onRange runs even for the previous range.
        lastSelectionEnd = -1;

        Log.d("problem actual", "111");

        if (drawer != null) {
            // The drawer receives the -1 sentinel position.
            drawer.drawDot(
                    caretX,
                    caretY,
                    layout.lineHeight);
        }

        // Hide the keyboard
        if (inputMethodManager != null && inputMethodManager.isActive(this)) {
            // Hidden only when this view owns the IME; flag 0 hides it even if shown explicitly.
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }

        // Hide action mode
        finishActionMode();
    }

    /**
     * Returns the edited document.
     *
     * @return document
     */
    public EditableText getEditableText() {
        return document;
    }

    @Override
    public void getFocusedRect(final Rect rect) {
        // Make selection ranges explicit
        final int max = Selection.getSelectionEnd(document);
        final int min = Selection.getSelectionStart(document);

        // A negative end means no selection span, so the default rect is used; a missing layout
        // does the same.
        if (max >= 0 && layout != null) {
            // Calculate cursor positions and update
            if (min >= 0 && min <= max) {
                if (min == max) {
                    // Get the cursor position
                    final Position position = layout.getPositionAt(
                            this,
                            max);

                    // The caret rect is 4 px wide around the caret: x = 100 gives 98 to 102. It
                    // reaches one line plus spacing down, plus the centre handle while shown, so
                    // focus scrolling keeps the handle visible.
                    rect.left = (int) position.x - 2;
                    rect.right = rect.left + 4;
                    rect.top = (int) position.y;
                    rect.bottom = (int) Math.ceil(
                            position.y
                                    + layout.lineHeight + layout.lineSpacing
                                    + (showingHandle ? centerHandleHeight : 0));
                } else {
                    // Get the cursor positions from model
                    final Position startPosition = layout.getPositionAt(this, min);
                    final Position endPosition = layout.getPositionAt(this, max);

                    // Calculate selection start and end
                    rect.left = (int) Math.min(startPosition.x, endPosition.x);
                    rect.right = (int) Math.max(startPosition.x, endPosition.x);
                    rect.top = (int) startPosition.y;
                    // The selection rect spans from the smaller to the larger end x and reaches
                    // below the end line by the right handle's height.
                    rect.bottom = (int) Math.ceil(endPosition.y + layout.lineHeight + layout.lineSpacing + rightHandleHeight);
                }
            } else {
                // Get the cursor position
                final Position position = layout.getPositionAt(this, max);

                // Start missing or after end: only the end offset is framed, as a caret without a
                // handle.
                rect.left = (int) position.x - 2;
                rect.right = rect.left + 4;
                rect.top = (int) position.y;
                rect.bottom = (int) Math.ceil(position.y + layout.lineHeight + layout.lineSpacing);
            }
        } else {
            // Fall through for default rectangle
            super.getFocusedRect(rect);
        }
    }

    /**
     * Returns whether we're showing the action mode.
     *
     * @return true if shown
     */
    public boolean isActionModeActive() {
        // Expose if we have an action mode reference
        return actionMode != null;
    }

    /**
     * Updates the text selection in the input method.
     */
    public void updateImeSelection() {
        // Try to notify the IME of the updated text selection
        if (inputMethodManager != null && document != null && batchEditDepth <= 0) {
            // Skipped while batchEditDepth > 0, so the IME is not told about intermediate
            // positions.
            inputMethodManager.updateSelection(
                    this,
                    Selection.getSelectionStart(document),
                    Selection.getSelectionEnd(document),
                    SelectionInputConnection.getComposingSpanStart(document),
                    SelectionInputConnection.getComposingSpanEnd(document));
        }
    }

    /**
     * Helper to finish any cut and paste actionMode.
     */
    void finishActionMode() {
        // Finish the action mode
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }

        // Reset the active handle
        activeHandle = ActiveHandle.NONE;
    }

    /**
     * Returns whether view contents can be pasted.
     *
     * @return true if there is a selection and the clipboard has text
     */
    public boolean canPaste() {
        // Needs both selection ends set (not -1) and text on the clipboard; an empty range still
        // counts.
        return Selection.getSelectionStart(document) >= 0
                && Selection.getSelectionEnd(document) >= 0
                && ClipboardUtil.hasClipboardText(getContext());
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Non-editable views report false so the system does not treat them as text editors.
        return editable;
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);

        // Flag that we need to update handle positions on the next selection event
        configChanged = true;
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        // Don't provide an input connection if non-editable
        if (!editable) {
            // Returning null means no input method connects to a read-only view.
            return null;
        }

        // Set input connection defaults
        outAttrs.imeOptions =
                EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                        | EditorInfo.IME_FLAG_NO_FULLSCREEN
                        | EditorInfo.IME_ACTION_DONE;

        // Set input type based on suggestion mode
        if ("ON".equals(suggestionMode)) {
            // ON allows auto-correction; every mode is multi-line.
            outAttrs.inputType =
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        } else {
            // Any other value, including OFF, requests no suggestions.
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

            // Use the visible password variation
            if ("AGGRESSIVE".equals(suggestionMode)) {
                outAttrs.inputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        }

        // Capitalize sentences if flagged
        if (noSuggestions) {
            outAttrs.inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }

        // Create the input connection
        final SelectionInputConnection inputConnection =
                new SelectionInputConnection(this);

        // Set initial selection values
        outAttrs.initialSelStart = Selection.getSelectionStart(document);
        // Both are -1 when no selection span exists.
        outAttrs.initialSelEnd = Selection.getSelectionEnd(document);

        // Set initial capitalization mode
        outAttrs.initialCapsMode = inputConnection.getCursorCapsMode(outAttrs.inputType);

        return inputConnection;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Draw text
        super.onDraw(canvas);

        // Draw handles if showing selection
        if (!suppressDraw) {
            // Side handles are drawn only in action mode and the caret only outside it; each rect
            // is both the drawn bounds and the touch area handleAt uses. The left handle sits 3/4
            // of its width left of startX: width 40 puts it from startX - 30 to startX + 10, just
            // below the line. The right one mirrors it: endX - 10 to endX + 30.
            if (isActionModeActive()) {
                // Hit area is same as display area
                // Left handle resides below left selection point
                leftHandleRect.set(
                        Math.round(startX - leftHandleWidth * (3f / 4)),
                        Math.round(startY + layout.lineHeight),
                        Math.round(startX + leftHandleWidth / 4f),
                        Math.round(startY + layout.lineHeight + leftHandleHeight));

                // Right handle resides below right selection point
                rightHandleRect.set(
                        Math.round(endX - rightHandleWidth / 4f),
                        Math.round(endY + layout.lineHeight),
                        Math.round(endX + rightHandleWidth * (3f / 4)),
                        Math.round(endY + layout.lineHeight + rightHandleHeight));

                // Draw left handle
                leftHandleDrawable.setBounds(leftHandleRect);
                leftHandleDrawable.draw(canvas);

                // Draw right handle
                rightHandleDrawable.setBounds(rightHandleRect);
                rightHandleDrawable.draw(canvas);

                // Clear the hit area for the center handle
                centerHandleRect.set(0, 0, 0, 0);
            } else if (editable) {
                if (isCaretVisible()) {
                    // Draw caret if not in action mode and caret should be visible
                    // Blink 1 s cycle, caret is off for second half
                    if ((SystemClock.uptimeMillis() - blinkStartTime) % 1000 < 500) {
                        // Example: 1250 ms after blinkStartTime gives 250, drawn; 1700 gives 700,
                        // hidden.
                        canvas.drawRect(
                                caretX - caretWidth,
                                caretY,
                                caretX + caretWidth,
                                caretY + layout.lineHeight,
                                caretPaint);
                    }

                    // Draw the center handle if flagged to show it
                    if (showingHandle) {
                        // Calculate effective hit area
                        final int hitX = Math.round(caretX - centerHandleWidth / 2f);
                        // Centred under the caret: width 40 and caretX 100 give 80 to 120,
                        // starting at the line's bottom.
                        final int hitY = Math.round(caretY + layout.lineHeight);

                        centerHandleRect.set(
                                hitX,
                                hitY,
                                hitX + centerHandleWidth,
                                hitY + centerHandleHeight);

                        // Draw the handle itself
                        centerHandleDrawable.setBounds(centerHandleRect);
                        centerHandleDrawable.draw(canvas);
                    } else {
                        // Clear the hit area
                        centerHandleRect.set(0, 0, 0, 0);
                    }
                }

                // Clear the selection handle hit areas
                leftHandleRect.set(0, 0, 0, 0);
                // In caret mode the side handles cannot be touched.
                rightHandleRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onFocusChanged(
            final boolean gainFocus,
            final int direction,
            final Rect previouslyFocusedRect) {
        // refreshHandles(null) below restarts or cancels the blink for the new focus state without
        // changing the handle flag.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Losing focus ends the action mode and hides the keyboard, flag 0 including an explicitly
        // shown one.
        if (!gainFocus) {
            // Finish the action mode
            finishActionMode();

            // No longer editing
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getWindowToken(),
                        0);
            }
        } else {
            // And regained focus
            if (editable && isCaretVisible()) {
                // On regaining focus the IME is told of the click, then hidden unless the user
                // opened it explicitly.
                notifyViewClicked(inputMethodManager);

                // Hide the keyboard unless shown explicitly
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                            getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

        // Focus changed, refresh handle display state
        refreshHandles(null);
    }

    /**
     * Order: back closes the popup, escape ends the action mode, otherwise SelectionKeys, then the
     * key listener, then super; a thrown exception counts as unhandled.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Key event handled if consumed
        boolean handled = false;

        // First give the popup a chance to intercept
        if (keyCode == KeyEvent.KEYCODE_BACK
                && actionPopup != null
                && actionPopup.popupWindow != null
                && actionPopup.popupWindow.isShowing()) {
            // Hide the popup if back pressed
            actionPopup.popupWindow.dismiss();

            // Consume back
            return true;
        }

        // Escape finishes the action mode
        if (keyCode == KeyEvent.KEYCODE_ESCAPE && isActionModeActive()) {
            // Escape only ends the action mode; handled stays false so the event is reported as
            // unhandled.
            finishActionMode();
        } else {
            // Assume false if we fail
            try {
                // First try extended shortcuts action
                handled = KeyHandler.handleKeyEvent(this, keyCode, event);
            } catch (final Throwable t) {
                Logger.logException(t);
            }

            // Fall through if key listener is cleared or key unhandled
            if (!handled && keyListener != null) {
                // keyListener is null while not editable, so editing keys stop here.
                try {
                    // Try default key listener
                    handled = keyListener.onKeyDown(
                            this,
                            document,
                            keyCode,
                            event);
                } catch (final Throwable t) {
                    Logger.logException(t);
                }
            }

            // Finally fall back to system handler
            handled = handled || super.onKeyDown(keyCode, event);
        }

        // Notify caller whether we handled the event
        return handled;
    }

    @Override
    public boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        // Only handle shortcuts with no modifiers besides ctrl
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState() & ~KeyEvent.META_CTRL_MASK)) {
            // Ctrl is masked out before the check, so Ctrl+C matches but Ctrl+Shift+C does not.
            switch (keyCode) {
                case KeyEvent.KEYCODE_A:
                    performContextAction(1);

                    // Handled
                    return true;
                case KeyEvent.KEYCODE_C:
                    performContextAction(3);

                    // Handled
                    return true;
                case KeyEvent.KEYCODE_V:
                    // V and X are consumed even when not editable, just without effect.
                    if (editable) {
                        performContextAction(4);
                    }

                    // Handled
                    return true;
                case KeyEvent.KEYCODE_X:
                    if (editable) {
                        performContextAction(2);
                    }

                    // Handled
                    return true;
                case KeyEvent.KEYCODE_DEL:
                    // Delete the previous word manually on older platforms
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && document != null) {
                        // Before API 23 the previous word is deleted here; otherwise, or when
                        // nothing is deleted, control leaves the switch for super.
                        final int selectionStart = Selection.getSelectionStart(document);
                        final int selectionEnd = Selection.getSelectionEnd(document);

                        // Only delete a word if we have an empty selection
                        if (selectionStart == selectionEnd && selectionStart >= 0 && selectionStart <= document.length()) {
                            final int deleteStart = KeyHandler.findWordStart(this, document, selectionStart);

                            if (deleteStart >= 0 && deleteStart < selectionStart) {
                                // Deletes from the word start up to the caret, leaving text after
                                // it.
                                document.delete(deleteStart, selectionStart);

                                // Handled
                                return true;
                            }
                        }

                        break;
                    }
            }
        }

        // Do default processing
        return super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean handled = false;

        // Update content with default key listener
        if (keyListener != null) {
            try {
                // A throwing listener counts as unhandled and super gets the event.
                handled = keyListener.onKeyUp(this, document, keyCode, event);
            } catch (final Exception e) {
                // Fall through to super if we fail
                handled = false;
            }
        }

        // Fall through if the listener can't handle the event
        return handled || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onLayout(
            final boolean changed,
            final int left,
            final int top,
            final int right,
            final int bottom) {
        // Runs after layout so positions reflect the new size; scheduleScrollToCursor clears
        // needsScroll, so this fires once per request.
        super.onLayout(changed, left, top, right, bottom);

        // Scroll to cursor if we need to
        if (needsScroll) {
            // Scroll to newly calculated value
            scheduleScrollToCursor(false);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Default sizes from the measure specs
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The measured size comes from layout.measureContent, with these defaults as input.
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Measure the content with the layout
        final Point point = layout.measureContent(this, width, height);

        // Set measured dimensions
        setMeasuredDimension(point.x, point.y);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent e) {
        // Default handling is already done
        final boolean handled = super.onTouchEvent(e);

        // Guard against null document
        if (document != null) {
            // super.onTouchEvent always runs for its click and focus side effects, but with a
            // document the gesture detector's result is returned instead.
            return gestureDetector.onTouchEvent(e);
        } else {
            return handled;
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);

        // Hide the middle handle when becoming visible
        if (visibility == VISIBLE) {
            // Becoming visible hides the centre handle and restarts the blink.
            refreshHandles(false);
        }
    }
}
