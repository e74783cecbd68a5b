/*
 * Each down or move event turns the touch point into a knob offset scaled by the pad radius and
 * pulls it back onto the circle if it lies outside. It then redraws and calls every listener in
 * the order they were added; up and cancel recentre the knob the same way.
 */
package com.norbelor.stream.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * PTZ pad: a knob dragged inside a circle. Listeners get the knob's offset from the centre,
 * each axis from -1 to 1 (right and up positive), and 0, 0 when the knob is let go.
 */
public class Controller extends View {

    public interface OnControllerListener {
        void onMove(double x, double y);
    }

    private final List<OnControllerListener> listeners = new ArrayList<>();
    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Knob offset in radius units with y pointing down, as in screen coordinates; the sign of y is
     * flipped only when reported.
     */
    private float knobX, knobY;

    public Controller(Context context) {
        super(context);
        init();
    }

    public Controller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Controller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        padPaint.setColor(Color.argb(80, 255, 255, 255));
        knobPaint.setColor(Color.argb(200, 255, 255, 255));
    }

    /**
     * No method removes a listener, and a listener added twice hears each event twice.
     */
    public void addOnControllerListener(OnControllerListener listener) {
        listeners.add(listener);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, padPaint);
        // The knob has radius r/3 and moves at most 2r/3 from the centre, so at full offset its
        // edge meets the pad's edge.
        canvas.drawCircle(getWidth() / 2f + knobX * r * 2 / 3, getHeight() / 2f + knobY * r * 2 / 3, r / 3, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        // Before layout the size is 0, so the radius is 0; returning false avoids dividing by it
        // and declines the gesture.
        if (r <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                knobX = (event.getX() - getWidth() / 2f) / r;
                knobY = (event.getY() - getHeight() / 2f) / r;
                float length = (float) Math.hypot(knobX, knobY);
                // With r = 100, a touch 100 right of and 100 below the centre gives (1, 1), length
                // about 1.41, which is scaled to about (0.71, 0.71).
                if (length > 1) {
                    knobX /= length;
                    knobY /= length;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = 0;
                knobY = 0;
                break;
            default:
                // Other actions, such as a second finger, are consumed without a redraw or a call.
                return true;
        }
        invalidate();
        for (OnControllerListener listener : listeners) {
            listener.onMove(knobX, -knobY);
        }
        return true;
    }
}
