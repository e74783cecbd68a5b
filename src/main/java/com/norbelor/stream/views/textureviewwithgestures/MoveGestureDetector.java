/*
 * Turns touch events into focus shifts: onTouchEvent keeps a baseline focus, and on each move it
 * stores the new focus minus the baseline in one reused PointF, advances the baseline and returns
 * the listener's onMove result. The listener reads the shift through getFocusDelta. Any action
 * other than down, pointer-down, pointer-up or move clears the baseline, and moves are then
 * dropped until the next down.
 */
package com.norbelor.stream.views.textureviewwithgestures;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus (the mean of the pointers down) moved between two move events.
 * A finger going down or up starts the measuring again, so the focus never jumps.
 */
public class MoveGestureDetector {

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener listener;
    /**
     * getFocusDelta returns this same object, and every move overwrites it, so copy it to keep a
     * value past the callback.
     */
    private final PointF focusDelta = new PointF();
    private PointF lastFocus;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                lastFocus = focusOf(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The event still holds the lifting pointer, so it is left out of the average.
                // With pointers at x 100 and 300 and the second lifting, the baseline becomes 100,
                // not 200, and a following move with the first still at 100 reports 0.
                lastFocus = focusOf(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastFocus == null) {
                    break;
                }
                PointF focus = focusOf(event, -1);
                focusDelta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
                lastFocus = focus;
                return listener.onMove(this);
            default:
                lastFocus = null;
        }
        return true;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }

    private static PointF focusOf(MotionEvent event, int skippedIndex) {
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skippedIndex) {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
            count++;
        }
        return new PointF(x / count, y / count);
    }
}
