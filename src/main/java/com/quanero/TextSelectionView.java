/*
 * An editable text view that tracks a caret or selected range from the content's selection spans,
 * draws the blinking caret and selection handles, and links touch, keys, clipboard and the input
 * method to that selection. Range changes arrive through onRangeChanged, which turns offsets into
 * pixel positions via metrics, stores them in cursorX/Y or startX..endY, starts or finishes the
 * support action mode, and schedules a ScrollToCursorTask. onDraw reads those positions and
 * records the handle rectangles that hitTest later checks, so hit testing reflects the last drawn
 * frame. A coordinate of -1 means nothing is shown, and hideCursor resets every one of them.
 */
package com.quanero;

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

public final class TextSelectionView extends BaseMathView implements RangeListener {
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new EditorGestureListener(this));

    private Drawable leftHandle;
    /**
     * Handle sizes are public because ScrollToCursorTask reads them to pad its scroll rectangle.
     */
    public int leftHandleWidth;
    public int leftHandleHeight;
    private Drawable rightHandle;
    public int rightHandleWidth;
    public int rightHandleHeight;
    private Drawable middleHandle;
    private int middleHandleWidth;
    public int middleHandleHeight;
    public ResultReceiver resultReceiver;
    public InputMethodManager inputMethodManager;
    /**
     * Caret pixel position, or -1 when hidden; isCursorVisible treats any negative value as no
     * caret.
     */
    public float cursorX = -1;
    public float cursorY = -1;
    public android.support.v7.view.ActionMode actionMode;
    private CursorBlinkHandler blinkTask;
    private long blinkStartTime;
    private float cursorWidth;

    /**
     * Last range handled by onRangeChanged, so repeated notifications for the same range are
     * ignored; -1 forces the next one through.
     */
    private int lastSelectionStart = -1;
    private int lastSelectionEnd = -1;
    /**
     * Pixel positions of the selection's start and end, set by onRangeChanged or selectWordAt and
     * used to place the handles and scroll.
     */
    public float startX = -1;
    public float startY = -1;
    public float endX = -1;
    public float endY = -1;
    /**
     * When set, the next onLayout schedules a scroll to the cursor; scrollToCursor clears it.
     */
    public boolean pendingScroll;
    public PopupHolder popup;
    private boolean configurationChanged = false;

    /**
     * One rectangle reused by each ScrollToCursorTask run rather than allocated per scroll.
     */
    public Rect scrollRect = new Rect();
    private Rect centerHandleBounds = new Rect();
    /**
     * Handle rectangles are rewritten on every onDraw and set to empty when the handle isn't
     * drawn, so hitTest cannot match a hidden handle.
     */
    public Rect leftHandleBounds = new Rect();
    public Rect rightHandleBounds = new Rect();
    public boolean handleVisible = false;
    /**
     * Which handle a touch went down on; onRangeChanged keeps CENTER while the middle handle is
     * dragged so the handle stays visible.
     */
    public DragMode touchedHandle = DragMode.NONE;
    Paint cursorPaint;
    /**
     * While positive, updateImeSelection sends nothing to the input method.
     */
    public int batchEditCount = 0;

    boolean editable = true;
    boolean noSuggestions = false;
    public TextKeyListener keyListener;
    private Runnable hideHandleTask;
    public ShapeSink selectionListener;

    /**
     * Compared against "ON" and "AGGRESSIVE" in onCreateInputConnection; any other value gets the
     * plain no-suggestions input type.
     */
    String capitalizationMode = "OFF";

    SelectedHandle draggingHandle = SelectedHandle.NONE;
    private boolean drawingSuppressed = false;

    public TextSelectionView(Context context) {
        super(context);

        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        setFocusableInTouchMode(true);
        // Each handle drawable is tinted with the theme accent colour, and its intrinsic size is
        // cached for bounds and scroll calculations.
        int colorAccent = ThemeUtils.getThemeAttrData(getContext(), R.attr.colorAccent);

        middleHandle = getResources().getDrawable(R.drawable.text_select_handle_middle);
        middleHandle.setColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);
        middleHandleWidth = middleHandle.getIntrinsicWidth();
        middleHandleHeight = middleHandle.getIntrinsicHeight();

        leftHandle = getResources().getDrawable(R.drawable.text_select_handle_left);
        leftHandle.setColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);
        leftHandleWidth = leftHandle.getIntrinsicWidth();
        leftHandleHeight = leftHandle.getIntrinsicHeight();

        rightHandle = getResources().getDrawable(R.drawable.text_select_handle_right);
        rightHandle.setColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);
        rightHandleWidth = rightHandle.getIntrinsicWidth();
        rightHandleHeight = rightHandle.getIntrinsicHeight();
        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Caret half-width is 1dp converted to pixels and truncated, with at least 1px; e.g.
        // density 2.75 gives 2, so the drawn caret is 4px wide.
        cursorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        if (cursorWidth < 1) cursorWidth = 1;
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        resultReceiver = new ImeResultReceiver(this, getHandler());
        keyListener = TextKeyListener.getInstance();
    }

    /**
     * Checks the handle rectangles from the last onDraw in a fixed order (center, then left, then
     * right); coordinates are rounded to whole pixels first.
     */
    public DragMode hitTest(float x, float y) {
        int rx = Math.round(x), ry = Math.round(y);
        if (centerHandleBounds.contains(rx, ry))
            return DragMode.CENTER;
        else if (leftHandleBounds.contains(rx, ry))
            return DragMode.LEFT;

        else if (rightHandleBounds.contains(rx, ry))
            return DragMode.RIGHT;
        else
            return DragMode.NONE;
    }

    /**
     * Clearing the remembered range makes the next onRangeChanged recompute positions even if the
     * offsets are unchanged.
     */
    @Override
    public void execute() {
        lastSelectionStart = -1;
        lastSelectionEnd = -1;
        super.execute();
    }

    public void setCursor(int at) {
        setSelectionRange(at, at);
    }

    /**
     * The second argument is the end offset, not a length; the call is ignored unless 0 <= start
     * <= end <= content length. The start span carries SPAN_INTERMEDIATE and the end span does
     * not, following Android's rule that the last span change of a group omits that flag.
     */
    public void setSelectionRange(int start, int length) {
        if (content != null && start >= 0 && length >= 0 && length >= start && length <= content.length()) {
            content.setSpan(Selection.SELECTION_START, start,
                    start, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
            content.setSpan(Selection.SELECTION_END, length,
                    length, Spanned.SPAN_POINT_POINT);

        }
    }

    /**
     * InputMethodManager.viewClicked exists only from Ice Cream Sandwich on, so older platforms
     * skip it.
     */
    public void notifyViewClicked(InputMethodManager imm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && imm != null) {
            imm.viewClicked(this);
        }
    }


    /**
     * Moves this view's range listener from the old content to the new one, so only the current
     * content drives onRangeChanged, then clears any shown caret or selection.
     */
    @Override
    public void setContent(EditorText newContent) {
        if (content != null)
            content.removeSpanListener(this);
        super.setContent(newContent);
        content.addSpanListener(this);
        hideCursor();
    }

    /**
     * Entry point for selection changes. A collapsed range (start == end) becomes a caret; a
     * forward range (end > start) becomes a selection with handles. A range with end < start
     * matches neither branch, but it is still recorded and reported to the input method.
     */
    @Override
    public void onRangeChanged(int start, int end) {
        Log.d("problem actual","222");
        int newSelStart = start;
        int newSelEnd = end;

        // Skips work when the range matches the last one handled, unless a configuration change
        // may have moved the text and positions must be recomputed.
        if (content != null && (lastSelectionStart != newSelStart || lastSelectionEnd != newSelEnd || configurationChanged)) {
            if (newSelStart == newSelEnd) {
                // A caret ends any open selection action mode first, so onDraw switches from the
                // two handles to the caret.
                finishActionMode();
                if (Logger.enabled) Logger.resetTimer();
                TextPosition pos = metrics.getCursorPosition(this, newSelStart);
                cursorX = pos.xPos;
                cursorY = pos.yPos;
                // The middle handle stays shown only while it is being dragged; any other touch
                // state is reset.
                if (touchedHandle != DragMode.CENTER)
                    touchedHandle = DragMode.NONE;
                updateCursorVisibility(touchedHandle == DragMode.CENTER);
                scrollToCursor(false);
                if (selectionListener != null && editable)
                    selectionListener.showCursorLine(cursorX, cursorY, metrics.lineHeight);
                if (Logger.enabled) Logger.logElapsed("Touch View onSelectionChanged");
            } else if (newSelEnd > newSelStart) {
                TextPosition startPos = metrics.getCursorPosition(this, newSelStart);
                TextPosition endPos = metrics.getCursorPosition(this, newSelEnd);
                startX = startPos.xPos;
                startY = startPos.yPos;
                endX = endPos.xPos;
                endY = endPos.yPos;

                // The action mode is started only once per selection and only from an
                // AppCompatActivity; while it is open the soft keyboard is hidden for editable
                // text.
                if (getContext() instanceof android.support.v7.app.AppCompatActivity && actionMode == null) {
                    actionMode = ((android.support.v7.app.AppCompatActivity) getContext()).startSupportActionMode(new SelectionActionModeCallback(this));
                    if (editable) {
                        notifyViewClicked(inputMethodManager);
                        if (inputMethodManager != null)
                            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                this.requestFocus();

                updateCursorVisibility(false);
                Log.d("problem actual","333");
                if (selectionListener != null)
                    selectionListener.showSelection(startX, startY, endX, endY, metrics.lineHeight);

                scrollToCursor(false);
            }
            // These values are stored after both branches so an identical follow-up notification
            // is ignored.
            lastSelectionStart = newSelStart;
            lastSelectionEnd = newSelEnd;
            configurationChanged = false;
            updateImeSelection();
        }
    }

    /**
     * A null argument leaves the handle state alone and only restarts or stops blinking. true
     * shows the middle handle and, if the caret is visible and no action mode is open, schedules
     * HideHandleTask after 4000 ms. Removing the earlier post first means each call restarts the 4
     * s countdown.
     */
    public void updateCursorVisibility(Boolean show) {
        boolean cursorVisible = this.isCursorVisible();
        if (show != null) {
            handleVisible = show.booleanValue();
            if (cursorVisible && handleVisible) {
                if (!this.isActionModeActive()) {
                    if (hideHandleTask != null) this.removeCallbacks(hideHandleTask);
                    if (hideHandleTask == null)
                        hideHandleTask = new HideHandleTask(this);
                    postDelayed(hideHandleTask, 4000);
                }
            }
            invalidate();
        }


        if (cursorVisible) {
            // The blink phase is measured from this moment, so the caret is drawn solid right
            // after any cursor change; onDraw shows it during the first 500 ms of each 1000 ms
            // cycle.
            blinkStartTime = SystemClock.uptimeMillis();
            if (blinkTask == null)
                blinkTask = new CursorBlinkHandler(this);

            blinkTask.removeCallbacks(blinkTask);
            blinkTask.postAtTime(blinkTask, blinkStartTime + 500);
        } else {
            if (blinkTask != null)
                blinkTask.removeCallbacks(blinkTask);
        }
    }


    /**
     * Turning editing off also drops the key listener and selection and hides the caret. The
     * keyboard is hidden on either change, so the input method can reconnect with the new editable
     * state.
     */
    public void setEditable(boolean yes) {
        if (yes != editable) {
            editable = yes;
            if (editable)
                keyListener = TextKeyListener.getInstance();
            else {
                keyListener = null;
                if (content != null)
                    Selection.removeSelection(content);
                hideCursor();
                invalidate();
            }
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs the scroll at once or after 200 ms, which lets layout catch up with new cursor
     * positions. Each call creates its own task.
     */
    public void scrollToCursor(boolean now) {

        ScrollToCursorTask task = new ScrollToCursorTask(this);
        if (now)
            task.run();
        else
            postDelayed(task, 200);
        pendingScroll = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A scroll requested before layout finished is retried once the new bounds are known.
        if (pendingScroll) {
            scrollToCursor(false);
        }
    }

    public EditorText getEditable() {
        return content;
    }

    /**
     * Action ids: 1 select all, 2 cut, 3 copy, 4 paste, 5 share. Any other id returns false, as
     * does a null content.
     */
    public boolean performEditAction(int actionId) {
        boolean ret = false;
        if (content == null) return false;
        switch (actionId) {
            case 5: {
                // share the selected text
                int start = Selection.getSelectionStart(content);
                int end = Selection.getSelectionEnd(content);

                // Nothing is shared for an empty selection, but the action still counts as
                // handled.
                if (start != end) {
                    try {
                        String selection = content.substringSafe(start, end);
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, selection);
                            activity.startActivity(Intent.createChooser(sendIntent, activity.getText(R.string.share_via)));
                        }
                    } catch (Throwable t) {
                        // The error dialog shows the wrapped cause when there is one, instead of
                        // the outer exception.
                        AppUtils.showErrorDialog(getContext(), R.string.operation_failed, t.getCause() != null ? t.getCause() : t, true);
                    }
                }
                ret = true;
                break;
            }
            case 3:
                // copy
                int start = Selection.getSelectionStart(content);
                int end = Selection.getSelectionEnd(content);
                if (start != end) {
                    String selection = content.substringSafe(start, end);
                    Clipboard.setClipboardText(getContext(), selection);
                }

                finishActionMode();
                ret = true;
                break;
            case 4:
                // paste
                start = Selection.getSelectionStart(content);
                end = Selection.getSelectionEnd(content);

                CharSequence clip = Clipboard.getClipboardText(getContext());
                if (clip != null && start >= 0 && end >= 0) {
                    content.replace(start, end, clip, 0, clip.length());
                }
                ret = true;
                break;
            case 2:
                // cut
                start = Selection.getSelectionStart(content);
                end = Selection.getSelectionEnd(content);

                if (start != end) {
                    String selection = content.substringSafe(start, end);
                    Clipboard.setClipboardText(getContext(), selection);

                    // Cut copies first and removes text only when something is selected; the
                    // action mode is closed either way.
                    content.replace(start, end, "", 0, 0);
                }
                finishActionMode();
                ret = true;
                break;
            case 1:
                // select all
                try {
                    setSelectionRange(0, content.length());
                    ret = true;
                } catch (Throwable t) {
                    Logger.logException(t);
                }
                break;
        }

        return ret;
    }

    /**
     * Rewrites both selection spans only when they differ from the requested offsets and 0 <=
     * start <= end <= content length.
     */
    public void updateSelection(int start, int end) {
        int selStart = Selection.getSelectionStart(content);
        int selEnd = Selection.getSelectionEnd(content);

        if (selStart != start || selEnd != end) {
            if (content != null && start >= 0 && end >= 0 && end >= start && end <= content.length()) {
                content.setSpan(Selection.SELECTION_START, start, start, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
                content.setSpan(Selection.SELECTION_END, end, end, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
            }
        }
    }

    void setDrawingSuppressed(boolean ds) {
        drawingSuppressed = ds;
        invalidate();
    }


    /**
     * The caret counts as visible only with non-negative coordinates, a VISIBLE and focused view,
     * and a caret line between getMetricWidth() and getMetricHeight() inclusive.
     */
    public boolean isCursorVisible() {
        if (cursorX < 0 || cursorY < 0 || getVisibility() != VISIBLE || !isFocused()) return false;

        int line = metrics.getLineForY(this, cursorY);
        return line >= getMetricWidth() && line <= getMetricHeight();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still sees every event for click and focus handling, but once content
        // exists the gesture detector's result becomes the return value.
        boolean ret = super.onTouchEvent(event);

        if (content != null) {

            ret = gestureDetector.onTouchEvent(event);
        }
        return ret;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Losing focus closes the selection action mode and hides the keyboard. Gaining focus with
        // an editable, visible caret tells the input method about the click and then hides the
        // keyboard if it was not explicitly requested.
        if (!focused) {
            finishActionMode();
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        } else if (editable && isCursorVisible()) {
            notifyViewClicked(inputMethodManager);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // null leaves the handle as it is and only updates blinking for the new focus state.
        updateCursorVisibility(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back closes an open popup first
        if (keyCode == KeyEvent.KEYCODE_BACK && popup != null) {
            if (popup.popupWindow != null && popup.popupWindow.isShowing()) {
                if (popup.popupWindow != null) {
                    popup.popupWindow.dismiss();
                }
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_ESCAPE && isActionModeActive()) {
            finishActionMode();
            return true;
        }
        boolean handled;
        try {
            handled = KeyHandler.handleKeyEvent(this, keyCode, event);
        } catch (Throwable t) {
            Logger.logException(t);
            handled = false;
        }
        if (!handled && keyListener != null) {
            try {
                handled = keyListener.onKeyDown(this, content, keyCode, event);
            } catch (Throwable t) {
                Logger.logException(t);
                handled = false;
            }
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // Any exception from the key listener falls through to the superclass as if the key
            // were unhandled.
            if (keyListener != null && keyListener.onKeyUp(this,content, keyCode, event)) {

                return true;
            }
        } catch (Exception e) {
            // treated as not handled
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Resets every position to the -1 sentinel and forgets the last range, so the next
     * onRangeChanged is processed in full. The listener is sent the -1 coordinates, the keyboard
     * is hidden if this view owns it, and any action mode is closed.
     */
    public final void hideCursor() {
        cursorX = -1;
        cursorY = -1;
        startX = -1;
        startY = -1;
        endX = -1;
        endY = -1;
        lastSelectionStart = -1;
        lastSelectionEnd = -1;
        Log.d("problem actual","111");
        if (selectionListener != null)
            selectionListener.showCursorLine(cursorX, cursorY, metrics.lineHeight);

        if (inputMethodManager != null && inputMethodManager.isActive(this))
            inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);

        finishActionMode();
    }

    public boolean isActionModeActive() {
        return actionMode != null;
    }

    public void updateImeSelection() {
        // Nothing is reported while a batch edit count is positive; the input method receives the
        // selection and composing span offsets together.
        if (inputMethodManager != null && content != null && batchEditCount <= 0) {
            inputMethodManager.updateSelection(this, Selection.getSelectionStart(content), Selection.getSelectionEnd(content), EditorInputConnection.getComposingSpanStart(content), EditorInputConnection.getComposingSpanEnd(content));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from metrics, given the default sizes derived from the measure specs,
        // instead of the standard measurement.
        Point size = metrics.measure(this, getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));

        this.setMeasuredDimension(size.x, size.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawingSuppressed) return;

        // With an action mode open, both handles hang below their line: the left one reaches 3/4
        // of its width left of startX, the right one 1/4 left of endX. E.g. width 40 and startX
        // 100 give x 70..110. The center rectangle is emptied so hitTest cannot return CENTER.
        if (isActionModeActive()) {
            leftHandleBounds.set(Math.round(startX - leftHandleWidth * 3.0F / 4.0F) , Math.round(startY + metrics.lineHeight), Math.round(startX + leftHandleWidth / 4.0F), Math.round(startY + metrics.lineHeight + leftHandleHeight));
            rightHandleBounds.set(Math.round(endX - rightHandleWidth / 4.0F), Math.round(endY + metrics.lineHeight), Math.round(endX + rightHandleWidth * 3.0F / 4.0F), Math.round(endY + metrics.lineHeight + rightHandleHeight));
            leftHandle.setBounds(leftHandleBounds);
            leftHandle.draw(canvas);
            rightHandle.setBounds(rightHandleBounds);
            rightHandle.draw(canvas);
            centerHandleBounds.set(0, 0, 0, 0);
        } else if (editable) {
            if (isCursorVisible()) {
                // Blink: e.g. 1250 ms after blinkStartTime gives 250 < 500 and the caret is drawn;
                // 1700 ms gives 700 and it is skipped.
                if ((SystemClock.uptimeMillis() - blinkStartTime) % 1000 < 500)
                    canvas.drawRect(cursorX - cursorWidth, cursorY, cursorX + cursorWidth, cursorY + metrics.lineHeight, cursorPaint);

                if (handleVisible) {
                    int middleHandleLeft = Math.round(cursorX - middleHandleWidth / 2.0F);
                    int middleHandleTop = Math.round(cursorY + metrics.lineHeight);
                    centerHandleBounds.set(middleHandleLeft, middleHandleTop, middleHandleLeft + middleHandleWidth, middleHandleTop + middleHandleHeight);
                    middleHandle.setBounds(centerHandleBounds);
                    middleHandle.draw(canvas);

                } else {
                    centerHandleBounds.set(0, 0, 0, 0);
                }
            }
            // Without an action mode the side handles are not drawn, so their rectangles are
            // emptied to keep hitTest from matching them.
            leftHandleBounds.set(0, 0, 0, 0);
            rightHandleBounds.set(0, 0, 0, 0);
        }
    }

    /**
     * Reports where the selection is so the system can keep it on screen. Without a selection end
     * or metrics it falls back to the superclass.
     */
    @Override
    public void getFocusedRect(Rect outRect) {
        int sel = Selection.getSelectionEnd(content);
        if (sel < 0 || metrics == null) {
            super.getFocusedRect(outRect);
            return;
        }

        int selStart = Selection.getSelectionStart(content);
        // A missing start or one after the end is treated as a caret at the end offset: a 4px-wide
        // strip centred on its x and one line plus spacing tall.
        if (selStart < 0 || selStart > sel) {
            TextPosition pos = metrics.getCursorPosition(this, sel);
            outRect.left = (int) pos.xPos - 2;
            outRect.right = outRect.left + 4;

            outRect.top = (int) pos.yPos;
            outRect.bottom = (int) Math.ceil(pos.yPos + metrics.lineHeight + metrics.lineSpacing);
            return;
        }

        if (selStart == sel) {
            TextPosition pos = metrics.getCursorPosition(this, sel);
            outRect.left = (int) pos.xPos - 2;
            outRect.right = outRect.left + 4;
            outRect.top = (int) pos.yPos;
            // A caret's rectangle also covers the middle handle while it is shown.
            outRect.bottom = (int) Math.ceil(pos.yPos + metrics.lineHeight + metrics.lineSpacing + (handleVisible ? middleHandleHeight : 0));
        } else {
            TextPosition startPos = metrics.getCursorPosition(this, selStart);
            TextPosition endPos = metrics.getCursorPosition(this, sel);
            // A range spans from the start line's top to below the end line, including the right
            // handle's height, with left and right taken as the smaller and larger of the two x
            // values.
            outRect.left = (int) Math.min(startPos.xPos, endPos.xPos);
            outRect.right = (int) Math.max(startPos.xPos, endPos.xPos);
            outRect.top = (int) startPos.yPos;
            outRect.bottom = (int) Math.ceil(endPos.yPos + metrics.lineHeight + metrics.lineSpacing + rightHandleHeight);
        }
    }

    /**
     * Selects the word under a touch on its line. Leading tabs are removed and their width (count
     * × tabWidth) is added to the left edge. Width is then subtracted piece by piece between word
     * boundaries until the touch x falls inside a non-blank piece. E.g. "foo bar" touched 1px past
     * "foo ": "foo" and " " leave it positive, "bar" makes it negative, so offsets 4..7 from the
     * line start are chosen. Returns false when no piece is found.
     */
    public boolean selectWordAt(MotionEvent e) {
        float xpos = e.getX();
        int line = metrics.getLineForY(this, e.getY());
        LineBounds word = null;

        if (metrics.document != null) {
            String lineText = metrics.getLineText(line);
            int indent = TextLayoutBase.countLeadingTabs(lineText);
            float left = getPaddingLeft();
            float remaining = xpos - getPaddingLeft();
            if (indent > 0) {
                float indentWidth = indent * metrics.tabWidth;
                left += indentWidth;
                remaining -= indentWidth;
                lineText = lineText.substring(indent);
            }
            metrics.wordIterator.setText(lineText);
            // A touch left of the text, or inside the indent, starts the walk at offset 0, so the
            // first non-blank piece is chosen.
            int wordStart = remaining <= 0 ? 0 : metrics.wordIterator.first();
            // walk the word boundaries until the touch x falls inside a non-blank piece
            int wordEnd = metrics.wordIterator.next();
            // next() returning -1 ends the walk; reaching it without a break means the touch lies
            // past the last non-blank piece, and nothing is selected.
            while (wordEnd != -1) {
                String piece = lineText.substring(wordStart, wordEnd);
                remaining -= metrics.measureTabbedWidth(piece);
                if (remaining < 0 && piece.trim().length() > 0) {
                    break;
                }
                wordStart = wordEnd;
                wordEnd = metrics.wordIterator.next();
            }
            if (wordEnd != -1 && wordStart != wordEnd) {
                word = new LineBounds();
                // LineBounds is used here with xPos and yPos as the word's left and right x, and
                // startLine and endLine as absolute character offsets including the stripped
                // indent.
                word.xPos = left + metrics.measureTabbedWidth(lineText.substring(0, wordStart));
                word.yPos = word.xPos + metrics.measureTabbedWidth(lineText.substring(wordStart, wordEnd));
                int lineStart = metrics.getLineStart(line);
                word.startLine = lineStart + indent + wordStart;
                word.endLine = lineStart + indent + wordEnd;
            }
        }

        if (word != null) {

            // Both selection ends share the touched line's top, since a word never spans lines.
            float ypos = metrics.getLineTop(this, line);
            startX = word.xPos;
            startY = ypos;
            endX = word.yPos;
            endY = ypos;


            setSelectionRange(word.startLine, word.endLine);
            return true;
        }
        return false;
    }

    /**
     * The field is cleared before finish() so isActionModeActive() already reports false while
     * finishing; the handle drag state is reset even if no mode was open.
     */
    void finishActionMode() {
        if (actionMode != null) {
            android.support.v7.view.ActionMode mode = actionMode;
            actionMode = null;
            mode.finish();
        }
         draggingHandle = SelectedHandle.NONE;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces the next range notification to recompute positions, since layout may differ after
        // the change.
        configurationChanged = true;
    }

    public boolean canPaste() {
        return Selection.getSelectionStart(content) >= 0 && Selection.getSelectionEnd(content)
                >= 0 && Clipboard.hasClipboardText(getContext());
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        // Ctrl is masked out before the check, so these shortcuts work with Ctrl alone or no
        // modifier; any other modifier goes to the superclass.
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState() & ~KeyEvent.META_CTRL_MASK)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_A:
                    performEditAction(1);
                    return true;
                case KeyEvent.KEYCODE_X:
                    // Cut and paste are consumed even when editing is off, so the key does nothing
                    // instead of reaching the superclass.
                    if (editable) {
                        performEditAction(2);
                    }
                    return true;
                case KeyEvent.KEYCODE_C:
                    performEditAction(3);
                    return true;
                case KeyEvent.KEYCODE_V:
                    if (editable) {
                        performEditAction(4);
                    }
                    return true;
                case KeyEvent.KEYCODE_DEL:
                    // On Marshmallow and later the superclass handles this shortcut; before that,
                    // a caret deletes back to the previous word start as found by KeyHandler.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return super.onKeyShortcut(keyCode, event);
                    } else if (content != null) {
                        int sel = Selection.getSelectionStart(content);
                        if (sel == Selection.getSelectionEnd(content) && sel >= 0 && sel <= content.length()) {
                            int prev = KeyHandler.getPreviousWordStart(this, content, sel);
                            if (prev >= 0 && prev < sel) {
                                content.delete(prev, sel);
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        return super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return editable;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Editable views get an EditorInputConnection with no Enter action, extract UI or
        // fullscreen. "ON" enables auto-correct; otherwise suggestions are off, and "AGGRESSIVE"
        // adds the visible-password variation. A non-editable view returns null, so no input
        // connection is made.
        if (editable) {
            InputConnection ic;
            outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_FLAG_NO_EXTRACT_UI
                    | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE;

            if ("ON".equals(capitalizationMode)) {
                outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
            } else {
                outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                if ("AGGRESSIVE".equals(capitalizationMode))
                    outAttrs.inputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
            if (noSuggestions)
                outAttrs.inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

            ic = new EditorInputConnection(this);
            // The initial selection and caps mode let the input method start in sync with the
            // current spans.
            outAttrs.initialSelStart = Selection.getSelectionStart(content);
            outAttrs.initialSelEnd = Selection.getSelectionEnd(content);
            outAttrs.initialCapsMode = ic.getCursorCapsMode(outAttrs.inputType);

            return ic;
        } else {
            return null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible hides the middle handle and restarts blinking, since focus or position
        // may have changed while hidden.
        if (visibility == View.VISIBLE) {
            updateCursorVisibility(false);
        }
    }

}
