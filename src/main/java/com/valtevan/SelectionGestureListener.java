/*
 * Turns touch gestures on a SelectableTextView into caret and selection changes. onDown records
 * which handle, if any, the touch hit in the editor's pressedHandle field, and the later callbacks
 * read that field. onScroll drags the caret or one selection end, and onSingleTapConfirmed
 * swallows taps that started on a handle. Double tap and long press reset the field to NONE. A
 * double tap selects the word under the finger. A single tap in an editable editor places the
 * caret and opens the soft keyboard. A long press places the caret and, in an editable editor that
 * can paste, shows a one-item paste popup beside it.
 */
package com.valtevan;

import android.graphics.PointF;
import android.text.Selection;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garrivia.R;

import callavik.ActionPopup;
import callavik.IconItem;

import java.util.ArrayList;

final class SelectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SelectableTextView editor;

    SelectionGestureListener(SelectableTextView editor) {
        this.editor = editor;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // Resetting the handle keeps a later scroll from dragging one.
        this.editor.pressedHandle = DragHandle.NONE;
        return this.editor.selectWordAtTouch(motionEvent);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        this.editor.pressedHandle = this.editor.hitTestHandle(motionEvent.getX(), motionEvent.getY());
        // Returning true accepts every gesture, so the detector delivers the later callbacks.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        editor.pressedHandle = DragHandle.NONE;
        float x = event.getX();
        // The touch maps to a line first, then to a character offset within that line.
        int line = editor.layout.getLineAtY(editor, event.getY());
        int caretOffset = editor.layout.getOffsetAtX(editor, line, x);
        editor.setCursorPosition(caretOffset);
        if (!editor.editable) {
            editor.refreshCursor(false);
        }
        View contextView = LayoutInflater.from(editor.getContext()).inflate(R.layout.context, null);
        ListView listView = (ListView) contextView.findViewById(R.id.listView);
        String[] items = {"Select", "Paste", "Select All", "Input Method"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(editor.getContext(), R.layout.context_item, R.id.text, items);
        listView.setAdapter(adapter);
        ArrayList<Object> buttonPairs = new ArrayList<>();
        // Read-only editors, and cases where canPasteText is false, stop here without a popup.
        if (!editor.editable || !editor.canPasteText()) {
            return;
        }
        IconItem pasteAction = new IconItem(1, editor.getContext().getString(R.string.paste), editor.getContext().getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
        ActionPopup popup = new ActionPopup(editor.getContext());
        popup.addAction(pasteAction);
        popup.actionListener = new PastePopupListener(this, popup);
        popup.setDismissListener(new PopupDismissListener(this));
        // The caret offset is converted to view coordinates and shifted by the view's screen
        // position. For example, a view at screen x 40 and caret offsetX 100.2 give an anchor x of
        // round(145.2), which is 145.
        int[] screenPos = new int[2];
        editor.getLocationOnScreen(screenPos);
        float touchX = event.getX();
        int lineIndex = editor.layout.getLineAtY(editor, event.getY());
        int posOffset = editor.layout.getOffsetAtX(editor, lineIndex, touchX);
        CursorPosition cursorPosition = editor.layout.getLinePosition(editor, posOffset);
        // Anchor the paste popup just right of the caret, in screen coordinates
        PointF anchorPoint = new PointF(Math.round(screenPos[0] + cursorPosition.offsetX + 5.0F), Math.round(screenPos[1] + cursorPosition.offsetY));
        popup.showAt(txte.instance.editorView.getActiveEditor(), anchorPoint);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // With no document the length stays 0, so any offset above 0 is rejected below.
        int documentLength = 0;
        if (this.editor.document != null) {
            documentLength = this.editor.document.length();
        }
        switch (this.editor.pressedHandle) {
        case CENTER:
            // The touch y is shifted up by the middle handle's height and down by one line height
            // before the line lookup. For example, y 500 with handle height 60 and line height 40
            // looks up y 480.
            int centerLine = this.editor.layout.getLineAtY(this.editor, currentEvent.getY() - this.editor.middleHandleHeight + this.editor.layout.lineHeight);
            int centerOffset = this.editor.layout.getOffsetAtX(this.editor, centerLine, currentEvent.getX());
            // Unchanged or out-of-range offsets are ignored, but the scroll is still consumed.
            if (centerOffset == Selection.getSelectionEnd(this.editor.document) || centerOffset < 0 || centerOffset > documentLength) {
                return true;
            }
            this.editor.setCursorPosition(centerOffset);
            this.editor.refreshCursor(true);
            this.editor.scrollToCursor(true);
            return true;
        case LEFT:
            float x2 = currentEvent.getX();
            float eventY2 = currentEvent.getY();
            // Pick the line the left handle is being dragged to
            float lineY2;
            // The three candidate y values are one line height apart, so each event moves the
            // target by at most one line. With line height 40, handle top 300 and center 330: y
            // 400 picks 320, y 250 picks 240, and y 320 picks 280.
            if (eventY2 > this.editor.leftHandleBounds.centerY() + this.editor.layout.lineHeight) {
                lineY2 = this.editor.leftHandleBounds.top + this.editor.layout.lineHeight / 2.0F;
            } else if (eventY2 < this.editor.leftHandleBounds.top - this.editor.layout.lineHeight) {
                lineY2 = this.editor.leftHandleBounds.top - this.editor.layout.lineHeight * 3.0F / 2.0F;
            } else {
                lineY2 = this.editor.leftHandleBounds.top - this.editor.layout.lineHeight / 2.0F;
            }
            int startLine = this.editor.layout.getLineAtY(this.editor, lineY2);
            int newStart = this.editor.layout.getOffsetAtX(this.editor, startLine, x2);
            int selectionStart2 = Selection.getSelectionStart(this.editor.document);
            int selectionEnd2 = Selection.getSelectionEnd(this.editor.document);
            // newStart must stay below the selection end, so the left handle cannot meet or cross
            // the right one.
            if (newStart == selectionStart2 || newStart >= selectionEnd2 || newStart < 0 || selectionEnd2 < 0 || selectionEnd2 > documentLength) {
                return true;
            }
            // The left handle's stored corner is updated from the snapped column and line. The
            // listener below reads it together with the unchanged right corner.
            this.editor.startX = this.editor.layout.getColumnLeft(this.editor, startLine, x2);
            this.editor.startY = this.editor.layout.getLineY(this.editor, startLine);
            this.editor.refreshCursor(true);
            this.editor.scrollToCursor(true);
            this.editor.applySelection(newStart, selectionEnd2);
            if (this.editor.selectionListener != null) {
                this.editor.selectionListener.showSelection(this.editor.startX, this.editor.startY, this.editor.endX, this.editor.endY, this.editor.layout.lineHeight);
            }
            // dragState records which end moved last.
            this.editor.dragState = SelectionSide.LEFT;
            return true;
        case RIGHT:
            float x = currentEvent.getX();
            float eventY = currentEvent.getY();
            // Pick the line the right handle is being dragged to
            float lineY;
            // Uses the same one-line stepping as the left handle, measured from the right handle's
            // bounds.
            if (eventY > this.editor.rightHandleBounds.centerY() + this.editor.layout.lineHeight) {
                lineY = this.editor.rightHandleBounds.top + this.editor.layout.lineHeight / 2.0F;
            } else if (eventY < this.editor.rightHandleBounds.top - this.editor.layout.lineHeight) {
                lineY = this.editor.rightHandleBounds.top - this.editor.layout.lineHeight * 3.0F / 2.0F;
            } else {
                lineY = this.editor.rightHandleBounds.top - this.editor.layout.lineHeight / 2.0F;
            }
            int endLine = this.editor.layout.getLineAtY(this.editor, lineY);
            int newEnd = this.editor.layout.getOffsetAtX(this.editor, endLine, x);
            int selectionEnd = Selection.getSelectionEnd(this.editor.document);
            int selectionStart = Selection.getSelectionStart(this.editor.document);
            // newEnd must stay above the selection start and within the document, so the right
            // handle cannot meet or cross the left one.
            if (newEnd == selectionEnd || selectionStart >= newEnd || selectionStart < 0 || newEnd < 0 || newEnd > documentLength) {
                return true;
            }
            // Only the right handle's stored corner changes here.
            this.editor.endX = this.editor.layout.getColumnLeft(this.editor, endLine, x);
            this.editor.endY = this.editor.layout.getLineY(this.editor, endLine);
            this.editor.refreshCursor(true);
            this.editor.scrollToCursor(true);
            this.editor.applySelection(selectionStart, newEnd);
            if (this.editor.selectionListener != null) {
                this.editor.selectionListener.showSelection(this.editor.startX, this.editor.startY, this.editor.endX, this.editor.endY, this.editor.layout.lineHeight);
            }
            this.editor.dragState = SelectionSide.RIGHT;
            return true;
        case NONE:
            // With no grabbed handle, the scroll is left unhandled.
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // A tap that began on a handle is swallowed without moving the caret.
        if (this.editor.pressedHandle != DragHandle.NONE) {
            return true;
        }
        this.editor.pressedHandle = DragHandle.NONE;
        // Any open selection action mode ends on a plain tap, even in a read-only editor.
        this.editor.endActionMode();
        if (this.editor.editable) {
            this.editor.notifyViewClicked(this.editor.inputMethodManager);
            if (this.editor.inputMethodManager != null) {
                // The soft keyboard is requested with the editor's result receiver, after the
                // click is reported to the input method manager.
                this.editor.inputMethodManager.showSoftInput(this.editor, 0, this.editor.resultReceiver);
            }
            this.editor.setCursorPosition(this.editor.layout.getOffsetAtX(this.editor, this.editor.layout.getLineAtY(this.editor, motionEvent.getY()), motionEvent.getX()));
            this.editor.refreshCursor(true);
            return true;
        }
        return true;
    }
}
