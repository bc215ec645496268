/*
 * Swipe-to-dismiss for ListView rows: a press picks the row under the finger, horizontal moves
 * past the touch slop drag and fade it, and release either slides it back or slides it off screen.
 * A slide-off hands the row to DismissRestoreListener, which collapses it. DismissCollapseListener
 * then reports positions once pendingAnimations is back to zero. Those listeners use the
 * package-level counter, pending list, duration and callback directly, and ScrollStateTracker sets
 * notTouchScrolling.
 */
package com.quanero;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class SwipeDismissTouchListener implements View.OnTouchListener
{
    private int swipedPosition;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private View swipedView;
    private float downX;
    private boolean swiping;
    /**
     * Slide-outs started but not yet collapsed; raised here on dismiss, lowered when a collapse
     * ends.
     */
    int pendingAnimations = 0;
    long animationDuration;
    private VelocityTracker velocityTracker;
    private ListView listView;
    DismissCallback callback;
    List pendingDismissals = new ArrayList();
    /**
     * Starts below 2 so the first touch reads the list width.
     */
    private int viewWidth = 1;
    boolean notTouchScrolling;

    public SwipeDismissTouchListener(ListView parentListView, DismissCallback dismissCallback)
    {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(parentListView.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        // Sixteen times the system minimum, so slow flings do not dismiss.
        minFlingVelocity = (16 * viewConfiguration.getScaledMinimumFlingVelocity());
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        animationDuration = parentListView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        listView = parentListView;
        callback = dismissCallback;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        boolean returnValue = false;
        boolean dismiss = false;
        boolean dismissRight = false;
        // Read lazily because the list has no width before layout; a zero result is retried on the
        // next touch.
        if (viewWidth < 2)
        {
            viewWidth = listView.getWidth();
        }

        Log.d("touch list", "swipe  " + Integer.toString(event.getActionMasked()));

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if(notTouchScrolling) {
                    returnValue = false;
                } else {

                    Rect rect = new Rect();
                    int childCount = listView.getChildCount();
                    int[] location = new int[2];
                    listView.getLocationOnScreen(location);
                    // Raw screen coordinates minus the list's screen origin give list-local
                    // coordinates, matching the children's hit rects: a touch at (300, 500) on a
                    // list at (0, 200) tests (300, 300).
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];
                    for (int i = 0; ; i++) {
                        if (i >= childCount) {
                            if (swipedView != null) {
                                downX = event.getRawX();
                                swipedPosition = listView.getPositionForView(swipedView);
                                swipedView = null;
                            }
                            return false;
                        }

                        View childAt = listView.getChildAt(i);
                        childAt.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            swipedView = childAt;
                            if (swipedView != null) {
                                downX = event.getRawX();
                                swipedPosition = listView.getPositionForView(swipedView);
                                Log.d("oui oui ", "suip oui dd");
                                velocityTracker = VelocityTracker.obtain();
                                velocityTracker.addMovement(event);
                            }
                            // Returns false even on a hit, so the list still gets the press for
                            // its own click and scroll handling.
                            return false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    float deltaX = event.getRawX() - downX;

                    velocityTracker.addMovement(event);
                    // Units of 1000 give velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);

                    float xVelocity = velocityTracker.getXVelocity();
                    float xVelocityAbs = Math.abs(xVelocity);
                    float yVelocityAbs = Math.abs(velocityTracker.getYVelocity());
                    // A drag past half the width dismisses regardless of speed: with width 1080,
                    // deltaX -600 slides the row out to the left.
                    if (Math.abs(deltaX) > viewWidth / 2) {
                        dismiss = true;
                        if (deltaX > 0.0f)
                            dismissRight = true;
                    } else if (minFlingVelocity <= xVelocityAbs && xVelocityAbs <= this.maxFlingVelocity && yVelocityAbs < xVelocityAbs) {
                        // A fast, mostly horizontal fling dismisses only when it goes the same way
                        // as the drag. Velocity -2000 with deltaX -80 sets both markers and
                        // dismisses left, while deltaX +30 leaves one marker null and the row
                        // slides back.
                        Integer flungLeft = null;
                        if (xVelocity < 0.0f) {
                            flungLeft = 1;
                        }

                        Integer draggedLeft = null;
                        if (deltaX < 0.0f) {
                            draggedLeft = 1;
                        }

                        // Reference comparison works because boxed 1 is cached: true when the
                        // fling and the drag go the same way
                        int sameDirection = 0;
                        if (flungLeft == draggedLeft) {
                            sameDirection = 1;
                        }

                        if (velocityTracker.getXVelocity() > 0.0f) {
                            dismissRight = true;
                        }

                        if (sameDirection != 0)
                            dismiss = true;
                    }

                    if (dismiss) {
                        // Captured before the fields are reset below, since the restore listener
                        // needs this row and position after the animation.
                        view = swipedView;
                        int pos = swipedPosition;
                        // Counted before the animation starts, so a collapse that ends meanwhile
                        // does not report the batch early.
                        pendingAnimations += 1;
                        swipedView.animate().translationX((float) (dismissRight ? viewWidth : -viewWidth)).alpha(0.0f).setDuration(animationDuration).setListener(new DismissRestoreListener(this, view, pos));
                    } else {
                        swipedView.animate().translationX(0.0f).alpha(1.0f).setDuration(animationDuration).setListener(null);
                    }

                    // Clears per-gesture state so the next press starts fresh; INVALID_POSITION
                    // marks no row.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    downX = 0.0f;
                    swipedView = null;
                    swipedPosition = ListView.INVALID_POSITION;
                    swiping = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are tracked only after a press that hit a row and while the flag set by
                // ScrollStateTracker is false.
                if (velocityTracker != null && !notTouchScrolling) {
                    Log.d("dragging", "dragging oui");
                    velocityTracker.addMovement(event);
                    float deltaX = event.getRawX() - downX;
                    // Past the slop the gesture becomes a swipe: the parent may no longer
                    // intercept, and the list gets a cancel so it drops its own press and scroll
                    // handling. Once set, swiping stays true until release or cancel.
                    if (Math.abs(deltaX) > touchSlop) {
                        swiping = true;
                        listView.requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        // Action 3 is ACTION_CANCEL, with the pointer index kept in the bits above
                        // 8 as MotionEvent encodes it.
                        cancelEvent.setAction(3 | event.getActionIndex() << 8);
                        listView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    if (swiping) {
                        swipedView.setTranslationX(deltaX);
                        // Opacity falls to zero at half the width: width 1000 and deltaX 250 give
                        // 1 - 500/1000 = 0.5, and 500 or more clamps to 0.
                        swipedView.setAlpha(Math.max(0.0f, Math.min(1.0f, 1.0f - (2.0f * Math.abs(deltaX)) / ((float) viewWidth))));
                        // Returning true consumes the move, so the list's own handling does not
                        // run while the row is dragged.
                        returnValue = true;
                        break;
                    }
                }
                Log.d("dragging", "dragging non");
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    // Only a row that actually moved needs sliding back; the cleanup matches the
                    // release path.
                    if (swipedView != null && swiping) {
                        swipedView.animate().translationX(0.0f).alpha(1.0f).setDuration(animationDuration).setListener(null);
                    }

                    velocityTracker.recycle();
                    velocityTracker = null;
                    downX = 0.0f;
                    swipedView = null;
                    swipedPosition = ListView.INVALID_POSITION;
                    swiping = false;
                }

                break;
            default:
                returnValue = false;
                break;
        }

        return returnValue;
    }

    /**
     * Static helper used by DismissCollapseListener; returns the count after the decrement.
     */
    static int decrementPendingAnimations(com.quanero.SwipeDismissTouchListener listener)
    {
        return --listener.pendingAnimations;
    }
}
