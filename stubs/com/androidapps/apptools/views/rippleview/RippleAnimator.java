/*
 * Stand-in for the RippleAnimator helper of a ripple library that no registry serves. Written
 * from its one caller, the launcher com.garrivia.prin, which staggers one ripple per tile row.
 */
package com.androidapps.apptools.views.rippleview;

import android.app.Activity;

public final class RippleAnimator {
    private RippleAnimator() {
    }

    /** Starts one ripple on the view after delayMs, unless the activity is finishing by then. */
    public static void animate(final Activity activity, final RippleView view, int delayMs) {
        view.postDelayed(new Runnable() {
            public void run() {
                if (!activity.isFinishing())
                    view.startRipple();
            }
        }, delayMs);
    }
}
