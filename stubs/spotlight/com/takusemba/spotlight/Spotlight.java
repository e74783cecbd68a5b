// Stand-in for the Spotlight walkthrough library (not served by any reachable registry), written from its callers.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;

/**
 * A walkthrough over an activity: a dimmed layer on the decor view with a hole at the current
 * target. The targets list is read live, so changes the caller makes to it later move the indices.
 */
public class Spotlight {
    private final ViewGroup decorView;
    private final SpotlightView spotlightView;
    private final List<Target> targets;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final OnSpotlightListener listener;
    private Target current;

    private Spotlight(Builder builder) {
        decorView = (ViewGroup) builder.activity.getWindow().getDecorView();
        spotlightView = new SpotlightView(builder.activity, builder.backgroundColor);
        targets = builder.targets;
        duration = builder.duration;
        interpolator = builder.interpolator;
        listener = builder.listener;
    }

    /** Adds the dimmed layer, fading it in, and shows the first target. */
    public void start() {
        decorView.addView(spotlightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        spotlightView.setAlpha(0f);
        spotlightView.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
        listener.onStarted();
        show(0);
    }

    /** Ends the current target and shows the one at index. */
    public void show(int index) {
        Target next = targets.get(index);
        if (current != null) current.listener.onEnded();
        current = next;
        spotlightView.show(next, duration, interpolator);
        next.listener.onStarted();
    }

    /** Ends the current target and the walkthrough; the layer fades out and is removed. */
    public void finish() {
        if (current != null) current.listener.onEnded();
        current = null;
        spotlightView.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator).withEndAction(new Runnable() {
            @Override
            public void run() {
                spotlightView.stop();
                decorView.removeView(spotlightView);
            }
        }).start();
        listener.onEnded();
    }

    public static class Builder {
        private final Activity activity;
        private List<Target> targets;
        private int backgroundColor;
        private long duration;
        private TimeInterpolator interpolator;
        private OnSpotlightListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(List<Target> targets) {
            this.targets = targets;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAnimation(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setOnSpotlightListener(OnSpotlightListener listener) {
            this.listener = listener;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(this);
        }
    }
}
