/*
 * Text editing view that keeps a caret or a selected range over a LineSpannableText, draws the
 * caret and selection handles, and connects keys, touch gestures and the soft keyboard to the
 * document. Selection changes arrive through onLineRangeChanged, which turns offsets into pixel
 * positions via the layout and stores them in cursorX/Y, startX/Y and endX/Y. It then drives
 * redraws, caret blinking, scrolling, the action mode and listener callbacks. onDraw reads those
 * positions and records the handle rectangles that hitTestHandle tests touches against, so hit
 * testing reflects the last draw. Pixel fields use -1 for no position, and the two task classes
 * read and change this view's public fields directly.
 */
package com.valtevan;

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
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garrivia.DetailActivityHelp;
import com.garrivia.ExcelFormulasActivity;
import com.garrivia.R;

public final class SelectableTextView extends BaseEditorView implements RangeListener {
    Paint caretPaint;
    public PathSink selectionListener;
    public InputMethodManager inputMethodManager;
    public ResultReceiver resultReceiver;
    public android.support.v7.view.ActionMode actionMode;
    public PopupHolder actionPopup;
    /**
     * Pixel position of the caret's top-left. A value of -1 means no caret, which isCaretShown and
     * ScrollToCursorTask treat as nothing to show or scroll to.
     */
    public float cursorX = -1;
    public float cursorY = -1;
    /**
     * Last offsets handled by onLineRangeChanged, used to skip repeated callbacks for an unchanged
     * range. Setting them to -1 forces the next callback through.
     */
    private int lastSelStart = -1, lastSelEnd = -1;
    /**
     * Pixel positions of the selection start and end, set from layout positions when a range is
     * selected, and -1 when there is none.
     */
    public float startX = -1;
    public float startY = -1;
    public float endX = -1;
    public float endY = -1;
    /**
     * Requests a scroll once layout finishes. onLayout checks it and scrollToCursor clears it.
     */
    public boolean scrollPending = false;
    /**
     * Set on configuration change so the next range callback recomputes positions even when the
     * offsets are the same.
     */
    private boolean needsRefresh = false;
    public Rect scrollBounds = new Rect();
    /**
     * Handle rectangles written by onDraw and read by hitTestHandle. An empty rectangle means that
     * handle is not on screen, so it never matches a touch.
     */
    private Rect middleHandleBounds = new Rect();
    public Rect leftHandleBounds = new Rect();
    public Rect rightHandleBounds = new Rect();
    public boolean showMiddleHandle = false;
    /**
     * Handle currently pressed. CENTER survives a caret move, while any other value is reset to
     * NONE when the selection collapses.
     */
    public DragHandle pressedHandle = DragHandle.NONE;
    /**
     * Nesting count of batch edits. While it is above zero, selection updates to the input method
     * are held back.
     */
    public int batchEditDepth = 0;
    private CursorBlinkHandler blinkTask;
    /**
     * Uptime at which the current blink cycle began. onDraw derives caret visibility from the time
     * elapsed since then.
     */
    private long blinkStart;
    public TextKeyListener keyListener;
    /**
     * Gates caret drawing, keyboard requests, cut and paste shortcuts, and whether an input
     * connection is created.
     */
    boolean editable = true;
    boolean autoCap = false;
    String autoCorrectMode = "OFF";
    /**
     * Which selection side is being dragged, read by ScrollToCursorTask. It is reset to NONE
     * whenever endActionMode runs.
     */
    SelectionSide dragState = SelectionSide.NONE;
    private boolean handlesHidden = false;

    /**
     * Created at construction. onTouchEvent passes touches to it only while a document is set.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new SelectionGestureListener(this));
    private Runnable hideHandlesTask;
    private Drawable middleHandleDrawable;
    private int middleHandleWidth;
    public int middleHandleHeight;
    private Drawable leftHandleDrawable;
    public int leftHandleWidth, leftHandleHeight;
    private Drawable rightHandleDrawable;
    public int rightHandleWidth, rightHandleHeight;
    private float caretWidth;

    public SelectableTextView(Context context) {
        super(context);

        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        setFocusableInTouchMode(true);

        int handleColor = ThemeUtils.getThemeColor(getContext(), R.attr.colorAccent);

        middleHandleDrawable = getResources().getDrawable(R.drawable.text_select_handle_middle);
        middleHandleDrawable.setColorFilter(handleColor, PorterDuff.Mode.MULTIPLY);
        middleHandleWidth = middleHandleDrawable.getIntrinsicWidth();
        middleHandleHeight = middleHandleDrawable.getIntrinsicHeight();

        leftHandleDrawable = getResources().getDrawable(R.drawable.text_select_handle_left);
        leftHandleDrawable.setColorFilter(handleColor, PorterDuff.Mode.MULTIPLY);
        leftHandleWidth = leftHandleDrawable.getIntrinsicWidth();
        leftHandleHeight = leftHandleDrawable.getIntrinsicHeight();

        rightHandleDrawable = getResources().getDrawable(R.drawable.text_select_handle_right);
        rightHandleDrawable.setColorFilter(handleColor, PorterDuff.Mode.MULTIPLY);
        rightHandleWidth = rightHandleDrawable.getIntrinsicWidth();
        rightHandleHeight = rightHandleDrawable.getIntrinsicHeight();

        caretPaint = new Paint();
        caretPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The caret half-width is 1dp truncated to whole pixels and raised to at least 1, so
        // low-density screens still get a visible caret. onDraw draws the caret twice this wide.
        caretWidth = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        if (caretWidth < 1) caretWidth = 1;

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        resultReceiver = new ImeResultReceiver(this, getHandler());
        keyListener = TextKeyListener.getInstance();
    }

    /**
     * Tests the middle handle first, then the left, then the right, so if rectangles overlap the
     * earlier one wins. Coordinates are rounded to whole pixels to match the integer rectangles.
     */
    public DragHandle hitTestHandle(float x, float y) {
        int intX = Math.round(x);
        int intY = Math.round(y);
        return middleHandleBounds.contains(intX, intY) ? DragHandle.CENTER :
               leftHandleBounds.contains(intX, intY) ? DragHandle.LEFT :
               rightHandleBounds.contains(intX, intY) ? DragHandle.RIGHT :
               DragHandle.NONE;
    }

    @Override
    public void execute() {
        // Forgets the last handled range so the next onLineRangeChanged recomputes positions even
        // if the offsets did not change.
        lastSelStart = lastSelEnd = -1;
        super.execute();
    }

    public void setCursorPosition(int position) {
        applySelection(position, position);
    }

    /**
     * Ignores ranges that are negative, reversed or past the document end. The start span carries
     * SPAN_INTERMEDIATE so span watchers can treat the two updates as one change that the end span
     * completes.
     */
    public void applySelection(int start, int end) {
        if (document != null && start >= 0 && end >= 0 && end >= start && end <= document.length()) {
            document.setSpan(Selection.SELECTION_START, start, start, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
            document.setSpan(Selection.SELECTION_END, end, end, Spanned.SPAN_POINT_POINT);
        }
    }

    public void notifyViewClicked(InputMethodManager imm) {
        // viewClicked exists only from API 14, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && imm != null) imm.viewClicked(this);
    }

    @Override
    public void setDocument(LineSpannableText document) {
        // Moves span watching from the old document to the new one. The new document is
        // dereferenced here, so it must be non-null. Selection state is cleared because its
        // offsets belonged to the old text.
        if (this.document != null) this.document.removeSpanWatcher(this);
        super.setDocument(document);
        this.document.addSpanWatcher(this);
        clearSelection();
    }

    /**
     * A null argument leaves the middle handle as it is and only restarts or stops blinking. True
     * or false sets the handle and redraws.
     */
    public void refreshCursor(Boolean showMiddleHandle) {
        boolean shown = isCaretShown();

        if (showMiddleHandle != null) {
            this.showMiddleHandle = showMiddleHandle;

            if (shown && this.showMiddleHandle && !hasActionMode()) {
                // Removing the callback before re-posting keeps at most one hide pending, so the
                // handle disappears 4 seconds after the latest refresh rather than the first.
                if (hideHandlesTask != null) removeCallbacks(hideHandlesTask);
                if (hideHandlesTask == null) hideHandlesTask = new HideHandlesTask(this);
                postDelayed(hideHandlesTask, 4000);
            }

            invalidate();
        }

        if (shown) {
            // Restarts the blink phase so the caret is visible right after a move. The first tick
            // is posted 500 ms later, when onDraw's phase turns to hidden.
            blinkStart = SystemClock.uptimeMillis();
            if (blinkTask == null) blinkTask = new CursorBlinkHandler(this);
            blinkTask.removeCallbacks(blinkTask);
            blinkTask.postAtTime(blinkTask, blinkStart + 500);
        } else {
            if (blinkTask != null) blinkTask.removeCallbacks(blinkTask);
        }
    }

    public void scrollToCursor(boolean immediate) {
        // A non-immediate scroll waits 200 ms. scrollPending is cleared either way, so a later
        // onLayout does not scroll again.
        Runnable scrollTask = new ScrollToCursorTask(this);

        if (immediate)
            scrollTask.run();
        else
            postDelayed(scrollTask, 200);

        scrollPending = false;
    }

    /**
     * Finds the word under a touch, stores its pixel ends and selects it. Returns false when there
     * is no document or no non-blank word lies under the touch.
     */
    public boolean selectWordAtTouch(MotionEvent event) {
        float x = event.getX();
        int rowIndex = layout.getLineAtY(this, event.getY());
        Viewport selection;

        if (layout.document != null) {
            String line = layout.getLineText(rowIndex);
            int indent = EditorBase.countLeadingTabs(line);
            float left = getPaddingLeft();
            float remaining = x - getPaddingLeft();

            // Skip the leading indentation before looking for word boundaries
            if (indent > 0) {
                // Each leading tab counts as one tabWidth. The pixel origin moves right and the
                // indent is stripped, so word offsets count from after it; the indent is added
                // back when offsets are formed.
                float indentWidth = indent * layout.tabWidth;
                left += indentWidth;
                remaining -= indentWidth;
                line = line.substring(indent);
            }

            layout.wordIterator.setText(line);
            int wordStart = remaining <= 0 ? 0 : layout.wordIterator.first();
            int wordEnd;
            int nextBoundary;
            // Walks the boundaries, subtracting each segment's width from remaining until it goes
            // negative on a non-blank segment. Example: for the line "\tfoo bar" with tabWidth 40,
            // left padding 10 and a touch at x 75, remaining is 25 after the tab. If "foo"
            // measures 30, remaining becomes -5 and the loop stops with wordStart 0 and wordEnd 3.
            // Blank segments are passed over, and running out of boundaries (-1) gives no
            // selection.
            for (wordEnd = layout.wordIterator.next(); wordEnd != -1; wordEnd = nextBoundary) {
                String word = line.substring(wordStart, wordEnd);
                remaining -= layout.measureTextWithTabs(word);
                if (remaining < 0 && word.trim().length() > 0) {
                    break;
                }
                nextBoundary = layout.wordIterator.next();
                wordStart = wordEnd;
            }

            if (wordEnd != -1 && wordStart != wordEnd) {
                selection = new Viewport();
                // The Viewport fields are reused: originX and originY hold the word's left and
                // right pixel x, and rows and columns hold its start and end document offsets
                // (line start plus indent plus offset in the stripped line).
                selection.originX = left + layout.measureTextWithTabs(line.substring(0, wordStart));
                selection.originY = selection.originX + layout.measureTextWithTabs(line.substring(wordStart, wordEnd));
                int lineStart = layout.getLineStartOffset(rowIndex);
                selection.rows = lineStart + indent + wordStart;
                selection.columns = lineStart + indent + wordEnd;
            } else {
                selection = null;
            }
        } else {
            selection = null;
        }

        boolean resultFlag;

        if (selection == null) {
            resultFlag = false;
        } else {
            // First alter UI appearance by assigning class-level X-Y coordinates for row...
            float rowPixelY = layout.getLineY(this, rowIndex);

            startX = selection.originX; startY = rowPixelY;
            endX = selection.originY; endY = rowPixelY;

            applySelection(selection.rows, selection.columns);

            resultFlag = true;
        }

        return resultFlag;
    }

    /**
     * Reacts to a new selection range. A repeat of the last range is ignored unless needsRefresh
     * is set. Equal offsets mean a caret and end any action mode; start less than end means a
     * selection. A reversed range changes no positions and only updates the cached offsets and the
     * input method.
     */
    @Override
    public void onLineRangeChanged(int start, int end) {
        if (document == null) return;

        if (lastSelStart != start || lastSelEnd != end || needsRefresh) {
            if (start == end) {
                endActionMode();

                if (AppLog.debugEnabled) AppLog.resetTimer();

                // Only collapsed selection or IME cursor (no selection)
                CursorPosition pt = layout.getLinePosition(this, start);
                cursorX = pt.offsetX;
                cursorY = pt.offsetY;

                // A drag of the middle handle keeps CENTER so the handle stays shown. Any other
                // handle state is reset because the selection collapsed.
                if (pressedHandle != DragHandle.CENTER) pressedHandle = DragHandle.NONE;

                refreshCursor(pressedHandle == DragHandle.CENTER);
                scrollToCursor(false);

                if (selectionListener != null && editable)
                    selectionListener.showCursorLine(cursorX, cursorY, layout.lineHeight);

                if (AppLog.debugEnabled) AppLog.logElapsed("Touch View onSelectionChanged");
            } else if (end > start) {
                CursorPosition startPos = layout.getLinePosition(this, start), endPos = layout.getLinePosition(this, end);

                startX = startPos.offsetX;
                startY = startPos.offsetY;
                endX = endPos.offsetX;
                endY = endPos.offsetY;

                // The action mode is started only when none is open and the host is an
                // AppCompatActivity. For an editable view the keyboard is also requested.
                if (getContext() instanceof android.support.v7.app.AppCompatActivity && actionMode == null) {
                    actionMode = ((android.support.v7.app.AppCompatActivity) getContext()).startSupportActionMode(new SelectionActionModeCallback(this));

                    if (editable) {
                        notifyViewClicked(inputMethodManager);
                        if (inputMethodManager != null)
                            inputMethodManager.showSoftInput(this, 0, resultReceiver);
                    }
                }

                requestFocus();
                // Hides the middle handle while a range is selected.
                refreshCursor(false);
                if (selectionListener != null)
                    selectionListener.showSelection(startX, startY, endX, endY, layout.lineHeight);
                scrollToCursor(false);
            }

            lastSelStart = start;
            lastSelEnd = end;
            needsRefresh = false;

            // The input method hears of the new selection only after local state is settled.
            updateInputConnectionSelection();
        }
    }

    /**
     * Acts only on a real change. Turning editing off drops the key listener and the selection.
     * restartInput makes the input method ask for a new connection, which onCreateInputConnection
     * refuses when the view is not editable.
     */
    public void setEditable(boolean editable) {
        if (editable != this.editable) {
            this.editable = editable;

            if (this.editable)
                keyListener = TextKeyListener.getInstance();
            else {
                keyListener = null;

                if (document != null) Selection.removeSelection(document);
                clearSelection();
                invalidate();
            }

            if (inputMethodManager != null) inputMethodManager.restartInput(this);
        }
    }

    /**
     * Runs a text command by id: 1 looks up help for the selected text, 2 selects all, 3 cuts, 4
     * copies, 5 pastes and 6 shares. Returns false only with no document, an unknown id, or a
     * select-all that throws.
     */
    public boolean performTextAction(int id) {
        int selStart, selEnd;
        boolean resultFlag = false;

        if (document == null) return false;

        switch (id) {
            case 1:
                selStart = Selection.getSelectionStart(document);
                selEnd = Selection.getSelectionEnd(document);

                if (selStart == selEnd) {
                    endActionMode();
                    return true;
                }

                String selContent = document.substring(selStart, selEnd);
                // Only selections of at most 20 characters are looked up. Longer ones get a toast
                // without any search.
                if (selContent.length() > 20) {
                    Toast.makeText(txte.instance, "No help available for the selected text", Toast.LENGTH_LONG).show();
                    endActionMode();
                    return true;
                }

                txte activity = txte.instance;
                // The name list is built before the lookup. Help opens only for an exact match,
                // with the selected text passed as the "level" extra.
                ExcelFormulasActivity.buildFunctionList();
                if (!ExcelFormulasActivity.sortedFunctionNames.contains(selContent))
                    Toast.makeText(activity, "No help available for the selected text", Toast.LENGTH_LONG).show();
                else {
                    Intent intent = new Intent(activity, DetailActivityHelp.class);
                    intent.putExtra("level", selContent);
                    activity.startActivity(intent);
                }

                endActionMode();
                return true;
            case 5:
                selStart = Selection.getSelectionStart(document);
                selEnd = Selection.getSelectionEnd(document);

                CharSequence clipBoardText = ClipboardHelper.getClipboardText(getContext());
                if (clipBoardText != null && selStart >= 0 && selEnd >= 0) {
                    // Replaces the selection with the whole clipboard text, or inserts it at the
                    // caret when start equals end. The action mode stays open.
                    document.replace(selStart, selEnd, clipBoardText, 0, clipBoardText.length());
                }
                resultFlag = true;
                break;

            case 6:
                selStart = Selection.getSelectionStart(document);
                selEnd = Selection.getSelectionEnd(document);

                if (selStart == selEnd) {
                    resultFlag = true;
                    break;
                }
                // Any failure while sharing is reported with its cause when there is one, and the
                // command still returns true.
                try {
                    selContent = document.substring(selStart, selEnd);

                    if (getContext() instanceof Activity) {
                        Activity hostActivity = (Activity)getContext();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, selContent);

                        hostActivity.startActivity(Intent.createChooser(intent, hostActivity.getText(R.string.share_via)));
                    }
                } catch (Throwable e) {
                    AppUtils.showError(getContext(), R.string.operation_failed, e.getCause() != null ? e.getCause() : e, true);
                }

                resultFlag = true;
                break;
            case 2:
                try {
                    // Any exception is logged, and the command then returns false.
                    applySelection(0, document.length());
                    resultFlag = true;
                } catch (Throwable e) {
                    AppLog.logException(e);
                }
                break;
            case 3:
                selStart = Selection.getSelectionStart(document);
                selEnd = Selection.getSelectionEnd(document);

                if (selStart != selEnd) {
                    // Copies to the clipboard before deleting, so the removed text is kept.
                    ClipboardHelper.setClipboardText(getContext(), document.substring(selStart, selEnd));
                    document.replace(selStart, selEnd, "", 0, 0);
                }

                endActionMode();
                resultFlag = true;
                break;
            case 4:
                selStart = Selection.getSelectionStart(document);
                selEnd = Selection.getSelectionEnd(document);

                if (selStart != selEnd)
                    ClipboardHelper.setClipboardText(getContext(), document.substring(selStart, selEnd));

                endActionMode();
                resultFlag = true;
                break;
        }
        return resultFlag;
    }

    /**
     * Skips the write when the selection already matches. Both spans carry SPAN_INTERMEDIATE here.
     */
    public void setSelectionIfChanged(int start, int end) {
        int oldStart = Selection.getSelectionStart(document), oldEnd = Selection.getSelectionEnd(document);

        if (oldStart == start && oldEnd == end)
            return;
        if (document != null && start >= 0 && end >= 0 && end >= start && end <= document.length()) {
            document.setSpan(Selection.SELECTION_START, start, start, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
            document.setSpan(Selection.SELECTION_END, end, end, Spanned.SPAN_POINT_POINT | Spanned.SPAN_INTERMEDIATE);
        }
    }

    void setHandlesHidden(boolean hidden) {
        handlesHidden = hidden;
        invalidate();
    }

    public boolean isCaretShown() {
        // No caret can show without a position, visibility and focus. These checks come before the
        // layout is consulted.
        if (cursorX < 0 || cursorY < 0 || getVisibility() != VISIBLE || !isFocused())
            return false;

        int line = layout.getLineAtY(this, cursorY);
        return line >= getContentWidth() && line <= getContentHeight();
    }

    /**
     * Resets every pixel position and the cached range to -1 and reports the cleared caret to the
     * listener. It hides the keyboard if this view holds the input method, then ends any action
     * mode. The document's selection spans are left as they are.
     */
    public void clearSelection() {
        cursorX = cursorY = -1;
        startX = startY = -1;
        endX = endY = -1;
        lastSelStart = lastSelEnd = -1;

        if (selectionListener != null)
            selectionListener.showCursorLine(cursorX, cursorY, layout.lineHeight);

        if (inputMethodManager != null && inputMethodManager.isActive(this))
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        endActionMode();
    }

    public LineSpannableText getEditableText() {
        return document;
    }

    @Override
    public void getFocusedRect(Rect focusedRect) {
        // Reports the area to keep visible for focus: a 4-pixel-wide strip centred on the caret,
        // or the box spanning the selection. Without a selection end or a layout, the default
        // rectangle is used.
        int end = Selection.getSelectionEnd(document);

        if (end < 0 || layout == null) {
            super.getFocusedRect(focusedRect);
            return;
        }

        int start = Selection.getSelectionStart(document);

        // A missing or reversed start is treated as a caret at the end offset.
        if (start < 0 || start > end) {
            CursorPosition pt = layout.getLinePosition(this, end);
            focusedRect.left = (int)pt.offsetX - 2;
            focusedRect.right = focusedRect.left + 4;
            focusedRect.top = (int)pt.offsetY;
            focusedRect.bottom = (int)Math.ceil(pt.offsetY + layout.lineHeight + layout.lineSpacing);
        } else if (start == end) {
            CursorPosition pt = layout.getLinePosition(this, end);
            focusedRect.left = (int)pt.offsetX - 2;
            focusedRect.right = focusedRect.left + 4;
            focusedRect.top = (int)pt.offsetY;

            // Includes the middle handle below the line when it is shown, so it is not cut off.
            int handleSize = showMiddleHandle ? middleHandleHeight : 0;
            focusedRect.bottom = (int)Math.ceil((pt.offsetY + layout.lineHeight + layout.lineSpacing) + handleSize);
        } else {
            CursorPosition startPt = layout.getLinePosition(this, start);
            CursorPosition endPt = layout.getLinePosition(this, end);

            // The width runs from the smaller x to the larger one, since the end can sit left of
            // the start on a later line. The height runs to below the end line plus the right
            // handle.
            focusedRect.left = (int)Math.min(startPt.offsetX, endPt.offsetX);
            focusedRect.right = (int)Math.max(startPt.offsetX, endPt.offsetX);
            focusedRect.top = (int)startPt.offsetY;
            focusedRect.bottom = (int)Math.ceil(endPt.offsetY + layout.lineHeight +
                    layout.lineSpacing + rightHandleHeight);
        }
    }

    public boolean hasActionMode() {
        return actionMode != null;
    }

    public void updateInputConnectionSelection() {
        // Skipped while a batch edit is open, so the input method sees only the final selection.
        if (inputMethodManager != null && document != null && batchEditDepth <= 0) {
            inputMethodManager.updateSelection(this, Selection.getSelectionStart(document),
                    Selection.getSelectionEnd(document), EditorInputConnection.getComposingSpanStart(document),
                    EditorInputConnection.getComposingSpanEnd(document));
        }
    }

    /*package*/ void endActionMode() {
        if (actionMode != null) {
            // The field is cleared before finish(), so anything finish triggers sees no action
            // mode and cannot finish it a second time.
            android.support.v7.view.ActionMode mode = actionMode;
            actionMode = null;
            mode.finish();
        }
        dragState = SelectionSide.NONE;
    }

    /**
     * Paste needs a caret or selection in the document and text on the clipboard.
     */
    public boolean canPasteText() {
        return Selection.getSelectionStart(document) >= 0 && Selection.getSelectionEnd(document) >= 0 &&
                ClipboardHelper.hasClipboardText(getContext());
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return editable;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Positions depend on layout metrics that may change with configuration. The next range
        // callback must therefore recompute even for the same offsets.
        needsRefresh = true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outInfo) {
        final InputConnection inputConn;

        // Returning null leaves a read-only view without an input method connection.
        if (!editable)
            return null;

        outInfo.imeOptions = 1375731718;

        // ON asks for auto-correct. Any other value turns suggestions off, and AGGRESSIVE also
        // adds the visible-password variation, so the default OFF gets only no-suggestions.
        if ("ON".equals(autoCorrectMode))
            outInfo.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT |
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        else {
            outInfo.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            if ("AGGRESSIVE".equals(autoCorrectMode))
                outInfo.inputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        }

        if (autoCap) outInfo.inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

        inputConn = new EditorInputConnection(this);
        // The initial selection and caps mode let the input method start in step with the
        // document.
        outInfo.initialSelStart = Selection.getSelectionStart(document);
        outInfo.initialSelEnd = Selection.getSelectionEnd(document);
        outInfo.initialCapsMode = inputConn.getCursorCapsMode(outInfo.inputType);

        return inputConn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable handle;
        int topY;
        int leftX;

        // While handles are hidden only the base drawing happens, and handle bounds keep their
        // last values.
        if (handlesHidden) return;

        if (hasActionMode()) {
            // The left handle sits below the start line with three quarters of its width left of
            // startX; the right handle mirrors this from endX. Example: a width of 40 and startX
            // 100 give left 70 and right 110.
            leftHandleBounds.set(Math.round(startX - leftHandleWidth * 3 / 4f), Math.round(startY + layout.lineHeight),
                    Math.round(startX + leftHandleWidth / 4f), Math.round(startY + layout.lineHeight + leftHandleHeight));
            rightHandleBounds.set(Math.round(endX - rightHandleWidth / 4f), Math.round(endY + layout.lineHeight),
                    Math.round(endX + rightHandleWidth * 3 / 4f), Math.round(endY + layout.lineHeight + rightHandleHeight));

            leftHandleDrawable.setBounds(leftHandleBounds);
            leftHandleDrawable.draw(canvas);

            rightHandleDrawable.setBounds(rightHandleBounds);
            rightHandleDrawable.draw(canvas);

            // Clearing the middle bounds stops hitTestHandle from matching a handle that is no
            // longer drawn.
            middleHandleBounds.set(0, 0, 0, 0);
        } else if (editable) {
            if (isCaretShown()) {
                // The caret is visible for the first 500 ms of each 1000 ms cycle counted from
                // blinkStart. At 300 ms it is drawn, at 700 ms it is not, and at 1200 ms it is
                // drawn again.
                boolean blinkState = (SystemClock.uptimeMillis() - blinkStart) % 1000 < 500;

                if (blinkState)
                    canvas.drawRect(cursorX - caretWidth, cursorY, cursorX + caretWidth,
                            cursorY + layout.lineHeight, caretPaint);

                if (showMiddleHandle) {
                    // Centres the middle handle under the caret, just below its line.
                    leftX = Math.round(cursorX - middleHandleWidth / 2f);
                    topY = Math.round(cursorY + layout.lineHeight);
                    handle = middleHandleDrawable;

                    middleHandleBounds.set(leftX, topY, leftX + middleHandleWidth, topY + middleHandleHeight);
                    handle.setBounds(middleHandleBounds);
                    handle.draw(canvas);
                } else
                    middleHandleBounds.set(0, 0, 0, 0);
            }

            leftHandleBounds.set(0, 0, 0, 0);
            rightHandleBounds.set(0, 0, 0, 0);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Losing focus ends the selection toolbar and hides the keyboard. Gaining it on an
        // editable view with a visible caret asks for the keyboard.
        if (!focused) {
            endActionMode();

            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        } else if (editable && isCaretShown()) {
            notifyViewClicked(inputMethodManager);
            if (inputMethodManager != null)
                inputMethodManager.showSoftInput(this, 0, resultReceiver);
        }

        // Runs on both paths, so blinking stops without focus and restarts with it, while the
        // handle state stays unchanged.
        refreshCursor(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Back first closes an open popup and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && actionPopup != null
                && actionPopup.popup != null && actionPopup.popup.isShowing()) {
            actionPopup.popup.dismiss();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_ESCAPE && hasActionMode()) {
            endActionMode();
            handled = true;
        } else {
            // The key goes to SelectionKeyHandler, then the text key listener, then the base view,
            // stopping at the first that handles it. An exception in either of the first two is
            // logged and counts as unhandled.
            try {
                handled = SelectionKeyHandler.handleKeyEvent(this, keyCode, event);
            } catch (Throwable e) {
                AppLog.logException(e);
            }

            if (!handled && keyListener != null) {
                try {
                    handled = keyListener.onKeyDown(this, document, keyCode, event);
                } catch (Throwable e) {
                    AppLog.logException(e);
                }
            }

            if (!handled)
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Ctrl is the only modifier allowed, so combinations that include Shift or Alt fall
        // through to the base view.
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState() & ~KeyEvent.META_CTRL_MASK)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_A:
                    performTextAction(2);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_X:
                    // Cut and paste are consumed even when the view is not editable, so the key
                    // does nothing rather than reaching the base view.
                    if (editable)
                        performTextAction(3);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_C:
                    performTextAction(4);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_V:
                    if (editable)
                        performTextAction(5);
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_DEL:
                    // Before API 23, this shortcut with a collapsed caret deletes back to the
                    // start of the previous word. When nothing is deleted the key falls through.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && document != null) {
                        int start = Selection.getSelectionStart(document);
                        if (start == Selection.getSelectionEnd(document) && start >= 0 &&
                            start <= document.length()) {
                            int wordStart = SelectionKeyHandler.getPreviousWordStart(this, document, start);
                            if (wordStart >= 0 && wordStart < start) {
                                document.delete(wordStart, start);
                                handled = true;
                            }
                        }
                    }
                    break;
            }
        }

        if (!handled)
            handled = super.onKeyShortcut(keyCode, event);

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Key-up goes to the key listener first and falls back to the base view.
        if (keyListener != null) {
            try {
                handled = keyListener.onKeyUp(this, document, keyCode, event);
            } catch (Exception e) {
                // A failing key listener counts as not handled
            }
        }

        if (!handled)
            handled = super.onKeyUp(keyCode, event);

        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs a scroll that was requested before this layout pass.
        if (scrollPending)
            scrollToCursor(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is whatever the layout computes from the default sizes for the given
        // specs.
        Point dimensions = layout.getGutterSize(this,
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));

        setMeasuredDimension(dimensions.x, dimensions.y);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler runs first for click and focus handling. When a document is set, the
        // gesture detector's result replaces its return value.
        boolean resultFlag = super.onTouchEvent(event);

        if (document != null)
            resultFlag = gestureDetector.onTouchEvent(event);

        return resultFlag;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible restarts caret blinking with the middle handle hidden.
        if (visibility == VISIBLE)
            refreshCursor(false);
    }
}
