/*
 * Implements a text editor view that keeps its caret and selection as Selection spans in the
 * document. It draws a blinking caret, a middle handle and start/end drag handles, and connects to
 * the soft keyboard. Span changes reach onRangeChanged through the listener registered in
 * setDocument. That method turns offsets into coordinates through layout and stores them in the
 * caret and handle fields. It then opens or closes the action mode, schedules blinking and
 * scrolling, and reports to the IME. onDraw reads those fields and fills the handle bounds that
 * handleAt hit-tests, so hit-testing reflects the last drawn frame. Touches go to a
 * GestureDetector; keys go to TextKeyMovement and then to the key listener.
 */
package com.lansaro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.text.Selection;
import android.text.Spanned;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.garrivia.R;

public final class SelectionEditView extends EditorView implements RangeChangeListener {

    /**
     * Built with a SelectionTouchListener bound to this view. Its result is what onTouchEvent
     * returns once a document is set.
     */
    private final GestureDetector gestureDetector;

    // Handle drawables
    private Drawable middleHandle;
    /**
     * Read by ScrollToCaretTask, which extends its rectangle below the caret by this much while
     * the middle handle shows.
     */
    public int middleHandleHeight;
    private int middleHandleWidth;

    private Drawable leftHandle;
    /**
     * Intrinsic drawable sizes, read by onDraw to place the handle and by ScrollToCaretTask to
     * size the scroll area.
     */
    public int leftHandleHeight;
    public int leftHandleWidth;

    private Drawable rightHandle;
    /**
     * Intrinsic drawable sizes, also added to the bottom of the focused rectangle for a selection.
     */
    public int rightHandleHeight;
    public int rightHandleWidth;

    // Caret blink reference time
    private long lastBlinkTime;

    /**
     * Coordinates of the caret
     */
    public float caretX = -1;
    /**
     * Both stay -1 while there is no caret. isCursorVisible and ScrollToCaretTask treat any
     * negative value as unset.
     */
    public float caretY = -1;

    /**
     * Created once and reused, so removeCallbacks can cancel a pending hide before the next
     * four-second delay is posted.
     */
    private Runnable handleHider;
    /**
     * Non-null exactly while the selection action mode is shown. onDraw uses it to choose between
     * the two selection handles and the caret.
     */
    public android.support.v7.view.ActionMode actionMode;

    /**
     * Optional. It is given the caret line or the selection corners each time onRangeChanged
     * handles a change, and -1 coordinates from clearSelection.
     */
    public CurveSink selectionListener;

    // Last known selection offsets
    private int lastSelStart = -1;
    /**
     * Reset to -1 by refresh and clearSelection, so the next onRangeChanged recomputes positions
     * even if the offsets are unchanged.
     */
    private int lastSelEnd = -1;

    // Left/right drag handle positions
    public float startHandleX = -1;
    /**
     * Selection start in view coordinates: x at the offset, y at the top of its line. -1 means
     * unset.
     */
    public float startHandleY = -1;

    /**
     * Selection end, with the same layout and -1 convention as the start fields.
     */
    public float endHandleX = -1;
    public float endHandleY = -1;

    // Text scroll-to-selection
    public boolean scrollPending = false;

    /**
     * Set on a configuration change so the next onRangeChanged runs even with unchanged offsets,
     * because layout coordinates may have moved.
     */
    private boolean needsRefresh = false;

    /**
     * Reused by ScrollToCaretTask before each requestRectangleOnScreen call.
     */
    public Rect scrollRect = new Rect();

    /**
     * Used both as the handler and as the runnable it posts. Each updateCursorBlink call
     * reschedules it 500 ms after the new blink reference time.
     */
    private RedrawHandler caretBlinker;

    /**
     * Hit areas written by onDraw and read by handleAt. onDraw zeroes the ones it does not draw,
     * and an empty Rect never contains a point.
     */
    private Rect middleHandleBounds = new Rect();
    public Rect leftHandleBounds = new Rect();
    public Rect rightHandleBounds = new Rect();

    /**
     * Set by updateCursorBlink and cleared by HandleHideTask. Only while true does onDraw draw and
     * hit-test the middle handle.
     */
    public boolean middleHandleVisible = false;
    /**
     * The handle grabbed by the current touch. onRangeChanged keeps CENTER, which keeps the middle
     * handle shown, and resets anything else to NONE.
     */
    public TouchTarget touchedHandle = TouchTarget.NONE;

    /**
     * While above zero, updateImeSelection does not report the selection to the IME.
     */
    public int batchEditDepth = 0;
    Paint caretPaint;
    /**
     * Half the drawn caret width, since onDraw fills from caretX - caretWidth to caretX +
     * caretWidth.
     */
    private float caretWidth;
    public TextKeyListener keyListener;
    /**
     * When false, no input connection is created, the key listener is dropped, and the cut and
     * paste shortcuts do nothing.
     */
    boolean editable = true;
    /**
     * Adds sentence capitalization to the input type requested from the IME.
     */
    boolean multiLine = false;
    public InputMethodManager inputMethodManager;
    public ResultReceiver resultReceiver;
    /**
     * Read by onCreateInputConnection. "ON" asks for autocorrect, "AGGRESSIVE" adds the
     * visible-password variation, and any other value only turns suggestions off.
     */
    String predictionMode = "OFF";
    public PopupHolder popup;
    /**
     * Reset to NONE by dismissActionMode. ScrollToCaretTask checks it alongside touchedHandle to
     * pick which end to scroll to.
     */
    DragHandle pressedHandle = DragHandle.NONE;

    /**
     * While true, onDraw stops after the base drawing and draws neither caret nor handles.
     */
    private boolean handlesHidden = false;

    /**
     * Makes the view focusable and clickable in touch mode. It tints and measures the three handle
     * drawables, then prepares the caret paint, input method manager, result receiver and key
     * listener.
     */
    public SelectionEditView(final Context context) {
        super(context);
        gestureDetector = new GestureDetector(getContext(), new SelectionTouchListener(this));

        this.setFocusable(true);
        this.setClickable(true);
        this.setLongClickable(true);
        this.setFocusableInTouchMode(true);

        // The accent color is multiplied into each handle drawable below, so all three handles
        // take the theme color.
        final int accent = ThemeUtils.getThemeAttrData(getContext(), R.attr.colorAccent);

        // Handles
        this.middleHandle = getResources().getDrawable(R.drawable.text_select_handle_middle);
        middleHandle.setColorFilter(accent, PorterDuff.Mode.MULTIPLY);
        middleHandleWidth = middleHandle.getIntrinsicWidth();
        middleHandleHeight = middleHandle.getIntrinsicHeight();

        this.leftHandle = getResources().getDrawable(R.drawable.text_select_handle_left);
        leftHandle.setColorFilter(accent, PorterDuff.Mode.MULTIPLY);
        leftHandleWidth = leftHandle.getIntrinsicWidth();
        leftHandleHeight = leftHandle.getIntrinsicHeight();

        this.rightHandle = getResources().getDrawable(R.drawable.text_select_handle_right);

        rightHandle.setColorFilter(accent, PorterDuff.Mode.MULTIPLY);
        rightHandleWidth = rightHandle.getIntrinsicWidth();
        rightHandleHeight = rightHandle.getIntrinsicHeight();

        // Caret
        this.caretPaint = new Paint();
        caretPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // One dp in pixels, truncated to an int. On a 0.75 density this gives 0, so the width is
        // raised to at least one pixel.
        this.caretWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        if (caretWidth < 1) {
            caretWidth = 1;
        }
        this.inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        resultReceiver = new ResultHandler(this, getHandler());
        keyListener = TextKeyListener.getInstance();
    }

    /**
     * Rounds the touch point and tests the middle, left and right bounds in that order, so the
     * first match wins. Example: (10.6, 20.4) is tested as (11, 20). Bounds zeroed by the last
     * onDraw never match.
     */
    public TouchTarget handleAt(final float x, final float y) {
        final int rounded_x = Math.round(x);
        final int rounded_y = Math.round(y);
        if (middleHandleBounds.contains(rounded_x, rounded_y)) {
            return TouchTarget.CENTER;
        } else if (leftHandleBounds.contains(rounded_x, rounded_y)) {
            return TouchTarget.LEFT;
        } else if (rightHandleBounds.contains(rounded_x, rounded_y)) {
            return TouchTarget.RIGHT;
        } else {
            return TouchTarget.NONE;
        }
    }

    /**
     * Forgets the last handled offsets before the base refresh, so the next range event recomputes
     * coordinates for the new layout.
     */
    @Override
    public void refresh() {
        lastSelStart = -1;
        lastSelEnd = -1;
        super.refresh();
    }

    public void setCursorPosition(final int pos) {
        setSelectionRange(pos, pos);
    }

    /**
     * Reversed or out-of-range offsets are ignored without error; on a 10-character document, (3,
     * 12) changes nothing. SELECTION_START carries SPAN_INTERMEDIATE so the pair counts as one
     * change once SELECTION_END is set.
     */
    public void setSelectionRange(final int start, final int end) {
        if (document != null) {
            if ((start >= 0) && (end >= 0) && (end >= start) && (end <= document.length())) {
                document.setSpan(Selection.SELECTION_START, start, start, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
                document.setSpan(Selection.SELECTION_END, end, end, Spanned.SPAN_POINT_POINT);
            }
        }
    }

    /**
     * viewClicked exists only from API 14, so the call is guarded by the runtime version; a null
     * manager is skipped.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void notifyInputViewClicked(final InputMethodManager inputMethodManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (inputMethodManager != null) {
                inputMethodManager.viewClicked(this);
            }
        }
    }

    /**
     * Detaches this listener from the old document so it no longer calls back here. It then
     * attaches to the new document and clears caret, handle and action-mode state.
     */
    @Override
    public void setDocument(final LineIndexedText document) {
        if (this.document != null) {
            this.document.removeSelectionListener(this);
        }
        super.setDocument(document);
        this.document.addSelectionListener(this);
        clearSelection();
    }

    /**
     * A null argument leaves middle-handle visibility alone and only restarts or stops the blink
     * timer. A non-null value sets visibility and redraws. If the caret is visible, the handle is
     * shown and no action mode is open, any pending hide is cancelled and a new one is posted four
     * seconds later.
     */
    public void updateCursorBlink(final Boolean showMiddleHandle) {
        final boolean isCursorVisible = isCursorVisible();

        if (showMiddleHandle != null) {
            this.middleHandleVisible = showMiddleHandle;

            if (isCursorVisible && middleHandleVisible && !isActionModeActive()) {
                if (handleHider != null) {
                    removeCallbacks(handleHider);
                }
                if (handleHider == null) {
                    handleHider = new HandleHideTask(this);
                }
                postDelayed(handleHider, 4000L);
            }

            invalidate();
        }

        if (isCursorVisible) {
            // Restarting the reference time makes onDraw show the caret solidly for the next 500
            // ms, since it draws while the elapsed time modulo 1000 is below 500.
            lastBlinkTime = SystemClock.uptimeMillis();

            if (caretBlinker == null) {
                caretBlinker = new RedrawHandler(this);
            }

            caretBlinker.removeCallbacks(caretBlinker);
            caretBlinker.postAtTime(caretBlinker, lastBlinkTime + 500L);
        } else if (caretBlinker != null) {
            // With the caret hidden, the pending redraw is removed so the blink loop stops.
            caretBlinker.removeCallbacks(caretBlinker);
        }
    }

    /**
     * Runs ScrollToCaretTask at once or posts it 200 ms later. Either way scrollPending is
     * cleared, so onLayout does not scroll again.
     */
    public void scrollToSelection(final boolean immediate) {
        final Runnable t = new ScrollToCaretTask(this);
        if (immediate) {
            t.run();
        } else {
            postDelayed(t, 200L);
        }
        scrollPending = false;
    }

    /**
     * Selects the word under the touch on the touched line and returns whether it found one.
     * Leading tabs are skipped by their fixed width. Word-break segments are then measured left to
     * right, and each width is subtracted from the distance left, until that distance goes
     * negative on a non-blank segment. Example: "\tfoo bar" with tabWidth 40, no padding, and
     * "foo", " " and "bar" measuring 30, 10 and 30. A touch at x 75 leaves 35, then 5 after "foo".
     * The blank space goes negative but is passed over, and "bar" is selected.
     */
    public boolean selectWordAt(final MotionEvent e) {
        final float x = e.getX();
        final int line = layout.getLineAt(this, e.getY());
        CursorPosition p;
        if (layout.document != null) {
            String lineText = layout.getLineText(line);
            final int tabs = LineLayout.countLeadingTabs(lineText);
            float left = getPaddingLeft();
            float remaining = x - getPaddingLeft();
            if (tabs > 0) {
                // Skip the leading tabs of the line
                final float indent = tabs * layout.tabWidth;
                left += indent;
                remaining -= indent;
                lineText = lineText.substring(tabs);
            }
            layout.wordBreaker.setText(lineText);
            // A touch inside the indent or left of the padding starts non-positive, so the first
            // non-blank segment is chosen.
            int wordStart = remaining <= 0.0F ? 0 : layout.wordBreaker.first();
            int wordEnd = layout.wordBreaker.next();
            // Walk the segments until the touched non-blank one is reached
            while (wordEnd != -1) {
                final String segment = lineText.substring(wordStart, wordEnd);
                remaining -= layout.measureWidth(segment);
                if (remaining < 0.0F && segment.trim().length() > 0) {
                    break;
                }
                wordStart = wordEnd;
                wordEnd = layout.wordBreaker.next();
            }
            // wordEnd of -1 means the walk ran off the end of the line, for example a touch right
            // of the last word, so nothing is selected.
            if (wordEnd != -1 && wordStart != wordEnd) {
                // p carries the word's left and right x in x and y, and its document start and end
                // offsets in row and column. The skipped tabs are added back to the offsets.
                p = new CursorPosition();
                p.x = left + layout.measureWidth(lineText.substring(0, wordStart));
                p.y = p.x + layout.measureWidth(lineText.substring(wordStart, wordEnd));
                final int lineStart = layout.getLineStart(line);
                p.row = lineStart + tabs + wordStart;
                p.column = lineStart + tabs + wordEnd;
            } else {
                p = null;
            }
        } else {
            p = null;
        }
        final boolean result;
        if (p != null) {
            result = true;
            final float top = layout.getLineTop(this, line);
            // Both handles sit on the touched line's top at the measured word edges, and the spans
            // are set afterwards.
            startHandleX = p.x;
            startHandleY = top;
            endHandleX = p.y;
            endHandleY = top;
            setSelectionRange(p.row, p.column);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Runs only when the offsets differ from the last handled pair or a refresh is pending. An
     * empty range becomes a caret: the action mode closes, the caret takes the layout position,
     * and the middle handle shows only if the current touch grabbed it. A forward range places
     * both handles, opens the action mode when none is open and the context is an
     * AppCompatActivity, and hides the middle handle. A reversed range matches neither branch but
     * is still recorded. Every handled change is reported to the IME.
     */
    @Override
    public void onRangeChanged(final int selStart, final int selEnd) {
        Log.d("problem actual", "222");
        if (document != null && (lastSelStart != selStart || lastSelEnd != selEnd || needsRefresh)) {
            if (selStart == selEnd) {
                dismissActionMode();
                if (AppLog.enabled) {
                    AppLog.startTimer();
                }
                final LinePosition p = layout.getLinePosition(this, selStart);
                caretX = p.x;
                caretY = p.y;
                if (touchedHandle != TouchTarget.CENTER) {
                    touchedHandle = TouchTarget.NONE;
                }
                updateCursorBlink(touchedHandle == TouchTarget.CENTER);
                scrollToSelection(false);
                if (selectionListener != null && editable) {
                    selectionListener.showCursorLine(caretX, caretY, layout.lineHeight);
                }
                if (AppLog.enabled) {
                    AppLog.logElapsed("Touch View onSelectionChanged");
                }
            } else if (selEnd > selStart) {
                final LinePosition p1 = layout.getLinePosition(this, selStart);
                final LinePosition p2 = layout.getLinePosition(this, selEnd);
                startHandleX = p1.x;
                startHandleY = p1.y;
                endHandleX = p2.x;
                endHandleY = p2.y;
                // The action mode is started only once per selection; later range changes only
                // move the handles.
                if (getContext() instanceof android.support.v7.app.AppCompatActivity && actionMode == null) {
                    actionMode = ((android.support.v7.app.AppCompatActivity) getContext()).startSupportActionMode(new ActionModeCallback(this));
                    // For an editable view, the IME is told of the click and the keyboard is
                    // hidden unless it was shown with SHOW_FORCED.
                    if (editable) {
                        // Hide the soft keyboard
                        notifyInputViewClicked(inputMethodManager);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                requestFocus();
                updateCursorBlink(false);
                Log.d("problem actual", "333");
                if (selectionListener != null) {
                    selectionListener.showSelection(startHandleX, startHandleY, endHandleX, endHandleY, layout.lineHeight);
                }
                scrollToSelection(false);
            }
            // Recorded after either branch, so the same range is ignored until refresh,
            // clearSelection or a configuration change resets the comparison.
            lastSelStart = selStart;
            lastSelEnd = selEnd;
            needsRefresh = false;
            updateImeSelection();
        }
    }

    /**
     * Acts only on a real toggle. Turning editing off drops the key listener, removes the
     * selection spans and clears caret and handle state. Either way the soft keyboard is hidden.
     */
    public void setEditable(final boolean editable) {
        if (editable != this.editable) {
            this.editable = editable;
            if (this.editable) {
                this.keyListener = TextKeyListener.getInstance();
            } else {
                this.keyListener = null;
                if (this.document != null) {
                    Selection.removeSelection(document);
                }
                clearSelection();
                invalidate();
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Maps ids 1 to 5 to select all, cut, copy, paste and share. It returns false for any other id
     * or when there is no document. Cut, copy and share do nothing on an empty selection. Cut and
     * copy still close the action mode, and all five ids report true.
     */
    public boolean performEditAction(final int id) {
        boolean processed = false;
        if (document != null) {
            switch (id) {
                case 1: // Select all
                    try {
                        setSelectionRange(0, document.length());
                        processed = true;
                    } catch (final Throwable e) {
                        AppLog.logException(e);
                    }
                    break;
                case 2: // Cut
                    int start = Selection.getSelectionStart(document);
                    int end = Selection.getSelectionEnd(document);
                    if (start != end) {
                        // The text is copied before the replace removes it, so the clipboard holds
                        // what was cut.
                        ClipboardHelper.setText(getContext(), document.getTextSegment(start, end));
                        document.replace(start, end, "", 0, 0);
                    }
                    dismissActionMode();
                    processed = true;
                    break;
                case 3: // Copy
                    start = Selection.getSelectionStart(document);
                    end = Selection.getSelectionEnd(document);
                    if (start != end) {
                        ClipboardHelper.setText(getContext(), document.getTextSegment(start, end));
                    }
                    dismissActionMode();
                    processed = true;
                    break;
                case 4: // Paste
                    start = Selection.getSelectionStart(document);
                    end = Selection.getSelectionEnd(document);
                    final CharSequence text1 = ClipboardHelper.getText(getContext());
                    // Selection offsets are -1 without a selection span, and then the paste is
                    // skipped. With a caret, start equals end and the text is inserted there.
                    if (text1 != null && start >= 0 && end >= 0) {
                        document.replace(start, end, text1, 0, text1.length());
                    }
                    processed = true;
                    break;
                case 5: // Share
                    start = Selection.getSelectionStart(document);
                    end = Selection.getSelectionEnd(document);
                    if (start != end) {
                        try {
                            final String text = document.getTextSegment(start, end);
                            // The share chooser is opened only from an Activity context; otherwise
                            // nothing happens.
                            if (getContext() instanceof Activity) {
                                final Activity activity = (Activity) getContext();
                                final Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                                activity.startActivity(Intent.createChooser(sendIntent, activity.getText(R.string.share_via)));
                            }
                        } catch (final Throwable e) {
                            // Reports the underlying cause when the thrown error wraps one.
                            FileUtils.showError(getContext(), R.string.operation_failed, e.getCause() != null ? e.getCause() : e,
                                    true);
                        }
                    }
                    processed = true;
                    break;
                default:
                    break;
            }
        }

        return processed;
    }

    /**
     * Redraws at once so the caret and handles disappear or return on the next frame.
     */
    void setHandlesHidden(final boolean hidden) {
        this.handlesHidden = hidden;
        invalidate();
    }

    /**
     * Like setSelectionRange, but it only touches the spans when the offsets differ from the
     * current ones. Both spans carry SPAN_INTERMEDIATE here.
     */
    public void setSelectionSpan(final int start, final int end) {
        final int oldStart = Selection.getSelectionStart(document);
        final int oldEnd = Selection.getSelectionEnd(document);
        if (oldStart != start || oldEnd != end) {
            if (document != null) {
                if ((start >= 0) && (end >= 0) && (end >= start) && (end <= document.length())) {
                    document.setSpan(Selection.SELECTION_START, start, start, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
                    document.setSpan(Selection.SELECTION_END, end, end, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
                }
            }
        }
    }

    /**
     * Negative coordinates mean there is no caret. Those cases, and a view that is hidden or
     * unfocused, return false before the layout is consulted.
     */
    public boolean isCursorVisible() {
        if (caretX < 0 || caretY < 0 || getVisibility() != View.VISIBLE || (!isFocused())) {
            return false;
        } else {
            final int line = layout.getLineAt(this, caretY);
            return line >= getContentWidth() && line <= getContentHeight();
        }
    }

    /**
     * Sets every caret and handle coordinate to -1 and forgets the last offsets, so the next range
     * event recomputes everything. The listener is sent the -1 caret. The keyboard is hidden if
     * this view holds the IME, and the action mode is closed. The selection spans in the document
     * are left untouched.
     */
    public void clearSelection() {
        caretX = -1;
        caretY = -1;

        startHandleX = -1;
        startHandleY = -1;
        endHandleX = -1;
        endHandleY = -1;

        lastSelStart = -1;
        lastSelEnd = -1;
        Log.d("problem actual", "111");
        if (selectionListener != null) {
            selectionListener.showCursorLine(caretX, caretY, layout.lineHeight);
        }
        if (inputMethodManager != null && inputMethodManager.isActive(this)) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        dismissActionMode();
    }

    public LineIndexedText getEditableText() {
        return document;
    }

    /**
     * Reports the area the system should keep visible. For a caret it is a 4-pixel strip around
     * it, extended by the middle handle's height while that shows. For a selection it is the box
     * between both ends plus the right handle's height. Example: a caret x of 100.7 gives left 98
     * and right 102.
     */
    @Override
    public void getFocusedRect(final Rect r) {
        final int selEnd = Selection.getSelectionEnd(document);
        if (selEnd < 0 || layout == null) {
            super.getFocusedRect(r);
            return;
        }

        final int selStart = Selection.getSelectionStart(document);
        // A missing or reversed start falls back to a plain caret strip at the end offset.
        if (selStart < 0 || (selStart > selEnd)) {
            final LinePosition pos = layout.getLinePosition(this, selEnd);
            r.left = (int) pos.x - 2;
            r.right = r.left + 4;
            r.top = (int) pos.y;
            r.bottom = (int) Math.ceil(pos.y + layout.lineHeight + layout.lineSpacing);
            return;
        }

        if (selStart == selEnd) {
            float heightOffset = 0;

            final LinePosition pos = layout.getLinePosition(this, selEnd);

            if (middleHandleVisible) {
                heightOffset = middleHandleHeight;
            }

            // Give enough room for cursor offset and handle overlay
            r.left = (int) pos.x - 2;
            r.right = r.left + 4;
            r.top = (int) pos.y;
            r.bottom = (int) Math.ceil(heightOffset + (pos.y + layout.lineHeight + layout.lineSpacing));
        } else {
            // Is there a selection?
            final LinePosition p1 = layout.getLinePosition(this, selStart);
            final LinePosition p2 = layout.getLinePosition(this, selEnd);
            // Only the x of the two ends bounds the box, so a selection over several lines spans
            // just the horizontal range between its end points.
            r.left = (int) Math.min(p1.x, p2.x);
            r.right = (int) Math.max(p1.x, p2.x);
            r.top = (int) p1.y;
            r.bottom = (int) Math.ceil(p2.y + layout.lineHeight + layout.lineSpacing + rightHandleHeight);
        }
    }

    public boolean isActionModeActive() {
        return actionMode != null;
    }

    /**
     * Sends the selection and composing span offsets to the IME, but not while a batch edit is
     * open.
     */
    public void updateImeSelection() {
        if (inputMethodManager != null) {
            if (document != null) {
                if (batchEditDepth <= 0) {
                    inputMethodManager.updateSelection(this, Selection.getSelectionStart(document), Selection.getSelectionEnd(document),
                            SelectionInputConnection.getComposingSpanStart(document), SelectionInputConnection.getComposingSpanEnd(document));
                }
            }
        }
    }

    /**
     * The field is cleared before finish(), so code run during finishing sees isActionModeActive()
     * as false. pressedHandle is reset even when no mode was open.
     */
    void dismissActionMode() {
        if (actionMode != null) {
            android.support.v7.view.ActionMode mode = actionMode;
            actionMode = null;
            mode.finish();
        }
        pressedHandle = DragHandle.NONE;
    }

    /**
     * True only with a selection or caret in the document and text on the clipboard.
     */
    public boolean canPaste() {
        return (Selection.getSelectionStart(document) >= 0 && Selection.getSelectionEnd(document) >= 0) && ClipboardHelper.hasText2(getContext());
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return editable;
    }

    /**
     * Marks positions stale so the next range event recomputes them even if the offsets are
     * unchanged.
     */
    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        needsRefresh = true;
    }

    /**
     * Returns null for a read-only view, so no keyboard connects. The flags ask the IME for no
     * enter action, no extract UI and no fullscreen mode.
     */
    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        if (!editable) {
            return null;
        }
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_DONE;
        if ("ON".equals(predictionMode)) {
            outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_AUTO_CORRECT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
        } else {
            outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            if ("AGGRESSIVE".equals(predictionMode)) {
                outAttrs.inputType |= EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        }
        if (multiLine) {
            outAttrs.inputType |= EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }
        final SelectionInputConnection con = new SelectionInputConnection(this);
        // The initial selection comes from the spans, so the keyboard starts at the current caret
        // or selection.
        outAttrs.initialSelStart = Selection.getSelectionStart(document);
        outAttrs.initialSelEnd = Selection.getSelectionEnd(document);
        // The caps mode requested by the input type sets the keyboard's initial shift state.
        outAttrs.initialCapsMode = con.getCursorCapsMode(outAttrs.inputType);
        return con;
    }

    /**
     * With an action mode open, the two handles are drawn just below the line at each selection
     * end. Otherwise, on an editable view, the caret blinks and the middle handle is centered
     * under it. Example: a left handle 40 wide with startHandleX at 100 spans 70 to 110, tip three
     * quarters in; the right handle is placed the mirrored way.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (handlesHidden) {
            return;
        }

        if (isActionModeActive()) {
            // Draw start and end handles
            leftHandleBounds.set(Math.round(startHandleX - leftHandleWidth * 3f / 4f),
                    Math.round(startHandleY + layout.lineHeight), Math.round(startHandleX + leftHandleWidth / 4f), Math.round(startHandleY
                    + layout.lineHeight + leftHandleHeight));
            rightHandleBounds.set(Math.round(endHandleX - rightHandleWidth / 4f), Math.round(endHandleY + layout.lineHeight),
                    Math.round(endHandleX + rightHandleWidth * 3f / 4f), Math.round(endHandleY + layout.lineHeight + rightHandleHeight));

            leftHandle.setBounds(leftHandleBounds);
            leftHandle.draw(canvas);
            rightHandle.setBounds(rightHandleBounds);
            rightHandle.draw(canvas);

            middleHandleBounds.set(0, 0, 0, 0);
        } else if (editable) {
            // Draw caret handle
            if (isCursorVisible()) {
                final long caretDrawTime = SystemClock.uptimeMillis() - lastBlinkTime;
                // Example: 1200 ms after the last reset, 1200 % 1000 = 200 is below 500, so the
                // caret is drawn; at 1700 ms it is not.
                if ((caretDrawTime % 1000L) < 500L) {
                    canvas.drawRect(caretX - caretWidth, caretY, caretX + caretWidth, caretY + layout.lineHeight, caretPaint);
                }
                if (middleHandleVisible) {
                    final int left = Math.round(caretX - middleHandleWidth / 2f);
                    final int top = Math.round(caretY + layout.lineHeight);
                    middleHandleBounds.set(left, top, left + middleHandleWidth, top + middleHandleHeight);
                    middleHandle.setBounds(middleHandleBounds);
                    middleHandle.draw(canvas);
                } else {
                    middleHandleBounds.set(0, 0, 0, 0);
                }
            }
            leftHandleBounds.set(0, 0, 0, 0);
            rightHandleBounds.set(0, 0, 0, 0);
        }
    }

    /**
     * Losing focus closes the action mode and hides the keyboard. Gaining focus with a visible
     * caret on an editable view notifies the IME of a click and hides the keyboard unless it was
     * forced. The blink timer is then restarted or stopped without changing middle-handle
     * visibility.
     */
    @Override
    protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            dismissActionMode();

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        } else if (editable && isCursorVisible()) {
            notifyInputViewClicked(inputMethodManager);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        updateCursorBlink(null);
    }

    /**
     * Back closes an open popup, and Escape closes the action mode. Other keys go first to
     * TextKeyMovement for caret moves, then to the key listener for edits, and finally to the base
     * view. Errors from either handler are logged and count as not consumed.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && popup != null && popup.popupWindow != null && popup.popupWindow.isShowing()) {
            popup.popupWindow.dismiss();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ESCAPE && isActionModeActive()) {
            dismissActionMode();
            return true;
        } else {
            boolean eventConsumed = false;
            // check changes to caret position first
            try {
                eventConsumed = TextKeyMovement.handleKeyEvent(this, keyCode, event);
            } catch (final Throwable e) {
                AppLog.logException(e);
            }
            if (!eventConsumed) {
                // check changes to editor text
                try {
                    if (keyListener != null) {
                        eventConsumed = keyListener.onKeyDown(this, document, keyCode, event);
                    }
                } catch (final Throwable e) {
                    AppLog.logException(e);
                }
            }
            return eventConsumed ? true : super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles Ctrl+A, X, C and V, and Ctrl+Del before Android M. X and V are still reported as
     * handled on a read-only view, but edit nothing.
     */
    @Override
    public boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        // Ctrl is the shortcut modifier itself, so it is ignored here
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState() & ~KeyEvent.META_CTRL_MASK)) {
            return super.onKeyShortcut(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_A:
                // Select all
                performEditAction(1);
                return true;
            case KeyEvent.KEYCODE_X:
                // Cut
                if (editable) {
                    performEditAction(2);
                }
                return true;
            case KeyEvent.KEYCODE_C:
                // Copy
                performEditAction(3);
                return true;
            case KeyEvent.KEYCODE_V:
                // Paste
                if (editable) {
                    performEditAction(4);
                }
                return true;
            case KeyEvent.KEYCODE_DEL:
                // From M on, Ctrl+Del falls through to the base handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    break;
                }
                if (document != null) {
                    final int start = Selection.getSelectionStart(document);
                    final int end = Selection.getSelectionEnd(document);
                    // Delete the previous word
                    if (start == end) {
                        // Only a bare caret deletes back to the previous word start. If that
                        // lookup returns 4 for a caret at 7, offsets 4 to 6 are removed. A
                        // selection, or a start not before the caret, falls through to the base.
                        if ((start >= 0) && (start <= document.length())) {
                            final int wordStart = TextKeyMovement.getPreviousWordStart(this, document, start);
                            if ((wordStart >= 0) && (wordStart < start)) {
                                document.delete(wordStart, start);
                                return true;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyShortcut(keyCode, event);
    }

    /**
     * Errors from the key listener are swallowed and count as unhandled, so the base view still
     * receives the event.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean eventConsumed = false;
        try {
            if (keyListener != null) {
                eventConsumed = keyListener.onKeyUp(this, document, keyCode, event);
            }
        } catch (final Exception e) {
            // Treated as not handled
        }
        return eventConsumed ? true : super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A scroll requested before layout runs after it, delayed by 200 ms.
        if (scrollPending) {
            scrollToSelection(false);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The size comes from layout.measureContent, given the default sizes derived from the
        // parent's constraints, instead of the base measurement.
        final Point p = layout.measureContent(this, getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(p.x, p.y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Base handling runs for every event. Without a document its result is returned; otherwise
        // the gesture detector decides.
        final boolean handled = super.onTouchEvent(event);
        if (document == null) {
            return handled;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);

        // Becoming visible hides the middle handle and restarts the blink timer, which keeps
        // running only if the caret is visible.
        if (visibility == View.VISIBLE) {
            updateCursorBlink(false);
        }
    }

}
