/*
 * Stand-in for the RippleView widget of a ripple library that no registry serves. Written from
 * its one caller, the launcher com.garrivia.prin: a layout group (a RelativeLayout) that holds a
 * tile's icon and label and draws an expanding, fading circle over them, when clicked and when
 * RippleAnimator starts it.
 */
package com.androidapps.apptools.views.rippleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {
    private static final long DURATION_MS = 400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Starts one ripple from the centre: the circle grows to the far corner while it fades out. */
    public void startRipple() {
        final float maxRadius = (float) Math.hypot(getWidth() / 2f, getHeight() / 2f);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (Float) a.getAnimatedValue();
                radius = f < 1f ? f * maxRadius : 0f;
                paint.setAlpha((int) (0x80 * (1f - f)));
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean performClick() {
        startRipple();
        return super.performClick();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0f)
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
