// Stand-in for the Spotlight walkthrough library (not served by any reachable registry), written from its callers.
package com.takusemba.spotlight.effet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** Drawn around the hole before it is cut; value runs from 0 to 1 and repeats while the target shows. */
public interface Effect {
    void draw(Canvas canvas, PointF point, float value, Paint paint);
}
