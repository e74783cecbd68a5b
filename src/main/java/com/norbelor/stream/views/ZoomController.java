/*
 * A touch along the long side maps to a whole percentage. That value is stored, redrawn and sent
 * to the listener only when it differs from the last one, and onDraw places the thumb with the
 * same geometry. Releasing leaves the value where it was.
 */
package com.norbelor.stream.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Zoom slider from 0 to 100, upwards when the view is taller than wide, else to the right.
 * The listener hears each change of the value.
 */
public class ZoomController extends View {

    public interface OnZoomChangeListener {
        void onZoomChanged(int zoom);
    }

    private OnZoomChangeListener onZoomChangeListener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0 and changes only through touch, since there is no setter.
     */
    private int zoom = 0;

    public ZoomController(Context context) {
        super(context);
        init();
    }

    public ZoomController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        thumbPaint.setColor(Color.argb(200, 255, 255, 255));
    }

    public void setOnZoomChangeListener(OnZoomChangeListener onZoomChangeListener) {
        this.onZoomChangeListener = onZoomChangeListener;
    }

    private boolean isVertical() {
        return getHeight() > getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thickness = Math.min(getWidth(), getHeight());
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), thickness / 2, thickness / 2, trackPaint);
        // Travel is the long side minus the thumb's diameter, so the thumb stays inside the track;
        // in a 40 by 240 view, zoom 50 puts the thumb centre 120 from the bottom.
        float length = Math.max(getWidth(), getHeight()) - thickness;
        float along = thickness / 2 + length * zoom / 100f;
        if (isVertical()) {
            canvas.drawCircle(getWidth() / 2f, getHeight() - along, thickness / 2, thumbPaint);
        } else {
            canvas.drawCircle(along, getHeight() / 2f, thickness / 2, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float thickness = Math.min(getWidth(), getHeight());
        float length = Math.max(getWidth(), getHeight()) - thickness;
        // A square or unlaid view has no travel, and returning false avoids dividing by 0.
        if (length <= 0) {
            return false;
        }
        float along = isVertical() ? getHeight() - event.getY() : event.getX();
        // In a 40 by 240 view, a touch at y = 40 gives along 200 and (200 - 20) / 200 = 0.9, so
        // 90; touches beyond either end clamp to 0 or 100.
        int newZoom = Math.round(Math.max(0, Math.min(1, (along - thickness / 2) / length)) * 100);
        if (newZoom != zoom) {
            zoom = newZoom;
            invalidate();
            if (onZoomChangeListener != null) {
                onZoomChangeListener.onZoomChanged(zoom);
            }
        }
        return true;
    }
}
