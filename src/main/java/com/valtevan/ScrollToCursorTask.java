/*
 * Asks the parent to scroll a SelectableTextView so the active edit point stays visible. It picks
 * the left selection end, the right end or the caret, based on which handle or side is being
 * dragged and whether an action mode is open. Each branch builds a rectangle in the view's shared
 * scrollBounds from the stored pixel positions, padded by line spacing and the matching handle
 * size, and passes it to requestRectangleOnScreen. A negative position means there is no point, so
 * no request is made.
 */
package com.valtevan;

final class ScrollToCursorTask implements Runnable {
    final SelectableTextView view;

    ScrollToCursorTask(SelectableTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int pad = view.layout.lineSpacing;

        if (view.pressedHandle == DragHandle.LEFT || view.dragState == SelectionSide.LEFT) {
            if (view.startX >= 0 && view.startY >= 0) {
                int startX = (int)view.startX, startY = (int)view.startY;

                // The left handle hangs mostly left of startX, so the rectangle is widened left by
                // its width plus padding and clamped at 0.
                startX = startX - view.leftHandleWidth - pad;
                if (startX < 0) startX = 0;

                view.scrollBounds.set(startX, startY,
                        (int)view.startX + pad,
                        (int)Math.ceil(view.startY + view.layout.lineHeight + pad + view.leftHandleHeight));

                view.requestRectangleOnScreen(view.scrollBounds);
            }
        } else if (view.pressedHandle == DragHandle.RIGHT ||
                   view.dragState == SelectionSide.RIGHT || view.hasActionMode()) {
            if (view.endX >= 0 && view.endY >= 0) {
                int endX = (int)view.endX, endY = (int)view.endY;

                endX = endX - pad;
                if (endX < 0) endX = 0;

                // The right handle hangs to the right of endX, so its width is added on that side
                // instead.
                view.scrollBounds.set(endX, endY,
                        (int)(view.endX + view.rightHandleWidth + pad),
                        (int)Math.ceil(view.endY + view.layout.lineHeight + pad + view.rightHandleHeight));

                view.requestRectangleOnScreen(view.scrollBounds);
            }
        } else if (view.cursorX >= 0 && view.cursorY >= 0) {
            // Keep one tab width left of the cursor inside the visible area
            int left = (int)(view.cursorX - view.layout.tabWidth);
            if (left < 0) left = 0;

            view.scrollBounds.set(left,
                    (int)view.cursorY,
                    (int)(view.cursorX + view.layout.getGutterWidth(view)),
                    (int)Math.ceil(view.cursorY + view.layout.lineHeight +
                            pad + (view.showMiddleHandle ? view.middleHandleHeight : 0)));

            view.requestRectangleOnScreen(view.scrollBounds);
        }
    }
}
