/*
 * Turns touch gestures on EditorView2 into cursor and selection changes. onDown records which
 * handle, if any, is under the finger. onScroll then uses that record to move the cursor or one
 * end of the selection. Double tap selects a word. Long press places the cursor and, when the
 * editor is editable and can paste, shows a paste popup. A confirmed single tap away from every
 * handle closes the action mode, hides the soft keyboard and moves the cursor. All state is held
 * on the owner editor.
 */
package com.garletro;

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

/**
 * Listener de gestos do editor.
 * É responsável pelos gestos de seleção: mover o cursor, arrastar as alças de seleção
 * e mostrar o popup de colar.
 */
final class SelectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * PasteItemListener also reaches the editor through this field.
     */
    final EditorView2 owner;

    SelectionGestureListener(EditorView2 owner) {
        this.owner = owner;
    }

    /**
     * Trata o toque duplo.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Clears the touched handle so a following drag does not move a handle.
        owner.touchedHandle = TouchTarget.NONE;
        return owner.selectWordAtTouch(e);
    }

    /**
     * Determina qual alça de seleção foi tocada.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        // The handle found here decides which branch of onScroll runs for the rest of the gesture.
        owner.touchedHandle = owner.getHandleAt(e.getX(), e.getY());
        // Returning true reports the down event as consumed.
        return true;
    }

    /**
     * Posiciona o cursor e, se for possível colar, mostra o popup de colar.
     *
     * @param event Evento gerado pelo pressionamento da tela do usuário.
     */
    @Override
    public final void onLongPress(MotionEvent event) {
        owner.touchedHandle = TouchTarget.NONE;

        // Converts the touch point to a line, then to a character offset on that line.
        float x = event.getX();
        int line = owner.layoutManager.getLineAt(owner, event.getY());
        int offset = owner.layoutManager.getColumnAt(owner, line, x);

        // Both branches place the cursor at the offset. Only a read-only editor also calls
        // updateCursorState with false.
        if (!owner.editable) {
            owner.selectAt(offset);
            owner.updateCursorState(false);
        }
        else {
            owner.selectAt(offset);
        }
        LayoutInflater inflater = LayoutInflater.from(owner.getContext());
        View view = inflater.inflate(R.layout.context, null);
        ListView list = (ListView) view.findViewById(R.id.listView);
        String[] labels = {"Select", "Paste", "Select All", "Input Method"};
        ArrayAdapter adapter = new ArrayAdapter(owner.getContext(), R.layout.context_item, R.id.text, labels);
        list.setAdapter(adapter);

        List<callavik.IconItem> icons = new ArrayList<callavik.IconItem>();

        // The popup is built only when the editor is editable and has something to paste.
        if (owner.editable && owner.canPaste()) {
            callavik.IconItem item = new callavik.IconItem(1, owner.getContext().getString(R.string.paste),
                    owner.getContext().getResources().getDrawable(R.drawable.ic_menu_paste_holo_light));
            callavik.ActionPopup popup = new callavik.ActionPopup(owner.getContext());
            popup.addAction(item);
            // Choosing the popup's action pastes through the editor.
            popup.actionListener = new PasteItemListener(this, popup);
            popup.setDismissListener(new DismissListener(this));
            int[] location = new int[2];
            owner.getLocationOnScreen(location);
            // Recomputes the pressed offset from the same event to find where the popup goes.
            float x1 = event.getX();
            int line1 = owner.layoutManager.getLineAt(owner, event.getY());
            int offset1 = owner.layoutManager.getColumnAt(owner, line1, x1);
            LineOrigin lineOrigin = owner.layoutManager.getLineOrigin(owner, offset1);
            // Anchor in screen coordinates: the view's position on screen plus the line origin of
            // the offset, moved 5 px right, each coordinate rounded.
            PointF pf = new PointF(Math.round(location[0] + lineOrigin.x + 5.0F), Math.round(location[1] + lineOrigin.y));
            popup.showAt(hassbac.getEditor().getActiveEditor(), pf);
        }
    }

    /**
     * Move o cursor ou as alças de seleção conforme o arrasto.
     */
    @Override
    public final boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
        // Without a document the length is 0, so the range checks below reject every position
        // except 0.
        int docLen = owner.document != null ? owner.document.length() : 0;
        switch (owner.touchedHandle) {
            case CENTER:
                // The center handle (cursor) is being dragged
                float offX = event.getX();
                // The handle is drawn below the text, so its height is subtracted and one line
                // height added to find the line above it. Example: y 300, handle height 60 and
                // line height 40 give 280.
                float offY = event.getY() - owner.centerHandleHeight + owner.layoutManager.lineHeight;
                int newPos = owner.layoutManager.getColumnAt(owner, owner.layoutManager.getLineAt(owner, offY), offX);
                int oldPos = Selection.getSelectionEnd(owner.document);
                // The cursor moves only when the position changes and stays within 0..docLen.
                if (newPos != oldPos && newPos >= 0 && newPos <= docLen) {
                    owner.selectAt(newPos);
                    owner.updateCursorState(true);
                    owner.scheduleScroll(true);
                }
                return true;
            case LEFT:
                // The left handle is being dragged
                float x = event.getX();
                float y = event.getY();
                // Chooses the y used to pick a line, from where the finger is relative to the
                // handle. Example with top 200, center 230 and line height 40: y 300 (below 270)
                // gives 220, y 150 (above 160) gives 140, and y 220 gives 180.
                float base = y > owner.leftHandleBounds.centerY() + owner.layoutManager.lineHeight ?
                        owner.leftHandleBounds.top + owner.layoutManager.lineHeight / 2.0F :
                        (y < owner.leftHandleBounds.top - owner.layoutManager.lineHeight ?
                                owner.leftHandleBounds.top - owner.layoutManager.lineHeight * 3.0F / 2.0F : owner.leftHandleBounds.top - owner.layoutManager.lineHeight / 2.0F);
                int line = owner.layoutManager.getLineAt(owner, base);
                int off = owner.layoutManager.getColumnAt(owner, line, x);
                int selStart = Selection.getSelectionStart(owner.document);
                int selEnd = Selection.getSelectionEnd(owner.document);
                if (off != selStart) {
                    // Rejects an offset at or after the selection end, so the left end stays
                    // before the right end.
                    if (off >= selEnd || off < 0 || selEnd < 0 || selEnd > docLen) return true;
                    // These coordinates are stored for the showSelection call below.
                    owner.startX = owner.layoutManager.getCharacterLeft(owner, line, x);
                    owner.startY = owner.layoutManager.getLineTop(owner, line);
                    owner.updateCursorState(true);
                    owner.scheduleScroll(true);
                    owner.setSelection(off, selEnd);
                    Log.d("problem actual", "555");
                    if (owner.listener != null)
                        owner.listener.showSelection(owner.startX, owner.startY, owner.endX, owner.endY, owner.layoutManager.lineHeight);
                    // Records the left handle as the one dragged last.
                    owner.activeHandle = HandleSide.LEFT;
                }
                return true;

            case RIGHT:
                // The right handle is being dragged
                float x1 = event.getX();
                float y1 = event.getY();
                // Same choice of y as for the left handle, measured from the right handle's
                // bounds.
                float base1 = y1 > owner.rightHandleBounds.centerY() + owner.layoutManager.lineHeight ?
                        owner.rightHandleBounds.top + owner.layoutManager.lineHeight / 2.0F :
                        (y1 < owner.rightHandleBounds.top - owner.layoutManager.lineHeight ?
                                owner.rightHandleBounds.top - owner.layoutManager.lineHeight * 3.0F / 2.0F : owner.rightHandleBounds.top - owner.layoutManager.lineHeight / 2.0F);
                int line1 = owner.layoutManager.getLineAt(owner, base1);
                int off1 = owner.layoutManager.getColumnAt(owner, line1, x1);
                int selEnd1 = Selection.getSelectionEnd(owner.document);
                int selStart1 = Selection.getSelectionStart(owner.document);
                if (off1 != selEnd1) {
                    // Rejects an offset at or before the selection start, or past the document
                    // end, so the right end stays after the left end.
                    if ((selStart1 >= off1) || selStart1 < 0 || off1 < 0 || off1 > docLen)
                        return true;
                    owner.endX = owner.layoutManager.getCharacterLeft(owner, line1, x1);
                    owner.endY = owner.layoutManager.getLineTop(owner, line1);
                    owner.updateCursorState(true);
                    owner.scheduleScroll(true);
                    owner.setSelection(selStart1, off1);
                    Log.d("problem actual", "666");
                    if (owner.listener != null)
                        owner.listener.showSelection(owner.startX, owner.startY, owner.endX, owner.endY, owner.layoutManager.lineHeight);
                    // Records the right handle as the one dragged last.
                    owner.activeHandle = HandleSide.RIGHT;
                }
                return true;
            default:
                // With no handle touched, the drag is left unconsumed.
                return false;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap that landed on a handle does nothing here.
        if (owner.touchedHandle == TouchTarget.NONE) {
            owner.touchedHandle = TouchTarget.NONE;
            // Any open selection action mode is closed before the cursor moves.
            owner.clearActionMode();
            if (owner.editable) {
                owner.notifyViewClicked(owner.inputMethodManager);
                if (owner.inputMethodManager != null)
                {
                    // HIDE_NOT_ALWAYS asks the system to hide the keyboard unless it was shown on
                    // purpose.
                    owner.inputMethodManager.hideSoftInputFromWindow(owner.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                float x = e.getX();
                int line = owner.layoutManager.getLineAt(owner, e.getY());
                int position = owner.layoutManager.getColumnAt(owner, line, x);
                // Places the cursor at the tapped offset, using the same mapping from point to
                // offset as a long press.
                owner.selectAt(position);
                owner.updateCursorState(true);
            }
        }
        // Always reports the tap as consumed, even for a read-only editor.
        return true;
    }
}
