/*
 * Turns gestures on a SelectionEditView into cursor and selection changes. onDown stores the
 * handle under the finger in the view's touchedHandle, and onScroll branches on it to move the
 * cursor (CENTER) or one end of the selection (LEFT or RIGHT). Double taps and long presses reset
 * it to NONE. A double tap selects a word, and a confirmed single tap that did not start on a
 * handle ends the action mode and places the cursor. A long press places the cursor and, if the
 * view is editable and can paste, shows a one-item paste popup beside it. Touch points become
 * offsets through the view's layout: first the line at y, then the offset at x on that line.
 */
package com.lansaro;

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

final class SelectionTouchListener extends GestureDetector.SimpleOnGestureListener {
    final SelectionEditView view;

    SelectionTouchListener(SelectionEditView view) {
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // Resetting to NONE makes onScroll take its default branch, so the rest of this gesture
        // cannot drag a handle.
        this.view.touchedHandle = TouchTarget.NONE;
        return this.view.selectWordAt(event);
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // The handle found here stays in touchedHandle for the rest of the gesture and selects the
        // branch in onScroll.
        this.view.touchedHandle = this.view.handleAt(event.getX(), event.getY());
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        this.view.touchedHandle = TouchTarget.NONE;
        float viewX = event.getX();
        int is = this.view.layout.getOffsetAt(this.view, this.view.layout.getLineAt(this.view, event.getY()), viewX);
        this.view.setCursorPosition(is);
        if (!this.view.editable) {
            this.view.updateCursorBlink(Boolean.valueOf(false));
        }
        View con = LayoutInflater.from(this.view.getContext()).inflate(R.layout.context, null);
        ListView listView = (ListView) con.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter(this.view.getContext(), R.layout.context_item, R.id.text, new String[]{"Select", "Paste", "Select All", "Input Method"}));
        new ArrayList<>();
        // The paste popup appears only for an editable view that can paste; otherwise the long
        // press just moves the cursor.
        if (this.view.editable && this.view.canPaste()) {
            callavik.IconItem pasteItem = new callavik.IconItem(1, this.view.getContext().getString(R.string.paste),
                    this.view.getContext().getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
            callavik.ActionPopup tabsPopUp = new callavik.ActionPopup(this.view.getContext());
            tabsPopUp.addAction(pasteItem);
            // The click listener calls performEditAction(4), the paste id, whichever entry is
            // chosen.
            tabsPopUp.actionListener = new PopupItemClickListener(this, tabsPopUp);
            tabsPopUp.setDismissListener(new PopupDismissListener(this));
            int[] location = new int[2];
            this.view.getLocationOnScreen(location);
            float x = event.getX();
            int offset = this.view.layout.getOffsetAt(this.view, this.view.layout.getLineAt(this.view, event.getY()), x);
            LinePosition spot = this.view.layout.getLinePosition(this.view, offset);
            // The popup point is the view's screen origin plus the offset's position in the view,
            // moved 5 px right and rounded. For example, origin (100, 300) and spot (42.4, 80.6)
            // give (147, 381).
            PointF tabspot = new PointF((float) Math.round((((float) location[0]) + spot.x) + 5.0f), (float) Math.round(((float) location[1]) + spot.y));
            tabsPopUp.showAt(hassbac.getEditorTabs().getActiveEditor(), tabspot);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {
        boolean handled;
        int left;
        int newSel;
        // This is the upper bound for new offsets below; it is 0 when no document is loaded.
        int symbolsLength = 0;
        if (this.view.document != null) {
            symbolsLength = this.view.document.length();
        }
        switch (this.view.touchedHandle) {
            case CENTER:
                // The lookup uses y − middleHandleHeight + lineHeight rather than the fingertip;
                // for example, touch y 500, handle height 60 and line height 40 look up the line
                // at y 480.
                left = this.view.layout.getOffsetAt(this.view, this.view.layout.getLineAt(this.view, (lastEvent.getY() - this.view.middleHandleHeight) + this.view.layout.lineHeight), lastEvent.getX());
                // The cursor moves, blinks and scrolls only when the offset changed and lies
                // within 0..length.
                if (!(left == Selection.getSelectionEnd(this.view.document) || left < 0 || left > symbolsLength)) {
                    this.view.setCursorPosition(left);
                    this.view.updateCursorBlink(Boolean.valueOf(true));
                    this.view.scrollToSelection(true);
                }
                handled = true;
                break;
            case LEFT:
                float x = lastEvent.getX();
                float yLine;
                // y is snapped relative to the left handle's top. More than a line below the
                // handle's center gives half a line below the top, more than a line above the top
                // gives one and a half lines above, and otherwise half a line above. For example,
                // top 400 and line height 40 give 420, 340 or 380.
                if (lastEvent.getY() > this.view.leftHandleBounds.centerY() + this.view.layout.lineHeight) {
                    yLine = this.view.leftHandleBounds.top + (this.view.layout.lineHeight / 2.0f);
                } else if (lastEvent.getY() < this.view.leftHandleBounds.top - this.view.layout.lineHeight) {
                    yLine = this.view.leftHandleBounds.top - ((this.view.layout.lineHeight * 3.0f) / 2.0f);
                } else {
                    yLine = this.view.leftHandleBounds.top - (this.view.layout.lineHeight / 2.0f);
                }
                left = this.view.layout.getLineAt(this.view, yLine);
                newSel = this.view.layout.getOffsetAt(this.view, left, x);
                int selStart = Selection.getSelectionStart(this.view.document);
                int selEnd = Selection.getSelectionEnd(this.view.document);
                if (newSel != selStart) {
                    // The move is refused when the new start would reach or pass the end, or when
                    // any offset is out of range, so start stays below end; the event still counts
                    // as handled.
                    if (newSel >= selEnd || newSel < 0 || selEnd < 0 || selEnd > symbolsLength) {
                        handled = true;
                        break;
                    }
                    // The handle's position is stored from the layout column and line top, then
                    // reported with both ends to selectionListener when one is set.
                    this.view.startHandleX = this.view.layout.getColumnX(this.view, left, x);
                    this.view.startHandleY = this.view.layout.getLineTop(this.view, left);
                    this.view.updateCursorBlink(Boolean.valueOf(true));
                    this.view.scrollToSelection(true);
                    this.view.setSelectionRange(newSel, selEnd);
                    Log.d("problem actual", "555");
                    if (this.view.selectionListener != null) {
                        this.view.selectionListener.showSelection(this.view.startHandleX, this.view.startHandleY, this.view.endHandleX, this.view.endHandleY, this.view.layout.lineHeight);
                    }
                    this.view.pressedHandle = DragHandle.LEFT;
                }
                handled = true;
                break;
            case RIGHT:
                float x4 = lastEvent.getX();
                float yLine4;
                // RIGHT mirrors LEFT, using the right handle's bounds to move the selection end;
                // the new end must stay above the start and within 0..length.
                if (lastEvent.getY() > this.view.rightHandleBounds.centerY() + this.view.layout.lineHeight) {
                    yLine4 = this.view.rightHandleBounds.top + (this.view.layout.lineHeight / 2.0f);
                } else if (lastEvent.getY() < this.view.rightHandleBounds.top - this.view.layout.lineHeight) {
                    yLine4 = this.view.rightHandleBounds.top - ((this.view.layout.lineHeight * 3.0f) / 2.0f);
                } else {
                    yLine4 = this.view.rightHandleBounds.top - (this.view.layout.lineHeight / 2.0f);
                }
                left = this.view.layout.getLineAt(this.view, yLine4);
                newSel = this.view.layout.getOffsetAt(this.view, left, x4);
                int selEnd2 = Selection.getSelectionEnd(this.view.document);
                int selStart2 = Selection.getSelectionStart(this.view.document);
                if (newSel != selEnd2) {
                    if (selStart2 >= newSel || selStart2 < 0 || newSel < 0 || newSel > symbolsLength) {
                        handled = true;
                        break;
                    }
                    this.view.endHandleX = this.view.layout.getColumnX(this.view, left, x4);
                    this.view.endHandleY = this.view.layout.getLineTop(this.view, left);
                    this.view.updateCursorBlink(Boolean.valueOf(true));
                    this.view.scrollToSelection(true);
                    this.view.setSelectionRange(selStart2, newSel);
                    Log.d("problem actual", "666");
                    if (this.view.selectionListener != null) {
                        this.view.selectionListener.showSelection(this.view.startHandleX, this.view.startHandleY, this.view.endHandleX, this.view.endHandleY, this.view.layout.lineHeight);
                    }
                    this.view.pressedHandle = DragHandle.RIGHT;
                }
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // A tap that began on a handle changes nothing here, but it still counts as handled.
        if (this.view.touchedHandle == TouchTarget.NONE) {
            this.view.touchedHandle = TouchTarget.NONE;
            this.view.dismissActionMode();
            if (this.view.editable) {
                this.view.notifyInputViewClicked(this.view.inputMethodManager);
                if (this.view.inputMethodManager != null) {
                    // A keyboard that was forced open stays up.
                    this.view.inputMethodManager.hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // An editable view then moves the cursor to the tapped offset; a read-only view
                // only loses the action mode.
                float viewX = event.getX();
                this.view.setCursorPosition(this.view.layout.getOffsetAt(this.view, this.view.layout.getLineAt(this.view, event.getY()), viewX));
                this.view.updateCursorBlink(Boolean.valueOf(true));
            }
        }
        return true;
    }
}
