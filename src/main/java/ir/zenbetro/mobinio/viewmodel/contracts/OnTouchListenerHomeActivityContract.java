/*
 * Callbacks for the four swipe directions a touch listener can report.
 */
package ir.zenbetro.mobinio.viewmodel.contracts;

public interface OnTouchListenerHomeActivityContract {
    void leftToRightSwipeAction();

    void rightToLeftSwipe();

    void topToBottomSwipe();

    void bottomToTopSwipe();
}
