/*
 * After a delay from Config, picks one of three outcomes on the main thread. The choice depends on
 * the camera count in a static HomeFragment field and on a first-visit flag in shared preferences.
 * The no-camera dialog wins over the walkthrough, and the walkthrough wins over the badge
 * callback.
 */
package ir.zenbetro.mobinio.view.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.utils.Config;
import ir.zenbetro.mobinio.viewmodel.contracts.OnShowWalkThroughOrDialog;

public class ShowDialogOrWalkThroughHandler {

    public ShowDialogOrWalkThroughHandler() {}

    public void handleShowDialogOrWalkThroughHandler(final Context context, final String messageFromAdminPanel,
                                                     final OnShowWalkThroughOrDialog onShowWalkThroughOrDialog,
                                                     boolean isBadgeRemoved) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFirstTimeOnHomePage = context.getSharedPreferences("appSharedPreferences", 0)
                        .getBoolean("isFirstTimeOnHomePage", true);
                int numberOfCameras;
                try {
                    // If the camera list is not loaded, this throws; -1 marks the count as unknown
                    // so it is not taken as zero, and the later branches still run.
                    numberOfCameras = HomeFragment.userCameras.getUserCamerasAlternativeResponse().size();
                } catch (NullPointerException e){
                    numberOfCameras = -1;
                }
                Log.d("nocameradiag", "h3, numberOfCamera = " + numberOfCameras);
                if (numberOfCameras == 0) {
                    onShowWalkThroughOrDialog.showNoCameraDialog();
                } else if (isFirstTimeOnHomePage) {
                    // The flag is cleared before the walkthrough is shown, so it appears once; the
                    // no-camera branch leaves the flag set.
                    SharedPreferences.Editor editor = context.getSharedPreferences("appSharedPreferences", 0).edit();
                    editor.putBoolean("isFirstTimeOnHomePage", false); // Storing boolean - true/false
                    editor.apply(); // commit changes
                    onShowWalkThroughOrDialog.showWalkThrough();
                } else {
                    // The badge callback runs only when the caller passed false.
                    if (!isBadgeRemoved) {
                        onShowWalkThroughOrDialog.badgeIsRemoved();
                    }
                }
            }
        }, Config.DELAY_FOR_WALK_THROUGH);

    }



}
