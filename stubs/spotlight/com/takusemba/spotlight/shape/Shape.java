// Stand-in for the Spotlight walkthrough library (not served by any reachable registry), written from its callers.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** The hole cut at the anchor; value runs from 0 to 1 while the hole opens. */
public interface Shape {
    void draw(Canvas canvas, PointF point, float value, Paint paint);
}
