/*
 * Hosts the main screen: a bottom bar whose four items open fragments through
 * FragmentControllerForHomeActivity, plus swipe gestures, a third-tab badge and walkthrough
 * overlays. onCreate reads the language preference, creates OurRest and the controller, then reads
 * intent extras. A userCameras value of "askAboutWorkspace" opens a workspace picker, and the
 * choice switches workspace and parses the returned cameras; any other value is parsed at once.
 * onStart starts the controller and rebuilds the bar, and it runs again on orientation changes
 * while the home fragment is current. Static fields share the activity, bar and badge with other
 * classes, and onDestroy clears many of them.
 */
package ir.zenbetro.mobinio.view;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AuthCurrentResponse;
import com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative.UserIdWorkspaceAltermativeResponseItem;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponse;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.customviews.ThirdTabIntroLayout;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.SelectWorkSpaceDialogFragment;
import ir.zenbetro.mobinio.view.handlers.HomeActivityTouchHandler;
import ir.zenbetro.mobinio.view.handlers.OnBackPressedHandler;
import ir.zenbetro.mobinio.view.handlers.ShowDialogOrWalkThroughTopHandler;
import ir.zenbetro.mobinio.view.handlers.VideoViewsLastFramesPerCameraIdHandler;
import ir.zenbetro.mobinio.view.overlays.ThirdTabBadgeHandler;
import ir.zenbetro.mobinio.view.overlays.ThirdTabScrollbarIntro;
import ir.zenbetro.mobinio.view.overlays.WalkThroughForHomeActivityHandler;
import ir.zenbetro.mobinio.view.utils.Utils;
import ir.zenbetro.mobinio.viewmodel.contracts.OnShowWalkThroughOrDialog;
import ir.zenbetro.mobinio.viewmodel.contracts.OnTouchListenerHomeActivityContract;
import ir.zenbetro.mobinio.viewmodel.controllers.FragmentControllerForHomeActivity;
import ir.zenbetro.mobinio.viewmodel.parsers.ParserOfIntentExtraHomeActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {
    /**
     * Static, so one badge handler outlives individual activity instances; its isBadgeRemoved
     * state feeds showDialogOrWalkThrough.
     */
    public static ThirdTabBadgeHandler thirdTabBadgeHandler = new ThirdTabBadgeHandler();
    /**
     * Set by initUi on every onStart; onDestroy nulls it only when userDestroyedApp is true.
     */
    public  static BottomNavigationView bottomNavigation;
    /**
     * Assigned in onCreate and used as the inflation context by the static
     * addBadgeAndShow3rdTabIntroIfNecessary; onDestroy clears it only when userDestroyedApp is
     * true.
     */
    public static HomeActivity activity;
    /**
     * Inflated once; if userDestroyedApp stays false, it survives onDestroy and a later instance
     * reuses it without inflating again.
     */
    public static View badgeSt;
    public static int numberInBadge = 0;
    /**
     * Child index 2 of the bar's menu view, meaning the third item, which the badge is inflated
     * into; nulled on every onDestroy.
     */
    public static BottomNavigationItemView itemView;
    /**
     * Becomes true in onStart and false only in onDestroy when userDestroyedApp is set; read
     * through the synchronized isActivityActive.
     */
    private static boolean isActive = false;
    public static List<String> pendingDownloadUrls = new ArrayList<>();
    public OurRest ourRest;
    /**
     * Holds appLanguage from appSharedPreferences, or empty when unset; the value "fa" selects
     * right-to-left layout.
     */
    public String lang;
    private  final OnBackPressedHandler onBackPressedHandler =
            new OnBackPressedHandler();
    /**
     * When true, onDestroy also marks the activity inactive, stops ourRest, and nulls activity,
     * bottomNavigation, badgeSt and several HomeFragment statics; when false, these carry over to
     * a later instance.
     */
    public boolean userDestroyedApp = false,
    isSpotlightRunning = false;
    ImageView notifImageView;
    HomeActivityTouchHandler touchHandler = new HomeActivityTouchHandler();
    /**
     * Created in onCreate; lifecycle methods, gestures and bar clicks all route through it, so it
     * must exist before onStart.
     */
    private FragmentControllerForHomeActivity fragmentController;
    public FragmentControllerForHomeActivity getFragmentController() {
        return fragmentController;
    }

    public static synchronized boolean isActivityActive(){
        return isActive;
    }

    /**
     * Needs activity and itemView already set, which onCreate and initUi do. With attachToRoot
     * true, inflate returns itemView itself, so badgeSt holds the item view with the badge layout
     * added as a child, and that happens only on the first call.
     */
    public static void addBadgeAndShow3rdTabIntroIfNecessary(int state) {
        if(badgeSt == null){
            badgeSt =  LayoutInflater.from(activity).inflate(R.layout.badge_layout, itemView, true);
        }
        thirdTabBadgeHandler.addBadgeAndShow3rdTabIntroIfNecessary(state, activity,
                badgeSt, itemView);
    }

    public void removeBadge() {
        thirdTabBadgeHandler.removeBadge(badgeSt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Saves HomeFragment.lastPattern before onDestroy resets it to 0. Video views are released
     * only while the home fragment is current, and any exception from that release is swallowed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.saveIntInSharedPref("lastPattern", HomeFragment.lastPattern, getApplicationContext());
        if(fragmentController.getCurrentFragment() == fragmentController.getHomeFragment()){
            try {
                fragmentController.getCurrentFragment()
                        .releaseVideoViewsInHomeFragment();
            }catch (Exception e){

            }
        }
    }

    /**
     * Order matters. The layout must exist before views are looked up. setUpDirection fills lang
     * before initUi reads it in onStart. ourRest and fragmentController must exist before parsing,
     * because the workspace callback uses ourRest and the logout path reads the current fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;
        setUpDirection();
        // Set back to true on every onDestroy.
        com.norbelor.stream.utils.Utils.isAllGone = false;
        // Replaces all system UI flags with just the light status bar flag, which gives dark
        // status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ourRest = new OurRest(getApplicationContext());
        fragmentController = new FragmentControllerForHomeActivity(getApplicationContext());
        parseIntentExtrasAndSetUserSpecsAndCamerasInHomeFragment();
    }

    @Override
    public void onBackPressed() {
        onBackPressedHandler.handleBackPressed(this, fragmentController);
    }

    /**
     * Reacts only while the home fragment is current. Portrait and landscape both call onStart
     * directly, which re-runs the controller start and rebuilds the bar; other orientation values
     * do nothing.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fragmentController.getCurrentFragment() != fragmentController.getHomeFragment()) return;
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            onStart();

        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onStart();
        }
    }

    /**
     * Every call opens a fresh fragment transaction and reinstalls the bar's listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
        fragmentController.start(getSupportFragmentManager().beginTransaction());
        initUi();
    }

    /**
     * Builds a new gesture contract for each event and always returns the superclass result, so
     * the swipe actions never change whether the event counts as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchHandler.handleTouchEvents(event, new OnTouchListenerHomeActivityContract() {
            @Override
            public void leftToRightSwipeAction() {
                if (fragmentController.isActiveHamburgerProfileFrag())
                    hideHamburgerMenuPage();
            }

            @Override
            public void rightToLeftSwipe() {
                // Opens the hamburger page only when no hamburger, camera-settings or
                // download-request page is showing.
                if (!fragmentController.isActiveHamburgerProfileFrag() &&
                        !fragmentController.isActiveCameraSettingsFrag() &&
                        !fragmentController.isActiveDownloadRequest())
                    showHamburgerMenuPage();
            }

            @Override
            public void bottomToTopSwipe() {
            }

            @Override
            public void topToBottomSwipe() {
                // Camera settings take priority: if both pages were active, one swipe hides only
                // camera settings.
                if (fragmentController.isActiveCameraSettingsFrag())
                    fragmentController.hideCameraSettingsFrag(getSupportFragmentManager().beginTransaction());
                else if (fragmentController.isActiveDownloadRequest())
                    fragmentController.hideDownloadRequestFrag(getSupportFragmentManager().beginTransaction());
            }
        });
        return super.onTouchEvent(event);
    }

    public void initWalkThrough() {
        LinearLayout rootL = findViewById(R.id.root_linear);
        WalkThroughForHomeActivityHandler walkThroughForHomeActivityHandler = new WalkThroughForHomeActivityHandler();
        // runOnUiThread runs the walkthrough at once when already on the UI thread and otherwise
        // posts it there; the root layout is looked up beforehand, on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                walkThroughForHomeActivityHandler.initWalkThrough(HomeActivity.this, rootL);
            }
        });
    }

    public void showThirdTabScrollbarIntro(){
        new ThirdTabScrollbarIntro().showThirdTabScrollbarIntroWithDelay(getFragmentController()
                .getCurrentFragment(), (ThirdTabIntroLayout) findViewById(R.id.thidTabIntro));
    }

    private void initUi() {
        // The bar's first child is its menu view, and that view's child at index 2 is the third
        // item, so the bar needs at least three items.
        BottomNavigationMenuView menuView =
                (BottomNavigationMenuView) (bottomNavigation = findViewById(R.id.bottom_navigation)).getChildAt(0);
        itemView = (BottomNavigationItemView) menuView.getChildAt(2);
        if(lang.equals("fa")) bottomNavigation.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        else bottomNavigation.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Replaces the previous listener on every onStart.
        bottomNavigation.setOnItemSelectedListener(
                new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                fragmentController.openFragment(fragmentController
                                                .getHomeFragment(),
                                        getSupportFragmentManager().beginTransaction());
                                return true;
                            case R.id.navigation_cameras:
                                fragmentController.openFragment(fragmentController
                                        .getCamerasFragment(),
                                        getSupportFragmentManager().beginTransaction());
                                return true;
                            case R.id.navigation_cloud:
                                // cloudFragment and profileFragment are read as fields, not
                                // through getters.
                                fragmentController.openFragment(fragmentController
                                                .cloudFragment,
                                        getSupportFragmentManager().beginTransaction());

                                return true;

                            case R.id.navigation_profile:
                                fragmentController.openFragment(fragmentController
                                                .profileFragment,
                                        getSupportFragmentManager().beginTransaction());
                                return true;

                        }
                        // Unknown item ids return false, so the bar does not mark them selected.
                        return false;
                    }
                });
    }

    /**
     * Some values reset on every destroy: lastPattern, userCameras, the badge count, the third
     * item, the latest socket, and the socket index, which goes to -1. Everything else waits for
     * userDestroyedApp. Video views are released only if the home fragment is still current.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeFragment.lastPattern = 0;
        HomeFragment.userCameras = null;
        if(userDestroyedApp) {
            isActive = false;
            activity = null;
            try {
                // Exceptions from stopping ourRest are ignored so that the remaining cleanup still
                // runs.
                ourRest.stopOurRest();
            }catch (Exception e){

            }
            HomeFragment.cctvCameras = null;
            HomeFragment.lastLayoutChange = null;
            HomeFragment.context = null;
            HomeFragment.storagePayload = null;
            bottomNavigation = null;
            badgeSt = null;
        }
        if(fragmentController.getCurrentFragment() == fragmentController.getHomeFragment()){
            try {
                fragmentController.getCurrentFragment()
                        .releaseVideoViewsInHomeFragment();
            }catch (Exception e){

            }
        }
        com.norbelor.stream.utils.Utils.isAllGone = true;
        numberInBadge = 0;
        itemView = null;
        HomeFragment.latestSocket = null;
        HomeFragment.latestSocketIndexIncctvCameras = -1;
    }

    /**
     * Any value other than "fa", including the empty default, gives left-to-right layout.
     */
    private void setUpDirection() {
        SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("appSharedPreferences", MODE_PRIVATE);
        lang = prefs.getString("appLanguage", "");
        if (lang.equals("fa"))
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        else getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    private void
    parseIntentExtrasAndSetUserSpecsAndCamerasInHomeFragment() {
        // The userCameras extra doubles as a marker: "askAboutWorkspace" defers parsing until a
        // workspace is picked. The extra must be present, since equals is called on it directly.
        if(getIntent().getStringExtra("userCameras").equals("askAboutWorkspace")) {
            initSelectWorkSpaceDialog();
        }else {
            // The array order is fixed, with user specs at index 0 and cameras at index 1; the
            // workspace callback builds the same order.
            continueParsing(new String[]{getIntent().getStringExtra("userSpecs"),
        getIntent().getStringExtra("userCameras")});
            showDialogOrWalkThrough();
        }
    }

    /**
     * A null parse result logs the user out through the current fragment's view. Otherwise element
     * 0 becomes HomeFragment.userSpecs and element 1 becomes HomeFragment.userCameras, and the
     * same input array then goes to the snapshot handler.
     */
    public void continueParsing(String[] userSpecsAndUserCammsIntentExtras) {
        Object[] specsAndCameras = new ParserOfIntentExtraHomeActivity()
                .parseUserCamerasAndUserSpecs(userSpecsAndUserCammsIntentExtras);
        if (specsAndCameras == null) {
            HomeFragment.logOutUser(getFragmentController().getCurrentFragment().view);
        } else {
            HomeFragment.userSpecs =
                    (AuthCurrentResponse) specsAndCameras[0];
            HomeFragment.userCameras =
                    (UserCamerasAlternativeResponse) specsAndCameras[1];
            handleVideoViewsLastFramesPerCameraId(userSpecsAndUserCammsIntentExtras);
        }
    }

    /**
     * Takes the array given to continueParsing, so a workspace chosen at start passes the cameras
     * just received rather than the intent's workspace marker.
     */
    private void handleVideoViewsLastFramesPerCameraId(String[] userSpecsAndUserCammsIntentExtras) {
        new VideoViewsLastFramesPerCameraIdHandler().handleVideoViewsSnapshotsPerCameraId(
                getApplicationContext(), userSpecsAndUserCammsIntentExtras);
    }

    /**
     * Reads userCameras from the intent, so after a workspace pick it still passes the
     * "askAboutWorkspace" marker, not the newly received cameras.
     */
    private void showDialogOrWalkThrough() {
        String userCameras = getIntent().getStringExtra("userCameras");
        ShowDialogOrWalkThroughTopHandler showDialogOrWalkThroughTopHandler =
                new ShowDialogOrWalkThroughTopHandler(getApplicationContext());
        showDialogOrWalkThroughTopHandler.setOnShowWalkThroughOrDialog(
                new OnShowWalkThroughOrDialog.JustInitWalkThrough() {
                    @Override
                    public void showWalkThrough() {
                        initWalkThrough();
                    }
                });
        showDialogOrWalkThroughTopHandler.showDialogOrWalkThrough(userCameras,
                thirdTabBadgeHandler.isBadgeRemoved(), getSupportFragmentManager());
    }

    public void showHamburgerMenuPage() {
        fragmentController.showHamburgerProfileFrag(getSupportFragmentManager().beginTransaction());
    }

    public void hideHamburgerMenuPage(){
        // Restores a white status bar; setStatusBarColor takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        fragmentController.hideHamburgerProfileFrag(getSupportFragmentManager().beginTransaction());
    }

    public void initSelectWorkSpaceDialog() {
        // The TypeToken keeps the element type at runtime, so Gson builds
        // UserIdWorkspaceAltermativeResponseItem objects instead of maps.
        Type workSpaceListType = new TypeToken<ArrayList<UserIdWorkspaceAltermativeResponseItem>>() {
        }.getType();
        List<UserIdWorkspaceAltermativeResponseItem> workspacesSpecs =
                new Gson().fromJson(
                getIntent().getStringExtra("workspacesSpecs"), workSpaceListType);
        // Removed once read, so a second call finds no such extra.
        getIntent().removeExtra("workspacesSpecs");
        FragmentManager fragmentManager = getSupportFragmentManager();
        SelectWorkSpaceDialogFragment selectWorkSpaceDialogFragment =
                new SelectWorkSpaceDialogFragment(workspacesSpecs);
        // Not cancelable, so the dialog stays until a workspace is chosen.
        selectWorkSpaceDialogFragment.setCancelable(false);
        selectWorkSpaceDialogFragment
                .setOnWorkSpaceSelected(new SelectWorkSpaceDialogFragment.OnWorkSpaceSelected() {
                    @Override
                    public void workSpaceSelected(UserIdWorkspaceAltermativeResponseItem userWorkspaceSpecsSelected) {
                        showDialogOrWalkThrough();
                        // Registered before switchWorkspace runs, so the reply reaches
                        // continueParsing; the reply pairs the intent's user specs with index 1 of
                        // the received array.
                        ourRest.setOnUserCamerasReceived(new OurRest.OnUserCamerasReceived() {
                            @Override
                            public void userCamerasReceived(
                                    String[] userSpecsAndUserCammsIntentExtras) {
                                continueParsing(new String[]{
                                        getIntent().getStringExtra("userSpecs"),
                        userSpecsAndUserCammsIntentExtras[1]});
                            }
                        });
                        ourRest.switchWorkspace(null, userWorkspaceSpecsSelected.getId());
                    }
                });
        selectWorkSpaceDialogFragment
                .show(fragmentManager, "tag");
    }
}
