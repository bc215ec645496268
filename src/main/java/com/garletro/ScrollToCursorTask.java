/*
 * Scrolls the editor so the part of the selection being worked on is on screen. It reveals the
 * selection start when the left handle is touched or active, the end when the right handle is
 * involved or action mode is on, and otherwise the caret. It builds a rect around that point,
 * including handle height and a margin, and passes it to requestRectangleOnScreen. A coordinate
 * below zero means unset and skips the scroll.
 */
package com.garletro;

import android.graphics.Rect;

final class ScrollToCursorTask implements Runnable {

    final EditorView2 view;

    ScrollToCursorTask(EditorView2 view) {
        this.view = view;
   }

    @Override
    public final void run() {
        // lineSpacing serves as the margin added around each target rect.
        int lh = view.layoutManager.lineSpacing;
        if (view.touchedHandle == TouchTarget.LEFT || view.activeHandle == HandleSide.LEFT) {
            if (view.startX >= 0 && view.startY >= 0) {
                // The left handle hangs to the left of startX, so the rect starts a handle width
                // plus margin before it, clamped at 0.
                int left = ((int) view.startX) - view.leftHandleWidth - lh;
                if (left < 0) {
                    left = 0;
                }
                view.scrollRect.set(left, (int) view.startY,
                        ((int) view.startX) + lh, (int) Math.ceil(view.startY + view.layoutManager.lineHeight + lh + view.leftHandleHeight));
                view.requestRectangleOnScreen(view.scrollRect);
            }
        } else if ((view.touchedHandle == TouchTarget.RIGHT || view.activeHandle == HandleSide.RIGHT) || view.isActionModeActive()) {
            if (view.endX >= 0 && view.endY >= 0) {
                int left = ((int) view.endX) - lh;
                if (left < 0) {
                    left = 0;
                }
                view.scrollRect.set(left, (int) view.endY,
                        (int) (view.endX + view.rightHandleWidth + lh), (int) Math.ceil(view.endY + view.layoutManager.lineHeight + lh + view.rightHandleHeight));
                view.requestRectangleOnScreen(view.scrollRect);
            }
        } else {
            if (view.cursorX >= 0 && view.cursorY >= 0) {
                // Around the caret, the rect reaches one tab width to the left and the gutter
                // width to the right, and below the line by the margin plus the center handle
                // height when shown.
                int left = (int) (view.cursorX - view.layoutManager.tabWidth);
                if (left < 0) {
                    left = 0;
                }
                view.scrollRect.set(left, (int) view.cursorY,
                        (int) (view.cursorX + view.layoutManager.getGutterWidth(view)), (int) Math.ceil(view.cursorY + view.layoutManager.lineHeight + lh + ((view.centerHandleShown) ? view.centerHandleHeight : 0)));
                view.requestRectangleOnScreen(view.scrollRect);
            }
        }
    }
}
