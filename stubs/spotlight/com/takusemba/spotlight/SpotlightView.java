// Stand-in for the Spotlight walkthrough library (not served by any reachable registry), written from its callers.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.FrameLayout;

/** The dimmed layer: background colour, the target's effect, the hole, and the target's overlay on top. */
class SpotlightView extends FrameLayout {
    private final int backgroundColor;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Target target;
    private ValueAnimator holeAnimator;
    private ValueAnimator effectAnimator;

    SpotlightView(Context context, int backgroundColor) {
        super(context);
        this.backgroundColor = backgroundColor;
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        // Touches outside the overlay's buttons do not reach the screen below.
        setClickable(true);
    }

    void show(Target target, long duration, TimeInterpolator interpolator) {
        stop();
        this.target = target;
        removeAllViews();
        addView(target.overlay);
        // In this stub both animators take their timing from show(), and the effect always
        // restarts with a plain linear fraction; in the Spotlight library, the shape and the
        // effect each carry their own duration and interpolator, and the effect also carries its
        // own repeat mode.
        holeAnimator = animator(duration, interpolator, 0);
        if (target.effect != null) effectAnimator = animator(duration, null, ValueAnimator.INFINITE);
    }

    void stop() {
        if (holeAnimator != null) holeAnimator.cancel();
        if (effectAnimator != null) effectAnimator.cancel();
        effectAnimator = null;
    }

    private ValueAnimator animator(long duration, TimeInterpolator interpolator, int repeatCount) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(repeatCount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(null, null);
        canvas.drawColor(backgroundColor);
        if (target != null) {
            PointF point = target.anchorIn(this);
            if (effectAnimator != null) {
                effectPaint.reset();
                effectPaint.setAntiAlias(true);
                target.effect.draw(canvas, point, effectAnimator.getAnimatedFraction(), effectPaint);
            }
            target.shape.draw(canvas, point, holeAnimator.getAnimatedFraction(), holePaint);
        }
        canvas.restoreToCount(layer);
    }
}
