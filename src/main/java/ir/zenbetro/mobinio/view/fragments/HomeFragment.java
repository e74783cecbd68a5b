/*
 * Runs five screens from one Fragment class, chosen by the "index" argument: 0 is a grid of up to
 * four live camera windows, 1 is a camera list, 2 is a cloud storage list, 3 is a profile page and
 * 4 is a side menu. Static fields hold state shared by every instance: the four home slots in
 * cctvCameras, the account's cameras, the user record, the storage list and the grid pattern. On
 * the home screen, saved camera ids are read from SharedPreferences. Each filled slot gets a
 * stream token through OurRest and then hosts a FullScreenFragment. onStop saves the ids and stops
 * the video views.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neovisionaries.ws.client.WebSocket;
import com.norbelor.stream.OnSocketErrorAndStop;
import com.norbelor.stream.SerialDate;
import com.norbelor.stream.utils.CctvCamera;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AuthCurrentResponse;
import com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse.StorageListAlternativeResponseItem;
import com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative.UserIdWorkspaceAltermativeResponseItem;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponse;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponseItem;
import com.norbelor.stream.views.VideoView;
import com.norbelor.stream.views.textureviewwithgestures.TextureViewWithPanAndZoom;

import io.sentry.Sentry;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.FullScreenActivity;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.SplashActivity;
import ir.zenbetro.mobinio.view.customviews.fastrecyclerview.views.FastScrollRecyclerView;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.AddCameraDialogFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.SelectWorkSpaceDialogFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.SettingOptionsInHomeFragmentDialog;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.VideoDownloadRequest;
import ir.zenbetro.mobinio.view.utils.Config;
import ir.zenbetro.mobinio.view.utils.Utils;
import ir.zenbetro.mobinio.viewmodel.contracts.OnSwipeRightToLeftInFastScrollRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * Each instance needs an arguments Bundle with an "index" entry. onCreateView, onStart and onStop
 * all call getArguments().getInt("index", 0), so an instance built without arguments fails with a
 * null Bundle. The per-slot lists filled in initHomeFragment (video views, frames, close buttons,
 * menu containers, fragment containers) are kept in the same order. Handlers use indexOf on one
 * list to index the others.
 */
public class HomeFragment extends Fragment {
    /**
     * Root view inflated for the current index. onStart's delayed camera-list rebuild and the
     * cloud tab's storage callback both read this field, not the parameter they were given.
     */
    public View view;
    public ImageView hamburgerMenu;
    public FrameLayout firstFrame, secondFrame, thirdFrame, forthFrame;
    public ImageView imageView_add1;
    public LinearLayoutManager llm;
    public ImageView plus_imageView;
    public FastScrollRecyclerView fastScrollRecyclerView;
    public LinearLayout linearLayoutLayout_home_fragment;
    public ImageView zenbetroImage;
    public ImageView gridImageView;
    public BottomSheetDialog bottomSheetDialogToChangeLayout;
    public ImageView toClickInTheEndOfWalkThrough;
    public FragmentManager childFragmentManager;
    FrameLayout snapshotContainer;
    public FrameLayout frameLayout_1_2;
    /**
     * The slot containers' layout ids skip "3". Slot 0 uses the "_1" views, slot 1 uses "_2", slot
     * 2 uses "_4" and slot 3 uses "_5", and every per-slot list below follows that order.
     */
    public FrameLayout fragmentContainer1, fragmentContainer2, fragmentContainer4, fragmentContainer5;
    /**
     * Camera list rebuilt from userCameras by getCamerasForPopUpRecy and
     * setUpRecyclerViewInCamerasFragment. The camera-list download callback passes it to the
     * download screen.
     */
    public List<CctvCamera> cameras;
    /**
     * One icon per slot. Opening or closing that slot's menu rotates it between 0 and 90 degrees.
     */
    public List<ImageView> fullScreenButtons = new ArrayList<>();
    public List<ImageView> closeButtons = new ArrayList<>();
    List<ImageView> imageViewsAdd;
    public List<VideoView> videoViews;
    /**
     * Per-slot overlay holders. showHidePanels fades them together with the close buttons, and
     * their visibility follows the close button's visibility.
     */
    public List<FrameLayout> innerFrameLayoutsContainingCloseFullSc = new ArrayList<>();
    /**
     * Per-slot layers. prepareThisWindowToStream makes one visible when a camera starts, and a
     * close-button click sets it back to GONE.
     */
    public List<FrameLayout> frameLayouts2 = new ArrayList<>();
    Configuration config;
    public View addPopupView;
    public PopupWindow addPopupWindow;
    public List<FrameLayout> fragmentContainers = new ArrayList<>();
    /**
     * Container ids in slot order, used as the target of FragmentTransaction.replace when a slot's
     * FullScreenFragment is created or swapped.
     */
    public int[] fragmentContainerIds = new int[4];
    public int height;
    public int width;
    public List<FrameLayout> fLContainer_menu_imageViews;
    ImageView hamburger_profile_close;
    public ImageView broadcast_imageView;
    /**
     * Touch coordinates that swipeForScrollableViews records on ACTION_DOWN and ACTION_UP. Only
     * the x values decide a swipe.
     */
    private float x1, x2, y1;
    View.OnTouchListener swipeForScrollableViews;
    /**
     * Current cloud-list sort mode. True means sort by creation time and false means sort by the
     * requested time. It is passed to the cloud adapter and reset to true each time the cloud list
     * is built.
     */
    private boolean isSortingByMostRecent = true;
    private float y2;
    private AdapterForRecyclerViewInCamerasFragment adapterForRecyclerViewInCamerasFragment;
    private Toast toast;
    /**
     * Last spinner position seen by the cloud filter. It starts at 0, so the spinner's first
     * selection of row 0 does not refilter the list.
     */
    private int mPosition;
    private AddCameraDialogFragment addCameraDialogFragment;
    /**
     * Scroll position of the camera list, saved in onStop for the camera tab. It is restored one
     * item further on when the list is rebuilt, and 0 means no scroll is applied.
     */
    private int lastPositionOfCamerasTabRecyclerview = 0;
    /**
     * Static four-slot array of cameras shown on the home grid. A null entry is an empty slot. It
     * outlives fragment instances, and logOutUser replaces it with an empty array.
     */
    public static CctvCamera[] cctvCameras;
    /**
     * Row selected in the grid-pattern bottom sheet, equal to the pattern number minus one. It
     * stays -1 until the sheet is first opened.
     */
    private int activeBottomSheetLinearLayoutIndex = -1;
    /**
     * Grid pattern from 1 to 6 used by changeLayoutTo. 0 means not chosen yet; initHomeFragment
     * then reads the preference and falls back to 6, the four-window grid.
     */
    public static int lastPattern;
    /**
     * True for 600 ms after a tap on a video view. A second tap inside that window opens the
     * full-screen activity instead of toggling the panels.
     */
    private boolean isDoubleClick = false;
    Bitmap bitmap;
    ImageView snapshot_imageView;
    boolean isNightMode;
    public static AuthCurrentResponse userSpecs;
    public static UserCamerasAlternativeResponse userCameras;
    SettingOptionsInHomeFragmentDialog options;
    /**
     * One hosted FullScreenFragment per slot. All four entries are null until a stream starts or a
     * mode is picked from the slot menu.
     */
    FullScreenFragment[] fullScreenFragments;
    public static String workspaceName;
    public static int workspaceId;
    /**
     * Application context stored in onCreateView. The static logOutUser reads it, so it must have
     * been set by at least one onCreateView before a logout.
     */
    public static Context context;
    public static List<StorageListAlternativeResponseItem> storagePayload;
    /**
     * latestSocket and latestSocketIndexIncctvCameras are cleared to null and -1 whenever a
     * non-home screen is created. initHomeFragment passes true for inheriting a socket only to the
     * slot whose index matches the stored value.
     */
    public static WebSocket latestSocket;
    public static int latestSocketIndexIncctvCameras = -1;
    public List<FrameLayout> frameLayouts = new ArrayList<>();
    public static double[] lastLayoutChange;
    /**
     * True before onStart and after onStop or onDestroy. The add-camera token callback returns
     * early while it is true, so no stream is started in a stopped fragment.
     */
    private boolean isFragmentStoppedOrDestroyed = true;

    /**
     * OurRest instance taken from HomeActivity in onCreateView. The listener setters in this class
     * register this fragment's callbacks on it.
     */
    OurRest ourRest;

    /**
     * Allocates the four FullScreenFragment slots. Their entries stay null until filled.
     */
    public HomeFragment(){
        fullScreenFragments = new FullScreenFragment[4];
    }
    /**
     * Builds and returns a separate new fragment whose arguments carry the screen index. The
     * instance it is called on is left unchanged.
     */
    public HomeFragment newInstance(int index) {
        HomeFragment f = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    /**
     * Turns the account's cameras into CctvCamera objects. If no camera list is cached and specs
     * is given, specs[1] is parsed as a JSON array and cached in the static userCameras, so later
     * calls can pass null. Any exception, such as a null cache with null specs or an item without
     * record information, gives an empty list instead. The result is never null.
     */
    public static List<CctvCamera> getCameras(String[] specs) {
        if ((userCameras == null || userCameras.getUserCamerasAlternativeResponse() == null) && specs != null) {
            List<UserCamerasAlternativeResponseItem> cameras = new Gson().fromJson(specs[1], new TypeToken<ArrayList<UserCamerasAlternativeResponseItem>>() {
            }.getType());
            userCameras = new UserCamerasAlternativeResponse(cameras);
        }
        try {
            Log.d("newerr", "userCameras == null? " + (userCameras == null));
            List<UserCamerasAlternativeResponseItem> cams = userCameras.getUserCamerasAlternativeResponse();
            List<CctvCamera> finalList = new ArrayList<>();
            for (UserCamerasAlternativeResponseItem cm : cams) {
                // The recording flag is true only for record modes 0 and 1. An item with record
                // mode 2, for example, becomes a camera that is not recording.
                CctvCamera cc = new CctvCamera(String.valueOf(cm.getId()), cm.getName(), cm.isEnabled(), cm.getRecordInformation().getRecordMode() == 0 || cm.getRecordInformation().getRecordMode() == 1, cm.isConfigured());
                finalList.add(cc);
            }
            return finalList;

        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Stores the four slots as a comma-joined id string under "lastActiveCameraIds", writing -1
     * for an empty slot. For example, slots holding ids "12", null, "7", null give "12,-1,7,-1". A
     * null array returns early and keeps the previous value.
     */
    public void saveActiveCameras(CctvCamera[] cctvcameras) {
        Log.d("bugc", "cc1");
        if (cctvcameras == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // isFirst puts a comma before every entry except the first, so the string has exactly one
        // entry per slot with no trailing comma.
        boolean isFirst = true;
        for (CctvCamera cc : cctvcameras) {
            if (cc != null) {
                if (!isFirst) {
                    sb.append(",");
                } else {
                    isFirst = false;
                }
                sb.append(cc.getId());
            } else {
                if (!isFirst) {
                    sb.append(",");
                } else {
                    isFirst = false;
                }
                sb.append(-1);
            }

        }
        Log.d("bugc", sb.toString());
        Utils.saveStringInSharedPref("lastActiveCameraIds", sb.toString(), getContext());
    }

    /**
     * Reads the saved id string and turns it into cameras. Any exception gives null, including a
     * missing value, an empty string that cannot be parsed as a number, or a result with no
     * elements when get(0) is logged. initHomeFragment treats null as no saved cameras.
     */
    private List<CctvCamera> getMonitoredCamerasInHomeTab() {
        try {
            String cameras = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("lastActiveCameraIds", null);
            Log.d("aeww", cameras);
            String[] cs = cameras.split(",");
            // Each log line calls giveIdsGetCameralList again, so the ids are resolved three
            // times. The get(0) call throws on an empty result, which leads to the catch and a
            // null return.
            Log.d("aeww", giveIdsGetCameralList(cs).get(0).getId());
            Log.d("aeww", "giveIdsGetCameralList(ids).size() = " + giveIdsGetCameralList(cs).size());
            return giveIdsGetCameralList(cs);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Resolves saved id strings in order against the cached account cameras. "-1" becomes a
     * placeholder item with id -1. Any other id is parsed as an int, and a non-number throws. An
     * id no longer in the account adds nothing, so later entries move one position earlier:
     * "12,-1,99" with 99 missing gives camera 12 followed by one placeholder.
     */
    private List<CctvCamera> giveIdsGetCameralList(String[] ids) {
        List<UserCamerasAlternativeResponseItem> copyOfCamrasItemObjList = new ArrayList<>(userCameras.getUserCamerasAlternativeResponse());
        List<UserCamerasAlternativeResponseItem> finalCamerasItemList = new ArrayList<>();

        for (String id : ids) {
            int intId = Integer.valueOf(id);
            Log.d("aeww", "*Id = " + id);

            // The int parse runs before this check, so "-1" is also parsed. Only the string
            // comparison decides the placeholder branch.
            if (!id.equals("-1")) {
                for (UserCamerasAlternativeResponseItem cm : copyOfCamrasItemObjList) {
                    // pick this record
                    if (cm.getId() == intId) {

                        Log.d("aeww", "item.getId = " + cm.getId() + " ,item.getName() = " + cm.getName());

                        finalCamerasItemList.add(cm);
                        break;
                    }
                }
            } else {
                Log.d("aeww", "Id = -1");

                finalCamerasItemList.add(new UserCamerasAlternativeResponseItem(-1));
            }
        }

        Log.d("aeww", "finalCamerasItemList(ids).size() = " + finalCamerasItemList.size());

        return giveCamerasItemGetCCTVs(finalCamerasItemList);
    }

    /**
     * Maps items to cameras the same way getCameras does. Items with id -1 become CctvCamera(-1)
     * placeholders, which keeps empty slots in position. A null list gives an empty list.
     */
    private List<CctvCamera> giveCamerasItemGetCCTVs(List<UserCamerasAlternativeResponseItem> list) {
        List<CctvCamera> finalCameraList = new ArrayList<>();
        if (list == null) {
            return finalCameraList;
        }
        for (UserCamerasAlternativeResponseItem cmItem : list) {
            CctvCamera cc = cmItem.getId() == -1 ? new CctvCamera(-1) : new CctvCamera(String.valueOf(cmItem.getId()), cmItem.getName(),
                    cmItem.isEnabled(), cmItem.getRecordInformation().getRecordMode() == 0 ||
                    cmItem.getRecordInformation().getRecordMode() == 1, cmItem.isConfigured());
            finalCameraList.add(cc);
        }
        return finalCameraList;
    }

    /**
     * Sets the shared context and OurRest, builds the swipe listener used by several screens, then
     * inflates and initialises the screen chosen by "index". An index outside 0 to 4 returns a
     * null view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        childFragmentManager = getChildFragmentManager();
        // Stores the application context rather than the activity, so the static field does not
        // hold the activity. The static logOutUser reads it.
        context = getActivity().getApplicationContext();
        ourRest = ((HomeActivity) getActivity()).ourRest;

        // Opens or closes the side menu on a horizontal swipe. Direction is mirrored by language:
        // with "en", left to right opens and right to left closes; any other language reverses
        // this. For example, a non-"en" swipe from x 400 to x 100 gives deltaX -300, whose size is
        // over 225, and runs the right-to-left branch, which opens the menu if it is not showing.
        swipeForScrollableViews = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View sv, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        float deltaX = x2 - x1;
                        y2 = event.getY();

                        // The threshold is in raw pixels, and vertical movement is ignored. A
                        // 200-pixel swipe does nothing.
                        if (Math.abs(deltaX) > 225) {
                            String language = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
                            // left to right swipe
                            if (x2 > x1) {
                                if (!"en".equals(language)) {
                                    if (((HomeActivity) getActivity()).getFragmentController().isActiveHamburgerProfileFrag()) {
                                        ((HomeActivity) getActivity()).hideHamburgerMenuPage();
                                    }
                                } else {
                                    if (!((HomeActivity) getActivity()).getFragmentController().isActiveHamburgerProfileFrag()) {
                                        ((HomeActivity) getActivity()).showHamburgerMenuPage();
                                    }
                                }

                            }

                            // right to left swipe
                            else {
                                if ("en".equals(language)) {
                                    if (((HomeActivity) getActivity()).getFragmentController().isActiveHamburgerProfileFrag()) {
                                        ((HomeActivity) getActivity()).hideHamburgerMenuPage();
                                    }
                                } else {
                                    if (!((HomeActivity) getActivity()).getFragmentController().isActiveHamburgerProfileFrag()) {
                                        ((HomeActivity) getActivity()).showHamburgerMenuPage();
                                    }

                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view it is attached to still
                // scrolls and handles its own clicks.
                return false;
            }
        };
        // The index picks the layout and the init routine for that screen. Every branch other than
        // home clears the stored socket and its slot index.
        if (getArguments().getInt("index", 0) == 0) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            // Exceptions during home setup are printed and the partly initialised view is still
            // returned, so the screen shows even if some wiring failed.
            try {

                Log.d("qeww", "here");
                initHomeFragment(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getArguments().getInt("index", 0) == 1) {
            view = inflater.inflate(R.layout.fragment_cameras, container, false);
            initCamerasFragment(view);
            latestSocket = null;
            latestSocketIndexIncctvCameras = -1;

        } else if (getArguments().getInt("index", 0) == 2) {
            view = inflater.inflate(R.layout.fragment_tabs_tabview_cloudtab, container, false);
            initCloudFragment(view);
            latestSocket = null;
            latestSocketIndexIncctvCameras = -1;

        } else if (getArguments().getInt("index", 0) == 3) {
            view = inflater.inflate(R.layout.fragment_profile, container, false);
            initProfileFragment(view);
            latestSocket = null;
            latestSocketIndexIncctvCameras = -1;

        } else if (getArguments().getInt("index", 0) == 4) {
            view = inflater.inflate(R.layout.fragment_profile_hamburger, container, false);
            initHamburgerProfileFragment(view);
            latestSocket = null;
            latestSocketIndexIncctvCameras = -1;

        } else {
            return null;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Marks the fragment as started. On the camera tab, it rebuilds the list 200 ms later unless
     * it is returning from a settings, download or side-menu screen, which keeps the existing list
     * and its position. The return flag is cleared on every start of any screen, so it affects
     * only the next camera-tab start.
     */
    @Override
    public void onStart() {
        super.onStart();
        isFragmentStoppedOrDestroyed = false;
        if (getArguments().getInt("index", 0) == 1) {
            if (!((HomeActivity) getActivity()).getFragmentController().isGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUpRecyclerViewInCamerasFragment(view);
                    }
                }, 200);
            }
        }
        ((HomeActivity) getActivity()).getFragmentController().setGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag(false);

    }

    /**
     * Marks the fragment as stopped, then does per-screen cleanup. Home saves the slot ids and
     * stops every video view. The camera tab saves the list position from its adapter, which
     * initCamerasFragment creates in onCreateView. The side menu sets the flag that stops the next
     * camera-tab start from rebuilding the list.
     */
    @Override
    public void onStop() {
        super.onStop();
        isFragmentStoppedOrDestroyed = true;
        Log.d("shirdalApp", "here54onStop");

        if (getArguments().getInt("index", 0) == 0) {
            saveActiveCameras(cctvCameras);
            releaseVideoViewsInHomeFragment();
        } else if (getArguments().getInt("index", 0) == 1) {
            lastPositionOfCamerasTabRecyclerview = adapterForRecyclerViewInCamerasFragment.positionOfRecyclerview;
        } else if (getArguments().getInt("index", 0) == 4) {
            ((HomeActivity) getActivity()).getFragmentController().setGoingFromASettingOrDownloadDialogOrHamburgerFragToCamerasFrag(true);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFragmentStoppedOrDestroyed = true;
    }

    /**
     * Sets up the home grid in a fixed order. It resolves the pattern, collects the four-slot view
     * lists in slot order, attaches listeners, applies the layout, restores saved cameras and then
     * starts a stream in each filled slot. The listeners use indexOf on these lists, so the lists
     * must be filled before any click can arrive.
     */
    public void initHomeFragment(final View _view) {
        initTopButtonsCallbacks(_view);


        Log.d("keww", "lastPattern = " + lastPattern);
        Log.d("keww", "cctvCameras == null?  = " + (cctvCameras == null));

        // A static pattern of 0 means none was chosen this process. The stored "lastPattern"
        // preference is used if it is non-zero, and otherwise the pattern becomes 6.
        if (lastPattern == 0) {
            int lastPattern1 = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getInt("lastPattern", 0);
            if (lastPattern1 == 0) {
                lastPattern = 6;
            } else {
                lastPattern = lastPattern1;
            }
        }
        linearLayoutLayout_home_fragment = _view.findViewById(R.id.linearLayoutLayout_home_fragment);
        height = 0;
        width = 0;


        imageViewsAdd = new ArrayList<>();
        toClickInTheEndOfWalkThrough = _view.findViewById(R.id.imageView_add2);
        firstFrame = _view.findViewById(R.id.frameLayout_hf1);
        secondFrame = _view.findViewById(R.id.frameLayout_hf2);
        thirdFrame = _view.findViewById(R.id.frameLayout_hf4);
        forthFrame = _view.findViewById(R.id.frameLayout_hf5);
        FrameLayout ff1 = _view.findViewById(R.id.frameLayout_hf1);
        FrameLayout ff2 = _view.findViewById(R.id.frameLayout_hf2);
        FrameLayout ff3 = _view.findViewById(R.id.frameLayout_hf4);
        FrameLayout ff4 = _view.findViewById(R.id.frameLayout_hf5);


        // frameLayouts holds the same views as firstFrame to forthFrame, in slot order.
        // prepareThisWindowToStream invalidates entries by slot index.
        frameLayouts = new ArrayList<>();
        frameLayouts.add(ff1);
        frameLayouts.add(ff2);
        frameLayouts.add(ff3);
        frameLayouts.add(ff4);


        fragmentContainers = new ArrayList<>();
        fragmentContainer1 = _view.findViewById(R.id.fragmentContainer_1);
        fragmentContainer2 = _view.findViewById(R.id.fragmentContainer_2);
        fragmentContainer4 = _view.findViewById(R.id.fragmentContainer_4);
        fragmentContainer5 = _view.findViewById(R.id.fragmentContainer_5);

        fragmentContainers.add(fragmentContainer1);
        fragmentContainers.add(fragmentContainer2);
        fragmentContainers.add(fragmentContainer4);
        fragmentContainers.add(fragmentContainer5);

        videoViews = new ArrayList<>();
        VideoView vv1 = _view.findViewById(R.id.videoView_1);
        VideoView vv2 = _view.findViewById(R.id.videoView_2);
        VideoView vv4 = _view.findViewById(R.id.videoView_4);
        VideoView vv5 = _view.findViewById(R.id.videoView_5);

        // videoViews index i is slot i. Tap handling, snapshots and mode switches all look up the
        // slot through this list.
        videoViews = new ArrayList<>();
        videoViews.add(vv1);
        videoViews.add(vv2);
        videoViews.add(vv4);
        videoViews.add(vv5);

        // Each video view gets a zoom listener and a tap listener, plus a socket-error listener.
        // The zoom listener shows the current zoom factor. The tap listener toggles the slot
        // panels or, on a double tap, opens full screen.
        for (final VideoView vV : videoViews) {
            vV.setOnDigitalZoomChanged(new TextureViewWithPanAndZoom.OnDigitalZoomChanged() {
                @Override
                public void digitalZoomChanged(float zoom, float otherZoom) {
                    // The previous toast is cancelled so repeated zoom changes show one toast. The
                    // try covers the first call, when toast is still null.
                    try {
                        toast.cancel();
                    } catch (Exception ignored) {
                    }
                    String language = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
                    // The zoom is formatted with two decimals using US digits, so 1.5 becomes
                    // "1.50". For any language except "en", the digits are then converted with
                    // convertFA.
                    if (!"en".equals(language)) {
                        toast = Utils.showCustomToastAtCenter(getResources().getString(R.string.digital_zoom_value) + " " + com.norbelor.stream.utils.Utils.convertFA(String.format(Locale.US, "%.2f", zoom)) + " " + getString(R.string.image_scale), getContext(), getActivity());
                    } else {
                        toast = Utils.showCustomToastAtCenter(getResources().getString(R.string.digital_zoom_value) + " " + String.format(Locale.US, "%.2f", zoom) + " " + getString(R.string.image_scale), getContext(), getActivity());
                    }
                }

                @Override
                public void justClicked() {
                    // The first tap sets the flag, clears it 600 ms later and toggles the slot's
                    // panels. A second tap while the flag is set opens the full-screen activity
                    // for the camera in the same slot. A double tap therefore toggles the panels
                    // once before opening full screen.
                    if (!isDoubleClick) {
                        isDoubleClick = true;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isDoubleClick = false;
                            }
                        }, 600);
                        showHidePanels(videoViews.indexOf(vV));
                    } else {
                        goToFullScreenActivityWithAnim(vV, cctvCameras[videoViews.indexOf(vV)]);
                    }

                }
            });
            // A toast appears only when the reason is the "videoSocketClosedError" string. Other
            // reasons are ignored here.
            vV.onSocketErrorAndStop = new OnSocketErrorAndStop() {
                @Override
                public void socketErrorAndStop(String reason) {
                    if (reason == "videoSocketClosedError") {

                        try {
                            toast.cancel();
                        } catch (Exception ignored) {
                        }
                        toast = Utils.showCustomToast(getResources().getString(R.string.not_connected_to_streaming_server), getContext(), getActivity());
                    }
                }
            };
        }
        imageView_add1 = _view.findViewById(R.id.imageView_add1);
        ImageView iv2 = _view.findViewById(R.id.imageView_add2);
        ImageView iv4 = _view.findViewById(R.id.imageView_add4);
        ImageView iv5 = _view.findViewById(R.id.imageView_add5);
        imageViewsAdd = new ArrayList<>();
        imageViewsAdd.add(imageView_add1);
        imageViewsAdd.add(iv2);
        imageViewsAdd.add(iv4);
        imageViewsAdd.add(iv5);
        // Each add button keeps the swipe listener so side-menu swipes still work over empty
        // slots. A click opens the add-camera dialog for that button's slot index.
        for (final ImageView im : imageViewsAdd) {
            im.setOnTouchListener(swipeForScrollableViews);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("deww", "vere");
                    initAddCameraPopUp(_view, imageViewsAdd.indexOf(im));

                }
            });
        }
        frameLayout_1_2 = _view.findViewById(R.id.frameLayout_1_2);
        FrameLayout frameLayout_2_2 = _view.findViewById(R.id.frameLayout_2_2);
        FrameLayout frameLayout_4_2 = _view.findViewById(R.id.frameLayout_4_2);
        FrameLayout frameLayout_5_2 = _view.findViewById(R.id.frameLayout_5_2);
        frameLayouts2 = new ArrayList<>();
        frameLayouts2.add(frameLayout_1_2);
        frameLayouts2.add(frameLayout_2_2);
        frameLayouts2.add(frameLayout_4_2);
        frameLayouts2.add(frameLayout_5_2);

        fragmentContainerIds[0] = R.id.fragmentContainer_1;
        fragmentContainerIds[1] = R.id.fragmentContainer_2;
        fragmentContainerIds[2] = R.id.fragmentContainer_4;
        fragmentContainerIds[3] = R.id.fragmentContainer_5;

        FrameLayout container1 = _view.findViewById(R.id.frame_layout_home_tab_view_holder_1);
        FrameLayout container2 = _view.findViewById(R.id.frame_layout_home_tab_view_holder_2);
        FrameLayout container4 = _view.findViewById(R.id.frame_layout_home_tab_view_holder_4);
        FrameLayout container5 = _view.findViewById(R.id.frame_layout_home_tab_view_holder_5);

        innerFrameLayoutsContainingCloseFullSc = new ArrayList<>();
        innerFrameLayoutsContainingCloseFullSc.add(container1);
        innerFrameLayoutsContainingCloseFullSc.add(container2);
        innerFrameLayoutsContainingCloseFullSc.add(container4);
        innerFrameLayoutsContainingCloseFullSc.add(container5);

        ImageView close1 = _view.findViewById(R.id.close_imageView_1);
        ImageView close2 = _view.findViewById(R.id.close_imageView_2);
        ImageView close4 = _view.findViewById(R.id.close_imageView_4);
        ImageView close5 = _view.findViewById(R.id.close_imageView_5);

        closeButtons = new ArrayList<>();
        closeButtons.add(close1);
        closeButtons.add(close2);
        closeButtons.add(close4);
        closeButtons.add(close5);
        // A close click waits 50 ms, then clears the slot, hides its layer, stops its video and
        // removes the hosted FullScreenFragment. The steps run in one try, so if a later step
        // throws, for example removing a slot that hosts no fragment, the earlier steps stay
        // applied and the error is logged.
        for (final ImageView c : closeButtons) {
            c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // indexOf(c) is read each time the runnable runs. It gives the
                                // slot because closeButtons is in slot order, and it reads the
                                // static array that is current at that moment.
                                cctvCameras[closeButtons.indexOf(c)] = null;
                                frameLayouts2.get(closeButtons.indexOf(c)).setVisibility(View.GONE);
                                videoViews.get(closeButtons.indexOf(c)).stop();
                                getChildFragmentManager().beginTransaction().remove(
                                        fullScreenFragments[closeButtons.indexOf(c)]).commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("oewww", "here, e = " + e.toString());
                            }
                        }
                    }, 50);
                }
            });
        }
        FrameLayout menu1 = _view.findViewById(R.id.fLContainer_menu_imageView_1);
        FrameLayout menu2 = _view.findViewById(R.id.fLContainer_menu_imageView_2);
        FrameLayout menu4 = _view.findViewById(R.id.fLContainer_menu_imageView_4);
        FrameLayout menu5 = _view.findViewById(R.id.fLContainer_menu_imageView_5);

        fLContainer_menu_imageViews = new ArrayList<>();
        fLContainer_menu_imageViews.add(menu1);
        fLContainer_menu_imageViews.add(menu2);
        fLContainer_menu_imageViews.add(menu4);
        fLContainer_menu_imageViews.add(menu5);

        ImageView fullScreen1 = _view.findViewById(R.id.full_screen_imageView_1);
        ImageView fullScreen2 = _view.findViewById(R.id.full_screen_imageView_2);
        ImageView fullScreen4 = _view.findViewById(R.id.full_screen_imageView_4);
        ImageView fullScreen5 = _view.findViewById(R.id.full_screen_imageView_5);

        fullScreenButtons = new ArrayList<>();
        fullScreenButtons.add(fullScreen1);
        fullScreenButtons.add(fullScreen2);
        fullScreenButtons.add(fullScreen4);
        fullScreenButtons.add(fullScreen5);

        // A menu tap checks whether the options dialog is showing. If it is, the dialog is
        // dismissed and the slot's icon rotates back from 90 to 0 degrees. Otherwise the icon
        // rotates to 90 and the options dialog opens for this slot. The null-activity check skips
        // taps that arrive after the fragment is detached.
        for (final FrameLayout flC : fLContainer_menu_imageViews) {
            flC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (options != null && options.isVisible()) {

                        try {
                            options.dismiss();
                        } catch (Exception ignored) {
                        }
                        Utils.rotateAView(fullScreenButtons.get(fLContainer_menu_imageViews.indexOf(flC)), 90f, 0f);
                    } else {
                        Utils.rotateAView(fullScreenButtons.get(fLContainer_menu_imageViews.indexOf(flC)), 0f, 90f);
                        initSettingOptionsPopUp(_view, fLContainer_menu_imageViews.indexOf(flC));
                    }
                }
            });
        }
        broadcast_imageView = _view.findViewById(R.id.broadcast_imageView);
        // Opens the system cast settings screen as a new task. If no activity handles that action,
        // startActivity throws and a toast says casting is not supported.
        broadcast_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();

                    intent.setAction("android.settings.CAST_SETTINGS");

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        toast.cancel();
                    } catch (Exception ignored) {
                    }
                    toast = Utils.showCustomToastAtCenter(getResources().getString(R.string.not_campatible_cast), getContext(), getActivity());
                }
            }
        });
        gridImageView = _view.findViewById(R.id.grid_imageView);
        zenbetroImage = _view.findViewById(R.id.zenbetroImage);

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout relativeLayout_home_fragment = _view.findViewById(R.id.RelativeLayout_home_fragment);

        gridImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideGridModalBottomSheet(_view);
            }
        });
        // The layout is applied before cameras are restored. The close clicks that changeLayoutTo
        // sends to hidden slots run 50 ms later, after the array below is rebuilt and filled.
        // Those slots are then cleared in the new array and their video stopped.
        changeLayoutTo(_view, lastPattern);
        Log.d("reww", "here: cctvCameras == null : " + (cctvCameras == null));
        // Reads the saved ids again only for logging. A string with fewer than four parts throws
        // on the index access and is silently ignored.
        String cameras = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("lastActiveCameraIds", "");
        Log.d("aeww", "cameras = " + cameras);
        try {
            String[] vv = cameras.split(",");
            Log.d("aeww", "vv = " + vv[0] + " " + vv[1] + " " + vv[2] + " " + vv[3]);
        } catch (Exception e) {
        }

        // A fresh four-slot array is filled by position from the restored list. Placeholders with
        // id "-1" leave their slot null.
        cctvCameras = new CctvCamera[4];
        List<CctvCamera> cctvCameraList = getMonitoredCamerasInHomeTab();
        // saved Only in home tab
        if (cctvCameraList != null) {
            Log.d("aeww", "cctvCameraList.size = " + cctvCameraList.size() + "cctvCameraList.4id = " + (cctvCameraList.size() > 3 ? cctvCameraList.get(3).getId() : null));
        } else {
            Log.d("aeww", "cctvCameraList.size = " + " null" + "cctvCameraList.4id = " + "null");
        }

        if (cctvCameraList != null) {
            int index = 0;
            for (CctvCamera cc : cctvCameraList) {
                Log.d("aeww", "i = " + index + " , cc.getId(? " + cc.getId());

                if (!cc.getId().equals("-1")) {
                    cctvCameras[index] = (cc);
                }
                index++;
            }
        }
        Log.d("shirdalApp", "here300");
        // Starts each filled slot. A slot matching latestSocketIndexIncctvCameras is marked as
        // inheriting the socket. The null token makes prepareThisWindowToStream request a token
        // first.
        for (int i = 0; i < 4; i++) {
            if (cctvCameras[i] != null && (cctvCameras[i].getId() != null) && !cctvCameras[i].getId().equals("-1")) {

                Log.d("shirdalApp", "here301, i = " + i);
                prepareThisWindowToStreamInUiThread(i, cctvCameras[i], i == latestSocketIndexIncctvCameras, null, _view);
            }
        }

    }

    /**
     * Sets up the camera list screen: menu button, notification area and the list of account
     * cameras.
     */
    public void initCamerasFragment(final View _view) {
        initTopButtonsCallbacks(_view);
        setUpNotifView(_view);
        setUpRecyclerViewInCamerasFragment(_view);

    }

    /**
     * Sets up the cloud storage screen. It sets layout direction (LTR for "en", RTL otherwise),
     * registers the OurRest callbacks and then requests the storage list. The callbacks are
     * registered before the request, so a response cannot arrive before its listener.
     */
    private void initCloudFragment(View _view) {
        initTopButtonsCallbacks(_view);
        String language = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
        if (language.equals("en")) {
            _view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            _view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // The note-update callback can run off the UI thread, so the toast is posted through
        // runOnUiThread. It does nothing if the fragment has no activity.
        ourRest.setOnUpdateNoteSuccessful(new OurRest.OnUpdateNoteSuccessful() {
            @Override
            public void updateNoteSuccessful() {
                Log.d("shirdalApp", "here942");
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Utils.showCustomToast(getResources().getString(R.string.update_note_successful), getContext(), getActivity());
                    }
                });

            }
        });

        // When the storage list arrives, this hides the progress bar, copies the list into the
        // static storagePayload, sorts it newest first and shows it. Then, 700 ms later, it shows
        // the cloud tab intro if this is the first visit. The intro flag is cleared only when the
        // intro is actually shown, so a spotlight already running delays the intro to a later
        // visit.
        ourRest.setOnStorageListReceived(new OurRest.OnStorageListReceived() {
            @Override
            public void storageListReceived(final List<StorageListAlternativeResponseItem> _storageList) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            _view.findViewById(R.id.progress_cloud_tab).setVisibility(View.GONE);
                            Log.d("yuluu", "gere, _storageList = " + _storageList.size());
                            storagePayload = new ArrayList<>(_storageList);

                            // newest first
                            Collections.sort(storagePayload, new Comparator<StorageListAlternativeResponseItem>() {
                                @Override
                                public int compare(StorageListAlternativeResponseItem o1, StorageListAlternativeResponseItem o2) {
                                    // An item with a null creation time compares equal to any
                                    // other item. The timestamp string loses its last four
                                    // characters and is parsed as "yyyy-MM-dd'T'kk:mm:ss", where
                                    // kk is an hour from 1 to 24. A parse failure also compares
                                    // equal. Comparing date2 to date1 gives descending order, so
                                    // the newest item comes first.
                                    if (o1.getCreatedAt() == null || o2.getCreatedAt() == null)
                                        return 0;
                                    try {
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss", Locale.US);
                                        Date date1 = format.parse(o1.getCreatedAt().substring(0, o1.getCreatedAt().length() - 4));
                                        Date date2 = format.parse(o2.getCreatedAt().substring(0, o2.getCreatedAt().length() - 4));

                                        return date2.compareTo(date1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.d("thirdTab", "e: " + e.toString());
                                        return 0;
                                    }
                                }
                            });
                            _view.findViewById(R.id.LLContainer).setVisibility(View.VISIBLE);
                            // Passes the view field, which is this instance's root view, not the
                            // _view parameter of the callback's setup call.
                            setUpCloudFragment(view, true);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The first-visit intro is guarded by the
                                        // "isFirstTimeOnCloudTab" preference, which logOutUser
                                        // removes so the intro shows again after a new login.
                                        if (getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getBoolean("isFirstTimeOnCloudTab", true)) {


                                            // if Intro Not running
                                            if (!((HomeActivity) getActivity()).isSpotlightRunning) {
                                                ((HomeActivity) getActivity()).showThirdTabScrollbarIntro();
                                                getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("isFirstTimeOnCloudTab", false).apply();
                                            }
                                        }
                                    } catch (Exception ignored) {
                                        ignored.printStackTrace();
                                    }
                                }
                            }, 700);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        // With no badge count, the progress bar shows and the list is requested at once. Otherwise
        // any cached storagePayload is shown immediately and a fresh request goes out 2000 ms
        // later. getCameras(null) uses the cached camera list and returns an empty list if none is
        // cached.
        if (HomeActivity.numberInBadge == 0) {
            _view.findViewById(R.id.progress_cloud_tab).setVisibility(View.VISIBLE);
            _view.findViewById(R.id.LLContainer).setVisibility(View.GONE);
            ourRest.sendStorageListRequest(getCameras(null));
        } else {
            if (storagePayload != null) {
                _view.findViewById(R.id.progress_cloud_tab).setVisibility(View.GONE);
                _view.findViewById(R.id.LLContainer).setVisibility(View.VISIBLE);
                setUpCloudFragment(view, false);
            } else {
                _view.findViewById(R.id.progress_cloud_tab).setVisibility(View.VISIBLE);
                _view.findViewById(R.id.LLContainer).setVisibility(View.GONE);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ourRest.sendStorageListRequest(getCameras(null));
                }
            }, 2000);
        }
    }

    /**
     * Sets up the side-menu screen. It colours the status bar, sets direction, fills the user and
     * workspace labels and attaches handlers for workspace switching, portal, theme, guide,
     * rating, logout and support. On this screen only "fa" gets right-to-left layout, while other
     * screens give right-to-left to every language except "en".
     */
    public void initHamburgerProfileFragment(final View v) {

        Window window = getActivity().getWindow();


        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        window.setStatusBarColor(getContext().getResources().getColor(R.color.greenHamburgerProfile));


        String language = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
        if (language.equals("fa")) {
            v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        hamburger_profile_close = v.findViewById(R.id.hamburger_profile_close);
        hamburger_profile_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).hideHamburgerMenuPage();
            }
        });
        TextView username = v.findViewById(R.id.usernameTxt);
        try {
            String mobileNumber = userSpecs.getUser().getPhone();
            if (mobileNumber.startsWith("+989")) {
                mobileNumber = "0" + mobileNumber.substring(3);
            }

            // Shows the user's full name. A missing user record throws and is printed, leaving the
            // label unchanged.
            username.setText(userSpecs.getUser().getFullName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final LottieAnimationView profile = v.findViewById(R.id.hamburger_menu_anim);
        final LottieAnimationView workspace = v.findViewById(R.id.workspaceAnim);
        final LottieAnimationView help = v.findViewById(R.id.help_icon_anim);
        final LottieAnimationView support = v.findViewById(R.id.supportIconAnim);
        // After 400 ms, the profile and help animations play once. Tapping the profile animation
        // replays all four.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                profile.playAnimation();
                profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        profile.playAnimation();
                        workspace.playAnimation();
                        help.playAnimation();
                        support.playAnimation();

                    }
                });
                help.playAnimation();

            }
        }, 400);

        TextView workspaceIdTV = v.findViewById(R.id.workspaceName);
        workspaceIdTV.setText(workspaceName);
        LinearLayout workspaceLL = v.findViewById(R.id.workspaceLL);
        // Opens the workspace picker for the current user. When a workspace is picked, the label
        // is renamed and a camera-list listener is registered, and only then is the switch request
        // sent. On response, the activity re-parses the original user record from its intent
        // together with the new camera list.
        workspaceLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SelectWorkSpaceDialogFragment selectWorkSpaceDialogFragment = new SelectWorkSpaceDialogFragment(null);
                    selectWorkSpaceDialogFragment.userId = userSpecs.getUser().getId();
                    selectWorkSpaceDialogFragment.setOnWorkSpaceSelected(new SelectWorkSpaceDialogFragment.OnWorkSpaceSelected() {
                        @Override
                        public void workSpaceSelected(UserIdWorkspaceAltermativeResponseItem us) {
                            // refresh data
                            TextView username = v.findViewById(R.id.workspaceName);
                            username.setText(us.getName());
                            ourRest.setOnUserCamerasReceived(new OurRest.OnUserCamerasReceived() {
                                @Override
                                public void userCamerasReceived(String[] userCamrasAndSpecs) {

                                    // Posts to the main looper so continueParsing and the intent
                                    // read run on the UI thread, whatever thread delivered the
                                    // cameras.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String userSpecsStr = getActivity().getIntent().getStringExtra("userSpecs");
                                            String cameras = userCamrasAndSpecs[1];
                                            ((HomeActivity) getActivity()).continueParsing(new String[]{userSpecsStr, cameras});
                                        }

                                    });
                                }
                            });
                            ourRest.switchWorkspace(null, us.getId());


                        }
                    });
                    selectWorkSpaceDialogFragment.setCancelable(true);
                    selectWorkSpaceDialogFragment.show(getActivity().getSupportFragmentManager(), "tag");
                } catch (Exception e) {
                    Log.d("eorkspace", "e = " + e.toString());
                }

            }
        });
        LinearLayout portal_ll = v.findViewById(R.id.portal_ll);
        // Opens a web page with ACTION_VIEW after a 50 ms delay.
        portal_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Uri
                                uri
                                = Uri
                                .parse(
                                        "https://portal.example");


                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);


                    }
                }, 50);

            }
        });

        // Counts any night bits other than UI_MODE_NIGHT_NO as night, so an undefined night
        // setting is treated as night.
        isNightMode = (getContext().getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO;


        final LottieAnimationView theme = v.findViewById(R.id.themeAnim);
        theme.setRepeatCount(0);
        // In night mode the theme animation starts at its end and runs backwards, so the next play
        // animates toward the day state.
        if (isNightMode) {
            theme.setProgress(1f);
            theme.reverseAnimationSpeed();
        }
        LinearLayout theme_linearLayout = v.findViewById(R.id.theme);
        theme_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On Android 12 and later the night mode is set through UiModeManager. Older
                // versions use AppCompatDelegate. In both cases the requested mode is the opposite
                // of the current isNightMode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    UiModeManager uiManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
                    uiManager.setApplicationNightMode(isNightMode ? UiModeManager.MODE_NIGHT_NO : UiModeManager.MODE_NIGHT_YES);

                } else {

                    AppCompatDelegate.setDefaultNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);

                }

                // The flag is flipped before the bottom bar is recoloured, so the bar takes the
                // new mode's colour: black for night, white for day.
                isNightMode = !isNightMode;


                HomeActivity.bottomNavigation.setBackgroundColor(getResources().getColor(isNightMode ? android.R.color.black : android.R.color.white));

                // The menu closes when the theme animation ends. A listener is added on every
                // click, before the animation plays.
                theme.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ((HomeActivity) getActivity()).hideHamburgerMenuPage();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                theme.playAnimation();
            }
        });

        LinearLayout startGuid = v.findViewById(R.id.startGuid);
        // Starts the guided tour again. It sets the full-screen intro flag, then after 20 ms
        // closes the menu, opens the home screen and selects the home tab. After 400 ms it starts
        // the walkthrough, so the home screen is in place first.
        startGuid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor e = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit();
                e.putBoolean("isFirstTimeOnFullScreenPage", true);
                e.apply();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((HomeActivity) getActivity()).hideHamburgerMenuPage();
                        ((HomeActivity) getActivity()).getFragmentController().openFragment(((HomeActivity) getActivity()).getFragmentController().getHomeFragment(), getActivity().getSupportFragmentManager().beginTransaction());
                        HomeActivity.bottomNavigation.setSelectedItemId(R.id.navigation_home);
                    }
                }, 20);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((HomeActivity) getActivity()).initWalkThrough();

                    }
                }, 400);
            }
        });
        LinearLayout rate = v.findViewById(R.id.rate);
        // Requests an in-app review flow and launches it only if the request succeeds. Any
        // exception while creating or requesting is swallowed.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    ReviewManager manager = ReviewManagerFactory.create(getContext());
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    // Runs when the review request completes. A failed request does nothing.
                    request.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            ReviewInfo reviewInfo = task.getResult();
                            manager.launchReviewFlow(getActivity(), reviewInfo);
                        }

                    });
                }catch (Exception ignored){}

            }
        });
        LinearLayout logout = v.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeFragment.logOutUser(view);
            }
        });
        LinearLayout call_support = v.findViewById(R.id.callSupport);
        // Opens the dialer with the support number from resources. ACTION_DIAL shows the number
        // without placing the call. A failure to start is printed.
        call_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + getContext().getResources().getString(R.string.support_phone)));
                    startActivity(intent);
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // For any language except "en", the version digits are converted with convertFA before
        // being shown.
        if (!"en".equals(getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""))) {

            String persian_app_version = String.valueOf(com.norbelor.stream.utils.Utils.convertFA("2.2.30"));
            String app = getResources().getString(R.string.version_of_app) + " : " + persian_app_version;
            TextView appVersion = v.findViewById(R.id.versionCode);
            appVersion.setText(app);
        } else {
            String app_version = "2.2.30";
            String app = getResources().getString(R.string.version_of_app) + " : " + app_version;
            TextView appVersion = v.findViewById(R.id.versionCode);
            appVersion.setText(app);
        }

        ScrollView scrollView = v.findViewById(R.id.hamburger_scroll);
        // The swipe listener on the scroll view lets a horizontal swipe close the menu while
        // vertical scrolling still works.
        scrollView.setOnTouchListener(swipeForScrollableViews);
    }

    /**
     * Toggles the grid-pattern bottom sheet. A call while it is showing cancels it. Otherwise it
     * builds six rows, one per pattern, where the row index plus one is the pattern number. The
     * current row is marked in black with a check, the others in grey. Rotation is read from
     * config.
     */
    public void showHideGridModalBottomSheet(final View _v) {
        if (bottomSheetDialogToChangeLayout != null && bottomSheetDialogToChangeLayout.isShowing()) {
            bottomSheetDialogToChangeLayout.cancel();
            return;
        }
        bottomSheetDialogToChangeLayout = new BottomSheetDialog(getContext());
        bottomSheetDialogToChangeLayout.setContentView(R.layout.bottom_sheet_dialog_layout_changing_homtab_pattern);
        String language = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
        if (!language.equals("en")) {
            bottomSheetDialogToChangeLayout.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        } else {
            bottomSheetDialogToChangeLayout.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        bottomSheetDialogToChangeLayout.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final TextView textView_grid_1 = bottomSheetDialogToChangeLayout.findViewById(R.id.textView_grid1);
        final TextView textView_grid_2 = bottomSheetDialogToChangeLayout.findViewById(R.id.textView_grid2);
        final TextView textView_grid_3 = bottomSheetDialogToChangeLayout.findViewById(R.id.textView_grid3);
        final TextView textView_grid_4 = bottomSheetDialogToChangeLayout.findViewById(R.id.textView_grid4);
        final TextView textView_grid_5 = bottomSheetDialogToChangeLayout.findViewById(R.id.textView_grid5);
        final TextView textView_grid_6 = bottomSheetDialogToChangeLayout.findViewById(R.id.textView_grid6);
        final List<TextView> textView_grids = new ArrayList<>();
        textView_grids.add(textView_grid_1);
        textView_grids.add(textView_grid_2);
        textView_grids.add(textView_grid_3);
        textView_grids.add(textView_grid_4);
        textView_grids.add(textView_grid_5);
        textView_grids.add(textView_grid_6);

        final ImageView image_grid_1 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_grid1);
        final ImageView image_grid_2 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_grid2);
        final ImageView image_grid_3 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_grid3);
        final ImageView image_grid_4 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_grid4);
        final ImageView image_grid_5 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_grid5);
        final ImageView image_grid_6 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_grid6);
        final List<ImageView> imageView_grids = new ArrayList<>();
        imageView_grids.add(image_grid_1);
        imageView_grids.add(image_grid_2);
        imageView_grids.add(image_grid_3);
        imageView_grids.add(image_grid_4);
        imageView_grids.add(image_grid_5);
        imageView_grids.add(image_grid_6);


        final ImageView image_check_grid_1 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_check_grid1);
        final ImageView image_check_grid_2 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_check_grid2);
        final ImageView image_check_grid_3 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_check_grid3);
        final ImageView image_check_grid_4 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_check_grid4);
        final ImageView image_check_grid_5 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_check_grid5);
        final ImageView image_check_grid_6 = bottomSheetDialogToChangeLayout.findViewById(R.id.imageView_check_grid6);
        final List<ImageView> imageView_check_grids = new ArrayList<>();
        imageView_check_grids.add(image_check_grid_1);
        imageView_check_grids.add(image_check_grid_2);
        imageView_check_grids.add(image_check_grid_3);
        imageView_check_grids.add(image_check_grid_4);
        imageView_check_grids.add(image_check_grid_5);
        imageView_check_grids.add(image_check_grid_6);

        final LinearLayout linear_layout_grid_1 = bottomSheetDialogToChangeLayout.findViewById(R.id.linear_layout_grid1);
        final LinearLayout linear_layout_grid_2 = bottomSheetDialogToChangeLayout.findViewById(R.id.linear_layout_grid2);
        final LinearLayout linear_layout_grid_3 = bottomSheetDialogToChangeLayout.findViewById(R.id.linear_layout_grid3);
        final LinearLayout linear_layout_grid_4 = bottomSheetDialogToChangeLayout.findViewById(R.id.linear_layout_grid4);
        final LinearLayout linear_layout_grid_5 = bottomSheetDialogToChangeLayout.findViewById(R.id.linear_layout_grid5);
        final LinearLayout linear_layout_grid_6 = bottomSheetDialogToChangeLayout.findViewById(R.id.linear_layout_grid6);
        final List<LinearLayout> linear_layout_grids = new ArrayList<>();
        linear_layout_grids.add(linear_layout_grid_1);
        linear_layout_grids.add(linear_layout_grid_2);
        linear_layout_grids.add(linear_layout_grid_3);
        linear_layout_grids.add(linear_layout_grid_4);
        linear_layout_grids.add(linear_layout_grid_5);
        linear_layout_grids.add(linear_layout_grid_6);
        final View.OnClickListener onClickToChangeGrid = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already active only closes the sheet after 150 ms.
                if (activeBottomSheetLinearLayoutIndex != -1 && activeBottomSheetLinearLayoutIndex == linear_layout_grids.indexOf((LinearLayout) v)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomSheetDialogToChangeLayout.cancel();
                        }
                    }, 150);
                    return;
                }
                // Marks the old row grey, records the new row and sets the pattern to row index
                // plus one. It then applies the layout, marks the new row black with a check and
                // closes the sheet after 150 ms. For example, the third row is index 2, which
                // gives pattern 3: two windows side by side, with slots 2 and 3 closed.
                textView_grids.get(activeBottomSheetLinearLayoutIndex).setTextColor(getContext().getResources().getColor(R.color.modalBottomSheetGreyText));
                imageView_grids.get(activeBottomSheetLinearLayoutIndex).setColorFilter(ContextCompat.getColor(getContext(), R.color.modalBottomSheetGreyText), android.graphics.PorterDuff.Mode.SRC_IN);
                imageView_check_grids.get(activeBottomSheetLinearLayoutIndex).setVisibility(View.INVISIBLE);
                activeBottomSheetLinearLayoutIndex = linear_layout_grids.indexOf((LinearLayout) v);
                lastPattern = activeBottomSheetLinearLayoutIndex + 1;

                changeLayoutTo(_v, lastPattern);
                textView_grids.get(activeBottomSheetLinearLayoutIndex).setTextColor(getContext().getResources().getColor(R.color.modalBottomSheetBlackText));
                imageView_grids.get(activeBottomSheetLinearLayoutIndex).setColorFilter(ContextCompat.getColor(getContext(), R.color.modalBottomSheetBlackText), android.graphics.PorterDuff.Mode.SRC_IN);

                imageView_check_grids.get(activeBottomSheetLinearLayoutIndex).setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomSheetDialogToChangeLayout.cancel();
                    }
                }, 150);

            }
        };
        linear_layout_grid_1.setOnClickListener(onClickToChangeGrid);
        linear_layout_grid_2.setOnClickListener(onClickToChangeGrid);
        linear_layout_grid_3.setOnClickListener(onClickToChangeGrid);
        linear_layout_grid_4.setOnClickListener(onClickToChangeGrid);
        linear_layout_grid_5.setOnClickListener(onClickToChangeGrid);
        linear_layout_grid_6.setOnClickListener(onClickToChangeGrid);
        // On the first opening, the active row comes from lastPattern minus one, or from the sixth
        // row, index 5, when no pattern is set.
        if (activeBottomSheetLinearLayoutIndex == -1) {
            if (lastPattern != 0) {
                activeBottomSheetLinearLayoutIndex = lastPattern - 1;
            } else {
                activeBottomSheetLinearLayoutIndex = linear_layout_grids.indexOf(linear_layout_grid_6);
            }
        }
        for (TextView t : textView_grids) {
            t.setTextColor(getContext().getResources().getColor(R.color.modalBottomSheetGreyText));
        }
        for (ImageView im : imageView_check_grids) {
            im.setVisibility(View.INVISIBLE);
        }
        for (ImageView imv : imageView_grids) {
            imv.setColorFilter(ContextCompat.getColor(getContext(), R.color.modalBottomSheetGreyText), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        textView_grids.get(activeBottomSheetLinearLayoutIndex).setTextColor(getContext().getResources().getColor(R.color.modalBottomSheetBlackText));
        imageView_grids.get(activeBottomSheetLinearLayoutIndex).setColorFilter(ContextCompat.getColor(getContext(), R.color.modalBottomSheetBlackText), android.graphics.PorterDuff.Mode.SRC_IN);
        imageView_check_grids.get(activeBottomSheetLinearLayoutIndex).setVisibility(View.VISIBLE);
        bottomSheetDialogToChangeLayout.show();
        // config is set only in onConfigurationChanged, so it stays null until a configuration
        // change reaches this fragment. Until then the sheet opens at its normal height.
        if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupFullHeight(bottomSheetDialogToChangeLayout);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.config = newConfig;
    }

    /**
     * Fills the profile screen. The name, surname, phone and email labels each get their own try,
     * so one missing field does not stop the others. The surname line is the middle name (or an
     * empty string when it is null) followed by a space and the last name.
     */
    private void initProfileFragment(View _view) {
        initTopButtonsCallbacks(_view);
        zenbetroImage = _view.findViewById(R.id.zenbetroImage);
        TextView nameTV = _view.findViewById(R.id.nameTextView);
        try {
            nameTV.setText(userSpecs.getUser().getFirstName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView surname = _view.findViewById(R.id.surname);
        try {
            surname.setText(((userSpecs.getUser().getMiddleName() == null ? "" : userSpecs.getUser().getMiddleName()) + " " + userSpecs.getUser().getLastName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView mobile = _view.findViewById(R.id.mobileNO);
        String mobileNumber = userSpecs.getUser().getPhone();
        try {
            // A number starting with "+989" keeps everything after its first three characters,
            // with a leading "0" added. For example, "+98912" becomes "0912". For any language
            // except "en", the digits are then converted with convertFA.
            if (mobileNumber.startsWith("+989")) {
                mobileNumber = "0" + mobileNumber.substring(3);
            }
            if (!"en".equals(getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""))) {
                String farsiMobileNumber = com.norbelor.stream.utils.Utils.convertFA(mobileNumber);
                mobile.setText(farsiMobileNumber);
            } else {
                mobile.setText(mobileNumber);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView username = _view.findViewById(R.id.userEmail);
        try {
            String userName = userSpecs.getUser().getEmail();
            username.setText(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScrollView scrollView = _view.findViewById(R.id.profile_scroll);
        scrollView.setOnTouchListener(swipeForScrollableViews);
    }


    /**
     * Stops and hides every home video view. A ready listener is set first, so a view that
     * finishes setting up after this call also stops. Each view has its own try, so a failure on
     * one does not skip the rest.
     */
    public void releaseVideoViewsInHomeFragment() {
        if (videoViews == null) {
            return;
        }
        for (final VideoView vV : videoViews) {
            try {
                Log.d("xeww", " videoViews.indexOf(vV) = " + videoViews.indexOf(vV) + " latestSocketIndexIncctvCameras = " + latestSocketIndexIncctvCameras);
                vV.setOnVideoViewReady(new VideoView.OnVideoViewReady() {
                    @Override
                    public void onReady() {
                        vV.stop();
                    }
                });
                vV.stop();

                vV.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the camera list for the add-camera picker and marks each camera whose id and name
     * match a camera in a home slot. A null userCameras makes the log line throw, and an empty
     * list is returned. A missing slot array is created empty so the marking loop can run.
     */
    public List<CctvCamera> getCamerasForPopUpRecy() {
        try {
            Log.d("neww", "userSpecs.getUserCamrasAndSpecs().get(0).getCameras() = " + userCameras.toString());

            cameras = giveCamerasItemGetCCTVs(userCameras.getUserCamerasAlternativeResponse());
        } catch (Exception e) {
            return new ArrayList<>();
        }

        if (cctvCameras == null) {
            cctvCameras = new CctvCamera[4];
        }
        // mark the cameras that are already shown in the home tab
        for (CctvCamera cc : cameras) {
            // A match sets sth to true and stops scanning the slots. A mismatch with a filled slot
            // sets it to false. With slots holding (12,"Gate") and (7,"Lobby"), camera 7 "Lobby"
            // is set false by the first slot and then true by the second. A camera with all four
            // slots empty keeps its sth value unchanged.
            for (int i = 0; i < cctvCameras.length; i++) {
                if (cctvCameras[i] != null) {
                    if (cctvCameras[i].getId().equals(cc.getId()) && cctvCameras[i].getName().equals(cc.getName())) {
                        cc.sth = true;
                        Log.d("DEBUG11", "isenabled, cc name = " + cc.getName() + " cctvCameras[i].getName() = " + cctvCameras[i].getName() + " cc.getId() = " + cc.getId() + " cctvCameras[i].getId() = " + cctvCameras[i].getId());
                        break;

                    } else {
                        cc.sth = false;
                        Log.d("DEBUG11", "isNOTenabled, cc name = " + cc.getName() + " cctvCameras[i].getName() = " + cctvCameras[i].getName() + " cc.getId() = " + cc.getId() + " cctvCameras[i].getId() = " + cctvCameras[i].getId());
                    }
                }
            }
        }
        return new ArrayList<>(cameras);
    }

    /**
     * Opens the add-camera dialog for a slot, and does nothing if one is already showing. The
     * dialog gets this fragment, the slot index and the shared OurRest. When it delivers a token,
     * an error string shows a toast. Otherwise streaming starts in that slot if the camera now
     * stored there has the returned camera id.
     */
    public void initAddCameraPopUp(final View _v, final int index) {
        if (addCameraDialogFragment != null && addCameraDialogFragment.isVisible()) {
            return;
        }

        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        addCameraDialogFragment = AddCameraDialogFragment.newInstance(HomeFragment.this, index,ourRest);
        addCameraDialogFragment.show(mFragmentManager, "download_to_cloud");
        addCameraDialogFragment.setOnTokenReceivedInAddCameraDialog(new AddCameraDialogFragment.OnTokenReceivedInAddCameraDialog() {
            @Override
            public void tokenReceivedInAddCameraDialog(final String token, final String camId) {
                Log.d("neww", "jhere");

                // Tokens that arrive after onStop or onDestroy are dropped, so no stream or
                // fragment transaction starts in a stopped fragment.
                if (isFragmentStoppedOrDestroyed) {
                    return;
                }
                if (token.equals("videoSocketClosedError")) {

                    try {
                        toast.cancel();
                    } catch (Exception ignored) {
                    }
                    toast = Utils.showCustomToast(getResources().getString(R.string.not_connected_to_streaming_server), getContext(), getActivity());
                } else {
                    try {
                        for (int i = 0; i < 4; i++) {
                            final CctvCamera ccv = cctvCameras[index];

                            Log.d("neww", "jhere5, camId = " + camId + "ccv = " + new Gson().toJson(ccv));
                            // The check reads the same slot, index, on every pass. A match starts
                            // the stream with the dialog's token and breaks out of the loop;
                            // otherwise no stream starts.
                            if (ccv != null && ccv.getId() != null && ccv.getId().equals(camId)) {

                                Log.d("neww", "jhere6");

                                prepareThisWindowToStreamInUiThread(index, ccv, false, token, _v);
                                break;
                            }
                        }

                    } catch (Exception e) {
                        Log.d("performanceTag", "here!: error = " + e.toString());
                    }
                }
            }
        });
    }


    /**
     * Opens the options dialog for a slot, closing any open one first. The slot must hold a
     * camera, because its name is read at once. The status passed to the dialog is the hosted
     * fragment's "index" argument, or 0 when the slot hosts none.
     */
    public void initSettingOptionsPopUp(final View _v, final int index) {
        if (options != null && options.isVisible()) {
            options.dismiss();
        }

        // The local variable hides the field. The field is updated on the next line so the menu
        // tap handler can see whether this dialog is showing.
        SettingOptionsInHomeFragmentDialog options;
        String camName = HomeFragment.cctvCameras[index].getName();
        int status;
        if (fullScreenFragments[index] != null) {
            status = fullScreenFragments[index].getArguments().getInt("index", 0);
        } else {
            status = 0;
        }
        options = SettingOptionsInHomeFragmentDialog.newInstance(camName, index, status);
        this.options = options;
        options.setOnItemSelectedInPopUp(new AdapterForRecyclerViewInSettingOptionsPopup.OnItemSelectedInPopUp() {
            @Override
            public void itemSelectedInPopupList(int h) {

            }

            @Override
            public void itemSelectedInPopup(final int indexInEmbeddedHomFragment, final int h) {
                // -2 means the dialog was dismissed without a choice, so only the icon is rotated
                // back.
                if (h == -2) {
                    Utils.rotateAView(fullScreenButtons.get(indexInEmbeddedHomFragment), 90f, 0f);
                    return;
                }
                // Hides the first view of the slot's hosted fragment before any choice is handled.
                if (fullScreenFragments[index] != null)
                    fullScreenFragments[index].viewsOfAFragment.get(0).setVisibility(View.GONE);
                switch (h) {
                    case 0:
                        // Choice 0 needs a running stream. With a mode-2 fragment it opens the
                        // download dialog with that fragment's last server time. With any other
                        // mode it shows a hint and replaces the fragment with a mode-2 one, so the
                        // user can choose download again.
                        if (!videoViews.get(indexInEmbeddedHomFragment).isStreamStarted) {
                            Utils.showCustomToast(getResources().getString(R.string.please_wait_until_camera_loading_finished), getContext(), getActivity());
                        } else if (fullScreenFragments[index].getArguments().getInt("index", 0) == 2) {
                            FragmentManager mFragmentManager = getChildFragmentManager();
                            CctvCamera selectedCam = HomeFragment.cctvCameras[indexInEmbeddedHomFragment];
                            List<CctvCamera> ccv = new ArrayList<>();
                            ccv.add(selectedCam);
                            VideoDownloadRequest detailDialogFragment = VideoDownloadRequest.newInstance(ccv, selectedCam, true, fullScreenFragments[indexInEmbeddedHomFragment].lastServerDateWindowsFormatDouble);
                            detailDialogFragment.show(mFragmentManager, "download_to_cloud");
                        } else {
                            try {
                                toast.cancel();
                            } catch (Exception ignored) {
                            }
                            toast = Utils.showCustomToast(getResources().getString(R.string.go_to_fullscreen_first), getContext(), getActivity());

                            videoViews.get(indexInEmbeddedHomFragment).resetDigitalZoom(1f);

                            // The new fragment reuses the slot's VideoView. isStreamingStarted is
                            // set before the transaction is committed.
                            fullScreenFragments[indexInEmbeddedHomFragment] = FullScreenFragment.newInstance(2, indexInEmbeddedHomFragment, true, cctvCameras[indexInEmbeddedHomFragment].getId(), false, null, cctvCameras[indexInEmbeddedHomFragment].isRecording(), null, cctvCameras[indexInEmbeddedHomFragment].getName(), videoViews.get(indexInEmbeddedHomFragment), null);
                            fullScreenFragments[indexInEmbeddedHomFragment].isStreamingStarted = true;
                            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                            transaction.replace(fragmentContainerIds[indexInEmbeddedHomFragment], fullScreenFragments[indexInEmbeddedHomFragment]);
                            transaction.commit();

                        }
                        break;
                    case 1:
                        // Choice 1 takes a snapshot, but only when the slot's stream has started.
                        // Otherwise it shows a wait message and returns before the menu toggle at
                        // the end.
                        if (!videoViews.get(indexInEmbeddedHomFragment).isStreamStarted) {
                            Utils.showCustomToast(getResources().getString(R.string.please_wait_until_camera_loading_finished), getContext(), getActivity());
                            return;
                        } else {
                            prepareForSnapshot(_v, indexInEmbeddedHomFragment);
                        }
                        break;
                    case 2:
                        if (!videoViews.get(indexInEmbeddedHomFragment).isStreamStarted) {
                            Utils.showCustomToast(getResources().getString(R.string.please_wait_until_camera_loading_finished), getContext(), getActivity());
                        } else {

                            videoViews.get(indexInEmbeddedHomFragment).resetDigitalZoom(1f);
                            if (fullScreenFragments[indexInEmbeddedHomFragment] != null) {
                                // Before the slot's fragment is replaced with a mode-2 one, the
                                // old fragment's record status updates are cancelled.
                                fullScreenFragments[indexInEmbeddedHomFragment].cancelCameraRecordStatusUpdate();
                            }

                            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                            fullScreenFragments[indexInEmbeddedHomFragment] = FullScreenFragment.newInstance(2, indexInEmbeddedHomFragment, true, cctvCameras[indexInEmbeddedHomFragment].getId(), false, null, cctvCameras[indexInEmbeddedHomFragment].isRecording(), null, cctvCameras[indexInEmbeddedHomFragment].getName(), videoViews.get(indexInEmbeddedHomFragment), null);
                            fullScreenFragments[indexInEmbeddedHomFragment].isStreamingStarted = true;
                            transaction.replace(fragmentContainerIds[indexInEmbeddedHomFragment], fullScreenFragments[indexInEmbeddedHomFragment]);
                            transaction.commit();
                        }
                        break;
                    // Choice 3 replaces the slot's fragment with a mode-0 one after resetting
                    // digital zoom to 1. It does not check whether the stream has started.
                    case 3:
                        videoViews.get(indexInEmbeddedHomFragment).resetDigitalZoom(1f);

                        fullScreenFragments[indexInEmbeddedHomFragment] = FullScreenFragment.newInstance(0, indexInEmbeddedHomFragment, true, cctvCameras[indexInEmbeddedHomFragment].getId(), false, null, cctvCameras[indexInEmbeddedHomFragment].isRecording(), null, cctvCameras[indexInEmbeddedHomFragment].getName(), videoViews.get(indexInEmbeddedHomFragment), null);
                        fullScreenFragments[indexInEmbeddedHomFragment].isStreamingStarted = true;
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(fragmentContainerIds[indexInEmbeddedHomFragment], fullScreenFragments[indexInEmbeddedHomFragment]);
                        transaction.commit();

                        break;
                    // Choice 4 opens the full-screen activity for the slot after 150 ms.
                    case 4:
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                goToFullScreenActivityWithAnim(videoViews.get(indexInEmbeddedHomFragment), cctvCameras[indexInEmbeddedHomFragment]);
                            }
                        }, 150);

                        break;
                }
                // Reuses the menu container's click handler. If the dialog is still showing, it is
                // dismissed and the icon rotates back; otherwise the dialog opens again.
                fLContainer_menu_imageViews.get(indexInEmbeddedHomFragment).performClick();
            }
        });

        FragmentManager mFragmentManager = getChildFragmentManager();
        options.show(mFragmentManager, "download_to_cloud");
    }


    /**
     * Applies grid pattern 1 to 6 by setting weights. The top row holds slots 0 and 1 and the
     * bottom row holds slots 2 and 3. A weight of 0 hides a frame or a row. Slots a pattern hides
     * are closed through their close buttons, which clear them 50 ms later. A value outside 1 to 6
     * leaves the layout unchanged.
     */
    public void changeLayoutTo(View v, int val) {
        LinearLayout li1 = v.findViewById(R.id.linearLOuter1);
        LinearLayout li2 = v.findViewById(R.id.linearLOuter2);
        FrameLayout fl1 = v.findViewById(R.id.frameLayout_hf1);
        FrameLayout fl2 = v.findViewById(R.id.frameLayout_hf2);
        FrameLayout fl4 = v.findViewById(R.id.frameLayout_hf4);
        FrameLayout fl5 = v.findViewById(R.id.frameLayout_hf5);
        final LinearLayout.LayoutParams p_ver1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        final LinearLayout.LayoutParams p_ver2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        final LinearLayout.LayoutParams p_hor1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        final LinearLayout.LayoutParams p_hor2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (val) {
            // Pattern 1 shows slot 0 alone. The bottom row and slot 1 get weight 0, and slots 1 to
            // 3 are closed.
            case 1: {
                p_hor2.weight = 1;
                int margin = (int) getResources().getDimension(R.dimen.card_view_margin_home_fragment);
                p_hor2.setMargins(margin, margin, margin, margin);
                fl1.setLayoutParams(p_hor2);
                p_ver1.weight = 0;
                li2.setLayoutParams(p_ver1);
                p_ver2.weight = 1;
                li1.setLayoutParams(p_ver2);

                p_hor1.weight = 0;
                fl2.setLayoutParams(p_hor1);


                try {
                    closeButtons.get(1).performClick();
                    closeButtons.get(2).performClick();
                    closeButtons.get(3).performClick();
                } catch (Exception ignored) {
                }
            }
            break;
            // Pattern 2 shows slots 0 and 2 stacked. Slots 1 and 3 get weight 0 and are closed.
            case 2: {
                p_hor2.weight = 1;
                int margin = (int) getResources().getDimension(R.dimen.card_view_margin_home_fragment);
                p_hor2.setMargins(margin, margin, margin, margin);
                fl1.setLayoutParams(p_hor2);
                fl4.setLayoutParams(p_hor2);
                p_ver1.weight = 1;
                li1.setLayoutParams(p_ver1);
                li2.setLayoutParams(p_ver1);

                p_hor1.weight = 0;
                fl2.setLayoutParams(p_hor1);
                fl5.setLayoutParams(p_hor1);
                try {
                    closeButtons.get(1).performClick();
                    closeButtons.get(3).performClick();
                } catch (Exception ignored) {
                }
            }
            break;
            // Pattern 3 shows slots 0 and 1 side by side. The bottom row and slots 2 and 3 get
            // weight 0, and slots 2 and 3 are closed.
            case 3: {
                p_hor2.weight = 1;
                int margin = (int) getResources().getDimension(R.dimen.card_view_margin_home_fragment);
                p_hor2.setMargins(margin, margin, margin, margin);
                fl1.setLayoutParams(p_hor2);
                fl2.setLayoutParams(p_hor2);
                p_ver1.weight = 1;
                li1.setLayoutParams(p_ver1);
                p_ver2.weight = 0;
                li2.setLayoutParams(p_ver2);

                p_hor1.weight = 0;
                fl4.setLayoutParams(p_hor1);
                fl5.setLayoutParams(p_hor1);
                try {
                    closeButtons.get(2).performClick();
                    closeButtons.get(3).performClick();
                } catch (Exception ignored) {
                }
            }
            break;
            // Pattern 4 shows slot 0 on top and slots 2 and 3 below. Slot 1 gets weight 0 and is
            // closed.
            case 4: {
                p_hor2.weight = 1;
                int margin = (int) getResources().getDimension(R.dimen.card_view_margin_home_fragment);
                p_hor2.setMargins(margin, margin, margin, margin);
                fl1.setLayoutParams(p_hor2);
                fl4.setLayoutParams(p_hor2);
                fl5.setLayoutParams(p_hor2);
                p_ver1.weight = 1;
                li1.setLayoutParams(p_ver1);
                li2.setLayoutParams(p_ver1);

                p_hor1.weight = 0;
                fl2.setLayoutParams(p_hor1);
                try {
                    closeButtons.get(1).performClick();
                } catch (Exception ignored) {
                }
            }
            break;
            // Pattern 5 shows slots 0 and 1 on top and slot 2 below. Slot 3 gets weight 0 and is
            // closed.
            case 5:
                p_hor2.weight = 1;
                int margin = (int) getResources().getDimension(R.dimen.card_view_margin_home_fragment);
                p_hor2.setMargins(margin, margin, margin, margin);
                fl1.setLayoutParams(p_hor2);
                fl2.setLayoutParams(p_hor2);
                fl4.setLayoutParams(p_hor2);
                p_ver1.weight = 1;
                li1.setLayoutParams(p_ver1);
                li2.setLayoutParams(p_ver1);

                p_hor1.weight = 0;
                fl5.setLayoutParams(p_hor1);
                try {
                    closeButtons.get(3).performClick();
                } catch (Exception ignored) {
                }
                break;
            // Pattern 6 gives all four frames weight 1 and closes nothing.
            case 6:
                p_hor2.weight = 1;
                // This margin is the variable declared in the pattern 5 case. That case has no
                // braces, so its scope covers the rest of the switch, and pattern 6 assigns it
                // before use.
                margin = (int) getResources().getDimension(R.dimen.card_view_margin_home_fragment);
                p_hor2.setMargins(margin, margin, margin, margin);
                fl1.setLayoutParams(p_hor2);
                fl2.setLayoutParams(p_hor2);
                fl4.setLayoutParams(p_hor2);
                fl5.setLayoutParams(p_hor2);
                p_ver1.weight = 1;
                li1.setLayoutParams(p_ver1);
                li2.setLayoutParams(p_ver1);

                break;
        }
    }

    /**
     * Logs out from static state. It clears the workspace, deletes each per-camera snapshot
     * preference, removes saved slots, pattern and workspace, re-arms the intro flags, zeroes the
     * intro counters and resets the grid and slots. It then starts the splash screen with a logout
     * extra and finishes HomeActivity. It relies on the static context and HomeActivity.activity
     * already being set.
     */
    public static void logOutUser(View view) {
        HomeFragment.workspaceId = 0;
        HomeFragment.workspaceName = null;
        String videViewsSnapshotsPerCamId = context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("videViewsSnapshotsPerCamId", "");
        if (!videViewsSnapshotsPerCamId.equals("")) {
            try {
                // Each element's string form is itself a preference key, which is removed. A value
                // that is not a JSON array is printed and skipped.
                JSONArray jsonArray = new JSONArray(videViewsSnapshotsPerCamId);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String id = jsonArray.get(i).toString();
                    context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit().remove(id).apply();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The removals and resets are staged on one editor and written together by apply.
        SharedPreferences.Editor e = context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit();
        e.remove("videViewsSnapshotsPerCamId");
        e.remove("lastActiveCameraIds");
        e.remove("lastPattern");
        e.remove("isFirstTimeOnCloudTab");
        e.remove(Config.WORKSPACE_ID);
        lastPattern = 0;
        cctvCameras = new CctvCamera[4];
        e.putBoolean("isOnceLoggedOut", true);
        e.putBoolean("isFirstTimeOnFullScreenPage", true);
        e.putBoolean("isFirstTimeOnHomePage", true);
        e.putBoolean("isFirstTimeOnSettingScroll", true);
        e.putInt("numberOf3rdTabIntroForSaveSnapshot", 0);
        e.putInt("numberOf3rdTabIntroForDownloadVideoInFullScreen", 0);
        e.putInt("numberOf3rdTabIntroForDownloadVideoInHomeScreen", 0);
        e.apply();
        // Marks the activity as closed by the user before it is finished, which HomeActivity can
        // read during shutdown.
        HomeActivity.activity.userDestroyedApp = true;

        // go to splash
        Intent intent = new Intent(context, SplashActivity.class);
        // The extra lets SplashActivity tell that it was started by a logout.
        intent.putExtra("extraLogoutIntent", true);
        HomeActivity.activity.startActivity(intent);
        HomeActivity.activity.finish();
    }

    /**
     * Opens FullScreenActivity for a camera with a shared-element transition from the tapped
     * VideoView. The transition name set on the view matches the name in the Pair.
     * isInheritingSocket is true, and REORDER_TO_FRONT brings an existing instance of the activity
     * forward instead of starting a new one.
     */
    public void goToFullScreenActivityWithAnim(VideoView v, CctvCamera cctvCamera) {
        v.setTransitionName("FullScreenViewWithAllFragments");
        Intent intent = new Intent(getContext(), FullScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("cameraId", cctvCamera.getId());

        intent.putExtra("cameraName", cctvCamera.getName());
        intent.putExtra("isRecording", cctvCamera.isRecording());
        intent.putExtra("isInheritingSocket", true);

        Pair<View, String> pair = Pair.create(v, "FullScreenViewWithAllFragments");
        ActivityOptions opt = ActivityOptions.makeSceneTransitionAnimation(getActivity(), pair);
        startActivity(intent, opt.toBundle());
    }

    /**
     * Runs prepareThisWindowToStream on the UI thread, so it can be called from callbacks on any
     * thread. getActivity() must not be null when called.
     */
    private void prepareThisWindowToStreamInUiThread(final int i, final CctvCamera ccv, final boolean isInheritingSocketFromHomeFrag, final String token, final View v) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prepareThisWindowToStream(i, ccv, isInheritingSocketFromHomeFrag, token, v);
            }
        });

    }

    /**
     * Starts a slot in two passes. Without a token, it asks a new OurRest for the camera's token,
     * and the callback calls this method again with it. With a token, it hosts a mode-0
     * FullScreenFragment in the slot's container, given the slot's VideoView and the token. Both
     * passes store the camera in the slot and show its layers.
     */
    private void prepareThisWindowToStream(int i, CctvCamera ccv, boolean isInheritingSocketFromHomeFrag, String token, View v) {
        Log.d("eeww", "i= " + i);
        cctvCameras[i] = ccv;
        frameLayouts.get(i).invalidate();
        frameLayouts2.get(i).invalidate();
        fragmentContainers.get(i).invalidate();
        frameLayout_1_2 = v.findViewById(R.id.frameLayout_1_2);
        FrameLayout frameLayout_2_2 = v.findViewById(R.id.frameLayout_2_2);
        FrameLayout frameLayout_4_2 = v.findViewById(R.id.frameLayout_4_2);
        FrameLayout frameLayout_5_2 = v.findViewById(R.id.frameLayout_5_2);
        // frameLayouts2 is rebuilt from the given view on each call, so it refers to the views of
        // the layout that was passed in.
        frameLayouts2 = new ArrayList<>();
        frameLayouts2.add(frameLayout_1_2);
        frameLayouts2.add(frameLayout_2_2);
        frameLayouts2.add(frameLayout_4_2);
        frameLayouts2.add(frameLayout_5_2);
        frameLayouts2.get(i).setVisibility(View.VISIBLE);
        fragmentContainers.get(i).setVisibility(View.VISIBLE);


        Log.d("jeww", "heree3");
        // see if token came from addCameraDialogFrag
        if (token != null) {
            Log.d("jeww", "heree");

            // A failed fragment transaction is logged, and the method still returns without
            // requesting another token.
            try {
                fullScreenFragments[i] = FullScreenFragment.newInstance(0, i, true, ccv.getId(), isInheritingSocketFromHomeFrag, null, ccv.isRecording(), null, ccv.getName(), videoViews.get(i), token);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                transaction.replace(fragmentContainerIds[i], fullScreenFragments[i]);
                transaction.commit();
            } catch (Exception e) {
                Log.d("owww", "ee: " + e.toString());
            }
            Log.d("neww", "jhere7");
            Log.d("neww", "jhere11 : HomeFragment");
            return;
        }
        // we should request to get token
        OurRest ourRest = new OurRest(getContext());
        // The token listener is registered on a separate OurRest instance, not the shared ourRest
        // field. The callback passes the same slot, camera and view back with the received token.
        ourRest.setOnVideoViewTokenReceived(new OurRest.OnVideoViewTokenReceived() {
            @Override
            public void videoViewTokenReceived(final String _token, String camId) {
                prepareThisWindowToStream(i, ccv, isInheritingSocketFromHomeFrag, _token, v);
            }
        });
        // The camera id goes to the token request. The listener above must be set first so the
        // reply is handled.
        ourRest.getTokenOfACamera(ccv.getId());
    }

    /**
     * Takes a snapshot of a slot. It registers the snapshot callback, then asks the slot's
     * VideoView to send one for the slot's camera id. The callback shows the image for 3 seconds,
     * lets a tap save it and uploads it with the hosted fragment's last server time. Everything in
     * the callback sits in one try with an empty catch, so a failure partway, such as a slot with
     * no hosted fragment, silently skips the rest.
     */
    private void prepareForSnapshot(final View _v, final int indexInEmbeddedHomFragment) {
        final VideoView v1 = videoViews.get(indexInEmbeddedHomFragment);
        try {
            v1.setOnSnapShotPrepared(new VideoView.OnSnapShotPrepared() {
                @Override
                public void snapShotPrepared(final byte[] imageBytes, String _socketToken) {
                    try {
                        HomeActivity.addBadgeAndShow3rdTabIntroIfNecessary(0);
                        snapshot_imageView = _v.findViewById(R.id.snapshot_imageView);
                        snapshotContainer = _v.findViewById(R.id.snapshotContainer);
                        Utils.fadeInViewFaster(snapshot_imageView, null);
                        Utils.fadeInViewFaster(snapshotContainer, null);
                        // The bitmap is kept in a field so a later tap on the preview can save it.
                        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        snapshot_imageView.setImageBitmap(bitmap);
                        snapshot_imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without storage permission, the tap requests it with request
                                // code 113 and does not save. With permission it saves and opens
                                // the image.
                                if (!(Utils.hasPermission(getActivity()))) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 113);

                                } else {
                                    Log.d("shirdalApp5", "wowgg");

                                    saveAndOpenAnImageInMobinioImage(indexInEmbeddedHomFragment);
                                }
                            }
                        });
                        // Fades the preview and its container out 3000 ms after they appear. The
                        // try ignores a failure if the views are gone by then.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Utils.fadeOutView(snapshot_imageView, null);
                                    Utils.fadeOutView(snapshotContainer, null);
                                } catch (
                                        Exception ignored) {
                                }
                            }
                        }, 3000);
                        Log.d("snapshot", "sendSnapShot5, OATime: " + String.valueOf(fullScreenFragments[indexInEmbeddedHomFragment].lastServerDateWindowsFormatDouble));
                        // Turns the fragment's OLE-automation date value into a Date only for the
                        // log line below.
                        Date date = SerialDate.convertFromOADate(fullScreenFragments[indexInEmbeddedHomFragment].lastServerDateWindowsFormatDouble, false);

                        // Sets UTC on the shared SerialDate.myFormat instance. This time zone then
                        // applies to every later use of that formatter in the process.
                        SerialDate.myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Log.d("snapshot", "sendSnapShot5, OATime: " + SerialDate.myFormat.format(date));
                        Utils.showCustomToast(getResources().getString(R.string.snapshot_taken), getContext(), getActivity());
                        // Uploads the raw image bytes with the socket token from the callback and
                        // the server time as a string.
                        ourRest.sendSnapshot(_socketToken, imageBytes, String.valueOf(fullScreenFragments[indexInEmbeddedHomFragment].lastServerDateWindowsFormatDouble));
                    } catch (Exception ignored) {
                    }
                }
            });
            v1.sendSnapShot(cctvCameras[indexInEmbeddedHomFragment].getId());
        } catch (Exception e) {
            Log.d("shirdalApp", "here 1.43");
        }
    }

    /**
     * Saves the last snapshot through Utils.saveImage, named from the slot's last server time,
     * then opens it with a chooser. The bitmap field is cleared after saving. Read permission on
     * the URI is granted to the chosen app. Failures are reported to Sentry and logged.
     */
    private void saveAndOpenAnImageInMobinioImage(final int indexInEmbeddedHomFragment) {
        try {


            Uri uri = Utils.saveImage(bitmap, String.valueOf(fullScreenFragments[indexInEmbeddedHomFragment].lastServerDateWindowsFormatDouble), getContext());
            bitmap = null;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "باز کردن با"));
        } catch (Exception e) {
            Sentry.captureException(e);
            Log.d("shirdalApp5", "wowgg " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Toggles a slot's overlay. If the close button is visible, the holder, close button and
     * hosted fragment's views fade out and their final visibility becomes INVISIBLE. Otherwise
     * they all fade in and stay VISIBLE. Visibility is also set directly after the fades start, so
     * the state is right even if a fade call fails.
     */
    public void showHidePanels(int index) {
        Log.d("seww", "dere!");
        FullScreenFragment fragment = fullScreenFragments[index];
        int vis = View.VISIBLE;

        if (closeButtons.get(index).getVisibility() == View.VISIBLE) {
            try {
                Utils.fadeOutViewFaster(innerFrameLayoutsContainingCloseFullSc.get(index), null);
                Utils.fadeOutViewFaster(closeButtons.get(index), null);
            } catch (Exception ignored) {

            }
            for (View v : fragment.viewsOfAFragment) {
                Utils.fadeOutViewFaster(v, null);
                vis = View.INVISIBLE;
            }
        } else {
            try {
                Utils.fadeInViewFaster(innerFrameLayoutsContainingCloseFullSc.get(index), null);
                Utils.fadeInViewFaster(closeButtons.get(index), null);
            } catch (Exception ignored) {
            }
            for (View v : fragment.viewsOfAFragment) {
                Utils.fadeInViewFaster(v, null);
            }
        }
        try {
            innerFrameLayoutsContainingCloseFullSc.get(index).setVisibility(vis);
            closeButtons.get(index).setVisibility(vis);
        } catch (Exception ignored) {
        }
    }

    /**
     * Makes the bottom sheet as tall as the display and expands it. This is used for the grid
     * sheet in landscape, where its normal peek height could cut off rows.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Returns the default display's height in pixels. It casts the fragment's context to Activity,
     * which holds while the fragment is attached to its activity.
     */
    private int getWindowHeight() {
        // Calculate window height for full height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    private void setUpNotifView(View _v) {
    }

    /**
     * Wires the menu button present on each screen's layout. A layout without hamburger_menu would
     * throw here.
     */
    private void initTopButtonsCallbacks(View _view) {
        hamburgerMenu = _view.findViewById(R.id.hamburger_menu);
        hamburgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).showHamburgerMenuPage();
            }
        });
    }
    /**
     * Builds the camera list screen from the cached userCameras, which must not be null. It sets
     * direction by language, attaches the adapter and a layout manager that sizes items, restores
     * the saved position and routes download and settings taps to the activity's fragment
     * controller.
     */
    private void setUpRecyclerViewInCamerasFragment(View _view) {
        List<UserCamerasAlternativeResponseItem> camerasItemItems = userCameras.getUserCamerasAlternativeResponse();
        cameras = giveCamerasItemGetCCTVs(camerasItemItems);
        RecyclerView recyclerView = _view.findViewById(R.id.recyclerView_cameras_fragment);
        recyclerView.setClipChildren(false);
        String language = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
        if (language.equals("en")) {
            _view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        } else {
            _view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        Log.d("neww", "cameras.size = " + cameras.size() + " cameras = " + cameras.toString());
        adapterForRecyclerViewInCamerasFragment = new AdapterForRecyclerViewInCamerasFragment(getContext(), cameras, getActivity());
        // Overrides checkLayoutParams to set each item's height before accepting its layout
        // params, so every row gets the height computed below.
        llm = new LinearLayoutManager(getContext()) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // Item height is the smaller of the list height divided by 1.05 and 300 dp. For
                // example, a 1050-pixel list at density 2 gives min(1000, 600) = 600 pixels.
                lp.height = Math.min((int) ((getHeight() / 1.05)), (int) (300 * getContext().getResources().getDisplayMetrics().density));
                Log.d("shirdalApp5", "(int) (getHeight() / 1.2) = " + (int) ((getHeight() / 1.2)) + " (int)(300 * getContext().getResources().getDisplayMetrics().density) = " + (int) (300 * getContext().getResources().getDisplayMetrics().density));
                return true;
            }
        };

        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapterForRecyclerViewInCamerasFragment);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnTouchListener(swipeForScrollableViews);
        // Position 0 is not restored because the list already starts there. Any other saved
        // position scrolls to one item past it.
        if (lastPositionOfCamerasTabRecyclerview != 0) {
            Log.d("pere", "lastPositionOfCamerasTabRecyclerview = " + lastPositionOfCamerasTabRecyclerview);
            recyclerView.scrollToPosition(lastPositionOfCamerasTabRecyclerview + 1);
        }
        // The download screen receives the whole camera list plus the camera that was tapped.
        adapterForRecyclerViewInCamerasFragment.setOnCloudDownloadClicked(new AdapterForRecyclerViewInCamerasFragment.OnCloudDownloadClicked() {
            @Override
            public void cloudDownloadClicked(CctvCamera selectedCam) {
                ((HomeActivity) getActivity()).getFragmentController().showDownloadRequestFrag(getActivity().getSupportFragmentManager().beginTransaction(), cameras, selectedCam, false);
            }
        });
        // The settings screen is opened through runOnUiThread, so the fragment transaction runs on
        // the UI thread.
        adapterForRecyclerViewInCamerasFragment.setOnSettingsClicked(new AdapterForRecyclerViewInCamerasFragment.OnSettingsClicked() {
            @Override
            public void settingsClicked(CctvCamera cc) {
               getActivity().runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       ((HomeActivity) getActivity()).getFragmentController().showCameraSettingsFrag(cc, getActivity().getSupportFragmentManager().beginTransaction());
                   }
               });
            }
        });
    }


    /**
     * Sets up the cloud list. _addIntro is true when a fresh list has just arrived and false when
     * showing the cached list.
     */
    private void setUpCloudFragment(View view, boolean _addIntro) {
        initCloudStorageFragment(view, _addIntro);
    }

    /**
     * Binds storagePayload to the fast-scroll list with an adapter built from the payload, the
     * badge count, the access token, the intro flag and the sort mode. It also sets up a spinner
     * that filters by camera name and a toggle that switches the sort field. The list's own swipe
     * callback opens the side menu.
     */
    private void initCloudStorageFragment(View view, boolean _addIntro) {
        fastScrollRecyclerView = view.findViewById(R.id.recyclerView);
        String language = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
        if (language.equals("en")) {
            fastScrollRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        } else {
            fastScrollRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        fastScrollRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fastScrollRecyclerView.setOnSwipeRightToLeft(new OnSwipeRightToLeftInFastScrollRecyclerView() {
            @Override
            public void swipeRightToLeft() {
                ((HomeActivity) getActivity()).showHamburgerMenuPage();
            }
        });
        final AdapterForRecyclerViewInCloudStorageTab0 adapterForRecyclerViewInCloudStorageTab0 = new AdapterForRecyclerViewInCloudStorageTab0(getContext(), getActivity(), storagePayload, HomeActivity.numberInBadge, ourRest.accessToken, _addIntro, isSortingByMostRecent);
        fastScrollRecyclerView.setAdapter(adapterForRecyclerViewInCloudStorageTab0);
        fastScrollRecyclerView.setPopUpTypeface(ResourcesCompat.getFont(getContext(), R.font.iransans_mobile));
        adapterForRecyclerViewInCloudStorageTab0.notifyDataSetChanged();
        fastScrollRecyclerView.setHasFixedSize(true);

        // A fresh list clears the activity's badge.
        if (_addIntro) {
            ((HomeActivity) getActivity()).removeBadge();
        }
        Spinner spinner = view.findViewById(R.id.spinner);
        ArrayList<String> cameraNames = new ArrayList<>();

        if (getCameras(null) != null) {

            // add cam names to all storageList
            for (StorageListAlternativeResponseItem sl : storagePayload) {
                // Each storage item is named after the first camera whose id, parsed as an int,
                // matches its camera id. A camera id that is not a number is printed and skipped.
                // Items with no match keep a null name. getCameras(null) is rebuilt for every
                // storage item.
                for (CctvCamera cc : getCameras(null)) {
                    try {
                        int camId = Integer.parseInt(cc.getId());
                        if (sl.getCameraId() == camId) {
                            sl.setNameOfCamera(cc.getName());
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Collects each camera name once, in first-seen order, skipping unnamed items. Then
            // the "all" label goes in at position 0, so spinner position 0 means no filter.
            for (StorageListAlternativeResponseItem sl : storagePayload) {
                if (sl.getNameOfCamera() != null && !cameraNames.contains(sl.getNameOfCamera())) {
                    cameraNames.add(sl.getNameOfCamera());
                }
            }
            cameraNames.add(0, getContext().getResources().getString(R.string.all));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, cameraNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Buffer for the filtered list. It is cleared and refilled on each filter change, so the
        // adapter is given the same list object each time.
        final List<StorageListAlternativeResponseItem> _storageListForASpinnerItem = new ArrayList<>(storagePayload);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only a change of position refilters. Position 0 restores the full payload. Any
                // other position keeps items whose name equals that entry: with ["All", "Gate",
                // "Lobby"], position 2 keeps the "Lobby" items.
                if (position != mPosition) {
                    if (position == 0) {
                        adapterForRecyclerViewInCloudStorageTab0.updateList(storagePayload);
                    } else {
                        _storageListForASpinnerItem.clear();
                        String selectedName = cameraNames.get(position);
                        for (StorageListAlternativeResponseItem sl : storagePayload) {
                            if (sl.getNameOfCamera() != null && sl.getNameOfCamera().equals(selectedName)) {
                                _storageListForASpinnerItem.add(sl);
                            }
                        }
                        adapterForRecyclerViewInCloudStorageTab0.updateList(_storageListForASpinnerItem);
                    }
                }
                // mPosition is a field, so it keeps its value when the cloud list is rebuilt in
                // the same fragment.
                mPosition = position;
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        LinearLayout sel = view.findViewById(R.id.spinner_container);
        // A tap anywhere on the container opens the spinner's dropdown.
        sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.performClick();
            }
        });

        final TextView sortingTextView = view.findViewById(R.id.sortingTextView);
        // Each rebuild starts in creation-time order, matching the order the storage callback
        // sorted in.
        isSortingByMostRecent = true;
        sortingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the sort mode, tells the adapter and updates the label. It then sorts the
                // adapter's current payload in place, newest first, by creation time or by
                // requested time, and hands the list back through updateList.
                isSortingByMostRecent = !isSortingByMostRecent;
                adapterForRecyclerViewInCloudStorageTab0.isSortedByRecent = isSortingByMostRecent;
                sortingTextView.setText(isSortingByMostRecent ? R.string.sorting_based_on_date : R.string.sorting_based_on_date_camera);
                // This is the adapter's own list, not a copy, so sorting it changes the adapter's
                // data before updateList runs.
                final List<StorageListAlternativeResponseItem> copy = adapterForRecyclerViewInCloudStorageTab0.payload;
                if (isSortingByMostRecent) {


                    Collections.sort(copy, new Comparator<StorageListAlternativeResponseItem>() {
                        @Override
                        public int compare(StorageListAlternativeResponseItem o1, StorageListAlternativeResponseItem o2) {
                            // Same rules as the storage callback's comparator: null times compare
                            // equal, the last four characters are dropped before parsing, and
                            // parse failures compare equal, giving descending order.
                            if (o1.getCreatedAt() == null || o2.getCreatedAt() == null) {
                                Log.d("dateComparator", "nul!!");
                                return 0;
                            }
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss", Locale.US);
                                Date date1 = format.parse(o1.getCreatedAt().substring(0, o1.getCreatedAt().length() - 4));
                                Date date2 = format.parse(o2.getCreatedAt().substring(0, o2.getCreatedAt().length() - 4));
                                Log.d("dateComparator", SerialDate.myFormat.format(date1));
                                Log.d("dateComparator", SerialDate.myFormat.format(date2));
                                Log.d("dateComparator", "date2.compareTo(date1) = " + date2.compareTo(date1));
                                return date2.compareTo(date1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("dateComparator", "e: " + e.toString());
                                return 0;
                            }
                        }
                    });
                } else {
                    Log.d("dateComparator", "clicked!");

                    Collections.sort(copy, new Comparator<StorageListAlternativeResponseItem>() {
                        @Override
                        public int compare(StorageListAlternativeResponseItem o1, StorageListAlternativeResponseItem o2) {
                            // Sorts by the requested time with the same rules: null values or
                            // parse failures compare equal, the last four characters are dropped,
                            // and later times come first.
                            if (o1.getRequestFor() == null || o2.getRequestFor() == null)
                                return 0;
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss", Locale.US);
                                Date date1 = format.parse(o1.getRequestFor().substring(0, o1.getRequestFor().length() - 4));
                                Date date2 = format.parse(o2.getRequestFor().substring(0, o2.getRequestFor().length() - 4));
                                Log.d("dateComparator", SerialDate.myFormat.format(date1));
                                Log.d("dateComparator", SerialDate.myFormat.format(date2));
                                Log.d("dateComparator", "date2.compareTo(date1) = " + date2.compareTo(date1));
                                return date2.compareTo(date1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("dateComparator", "e: " + e.toString());
                                return 0;
                            }

                        }
                    });
                }

                adapterForRecyclerViewInCloudStorageTab0.updateList(copy);
            }
        });
    }

}
