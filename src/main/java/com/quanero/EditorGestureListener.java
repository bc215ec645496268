/*
 * Turns touch gestures into cursor and selection changes on one TextSelectionView and keeps all
 * shared state on that editor. onDown records in editor.touchedHandle which handle, if any, the
 * finger landed on, and onScroll dispatches on that value. onDoubleTap and onLongPress reset it to
 * NONE, and onSingleTapConfirmed acts only when it is NONE. Every screen point becomes a text
 * offset in two steps: metrics.getLineForY picks the line from y, then getOffsetAtX picks the
 * offset on that line from x.
 */
package com.quanero;

import android.graphics.PointF;
import android.text.Selection;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrivia.R;

import java.util.ArrayList;

/**
 * Gesture listener for the editor: a tap places the cursor, a double tap selects, a long press
 * places the cursor and offers a paste popup, and dragging moves the cursor or selection handles.
 */
final class EditorGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TextSelectionView editor;

    EditorGestureListener(TextSelectionView editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Reset so that a drag in the same gesture is not treated as a handle drag.
        editor.touchedHandle = DragMode.NONE;
        return editor.selectWordAt(e);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // The hitTest result decides how later onScroll calls in this gesture move the text.
        editor.touchedHandle = editor.hitTest(e.getX(), e.getY());
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        this.editor.touchedHandle = DragMode.NONE;
        float x = e.getX();
        float y = e.getY();
        int line = this.editor.metrics.getLineForY(this.editor, y);
        int offset = this.editor.metrics.getOffsetAtX(this.editor, line, x);
        this.editor.setCursor(offset);
        // In read-only mode the cursor is still placed but then hidden by passing false.
        if (!this.editor.editable)
            this.editor.updateCursorVisibility(false);

        View contextView = LayoutInflater.from(this.editor.getContext())
                .inflate(R.layout.context, null);
        ListView listView = (ListView) contextView.findViewById(R.id.listView);

        listView.setAdapter(new ArrayAdapter<>(
                this.editor.getContext(),
                R.layout.context_item,
                R.id.text,
                new String[]{"Select", "Paste", "Select All", "Input Method"}));

        new ArrayList<>();

        // The paste popup appears only when the editor is editable and canPaste allows it;
        // otherwise the long press just moves the cursor.
        if (this.editor.editable && this.editor.canPaste()) {
            callavik.IconItem item = new callavik.IconItem(1,
                    this.editor.getContext().getString(R.string.paste),
                    editor.getContext().getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
            final callavik.ActionPopup popup = new callavik.ActionPopup(this.editor.getContext());
            popup.addAction(item);
            // Choosing the item pastes through PastePopupClickListener, and dismissing calls
            // PastePopupDismissListener.
            popup.actionListener = new PastePopupClickListener(this, popup);
            popup.setDismissListener(new PastePopupDismissListener(this));
            int[] xy = new int[2];
            // Screen origin of the editor, added to the view-relative cursor position to get
            // screen coordinates.
            editor.getLocationOnScreen(xy);

            x = e.getX();
            y = e.getY();
            line = this.editor.metrics.getLineForY(this.editor, y);
            offset = this.editor.metrics.getOffsetAtX(this.editor, line, x);
            TextPosition pos = this.editor.metrics.getCursorPosition(this.editor, offset);
            // The anchor sits 5 px right of the cursor, at the cursor's y, each coordinate
            // rounded. Example: an editor at (0, 200) and a cursor at (37.4, 60.2) give (42, 260).
            PointF p = new PointF(Math.round(xy[0] + pos.xPos + 5.0F), Math.round(xy[1] + pos.yPos));
            popup.showAt(hassbac.getEditorTabs().getActiveEditor(), p);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A null content gives length 0, so only offset 0 can pass the range checks below.
        final int textLen = this.editor.content != null ? this.editor.content.length() : 0;
        switch (editor.touchedHandle) {
            case LEFT:
                final float x = e2.getX();
                float y = e2.getY();
                final int leftLine;
                final int newStart;
                // The target
                // line is measured from the handle, not the finger. A finger more than a line
                // below the handle's centre selects the line below. A finger more than a line
                // above its top selects one and a half lines up. Otherwise it selects half a line
                // above the top. The handle therefore moves at most one line per scroll event.
                if (y > editor.leftHandleBounds.centerY() + this.editor.metrics.lineHeight) {
                    // Example with lineHeight 40, handle top 200 and centre 220: a finger at y 270
                    // (over 260) reads the line at y 220. A finger at y 150 (under 160) reads the
                    // line at y 140, and any finger in between reads the line at y 180.
                    leftLine = this.editor.metrics.getLineForY(this.editor, editor.leftHandleBounds.top + this.editor.metrics.lineHeight / 2.0F);
                } else if (y < editor.leftHandleBounds.top - this.editor.metrics.lineHeight) {
                    leftLine = this.editor.metrics.getLineForY(this.editor, editor.leftHandleBounds.top - this.editor.metrics.lineHeight * 3.0F / 2.0F);
                } else {
                    leftLine = this.editor.metrics.getLineForY(this.editor, editor.leftHandleBounds.top - this.editor.metrics.lineHeight / 2.0F);
                }
                newStart = this.editor.metrics.getOffsetAtX(this.editor, leftLine, x);
                int oldStart = Selection.getSelectionStart(editor.content);
                int end = Selection.getSelectionEnd(editor.content);

                // The move is applied only when it changes the start and keeps it before the end,
                // so the handles cannot cross or meet, and only when both offsets lie within
                // 0..textLen.
                if (newStart != oldStart) {
                    if (newStart < end) {
                        if (newStart >= 0) {
                            if (end >= 0 && end <= textLen) {
                                // startX and startY store the handle's new spot: the left edge of
                                // the character under x and the line top. They go to
                                // selectionListener together with the unchanged endX and endY.
                                editor.startX = this.editor.metrics.getCharLeft(this.editor, leftLine, x);
                                editor.startY = this.editor.metrics.getLineTop(this.editor, leftLine);
                                editor.updateCursorVisibility(true);
                                editor.scrollToCursor(true);
                                this.editor.setSelectionRange(newStart, end);
                                Log.d("problem actual", "555");
                                if (this.editor.selectionListener != null)
                                    this.editor.selectionListener.showSelection(
                                            editor.startX,
                                            editor.startY,
                                            editor.endX,
                                            editor.endY,
                                            this.editor.metrics.lineHeight);
                                // draggingHandle records the handle actually moved, apart from
                                // touchedHandle, which onScroll leaves unchanged.
                                editor.draggingHandle = SelectedHandle.LEFT;
                            }
                        }
                    }
                }
                // Returns true even when the move was rejected, so the scroll counts as handled
                // while a handle is held.
                return true;
            case RIGHT:
                final float x_ = e2.getX();
                float y_ = e2.getY();
                final int rightLine;
                final int newEnd;
                // Mirrors the left handle using rightHandleBounds; here the new end must stay
                // after the start.
                if (y_ > editor.rightHandleBounds.centerY() + this.editor.metrics.lineHeight) {
                    rightLine = this.editor.metrics.getLineForY(this.editor, editor.rightHandleBounds.top + this.editor.metrics.lineHeight / 2.0F);
                } else if (y_ < editor.rightHandleBounds.top - this.editor.metrics.lineHeight) {
                    rightLine = this.editor.metrics.getLineForY(this.editor, editor.rightHandleBounds.top - this.editor.metrics.lineHeight * 3.0F / 2.0F);
                } else {
                    rightLine = this.editor.metrics.getLineForY(this.editor, editor.rightHandleBounds.top - this.editor.metrics.lineHeight / 2.0F);
                }
                newEnd = this.editor.metrics.getOffsetAtX(this.editor, rightLine, x_);
                int original = Selection.getSelectionEnd(editor.content);
                int start = Selection.getSelectionStart(editor.content);
                if (newEnd != original) {
                    if (start < newEnd) {
                        if (start >= 0 && newEnd >= 0 && newEnd <= textLen) {
                            editor.endX = this.editor.metrics.getCharLeft(this.editor, rightLine, x_);
                            editor.endY = this.editor.metrics.getLineTop(this.editor, rightLine);
                            editor.updateCursorVisibility(true);
                            editor.scrollToCursor(true);
                            this.editor.setSelectionRange(start, newEnd);
                            Log.d("problem actual", "666");
                            if (this.editor.selectionListener != null)
                                this.editor.selectionListener.showSelection(
                                        editor.startX,
                                        editor.startY,
                                        editor.endX,
                                        editor.endY,
                                        this.editor.metrics.lineHeight);
                            editor.draggingHandle = SelectedHandle.RIGHT;
                        }
                    }
                }
                return true;
            case CENTER:
                y = e2.getY();
                // The line is read at the finger's y minus middleHandleHeight plus one lineHeight.
                // Example: middleHandleHeight 60, lineHeight 40 and a finger at y 300 read the
                // line at y 280.
                final int middleLine = this.editor.metrics.getLineForY(this.editor, y - editor.middleHandleHeight + this.editor.metrics.lineHeight);
                final int offset = this.editor.metrics.getOffsetAtX(this.editor, middleLine, e2.getX());
                // The cursor moves only when the offset differs from the selection end and lies
                // within 0..textLen.
                if (offset != Selection.getSelectionEnd(editor.content) && (offset >= 0 && offset <= textLen)) {
                    editor.setCursor(offset);
                    editor.updateCursorVisibility(true);
                    editor.scrollToCursor(true);
                }
                return true;
            case NONE:
                // No handle was touched, so the scroll is left unhandled.
                return false;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap that began on a handle is consumed without moving the cursor.
        if (editor.touchedHandle == DragMode.NONE) {
            editor.touchedHandle = DragMode.NONE;
            // Any open action mode ends before the read-only check, so a tap clears it in both
            // modes.
            editor.finishActionMode();
            if (!editor.editable)
                return true;
            // The input method is told of the click. Then the soft keyboard is hidden with
            // HIDE_NOT_ALWAYS, which leaves it up if it was shown forced.
            editor.notifyViewClicked(editor.inputMethodManager);
            if (editor.inputMethodManager != null)
                editor.inputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            float x = e.getX();
            float y = e.getY();
            int line = this.editor.metrics.getLineForY(this.editor, y);
            int offset = this.editor.metrics.getOffsetAtX(this.editor, line, x);
            // The cursor moves to the tapped point and is shown.
            editor.setCursor(offset);
            editor.updateCursorVisibility(true);
        }
        return true;
    }
}
