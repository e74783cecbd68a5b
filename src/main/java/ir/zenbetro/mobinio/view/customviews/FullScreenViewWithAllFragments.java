/*
 * Shows one camera's video in a panel that can be embedded or full screen, and lays a tool menu
 * over it for date playback, snapshots, pan and zoom, casting, cloud download and closing.
 * initView inflates the layout, puts a VideoView under the fragment container and gives that
 * container a fresh id. initUI then binds every control, restarts the statistics polling and
 * builds three FullScreenFragment screens that share that VideoView, opening the first. The caller
 * sets up and starts streaming with prepareVideoViewForStreaming, shows the panel with start and
 * ends it with stopThisPanel, which sets isPanelStopped so the polling runnable stops rescheduling
 * itself. The last server date received in playback feeds both snapshot uploads and cloud download
 * requests, and the host learns of closing, stream errors and full-screen requests through the two
 * listener interfaces.
 */
package ir.zenbetro.mobinio.view.customviews;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.norbelor.stream.OnSocketErrorAndStop;
import com.norbelor.stream.VideoStreamer;
import com.norbelor.stream.utils.CctvCamera;
import com.norbelor.stream.utils.Utils;
import com.norbelor.stream.views.VideoView;
import com.norbelor.stream.views.textureviewwithgestures.TextureViewWithPanAndZoom;
import com.takusemba.spotlight.OnSpotlightListener;
import com.takusemba.spotlight.OnTargetListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.shape.Circle;

import io.sentry.Sentry;

import ir.zenbetro.mobinio.BuildConfig;
import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.customviews.spotlightwalkthroughcustomeffects.CustomSPEffect;
import ir.zenbetro.mobinio.view.fragments.FullScreenFragment;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.VideoDownloadRequest;
import ir.zenbetro.mobinio.view.utils.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FullScreenViewWithAllFragments extends FrameLayout {

    /**
     * Created in initView and inserted at index 0 of the main frame, so it draws under every
     * overlay; all three fragments receive this same instance.
     */
    public VideoView videoView;
    /**
     * The fragment last passed to openFragment. showHidePanels reads its views and stopThisPanel
     * hides it, so it has to be set before either runs, which initUI does by opening the first
     * fragment.
     */
    public FullScreenFragment currentFragment;
    public boolean isFirstFragmentOn = true;
    public ImageView goToFullScreen;
    public boolean isRecording = false;
    /**
     * Position of this panel in the home screen's multi-stream layout; it is handed to the
     * fragments and reported back through OnFeaturesPanelEnded, so the host knows which panel
     * ended.
     */
    public int indexInHomeFragmentMultiStreaming;
    public ImageView help_button_fullscreen;
    FrameLayout snapshotContainer;
    Bitmap bitmap;
    String camSavedInstanceState;
    FrameLayout cardView_container;
    FrameLayout fLContainer_menu_imageView;
    /**
     * When true, opening or closing the menu leaves the statistics card where it is; the card's
     * own click flips this together with its pin icon and color.
     */
    boolean isCardViewPinned = false;
    TextView data_downloaded, downloadSpeed;
    private LinearLayout linearLayout_fullScreenBottomButtons2;
    private RelativeLayout relativeLayout;
    private Toast toast;
    private FullScreenFragment fullScreenFragmentPlayBack;
    private FullScreenFragment fullScreenFragmentPanZoomStretched;
    private FullScreenFragment fullScreenFragment0;

    public ImageView full_screen_playback, full_screen_snapshot, fitStretchImageView,
            snapshot_imageView, broadcast_in_menu, closeImageView;
    public FrameLayout full_screen_live, mainFrameLayout, frameL_close_imageView;
    public LinearLayout linearLayout_fullScreenBottomButtons;
    public  FragmentManager fragmentManager;
    public ImageView menu_imageView;
    public String token;
    public LinearLayout extraButtons;
    public AppCompatActivity activity;
    public boolean isEmbedded;
    public String cameraId, lang;
    public String cameraName;
    VideoView.OnDateReceived onDateReceived;
    /**
     * Last date parsed by the playback date listener, 0.0 until the calendar button has been used
     * and a numeric date has arrived. Snapshot uploads, saveImage and cloud download requests all
     * read it.
     */
    public double lastServerDateWindowsFormatDouble;
    public OnFullScreenPressed onFullScreenPressed;
    public OnFeaturesPanelEnded onFeaturesPanelEnded;
    /**
     * Fragments report which button to highlight; only the value 1 is handled, highlighting the
     * live button, and any other value changes nothing.
     */
    public FullScreenFragment.OnBackgroundsToBeModified onBackgroundsToBeModified = new FullScreenFragment.OnBackgroundsToBeModified() {
        @Override
        public void backgroundsToBeModified(int whichFrameLayout) {
            if (whichFrameLayout == 1)
                modifyBackgroundColor(full_screen_live);
        }
    };
    /**
     * Replaced in initView by a generated view id given to the fragment container; openFragment
     * replaces fragments into that id.
     */
    public int containerId;
    /**
     * When true, streaming reuses HomeFragment.latestSocket if one exists, and stopping the panel
     * switches the video view to its no-render mode instead of calling stop.
     */
    public boolean isInheritingSocketFromHomeFragment;
    /**
     * Set by stopThisPanel and cleared by initUI and start; the polling runnable returns without
     * rescheduling while it is true.
     */
    public boolean isPanelStopped = false;
    public Spotlight spotlight;

    /**
     * Marks a first tap on the video for 800 ms, so a second tap inside that window counts as a
     * double tap.
     */
    private boolean tappedOnce = false;


    /**
     * The constructors without an activity argument leave the activity, camera id and flags at
     * their defaults, so initView casts the context to AppCompatActivity; that cast throws
     * ClassCastException when the view is created in any other context.
     */
    public FullScreenViewWithAllFragments(@NonNull Context context) {
        super(context);
        initView();
        initUI();
    }

    public FullScreenViewWithAllFragments(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initUI();

    }

    public FullScreenViewWithAllFragments(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initUI();
    }

    public FullScreenViewWithAllFragments(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        initUI();
    }

    /**
     * Fields are assigned before initView and initUI run, because initUI reads isEmbedded,
     * cameraId, isRecording and the index when it picks icons and builds the fragments.
     */
    public FullScreenViewWithAllFragments(@NonNull Context context, AppCompatActivity activity, boolean isEmbedded, String cameraId, String cameraName, boolean isRecording, boolean isInheritingSocketFromHomeFragment, int containerId, int indexInHomeFragmentMultiStreaming, FragmentManager fragmentManager) {
        super(context);

        this.activity = activity;
        this.isEmbedded = isEmbedded;
        this.cameraId = cameraId;
        this.cameraName = cameraName;
        this.isRecording = isRecording;
        this.isInheritingSocketFromHomeFragment = isInheritingSocketFromHomeFragment;
        this.indexInHomeFragmentMultiStreaming = indexInHomeFragmentMultiStreaming;
        this.fragmentManager = fragmentManager;

        initView();
        initUI();

    }

    /**
     * Reassigns the camera and flags and reruns initUI, which rebinds the click listeners, builds
     * three new fragments for the new camera and opens the first. The layout, VideoView, container
     * id and fragment manager from the first setup stay as they were.
     */
    public void setAllOther(@NonNull Context context, AppCompatActivity activity, boolean isEmbedded, String cameraId, String cameraName, boolean isRecording, boolean isInheritingSocketFromHomeFragment, int containerId, int indexInHomeFragmentMultiStreaming) {
        this.activity = activity;
        this.isEmbedded = isEmbedded;
        this.cameraId = cameraId;
        this.cameraName = cameraName;
        this.isRecording = isRecording;
        this.isInheritingSocketFromHomeFragment = isInheritingSocketFromHomeFragment;
        this.indexInHomeFragmentMultiStreaming = indexInHomeFragmentMultiStreaming;

        initUI();

    }

    public void setOnFeaturesPanelEnded(OnFeaturesPanelEnded onFeaturesPanelEnded) {
        this.onFeaturesPanelEnded = onFeaturesPanelEnded;
    }

    public void setOnFullScreenPressed(OnFullScreenPressed onFullScreenPressed) {
        this.onFullScreenPressed = onFullScreenPressed;

    }


    /**
     * Has to run before initUI, which looks up views from this layout and wires callbacks on
     * videoView.
     */
    private void initView() {
        setContentView(R.layout.all_tools_view_in_activity_full_screen);
        // The layout has no video view, so one is laid under the fragment container. The
        // container gets an id of its own, so that panels shown side by side each replace their
        // fragments into their own container.
        videoView = new VideoView(getContext());
        ((FrameLayout) findViewById(R.id.mainFrameLayout)).addView(videoView, 0);
        findViewById(R.id.container_full_screen).setId(containerId = generateViewId());
        // The constructors without an activity argument take the one the view was created in.
        if (activity == null) activity = (AppCompatActivity) getContext();

        Log.d("shirdalApp", "here610");

        Log.d("neww", "jhere9");


    }

    /**
     * Can run again through setAllOther. Click listeners are replaced rather than added, and the
     * polling runnable is removed before it is posted, so each run leaves one set of listeners and
     * one polling chain.
     */
    private void initUI() {
        isPanelStopped = false;

        SharedPreferences appSharedPreferences = getApplicationContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        // A missing preference gives an empty string and takes the else branch: fa sets LTR on the
        // panel and every other value sets RTL.
        lang = appSharedPreferences.getString("appLanguage", "");

        if (lang.equals("fa")) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }


        // Stream failures are forwarded with this panel's index and the cause; with no listener
        // set, the NullPointerException is swallowed.
        videoView.onSocketErrorAndStop = new OnSocketErrorAndStop() {
            @Override
            public void socketErrorAndStop(String cause) {
                try {
                    onFeaturesPanelEnded.featuresPanelEnded(indexInHomeFragmentMultiStreaming, cause);
                } catch (Exception e) {
                }
            }
        };


        linearLayout_fullScreenBottomButtons = findViewById(R.id.linearLayout_fullScreenBottomButtons);
        extraButtons = findViewById(R.id.extraButtons);


        fLContainer_menu_imageView = findViewById(R.id.fLContainer_menu_imageView);
        menu_imageView = findViewById(R.id.menu_imageView);
        menu_imageView.setImageResource(R.drawable.ic_three_dots_vertical);


        full_screen_playback = findViewById(R.id.full_screen_playback);
        full_screen_snapshot = findViewById(R.id.full_screen_snapshot);
        full_screen_snapshot.setImageResource(R.drawable.ic_snapshot);

        full_screen_live = findViewById(R.id.full_screen_FL);
        fitStretchImageView = findViewById(R.id.stretch_fit_imageView);
        fitStretchImageView.setImageResource(R.drawable.ic_pan_zoom);

        broadcast_in_menu = findViewById(R.id.broadcast_in_menu);
        broadcast_in_menu.setImageResource(R.drawable.ic_baseline_cast_24_thinner);


        // Starts with the live button highlighted, matching the first fragment opened at the end
        // of initUI.
        modifyBackgroundColorOfFL(full_screen_live);

        data_downloaded = findViewById(R.id.data_downloaded);
        downloadSpeed = findViewById(R.id.downloadSpeed);

        try {
            // Removing first keeps a second initUI run from leaving two polling chains, which
            // would update the labels twice per period.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
        }
        handler.postDelayed(runnable, Utils.CHECK_DOWNLOADED_DATA_RATE);

        cardView_container = findViewById(R.id.cardView_container);
        cardView_container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pinning keeps the card in place when the menu is toggled; the icon switches
                // between filled and outline pin and the background between grey and green
                // transparent.
                isCardViewPinned = !isCardViewPinned;
                if (isCardViewPinned) {
                    findViewById(R.id.pinned_icon).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_push_pin_24, null));
                } else {
                    findViewById(R.id.pinned_icon).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_outline_push_pin_24, null));
                }
                cardView_container.setBackgroundColor(isCardViewPinned ? getResources().getColor(R.color.greyTextColorTransparent) : getResources().getColor(R.color.greenApp_2_transparent));
            }
        });


        fLContainer_menu_imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of extraButtons is the menu's open state. Opening rotates the
                // dots icon from 0 to 90 degrees and closing rotates it back. An unpinned card
                // fades with the menu, and once the card is hidden the polling chain ends on its
                // next tick, because the runnable checks the card's visibility.
                if (extraButtons.getVisibility() == VISIBLE) {
                    ir.zenbetro.mobinio.view.utils.Utils.fadeOutViewFaster(extraButtons, null);
                    if (!isCardViewPinned) ir.zenbetro.mobinio.view.utils.Utils.fadeOutViewFaster(cardView_container, null);
                    ir.zenbetro.mobinio.view.utils.Utils.rotateAView(menu_imageView, 90f, 0f);
                } else {
                    ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(extraButtons, null);
                    if (!isCardViewPinned) ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(cardView_container, null);
                    ir.zenbetro.mobinio.view.utils.Utils.rotateAView(menu_imageView, 0f, 90f);
                    // the stats card is shown again, so its polling starts again
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, Utils.CHECK_DOWNLOADED_DATA_RATE);

                }
            }
        });
        full_screen_playback.setImageResource(R.drawable.ic_calendar);
        full_screen_playback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date listener is installed only here, so lastServerDateWindowsFormatDouble
                // stays 0.0 until playback has been opened once. A string that fails
                // Double.parseDouble is dropped and the previous value is kept.
                onDateReceived = new VideoView.OnDateReceived() {
                    @Override
                    public void windowsFormatDateReceived(String dateWindowsFormat) {
                        try {
                            lastServerDateWindowsFormatDouble = Double.parseDouble(dateWindowsFormat);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void timeReceived(String timeString) {
                    }

                    @Override
                    public void dateReceived(String dateString) {

                    }

                    @Override
                    public void jalaliFormatDateReceived(String jalaliDateFormat) {

                    }
                };
                videoView.setOnDateReceived(onDateReceived);
                // Opens the playback fragment, toggles the menu, then highlights the calendar
                // button and resets the others.
                goToFrag3();
                fLContainer_menu_imageView.performClick();
                modifyBackgroundColor(full_screen_playback);

            }
        });
        full_screen_snapshot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu toggle runs first; the snapshot itself arrives later through the
                // callback set below.
                fLContainer_menu_imageView.performClick();

                try {
                    // The callback is set before sendSnapShot, so it is in place when the bytes
                    // come back. It previews the image, makes a tap on it save the image, and
                    // uploads the same bytes.
                    videoView.setOnSnapShotPrepared(new VideoView.OnSnapShotPrepared() {
                        @Override
                        public void snapShotPrepared(byte[] snapshotBytes, String cameraId) {
                            HomeActivity.addBadgeAndShow3rdTabIntroIfNecessary(Config.SAVE_SCREENSHOT_IN_FULLSCREEN_ID);
                            snapshot_imageView = findViewById(R.id.snapshot_imageView);
                            snapshotContainer = findViewById(R.id.snapshotContainer);
                            ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(snapshot_imageView, null);
                            ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(snapshotContainer, null);
                            // decodeByteArray returns null for bytes it cannot decode; the preview
                            // then shows nothing and the bitmap field holds null.
                            bitmap = BitmapFactory.decodeByteArray(snapshotBytes, 0, snapshotBytes.length);
                            snapshot_imageView.setImageBitmap(bitmap);
                            snapshot_imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without the storage permission, a tap only requests it with
                                    // Config.STORAGE_PERMISSION_REQUEST_CODE; with the permission,
                                    // the bitmap held in the field is saved and opened.
                                    if (!ir.zenbetro.mobinio.view.utils.Utils.hasPermission(activity)) {
                                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                        ActivityCompat.requestPermissions(activity, permissions, Config.STORAGE_PERMISSION_REQUEST_CODE);
                                    } else {
                                        Log.d("shirdalApp5", "wowgg");
                                        saveAndOpenAnImageInMobinioImage();

                                    }
                                }
                            });
                            // The preview stays for 3000 ms and then fades out; exceptions from
                            // the fade are ignored.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ir.zenbetro.mobinio.view.utils.Utils.fadeOutView(snapshot_imageView, null);
                                        ir.zenbetro.mobinio.view.utils.Utils.fadeOutView(snapshotContainer, null);
                                    } catch (Exception e) {
                                    }
                                }
                            }, 3000);

                            Log.d("snapshot", "sendSnapShot5");
                            ir.zenbetro.mobinio.view.utils.Utils.showCustomToast(getResources().getString(R.string.snapshot_taken), getApplicationContext(), activity);
                            OurRest ourRest = new OurRest(getApplicationContext());
                            // The upload time is the last playback date as text; before any date
                            // has arrived it is the default 0.0, which String.valueOf sends as
                            // "0.0".
                            String time = String.valueOf(lastServerDateWindowsFormatDouble);
                            ourRest.sendSnapshot(cameraId, snapshotBytes, time);

                        }
                    });
                    // Exceptions thrown while requesting the snapshot are logged and dropped, and
                    // in that case no preview, toast or upload follows.
                    videoView.sendSnapShot(cameraId);
                } catch (Exception e) {
                    Log.d("shirdalApp", "here 1.43");
                }

            }

        });


        full_screen_live.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fLContainer_menu_imageView.performClick();
                // Only the menu and the highlight change here; going back to the first fragment
                // goes through goToFrag1, which each fragment receives as its callback.
                modifyBackgroundColorOfFL(full_screen_live);

            }
        });


        fitStretchImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fLContainer_menu_imageView.performClick();
                // Opens the pan and zoom fragment and moves the highlight to its button.
                goToFrag2();
                modifyBackgroundColor(fitStretchImageView);

            }
        });


        broadcast_in_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The cast settings screen is opened by its action string.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // activity. When nothing handles the action, the exception leads to a centred
                    // toast, after any earlier toast is cancelled.
                    Intent intent = new Intent("android.settings.CAST_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    Log.d("cast", "cast error: " + e.toString());
                    try {
                        toast.cancel();
                    } catch (Exception e1) {
                    }
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.not_campatible_cast), getContext(), activity);
                }
            }
        });

        ImageView cloudDownloadImageView = findViewById(R.id.cloud_download_imageView);
        cloudDownloadImageView.setImageResource(R.drawable.ic_cloud_download);
        cloudDownloadImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fLContainer_menu_imageView.performClick();
                FragmentManager fragmentManager = FullScreenViewWithAllFragments.this.fragmentManager;
                // The dialog gets a one-element list holding this camera, the same camera as its
                // selection, and the last playback date, which is 0.0 if none arrived. It is shown
                // through the fragmentManager field, which only the ten-argument constructor sets.
                CctvCamera cctvCamera = new CctvCamera(cameraName, cameraId);
                List<CctvCamera> cctvCameraList = new ArrayList<>();
                cctvCameraList.add(cctvCamera);
                VideoDownloadRequest.newInstance(cctvCameraList, cctvCamera, true, lastServerDateWindowsFormatDouble).show(fragmentManager, "download_to_cloud");

            }
        });

        mainFrameLayout = findViewById(R.id.mainFrameLayout);

        // Found by the same id as linearLayout_fullScreenBottomButtons, so both fields refer to
        // one view.
        linearLayout_fullScreenBottomButtons2 = findViewById(R.id.linearLayout_fullScreenBottomButtons);


        // Each zoom change cancels the toast for the previous change, so fast pinching shows only
        // the latest value. The scale is formatted with two decimals in Locale.US, so 1.5 becomes
        // 1.50, and for any language but en the digits also pass through Utils.convertFA.
        videoView.setOnDigitalZoomChanged(new TextureViewWithPanAndZoom.OnDigitalZoomChanged() {
            @Override
            public void digitalZoomChanged(float currentDigitalScale, float digitalScaleChange) {
                try {
                    toast.cancel();
                } catch (Exception e) {
                }
                if ("en".equals(getApplicationContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""))) {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.digital_zoom_value) + " " + String.format(Locale.US, "%.2f", currentDigitalScale) + " " + getContext().getString(R.string.image_scale), getApplicationContext(), activity);
                } else {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.digital_zoom_value) + " " + Utils.convertFA(String.format(Locale.US, "%.2f", currentDigitalScale)) + " " + getContext().getString(R.string.image_scale), getApplicationContext(), activity);
                }
            }

            @Override
            public void justClicked() {
                // a second tap within 800 ms opens full screen for embedded panels
                if (tappedOnce) {
                    if (isEmbedded) {
                        onFullScreenPressed.fullScreenPressed(FullScreenViewWithAllFragments.this);
                    }
                    return;
                }

                // A first tap toggles the panels at once and opens the 800 ms window. Taps at 0 ms
                // and 500 ms toggle once and then ask for full screen; a tap at 900 ms finds the
                // flag cleared, opens a new window and toggles again. The second tap returns
                // early, so it never toggles.
                tappedOnce = true;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tappedOnce = false;
                    }
                }, 800);
                showHidePanels();
            }
        });

        videoView.setVisibility(VISIBLE);


        videoView.setOnNewPacketArrived(new VideoStreamer.OnNewPacketArrived() {
            @Override
            public void newPacketArrived() {
            }
        });


        help_button_fullscreen = findViewById(R.id.help_button_fullscreen);
        // One button serves two roles chosen by isEmbedded: an embedded panel shows a full-screen
        // icon and asks the host to go full screen, and any other panel shows a help icon and
        // starts the walkthrough.
        if (isEmbedded) {
            help_button_fullscreen.setImageResource(R.drawable.ic_fullscreen);
        } else {
            help_button_fullscreen.setImageResource(R.drawable.ic_help);
        }
        help_button_fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmbedded) {
                    onFullScreenPressed.fullScreenPressed(FullScreenViewWithAllFragments.this);
                } else {
                    initWalkThrough();
                }
            }
        });

        closeImageView = findViewById(R.id.close_imageView);
        closeImageView.setImageResource(R.drawable.ic_close);
        frameL_close_imageView = findViewById(R.id.frameL_close_imageView);

        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("leww", "2 : indexInHomeFragmentMultiStreaming = " + indexInHomeFragmentMultiStreaming);
                // The host is told first, with cause ClosedByUser; stopping and hiding follow 50
                // ms later on the main looper. A missing listener throws inside the try and is
                // ignored, so the panel still closes.
                try {
                    onFeaturesPanelEnded.featuresPanelEnded(indexInHomeFragmentMultiStreaming, "ClosedByUser");
                } catch (Exception e) {
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopThisPanel();
                        setVisibility(GONE);
                    }
                }, 50);
            }
        });


        // All three fragments share this panel's videoView and token and get goToFrag1 as their
        // way back. The first argument is 0, 2 and 3 for the three, and each instance is kept in a
        // field so the buttons reopen the same fragment.
        fullScreenFragment0 = FullScreenFragment.newInstance(0, indexInHomeFragmentMultiStreaming, isEmbedded, cameraId, isInheritingSocketFromHomeFragment, this::goToFrag1, isRecording, onBackgroundsToBeModified, cameraName, videoView, token);
        fullScreenFragmentPlayBack = FullScreenFragment.newInstance(2, indexInHomeFragmentMultiStreaming, isEmbedded, cameraId, isInheritingSocketFromHomeFragment, this::goToFrag1, isRecording, onBackgroundsToBeModified, cameraName, videoView, token);
        fullScreenFragmentPanZoomStretched = FullScreenFragment.newInstance(3, indexInHomeFragmentMultiStreaming, isEmbedded, cameraId, isInheritingSocketFromHomeFragment, this::goToFrag1, isRecording, onBackgroundsToBeModified, cameraName, videoView, token);
        // Opening the first fragment sets currentFragment, which showHidePanels and stopThisPanel
        // depend on.
        goToFrag1();


    }

    /**
     * Inflates with attachToRoot false and then adds the view, so the layout root keeps the layout
     * params from its XML inside this FrameLayout.
     */
    private void setContentView(int xmlId) {
        View view = LayoutInflater.from(getContext()).inflate(xmlId, this, false);
        addView(view);
    }

    /**
     * Resets the playback, live and pan and zoom buttons to the plain ripple and then gives the
     * passed view the blue ripple, so one button is highlighted when the view is one of the three.
     * An exception, such as a null activity, stops the change partway and is ignored.
     */
    public void modifyBackgroundColorOfFL(FrameLayout frameLayout) {
        try {
            full_screen_playback.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, activity.getTheme()));
            full_screen_live.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, activity.getTheme()));
            fitStretchImageView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, activity.getTheme()));

            frameLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple_blue, activity.getTheme()));
        } catch (Exception e) {
        }
    }

    /**
     * This shows the panel and its main frame, clears the stopped flag and posts the stats
     * runnable again.
     */
    public void start() {
        this.setVisibility(VISIBLE);
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        mainFrameLayout.setVisibility(VISIBLE);

        isPanelStopped = false;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, Utils.CHECK_DOWNLOADED_DATA_RATE);
        Log.d("neww", "jhere8");
        SharedPreferences appSharedPreferences = getApplicationContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);

        // The first-time flag defaults to true and is written false as soon as the walkthrough is
        // scheduled. The walkthrough therefore runs at most once for non-embedded panels while
        // this preference is kept, even if the panel stops before the delay passes.
        boolean isFirstTimeOnFullScreenPage = appSharedPreferences.getBoolean("isFirstTimeOnFullScreenPage", true);
        Log.d("neww", "jhere10");

        if (isFirstTimeOnFullScreenPage && !isEmbedded) {
            Log.d("neww", "jhere11");

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initWalkThrough();
                }
            }, Config.DELAY_FOR_WALK_THROUGH);

            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isFirstTimeOnFullScreenPage", false);
            editor.apply();
        }
    }

    /**
     * Sets the socket URL from BuildConfig, the camera id, channel g and the token, turns on
     * snapshot capture and then calls initialize. The ready listener is set before initialize, so
     * it is in place whenever the view reports ready.
     */
    public void prepareVideoViewForStreaming(String token) {
        this.videoView.setUrl(BuildConfig.STREAMING_SOCKET);
        this.videoView.setCameraId(cameraId);
        this.videoView.setChannel("g");
        this.videoView.setToken(token);
        Log.d("shirdalApp", "here42-42 ");
        this.videoView.setVisibility(VISIBLE);
        this.videoView.setVideoSnapshotToBeTaken(getContext(), true);

        this.videoView.setOnVideoViewReady(new VideoView.OnVideoViewReady() {
            @Override
            public void onReady() {
                Log.d("shirdalApp", "here24" + "onReady");
                // The shared socket is used only when the panel was told to inherit it and
                // HomeFragment.latestSocket is non-null; otherwise start receives null.
                if (isInheritingSocketFromHomeFragment && HomeFragment.latestSocket != null) {
                    Log.d("neww", "gehe 3");

                    videoView.start(HomeFragment.latestSocket);
                } else {
                    Log.d("neww", "gehe 4");

                    videoView.start(null);
                }
            }
        });

        Log.d("neww", "jhere12");
        this.videoView.initialize();
    }



    /**
     * Runs a four-step spotlight tour over the menu buttons, which have to be visible. A closed
     * menu is opened first and the method tries again after 100 ms. Any exception while building
     * the tour is ignored.
     */
    public void initWalkThrough() {
        try {

            // Next-step counter held in a one-element array so the click listener can change it.
            // It starts at 1 because spotlight.start shows index 0. With four targets, Next shows
            // indices 1, 2 and 3, and the fourth click sees 4 equal to the size and finishes.
            final int[] i = {1};
            List<Target> targets = new ArrayList<>();


            if (extraButtons.getVisibility() == VISIBLE) {
                FrameLayout frameLayout = new FrameLayout(getApplicationContext());
                Log.d("leww", "lang = " + lang);
            if (lang.equals("fa")){
                frameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                frameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            }
                // One overlay view serves every target; each target's onStarted rewrites its text
                // and buttons instead of inflating a new overlay.
                View targetView = LayoutInflater.from(activity).inflate(R.layout.walkthrough_layout_target, frameLayout);
                LottieAnimationView white_cloud_1 = targetView.findViewById(R.id.white_cloud_1);
                LottieAnimationView white_cloud_2 = targetView.findViewById(R.id.white_cloud_2);
                LottieAnimationView white_cloud_3 = targetView.findViewById(R.id.white_cloud_3);
                LottieAnimationView white_cloud_4 = targetView.findViewById(R.id.white_cloud_4);
                LottieAnimationView white_cloud_5 = targetView.findViewById(R.id.white_cloud_5);
                LottieAnimationView white_cloud_6 = targetView.findViewById(R.id.white_cloud_6);
                LottieAnimationView white_cloud_7 = targetView.findViewById(R.id.white_cloud_7);
                LottieAnimationView white_cloud_8 = targetView.findViewById(R.id.white_cloud_8);
                LottieAnimationView white_cloud_9 = targetView.findViewById(R.id.white_cloud_9);
                LottieAnimationView white_cloud_10 = targetView.findViewById(R.id.white_cloud_10);
                LottieAnimationView white_cloud_11 = targetView.findViewById(R.id.white_cloud_11);
                LottieAnimationView white_cloud_12 = targetView.findViewById(R.id.white_cloud_12);
                List<LottieAnimationView> lottieAnimationViews = new ArrayList<>();

                lottieAnimationViews.add(white_cloud_1);
                lottieAnimationViews.add(white_cloud_2);
                lottieAnimationViews.add(white_cloud_3);
                lottieAnimationViews.add(white_cloud_4);
                lottieAnimationViews.add(white_cloud_5);
                lottieAnimationViews.add(white_cloud_6);
                lottieAnimationViews.add(white_cloud_7);
                lottieAnimationViews.add(white_cloud_8);
                lottieAnimationViews.add(white_cloud_9);
                lottieAnimationViews.add(white_cloud_10);
                lottieAnimationViews.add(white_cloud_11);
                lottieAnimationViews.add(white_cloud_12);

                // Each cloud plays only the first 13 percent of its animation and runs backwards
                // on each repeat, so it moves back and forth within that range.
                white_cloud_1.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_2.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_3.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_4.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_5.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_6.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_7.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_8.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_9.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_10.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_11.setMinAndMaxProgress(0f, 0.13f);
                white_cloud_12.setMinAndMaxProgress(0f, 0.13f);


                white_cloud_1.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_2.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_3.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_4.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_5.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_6.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_7.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_8.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_9.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_10.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_11.setRepeatMode(LottieDrawable.REVERSE);
                white_cloud_12.setRepeatMode(LottieDrawable.REVERSE);


                LottieAnimationView pinchGesture = targetView.findViewById(R.id.pinch);
                TextView walkThroughText = targetView.findViewById(R.id.walkThroughText);

                Button close_spotlight = targetView.findViewById(R.id.close_spotlight);
                close_spotlight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spotlight.finish();
                    }
                });
                Button nextButtonWalkThrough = targetView.findViewById(R.id.next_target);

                nextButtonWalkThrough.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (i[0] == targets.size()) {
                            spotlight.finish();
                        } else if (i[0] == targets.size() - 1) {
                            spotlight.show(i[0]);
                        } else {
                            spotlight.show(i[0]);

                        }
                        Log.d("walkthrough", "show(i[0]+1), i[0] = " + i[0]);
                        Log.d("walkthrough", "targets.size() = " + targets.size());
                        i[0]++;
                    }
                });

                // First step: a zero-radius circle cuts no hole, so only the pinch animation and
                // its text show. The clouds are hidden for this step and shown again when it ends.
                Target target_1 = new Target.Builder()
                        .setAnchor(fitStretchImageView)
                        .setShape(new Circle(0f))
                        .setOverlay(targetView)
                        .setOnTargetListener(new OnTargetListener() {
                            @Override
                            public void onStarted() {
                                pinchGesture.setAnimation(R.raw.pinch);
                                pinchGesture.setVisibility(VISIBLE);
                                walkThroughText.setText(getResources().getString(R.string.walk_through_10_0));

                                for (LottieAnimationView l : lottieAnimationViews) {
                                    l.setVisibility(INVISIBLE);
                                }
                            }

                            @Override
                            public void onEnded() {

                                pinchGesture.clearAnimation();
                                pinchGesture.setVisibility(GONE);
                                for (LottieAnimationView l : lottieAnimationViews) {
                                    l.setVisibility(VISIBLE);

                                }

                            }
                        })
                        .build();

                // Last step, built second but added fourth. It points at the pan and zoom button
                // again, changes the Next label to close, hides the separate close button, and
                // toggles the menu when it ends.
                Target target_pip = new Target.Builder()
                        .setAnchor(fitStretchImageView)
                        .setShape(new Circle(100f))
                        .setEffect(new CustomSPEffect(100f, 900f, getResources().getColor(R.color.greenApp)))
                        .setOverlay(targetView)
                        .setOnTargetListener(new OnTargetListener() {
                            @Override
                            public void onStarted() {
                                walkThroughText.setText(getResources().getString(R.string.walk_through_11));
                                nextButtonWalkThrough.setText(getResources().getString(R.string.close_this));
                                close_spotlight.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onEnded() {
                                fLContainer_menu_imageView.performClick();
                            }
                        })
                        .build();

                Target target_2 = new Target.Builder()
                        .setAnchor(full_screen_playback)
                        .setShape(new Circle(100f))
                        .setEffect(new CustomSPEffect(100f, 900f, getResources().getColor(R.color.greenApp)))
                        .setOverlay(targetView)
                        .setOnTargetListener(new OnTargetListener() {
                            @Override
                            public void onStarted() {
                                walkThroughText.setText(getResources().getString(R.string.walk_through_12));
                            }

                            @Override
                            public void onEnded() {

                            }
                        })
                        .build();

                Target target_3 = new Target.Builder()
                        .setAnchor(full_screen_snapshot)
                        .setShape(new Circle(100f))
                        .setEffect(new CustomSPEffect(100f, 900f, getResources().getColor(R.color.greenApp)))
                        .setOverlay(targetView)
                        .setOnTargetListener(new OnTargetListener() {
                            @Override
                            public void onStarted() {
                                walkThroughText.setText(getResources().getString(R.string.walk_through_13));
                            }

                            @Override
                            public void onEnded() {

                            }
                        })
                        .build();

                // Tour order: pinch hint, snapshot, playback, then the final pan and zoom step;
                // the counter above compares against this list's size.
                targets.add(target_1);
                targets.add(target_3);
                targets.add(target_2);
                targets.add(target_pip);

//set up spotlight

                spotlight = new Spotlight.Builder(activity)
                        .setTargets(targets)
                        .setBackgroundColor(getResources().getColor(R.color.walkthroughBackground))
                        .setDuration(1000L)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setOnSpotlightListener(new OnSpotlightListener() {
                            @Override
                            public void onStarted() {
                            }

                            @Override
                            public void onEnded() {

                                // When the tour ends, the menu is closed if it is still open.
                                if (extraButtons.getVisibility() == VISIBLE) {
                                    fLContainer_menu_imageView.performClick();

                                }
                            }
                        })
                        .build();

//start showing targets

                spotlight.start();
            } else {
                // open the menu first, then retry once the buttons are shown
                fLContainer_menu_imageView.performClick();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initWalkThrough();
                    }
                }, 100);

            }
        } catch (Exception e) {

        }


    }

    /**
     * This replaces the fragment in this panel's container through the activity's manager and adds
     * the change to the back stack. currentFragment is updated so that showHidePanels and
     * stopThisPanel act on the fragment now shown.
     */
    public void openFragment(FullScreenFragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.addToBackStack(null);
        // Uses the activity's support fragment manager, not the fragmentManager field. show undoes
        // a hide left by stopThisPanel when the same instance is opened again.
        transaction.show(fragment).commit();
        currentFragment = fragment;

    }

    /**
     * Opens the first fragment; the fragments call this through the method reference given to them
     * at creation.
     */
    public void goToFrag1() {
        openFragment(fullScreenFragment0);
    }

    public void goToFrag2() {
        openFragment(fullScreenFragmentPanZoomStretched);
    }

    /**
     * Opens the playback fragment used by the calendar button.
     */
    public void goToFrag3() {
        openFragment(fullScreenFragmentPlayBack);

    }

    /**
     * goToFrag2 and goToFrag4 both open the same pan and zoom instance.
     */
    public void goToFrag4() {
        openFragment(fullScreenFragmentPanZoomStretched);
    }

    /**
     * Hides the current fragment, where a null one throws inside the try and is skipped. It then
     * hides the panel and sets isPanelStopped, so the stats runnable ends on its next run.
     */
    public void stopThisPanel() {
        try {
            activity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commit();
        } catch (Exception e) {

        }
        this.setVisibility(GONE);
        isPanelStopped = true;
        Log.d("shirdalApp", "here 60.52: ");
        if (videoView == null) {
            Log.d("shirdalApp", "it is null");
        }
        try {
            // A panel with its own connection stops the video and drops the date listener. A panel
            // sharing the home screen's socket switches to the receive-without-render mode instead
            // of calling stop.
            if (!isInheritingSocketFromHomeFragment) {
                videoView.stop();
                videoView.setOnDateReceived(null);
            } else {

                videoView.videoViewSetReceiveDataFromSocketButNoRenderOrAnythingMode(true);
            }
        } catch (Exception e) {
            Log.d("shirdalApp", "here 60 exception: " + e.toString());
        }
    }

    /**
     * Same highlight steps as modifyBackgroundColorOfFL, but for any view and without catching
     * exceptions, so a null activity or view throws to the caller.
     */
    public void modifyBackgroundColor(View backgroundView) {
        full_screen_playback.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, activity.getTheme()));
        full_screen_live.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, activity.getTheme()));
        fitStretchImageView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, activity.getTheme()));

        backgroundView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple_blue, activity.getTheme()));
        if (backgroundView == null)
            full_screen_live.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple_blue, activity.getTheme()));

    }


    /**
     * The close button's visibility is the toggle state: when it is visible everything fades out,
     * otherwise everything fades in. The items are the close frame and button, the bottom button
     * bar and every view the current fragment lists in viewsOfAFragment.
     */
    public void showHidePanels() {
        Log.d("seww", "dere!");

        int v = VISIBLE;
        if (closeImageView.getVisibility() == VISIBLE) {

            try {
                ir.zenbetro.mobinio.view.utils.Utils.fadeOutViewFaster(frameL_close_imageView, null);
                ir.zenbetro.mobinio.view.utils.Utils.fadeOutViewFaster(closeImageView, null);
                ir.zenbetro.mobinio.view.utils.Utils.fadeOutViewFaster(linearLayout_fullScreenBottomButtons, null);

            } catch (Exception e) {
            }
            for (View view : currentFragment.viewsOfAFragment) {
                ir.zenbetro.mobinio.view.utils.Utils.fadeOutViewFaster(view, null);
                v = INVISIBLE;

            }

            ir.zenbetro.mobinio.view.utils.Utils.fadeOutViewFaster(linearLayout_fullScreenBottomButtons2, null);


        } else {
            try {
                ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(frameL_close_imageView, null);
                ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(closeImageView, null);
                ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(linearLayout_fullScreenBottomButtons, null);

            } catch (Exception e) {
            }
            for (View view : currentFragment.viewsOfAFragment) {
                ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(view, null);

            }

            ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster(linearLayout_fullScreenBottomButtons2, null);

        }
        // After the fades, the close frame, close button and bottom bar are also set to v
        // directly. That is INVISIBLE after a hide in which the fragment listed at least one view,
        // and VISIBLE in every other case.
        try {
            frameL_close_imageView.setVisibility(v);

            closeImageView.setVisibility(v);
            linearLayout_fullScreenBottomButtons.setVisibility(v);
        } catch (Exception e) {
        }


    }


    /**
     * Saves the snapshot bitmap through saveImage with the last playback date as text, drops the
     * bitmap reference, and opens a chooser to view the returned URI with read permission granted.
     * Failures are logged and sent to Sentry instead of thrown.
     */
    private void saveAndOpenAnImageInMobinioImage() {
        try {
            Uri uri = ir.zenbetro.mobinio.view.utils.Utils.saveImage(bitmap, String.valueOf(lastServerDateWindowsFormatDouble), getApplicationContext());
            bitmap = null;
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent shareIntent = Intent.createChooser(intent, "باز کردن با");
            getApplicationContext().startActivity(shareIntent);
        } catch (Exception e) {
            Sentry.captureException(e);
            Log.d("shirdalApp5", "wowgg " + e.toString());

            e.printStackTrace();
        }

    }

    /**
     * Returns the view's own context, not Context.getApplicationContext; every call of that name
     * in this class goes through here.
     */
    private Context getApplicationContext() {
        return getContext();
    }

    /**
     * Implemented by the host to move this panel into full-screen mode. It is called on a double
     * tap of the video or on the full-screen button, in both cases only for embedded panels.
     */
    public interface OnFullScreenPressed {
        public void fullScreenPressed(FullScreenViewWithAllFragments thisFullScreenViewWithAllFragments);
    }

    /**
     * Implemented by the host to learn that the panel at the given index ended, with cause
     * ClosedByUser or the text passed to the socket-error callback.
     */
    public interface OnFeaturesPanelEnded {
        public void featuresPanelEnded(int indexInHomeFragmentMultiStreaming, String cause);
    }

    /**
     * Declared last, but as instance field initializers handler and runnable are assigned before
     * any constructor body runs, so initUI can already post the runnable.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    // refreshes the downloaded data and speed labels while the panel is shown
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Returning here ends the polling chain. initUI, start and reopening the menu post the
            // runnable again.
            if (isPanelStopped || Utils.isAllGone || !(cardView_container.getVisibility() == VISIBLE)) {
                return;
            }
            long dataDownloadedBytes = videoView.getDataConsumed();
            data_downloaded.setText(Utils.humanReadableByteCountBin(dataDownloadedBytes));
            downloadSpeed.setText(Utils.humanReadableByteCountBin(videoView.getDataDownloadSpeed()) + "/" + "s");
            setAnimationSpeedAccordingToPacketRate();
            // Rescheduling at the end gives one update every Utils.CHECK_DOWNLOADED_DATA_RATE
            // milliseconds for as long as the guard above holds.
            handler.postDelayed(runnable, Utils.CHECK_DOWNLOADED_DATA_RATE);
        }
    };
    public void setAnimationSpeedAccordingToPacketRate() {

    }


}
