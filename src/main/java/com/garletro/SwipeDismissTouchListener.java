/*
 * Lets list rows be swiped sideways to dismiss them. ACTION_DOWN hit-tests the list's children for
 * the touched row and starts a VelocityTracker. ACTION_MOVE past the touch slop stops the list
 * from intercepting, sends it a cancel, and drags the row while fading it. ACTION_UP dismisses
 * when the row moved over half the width, or on a fast horizontal fling in the drag's direction.
 * It then slides the row off-screen, or else animates it back. performDismiss shrinks a row's
 * height to 1 and queues a PendingRemoval, while pendingDismissCount tracks dismissals in flight.
 * The swiping flag, set while the list is touch-scrolling, blocks new swipes.
 */
package com.garletro;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class SwipeDismissTouchListener implements View.OnTouchListener {
    /**
     * Short system animation time, used for slide-out, restore and collapse alike.
     */
    long animationDuration;
    private View downView;
    /**
     * Adapter position of the touched row; reset to INVALID_POSITION when a gesture ends.
     */
    private int downPosition;
    private int touchSlop,
            minFlingVelocity,
            maxFlingVelocity;
    /**
     * Starts at 1 so onTouch keeps re-reading the list width until it is at least 2. It is never
     * 0, so the alpha division cannot divide by zero.
     */
    private int viewWidth = 1;

    private float downX;
    private boolean isDragging;
    /**
     * Non-null only between a DOWN that hit a row and the following UP or CANCEL; the other cases
     * use null to mean no gesture.
     */
    private VelocityTracker velocityTracker;
    private ListView listView;
    RemovalCallback callbacks;
    int pendingDismissCount = 0;
    List<PendingRemoval> pendingDismissals = new ArrayList<PendingRemoval>();

    public SwipeDismissTouchListener(ListView listView, RemovalCallback callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // Requires sixteen times the system minimum fling speed; a system value of 50 px/s becomes
        // 800 px/s.
        minFlingVelocity = 16 * vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }

    /**
     * Pre-decrement, so the caller gets the count after this dismissal is removed.
     */
    static int decrementPendingCount(SwipeDismissTouchListener listener) {
        return --listener.pendingDismissCount;
    }

    // Collapses the dismissed row to a height of 1 and queues it for removal
    static void performDismiss(SwipeDismissTouchListener listener, View view, int position) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int originalHeight = view.getHeight();
        view.setTag(Boolean.TRUE);
        // Animates from the row's current height down to 1. DeleteEndListener receives the
        // original height, and HeightUpdateListener gets the layout params to apply each step.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(listener.animationDuration);
        animator.addListener(new DeleteEndListener(listener, originalHeight));
        animator.addUpdateListener(new HeightUpdateListener(listener, layoutParams, view));
        // Queued before the animation starts, so the removal is already recorded when the
        // animation ends.
        listener.pendingDismissals.add(new PendingRemoval(listener, position, view));
        animator.start();
    }

    /**
     * Written by SwipeScrollListener; true while the list is touch-scrolling.
     */
    boolean swiping = false;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // True only for MOVE events while a row is dragged; all other events return false so the
        // list still handles them.
        boolean handled = false;
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }
        Log.d("touch list", "swipe  "+Integer.toString(event.getActionMasked()));


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // New gestures are ignored while the list is scrolling.
                if (swiping) {
                    break;
                }

                Rect r = new Rect();
                int listViewCoords[] = new int[2];
                int count = listView.getChildCount();
                listView.getLocationOnScreen(listViewCoords);

                // Converts raw screen coordinates into list-relative ones, because getHitRect
                // reports child bounds in the list's coordinates.
                int x = (int) event.getRawX() - listViewCoords[0];
                int y = (int) event.getRawY() - listViewCoords[1];

                int i = 0;
                for (; i < count; i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(r);

                    //Touching an item
                    if (r.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                if (downView != null) {
                    downX = event.getRawX();
                    downPosition = listView.getPositionForView(downView);
                    if (i >= count) {
                        // no item was hit: drop the view left over from an earlier touch
                        downView = null;
                    }
                    else {
                        Log.d("oui oui ", "suip oui dd");
                        // A tracker is obtained only when a row was hit, so MOVE, UP and CANCEL do
                        // nothing for touches outside rows.
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                //Dismiss items

                if (velocityTracker == null ) {
                    break;
                }

                float dX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Velocities are computed in pixels per second.
                velocityTracker.computeCurrentVelocity(1000); // 1 sec
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Integer half width: a 720 px list needs more than 360 px of travel.
                if (Math.abs(dX) > viewWidth / 2) { //If dismiss distance is over half, always dismiss item
                    dismiss = true;
                    dismissRight = dX > 0;
                }

                else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity && absVelocityY < absVelocityX) { // Flick velocity
                    // dismiss only if flinging in the same direction as dragging
                    Integer velInt = velocityX < 0 ? 1 : 0;
                    Integer disInt = dX < 0 ? 1 : 0;
                    dismiss = velInt.equals(disInt);

                    dismissRight = velocityTracker.getXVelocity() > 0;
                }

                if (dismiss) {
                    final View dismissView = downView;
                    final int dismissPosition = downPosition;
                    // The count rises before the animation runs. The view and position are copied
                    // into finals because the fields are reset below, before the animation ends.
                    pendingDismissCount++;
                    downView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0).setDuration(animationDuration)
                            .setListener(new CollapseEndListener(this, dismissView, dismissPosition));
                }
                else {
                    // cancel
                    downView.animate().translationX(0).alpha(1).setDuration(animationDuration).setListener(null);
                }

                // Ends the gesture: the tracker is released and all per-gesture state is reset
                // whether or not the row was dismissed.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                isDragging = false;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // Without a tracker (no row hit) or during a list scroll, MOVE events are left to
                // the list.
                if (velocityTracker == null || swiping) {
                    Log.d("dragging", "dragging non");
                    break;
                }

                Log.d("dragging", "dragging oui");

                velocityTracker.addMovement(event);
                float dX = event.getRawX() - downX;
                // Once past the slop, isDragging stays true until UP or CANCEL. The list is told
                // not to intercept and is sent a cancel, so it drops its own handling of the
                // gesture.
                if (Math.abs(dX) > touchSlop) {
                    isDragging = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    // The copy came from obtain, so it is recycled after use.
                    cancelEvent.recycle();
                }

                if (isDragging) {
                    downView.setTranslationX(dX);
                    // Fades twice as fast as it moves: with width 720, dX 180 gives alpha 0.5, and
                    // from 360 px onward alpha is clamped at 0.
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(dX) / viewWidth)));
                    handled = true;
                }
                else {
                    Log.d("dragging", "dragging non");
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // Only a row that was actually dragged needs animating back; the state is reset
                // either way.
                if (downView != null && isDragging) {
                    // cancel
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }

                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                isDragging = false;
            }
            break;
        }
        return handled;
    }
}
