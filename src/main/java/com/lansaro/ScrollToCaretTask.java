/*
 * Builds a rectangle around whichever selection point is active and asks the view to bring it on
 * screen with requestRectangleOnScreen. The start handle is used when it is touched or pressed.
 * The end handle is used when it is touched or pressed, or while an action mode is open. Otherwise
 * the caret is used. Each branch does nothing while its coordinates are still negative (unset). It
 * clamps the left edge to 0 and fills the view's shared scrollRect rather than allocating a new
 * one.
 */
package com.lansaro;

import android.graphics.Rect;

final class ScrollToCaretTask implements Runnable {

    final SelectionEditView view;

    ScrollToCaretTask(final SelectionEditView editView) {
        this.view = editView;
    }

    @Override
    public void run() {
        // Line spacing is the margin added around every rectangle built below.
        final int gap = view.layout.lineSpacing;
        if (view.touchedHandle == TouchTarget.LEFT || view.pressedHandle == DragHandle.LEFT) {
            if (view.startHandleX >= 0 && view.startHandleY >= 0) {
                // The start handle is drawn mostly left of its point, so the rectangle reaches a
                // full handle width plus the margin to the left. Example: x 30, width 40, spacing
                // 4 gives -14, clamped to 0.
                int left = (int) view.startHandleX - view.leftHandleWidth - gap;
                if (left < 0) {
                    left = 0;
                }
                // Handles hang below the text line, so the bottom adds the line height, the margin
                // and the handle's own height.
                view.scrollRect.set(left, (int) view.startHandleY, (int) view.startHandleX + gap, (int) Math.ceil(view.startHandleY
                        + view.layout.lineHeight + gap + view.leftHandleHeight));
                view.requestRectangleOnScreen(view.scrollRect);
            }
        } else if (view.touchedHandle == TouchTarget.RIGHT || view.pressedHandle == DragHandle.RIGHT || view.isActionModeActive()) {
            if (view.endHandleX >= 0 && view.endHandleY >= 0) {
                int left = (int) view.endHandleX - gap;
                if (left < 0) {
                    left = 0;
                }
                view.scrollRect.set(left, (int) view.endHandleY, (int) (view.endHandleX + view.rightHandleWidth + gap), (int) Math
                        .ceil(view.endHandleY + view.layout.lineHeight + gap + view.rightHandleHeight));
                view.requestRectangleOnScreen(view.scrollRect);
            }
        } else {
            if (view.caretX >= 0 && view.caretY >= 0) {
                float heightOffset = 0;
                // For the caret, the rectangle starts one tab width to its left and extends right
                // by the gutter width.
                int left = (int) (view.caretX - view.layout.tabWidth);
                if (left < 0) {
                    left = 0;
                }
                // A visible middle handle sits under the caret line, so its height is added to the
                // bottom edge.
                if (view.middleHandleVisible) {
                    heightOffset = view.middleHandleHeight;
                }
                view.scrollRect.set(left, (int) view.caretY, (int) (view.caretX + view.layout.getGutterWidth(view)),
                        (int) Math.ceil(heightOffset + (view.caretY + view.layout.lineHeight + gap)));
                view.requestRectangleOnScreen(view.scrollRect);
            }
        }
    }
}
