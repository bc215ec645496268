/*
 * A custom text-editing view that keeps the document's selection spans, the drawn caret and
 * handles, the context action bar and the input method in step. Selection changes arrive through
 * onRangeChanged. It turns character offsets into pixel coordinates through layoutManager and
 * caches them in the public coordinate fields, where -1 means unset. It then drives
 * updateCursorState, scheduleScroll, the listener and updateImeSelection. onDraw draws from those
 * cached coordinates and records handle bounds that getHandleAt later hit-tests, so hit testing
 * reflects the last frame drawn. Touches go to a GestureDetector, and keys pass through
 * ArrowKeyHandler, then TextKeyListener, then View.
 */
package com.garletro;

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

public final class EditorView2 extends AbstractEditorView implements RangeListener {
    /**
     * The caret is shown for one interval and hidden for the next, so a full blink period in
     * onDraw is twice this value (1000 ms).
     */
    private static final long CURSOR_BLINK_INTERVAL = 500;

    /**
     * Receives caret-line and selection coordinates from onRangeChanged and clearSelectionState;
     * every call site checks it for null first.
     */
    public PathSink listener;

    /**
     * Pixel origin of the caret as returned by layoutManager.getLineOrigin; -1 means no caret,
     * which isCursorVisible and ScrollToCursorTask test before using it.
     */
    public float cursorX = -1;
    public float cursorY = -1;

    /**
     * Offsets handled by the last onRangeChanged; -1 guarantees the next callback is processed
     * even if its range matches the previous one.
     */
    private int lastSelStart = -1;
    private int lastSelEnd = -1;

    /**
     * Pixel origins of the selection's start and end; onDraw places the left and right handles
     * from them and ScrollToCursorTask scrolls to them.
     */
    public float startX = -1;
    public float startY = -1;
    public float endX = -1;
    public float endY = -1;

    /**
     * When set, the next onLayout schedules a scroll to the caret; scheduleScroll clears it again.
     */
    public boolean needsScroll = false;

    /**
     * Uptime at which the current blink cycle began; onDraw measures the blink phase from here.
     */
    private long blinkStartTime;
    /**
     * Set by onConfigurationChanged so that onRangeChanged recomputes coordinates even when the
     * offsets did not change.
     */
    private boolean layoutChanged = false;

    /**
     * Reused by every ScrollToCursorTask run instead of allocating a new Rect.
     */
    public Rect scrollRect = new Rect();
    private Drawable centerHandle;
    /**
     * Where the center handle was last drawn; onDraw sets it to an empty rect when the handle is
     * not drawn, so getHandleAt cannot match it.
     */
    private Rect centerHandleBounds = new Rect();
    private int centerHandleWidth;
    public int centerHandleHeight;

    private Drawable leftHandle;
    public Rect leftHandleBounds = new Rect();
    public int leftHandleWidth;
    public int leftHandleHeight;

    private Drawable rightHandle;
    public Rect rightHandleBounds = new Rect();
    public int rightHandleWidth;
    public int rightHandleHeight;

    /**
     * Whether the caret handle is drawn; HideHandleTask resets it 4000 ms after updateCursorState
     * turns it on.
     */
    public boolean centerHandleShown = false;
    /**
     * Handle currently being dragged; onRangeChanged keeps only CENTER across caret moves, and
     * ScrollToCursorTask uses it to choose which end to reveal.
     */
    public TouchTarget touchedHandle = TouchTarget.NONE;
    /**
     * While greater than zero, updateImeSelection does not report the selection to the input
     * method.
     */
    public int editBatchDepth = 0;

    Paint cursorPaint;
    private float cursorWidth;

    boolean editable = true;
    boolean multiLine = false;
    String suggestionMode = "OFF";
    public ResultReceiver inputReceiver;
    public TextKeyListener keyListener;
    public InputMethodManager inputMethodManager;
    // context action bar
    public android.support.v7.view.ActionMode actionMode;
    /**
     * Reset to NONE by clearActionMode; ScrollToCursorTask reads it to pick the start or end of
     * the selection.
     */
    HandleSide activeHandle = HandleSide.NONE;
    public PopupHolder popup;
    private Runnable hideHandleTask;
    private CursorBlinkHandler cursorBlinkTask;
    /**
     * When true, onDraw stops after drawing the text, with no caret and no handles.
     */
    private boolean handlesHidden = false;
    private final GestureDetector gestureDetector;


    public EditorView2( Context context) {
        super(context);

        gestureDetector =
                new GestureDetector(getContext(), new SelectionGestureListener(this));

        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        setFocusableInTouchMode(true);

        // All three handles are tinted with the theme accent color by MULTIPLY, and their
        // intrinsic sizes are cached for the bounds math in onDraw and ScrollToCursorTask.
        int cursorColor = ThemeUtils.getThemeColor(getContext(), R.attr.colorAccent);

        centerHandle = getResources().getDrawable(R.drawable.text_select_handle_middle);
        centerHandle.setColorFilter(cursorColor, PorterDuff.Mode.MULTIPLY);
        centerHandleWidth = centerHandle.getIntrinsicWidth();
        centerHandleHeight = centerHandle.getIntrinsicHeight();

        leftHandle = getResources().getDrawable(R.drawable.text_select_handle_left);
        leftHandle.setColorFilter(cursorColor, PorterDuff.Mode.MULTIPLY);
        leftHandleWidth = leftHandle.getIntrinsicWidth();
        leftHandleHeight = leftHandle.getIntrinsicHeight();

        rightHandle = getResources().getDrawable(R.drawable.text_select_handle_right);
        rightHandle.setColorFilter(cursorColor, PorterDuff.Mode.MULTIPLY);
        rightHandleWidth = rightHandle.getIntrinsicWidth();
        rightHandleHeight = rightHandle.getIntrinsicHeight();

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // One dp truncated to whole pixels and clamped to at least 1; at density 0.75 it truncates
        // to 0 and becomes 1, at density 2.0 it is 2. The caret is drawn from cursorX -
        // cursorWidth to cursorX + cursorWidth, so it is twice this wide.
        cursorWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        cursorWidth = (cursorWidth < 1) ? 1 : cursorWidth;

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputReceiver = new SoftInputResultReceiver(this, getHandler());
        keyListener = TextKeyListener.getInstance();
    }

    /**
     * Rounds the touch point and tests the center, left and right bounds in that order, so the
     * center handle wins where bounds overlap. The bounds come from the last onDraw, and NONE is
     * returned when no handle contains the point.
     */
    public final TouchTarget getHandleAt(float x, float y) {
        int lx = Math.round(x);
        int ly = Math.round(y);

        if (centerHandleBounds.contains(lx, ly))
            return TouchTarget.CENTER;
        if (leftHandleBounds.contains(lx, ly))
            return TouchTarget.LEFT;
        if (rightHandleBounds.contains(lx, ly))
            return TouchTarget.RIGHT;
        return TouchTarget.NONE;
    }

    @Override
    public final void refresh() {
        // Clearing the cache makes the next onRangeChanged redo coordinates for the current
        // selection.
        lastSelStart = -1;
        lastSelEnd = -1;
        super.refresh();
    }

    public final void selectAt(int pos) {
        setSelection(pos, pos);
    }

    /**
     * Silently ignores a null document, negative offsets, stop before start and stop past the end.
     * The start span carries SPAN_INTERMEDIATE and the end span does not, the same flag pattern
     * Selection uses, so the change counts as finished once the end span is set; start == stop
     * places a caret.
     */
    public final void setSelection(int start, int stop) {
        if (document != null) {
            if (start >= 0 && stop >= 0 && stop >= start && stop <= document.length()) {
                document.setSpan(Selection.SELECTION_START, start, start,
                        Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
                document.setSpan(Selection.SELECTION_END, stop, stop,
                        Spanned.SPAN_POINT_POINT);
            }
        }
    }

    /**
     * viewClicked exists only from API 14 on, so older devices skip the call.
     */
    public final void notifyViewClicked(InputMethodManager service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (service != null) {
                service.viewClicked(this);
            }
        }
    }

    /**
     * The selection listener moves from the old document to the new one. super.setDocument must
     * run before addSelectionListener so that document already refers to the new text, and
     * clearSelectionState then drops coordinates computed for the old text.
     */
    @Override
    public final void setDocument(final CodeEditorText doc) {
        if (document != null) {
            document.removeSelectionListener(this);
        }
        super.setDocument(doc);
        document.addSelectionListener(this);
        clearSelectionState();
    }

    /**
     * A null argument leaves centerHandleShown unchanged, while true or false sets it. Showing the
     * handle with a visible caret outside action mode cancels any pending HideHandleTask and posts
     * it again, so the 4000 ms timeout restarts on each call. The blink cycle then restarts if the
     * caret can be seen; otherwise any pending blink tick is cancelled.
     */
    public final void updateCursorState(Boolean showHandle) {
        boolean canBlink = isCursorVisible();

        if (showHandle != null) {
            centerHandleShown = showHandle.booleanValue();

            if (canBlink && centerHandleShown && !this.isActionModeActive()) {
                if (this.hideHandleTask != null) {
                    this.removeCallbacks(this.hideHandleTask);
                }

                if (this.hideHandleTask == null) {
                    this.hideHandleTask = new HideHandleTask(this);
                }

                this.postDelayed(this.hideHandleTask, 4000);
            }

            this.invalidate();
        }

        if (canBlink) {
            // restart the blink cycle so the cursor is shown right away
            this.blinkStartTime = SystemClock.uptimeMillis();
            if (this.cursorBlinkTask == null) {
                this.cursorBlinkTask = new CursorBlinkHandler(this);
            }

            // Removing the pending tick first keeps at most one blink callback queued.
            this.cursorBlinkTask.removeCallbacks(this.cursorBlinkTask);
            this.cursorBlinkTask.postAtTime(this.cursorBlinkTask, this.blinkStartTime + CURSOR_BLINK_INTERVAL);
        } else if (this.cursorBlinkTask != null) {
            this.cursorBlinkTask.removeCallbacks(this.cursorBlinkTask);
        }
    }

    /**
     * Builds a fresh ScrollToCursorTask each call; it runs at once when immediate, otherwise after
     * 200 ms on the view's message queue. needsScroll is cleared in both cases.
     */
    public final void scheduleScroll(boolean immediate) {
        Runnable scrollTask = new ScrollToCursorTask(this);

        if (immediate)
            scrollTask.run();
        else
            postDelayed(scrollTask, 200);

        needsScroll = false;
    }

    /**
     * Finds the line under the touch, then measures leading tabs as tabWidth each and strips them.
     * It walks word-breaker segments, subtracting each width from the distance into the line, and
     * stops at the first non-blank segment that drives it below zero. For example, with 50 px
     * after the indent and segments "foo" (30), " " (5), "bar" (30): 20, then 15, then -15 picks
     * "bar". A touch on a space therefore selects the next word. Returns false when no word is
     * reached, such as a touch past the end of the line.
     */
    public final boolean selectWordAtTouch(MotionEvent event) {
        float x = event.getX();
        int line = layoutManager.getLineAt(this, event.getY());
        LineLayout layout = layoutManager;
        TextPosition pos;
        if (layout.document != null) {
            String text = layout.getLineText(line);
            int indent = LineLayout.countLeadingTabs(text);
            float left = getPaddingLeft();
            float remaining = x - getPaddingLeft();
            if (indent > 0) {
                float indentWidth = indent * layout.tabWidth;
                left += indentWidth;
                remaining -= indentWidth;
                text = text.substring(indent);
            }
            layout.wordBreaker.setText(text);
            // walk the words of the line until the touch position is passed
            int wordStart = remaining <= 0.0F ? 0 : layout.wordBreaker.first();
            int wordEnd;
            int next;
            for (wordEnd = layout.wordBreaker.next(); wordEnd != -1; wordEnd = next) {
                String word = text.substring(wordStart, wordEnd);
                remaining -= layout.measureTabbedText(word);
                if (remaining < 0.0F && word.trim().length() > 0) {
                    break;
                }
                next = layout.wordBreaker.next();
                wordStart = wordEnd;
            }
            // wordEnd of -1 means the loop ran out of segments without passing the touch point.
            if (wordEnd != -1 && wordStart != wordEnd) {
                pos = new TextPosition();
                // pos.x and pos.y hold the word's left and right pixel edges, and pos.line and
                // pos.column hold its absolute start and end offsets, adding back the line start
                // and the stripped tabs.
                pos.x = left + layout.measureTabbedText(text.substring(0, wordStart));
                pos.y = pos.x + layout.measureTabbedText(text.substring(wordStart, wordEnd));
                int lineStart = layout.getLineStart(line);
                pos.line = lineStart + indent + wordStart;
                pos.column = lineStart + indent + wordEnd;
            } else {
                pos = null;
            }
        } else {
            pos = null;
        }
        if (pos == null)
            return false;

        // Both ends use the same line top because the word lies on a single line.
        float yTop = layoutManager.getLineTop(this, line);
        startX = pos.x;
        startY = yTop;
        endX = pos.y;
        endY = yTop;
        setSelection(pos.line, pos.column);
        return true;
    }

    /**
     * Does nothing unless the offsets differ from the cached ones or layoutChanged is set. For a
     * caret, it ends action mode, computes the caret origin, updates blink and handle state, and
     * reports the caret line. For a range, it computes both ends, starts action mode when
     * possible, hides the keyboard and the caret handle, and reports the selection. When stop is
     * below start, only the cache and input method are updated.
     */
    @Override
    public final void onRangeChanged(int start, int stop) {
        final float currX;
        final float currY;

        Log.d("problem actual", "222");

        if (document != null) {
            if ((lastSelStart != start) || (lastSelEnd != stop) || layoutChanged) {
                if (start == stop) {
                    clearActionMode();
                    if (DebugLog.enabled) DebugLog.resetTimer();
                    LineOrigin pt = layoutManager.getLineOrigin(this, start);
                    currX = pt.x;
                    currY = pt.y;

                    cursorX = currX;
                    cursorY = currY;

                    // A caret dragged by its own handle keeps CENTER so the handle stays shown,
                    // and any other target is reset so the handle is hidden.
                    if (touchedHandle != TouchTarget.CENTER)
                        touchedHandle = TouchTarget.NONE;
                    updateCursorState(touchedHandle == TouchTarget.CENTER);

                    // A delayed scroll lets pending layout settle before ScrollToCursorTask reads
                    // the coordinates.
                    scheduleScroll(false);

                    if (listener != null) {
                        if (editable)
                            listener.showCursorLine(cursorX, cursorY, layoutManager.lineHeight);
                    }
                    if (DebugLog.enabled) DebugLog.logElapsed("Touch View onSelectionChanged");

                } else if (stop > start) {
                    LineOrigin startPt = layoutManager.getLineOrigin(this, start);
                    LineOrigin endPt = layoutManager.getLineOrigin(this, stop);
                    startX = startPt.x;
                    startY = startPt.y;
                    endX = endPt.x;
                    endY = endPt.y;

                    // onDraw draws the left and right handles only while actionMode is set, so
                    // outside an AppCompatActivity a range gets no handles.
                    if (getContext() instanceof android.support.v7.app.AppCompatActivity) {
                        if (actionMode == null) {

                            actionMode = ((android.support.v7.app.AppCompatActivity) getContext()).startSupportActionMode(
                                    new SelectionActionModeCallback(this));

                            if (editable) {
                                notifyViewClicked(inputMethodManager);

                                if (inputMethodManager != null) {
                                    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        }
                    }
                    requestFocus();

                    updateCursorState(false);

                    Log.d("problem actual", "333");
                    if (listener != null) {
                        listener.showSelection(startX, startY, endX, endY, layoutManager.lineHeight);
                    }

                    scheduleScroll(false);
                }

                // The cache is updated after all work, so a repeated callback for the same range
                // is skipped until refresh, clearSelectionState or a configuration change.
                lastSelStart = start;
                lastSelEnd = stop;
                layoutChanged = false;
                updateImeSelection();
            }
        }
    }


    /**
     * Does nothing when the value is unchanged. Going read-only drops the key listener, so keys
     * reach only ArrowKeyHandler and View, and it also removes the selection and clears
     * coordinates. Either way the keyboard is hidden; onCheckIsTextEditor and
     * onCreateInputConnection read the new value.
     */
    public final void setEditable(final boolean isEditable) {
        if (isEditable != editable) {
            editable = isEditable;
            if (editable) {
                keyListener = TextKeyListener.getInstance();
            } else {
                keyListener = null;
                if (document != null) {
                    Selection.removeSelection(document);
                }
                clearSelectionState();
                invalidate();
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Ids are 1 select all, 2 cut, 3 copy, 4 paste and 5 share. Returns false for a null document
     * or an unknown id, and true for the others, except select all when it throws. Cut, copy and
     * share do nothing to the text on an empty selection, while paste replaces the selection or
     * inserts at the caret.
     */
    public final boolean performTextAction(int id) {
        boolean handled = false;

        if (document == null) {
            return handled;
        }

        switch (id) {
            case 2: // cut
                int lft = Selection.getSelectionStart(document);
                int rgt = Selection.getSelectionEnd(document);
                if (lft != rgt) {
                    ClipboardUtil.setClipboardText(getContext(), document.textRange(lft, rgt));
                    // Replacing the range with zero characters of an empty string deletes it.
                    document.replace(lft, rgt, "", 0, 0);
                }
                clearActionMode();
                handled = true;
                break;

            case 3: // copy
                int lft1 = Selection.getSelectionStart(document);
                int rgt1 = Selection.getSelectionEnd(document);
                if (lft1 != rgt1) {
                    ClipboardUtil.setClipboardText(getContext(), document.textRange(lft1, rgt1));
                }
                clearActionMode();
                handled = true;
                break;

            case 4: // paste
                int lft2 = Selection.getSelectionStart(document);
                int rgt2 = Selection.getSelectionEnd(document);

                CharSequence pasted = ClipboardUtil.getClipboardText(getContext());
                document.replace(lft2, rgt2, pasted, 0, pasted.length());
                handled = true;
                break;

            case 1: // select all
                try {
                    setSelection(0, document.length());
                    handled = true;
                } catch (Throwable thr) {
                    DebugLog.logException(thr);
                }
                break;

            case 5: // share
                int lft3 = Selection.getSelectionStart(document);
                int rgt3 = Selection.getSelectionEnd(document);
                if (lft3 != rgt3) {
                    try {
                        String text = document.textRange(lft3, rgt3);
                        // Sharing needs an Activity context to start the chooser, and failures
                        // show the underlying cause when there is one.
                        if (getContext() instanceof Activity) {
                            Activity activity = (Activity) getContext();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                            activity.startActivity(Intent.createChooser(
                                    shareIntent, activity.getText(R.string.share_via)));
                        }
                    } catch (Throwable thr) {
                        AppUtils.showError(getContext(), R.string.operation_failed,
                                (thr.getCause() != null) ? thr.getCause() : thr, true);
                    }
                }
                handled = true;
                break;

            default:
                break;
        }
        return handled;
    }

    /**
     * Applies the same bounds check as setSelection, but only when the requested range differs
     * from the current one, and here both spans carry SPAN_INTERMEDIATE.
     */
    public final void selectRange(int lft, int rgt) {
        int lft1 = Selection.getSelectionStart(document);
        int rgt1 = Selection.getSelectionEnd(document);
        if ((lft1 != lft) || (rgt1 != rgt)) {
            if (document != null) {
                if (lft >= 0 && rgt >= 0 && rgt >= lft && rgt <= document.length()) {
                    document.setSpan(Selection.SELECTION_START, lft, lft,
                            Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
                    document.setSpan(Selection.SELECTION_END, rgt, rgt,
                            Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
                }
            }
        }
    }


    final void setHandlesHidden(boolean hidden) {
        handlesHidden = hidden;
        invalidate();
    }

    /**
     * The caret counts as visible only with coordinates set, the view visible and focused, and the
     * line at cursorY passing the range check below. This result gates blinking, the handle
     * timeout and caret drawing.
     */
    public final boolean isCursorVisible() {
        if (cursorX < 0 || cursorY < 0)
            return false;
        if (getVisibility() != View.VISIBLE || !isFocused())
            return false;
        int topLine = layoutManager.getLineAt(this, cursorY);
        if (topLine < getLayoutWidth() || topLine > getLayoutHeight())
            return false;
        return true;
    }

    /**
     * Resets every cached coordinate and the offset cache to -1 and reports the unset caret to the
     * listener. It also hides the keyboard if it is active for this view and ends action mode, but
     * leaves the document's selection spans untouched.
     */
    public final void clearSelectionState() {
        cursorX = -1;
        cursorY = -1;
        startX = -1;
        startY = -1;
        endX = -1;
        endY = -1;
        lastSelStart = -1;
        lastSelEnd = -1;
        Log.d("problem actual", "111");
        if (listener != null) {
            listener.showCursorLine(cursorX, cursorY, layoutManager.lineHeight);
        }

        if (inputMethodManager != null && inputMethodManager.isActive(this)) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }

        clearActionMode();
    }


    public final CodeEditorText getEditableText() {
        return document;
    }

    /**
     * Reports the area the system should treat as focused and keep visible. With no selection end
     * or no layout it falls back to View. An invalid start gives a 4 px wide strip around the end,
     * so pt.x 100 becomes left 98 and right 102, one line plus spacing tall. A caret gets the same
     * strip extended by the center handle height when shown. A range spans the x range of both
     * ends, from the start line's top down past the end line plus the right handle height.
     */
    @Override
    public final void getFocusedRect(Rect rect) {
        int selEnd = Selection.getSelectionEnd(document);
        if (selEnd < 0 || layoutManager == null) {
            super.getFocusedRect(rect);
            return;
        }
        int selStart = Selection.getSelectionStart(document);
        if (selStart < 0 || selStart > selEnd) {
            LineOrigin pt = layoutManager.getLineOrigin(this, selEnd);
            rect.left = ((int) pt.x) - 2;
            rect.right = rect.left + 4;
            rect.top = (int) pt.y;
            rect.bottom = (int) Math.ceil(pt.y + layoutManager.lineHeight + layoutManager.lineSpacing);
        } else if (selStart == selEnd) {
            LineOrigin pt = layoutManager.getLineOrigin(this, selEnd);
            rect.left = ((int) pt.x) - 2;
            rect.right = rect.left + 4;
            rect.top = (int) pt.y;
            rect.bottom = (int) Math.ceil(((centerHandleShown) ? centerHandleHeight : 0)
                    + (pt.y + layoutManager.lineHeight + layoutManager.lineSpacing));
        } else {
            //there is a selection, need to adjust the rectangle
            LineOrigin pt1 = layoutManager.getLineOrigin(this, selStart);
            LineOrigin pt2 = layoutManager.getLineOrigin(this, selEnd);
            rect.left = (int) Math.min(pt1.x, pt2.x);
            rect.right = (int) Math.max(pt1.x, pt2.x);
            rect.top = (int) pt1.y;
            rect.bottom = (int) Math.ceil(pt2.y + layoutManager.lineHeight
                    + layoutManager.lineSpacing + rightHandleHeight);
        }
    }

    public final boolean isActionModeActive() {
        return actionMode != null;
    }


    public final void updateImeSelection() {
        // skipped while a batch edit is in progress
        if (inputMethodManager != null && document != null &&
                editBatchDepth <= 0) {
            // The composing span bounds come from EditorInputConnection so the input method sees
            // its composing region as well as the selection.
            inputMethodManager.updateSelection(this, Selection.getSelectionStart(document), Selection.getSelectionEnd(document),
                    EditorInputConnection.getComposingSpanStart(document), EditorInputConnection.getComposingSpanEnd(document));
        }
    }

    /**
     * The field is nulled before finish(), so code run during finish() already sees
     * isActionModeActive() as false.
     */
    final void clearActionMode() {
        if (actionMode != null) {
            android.support.v7.view.ActionMode mode = actionMode;
            actionMode = null;
            mode.finish();
        }
        activeHandle = HandleSide.NONE;
    }


    /**
     * Pasting needs both selection spans present and text on the clipboard.
     */
    public final boolean canPaste() {
        return Selection.getSelectionStart(document) >= 0
                && Selection.getSelectionEnd(document) >= 0
                && ClipboardUtil.hasClipboardText(getContext());
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        return editable;
    }


    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Marks coordinates stale so the next selection callback recomputes them for the new
        // layout.
        layoutChanged = true;
    }


    @Override
    public final InputConnection onCreateInputConnection(EditorInfo info) {
        // Returning null while read-only gives the input method nothing to type into.
        if (!editable) return null;
        info.imeOptions = EditorInfo.IME_ACTION_DONE |
                EditorInfo.IME_FLAG_NO_FULLSCREEN |
                EditorInfo.IME_FLAG_NO_ENTER_ACTION |
                EditorInfo.IME_FLAG_NO_EXTRACT_UI;

        // "ON" enables autocorrect, and any other value disables suggestions. "AGGRESSIVE" adds
        // the visible-password variation, which keyboards treat as a password-style field.
        if ("ON".equals(suggestionMode)) {
            info.inputType = EditorInfo.TYPE_CLASS_TEXT |
                    EditorInfo.TYPE_TEXT_FLAG_AUTO_CORRECT |
                    EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
        } else {
            info.inputType = EditorInfo.TYPE_CLASS_TEXT |
                    EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                    EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
            if ("AGGRESSIVE".equals(suggestionMode)) {
                info.inputType |= EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            }
        }
        if (multiLine) {
            info.inputType |= EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES;
        }

        // The initial selection comes from the document spans, and caps mode is asked of the new
        // connection for the chosen input type.
        EditorInputConnection inputConnection = new EditorInputConnection(this);
        info.initialSelStart = Selection.getSelectionStart(document);
        info.initialSelEnd = Selection.getSelectionEnd(document);
        info.initialCapsMode = inputConnection.getCursorCapsMode(info.inputType);

        return inputConnection;
    }


    /**
     * Runs after the base class draws the text. In action mode, the left handle is placed three
     * quarters of its width left of startX, so a 40 px handle at startX 200 spans 170 to 210, and
     * the right handle is placed one quarter left of endX; both hang below the line. Otherwise,
     * for editable text, it draws the caret and optional center handle and empties the left and
     * right bounds so getHandleAt ignores them.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (handlesHidden)
            return;

        if (isActionModeActive()) {
            int handleLeft = Math.round(startX - leftHandleWidth * (3.0f / 4.0f));
            int handleTop = Math.round(startY + layoutManager.lineHeight);
            leftHandleBounds.set(handleLeft, handleTop,
                    Math.round(startX + leftHandleWidth / 4.0f), Math.round(startY + layoutManager.lineHeight + leftHandleHeight));
            rightHandleBounds.set(Math.round(endX - rightHandleWidth / 4.0f), Math.round(endY + layoutManager.lineHeight),
                    Math.round(endX + rightHandleWidth * (3.0f / 4.0f)), Math.round(endY + layoutManager.lineHeight + rightHandleHeight));

            leftHandle.setBounds(leftHandleBounds);
            leftHandle.draw(canvas);
            rightHandle.setBounds(rightHandleBounds);
            rightHandle.draw(canvas);
            centerHandleBounds.set(0, 0, 0, 0);
        } else if (editable) {
            if (isCursorVisible()) {
                long now = SystemClock.uptimeMillis();
                // The caret is drawn in the first half of each 1000 ms period since
                // blinkStartTime; at 1250 ms, 1250 % 1000 = 250 < 500 draws it, and at 1700 ms,
                // 700 hides it.
                if (((now - blinkStartTime) % (CURSOR_BLINK_INTERVAL + CURSOR_BLINK_INTERVAL)) < CURSOR_BLINK_INTERVAL) {
                    canvas.drawRect(
                            cursorX - cursorWidth,
                            cursorY,
                            cursorX + cursorWidth,
                            cursorY + layoutManager.lineHeight,
                            cursorPaint);
                }
                if (centerHandleShown) {
                    // The center handle is centered horizontally on the caret and hangs below its
                    // line.
                    int handleLeft = Math.round(cursorX - centerHandleWidth / 2.0f);
                    int handleTop = Math.round(cursorY + layoutManager.lineHeight);
                    centerHandleBounds.set(handleLeft, handleTop, handleLeft + centerHandleWidth,
                            handleTop + centerHandleHeight);
                    centerHandle.setBounds(centerHandleBounds);
                    centerHandle.draw(canvas);
                } else {
                    centerHandleBounds.set(0, 0, 0, 0);
                }
            }
            leftHandleBounds.set(0, 0, 0, 0);
            rightHandleBounds.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible restarts the blink cycle and hides the caret handle.
        if (visibility == View.VISIBLE) {
            updateCursorState(false);
        }
    }

    /**
     * Losing focus ends action mode and hides the keyboard. Gaining focus with an editable,
     * visible caret notifies the input manager of a click and then hides the keyboard with
     * HIDE_NOT_ALWAYS. updateCursorState(null) then restarts or cancels blinking without changing
     * the handle flag; since isCursorVisible needs focus, losing focus cancels it.
     */
    @Override
    protected final void onFocusChanged(boolean focused, int direction, Rect previouslyFocused) {
        super.onFocusChanged(focused,direction,previouslyFocused);
        if (!focused) {
            clearActionMode();
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        } else {
            if (editable && isCursorVisible()) {
                notifyViewClicked(inputMethodManager);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        updateCursorState(null);
    }



    /**
     * Back closes an open popup first and Escape ends action mode. The rest goes to
     * ArrowKeyHandler, then the key listener editing the document, then View. A handler that
     * throws is logged and treated as not handling the key, so the next one still gets a chance.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean keyHandled;

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (popup != null)
                && popup.popup != null && popup.popup.isShowing()) {
            popup.popup.dismiss();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_ESCAPE && isActionModeActive()) {
            clearActionMode();
            return true;
        }

        try {
            keyHandled = ArrowKeyHandler.handleKeyEvent(this, keyCode, event);
        } catch (Throwable thr) {
            DebugLog.logException(thr);
            keyHandled = false;
        }

        if (!keyHandled && keyListener != null) {
            try {
                keyHandled = keyListener.onKeyDown(this, document, keyCode, event);
            } catch (Throwable thr) {
                DebugLog.logException(thr);
                keyHandled = false;
            }
        }

        if (!keyHandled) {
            keyHandled = super.onKeyDown(keyCode, event);
        }

        return keyHandled;
    }

    @Override
    public final boolean onKeyShortcut(int keyCode, KeyEvent event) {
        boolean shortcutHandled = false;

        // Masking out Ctrl and requiring no other modifiers means Ctrl plus Shift or Alt falls
        // through to View.
        if (KeyEvent.metaStateHasNoModifiers(
                event.getMetaState() & ~KeyEvent.META_CTRL_MASK)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_C:
                    performTextAction(3);
                    shortcutHandled = true;
                    break;

                case KeyEvent.KEYCODE_A:
                    performTextAction(1);
                    shortcutHandled = true;
                    break;
                case KeyEvent.KEYCODE_X:
                    // Cut and paste are consumed even when read-only, so the shortcut does nothing
                    // instead of reaching View.
                    if (editable) {
                        performTextAction(2);
                    }
                    shortcutHandled = true;
                    break;
                case KeyEvent.KEYCODE_V:
                    if (editable) {
                        performTextAction(4);
                    }
                    shortcutHandled = true;
                    break;
                case KeyEvent.KEYCODE_DEL:
                    // Below API 23, Ctrl+Del at a caret deletes back to the preceding word start;
                    // with a range or no earlier word start it falls through to View.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && document != null) {
                        int lft = Selection.getSelectionStart(document);
                        int rgt = Selection.getSelectionEnd(document);
                        if (lft == rgt && lft >= 0 && lft <= document.length()) {
                            int wordStart = ArrowKeyHandler.findPrecedingWordStart(this, document, lft);
                            if (wordStart >= 0 && wordStart < lft) {
                                document.delete(wordStart, lft);
                                shortcutHandled = true;
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        if (!shortcutHandled) {
            shortcutHandled = super.onKeyShortcut(keyCode, event);
        }
        return shortcutHandled;
    }


    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean keyHandled;

        keyHandled = false;
        if (keyListener != null) {
            try {
                // Exceptions from the key listener are swallowed, and the key then goes to View.
                keyHandled = keyListener.onKeyUp(this, document, keyCode, event);
            } catch (Exception ignored) {
            }
        }

        if (!keyHandled) {
            keyHandled = super.onKeyUp(keyCode, event);
        }

        return keyHandled;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A scroll requested before layout is carried out once the view has been laid out.
        if (needsScroll) {
            scheduleScroll(false);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        int minWidth;
        int minHeight;

        minWidth = getSuggestedMinimumWidth();
        minHeight = getSuggestedMinimumHeight();

        w = getDefaultSize(minWidth, widthMeasureSpec);
        h = getDefaultSize(minHeight, heightMeasureSpec);

        // The default size from the measure specs is passed to layoutManager, which decides the
        // final measured size.
        Point sz = layoutManager.measureContent(this,w,h);
        setMeasuredDimension(sz.x, sz.y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean eventHandled;

        // View handles the touch first, for click and focus behavior, but with a document the
        // gesture detector's result is what gets returned.
        eventHandled = super.onTouchEvent(event);

        if (document != null) {
            return gestureDetector.onTouchEvent(event);
        }

        return eventHandled;
    }


}
