/*
 * Draws a thumb whose vertical place follows the scroll offset and lets a press on it drag through
 * the list. touchTheScrollBar, reached from both onInterceptTouchEvent and onTouchEvent, hit-tests
 * the press, sets held and heldFraction and jumps the LinearLayoutManager to the matching
 * position. While held, thumbTop follows heldFraction instead of the scroll offset, and draw adds
 * the SectionedAdapter's name in a bubble. dispatchTouchEvent hands every event to a
 * GestureDetector first, so swipes are seen whatever else takes the touch. Both the adapter and
 * the layout manager are cast, so they must be of those types.
 */
package ir.zenbetro.mobinio.view.customviews.fastrecyclerview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zenbetro.mobinio.viewmodel.contracts.OnSwipeRightToLeftInFastScrollRecyclerView;

/**
 * RecyclerView with a scroll thumb on its scroll-bar side (left when right-to-left). Dragging the
 * thumb jumps through the list, and while it is held a bubble beside it shows the adapter's section
 * name for that position. A fling from right to left across the list goes to the swipe listener.
 */
public class FastScrollRecyclerView extends RecyclerView {

    public interface SectionedAdapter {
        @NonNull
        String getSectionName(int position);
    }

    private static final int THUMB_COLOR = 0x66000000;
    private static final int HELD_COLOR = 0xFF2E7D32;
    /**
     * Pixels per dp; every size in this class is a dp count times this.
     */
    private final float density;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector swipeDetector;
    private OnSwipeRightToLeftInFastScrollRecyclerView onSwipeRightToLeft;
    private boolean held;
    /**
     * Between 0 and 1: the thumb's place while held, and the share of the list that
     * sectionPosition turns into an adapter position.
     */
    private float heldFraction;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        bubblePaint.setColor(HELD_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        swipeDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                // Fires only when the thumb is not held, the fling ended more than a quarter of
                // the width left of its start, and it moved faster leftward than vertically. e1 is
                // null when the detector missed the down. On a 1000 px view, a fling from 800 to
                // 700 covers 100 px, short of 250, so nothing fires.
                if (onSwipeRightToLeft != null && !held && e1 != null && e1.getX() - e2.getX() > getWidth() / 4f
                        && -velocityX > Math.abs(velocityY))
                    onSwipeRightToLeft.swipeRightToLeft();
                return false;
            }
        });
    }

    public void setOnSwipeRightToLeft(OnSwipeRightToLeftInFastScrollRecyclerView onSwipeRightToLeft) {
        this.onSwipeRightToLeft = onSwipeRightToLeft;
    }

    public void setPopUpTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /**
     * Handles a touch on the scroll bar and tells whether it was one. A null event is a touch made by
     * the intros: the first shows the thumb and bubble as if held, the next lets go.
     */
    public boolean touchTheScrollBar(MotionEvent event) {
        // Starting from the current scroll fraction keeps the thumb where it is when the intro
        // toggles it.
        if (event == null) {
            heldFraction = scrollFraction();
            held = !held;
            invalidate();
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float thumbTop = thumbTop();
                // Hit area: 16 dp either side of the thumb's centre line and 8 dp beyond its ends,
                // only when the list can scroll. At density 2 on a 1080 px wide left-to-right
                // view, the thumb spans x 1068 to 1080, so presses from 1042 to 1106 count.
                held = isScrollable() && Math.abs(event.getX() - thumbLeft() - thumbWidth() / 2) < 16 * density
                        && event.getY() > thumbTop - 8 * density && event.getY() < thumbTop + thumbHeight() + 8 * density;
                invalidate();
                if (!held) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the thumb jumps under the finger
            case MotionEvent.ACTION_MOVE:
                if (!held) return false;
                // Keeps the finger at the thumb's middle: (y − half the thumb) / (height − thumb),
                // clamped to 0..1. With a 96 px thumb in a 1096 px view, y 548 gives 500 / 1000 =
                // 0.5.
                heldFraction = Math.max(0f, Math.min(1f, (event.getY() - thumbHeight() / 2) / (getHeight() - thumbHeight())));
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(sectionPosition(), 0);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!held) return false;
                held = false;
                invalidate();
                return true;
        }
        return held;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before interception and children, and its result is ignored, so a fling never
        // consumes the touch.
        swipeDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return touchTheScrollBar(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchTheScrollBar(event) || super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The intro can hold the thumb on a list too short to scroll, so held alone still draws
        // it.
        if (!held && !isScrollable()) return;
        float left = thumbLeft();
        float top = thumbTop();
        thumbPaint.setColor(held ? HELD_COLOR : THUMB_COLOR);
        canvas.drawRoundRect(left, top, left + thumbWidth(), top + thumbHeight(), thumbWidth() / 2, thumbWidth() / 2, thumbPaint);
        // An empty adapter would give sectionPosition round(f × −1), so the bubble is skipped.
        if (!held || getAdapter().getItemCount() == 0) return;
        String section = ((SectionedAdapter) getAdapter()).getSectionName(sectionPosition());
        float bubbleWidth = textPaint.measureText(section) + 32 * density;
        float bubbleHeight = 44 * density;
        float bubbleLeft = isRightToLeft() ? left + thumbWidth() + 8 * density : left - 8 * density - bubbleWidth;
        // Centred on the thumb, then clamped so the bubble stays inside the view's height.
        float bubbleTop = Math.max(0f, Math.min(getHeight() - bubbleHeight, top + (thumbHeight() - bubbleHeight) / 2));
        canvas.drawRoundRect(bubbleLeft, bubbleTop, bubbleLeft + bubbleWidth, bubbleTop + bubbleHeight, bubbleHeight / 2, bubbleHeight / 2, bubblePaint);
        // ascent is negative, so (height − ascent − descent) / 2 puts the text's middle at the
        // bubble's middle.
        canvas.drawText(section, bubbleLeft + bubbleWidth / 2, bubbleTop + (bubbleHeight - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
    }

    private boolean isRightToLeft() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private boolean isScrollable() {
        return computeVerticalScrollRange() > computeVerticalScrollExtent();
    }

    private float scrollFraction() {
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        return range > 0 ? (float) computeVerticalScrollOffset() / range : 0f;
    }

    private int sectionPosition() {
        // Maps 0..1 onto 0..itemCount − 1 with rounding: with 11 items, 0.5 gives 5 and 0.04 gives
        // round(0.4) = 0.
        return Math.round(heldFraction * (getAdapter().getItemCount() - 1));
    }

    private float thumbWidth() {
        return 6 * density;
    }

    private float thumbHeight() {
        return 48 * density;
    }

    private float thumbLeft() {
        return isRightToLeft() ? 0f : getWidth() - thumbWidth();
    }

    private float thumbTop() {
        // The thumb travels height − thumbHeight, so at fraction 1 its bottom meets the view's
        // bottom.
        return (getHeight() - thumbHeight()) * (held ? heldFraction : scrollFraction());
    }
}
