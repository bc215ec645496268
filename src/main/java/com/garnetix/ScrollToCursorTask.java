/*
 * Scrolls the owning view so that the end of the selection being worked on, or the caret, stays on
 * screen along with the room its handle needs. It reads the view's shared positions and handle
 * sizes, writes them into the view's shared scrollRect, and passes that to
 * requestRectangleOnScreen. A coordinate below zero marks a hidden point, so no scroll is
 * requested.
 */
package com.garnetix;

import android.graphics.Rect;

final class ScrollToCursorTask implements Runnable {
    private final SelectionEditText view;

    ScrollToCursorTask(final SelectionEditText view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Scroll to the selection based on most recently active handle
        final int lineSpacing = view.layout.lineSpacing;

        // The left branch is checked first, so it wins whenever either the touched or the active
        // handle is LEFT.
        if (view.touchedHandle == HandleType.LEFT || view.activeHandle == ActiveHandle.LEFT) {
            if (view.startX >= 0 && view.startY >= 0) {
                // Scroll to left handle
                final int scrollX = (int) view.startX - view.leftHandleWidth - lineSpacing;

                // The left edge is clamped to zero; e.g. startX 10, handle width 20 and spacing 4
                // give -14, which becomes 0.
                view.scrollRect.set(
                        scrollX >= 0 ? scrollX : 0,
                        (int) view.startY,
                        (int) view.startX + lineSpacing,
                        (int) Math.ceil(view.startY + view.layout.lineHeight + lineSpacing + view.leftHandleHeight));

                view.requestRectangleOnScreen(view.scrollRect);
            }
        } else if (view.touchedHandle == HandleType.RIGHT
                || view.activeHandle == ActiveHandle.RIGHT
                || view.isActionModeActive()) {
            // Any active action mode also lands here, even if no handle is touched.
            if (view.endX >= 0 && view.endY >= 0) {
                // Scroll to right handle
                final int scrollX = (int) view.endX - lineSpacing;

                view.scrollRect.set(
                        scrollX >= 0 ? scrollX : 0,
                        (int) view.endY,
                        (int) (view.endX + view.rightHandleWidth + lineSpacing),
                        (int) Math.ceil(view.endY + view.layout.lineHeight + lineSpacing + view.rightHandleHeight));

                view.requestRectangleOnScreen(view.scrollRect);
            }
        } else {
            // Scroll to cursor if visible
            if (view.caretX >= 0 && view.caretY >= 0) {
                // Must pass absolute position to scroll to
                final int scrollX = (int) (view.caretX - view.layout.tabWidth);

                // The handle height is added only while the middle handle is showing.
                view.scrollRect.set(
                        scrollX < 0 ? 0 : scrollX,
                        (int) view.caretY,
                        (int) (view.caretX + view.layout.getLeftMargin(view)),
                        (int) Math.ceil(view.caretY + view.layout.lineHeight + lineSpacing + (view.showingHandle ? view.centerHandleHeight : 0)));

                view.requestRectangleOnScreen(view.scrollRect);
            }
        }
    }
}
