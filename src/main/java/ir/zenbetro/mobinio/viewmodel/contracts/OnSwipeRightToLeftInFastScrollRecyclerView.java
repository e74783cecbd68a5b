/*
 * A single callback for a right-to-left swipe gesture.
 */
package ir.zenbetro.mobinio.viewmodel.contracts;

public interface OnSwipeRightToLeftInFastScrollRecyclerView {
    void swipeRightToLeft();
}
