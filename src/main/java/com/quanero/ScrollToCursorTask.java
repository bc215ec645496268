/*
 * Builds a rectangle around whichever part of the view is being worked on and asks the parent
 * views to scroll it into sight. It picks the left selection handle first, then the right handle
 * (also used whenever an action mode is open), and otherwise the caret. It reuses the view's
 * scrollRect and skips scrolling when the chosen coordinates are still -1.
 */
package com.quanero;

import android.graphics.Rect;

final class ScrollToCursorTask implements Runnable {
    final TextSelectionView view;

    ScrollToCursorTask(TextSelectionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Line spacing is used as a margin on each side so the target is not flush against the
        // viewport edge.
        int padding = view.metrics.lineSpacing;
        if (view.touchedHandle == DragMode.LEFT || view.draggingHandle == SelectedHandle.LEFT) {
            if (view.startX >= 0 && view.startY >= 0) {
                // The rectangle reaches the handle's full width left of startX; e.g. startX 30,
                // handle width 40, spacing 6 gives -16, which is clamped to 0 below.
                int left = (int) view.startX - view.leftHandleWidth - padding;

                if (left < 0) {
                    left = 0;
                }
                view.scrollRect.set(left, (int) view.startY, (int) view.startX + padding,
                        (int) Math.ceil(view.startY + view.metrics.lineHeight + padding + view.leftHandleHeight));

                view.requestRectangleOnScreen(view.scrollRect);
            }
        } else if (view.touchedHandle == DragMode.RIGHT || view.draggingHandle == SelectedHandle.RIGHT || view.isActionModeActive()) {
            if (view.endX >= 0 && view.endY >= 0) {
                int right = (int) view.endX - padding;

                if (right < 0) {
                    right = 0;
                }
                view.scrollRect.set(right, (int) view.endY, (int) (view.endX + view.rightHandleWidth + padding),
                        (int) Math.ceil(view.endY + view.metrics.lineHeight + padding + view.rightHandleHeight));

                view.requestRectangleOnScreen(view.scrollRect);
            }
        } else if (view.cursorX >= 0 && view.cursorY >= 0) {
            // For a caret, the rectangle spans one tab width left and the gutter width right of
            // cursorX, and adds the middle handle's height only while that handle is shown.
            int left = (int) (view.cursorX - view.metrics.tabWidth);

            if (left < 0) {
                left = 0;
            }
            view.scrollRect.set(left, (int) view.cursorY,
                    (int) (view.cursorX + view.metrics.getGutterWidth(view)),
                    (int) Math.ceil(view.cursorY + view.metrics.lineHeight + padding + (view.handleVisible ? view.middleHandleHeight : 0)));

            view.requestRectangleOnScreen(view.scrollRect);
        }
    }
}
