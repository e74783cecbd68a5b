/*
 * An Animation that resizes a view on each frame by rewriting its layout params, moving from the
 * width the view had at construction toward a target width.
 */
package ir.zenbetro.mobinio.view.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {

    private final View mView;
    private final int mStartWidth;
    private final int mStartHeight;
    private int mWidth;
    private int mHeight;

    public ResizeAnimation(View view, int width, int height){
        mView = view;
        mHeight = height;
        mWidth = width;

        // Sizes are captured here, not when the animation starts, so a view not yet laid out
        // reports 0 and grows from 0.
        mStartWidth = view.getWidth();
        mStartHeight = view.getHeight();
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    /**
     * With a start width of 100 and a target of 300, an interpolatedTime of 0.5 gives 100 +
     * (int)(200 × 0.5) = 200 for both sides.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Both dimensions follow the width animation, keeping the view square
        int newHeight = mStartWidth + (int)((mWidth - mStartWidth) * interpolatedTime);

        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.height = newHeight;
        layoutParams.width = newHeight;
        // Setting the params requests a new layout, which is what makes each frame's size visible.
        mView.setLayoutParams(layoutParams);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
