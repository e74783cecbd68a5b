/*
 * Shows one camera full screen in one of four layouts picked by the "index" argument: live view
 * (0), live view with pan, tilt and zoom controls (1 and 3), or archive playback (2). The caller
 * passes in a shared VideoView through newInstance. Every layout binds the camera name, the
 * recording indicator and the VideoView's date and time callbacks to its own views. Live layouts
 * go through playACamera, which fetches a token with OurRest when none was given and then sets up
 * the stream. Playback fetches the archive map, draws it as a scrollable strip of recorded spans
 * and gaps linked to a time-stamp ruler, and seeks the VideoView to the time under the strip when
 * the finger lifts; a slider changes how much time the strip's width covers and rebuilds it.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.norbelor.stream.SerialDate;
import com.norbelor.stream.utils.Utils;
import com.norbelor.stream.views.Controller;
import com.norbelor.stream.views.VideoView;
import com.norbelor.stream.views.ZoomController;

import ir.zenbetro.mobinio.BuildConfig;
import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.customviews.camerastatushandler.DynamicRecordingStatus;
import ir.zenbetro.mobinio.view.customviews.camerastatushandler.OnStatusUpdated;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FullScreenFragment extends Fragment {

    /**
     * Camera whose stream, token, archive map and recording status are requested; set only by
     * newInstance.
     */
    public String cameraId;
    /**
     * When true, playACamera marks streaming as started and sets nothing up, and onReady may reuse
     * HomeFragment.latestSocket.
     */
    public boolean isInheritingSocketFromHomeFragment;
    /**
     * Receives the page index from modifyBackgroundColor; only layout 0 calls it, and it passes 1.
     */
    public OnBackgroundsToBeModified onBackgroundsToBeModified;
    /**
     * Filled by the VideoView's jalaliFormatDateReceived callback on the main thread.
     */
    public TextView dateTextView;
    /**
     * Filled by the VideoView's timeReceived callback on the main thread.
     */
    public TextView timeTextView;
    /**
     * Shown while the camera records, hidden while recording_imageView_fullScreen is shown; the
     * two views are always switched as a pair.
     */
    public LottieAnimationView isRecordingAnimation;
    /**
     * Recording state given to newInstance; it picks the toast text when the recording frame is
     * tapped. Live status updates are tracked in lastRecordingStatus instead.
     */
    public boolean isRecording;
    /**
     * Shared player set by newInstance; onCreateView, playACamera and
     * initVideoViewBindingAndCallbacks check it for null before use.
     */
    volatile VideoView videoView;
    /**
     * Its icon follows isPlayingInPlayBack: a play arrow while paused, a pause icon while playing.
     */
    ImageView playPause;
    /**
     * Speed buttons of layout 2: the outer pair steps playSpeed by 2 and the inner pair by 0.2.
     */
    ImageView fasterPlayBackwards;
    ImageView slowerPlayBackward;
    ImageView slowerPlayForward;
    ImageView fasterPlayForward;
    /**
     * Playback button container; it is the only entry of viewsOfAFragment in layout 2.
     */
    public ConstraintLayout constraintLayout_playBackButtons_3;
    /**
     * Button container of layout 0, put into viewsOfAFragment.
     */
    FrameLayout all_button_layout;
    /**
     * Serialises prepareScrollView, which both the slider's label formatter and the archive map
     * callback call to rebuild the same views and counters.
     */
    final private Object lock = new Object();

    /**
     * Called through goToFrag1 when the archive map can't be turned into a strip or no start time
     * is known.
     */
    public OnGoToFrag1 onGoToFrag1;
    /**
     * Time-stamp ruler under the strip; the strip's scroll listener moves it by the same number of
     * pixels.
     */
    volatile RecyclerView timeStampRecyclerView;
    /**
     * Its width is the pixel width that one timeInterval takes on the strip.
     */
    volatile LinearLayout frame_containing_recyclerview;
    /**
     * Time at the right end of the playback strip, kept as the text form of an OLE Automation date
     * as passed to SerialDate.convertFromOADate; the adapter and scroll offsets are measured from
     * it.
     */
    public String lastInTimeSliderServerDateWindowsFormat;
    /**
     * Archive spans from the server, stored only when non-empty, so the slider can rebuild the
     * strip at a new scale without asking again.
     */
    public double[][] mArchiveMapArray;
    /**
     * Latest date from the VideoView, parsed in windowsFormatDateReceived.
     */
    public double lastServerDateWindowsFormatDouble;
    public TextView cameraNameTextView;
    public ImageView recording_imageView_fullScreen;
    /**
     * Streaming token; in layout 0 a null token makes playACamera fetch one. onStop sets it back
     * to null.
     */
    String token;
    /**
     * Once true, later playACamera calls only call sendLive and skip the setup.
     */
    public boolean isStreamingStarted = false;
    /**
     * Time covered by dragging the strip since the last rebuild, in the same day units as the
     * dates; prepareScrollView resets it to 0.
     */
    double timeDiff = 0;
    boolean isPaused = false;
    private boolean isRecyclerViewScrollAffecting;
    private double timeDivision;

    /**
     * Span of time, in days of the OLE Automation date, that a strip as wide as the frame covers.
     * It starts at 1, matching the slider's starting value of 60.
     */
    double timeInterval = 1;
    /**
     * VideoView layout height read once in onCreateView; layouts 1 and 2 set it back.
     */
    public int videoViewOriginalHeight;
    public boolean isVideoViewHeightChecked = false;
    /**
     * Part of the goToLastTime debounce: false while a delayed seek is pending.
     */
    private boolean isScrollPermitted = true;
    /**
     * Holds one coloured child view per recorded span or gap, with widths in proportion to time.
     */
    private LinearLayout seekLinearLayout;
    /**
     * Horizontal scroller around seekLinearLayout; its scroll position gives the chosen playback
     * time.
     */
    private HorizontalScrollView seekScrollView;
    /**
     * Lets goToLastTimeOnce send at most one seek per second.
     */
    private boolean isSeekSendingPermitted = true;
    /**
     * scrollX when the strip first lays out, before it jumps to its right end.
     */
    private int initStartPointOfScrollView;
    /**
     * Largest scrollX seen since the last rebuild, which is the right end after fullScroll; the
     * drag distance is measured back from it.
     */
    private int initEndPointOfScrollView;
    /**
     * Whether playback counts as playing; each speed button sets it from playSpeed, and play/pause
     * toggles it.
     */
    private boolean isPlayingInPlayBack = false;
    /**
     * onStop removes anything posted to it.
     */
    private final Handler handler10SecsToPlayBack = new Handler(Looper.getMainLooper());
    /**
     * Runs the delayed seek of goToLastTime; each call to goToLastTime and onStop clear what is
     * pending on it.
     */
    private final Handler handlerFrag = new Handler(Looper.getMainLooper());
    /**
     * Created on first need by initCameraNameAndDateTime or playACameraForArchive, then shared by
     * the recording status poll and the archive map request.
     */
    public OurRest ourRest;
    /**
     * Views of the current layout that the owner can reach; each init method replaces the list, so
     * it only holds views of the layout now shown.
     */
    public List<View> viewsOfAFragment = new ArrayList<>();
    /**
     * Last speed toast; each new toast cancels it first so toasts don't stack. It is null before
     * the first one, and the catch absorbs that.
     */
    private Toast toast;
    private String cameraName;
    /**
     * Set only by newInstance.
     */
    private boolean isEmbedded;

    /**
     * Inflates the layout chosen by "index" and runs that layout's init method. An index outside 0
     * to 3 returns null, which gives a fragment with no view. getArguments is read without a null
     * check, since newInstance always sets a Bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The original height of the shared VideoView is captured only once, before any layout
        // here changes it. Layouts 1 and 2 then put it back to this height, where there is a
        // VideoView: a fragment the system rebuilt from its arguments has none.
        if (!isVideoViewHeightChecked && videoView != null) {
            try {
                videoViewOriginalHeight = videoView.getLayoutParams().height;
                isVideoViewHeightChecked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        View contentView;
        if (getArguments().getInt("index", 0) == 0) {
            contentView = inflater.inflate(R.layout.fragment_full_screen, container, false);
            initFullScreenFragment(contentView);
            Log.d("owww", "jeree");
        } else if (getArguments().getInt("index", 0) == 1) {
            contentView = inflater.inflate(R.layout.fragment_full_screen_pan_zoom, container, false);
            initFullScreenWithPanAndZoomFragment(contentView);
            if (videoView != null)
                videoView.getLayoutParams().height = videoViewOriginalHeight;
        } else if (getArguments().getInt("index", 0) == 2) {
            contentView = inflater.inflate(R.layout.fragment_fullscreen_playback_2, container, false);
            if (videoView != null)
                videoView.getLayoutParams().height = videoViewOriginalHeight;
            initFullScreenPlayBackFragment(contentView);
        } else if (getArguments().getInt("index", 0) == 3) {
            // Layout 3 shares the pan and zoom setup with layout 1 but leaves the VideoView height
            // as it is, unlike layouts 1 and 2.
            contentView = inflater.inflate(R.layout.fragment_full_screen_pan_zoom_videoview_stretched, container, false);
            initFullScreenWithPanAndZoomFragment(contentView);
        } else {
            return null;
        }
        return contentView;
    }

    /**
     * Sets layout direction from the stored app language: "fa" gives left-to-right, and any other
     * value gives right-to-left.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String currentAppLanguage = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
        if (currentAppLanguage.equals("fa"))
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        else
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Keeps the screen on while the fragment is visible; onStop turns it off. Layouts 1 and 3 have
     * their own zoom control, so only the other layouts reset digital zoom to 1. Zoom mode is then
     * enabled in every layout. Each step has its own catch, so a fragment without a view or
     * VideoView still starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            requireView().setKeepScreenOn(true);
        } catch (Exception e) {
        }
        if (getArguments().getInt("index", 0) != 1 && getArguments().getInt("index", 0) != 3) {
            try {
                videoView.resetDigitalZoom(1f);
                Log.d("maww", "here");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            videoView.setIsInZoomMode(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the text views before the VideoView callbacks and starts the stream last, so the date
     * and time callbacks have views to write into. The playback loading animation is hidden
     * because this layout is live only.
     */
    public void initFullScreenFragment(View contentView) {
        initCameraNameAndDateTime(contentView);

        LottieAnimationView cloudLoading = contentView.findViewById(R.id.progress_playBack);
        cloudLoading.setVisibility(View.GONE);

        Log.d("owww", "jeree");
        initVideoViewBindingAndCallbacks(contentView);
        try {
            Log.d("gggd", "lere");
            // Errors while starting the stream are logged, not thrown, so the buttons below are
            // still bound.
            playACamera();
        } catch (Exception e) {
            Log.d("shirdalApp", "error here433: " + e.toString());
        }

        all_button_layout = contentView.findViewById(R.id.all_button_layout);
        viewsOfAFragment = new ArrayList<>();
        viewsOfAFragment.add(all_button_layout);
        modifyBackgroundColor(1);
    }

    /**
     * Does nothing when no listener was given to newInstance.
     */
    public void modifyBackgroundColor(int pageIndex) {
        if (onBackgroundsToBeModified != null) {
            onBackgroundsToBeModified.backgroundsToBeModified(pageIndex);
        }
    }

    /**
     * Live layout with a pan control and a zoom control, both sending ptz commands to the shared
     * VideoView.
     */
    public void initFullScreenWithPanAndZoomFragment(View contentView) {
        initCameraNameAndDateTime(contentView);
        initVideoViewBindingAndCallbacks(contentView);
        Controller panAndZoomController = contentView.findViewById(R.id.controller);
        ZoomController zoomController = contentView.findViewById(R.id.zoom);
        // In layouts 1 and 3 this starts no new stream: only layout 0 fetches a token and calls
        // prepareVideoViewForStreaming, so the stream must already be running or inherited.
        playACamera();
        panAndZoomController.addOnControllerListener(new Controller.OnControllerListener() {
            @Override
            public void onMove(double x, double y) {
                // Pan moves send zero zoom, so panning and zooming reach the VideoView as separate
                // commands.
                FullScreenFragment.this.videoView.ptz(x, y, 0.0);
            }
        });
        zoomController.setOnZoomChangeListener(new ZoomController.OnZoomChangeListener() {
            @Override
            public void onZoomChanged(int zoom) {
                // The zoom control gives an integer percentage, scaled to a fraction with no pan:
                // 50 becomes ptz(0, 0, 0.5).
                FullScreenFragment.this.videoView.ptz(0.0, 0.0, zoom / 100.0);
            }
        });
        viewsOfAFragment = new ArrayList<>();
        LinearLayout currentAllButtonLayout = contentView.findViewById(R.id.all_button_layout);
        viewsOfAFragment.add(currentAllButtonLayout);
        viewsOfAFragment.add(panAndZoomController);
    }

    /**
     * Builds the archive playback layout. It binds five speed and play buttons, a slider that sets
     * the strip's time scale, and the VideoView callbacks, then asks for the archive map, which
     * builds the strip and starts the archive stream paused.
     */
    public void initFullScreenPlayBackFragment(final View v) {
        initCameraNameAndDateTime(v);
        firstScroll = true;
        LinearLayout playBackButtonsLayout = v.findViewById(R.id.playback_buttons);
        // An explicit direction on this layout isn't replaced by the direction that onViewCreated
        // later sets on the root, so the backward buttons stay on the left in every language.
        playBackButtonsLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        playPause = v.findViewById(R.id.playbackButton3);
        fasterPlayBackwards = v.findViewById(R.id.playbackButton1);
        slowerPlayBackward = v.findViewById(R.id.playbackButton2);
        fasterPlayForward = v.findViewById(R.id.playbackButton5);
        slowerPlayForward = v.findViewById(R.id.playbackButton4);
        fasterPlayBackwards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 0 the speed jumps straight to -2; otherwise it drops by 2, so 1 becomes -1
                // and -2 becomes -4. The icon and toast read playSpeed after speed(), so they show
                // the value speed() stored.
                videoView.speed(videoView.playSpeed == 0 ? -2 : videoView.playSpeed - 2);
                if (videoView.playSpeed == 0) {
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_24, null));
                    isPlayingInPlayBack = false;
                } else {
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.playback_pause_24, null));
                    isPlayingInPlayBack = true;
                }
                try {
                    toast.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String currentAppLanguage = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
                // Apps not set to "en" get the speed digits through Utils.convertFA before they
                // are shown.
                if (!"en".equals(currentAppLanguage)) {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + Utils.convertFA(String.valueOf(videoView.playSpeed)), getContext(), getActivity());
                } else {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + String.valueOf(videoView.playSpeed), getContext(), getActivity());
                }
                // Only this button empties the VideoView's buffer queue after the speed change.
                videoView.emptyBufferQ();
            }
        });

        slowerPlayBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the speed by 0.2, for example 1 to 0.8; the icon shows play only when
                // playSpeed is exactly 0.
                videoView.speed(videoView.playSpeed - 0.2f);
                if (videoView.playSpeed == 0) {
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_24, null));
                    isPlayingInPlayBack = false;
                } else {
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.playback_pause_24, null));
                    isPlayingInPlayBack = true;
                }
                try {
                    toast.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String currentAppLanguage = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
                if (!"en".equals(currentAppLanguage)) {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + Utils.convertFA(String.valueOf(videoView.playSpeed)), getContext(), getActivity());
                } else {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + String.valueOf(videoView.playSpeed), getContext(), getActivity());
                }
            }
        });

        fasterPlayForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 0 the speed jumps to 2; otherwise it rises by 2, so -2 becomes 0 and the
                // icon turns to play.
                videoView.speed(videoView.playSpeed != 0 ? videoView.playSpeed + 2 : 2);
                if (videoView.playSpeed == 0) {
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_24, null));
                    isPlayingInPlayBack = false;
                } else {
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.playback_pause_24, null));
                    isPlayingInPlayBack = true;
                }
                try {
                    toast.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String currentAppLanguage = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
                if (!"en".equals(currentAppLanguage)) {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + Utils.convertFA(String.valueOf(videoView.playSpeed)), getContext(), getActivity());
                } else {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + String.valueOf(videoView.playSpeed), getContext(), getActivity());
                }
            }
        });

        slowerPlayForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the speed by 0.2, for example 1 to 1.2.
                videoView.speed(videoView.playSpeed + 0.2f);
                if (videoView.playSpeed == 0) {
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_24, null));
                    isPlayingInPlayBack = false;
                } else {
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.playback_pause_24, null));
                    isPlayingInPlayBack = true;
                }
                try {
                    toast.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String currentAppLanguage = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
                if (!"en".equals(currentAppLanguage)) {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + Utils.convertFA(String.valueOf(videoView.playSpeed)), getContext(), getActivity());
                } else {
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + String.valueOf(videoView.playSpeed), getContext(), getActivity());
                }
            }
        });

        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on isPlayingInPlayBack, not on playSpeed. The toast reports 0 on pause
                // and 1 on play, whatever playSpeed was before.
                if (isPlayingInPlayBack) {//if it's playing, pause
                    videoView.pause();
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_24, null));
                    isPlayingInPlayBack = false;
                    try {
                        toast.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + 0, getContext(), getActivity());
                } else {//if it's paused, play
                    videoView.play();
                    playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.playback_pause_24, null));
                    isPlayingInPlayBack = true;
                    try {
                        toast.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String currentAppLanguage = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
                    if (!"en".equals(currentAppLanguage)) {
                        toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + Utils.convertFA(String.valueOf(1)), getContext(), getActivity());
                    } else {
                        toast = ir.zenbetro.mobinio.view.utils.Utils.showCustomToastAtCenter(getResources().getString(R.string.speed_quote) + " " + String.valueOf(1), getContext(), getActivity());
                    }
                }
            }
        });

        // setVisibility has an empty body, so this leaves the layout as inflated.
        setVisibility(v, View.INVISIBLE);

        ImageView speedButton = v.findViewById(R.id.playbackButton1);

        final Slider slider = v.findViewById(R.id.slider);
        // 60 is the step that keeps the starting timeInterval of 1.
        slider.setValue(60);
        // The formatter also sets the scale: each time the slider asks for a label on a step of 10
        // from 10 to 110, it sets timeInterval and rebuilds the strip through prepareScrollView. A
        // redraw of the label therefore rebuilds the strip as well. Other values log, return a
        // blank label and keep the scale.
        slider.setLabelFormatter(new LabelFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The steps map to timeInterval as 10 to 30, 20 to 14, 30 to 7, 40 to 4, 50 to 2,
                // 60 to 1, 70 to 0.5, 80 to 0.25, 90 to 1/24, 100 to 1/288 and 110 to 1/1440.
                // timeDivision becomes the old interval over the new one, so going from 60 to 10
                // gives 1/30.
                if (value == 10) {
                    timeDivision = timeInterval / 30;
                    timeInterval = 30;
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "1 \u0645";
                } else if (value == 20) {
                    timeDivision = timeInterval / 14;
                    timeInterval = 14;
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "2 \u0647";
                } else if (value == 30) {
                    timeDivision = timeInterval / 7;
                    timeInterval = 7;
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "1 \u0647";
                } else if (value == 40) {
                    timeDivision = timeInterval / 4.0;
                    timeInterval = 4;
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "4 \u0631";
                } else if (value == 50) {
                    timeDivision = timeInterval / 2.0;
                    timeInterval = 2;
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "2 \u0631";
                } else if (value == 60) {
                    timeDivision = timeInterval / 1.0;
                    timeInterval = 1;
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "1 \u0631";
                } else if (value == 70) {
                    timeDivision = timeInterval / 0.5;
                    timeInterval = 0.5;
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "12 \u0633";
                } else if (value == 80) {
                    timeDivision = timeInterval / 0.25;
                    timeInterval = 0.25;
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "6 \u0633";
                } else if (value == 90) {
                    timeDivision = (timeInterval / 1.0) * 24.0;
                    timeInterval = (1.0 / 24.0);
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "1 \u0633";
                } else if (value == 100) {
                    timeDivision = (timeInterval / 1.0) * 24.0 * 12.0;
                    timeInterval = (1.0 / 288.0);
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "5 \u062f";
                } else if (value == 110) {
                    timeDivision = (timeInterval / 1.0) * 24.0 * 60.0;
                    timeInterval = (1.0 / 1440.0);
                    prepareScrollView(v, mArchiveMapArray, timeInterval);
                    return "1 \u062f";
                } else {
                    Log.d("shirdalApp", "thiserror");
                    return " ";
                }
            }
        });

        // Callbacks are bound before the archive request, so dates from the archive stream reach
        // the text views and lastTime.
        initVideoViewBindingAndCallbacks(v);
        playACameraForArchive(v);

        constraintLayout_playBackButtons_3 = v.findViewById(R.id.constraintLayout_playBackButtons_3);
        viewsOfAFragment = new ArrayList<>();
        // Only the button container is exposed in this layout.
        viewsOfAFragment.add(constraintLayout_playBackButtons_3);
    }

    /**
     * Only index goes into the arguments Bundle; the other values are stored in plain fields. A
     * fragment the system recreates from its arguments therefore has a null videoView, cameraId,
     * token and callbacks, and false flags.
     */
    public static FullScreenFragment newInstance(int index, int color, boolean isEmbedded, String cameraId, boolean isInheritingSocketFromHomeFragment, OnGoToFrag1 onGoToFrag1, boolean isRecording, OnBackgroundsToBeModified onBackgroundsToBeModified, String cameraName, VideoView videoView, String token) {
        FullScreenFragment f = new FullScreenFragment();
        f.cameraId = cameraId;
        f.isInheritingSocketFromHomeFragment = isInheritingSocketFromHomeFragment;
        f.onGoToFrag1 = onGoToFrag1;
        f.videoView = videoView;
        f.isRecording = isRecording;
        f.onBackgroundsToBeModified = onBackgroundsToBeModified;
        f.cameraName = cameraName;
        f.token = token;
        f.isEmbedded = isEmbedded;
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    /**
     * Starts or resumes live streaming. The first call only sets up streaming in layout 0 when the
     * socket isn't inherited and the VideoView isn't already streaming. Any later call just asks
     * the VideoView to switch back to live.
     */
    private void playACamera() {
        if (isStreamingStarted) {
            try {
                videoView.sendLive();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Set before the token request, which returns later, so another call made in between goes
        // the sendLive way instead of starting a second setup.
        isStreamingStarted = true;
        Log.d("shirdalApp", "here40");
        if (!isInheritingSocketFromHomeFragment) {
            if (videoView != null) {
                // A VideoView already streaming is left as it is rather than set up again.
                if (videoView.isStreamStarted) {
                    return;
                }
            }
            if (getArguments().getInt("index", 0) == 0) {
                // With no token from newInstance, one is fetched for this camera, and the stream
                // is set up in the callback.
                if (token == null) {
                    Log.d("shirdalApp", "here40.5, token = null");
                    OurRest temp = new OurRest(getContext());
                    temp.setOnVideoViewTokenReceived(new OurRest.OnVideoViewTokenReceived() {
                        @Override
                        public void videoViewTokenReceived(String token, String streamingServerIpAddress) {
                            // The token is kept so later setups in this fragment don't fetch it
                            // again until onStop clears it.
                            FullScreenFragment.this.token = token;
                            prepareVideoViewForStreaming(token);
                        }
                    });
                    temp.getTokenOfACamera(cameraId);
                } else {
                    prepareVideoViewForStreaming(token);
                }
            }
        }
    }

    /**
     * Shows a loading animation, then asks the server for this camera's archive map. When the map
     * arrives, the loading animation is hidden. With no spans, a try-again toast is shown.
     * Otherwise the strip is built, and the archive stream starts at the strip's right end and is
     * paused 200 ms later.
     */
    private void playACameraForArchive(View v) {
        LottieAnimationView cloudLoading = v.findViewById(R.id.cloudLoading);
        cloudLoading.setVisibility(View.VISIBLE);
        cloudLoading.playAnimation();
        Log.d("shirdalApp", "here40");
        // A detached fragment has no activity to post to, so the request is skipped and the
        // loading animation stays on.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (ourRest == null)
                ourRest = new OurRest(getContext());
                // Setting the listener replaces the one from an earlier call on the shared
                // OurRest.
                ourRest.setOnArchiveMapReceived(new OurRest.OnArchiveMapReceived() {
                    @Override
                    public void archiveMapReceived(double[][] archiveMapArray) {
                        cloudLoading.setVisibility(View.GONE);
                        if (archiveMapArray == null || archiveMapArray.length == 0) {
                            try {
                                // The toast needs resources and a context; a fragment detached by
                                // now throws here, and the catch absorbs it.
                                ir.zenbetro.mobinio.view.utils.Utils.showCustomToast(getResources().getString(R.string.try_again_later), getContext(), getActivity());
                            } catch (Exception e) {
                            }
                        } else {
                            mArchiveMapArray = archiveMapArray;
                            try {
                                // The start point is the first row's first value, which is the
                                // later bound of the newest span since rows are ordered newest
                                // first.
                                lastInTimeSliderServerDateWindowsFormat = String.valueOf(archiveMapArray[0][0]) != null ? String.valueOf(archiveMapArray[0][0]) : String.valueOf(Double.parseDouble(videoView.getLastDateInWindowsFormat()) - 5.787037037037037E-5);
                                Log.d("sele", "lastInTimeSliderServerDateWindowsFormat = " + lastInTimeSliderServerDateWindowsFormat);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Drawn with the current timeInterval, so a scale picked on the slider
                            // before the map arrived is kept.
                            prepareScrollView(v, archiveMapArray, timeInterval);
                            Log.d("shirdalApp", "here63");
                            videoView.sendArchive(lastInTimeSliderServerDateWindowsFormat);
                            // Pausing 200 ms after sendArchive lets the stream begin at the start
                            // time, then holds it until the user presses play; the icon is set to
                            // match.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoView.pause();
                                }
                            }, 200);
                            playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_24, null));
                            isPlayingInPlayBack = false;
                            Log.d("shirdalApp", "sent: archive@" + lastInTimeSliderServerDateWindowsFormat);
                            Log.d("shirdalApp", "sent: archive@" + SerialDate.convertFromOADate(Double.parseDouble(lastInTimeSliderServerDateWindowsFormat), true));
                        }
                    }
                });
                ourRest.getCameraArchiveMap(cameraId);
            }
        });
    }

    /**
     * Points the VideoView at the streaming socket with this camera, channel "g" and the token,
     * makes it visible and turns on snapshots. The ready listener is set before initialize so it
     * is in place when the VideoView reports ready, and start then opens the stream.
     */
    public void prepareVideoViewForStreaming(String token) {
        videoView.setUrl(BuildConfig.STREAMING_SOCKET);
        videoView.setCameraId(cameraId);
        videoView.setChannel("g");
        videoView.setToken(token);

        Log.d("shirdalApp", "here42 ");
        Log.d("shirdalApp", "here42!!! ");

        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoSnapshotToBeTaken(getContext(), true);

        videoView.setOnVideoViewReady(new VideoView.OnVideoViewReady() {
            @Override
            public void onReady() {

                Log.d("shirdalApp", "here24onReady");
                // Uses HomeFragment.latestSocket only when inheriting was asked for and a socket
                // exists; otherwise start gets null.
                if (isInheritingSocketFromHomeFragment && HomeFragment.latestSocket != null) {
                    videoView.start(HomeFragment.latestSocket);
                } else {
                    videoView.start(null);
                }
            }
        });

        videoView.initialize();
    }

    /**
     * Points the VideoView's date callbacks at this fragment. Date text and time text go to the
     * two text views through the main thread, the numeric date feeds
     * lastServerDateWindowsFormatDouble and, in playback, lastTime, and plain dateReceived is
     * ignored. Nothing is bound when videoView is null.
     */
    private  void initVideoViewBindingAndCallbacks(View v){
        if (videoView != null) {
            videoView.setOnDateReceived(new VideoView.OnDateReceived() {
                @Override
                public void windowsFormatDateReceived(String dateWindowsFormat) {
                    Log.d("oooo", "dateWindowsFormat = " + dateWindowsFormat);

                    // The numeric date is converted and formatted in UTC only for logging. Setting
                    // the zone changes SerialDate.myFormat, which is shared by every user of that
                    // formatter.
                    Date date = SerialDate.convertFromOADate(Double.parseDouble(dateWindowsFormat), false);
                    SerialDate.myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String windowsFormatDateAfterConversion = SerialDate.myFormat.format(date);
                    Log.d("oooo", "date = " + windowsFormatDateAfterConversion);
                    try {
                        lastServerDateWindowsFormatDouble = Double.parseDouble(dateWindowsFormat);
                        Log.d("shirdalApp", "here, isPlayingInPlayBack = " + isPlayingInPlayBack);
                        // In playback, once the strip has settled for 200 ms, each incoming date
                        // becomes lastTime. The strip's scroll listener writes the same field, so
                        // whichever writes last sets the seek target on touch-up.
                        if (is200msPassed && getArguments().getInt("index", 0) == 2) {

                            Log.d("shirdalApp", "here, (int) ((Double.parseDouble(dateWindowsFormat) - lastTime = " + (int) (Double.parseDouble(dateWindowsFormat) - lastTime));
                            lastTime = Double.parseDouble(dateWindowsFormat);
                        }
                    } catch (Exception e) {
                        Log.d("dateComparator", "error: = " + e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void jalaliFormatDateReceived(String jalaliDate) {
                    try{
                        // Views are only changed on the main thread. After detach getActivity
                        // returns null, and the catch logs the resulting exception.
                        FullScreenFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dateTextView.setText(jalaliDate);
                            }
                        });
                    }catch (Exception e){
                        Log.d("dateComparator", "error2: = " + e.toString());
                    }

                    Log.d("shirdalApp", "jalaliDate = " + jalaliDate);
                }

                @Override
                public void timeReceived(String time) {
                    try{
                        FullScreenFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                timeTextView.setText(time);
                            }
                        });
                    }catch (Exception e){
                        Log.d("dateComparator", "error2: = " + e.toString());
                    }
                }

                @Override
                public void dateReceived(String date) {

                }
            });
        }
    }


    /**
     * Binds the camera name, date and time views and the recording indicator for whichever layout
     * was inflated, then starts a recording status poll tied to this fragment. Everything sits in
     * one try, so a view missing from a layout stops the rest of the binding and only logs.
     */
    private void initCameraNameAndDateTime(View contentView) {
        try {
            cameraNameTextView = contentView.findViewById(R.id.camera_name);
            cameraNameTextView.setVisibility(View.VISIBLE);
            cameraNameTextView.setText(cameraName);

            dateTextView = contentView.findViewById(R.id.date_textView);
            timeTextView = contentView.findViewById(R.id.time_textView);
            isRecordingAnimation = contentView.findViewById(R.id.is_recording_anim_full_screen);
            recording_imageView_fullScreen = contentView.findViewById(R.id.is_recording_image_full_screen);

            // The tap toast uses isRecording from newInstance, not the polled status.
            contentView.findViewById(R.id.frameLayout_recording_full_screen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRecording) {
                        ir.zenbetro.mobinio.view.utils.Utils.showCustomToast(getContext().getResources().getString(R.string.camera_is_recording), getContext(), getActivity());
                    } else {
                        ir.zenbetro.mobinio.view.utils.Utils.showCustomToast(getContext().getResources().getString(R.string.camera_is_not_recording), getContext(), getActivity());
                    }
                }
            });

            if (isRecording) {
                isRecordingAnimation.setAnimation(R.raw.recording);
                isRecordingAnimation.setVisibility(View.VISIBLE);
                recording_imageView_fullScreen.setVisibility(View.INVISIBLE);
            } else {
                isRecordingAnimation.setVisibility(View.INVISIBLE);
                recording_imageView_fullScreen.setVisibility(View.VISIBLE);
            }

            if (ourRest == null)
                ourRest = new OurRest(getContext());
            // The indicator starts as not recording whatever isRecording said, and
            // lastRecordingStatus is false to match. The animation only appears once the poll
            // reports true.
            isRecordingAnimation.setVisibility(View.INVISIBLE);
            recording_imageView_fullScreen.setVisibility(View.VISIBLE);
            lastRecordingStatus = false;
            // A new poll per bind; onStop and cancelCameraRecordStatusUpdate cancel it.
            recordingStatus = new DynamicRecordingStatus();
            recordingStatus.getLifecycleAwareRecordingStatus(FullScreenFragment.this, ourRest, cameraId, new OnStatusUpdated() {
                @Override
                public void statusUpdated(boolean isRecording) {
                    // Reports equal to the last one are dropped, so the animation is only reset
                    // when the status changes.
                    if(isRecording == lastRecordingStatus)return;
                    lastRecordingStatus = isRecording;
                    if (isRecording) {
                        isRecordingAnimation.setAnimation(R.raw.recording);
                        isRecordingAnimation.setVisibility(View.VISIBLE);
                        recording_imageView_fullScreen.setVisibility(View.INVISIBLE);
                    } else {
                        isRecordingAnimation.setVisibility(View.INVISIBLE);
                        recording_imageView_fullScreen.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            Log.d("dateComparator", "o e = " + e.toString());
        }
    }

    /**
     * Seeks to lastTime at most once per second. The first call seeks and blocks, and calls within
     * the next 1000 ms are dropped, not queued. Handlers run on the main thread, so clearing the
     * flag after posting is in time.
     */
    private void goToLastTimeOnce(double lastTime) {
        if (isSeekSendingPermitted) {
            videoView.seek(lastTime);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSeekSendingPermitted = true;
                }
            }, 1000);
            isSeekSendingPermitted = false;
        }
    }

    /**
     * Latest time asked for during a burst of goToLastTime calls; 0 means none.
     */
    double finalLastLTime;
    /**
     * Last time goToLastTime actually sent to the VideoView; used to skip repeat seeks.
     */
    double finalSeekTimeSent;

    /**
     * Debounces seeks: each call cancels everything pending on handlerFrag and schedules a check
     * 500 ms later, which seeks to finalLastLTime if it is non-zero and not already sent. The
     * first call of a burst only clears the flag and doesn't store its time. For calls at 0 ms
     * with time A and 100 ms with time B, one seek to B goes out at 600 ms.
     */
    private void goToLastTime(double lastTime) {
        if (isScrollPermitted) {
            isScrollPermitted = false;
            Log.d("sliderIssue", "seek sent by isScrollPermitted! finalSeekTimeSent = " + finalSeekTimeSent);
        } else {
            finalLastLTime = lastTime;
        }
        handlerFrag.removeCallbacksAndMessages(null);
        handlerFrag.postDelayed(new Runnable() {
            @Override
            public void run() {
                isScrollPermitted = true;
                if (finalLastLTime != 0 && finalLastLTime != finalSeekTimeSent) {
                    finalSeekTimeSent = finalLastLTime;
                    videoView.seek(finalSeekTimeSent);
                    Log.d("sliderIssue", "seek sent in handler!! finalSeekTimeSent = " + finalSeekTimeSent);
                    Log.d("shirdalApp", "seek sent!!");
                }
            }
        }, 500);
        isScrollPermitted = false;
    }

    /**
     * Stops the recording poll and keep-screen-on, resets the playback flags, drops the token and
     * removes pending seek runnables, so nothing posted earlier fires after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("viewlifecycletest", "frag stopped!");
        try {
            recordingStatus.cancelJob();
        }catch (Exception e){
            Log.d("viewlifecycletest", "frag stopped error in cancelling job: " + e);
        }
        try {
            requireView().setKeepScreenOn(false);
        } catch (Exception e) {
        }
        isPaused = false;
        isPlayingInPlayBack = false;
        // With this false, incoming dates stop updating lastTime until the next strip rebuild sets
        // it again.
        is200msPassed = false;
        token = null;
        try {
            handlerFrag.removeCallbacksAndMessages(null);
            handler10SecsToPlayBack.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initCameraNameAndDateTime; before that it is null, and the cancel calls catch the
     * resulting exception.
     */
    private DynamicRecordingStatus recordingStatus;

    /**
     * Last recording status shown, so repeat reports can be ignored.
     */
    boolean lastRecordingStatus = false;

    /**
     * Lets the owner stop the recording poll while the fragment is still started.
     */
    public void cancelCameraRecordStatusUpdate(){
        try {
            recordingStatus.cancelJob();
        }catch (Exception e){
            Log.d("viewlifecycletest", "frag stopped error in cancelling job: " + e);
        }
    }

    /**
     * Fits the source aspect ratio into the VideoView's current size. A source at least as wide,
     * relative to height, as the view fills the width; otherwise it fills the height. A 1920x1080
     * source in a 1000x800 view gives 1.78 against 1.25, so 1000 by 1000*1080/1920, which
     * truncates to 562. The new params are FrameLayout.LayoutParams.
     */
    private void resizeVideoViewToOriginalDimensions(int origWidth, int origHeight) {
        int screenWidth = videoView.getWidth();
        int screenHeight = videoView.getHeight();
        if (((double) origWidth / (double) origHeight) >= ((double) screenWidth / (double) screenHeight)) {
            videoView.invalidate();
            videoView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, (screenWidth * origHeight) / origWidth));
            videoView.requestLayout();
        } else {
            videoView.invalidate();
            videoView.setLayoutParams(new FrameLayout.LayoutParams((screenHeight * origWidth) / origHeight, screenHeight));
            videoView.requestLayout();
        }
        Log.d("VideoViewOriginalSize", "width = " + origWidth + " height = " + origHeight + " screenWidth = " + screenWidth + " screenHeight = " + screenHeight);
        Log.d("VideoViewOriginalSize", "screenwidth = " + screenWidth + " new height = " + (screenWidth * origHeight) / origWidth);
    }

    /**
     * Playback time the strip points at, sent on touch-up; written by the scroll listener and by
     * incoming dates.
     */
    private double lastTime;
    /**
     * Kept so the next rebuild can remove it from the view tree observer before adding a new one.
     */
    ViewTreeObserver.OnScrollChangedListener scrollListenerForSeekScrollView;
    /**
     * Pixels the strip has been dragged back from its right end.
     */
    private int overallXScroll = 0;
    /**
     * Change in overallXScroll since the previous scroll event.
     */
    private int offsetXScroll = 0;
    /**
     * Set 200 ms after the strip jumps to its right end, and cleared by onStop; it gates lastTime
     * updates from incoming dates.
     */
    private boolean is200msPassed = false;
    private boolean firstScroll = true;
    /**
     * Running sum of the ruler's horizontal scroll deltas.
     */
    private int timeStampRecyclerViewOverallXScroll = 0;

    /**
     * Rebuilds the playback strip and ruler for one time scale. It resets the scroll counters and
     * adds one coloured view per section, in proportion to time. It gives the ruler a new adapter
     * starting at lastInTimeSliderServerDateWindowsFormat, scrolls the strip to its right end
     * after layout, and links strip scrolling to the ruler, lastTime and the seek on touch-up. Any
     * exception, for example from a null map, ends it without a message.
     */
    private void prepareScrollView(View v, double[][] archiveMapArray, double timeInterval) {
        try {
            synchronized (lock) {

                ///ScrollView settings////

                overallXScroll = 0;
                timeDiff = 0;
                initEndPointOfScrollView = 0;
                seekScrollView = v.findViewById(R.id.seekScrollView);
                seekScrollView.invalidate();
                seekScrollView.setSmoothScrollingEnabled(false);
                seekLinearLayout = v.findViewById(R.id.seekLinearLayout);


                ///// timeStampRecyclerView settings/////

                timeStampRecyclerViewOverallXScroll = 0;
                timeStampRecyclerView = v.findViewById(R.id.recyclerview_2);
                frame_containing_recyclerview = v.findViewById(R.id.frame_containing_recyclerview);


                Log.d("shirdalApp", "here 66");

///////////////////////////////////// Make the SeekLinearLayout with gaps included like :
//////////////////////////////////// black grey black  ,,,,,,, etc, palette.
                Log.d("shirdalApp", "here 64, timeInterval = " + timeInterval);
                double[][] newArchiveMap = buildArchiveMapWithGaps(archiveMapArray, timeInterval);
                seekLinearLayout.removeAllViewsInLayout();
                for (int i = 0; i < newArchiveMap.length; i++) {
                    // Section width in pixels is its time fraction times the frame width: with
                    // timeInterval 1 and a 900 px frame, a span of 0.25 days is 225 px.
                    int h = ((int) (measureWidthFractionOfASection(i, newArchiveMap, timeInterval) * frame_containing_recyclerview.getWidth()));// measuring section width

                    View sectionView = new View(getContext());
                    seekLinearLayout.addView(sectionView, h, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Odd rows are recorded spans and even rows are gaps or end padding, so
                    // recorded time is grey and everything else black.
                    if (i % 2 == 1) {
                        sectionView.setBackgroundColor(getResources().getColor(R.color.greyApp));
                    } else {
                        sectionView.setBackgroundColor(getResources().getColor(R.color.black));
                    }

                }


                // The ruler is laid out in reverse unless the app language is "en", and each time
                // stamp is forced to a third of its width, so three stamps fill the view.
                timeStampRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, !"en".equals(getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""))) {
                    @Override
                    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                        // force sizes of child views (so all work the same) - irrespective of what the
                        // ViewHolder's layout params set in the view-layout .xml file
                        lp.width = getWidth() / 3;
                        return true;
                    }
                });

                // With no start time the adapter can't be built, so the owner is asked to leave
                // this page; the strip drawn above stays.
                if (lastInTimeSliderServerDateWindowsFormat == null) {
                    goToFrag1();
                    return;
                }
                AdapterForRecyclerViewInPlayBackAsTimeAndSceneIllustrator timeStampArrayAdapter = new AdapterForRecyclerViewInPlayBackAsTimeAndSceneIllustrator(timeInterval, Double.parseDouble(lastInTimeSliderServerDateWindowsFormat), getContext());
                Log.d("shirdalApp", "here 65");
                timeStampRecyclerView.setAdapter(timeStampArrayAdapter);
                timeStampRecyclerView.setHasFixedSize(true);
                isRecyclerViewScrollAffecting = false;
                timeStampRecyclerView.scrollToPosition(0);
                Log.d("shirdalApp", "overallXScroll here500 = " + overallXScroll);
                // Left true, so strip scrolling drives the ruler and the playback time.
                isRecyclerViewScrollAffecting = true;


                // Posted so it runs after layout, when the section widths are real. fullScroll
                // puts the strip at its right end, which is the newest time, and the date
                // callbacks start updating lastTime 200 ms later.
                seekScrollView.post(new Runnable() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void run() {
                        initStartPointOfScrollView = seekScrollView.getScrollX();
                        seekScrollView.fullScroll(View.FOCUS_RIGHT);
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                is200msPassed = true;
                            }
                        }, 200);
                    }
                });

                // The listener of an earlier call goes first; the ruler has no other scroll listener.
                timeStampRecyclerView.clearOnScrollListeners();
                timeStampRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        timeStampRecyclerViewOverallXScroll += dx;
                        Log.i("check", "overall X  = " + timeStampRecyclerViewOverallXScroll);
                    }
                });

                // The listener of an earlier call goes first, so only this call's timeInterval applies.
                seekScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListenerForSeekScrollView);
                scrollListenerForSeekScrollView = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        Log.d("shirdalApp", "isRecyclerViewScrollAffecting = " + isRecyclerViewScrollAffecting + "seekScrollView.getScrollX() = " + seekScrollView.getScrollX());
                        Log.d("sliderIssue", "isRecyclerViewScrollAffecting = " + isRecyclerViewScrollAffecting + "seekScrollView.getScrollX() = " + seekScrollView.getScrollX());
                        Log.d("sliderIssue", "timeStampRecyclerView.computeHorizontalScrollOffset() = " + timeStampRecyclerView.computeHorizontalScrollOffset());

                        // The right end is the largest scrollX seen, so overallXScroll is how far
                        // the strip sits left of it.
                        initEndPointOfScrollView = Math.max(initEndPointOfScrollView, seekScrollView.getScrollX());
                        if (isRecyclerViewScrollAffecting) {
                            int overallXLastTime = overallXScroll;
                            overallXScroll = initEndPointOfScrollView - seekScrollView.getScrollX();
                            offsetXScroll = overallXScroll - overallXLastTime;
                            if (offsetXScroll == 0) return;
                            // The ruler moves by the same pixels in the opposite sign to stay
                            // aligned with the strip.
                            timeStampRecyclerView.scrollBy(offsetXScroll*-1,0);
                            Log.d("sliderIssue", "overall X  = " + overallXScroll);
                            Log.d("sliderIssue", "offsetXScroll  = " + offsetXScroll);
                            // Pixels become days at timeInterval per view width: with timeInterval
                            // 1, a 1000 px view and a 250 px drag, timeDiff grows by 0.25, and
                            // lastTime becomes the start time minus 0.25 days.
                            timeDiff += ((timeInterval / seekScrollView.getWidth()) * (offsetXScroll * 1));
                            Log.d("sliderIssue", "recyclerView.getMeasuredWidth()  = " + frame_containing_recyclerview.getWidth() + " ,recyclerView.getWidth() =" + frame_containing_recyclerview.getWidth());
                            Log.d("sliderIssue", "timeDiff  = " + timeDiff);
                            try {
                                Log.d("shirdalApp", "time (after scroll)  = " + (Double.parseDouble(lastInTimeSliderServerDateWindowsFormat) + timeDiff));
                                FullScreenFragment.this.lastTime = Double.parseDouble(lastInTimeSliderServerDateWindowsFormat) - timeDiff;
                                // Dragging marks playback as paused and shows the play icon, since
                                // the picture no longer matches the strip until a seek.
                                isPaused = true;
                                FullScreenFragment.this.playPause.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_baseline_play_arrow_24, null));
                                isPlayingInPlayBack = false;
                            } catch (Exception e) {
                                Log.d("shirdalApp", "error heeere: " + e.toString());
                            }
                        }
                    }
                };
                (seekScrollView).getViewTreeObserver()
                        .addOnScrollChangedListener(scrollListenerForSeekScrollView);

                // Returning false leaves the touch to the scroll view, so dragging still scrolls.
                // Only the finger lifting seeks; scrolling that goes on after the lift updates
                // lastTime but sends nothing until the next lift.
                seekScrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            goToLastTimeOnce(lastTime);
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each row is read as [later, earlier], so its length is the first value minus the second, as
     * a fraction of timeInterval. Row [10.5, 10.25] with timeInterval 1 gives 0.25 of the frame
     * width.
     */
    public double measureWidthFractionOfASection(int sectionNumber, double[][] newArchiveMap, double timeInterval) {
        double[] sectionTime = newArchiveMap[sectionNumber];
        double sectionDuration = sectionTime[0] - sectionTime[1];
        return sectionDuration / timeInterval;
    }

  /**
   * Turns n spans, each [later, earlier] and newest first, into 2n+1 rows: padding of half a
   * timeInterval above the newest span, then each span followed by the gap to the next span's
   * later bound, then padding of half a timeInterval below the oldest span. Spans [10.0, 9.5] and
   * [9.2, 9.0] with timeInterval 1 give [10.5, 10.0], [10.0, 9.5], [9.5, 9.2], [9.2, 9.0] and
   * [9.0, 8.5]. A null or empty map throws inside the try, calls goToFrag1 and returns an empty
   * array.
   */
  @SuppressLint("WrongConstant")
  public double[][] buildArchiveMapWithGaps(double[][] archiveMapArray, double timeInterval) {
        try {
            double[][] newArchiveMapWithGaps = new double[archiveMapArray.length * 2 + 1][2];
            newArchiveMapWithGaps[0][0] = archiveMapArray[0][0] + (timeInterval / 2);
            Log.d("shirdalApp", "chosenTimeInterval = " + timeInterval);
            Log.d("shirdalApp", "0.5d * chosenTimeInterval = " + (timeInterval / 2));
            Log.d("shirdalApp", "_array[0][0] = " + archiveMapArray[0][0]);
            newArchiveMapWithGaps[0][1] = archiveMapArray[0][0];
            // Row 2k-1 copies span k-1, and row 2k runs from span k-1's earlier bound to span k's
            // later bound. The last span is added after the loop because it has no following gap.
            for (int k = 1; k <= archiveMapArray.length - 1; k++) {
                newArchiveMapWithGaps[2 * k - 1][0] = archiveMapArray[k - 1][0];
                newArchiveMapWithGaps[2 * k - 1][1] = archiveMapArray[k - 1][1];
                newArchiveMapWithGaps[2 * k][0] = archiveMapArray[k - 1][1];
                newArchiveMapWithGaps[2 * k][1] = archiveMapArray[k][0];
            }
            newArchiveMapWithGaps[2 * archiveMapArray.length - 1][0] = archiveMapArray[archiveMapArray.length - 1][0];
            newArchiveMapWithGaps[2 * archiveMapArray.length - 1][1] = archiveMapArray[archiveMapArray.length - 1][1];
            newArchiveMapWithGaps[2 * archiveMapArray.length][0] = archiveMapArray[archiveMapArray.length - 1][1];
            newArchiveMapWithGaps[2 * archiveMapArray.length][1] = archiveMapArray[archiveMapArray.length - 1][1] - (timeInterval / 2);
            for (int g = 0; g < newArchiveMapWithGaps.length; g++) {
                Log.d("shirdalApp", "newArchiveMapWithGaps[" + g + "][0] = " + newArchiveMapWithGaps[g][0]);
                Log.d("shirdalApp", "newArchiveMapWithGaps[" + g + "][1] = " + newArchiveMapWithGaps[g][1]);
            }


            return newArchiveMapWithGaps;
        }catch (Exception e){
            goToFrag1();
        }
        return new double[0][0];
    }

    /**
     * Implemented by the owner to leave this page when playback can't be shown.
     */
    public interface OnGoToFrag1 {
        void goToFragOne();
    }

    /**
     * Does nothing when no listener was given, because the exception is swallowed.
     */
    public void goToFrag1() {
        try {
            onGoToFrag1.goToFragOne();
        } catch (Exception e) {

        }
    }

    // Intentionally applies no visibility change.
    private void setVisibility(View view, int visibility) {
    }

    /**
     * Implemented by the owner to restyle its backgrounds for a page index.
     */
    public interface OnBackgroundsToBeModified {
        void backgroundsToBeModified(int pageIndex);
    }
}
