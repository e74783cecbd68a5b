/*
 * Turns a touch gesture into swipe callbacks. The press position is kept in fields between events,
 * and on release the movement on each axis is compared with its Config threshold to pick a
 * direction on the contract.
 */
package ir.zenbetro.mobinio.view.handlers;

import android.view.MotionEvent;

import ir.zenbetro.mobinio.view.utils.Config;
import ir.zenbetro.mobinio.viewmodel.contracts.OnTouchListenerHomeActivityContract;

public class HomeActivityTouchHandler {
    private float x1, x2;
    private float y1, y2;

    public HomeActivityTouchHandler() {

    }

    public void handleTouchEvents(MotionEvent event, OnTouchListenerHomeActivityContract onTouchListenerHomeActivityContract) {
        // Only press and release are handled; moves and cancels are ignored, so the start point
        // stays from the last press.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                x1 = event.getX();
                y1 = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                x2 = event.getX();
                y2 = event.getY();
                float distanceX = x2 - x1;
                float distanceY = y2 - y1;
                if (Math.abs(distanceX) > Config.MIN_DISTANCE_FOR_SWIPE_LEFT_OR_RIGHT_INTO_ACTION) {
                    if (x2 > x1) {
                        onTouchListenerHomeActivityContract.leftToRightSwipeAction();
                    } else {
                        onTouchListenerHomeActivityContract.rightToLeftSwipe();
                    }
                }
                // This test is separate from the horizontal one, so a diagonal swipe past both
                // thresholds fires two callbacks, horizontal first.
                if (Math.abs(distanceY) > Config.MIN_DISTANCE_FOR_SWIPE_DOWN_INTO_ACTION) {
                    if (y2 > y1) {
                        onTouchListenerHomeActivityContract.topToBottomSwipe();
                    } else {
                        onTouchListenerHomeActivityContract.bottomToTopSwipe();
                    }
                }
                break;
            }
        }
    }

}
