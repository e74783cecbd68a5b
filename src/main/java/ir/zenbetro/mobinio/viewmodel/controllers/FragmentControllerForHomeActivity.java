/*
 * Swaps screens in the home screen's fragment_container: four tab fragments, plus overlay screens
 * for profile, camera settings and video download requests. Every open, show and hide method
 * replaces the container content with one fragment, adds the step to the back stack and commits
 * the FragmentTransaction the caller passed in, so each call needs a fresh transaction.
 * currentFragment records the last tab opened through openFragment, and each hide method puts that
 * tab back, so start must run before any hide. The show and hide methods also toggle the static
 * bottom navigation of HomeActivity and the public flags that record which overlay is up.
 */
package ir.zenbetro.mobinio.viewmodel.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.norbelor.stream.utils.CctvCamera;

import io.sentry.Sentry;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.fragments.CameraSettingsFragment_m;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.fragments.VideoDownloadRequestFragment_m;

import java.util.List;

/*this class controls the navigation fragments of {@link HomeActivity}*/

public class FragmentControllerForHomeActivity {

    /**
     * The four tabs are all HomeFragment instances that differ only in the index passed to
     * newInstance (0 to 3); every start call replaces them with new instances.
     */
    public HomeFragment homeFragment;
    public HomeFragment camerasFragment;
    public HomeFragment cloudFragment;
    public HomeFragment profileFragment;

    /**
     * The index-4 instance; every showHamburgerProfileFrag call builds a new one.
     */
    public HomeFragment hamburgerProfileFragment;

    public CameraSettingsFragment_m cameraSettingsFragment_m;
    public VideoDownloadRequestFragment_m videoDownloadRequestFragment_m;

    /**
     * Changed only by openFragment, so the overlay methods leave it pointing at the tab beneath
     * them; a hide call made while it is still null passes null to replace.
     */
    public HomeFragment currentFragment;

    /**
     * Each flag is set by its show method and cleared by its hide method; no other navigation here
     * resets them.
     */
    public boolean isActiveCameraSettingsFrag;
    public boolean isActiveDownloadRequest;

    public boolean isActiveHamburgerProfileFrag;

    /*set when the camera settings or download request fragment is opened from, or closed back to, the cameras fragment*/
    public boolean isGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag = false;

    /**
     * Used only to read the language preference that picks slide directions.
     */
    Context mContext;

    public FragmentControllerForHomeActivity(Context context) {
        mContext = context;
    }

    /**
     * Opens the new home instance when no tab is recorded. Otherwise it opens it only if the
     * recorded tab has index 0 and the profile overlay is not up. For example, a recorded tab with
     * index 2 leaves the container as it is, and the given transaction is never committed.
     */
    public void start(FragmentTransaction transaction) {
        homeFragment = new HomeFragment().newInstance(0);
        camerasFragment = new HomeFragment().newInstance(1);
        cloudFragment = new HomeFragment().newInstance(2);
        profileFragment = new HomeFragment().newInstance(3);

        if (currentFragment == null) { //theoretically, in this point, ##{currentFragment} should be ##{null}
            Log.d("fragDEbug", "here");
            openFragment(homeFragment, transaction);
        } else if (currentFragment != null) {
            if (currentFragment.getArguments().getInt("index") == 0 && !isActiveHamburgerProfileFrag) {
                Log.d("fragDEbug", "here");
                openFragment(homeFragment, transaction);
            }
        }
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    public HomeFragment getCamerasFragment() {
        return camerasFragment;
    }

    public HomeFragment getCloudFragment() {
        return cloudFragment;
    }

    public HomeFragment getProfileFragment() {
        return profileFragment;
    }

    public HomeFragment getHamburgerProfileFragment() {
        return hamburgerProfileFragment;
    }


    public HomeFragment getCurrentFragment() {
        return currentFragment;
    }

    public CameraSettingsFragment_m getCameraSettingsFragment_m() {
        return cameraSettingsFragment_m;
    }

    public VideoDownloadRequestFragment_m getVideoDownloadRequestFragment_m() {
        return videoDownloadRequestFragment_m;
    }

    public boolean isActiveHamburgerProfileFrag() {
        return isActiveHamburgerProfileFrag;
    }

    public boolean isActiveCameraSettingsFrag() {
        return isActiveCameraSettingsFrag;
    }

    public boolean isActiveDownloadRequest() {
        return isActiveDownloadRequest;
    }

    public boolean isGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag() {
        return isGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag;
    }

    public void setGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag(boolean goingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag) {
        isGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag = goingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag;
    }

    /**
     * The cloud case differs only in recreating the fragment; every branch replaces, pushes to the
     * back stack and commits. Any exception skips the rest, is reported to Sentry, and leaves
     * currentFragment unchanged.
     */
    public void openFragment(HomeFragment fragment, FragmentTransaction transaction) {
        Log.d("peww", " gere - 1");
        try {
            if (fragment.equals(cloudFragment)) {
                // reopening the cloud fragment while it is shown recreates it
                if (currentFragment.equals(cloudFragment)) {
                    Log.d("peww", " gere");
                    // The new instance also replaces the cloudFragment field, so later equals
                    // checks compare against it. If currentFragment is still null here, the equals
                    // call throws and the catch skips the transaction.
                    fragment = new HomeFragment().newInstance(2);
                    cloudFragment = fragment;

                    transaction.replace(R.id.fragment_container, fragment);

                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    transaction.replace(R.id.fragment_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            } else {
                transaction.replace(R.id.fragment_container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
            currentFragment = fragment;
        } catch (Exception e) {
            Sentry.captureException(e);
        }
    }

    /**
     * Hides the bottom navigation and raises the profile flag. It leaves currentFragment alone so
     * that hideHamburgerProfileFrag can bring that tab back.
     */
    public void showHamburgerProfileFrag(FragmentTransaction transaction) {
        hamburgerProfileFragment = new HomeFragment().newInstance(4);
        HomeActivity.bottomNavigation.setVisibility(View.GONE);

        isActiveHamburgerProfileFrag = true;

        // An "en" value slides the overlay in from the right; any other value, including the ""
        // default when nothing is stored, slides it in from the left.
        SharedPreferences settings = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        String language = settings.getString("appLanguage", "");

        //english is selected
        if ("en".equals(language)) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
        } else {//another language is selected
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
        }

        transaction.replace(R.id.fragment_container, hamburgerProfileFragment);

        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Reverses showHamburgerProfileFrag by showing the navigation, clearing the flag and restoring
     * the recorded tab, with animation directions mirrored for the same language check.
     */
    public void hideHamburgerProfileFrag(FragmentTransaction transaction) {
        HomeActivity.bottomNavigation.setVisibility(View.VISIBLE);

        isActiveHamburgerProfileFrag = false;

        SharedPreferences settings = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        String language = settings.getString("appLanguage", "");

        //english is selected
        if ("en".equals(language)) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
        } else {//another language is selected
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }

        transaction.replace(R.id.fragment_container, currentFragment);

        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The cameras check uses reference identity, so it matches only the instance made by the
     * latest start call. The flag is only ever set here, never cleared; callers reset it through
     * the setter.
     */
    public void showCameraSettingsFrag(CctvCamera camera, FragmentTransaction transaction) {

        if (currentFragment == camerasFragment) {
            isGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag = true;
        }
        HomeActivity.bottomNavigation.setVisibility(View.GONE);

        isActiveCameraSettingsFrag = true;
        cameraSettingsFragment_m = CameraSettingsFragment_m.newInstance(camera);

        // Entering slides up while the old screen fades; popping the back stack slides down.
        transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.fade_out_0, R.anim.slide_in_down, R.anim.fade_out_0);
        transaction.replace(R.id.fragment_container, cameraSettingsFragment_m);


        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Unlike hideDownloadRequestFrag, this close does not raise the going-to-cameras flag.
     */
    public void hideCameraSettingsFrag(FragmentTransaction transaction) {
        HomeActivity.bottomNavigation.setVisibility(View.VISIBLE);

        isActiveCameraSettingsFrag = false;

        //reverse animation
        transaction.setCustomAnimations(R.anim.fade_in_0, R.anim.slide_out_up, R.anim.fade_in_0, R.anim.slide_out_down);
        transaction.replace(R.id.fragment_container, currentFragment);

        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * A new download fragment is built on every call. The going-to-cameras flag is not touched on
     * opening; it is raised on closing instead.
     */
    public void showDownloadRequestFrag(FragmentTransaction transaction, List<CctvCamera> cameraList, CctvCamera cctvCamera, boolean isUnlimited) {

        HomeActivity.bottomNavigation.setVisibility(View.GONE);

        isActiveDownloadRequest = true;
        videoDownloadRequestFragment_m = VideoDownloadRequestFragment_m.newInstance(cameraList, cctvCamera, isUnlimited, 0.0);

        transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.fade_out_0, R.anim.slide_in_down, R.anim.fade_out_0);
        transaction.replace(R.id.fragment_container, videoDownloadRequestFragment_m);

        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void hideDownloadRequestFrag(FragmentTransaction transaction) {

        // Raised when closing and the recorded tab is the cameras instance, so that tab can tell
        // it is being returned to from an overlay.
        if (currentFragment == camerasFragment) {
            isGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag = true;
        }
        HomeActivity.bottomNavigation.setVisibility(View.VISIBLE);

        isActiveDownloadRequest = false;

        //reverse animation
        transaction.setCustomAnimations(R.anim.fade_in_0, R.anim.slide_out_up, R.anim.fade_in_0, R.anim.slide_out_down);

        transaction.replace(R.id.fragment_container, currentFragment);

        transaction.addToBackStack(null);
        transaction.commit();
    }
}
