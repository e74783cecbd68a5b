// Stand-in for the Spotlight walkthrough library (not served by any reachable registry), written from its callers.
package com.takusemba.spotlight;

import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.effet.Effect;
import com.takusemba.spotlight.shape.Shape;

/** One step of a Spotlight: where the hole is, its shape and effect, and the view shown over the dim. */
public class Target {
    private final View anchorView;
    private final PointF anchorPoint;
    final Shape shape;
    final Effect effect;
    final View overlay;
    final OnTargetListener listener;

    private Target(Builder builder) {
        anchorView = builder.anchorView;
        anchorPoint = builder.anchorPoint;
        shape = builder.shape;
        effect = builder.effect;
        overlay = builder.overlay;
        listener = builder.listener;
    }

    /** The anchor in the coordinates of the given view: a fixed point, or the centre of the anchor view. */
    PointF anchorIn(View view) {
        if (anchorView == null) return anchorPoint;
        int[] anchorLocation = new int[2];
        int[] viewLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        view.getLocationInWindow(viewLocation);
        return new PointF(anchorLocation[0] - viewLocation[0] + anchorView.getWidth() / 2f,
                anchorLocation[1] - viewLocation[1] + anchorView.getHeight() / 2f);
    }

    public static class Builder {
        private View anchorView;
        private PointF anchorPoint = new PointF();
        private Shape shape;
        private Effect effect;
        private View overlay;
        private OnTargetListener listener;

        public Builder setAnchor(View view) {
            anchorView = view;
            return this;
        }

        public Builder setAnchor(float x, float y) {
            anchorPoint = new PointF(x, y);
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setEffect(Effect effect) {
            this.effect = effect;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setOnTargetListener(OnTargetListener listener) {
            this.listener = listener;
            return this;
        }

        public Target build() {
            return new Target(this);
        }
    }
}
