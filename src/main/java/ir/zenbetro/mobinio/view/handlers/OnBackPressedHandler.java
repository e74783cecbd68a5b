/*
 * Decides what one back press does, in a fixed priority. It first closes an open overlay fragment,
 * then a popup or bottom sheet on the first page, and otherwise applies a press-twice-to-exit
 * rule. That rule keeps its state in a field that a delayed main-thread task clears. Each step
 * that acts returns at once, so one press does at most one thing.
 */
package ir.zenbetro.mobinio.view.handlers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.utils.Utils;
import ir.zenbetro.mobinio.viewmodel.controllers.FragmentControllerForHomeActivity;

public class OnBackPressedHandler {
    /**
     * True for 2000 ms after a first press that reached the exit rule; a second press in that
     * window finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce;

    public void handleBackPressed(final HomeActivity homeActivity, FragmentControllerForHomeActivity controller) {

        // Overlays are checked in this order, so if several report active, only the first one is
        // hidden on this press.
        if (controller.isActiveHamburgerProfileFrag()) {
            Window window = homeActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(homeActivity.getResources().getColor(R.color.white));
            FragmentTransaction fragmentTransaction = homeActivity.getSupportFragmentManager().beginTransaction();
            controller.hideHamburgerProfileFrag(fragmentTransaction);
            return;
        }

        if (controller.isActiveDownloadRequest()) {
            FragmentTransaction fragmentTransaction = homeActivity.getSupportFragmentManager().beginTransaction();
            controller.hideDownloadRequestFrag(fragmentTransaction);
            HomeActivity.bottomNavigation.setVisibility(View.VISIBLE);
            return;
        }

        if (controller.isActiveCameraSettingsFrag()) {
            FragmentTransaction fragmentTransaction = homeActivity.getSupportFragmentManager().beginTransaction();
            controller.hideCameraSettingsFrag(fragmentTransaction);
            HomeActivity.bottomNavigation.setVisibility(View.VISIBLE);
            return;
        }

        // The page index comes from the current fragment's arguments and is 0 when the "index" key
        // is absent; only page 0 has its popup and bottom sheet checked.
        int pagePosition = controller.getCurrentFragment().getArguments().getInt("index", 0);
        if (pagePosition == 0) {
            if (controller.getCurrentFragment().addPopupWindow != null && controller.getCurrentFragment().addPopupWindow.isShowing()) {
                controller.getCurrentFragment().addPopupWindow.dismiss();
                return;
            } else if (controller.getCurrentFragment().bottomSheetDialogToChangeLayout != null &&
                    controller.getCurrentFragment().bottomSheetDialogToChangeLayout.isShowing()) {
                controller.getCurrentFragment().bottomSheetDialogToChangeLayout.cancel();
                return;
            }
        }

        if (doubleBackToExitPressedOnce) {
            homeActivity.userDestroyedApp = true;
            HomeFragment.latestSocket = null;
            homeActivity.finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Utils.showCustomToast(homeActivity.getResources().getString(R.string.press_back_again_to_exit),
                homeActivity, homeActivity);
        // The reset runs on the main thread 2000 ms after this press: a second press at 1500 ms
        // exits, while one at 2500 ms starts the window again.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
