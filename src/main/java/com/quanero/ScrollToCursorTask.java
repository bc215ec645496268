package com.quanero;

import android.graphics.Rect;

final class ScrollToCursorTask implements Runnable {
    final TextSelectionView outer;

    ScrollToCursorTask(TextSelectionView view) {
        outer = view;
    }

    /**
     * Priority: the left handle, then the right handle or any open action mode, then the plain
     * cursor. Each case is skipped while its coordinates are -1.
     */
    @Override
    public void run() {
        int padding = outer.metrics.lineSpacing;
        if (outer.touchedHandle == DragMode.LEFT || outer.draggingHandle == SelectedHandle.LEFT) {
            if (outer.startX >= 0 && outer.startY >= 0) {
                // Reaches one handle width plus lineSpacing left of startX, clamped at 0, and
                // reaches down past the handle.
                int left = (int) outer.startX - outer.leftHandleWidth - padding;

                if (left < 0) {
                    left = 0;
                }
                outer.scrollRect.set(left, (int) outer.startY, (int) outer.startX + padding,
                        (int) Math.ceil(outer.startY + outer.metrics.lineHeight + padding + outer.leftHandleHeight));

                outer.requestRectangleOnScreen(outer.scrollRect);
            }
        } else if (outer.touchedHandle == DragMode.RIGHT || outer.draggingHandle == SelectedHandle.RIGHT || outer.isActionModeActive()) {
            if (outer.endX >= 0 && outer.endY >= 0) {
                int right = (int) outer.endX - padding;

                if (right < 0) {
                    right = 0;
                }
                outer.scrollRect.set(right, (int) outer.endY, (int) (outer.endX + outer.rightHandleWidth + padding),
                        (int) Math.ceil(outer.endY + outer.metrics.lineHeight + padding + outer.rightHandleHeight));

                outer.requestRectangleOnScreen(outer.scrollRect);
            }
        } else if (outer.cursorX >= 0 && outer.cursorY >= 0) {
            // One tab width left of the cursor, clamped at 0. The rect's right edge extends by the
            // gutter width.
            int left = (int) (outer.cursorX - outer.metrics.tabWidth);

            if (left < 0) {
                left = 0;
            }
            outer.scrollRect.set(left, (int) outer.cursorY,
                    (int) (outer.cursorX + outer.metrics.getGutterWidth(outer)),
                    (int) Math.ceil(outer.cursorY + outer.metrics.lineHeight + padding + (outer.handleVisible ? outer.middleHandleHeight : 0)));

            outer.requestRectangleOnScreen(outer.scrollRect);
        }
    }
}
