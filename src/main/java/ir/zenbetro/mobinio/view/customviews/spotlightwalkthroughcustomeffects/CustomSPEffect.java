package ir.zenbetro.mobinio.view.customviews.spotlightwalkthroughcustomeffects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.takusemba.spotlight.effet.Effect;

/**
 * Walkthrough pulse: two rings in the given colour, half a period apart, each growing from offset to
 * radius around the spotlight hole and fading as it grows.
 */
public class CustomSPEffect implements Effect {
    private final float offset;
    private final float radius;
    private final int color;

    public CustomSPEffect(float offset, float radius, int color) {
        this.offset = offset;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(offset / 5);
        paint.setColor(color);
        drawRing(canvas, point, value, paint);
        drawRing(canvas, point, (value + 0.5f) % 1f, paint);
    }

    private void drawRing(Canvas canvas, PointF point, float value, Paint paint) {
        paint.setAlpha((int) (Color.alpha(color) * (1 - value)));
        canvas.drawCircle(point.x, point.y, offset + (radius - offset) * value, paint);
    }
}
