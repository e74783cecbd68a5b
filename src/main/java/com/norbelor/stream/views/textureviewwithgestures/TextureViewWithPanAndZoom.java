/*
 * Pans and zooms a TextureView by touch. Each event passed to onTouch is first checked for a short
 * single-finger tap, then fed to two gesture detectors. Their listeners update a shared scale
 * factor and focus point, and the view's transform matrix is rebuilt from those values. Pinches
 * change the scale, which is held between 1 and 32, and drags move the focus. The translation
 * taken from the focus is clamped so the scaled content covers the view, and a registered
 * OnDigitalZoomChanged listener hears about taps and scale changes.
 */
package com.norbelor.stream.views.textureviewwithgestures;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

public class TextureViewWithPanAndZoom  extends TextureView implements View.OnTouchListener {

    /**
     * Maximum travel along either axis, in event pixels, between down and up for the release to
     * count as a tap.
     */
    private final int CLICK_ACTION_THRESHOLD = 200;

    private Matrix mMatrix;
    private float mScaleFactor = 1.f;
    private ScaleGestureDetector mScaleDetector;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private MoveGestureDetector mMoveDetector;
    /**
     * Starts at 0, below the minimum scale of 1, so the first touch after construction or reset
     * always reports the current scale to a registered listener.
     */
    private float previousMScaleFactor = 0.f;
    private float startX;
    private float startY;
    private float lastScaledImageCenterX;
    private float lastScaledImageCenterY;
    private OnDigitalZoomChanged onDigitalZoomChanged;
    private final boolean isClickTriggerAllowed = false;
    private final boolean isClickSupposedToIntrigue = false;
    private final boolean isTwoFingersInvolved = false;
    /**
     * Set when a second pointer goes down and cleared on the next down or up.
     */
    private boolean isPointerOrActionDown = false;

    public TextureViewWithPanAndZoom(Context context) {
        super(context);
        init(context);
    }

    public TextureViewWithPanAndZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextureViewWithPanAndZoom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextureViewWithPanAndZoom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        mMatrix = new Matrix();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mMoveDetector = new MoveGestureDetector(context, new MoveListener());
    }

    /**
     * Centres the focus on the given size; at scale 1 this gives zero translation.
     */
    public void setDisplayMetrics(int width, int height) {
        mFocusX = width / 2.f;
        mFocusY = height / 2.f;
    }

    /**
     * Consumes every event. The detectors run before the matrix is built, so the transform
     * reflects this event's gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                isPointerOrActionDown = false;
                startX = event.getX();
                startY = event.getY();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:{
                isPointerOrActionDown = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                float endX = event.getX();
                float endY = event.getY();
                // A second pointer during the gesture (a pinch) makes its release no click.
                if (isAClick(startX, endX, startY, endY)) {
                    if(event.getPointerCount() == 1) {
                        if(!isPointerOrActionDown) {
                            Log.d("digitalpanzoom",
                                    "ISACLICK, number of points = " + event.getPointerCount());
                            if (onDigitalZoomChanged != null) {
                                onDigitalZoomChanged.justClicked();
                            }
                        }
                    }
                }
                isPointerOrActionDown = false;
            }
        }
        Log.d("digitalpanzoom", "number of points = " + event.getPointerCount());
        Log.d("digitalpanzoom", "here1");
        mScaleDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);

        // Half the scaled content size. Because scaling is about the origin, the focus minus this
        // value is the translation that centres the content on the focus.
        float scaledImageCenterX = ((getWidth()*mScaleFactor))/2;
        float scaledImageCenterY = ((getHeight()*mScaleFactor))/2;

        lastScaledImageCenterX = scaledImageCenterX;
        lastScaledImageCenterY = scaledImageCenterY;
        mMatrix.reset();

        // Notifies only when the scale differs from the one seen on the previous event; both
        // arguments are the same because scaling is uniform.
        if(onDigitalZoomChanged != null && (mScaleFactor != previousMScaleFactor)) {
            // A throwing listener is caught, so the transform below is still applied.
            try {
                onDigitalZoomChanged.digitalZoomChanged(mScaleFactor, mScaleFactor);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        previousMScaleFactor = mScaleFactor;
        // The matrix is reset, scaled about the origin, and then translated, so the shift is in
        // view pixels.
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        // Keep the scaled content covering the view: clamp the translation to [(1 - scale) * size, 0]
        float focusShiftX = mFocusX - scaledImageCenterX;
        float focusShiftY = mFocusY - scaledImageCenterY;
        // The focus is rewritten along with the clamped shift, so it never drifts past the limit
        // and the next drag reacts at once. At scale 1 the only allowed shift is 0, so the view
        // can't pan while unzoomed.
        if(focusShiftX < (1 - mScaleFactor) * getWidth())
            mFocusX = scaledImageCenterX + (focusShiftX = (1 - mScaleFactor) * getWidth());
        if(focusShiftY < (1 - mScaleFactor) * getHeight())
            mFocusY = scaledImageCenterY + (focusShiftY = (1 - mScaleFactor) * getHeight());

        // Example: width 1000 at scale 2 gives a scaled centre of 1000 and an allowed shift from
        // -1000 to 0. Dragging the focus from 500 to 1100 gives a shift of 100, which is clamped
        // to 0, and the focus is rewritten to 1000.
        if(focusShiftX > 0) {
            mFocusX = scaledImageCenterX + (focusShiftX = 0);
        }

        if(focusShiftY > 0) {
            mFocusY = scaledImageCenterY + (focusShiftY = 0);
        }

        mMatrix.postTranslate(focusShiftX,focusShiftY);
        setTransform(mMatrix);
        setAlpha(1.0f);
        return true;
    }

    /**
     * Each axis is tested on its own. Moves of 150 and 250 fail because 250 exceeds 200, while 200
     * on both axes passes.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        return !(differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD);
    }

    public void setOnDigitalZoomChanged(OnDigitalZoomChanged onDigitalZoomChanged) {
        this.onDigitalZoomChanged = onDigitalZoomChanged;
    }

    public interface OnDigitalZoomChanged {
        public void digitalZoomChanged(float scaleX, float scaleY);
        public void justClicked();
    }

    /**
     * Restores scale 1 and an identity transform at once. The focus is zeroed, but the next
     * touch's clamp at scale 1 moves it back to half the width and height. That touch also reports
     * scale 1 again.
     */
    public void resetDigitalZoom(float mScaleFactor) {
        startX = 0.f;
        startY = 0.f;
        lastScaledImageCenterX = 0.f;
        lastScaledImageCenterY = 0.f;
        this.mScaleFactor = 1.f;
        mFocusX = 0.f;
        mFocusY = 0.f;
        previousMScaleFactor = 0.f;
        mMatrix=new Matrix();
        setTransform(mMatrix);
        setAlpha(1.0f);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The detector gives the ratio since its last scale event, so multiplying builds up
            // the zoom. For example, 30 × 1.2 = 36 is clamped to 32, and 1 × 0.8 is clamped back
            // to 1.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(1.f, Math.min(mScaleFactor, 32.f));
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The focus delta adds straight to the translation, so content follows the fingers
            // until the clamp stops it.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }
}
