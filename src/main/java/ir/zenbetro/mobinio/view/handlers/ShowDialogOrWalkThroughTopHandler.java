/*
 * Adapts the shared delayed check to this screen. Walkthrough requests go to a listener set
 * through the setter, which must be set before the delayed check fires. On the no-camera path, a
 * dialog is shown at most once per instance. On a first visit, the walkthrough waits until that
 * dialog is dismissed, and this class then clears the first-visit flag itself. The badge callback
 * does nothing here.
 */
package ir.zenbetro.mobinio.view.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import ir.zenbetro.mobinio.view.fragments.dialogfragment.YouHaveNoCameraDialogFragment;
import ir.zenbetro.mobinio.viewmodel.contracts.OnShowWalkThroughOrDialog;

public class ShowDialogOrWalkThroughTopHandler {
    private final Context context;
    private OnShowWalkThroughOrDialog.JustInitWalkThrough onShowWalkThroughOrDialog;
    private YouHaveNoCameraDialogFragment youHaveNoCameraDialogFragment;
    /**
     * Set after the first show attempt, even a failed one, so later no-camera results never open
     * the dialog again on this instance.
     */
    private boolean isYouHaveNoCameraAlreadyShown = false;

    public ShowDialogOrWalkThroughTopHandler(Context context) {
        this.context = context;
    }

    public void setOnShowWalkThroughOrDialog(OnShowWalkThroughOrDialog.JustInitWalkThrough onShowWalkThroughOrDialog) {
        this.onShowWalkThroughOrDialog = onShowWalkThroughOrDialog;
    }

    public void showDialogOrWalkThrough(final String messageFromAdminPanel, boolean isBadgeRemoved, final FragmentManager fragmentManager) {
        new ShowDialogOrWalkThroughHandler().handleShowDialogOrWalkThroughHandler(context, messageFromAdminPanel,
                new OnShowWalkThroughOrDialog() {
                    @Override
                    public void showWalkThrough() {
                        onShowWalkThroughOrDialog.showWalkThrough();
                    }

                    @Override
                    public void showNoCameraDialog() {
                        try {
                            Log.d("nocameradiag", "h1");
                            showYouHaveNoCameraDialog(fragmentManager);
                            // The first-visit flag is read now; dismissing the dialog leads to the
                            // walkthrough only if the flag was still true at this moment.
                            final boolean isFirstTimeOnHomePage = context.getSharedPreferences("appSharedPreferences", 0)
                                    .getBoolean("isFirstTimeOnHomePage", true);
                            // If the dialog was already shown earlier, this replaces the listener
                            // on that earlier instance.
                            youHaveNoCameraDialogFragment.setOnYouHaveNoCamDismissed(new YouHaveNoCameraDialogFragment.OnYouHaveNoCamDismissed() {
                                @Override
                                public void youHaveNoCamDismissed() {
                                    if (isFirstTimeOnHomePage) {
                                        handleUserFirstTime();
                                    }
                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void badgeIsRemoved() {
                    }
                }, isBadgeRemoved);
    }

    /**
     * Follows the same steps as the shared handler's first-visit branch: clear the flag with an
     * asynchronous apply, then ask the listener for the walkthrough.
     */
    private void handleUserFirstTime() {
        SharedPreferences.Editor editor = context.getSharedPreferences("appSharedPreferences", 0).edit();
        editor.putBoolean("isFirstTimeOnHomePage", false); // Storing boolean - true/false
        editor.apply(); // commit changes
        onShowWalkThroughOrDialog.showWalkThrough();
    }

    private void showYouHaveNoCameraDialog(FragmentManager fragmentManager) {
        // A second copy is never stacked on a dialog that is still visible.
        if (youHaveNoCameraDialogFragment != null
                && youHaveNoCameraDialogFragment.isVisible()) {
            return;
        }
        if (isYouHaveNoCameraAlreadyShown) {
            return;
        }
        youHaveNoCameraDialogFragment = YouHaveNoCameraDialogFragment.newInstance(false);
        try {
            youHaveNoCameraDialogFragment.show(fragmentManager, "download_to_cloud");
        } catch (Exception e) {
            Log.d("nocameradiag", "h2, e = " + e);
        }
        isYouHaveNoCameraAlreadyShown = true;
    }
}
