/*
 * Callbacks to show a walkthrough or a no-camera dialog, and to report that a badge was removed.
 */
package ir.zenbetro.mobinio.viewmodel.contracts;

public interface OnShowWalkThroughOrDialog {

    void showWalkThrough();

    void showNoCameraDialog();

    void badgeIsRemoved();

    interface JustInitWalkThrough {
        void showWalkThrough();
    }
}
