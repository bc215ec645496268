/*
 * Turns gestures on a SelectionEditText into caret and selection changes. onDown stores in
 * editor.touchedHandle which handle, if any, the touch began on, and the later callbacks branch on
 * that value. onScroll drags the caret or one end of the selection. Double tap and long press
 * reset the handle to NONE, and a confirmed single tap acts only when it is NONE. Screen points
 * become text offsets through editor.layout: getLineAtY first, then getColumnAtX on that line.
 * Offsets turn back into points through getPositionAt and getLineTop.
 */
package com.garnetix;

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
import java.util.List;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {


    final SelectionEditText editor;

    /**
     * @param editor The SelectionEditText to which this listener is bound.
     */
    GestureListener(final SelectionEditText editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent e) {
        // Select the word at the tapped location
        editor.touchedHandle = HandleType.NONE;
        // Whatever selectWordAt returns becomes the result of the double tap.
        return editor.selectWordAt(e);
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        // Check to see if user touched a selection handle
        editor.touchedHandle = editor.handleAt(e.getX(), e.getY());
        return true;
    }

    @Override
    public final void onLongPress(final MotionEvent event) {
        editor.touchedHandle = HandleType.NONE;

        // Place the cursor at the pressed location
        final float x = event.getX();
        final int selected = editor.layout.getColumnAtX(editor, editor.layout.getLineAtY(editor, event.getY()), x);
        editor.selectAt(selected);

        // Read-only views hide the handles
        if (!editor.editable) {
            editor.refreshHandles(false);
        }

        View contextView = LayoutInflater.from(editor.getContext()).inflate(R.layout.context, null);
        ListView lv = (ListView) contextView.findViewById(R.id.listView);
        String[] labels = new String[]{"Select", "Paste", "Select All", "Input Method"};
        lv.setAdapter(new ArrayAdapter(editor.getContext(), R.layout.context_item, R.id.text, labels));

        final List<callavik.IconItem> actionItems = new ArrayList<>();
        // The paste popup is built only when the view is editable and canPaste returns true;
        // otherwise a long press only moves the caret.
        if (editor.editable && editor.canPaste()) {
            final callavik.IconItem itemPaste = new callavik.IconItem(1, editor.getContext().getString(R.string.paste), editor.getContext().getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
            final callavik.ActionPopup ap = new callavik.ActionPopup(editor.getContext());
            ap.addAction(itemPaste);
            // The listener keeps the popup so it can look up the chosen action, then runs context
            // action 4 on the editor.
            ap.actionListener = new ContextMenuCallback(this, ap);
            ap.setDismissListener(new DismissCallback2(this));
            int[] loc = new int[2];
            editor.getLocationOnScreen(loc);
            // The touch is mapped to a character offset and back to that character's point, so the
            // popup is placed at the character rather than at the raw touch.
            float x2 = event.getX();
            int line = editor.layout.getLineAtY(editor, event.getY());
            int offset = editor.layout.getColumnAtX(editor, line, x2);
            Position point = editor.layout.getPositionAt(editor, offset);
            // The screen point is the editor's on-screen origin plus the character point, shifted
            // 5 px right and rounded. For example, origin (0, 200) and point (40, 30) give (45,
            // 230).
            PointF pointF = new PointF(Math.round(loc[0] + point.x + 5.0F), Math.round(loc[1] + point.y));
            ap.showAt(hassbac.getEditorManager().getActiveEditor(), pointF);
        }
    }


    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Scrolling with a handle, update the selection anchors with the new
        // value and trigger a rescroll
        final EditableText text = editor.document;
        // A missing document counts as length 0, so the range checks below reject every positive
        // offset.
        final int textLen = (text != null) ? text.length() : 0;
        switch (editor.touchedHandle) {
            case CENTER:
                // Scrolling the cursor, update the selection
                final int line = editor.layout.getLineAtY(editor, e2.getY() - editor.centerHandleHeight + editor.layout.lineHeight);
                final int selected = editor.layout.getColumnAtX(editor, line, e2.getX());
                // Work is done only when the offset changes, so repeated scroll events over the
                // same character neither reselect nor schedule another scroll.
                if (selected != Selection.getSelectionEnd(text)) {
                    if (selected < 0 || selected > textLen) {
                        // Offset outside the text, ignore
                        return true;
                    }
                    editor.selectAt(selected);
                    editor.refreshHandles(true);
                    editor.scheduleScrollToCursor(true);
                }
                break;

            case LEFT: {
                final float x = e2.getX();
                final float y = e2.getY();
                final float mmTouchDiff = editor.layout.lineHeight;
                final float altY;
                // The lookup y depends on where the finger is relative to the handle. More than a
                // line below its centre gives half a line under its top; more than a line above
                // its top gives 1.5 lines above it; otherwise half a line above. With top 300,
                // centre 320 and line height 40, y 400 gives 320, y 200 gives 240 and y 310 gives
                // 280.
                if (y > editor.leftHandleRect.centerY() + mmTouchDiff) {
                    // Touch below the handle
                    altY = editor.leftHandleRect.top + editor.layout.lineHeight / 2;
                } else if (y < editor.leftHandleRect.top - mmTouchDiff) {
                    // Touch above the handle
                    altY = editor.leftHandleRect.top - 3 * editor.layout.lineHeight / 2;
                } else {
                    altY = editor.leftHandleRect.top - editor.layout.lineHeight / 2;
                }
                final int selEndLine = editor.layout.getLineAtY(editor, altY);
                final int selEndOffset = editor.layout.getColumnAtX(editor, selEndLine, x);
                final int currSelStartOffset = Selection.getSelectionStart(text);
                final int currSelEndOffset = Selection.getSelectionEnd(text);

                // The dragged offset becomes the new selection start. It must stay below the
                // current end, and the end must lie within the text, so the left handle can never
                // cross the right one.
                if (selEndOffset != currSelStartOffset) {
                    if (selEndOffset >= currSelEndOffset || selEndOffset < 0 || currSelEndOffset < 0 || currSelEndOffset > textLen) {
                        // Invalid selection, ignore
                        return true;
                    }
                    // The pixel position of the new start is stored so the rounded highlight spans
                    // from it to the unchanged endX and endY.
                    editor.startX = editor.layout.getPositionAt(editor, selEndOffset).x;
                    editor.startY = editor.layout.getLineTop(editor, selEndLine);
                    editor.refreshHandles(true);
                    editor.scheduleScrollToCursor(true);
                    editor.setSpanSelection(selEndOffset, currSelEndOffset);
                    Log.d("problem actual","555");
                    // The highlight is drawn only when a drawer is set.
                    if (editor.drawer!=null) {
                        editor.drawer.drawRoundRect(editor.startX, editor.startY, editor.endX, editor.endY, editor.layout.lineHeight);
                    }
                    editor.activeHandle = ActiveHandle.LEFT;
                }
                break;
            }

            case RIGHT: {
                final float x = e2.getX();
                final float y = e2.getY();

                final float mmTouchDiff = editor.layout.lineHeight;
                final float altY;
                // Same vertical mapping as the left handle, measured from rightHandleRect.
                if (y > editor.rightHandleRect.centerY() + mmTouchDiff) {
                    // Touch below the handle
                    altY = editor.rightHandleRect.top + editor.layout.lineHeight / 2;
                } else if (y < editor.rightHandleRect.top - mmTouchDiff) {
                    // Touch above the handle
                    altY = editor.rightHandleRect.top - 3 * editor.layout.lineHeight / 2;
                } else {
                    altY = editor.rightHandleRect.top - editor.layout.lineHeight / 2;
                }
                final int selEndLine = editor.layout.getLineAtY(editor, altY);
                final int selEndOffset = editor.layout.getColumnAtX(editor, selEndLine, x);
                final int currSelEndOffset = Selection.getSelectionEnd(text);
                final int currSelStartOffset = Selection.getSelectionStart(text);

                // Mirror of the left case: the offset becomes the new selection end. It must stay
                // above the current start and no further than the text length.
                if (selEndOffset != currSelEndOffset) {
                    if (currSelStartOffset >= selEndOffset || currSelStartOffset < 0 || selEndOffset < 0 || selEndOffset > textLen) {
                        // Invalid selection, ignore
                        return true;
                    }
                    editor.endX = editor.layout.getPositionAt(editor, selEndOffset).x;
                    editor.endY = editor.layout.getLineTop(editor, selEndLine);
                    editor.refreshHandles(true);
                    editor.scheduleScrollToCursor(true);
                    editor.setSpanSelection(currSelStartOffset, selEndOffset);
                    Log.d("problem actual","666");
                    if (editor.drawer!=null) {
                        editor.drawer.drawRoundRect(editor.startX, editor.startY, editor.endX, editor.endY, editor.layout.lineHeight);
                    }
                    editor.activeHandle = ActiveHandle.RIGHT;
                }
            }
            break;

            default:
                // A scroll that did not start on a handle returns false, so it is left unconsumed.
                return false;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent event) {
        // Taps that land on a handle change nothing but are still reported as consumed below.
        if (editor.touchedHandle == HandleType.NONE) {
            // Not on a handle, so move the cursor to the tap
            editor.touchedHandle = HandleType.NONE;
            editor.finishActionMode();
            if (editor.editable) {
                // Read-only views only end the action mode. Editable views also notify the input
                // method, hide the soft keyboard unless it was forced open, and move the caret to
                // the tap.
                editor.notifyViewClicked(editor.inputMethodManager);
                if (editor.inputMethodManager != null) {
                    editor.inputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                final float x = event.getX();
                final int selected = editor.layout.getColumnAtX(editor, editor.layout.getLineAtY(editor, event.getY()), x);
                editor.selectAt(selected);
                editor.refreshHandles(true);
            }

        }
        return true;
    }
}
