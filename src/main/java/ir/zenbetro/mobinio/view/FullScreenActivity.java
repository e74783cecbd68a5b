/*
 * Shows one camera full screen. A single VideoView is shared by three FullScreenFragment
 * instances, which are swapped into one container, and a fold-out menu offers live, playback,
 * stretch, snapshot, cloud download, cast and close. onCreate binds the menu buttons; onStart
 * reads the camera id, rebuilds the fragments around the same VideoView, opens the live one and
 * schedules a one-time Spotlight walkthrough. Every fragment swap goes through openFragment, which
 * records currentFragment; the snapshot, download, back, panel and stop logic all read it.
 * Snapshot bytes go from a VideoView callback into a preview, the bitmap field, the server and,
 * once storage permission is granted, a gallery chooser.
 */
package ir.zenbetro.mobinio.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.norbelor.stream.utils.CctvCamera;
import com.norbelor.stream.views.VideoView;
import com.norbelor.stream.views.textureviewwithgestures.TextureViewWithPanAndZoom;
import com.takusemba.spotlight.OnSpotlightListener;
import com.takusemba.spotlight.OnTargetListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.shape.Circle;

import io.sentry.Sentry;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.customviews.spotlightwalkthroughcustomeffects.CustomSPEffect;
import ir.zenbetro.mobinio.view.fragments.FullScreenFragment;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.VideoDownloadRequest;
import ir.zenbetro.mobinio.view.utils.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.norbelor.stream.utils.Utils.convertFA;
import static ir.zenbetro.mobinio.view.utils.Utils.fadeInViewFaster;
import static ir.zenbetro.mobinio.view.utils.Utils.fadeOutView;
import static ir.zenbetro.mobinio.view.utils.Utils.fadeOutViewFaster;
import static ir.zenbetro.mobinio.view.utils.Utils.hasPermission;
import static ir.zenbetro.mobinio.view.utils.Utils.rotateAView;
import static ir.zenbetro.mobinio.view.utils.Utils.saveImage;
import static ir.zenbetro.mobinio.view.utils.Utils.showCustomToast;
import static ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter;

public class FullScreenActivity extends AppCompatActivity {
    /**
     * REST client created in onCreate from the application context; the snapshot handler uses it
     * to upload each captured frame.
     */
    OurRest ourRest;
    public ImageView closeImageView;
    /**
     * Last custom toast shown. Handlers cancel it before showing a new one so messages replace
     * each other instead of queuing; before the first toast it is null, and the empty catch around
     * cancel absorbs that.
     */
    private Toast toast;
    FrameLayout fLContainer_menu_imageView;
    public ImageView menu_imageView;
    public LinearLayout extraButtons;
    public ImageView full_screen_playback;
    public ImageView full_screen_snapshot;
    FrameLayout full_screen_live;
    public ImageView fitStretchImageView;
    public ImageView broadcast;
    public FrameLayout frameL_close_imageView;
    private RelativeLayout relativeLayout;
    public LinearLayout linearLayout_fullScreenBottomButtons;
    private LinearLayout linearLayout_fullScreenBottomButtons2;
    public FrameLayout mainFrameLayout;
    /**
     * Built in initUI with mode arguments 0, 2 and 3. All three get the same videoView, cameraId
     * and callbacks.
     */
    private FullScreenFragment fullScreenFragment0, fullScreenFragmentPanZoomStretched, fullScreenFragmentPlayBack;
    /**
     * Fragment last passed to openFragment. onBackPressed and the cloud-download handler compare
     * it by identity, and other code reads its timestamp and view list.
     */
    public FullScreenFragment currentFragment;
    public boolean isFirstFragmentOn = true;
    /**
     * camName and cameraId come from the launching intent; camSavedInstanceState is the fallback
     * id checked when the intent carries none.
     */
    String cameraId, camSavedInstanceState, camName;
    public VideoView videoView;
    public boolean isRecording = false;
    /**
     * isActivityFinishing is set only by finishThisActivity and selects the extra socket teardown
     * in onStop.
     */
    boolean isInheritingASocket, isActivityFinishing;
    public ImageView help_button_fullscreen;
    /**
     * Last decoded snapshot. It is kept until saveAndOpenAnImageInMobinioImage writes and clears
     * it, so the permission callback can still reach it.
     */
    Bitmap bitmap;
    public ImageView snapshot_imageView;
    /**
     * Current walkthrough instance; the overlay's close and next buttons act on it.
     */
    public Spotlight spotlight;
    /**
     * Stored app language read in initParameters; a value ending in "fa" lays the walkthrough
     * overlay out right to left.
     */
    String lang;

    /**
     * Handed to every fragment. It returns to the live fragment through openFragment, which keeps
     * currentFragment in step.
     */
    FullScreenFragment.OnGoToFrag1 onGoToFrag1 = new FullScreenFragment.OnGoToFrag1() {
        @Override
        public void goToFragOne() {
            openFragment(fullScreenFragment0);
        }
    };

    /**
     * Handed to every fragment. It ignores the fragment number passed in and always highlights the
     * live button.
     */
    FullScreenFragment.OnBackgroundsToBeModified _onBackgroundsToBeModified = new FullScreenFragment.OnBackgroundsToBeModified() {
        @Override
        public void backgroundsToBeModified(int currentFragmentOnTheCameraFeed) {
            modifyBackgroundColor(full_screen_live);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title and fullscreen
        // flags are set first. FLAG_KEEP_SCREEN_ON keeps the display awake while the stream plays.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        setContentView(R.layout.activity_full_screen);
        // Must run before initUI1 and onStart, because the click handlers and fragments read
        // cameraId, camName and isRecording.
        initParameters();

        ourRest = new OurRest(getApplicationContext());

        // Binds only the fold-out menu and its buttons; the video view and fragments are set up in
        // initUI, which runs from onStart.
        initUI1();
        Log.d("cameraApp", "here610");

    }

    /**
     * Copies the launch extras into fields. With no camera id in the intent and no saved id, the
     * activity marks itself finishing and finishes. isRecording defaults to false and lang to an
     * empty string.
     */
    private void initParameters() {
        isInheritingASocket = false;
        camName = getIntent().getStringExtra("cameraName");

        cameraId = getIntent().getStringExtra("cameraId");

        if (cameraId == null) {
            if (camSavedInstanceState != null) {
                cameraId = camSavedInstanceState;
            } else {
                finishThisActivity();
            }
        }

        isRecording = getIntent().getBooleanExtra("isRecording", false);
        Log.d("pppp", "isRecording = " + isRecording);


        lang = getApplicationContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The id is read again on every start, with the same fallback and finish rule as
        // initParameters.
        cameraId = getIntent().getStringExtra("cameraId");

        if (cameraId == null) {
            if (camSavedInstanceState != null) {
                cameraId = camSavedInstanceState;
            } else {
                finishThisActivity();
            }
        }
        // Rebinds the video view and rebuilds the fragments on each start, then opens the live
        // fragment.
        initUI();

        // Defaults to true, so the walkthrough shows automatically only until this flag is first
        // cleared.
        boolean isFirstTimeOnFullScreenPage = getApplicationContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getBoolean("isFirstTimeOnFullScreenPage", true);
        Log.d("walkthrough", "isFirstTimeOnFullScreenPage = " + isFirstTimeOnFullScreenPage);

        if (isFirstTimeOnFullScreenPage) {
            // The walkthrough runs after Config.DELAY_FOR_WALK_THROUGH. The flag below is cleared
            // at once, so it is not scheduled again even if the activity stops before the tour
            // appears.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initWalkThrough();
                }
            }, Config.DELAY_FOR_WALK_THROUGH);


            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                    "appSharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isFirstTimeOnFullScreenPage", false);
            editor.apply();
        }

    }

    /**
     * Builds and starts a four-step Spotlight tour over the menu buttons. One inflated overlay is
     * shared by all targets, and each step changes its text. It runs once from onStart and again
     * from the help button; any exception during setup is caught and the tour is not shown.
     */
    public void initWalkThrough() {

        try {

            // A one-element array so the click listener can change the index. It starts at 1
            // because start() already shows target 0. With four targets, clicks show 1, 2 and 3,
            // then i[0] reaches 4 and the next click finishes the tour.
            int[] i = new int[]{1};
            List<Target> targets = new ArrayList<>();

            // the menu must be open so its buttons can be highlighted
            if (extraButtons.getVisibility() != View.VISIBLE) {
                // Opening the menu animates it in, so the method returns and retries every 100 ms
                // until extraButtons reports VISIBLE.
                fLContainer_menu_imageView.performClick();


                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initWalkThrough();
                    }
                }, 100);
                return;
            }

            // Parent for the overlay, so its layout direction is fixed before inflation. Inflating
            // with a root attaches the layout and returns that root, so walkThroughTargetLayout is
            // this FrameLayout.
            FrameLayout frameLayout = new FrameLayout(this);


            if (lang.endsWith("fa"))
                frameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            else
                frameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


            View walkThroughTargetLayout = LayoutInflater.from(this).inflate(R.layout.walkthrough_layout_target, frameLayout);


            LottieAnimationView one = walkThroughTargetLayout.findViewById(R.id.white_cloud_1);
            LottieAnimationView two = walkThroughTargetLayout.findViewById(R.id.white_cloud_2);
            LottieAnimationView three = walkThroughTargetLayout.findViewById(R.id.white_cloud_3);
            LottieAnimationView four = walkThroughTargetLayout.findViewById(R.id.white_cloud_4);
            LottieAnimationView five = walkThroughTargetLayout.findViewById(R.id.white_cloud_5);
            LottieAnimationView six = walkThroughTargetLayout.findViewById(R.id.white_cloud_6);
            LottieAnimationView seven = walkThroughTargetLayout.findViewById(R.id.white_cloud_7);
            LottieAnimationView eight = walkThroughTargetLayout.findViewById(R.id.white_cloud_8);
            LottieAnimationView nine = walkThroughTargetLayout.findViewById(R.id.white_cloud_9);
            LottieAnimationView ten = walkThroughTargetLayout.findViewById(R.id.white_cloud_10);
            LottieAnimationView eleven = walkThroughTargetLayout.findViewById(R.id.white_cloud_11);
            LottieAnimationView twelve = walkThroughTargetLayout.findViewById(R.id.white_cloud_12);

            // The twelve cloud animations are grouped so the first step can hide them all and
            // restore them when it ends.
            List<LottieAnimationView> lottieAnimationViews = new ArrayList<>();

            lottieAnimationViews.add(one);
            lottieAnimationViews.add(two);
            lottieAnimationViews.add(three);
            lottieAnimationViews.add(four);
            lottieAnimationViews.add(five);
            lottieAnimationViews.add(six);
            lottieAnimationViews.add(seven);
            lottieAnimationViews.add(eight);
            lottieAnimationViews.add(nine);
            lottieAnimationViews.add(ten);
            lottieAnimationViews.add(eleven);
            lottieAnimationViews.add(twelve);


            // Each cloud plays from 0 to the fraction resource's value; REVERSE makes any repeat
            // run backwards, so the motion swings within that range.
            one.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            two.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            three.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            four.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            five.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            six.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            seven.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            eight.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            nine.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            ten.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            eleven.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));
            twelve.setMinAndMaxProgress(0, getResources().getFraction(R.fraction.cloudpuff_animation_max_progress, 1, 1));


            one.setRepeatMode(LottieDrawable.REVERSE);
            two.setRepeatMode(LottieDrawable.REVERSE);
            three.setRepeatMode(LottieDrawable.REVERSE);
            four.setRepeatMode(LottieDrawable.REVERSE);
            five.setRepeatMode(LottieDrawable.REVERSE);
            six.setRepeatMode(LottieDrawable.REVERSE);
            seven.setRepeatMode(LottieDrawable.REVERSE);
            eight.setRepeatMode(LottieDrawable.REVERSE);
            nine.setRepeatMode(LottieDrawable.REVERSE);
            ten.setRepeatMode(LottieDrawable.REVERSE);
            eleven.setRepeatMode(LottieDrawable.REVERSE);
            twelve.setRepeatMode(LottieDrawable.REVERSE);

            // The pinch animation, the text and both buttons live in the one overlay and are
            // reused by every target.
            LottieAnimationView pinch = walkThroughTargetLayout.findViewById(R.id.pinch);
            TextView walkThroughText = walkThroughTargetLayout.findViewById(R.id.walkThroughText);
            Button close_spotlight = walkThroughTargetLayout.findViewById(R.id.close_spotlight);
            // Ends the tour at once; the spotlight listener then closes the menu if it is still
            // open.
            close_spotlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spotlight.finish();
                }
            });
            Button nextButtonWalkThrough = walkThroughTargetLayout.findViewById(R.id.next_target);

            // When i[0] equals targets.size(), every target has been shown and the tour finishes.
            // Otherwise target i[0] is shown, and then the counter moves on.
            nextButtonWalkThrough.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (i[0] == targets.size()) {
                        spotlight.finish();
                    } else if (i[0] == targets.size() - 1) {
                        spotlight.show(i[0]);
                    } else
                        spotlight.show(i[0]);

                    Log.d("walkthrough", "show(i[0]+1), i[0] = " + i[0]);
                    Log.d("walkthrough", "targets.size() = " + targets.size());
                    i[0]++;
                }
            });


            // First step: a zero-radius circle on the fit/stretch button, so nothing is cut out.
            // It plays the pinch animation and hides the clouds, then restores them when the step
            // ends.
            Target target = new Target.Builder()
                    .setAnchor(fitStretchImageView)
                    .setShape(new Circle(0f))
                    .setOverlay(walkThroughTargetLayout)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            pinch.setAnimation(R.raw.pinch);
                            pinch.setVisibility(View.VISIBLE);
                            walkThroughText.setText(getResources().getString(R.string.walk_through_10_0));
                            for (LottieAnimationView lottieAnimationView : lottieAnimationViews)
                                lottieAnimationView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onEnded() {
                            pinch.clearAnimation();
                            pinch.setVisibility(View.GONE);
                            for (LottieAnimationView lottieAnimationView : lottieAnimationViews)
                                lottieAnimationView.setVisibility(View.VISIBLE);
                        }
                    }).build();

            // Shown last, as it is added fourth. It relabels the next button as close and hides
            // the separate close button; when the step ends it clicks the menu toggle.
            Target target1 = new Target.Builder()
                    .setAnchor(fitStretchImageView)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,
                            900f, getResources().getColor(R.color.greenApp)))
                    .setOverlay(walkThroughTargetLayout)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            walkThroughText.setText(getResources().getString(R.string.walk_through_11));
                            nextButtonWalkThrough.setText(getResources().getString(R.string.close_this));
                            close_spotlight.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onEnded() {
                            fLContainer_menu_imageView.performClick();
                        }
                    }).build();

            Target target2 = new Target.Builder()
                    .setAnchor(full_screen_playback)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,
                            900f, getResources().getColor(R.color.greenApp)))
                    .setOverlay(walkThroughTargetLayout)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            walkThroughText.setText(getResources().getString(R.string.walk_through_12));
                        }

                        @Override
                        public void onEnded() {

                        }
                    }).build();

            Target target3 = new Target.Builder()
                    .setAnchor(full_screen_snapshot)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,
                            900f, getResources().getColor(R.color.greenApp)))
                    .setOverlay(walkThroughTargetLayout)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            walkThroughText.setText(getResources().getString(R.string.walk_through_13));
                        }

                        @Override
                        public void onEnded() {

                        }
                    }).build();


            // The list order is the order shown: stretch with pinch, snapshot, playback, then
            // stretch again.
            targets.add(target);
            targets.add(target3);
            targets.add(target2);
            targets.add(target1);


            // The overlay animates over 1000 ms with a decelerating curve. When the tour ends, by
            // either button, the menu is closed if it is still visible.
            spotlight = new Spotlight.Builder(this)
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
                            if (extraButtons.getVisibility() == View.VISIBLE)
                                fLContainer_menu_imageView.performClick();
                        }
                    })
                    .build();
            spotlight.start();
        } catch (Exception e) {
        }

    }

    /**
     * Binds the fold-out menu. The live, playback, snapshot and stretch buttons each click the
     * toggle to close the menu as part of their action.
     */
    private void initUI1() {
        linearLayout_fullScreenBottomButtons = findViewById(R.id.linearLayout_fullScreenBottomButtons);
        extraButtons = findViewById(R.id.extraButtons);
        fLContainer_menu_imageView = findViewById(R.id.fLContainer_menu_imageView);
        menu_imageView = findViewById(R.id.menu_imageView);
        full_screen_playback = findViewById(R.id.full_screen_playback);
        full_screen_snapshot = findViewById(R.id.full_screen_snapshot);
        full_screen_live = findViewById(R.id.full_screen_FL);
        fitStretchImageView = findViewById(R.id.stretch_fit_imageView);
        // Live is highlighted at first, matching the fragment that initUI opens.
        modifyBackgroundColor(full_screen_live);


        // Toggles based on the current visibility, rotating the menu icon from 0 to 90 degrees on
        // open and back on close. Other handlers call performClick here, so the menu closes only
        // if it was open.
        fLContainer_menu_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraButtons.getVisibility() == View.VISIBLE) {
                    fadeOutViewFaster(extraButtons, null);
                    rotateAView(menu_imageView, 90, 0);
                } else {
                    fadeInViewFaster(extraButtons, null);
                    rotateAView(menu_imageView, 0, 90);
                }
            }
        });

        full_screen_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new mode-2 instance rather than the stored fullScreenFragmentPlayBack,
                // so currentFragment then differs from that field.
                openFragment(FullScreenFragment.newInstance(2, 0, false, cameraId, isInheritingASocket, onGoToFrag1, isRecording, _onBackgroundsToBeModified, camName, videoView, null));
                fLContainer_menu_imageView.performClick();
                modifyBackgroundColor(full_screen_playback);
            }
        });
        full_screen_snapshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fLContainer_menu_imageView.performClick();

                try {

                    // The callback is registered before sendSnapShot, so it is in place when the
                    // frame arrives.
                    videoView.setOnSnapShotPrepared(new VideoView.OnSnapShotPrepared() {
                        @Override
                        public void snapShotPrepared(byte[] snapshotBytes, String cameraId) {

                            HomeActivity.addBadgeAndShow3rdTabIntroIfNecessary(Config.SAVE_SCREENSHOT_IN_FULLSCREEN_ID);

                            snapshot_imageView = findViewById(R.id.snapshot_imageView);

                            snapshotContainer = findViewById(R.id.snapshotContainer);


                            fadeInViewFaster(snapshot_imageView, null);
                            fadeInViewFaster(snapshotContainer, null);
                            // The decoded bitmap is kept in the field so a later tap, or the
                            // permission result, can save it.
                            bitmap = BitmapFactory.decodeByteArray(snapshotBytes, 0, snapshotBytes.length);
                            snapshot_imageView.setImageBitmap(bitmap);

                            // Tapping the preview saves it. Without storage permission it asks
                            // first, and onRequestPermissionsResult completes the save once
                            // permission is granted.
                            snapshot_imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!hasPermission(FullScreenActivity.this)) {
                                        ActivityCompat.requestPermissions(FullScreenActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                Config.STORAGE_PERMISSION_REQUEST_CODE);
                                    } else {
                                        Log.d("cameraApp5", "wowgg");
                                        saveAndOpenAnImageInMobinioImage();
                                    }
                                }
                            });

                            // The preview hides after 3000 ms; the try absorbs failures if the
                            // views are gone by then.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        fadeOutView(snapshot_imageView, null);
                                        fadeOutView(snapshotContainer, null);
                                    } catch (Exception e) {
                                    }
                                }
                            }, 3000);

                            Log.d("snapshot", "sendSnapShot5");
                            showCustomToast(getResources().getString(R.string.snapshot_taken), getApplicationContext(), FullScreenActivity.this);

                            // Uploads the raw bytes with the current fragment's last server
                            // timestamp as text. It needs currentFragment to be set, which
                            // goToFrag1 in initUI does.
                            ourRest.sendSnapshot(cameraId, snapshotBytes, String.valueOf(currentFragment.lastServerDateWindowsFormatDouble));
                        }
                    });
                    videoView.sendSnapShot(cameraId);


                } catch (Exception e) {
                    Log.d("cameraApp", "here 1.43");
                }


            }
        });
        // Returns to live: resets digital zoom to 1, then reopens the stored live fragment.
        full_screen_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fLContainer_menu_imageView.performClick();

                modifyBackgroundColor(full_screen_live);
                videoView.resetDigitalZoom(1.F);
                openFragment(fullScreenFragment0);
            }
        });
        fitStretchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fLContainer_menu_imageView.performClick();
                goToFrag2();
                modifyBackgroundColor(fitStretchImageView);

            }
        });

    }

    /**
     * Runs on every start. It binds the video view, rebuilds all three fragments with the current
     * cameraId, wires the help, cast and close buttons, and ends by opening the live fragment,
     * which sets currentFragment.
     */
    private void initUI() {
        ImageView cloud_download_imageView = findViewById(R.id.cloud_download_imageView);
        cloud_download_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identity check, so only the stored playback instance counts. From there it opens
                // a download dialog for a one-camera list built from the intent's camera name and
                // the fragment's last timestamp. Otherwise it shows a hint and switches to that
                // stored instance, so a second tap opens the dialog.
                if (currentFragment == fullScreenFragmentPlayBack) {
                    fLContainer_menu_imageView.performClick();
                    FragmentManager fm = getSupportFragmentManager();
                    CctvCamera cctvCamera = new CctvCamera(getIntent().getStringExtra("cameraName"), cameraId);
                    List<CctvCamera> cctvCameraList = new ArrayList<>();
                    cctvCameraList.add(cctvCamera);
                    DialogFragment videoDownloadRequest = VideoDownloadRequest.newInstance(cctvCameraList, cctvCamera, true, currentFragment.lastServerDateWindowsFormatDouble);
                    videoDownloadRequest.show(fm, "download_to_cloud");
                } else {
                    try {
                        toast.cancel();
                    } catch (Exception e) {
                    }
                    toast = showCustomToast(getResources().getString(R.string.go_to_fullscreen_first), getApplicationContext(), FullScreenActivity.this);
                    openFragment(fullScreenFragmentPlayBack);

                }

            }
        });

        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        // Looked up with the same id as linearLayout_fullScreenBottomButtons, so both fields refer
        // to one view.
        linearLayout_fullScreenBottomButtons2 = findViewById(R.id.linearLayout_fullScreenBottomButtons);

        videoView = findViewById(R.id.videoView);
        videoView.setTransitionName("FullScreenViewWithAllFragments");

        videoView.setOnDigitalZoomChanged(new TextureViewWithPanAndZoom.OnDigitalZoomChanged() {
            @Override
            public void digitalZoomChanged(float value, float value2) {
                try {
                    toast.cancel();
                } catch (Exception e) {
                }
                // Any language other than "en" passes the number through convertFA. The value is
                // formatted with Locale.US, so 1.5 becomes "1.50" with a dot whatever the device
                // locale.
                if (!"en".equals(FullScreenActivity.this.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "")))
                    toast = showCustomToastAtCenter(getResources().getString(R.string.digital_zoom_value)
                            + " " + convertFA(String.format(Locale.US, "%.2f", value)) + " " + getString(R.string.image_scale), getApplicationContext(), FullScreenActivity.this);
                else
                    toast = showCustomToastAtCenter(getResources().getString(R.string.digital_zoom_value) + " " +
                            String.format(Locale.US, "%.2f", value) + " " + getString(R.string.image_scale), getApplicationContext(), FullScreenActivity.this);
            }

            @Override
            public void justClicked() {
                // A single tap on the video toggles the overlay panels.
                showHidePanels();
            }
        });

        //init fragments
        fullScreenFragment0 = FullScreenFragment.newInstance(0, 0, false, cameraId, isInheritingASocket, onGoToFrag1, isRecording, _onBackgroundsToBeModified, camName, videoView, null);
        // All three share the one videoView and the same listeners. They are recreated on each
        // start, replacing the instances from any earlier start.
        fullScreenFragmentPlayBack = FullScreenFragment.newInstance(2, 0, false, cameraId, isInheritingASocket, onGoToFrag1, isRecording, _onBackgroundsToBeModified, camName, videoView, null);
        fullScreenFragmentPanZoomStretched = FullScreenFragment.newInstance(3, 0, false, cameraId, isInheritingASocket, onGoToFrag1, isRecording, _onBackgroundsToBeModified, camName, videoView, null);

        help_button_fullscreen = findViewById(R.id.help_button_fullscreen);
        help_button_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWalkThrough();
            }
        });
        closeImageView = findViewById(R.id.close_imageView);
        frameL_close_imageView = findViewById(R.id.frameL_close_imageView);
        broadcast = findViewById(R.id.broadcast_in_menu);

        // Cast settings may not exist on a device. startActivity then throws
        // ActivityNotFoundException, and a not-compatible toast is shown instead; NEW_TASK opens
        // the settings screen in its own task.
        broadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent castSettingsIntent = new Intent(Settings.ACTION_CAST_SETTINGS);
                    castSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(castSettingsIntent);
                } catch (Exception e) {

                    try {
                        toast.cancel();
                    } catch (Exception ex) {
                    }
                    toast = showCustomToastAtCenter(getResources().getString(R.string.not_campatible_cast), getApplicationContext(), FullScreenActivity.this);
                }
            }
        });
        // Stops the stream, then finishes 50 ms later; onBackPressed uses the same sequence on the
        // live fragment.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    videoView.stop();
                } catch (Exception e) { e.printStackTrace(); }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        finish();

                    }
                }, 50);
            }
        });


        goToFrag1();


    }

    /**
     * Replaces the container's fragment and records it. Each swap is added to the back stack, and
     * commit is asynchronous, so currentFragment is updated before the fragment is attached.
     */
    public void openFragment(FullScreenFragment fragment) {
        FragmentManager fm;
        FragmentTransaction fragmentTransaction;
        fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.container_full_screen, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    public void goToFrag1() {
        openFragment(fullScreenFragment0);
    }

    /**
     * goToFrag2 and goToFrag4 both open the pan/zoom fragment; goToFrag3 opens the stored playback
     * instance.
     */
    public void goToFrag2() {
        openFragment(fullScreenFragmentPanZoomStretched);
    }

    public void goToFrag3() {
        openFragment(fullScreenFragmentPlayBack);
    }

    public void goToFrag4() {
        openFragment(fullScreenFragmentPanZoomStretched);
    }


    /**
     * From live, back stops the video and leaves after 50 ms; from any other fragment it returns
     * to live instead of popping the back stack.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment == fullScreenFragment0) {
            try {
                videoView.stop();
            } catch (Exception e) { e.printStackTrace(); }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 50);

        } else {
            goToFrag1();
        }

    }

    /**
     * Runs on every stop, not only when leaving. It stops the stream, detaches the date listener,
     * hides the view and stops the current fragment, only logging any failure. When
     * finishThisActivity has marked the activity as finishing, the socket is then stopped or
     * switched to receive-only mode; otherwise HomeFragment's static socket reference is cleared
     * and its index set to -1.
     */
    @Override
    public void onStop() {
        super.onStop();

        Log.d("cameraApp", "here 60.52: ");
        if (videoView == null)
            Log.d("cameraApp", "it is null");

        try {
            videoView.stop();
            videoView.setOnDateReceived(null);
            videoView.setVisibility(View.GONE);
            currentFragment.onStop();
        } catch (Exception e) {
            Log.d("cameraApp", "here 60 exception: " + e.toString());
        }

        if (isActivityFinishing) {
            if (!isInheritingASocket) {
                videoView.stop();
                videoView.setOnDateReceived(null);

            } else {
                videoView.videoViewSetReceiveDataFromSocketButNoRenderOrAnythingMode(true);
            }
        } else {
            try {
                HomeFragment.latestSocket = null;
                HomeFragment.latestSocketIndexIncctvCameras = -1;
            } catch (Exception e) {
            }
        }


    }

    /**
     * Registers a ready listener that stops the view when it next reports ready, then hides the
     * view and stops the current fragment. Errors, such as a null currentFragment, are logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("cameraApp", "here 60.52: ");
        if (videoView == null)
            Log.d("cameraApp", "it is null");
        try {
            videoView.setOnVideoViewReady(new VideoView.OnVideoViewReady() {
                @Override
                public void onReady() {
                    videoView.stop();
                }
            });
            videoView.setVisibility(View.GONE);
            currentFragment.onStop();
        } catch (Exception e) {
            Log.d("cameraApp", "here 60 exception: " + e.toString());
        }
    }

    /**
     * Resets the playback, live and stretch buttons to the plain ripple background, then gives v
     * the blue one. For example, passing full_screen_playback leaves only playback blue. v must
     * not be null.
     */
    public void modifyBackgroundColor(View v) {
        full_screen_playback.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, getTheme()));
        full_screen_live.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, getTheme()));
        fitStretchImageView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple, getTheme()));

        v.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.plain_background_with_ripple_blue, getTheme()));
    }

    /**
     * Toggles the close button, the bottom bar and the current fragment's own views, using the
     * close button's visibility as the current state.
     */
    public void showHidePanels() {
        Log.d("seww", "dere!");


        // When hiding, this becomes INVISIBLE only if the fragment lists at least one view; in
        // every other case the three views end VISIBLE.
        int visibility = View.VISIBLE;
        if (closeImageView.getVisibility() == View.VISIBLE) {
            try {
                fadeOutViewFaster(frameL_close_imageView, null);
                fadeOutViewFaster(closeImageView, null);
                fadeOutViewFaster(linearLayout_fullScreenBottomButtons, null);
            } catch (Exception e) {
            }

            for (View view : currentFragment.viewsOfAFragment) {
                fadeOutViewFaster(view, null);
                visibility = View.INVISIBLE;
            }

            fadeOutViewFaster(linearLayout_fullScreenBottomButtons2, null);

        } else {
            try {
                fadeInViewFaster(frameL_close_imageView, null);
                fadeInViewFaster(closeImageView, null);
                fadeInViewFaster(linearLayout_fullScreenBottomButtons, null);
            } catch (Exception e) {
            }

            for (View view : currentFragment.viewsOfAFragment) {
                fadeInViewFaster(view, null);
            }

            fadeInViewFaster(linearLayout_fullScreenBottomButtons2, null);

        }

        // Sets the final visibility directly, on top of the fades.
        try {
            frameL_close_imageView.setVisibility(visibility);
            closeImageView.setVisibility(visibility);
            linearLayout_fullScreenBottomButtons.setVisibility(visibility);
        } catch (Exception e) {
        }


    }

    /**
     * Only the first result is checked. If it is granted for the storage request code, the pending
     * snapshot is saved and opened.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == Config.STORAGE_PERMISSION_REQUEST_CODE) {
                    saveAndOpenAnImageInMobinioImage();
                }
            }
        }

    }

    /**
     * Assigned in the snapshot callback; null until the first snapshot arrives.
     */
    FrameLayout snapshotContainer;

    /**
     * Writes the stored bitmap through saveImage, passing the current fragment's timestamp as
     * text. It then offers a chooser to view the returned URI with a temporary read grant and
     * clears the bitmap. Failures are reported to Sentry and logged.
     */
    private void saveAndOpenAnImageInMobinioImage() {
        try {
            Uri uri = saveImage(bitmap, String.valueOf(currentFragment.lastServerDateWindowsFormatDouble), getApplicationContext());
            bitmap = null;
            Intent openInGallery = new Intent();
            openInGallery.setAction(Intent.ACTION_VIEW);
            openInGallery.setDataAndType(uri, "image/*");
            openInGallery.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(openInGallery, "باز کردن با"));
        } catch (Exception e) {
            Sentry.captureException(e);
            Log.d("cameraApp5", "wowgg " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The only place isActivityFinishing becomes true; onStop reads it.
     */
    private void finishThisActivity() {
        isActivityFinishing = true;
        finish();
    }

}
