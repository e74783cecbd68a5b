package com.norbelor.stream;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

public class CustomSurfaceView extends SurfaceView {

    private final int fps = 0; // FPS cap
    private final int ifps = 0; //FPS for idle display
    /**
     * Starts at 0, so the first draw sees a huge delta, which the check in onDraw resets.
     */
    private long mLastTime = 0; //The time of the last draw
    /**
     * Written only by onDraw.
     */
    public long deltaTime; //Milliseconds since the last draw

    public CustomSurfaceView(Context context) {
        super(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * SurfaceView skips onDraw unless setWillNotDraw(false) has been called on it.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        long startTime = System.currentTimeMillis(); // Get current millisecond time
        deltaTime = startTime - mLastTime; // Difference with last time
        mLastTime = startTime; // Save last time
        // Gaps over one second report 0, and so does the first draw. For example, draws at 5000
        // and 5016 ms give 16.
        if(deltaTime > 1000) { // If more than 1 second has elapsed (first run)
            deltaTime = 0;
        }
        Log.d("fpsNow", "deltaTime = " + deltaTime);

        super.onDraw(canvas);
    }



}
