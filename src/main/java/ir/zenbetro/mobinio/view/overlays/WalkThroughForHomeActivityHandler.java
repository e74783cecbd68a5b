/*
 * Builds and runs a guided tour over the home screen with the Spotlight library: eighteen targets
 * are created in one method, each pairing a highlighted view or screen point with one shared
 * overlay whose text, cloud animations, swipe hints and buttons the target's listener changes when
 * it starts. Progress is driven by the overlay's next button through a one-element counter that
 * holds the index to show next; some targets click that button themselves after 800 ms, and one
 * jumps the counter to skip steps. The close button either ends the tour or jumps to the
 * hamburger-menu step and turns the next button into a plain finish. The Spotlight instance and a
 * pending auto-advance runnable live in fields, so a repeat call finishes any tour still running
 * before building a new one.
 */
package ir.zenbetro.mobinio.view.overlays;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.takusemba.spotlight.OnSpotlightListener;
import com.takusemba.spotlight.OnTargetListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;
import com.takusemba.spotlight.effet.RippleEffect;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.shape.RoundedRectangle;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.customviews.spotlightwalkthroughcustomeffects.CustomSPEffect;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the current tour and its pending auto-advance runnable; all setup happens in
 * initWalkThrough, which can be called again to restart the tour.
 */
public class WalkThroughForHomeActivityHandler {
    /**
     * Touches views directly, so it belongs on the main thread, after parentLayout has been laid
     * out. Anchor views are read from the fragments at build time, so target1 and target9 point at
     * whatever getCurrentFragment returns now, not after target6 or target7 switch fragments. Any
     * exception while building is caught and dropped, so a missing view leaves no tour and
     * isSpotlightRunning unchanged.
     */
    public void initWalkThrough(final HomeActivity homeActivity, LinearLayout parentLayout){
        // A tour from an earlier call is finished first; a failure there is only printed, so the
        // new tour is still built.
        if (spotlight!=null)
            try {
                spotlight.finish();
            }catch (Exception exception){
                exception.printStackTrace();
            }
        // Main-thread handler shared by the auto-advance targets; their onEnded callbacks remove
        // the posted runnable from this same handler.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {


            // One-element array so the anonymous listeners can change it. It holds the index that
            // the next click will show: start() shows index 0, so it begins at 1, and while target
            // k is on screen it reads k + 1.
            final int[]i = {1};
            final List<Target> targets = new ArrayList<>();

            // Read once; if the layout has not been measured yet both are 0 and the point-anchored
            // targets all fall at x = 0, y = -25.
            final float height = parentLayout.getHeight();
            float width = parentLayout.getWidth();

            FrameLayout frameLayout = new FrameLayout(homeActivity);

            // With a non-null root, inflate attaches the layout and returns the root, so view is
            // the FrameLayout itself. This one overlay is given to every target, so the text,
            // buttons and clouds persist across steps and each step only changes what it needs.
            View view = LayoutInflater.from(homeActivity).inflate(R.layout.walkthrough_layout_target,frameLayout);
            final LottieAnimationView cloud1       =   view.findViewById(R.id.white_cloud_1);
            final LottieAnimationView cloud2      =    view.findViewById(R.id.white_cloud_2);
            final LottieAnimationView cloud3     =     view.findViewById(R.id.white_cloud_3);
            final LottieAnimationView cloud4    =      view.findViewById(R.id.white_cloud_4);
            final LottieAnimationView cloud5   =       view.findViewById(R.id.white_cloud_5);
            final LottieAnimationView cloud6  =        view.findViewById(R.id.white_cloud_6);
            final LottieAnimationView cloud7 =         view.findViewById(R.id.white_cloud_7);
            final LottieAnimationView cloud8       =   view.findViewById(R.id.white_cloud_8);
            final LottieAnimationView cloud9      =    view.findViewById(R.id.white_cloud_9);
            final LottieAnimationView cloud10     =    view.findViewById(R.id.white_cloud_10);
            final LottieAnimationView cloud11    =     view.findViewById(R.id.white_cloud_11);
            final LottieAnimationView cloud12   =      view.findViewById(R.id.white_cloud_12);

            // Kept as a list so the step listeners can hide and restore all twelve clouds in one
            // loop.
            final List<LottieAnimationView>lottieAnimationViews = new ArrayList<>();

            lottieAnimationViews.add(cloud1);
            lottieAnimationViews.add(cloud2);
            lottieAnimationViews.add(cloud3);
            lottieAnimationViews.add(cloud4);
            lottieAnimationViews.add(cloud5);
            lottieAnimationViews.add(cloud6);
            lottieAnimationViews.add(cloud7);
            lottieAnimationViews.add(cloud8);
            lottieAnimationViews.add(cloud9);
            lottieAnimationViews.add(cloud10);
            lottieAnimationViews.add(cloud11);
            lottieAnimationViews.add(cloud12);

            Log.d("ggghh", "f = "+homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));

            // getFraction with base and pbase both 1 returns the resource as a plain fraction, so
            // each cloud plays only from 0 up to that share of its animation.
            cloud1.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud2.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud3.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud4.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud5.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud6.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud7.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud8.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud9.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud10.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud11.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));
            cloud12.setMinAndMaxProgress(0.0F,homeActivity.getResources().getFraction(R.fraction.cloudpuff_animation_max_progress,1,1));

            // On each repeat a cloud plays backwards within that range instead of jumping back to
            // 0.
            cloud1.setRepeatMode(LottieDrawable.REVERSE);
            cloud2.setRepeatMode(LottieDrawable.REVERSE);
            cloud3.setRepeatMode(LottieDrawable.REVERSE);
            cloud4.setRepeatMode(LottieDrawable.REVERSE);
            cloud5.setRepeatMode(LottieDrawable.REVERSE);
            cloud6.setRepeatMode(LottieDrawable.REVERSE);
            cloud7.setRepeatMode(LottieDrawable.REVERSE);
            cloud8.setRepeatMode(LottieDrawable.REVERSE);
            cloud9.setRepeatMode(LottieDrawable.REVERSE);
            cloud10.setRepeatMode(LottieDrawable.REVERSE);
            cloud11.setRepeatMode(LottieDrawable.REVERSE);
            cloud12.setRepeatMode(LottieDrawable.REVERSE);
            // Hint animations and controls in the shared overlay; swipe_down is only shown by
            // target8 and swipe only by target9.
            final LottieAnimationView swipe = view.findViewById(R.id.swipe);
            final LottieAnimationView swipe_down = view.findViewById(R.id.swipe_down);
            final TextView walkThroughText = view.findViewById(R.id.walkThroughText);
            final Button close_spotlight = view.findViewById(R.id.close_spotlight);
            final Button nextButtonWalkThrough = view.findViewById(R.id.next_target);
            // Advances the tour. The close button may later replace this listener with one that
            // only finishes.
            nextButtonWalkThrough.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {

                    Log.d("nnnn","i[0] = "+i[0]+" targets.size() = "+targets.size());

                    // The counter equals the list size only while the last target, index 17, is
                    // showing, so this click ends the tour.
                    if (i[0] ==targets.size()){


                        // The click on the home fragment's imageView_add1 is posted 700 ms later,
                        // after finish() has already been called below.
                        Handler handler = new Handler(Looper.getMainLooper());

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                homeActivity.getFragmentController().homeFragment.imageView_add1.performClick();
                            }
                        },700);
                        // The field is cleared so a later call to initWalkThrough does not finish
                        // this tour again.
                        spotlight.finish();
                        spotlight = null;
                    }else {
                        // Both branches show index i[0]. Any exception from show is dropped; for
                        // example once the tour is finished and spotlight is null, a click has no
                        // visible effect.
                        try {
                            if (i[0] ==targets.size()-1){

                                spotlight.show(i[0]);
                            }else {
                                spotlight.show(i[0]);
                            }
                        }catch (Exception exception){}

                    }
                                                // Incremented after every click, including the one
                                                // that finishes, so the counter keeps naming the
                                                // next index to show.
                                                i[0]++;
                }
            });
            // The bottom-bar anchors are fractions of parentLayout's size. With a width of 1080
            // and a height of 1920, target2 sits at (945, 1895), target6 at (675, 1895) and
            // target7 at (405, 1895).
            // The second shape argument is width / 2.5 cut to an int, so a width of 1080 gives
            // 432.
            Target target1 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().getCurrentFragment().zenbetroImage)
                    .setShape(new RoundedRectangle(120f, (int) (width / 2.5), 25f))
                    .setEffect(new RippleEffect(100f, 250f, homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_1));
                        }

                        @Override
                        public void onEnded() {

                        }
                    })
                    .build();
            // target2, target6 and target7 are anchored on computed points, not views, so they
            // follow parentLayout's size rather than any bottom-bar item's real position.
            final Target target2 = new Target.Builder()
                    .setAnchor((7*width)/8, height-25f)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_2));
                        }

                        @Override
                        public void onEnded() {
                        }
                    })
                    .build();
            // Indices 2 and 3, target3 and target31, only change the text and wait for the user's
            // click.
            final Target target3 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.gridImageView)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_3));
                        }

                        @Override
                        public void onEnded() {

                        }
                    })
                    .build();
            final Target target31 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.broadcast_imageView)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_3_2));
                        }

                        @Override
                        public void onEnded() {

                        }
                    })
                    .build();
            // Index 5, reached from target4 only when lastPattern is 6 or 0. While it shows the
            // counter is 6, so after 800 ms the runnable clicks next and target42 follows without
            // user input.
            final Target target41 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.secondFrame)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            // The runnable goes into the shared field so onEnded can cancel it;
                            // each auto-advance target overwrites the field when it starts.
                            runnable  = new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("walkthrough","i = "+i[0]);
                                    // Checking the counter makes the delayed click do nothing if
                                    // the user has already moved on and the counter no longer
                                    // reads 6.
                                    if (i[0]==6) {
                                        nextButtonWalkThrough.performClick();

                                    }
                                }
                            };
                            mainHandler.postDelayed(runnable,800);
                        }

                        @Override
                        public void onEnded() {
                            // Removes whatever runnable the field holds at this moment, which
                            // stops a pending auto-click once this step ends.
                            mainHandler.removeCallbacks(runnable);
                        }
                    })
                    .build();
            // Index 6: with the counter at 7, the auto-click moves on to target43, after which the
            // counter is 8.
            final Target target42 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.forthFrame)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            runnable= new Runnable() {
                                @Override
                                public void run() {
                                    if (i[0]==7) {
                                        nextButtonWalkThrough.performClick();


                                    }
                                }
                            };
                            mainHandler.postDelayed(runnable,800);
                        }

                        @Override
                        public void onEnded() {
                            mainHandler.removeCallbacks(runnable);
                        }
                    })
                    .build();
            // Index 7 has no listener work and no text of its own, so the text set by target4
            // stays up and the tour waits here for a click, which shows index 8.
            final Target target43 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.thirdFrame)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {




                        }

                        @Override
                        public void onEnded() {

                        }
                    })
                    .build();



            // Target4 is at index 4, so i[0] is 5 while it shows. After 800 ms the check either
            // clicks next into the frame targets or, for other patterns, skips them.
            final Target target4 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.firstFrame)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_4));

                            runnable = new Runnable() {
                                @Override
                                public void run() {

                                    Log.d("walkthrough","i = "+i[0]);

                                    // for any other pattern the frame targets are skipped
                                    if (HomeFragment.lastPattern == 6 || HomeFragment.lastPattern==0){
                                        if (i[0]==5) {

                                            nextButtonWalkThrough.performClick();



                                        }
                                    }else {
                                        // The tour keeps its own list of all 18 targets, so this
                                        // list keeps them too, and the next button and the close
                                        // button count in the same indices. Set directly rather
                                        // than incremented, so the next click calls show(8) and
                                        // the frame targets 5 to 7 are passed over.
                                        i[0] = 8;
                                    }


                                }
                            };
                            // Runs 800 ms after the step starts, as in target41 and target42;
                            // onEnded cancels it if the step is left sooner.
                            mainHandler.postDelayed(runnable,800);
                        }

                        @Override
                        public void onEnded() {

                            mainHandler.removeCallbacks(runnable);

                        }
                    })
                    .build();
            // Indices 8 and 9, target40 and target41_2, use a zero-radius circle and no effect, so
            // nothing is cut out and only the text changes. Both are reached whichever branch
            // target4 took.
            final Target target40 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.firstFrame)
                    .setShape(new Circle(0f))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_5));

                        }

                        @Override
                        public void onEnded() {

                        }
                    })
                    .build();
            final Target target41_2 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.firstFrame)
                    .setShape(new Circle(0f))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_5_2));

                        }

                        @Override
                        public void onEnded() {

                        }
                    })
                    .build();
            // Index 10. Starting this step switches the app to the cameras fragment and selects
            // its bottom-bar item; target7 does the same for the cloud fragment.
            final Target target6 = new Target.Builder()
                    .setAnchor((5*width)/8, height-25f)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_6));
                            homeActivity.getFragmentController().openFragment(homeActivity.getFragmentController().getCamerasFragment(),homeActivity.getSupportFragmentManager().beginTransaction());
                            HomeActivity.bottomNavigation.setSelectedItemId(R.id.navigation_cameras);

                        }

                        @Override
                        public void onEnded() {
                        }
                    })
                    .build();
            // Indices 11 to 13 are text-only steps shown while the cameras fragment is open; with
            // a radius of 0 their anchor only sets a position and cuts nothing out.
            final Target target61 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.view)
                    .setShape(new Circle(0f))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_6_2));

                        }

                        @Override
                        public void onEnded() {
                        }
                    })
                    .build();
            final Target target62 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.view)
                    .setShape(new Circle(0f))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_6_3));

                        }

                        @Override
                        public void onEnded() {
                        }
                    })
                    .build();
            final Target target63 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.view)
                    .setShape(new Circle(0f))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_7));

                        }

                        @Override
                        public void onEnded() {
                        }
                    })
                    .build();
            // Index 14, the last point-anchored step, reached after the three text-only steps
            // above.
            final Target target7 = new Target.Builder()
                    .setAnchor((3*width)/8, height-25f)
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {

                            homeActivity.getFragmentController().openFragment(homeActivity.getFragmentController().getCloudFragment(),homeActivity.getSupportFragmentManager().beginTransaction());
                            HomeActivity.bottomNavigation.setSelectedItemId(R.id.navigation_cloud);
                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_8));

                        }

                        @Override
                        public void onEnded() {
                        }
                    })
                    .build();
            // Index 15's listener. Clouds are set GONE while the swipe-down hint plays and made
            // VISIBLE again when the step ends.
            OnTargetListener target8Listener = new OnTargetListener() {
                @Override
                public void onStarted() {


                    for (LottieAnimationView cloud : lottieAnimationViews){
                        cloud.setVisibility(View.GONE);

                    }
                    // 600 ms after start, the current fragment's fastScrollRecyclerView gets
                    // touchTheScrollBar(null) and the swipe_down animation is loaded and played;
                    // any failure is printed and the step goes on without the hint.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                homeActivity.getFragmentController().getCurrentFragment().fastScrollRecyclerView.touchTheScrollBar(null);
                                swipe_down.setAnimation(R.raw.swipe_down);
                                swipe_down.setVisibility(View.VISIBLE);
                                swipe_down.playAnimation();
                            }catch (Exception exception){
                                exception.printStackTrace();
                            }
                        }
                    },600);
                    walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_8_2));
                }

                @Override
                public void onEnded() {
                    // Repeats the touchTheScrollBar(null) call and hides the hint; errors here are
                    // dropped silently so the clouds below are still restored.
                    try {
                        swipe_down.clearAnimation();
                        swipe_down.setVisibility(View.GONE);
                        homeActivity.getFragmentController().getCurrentFragment().fastScrollRecyclerView.touchTheScrollBar(null);

                    }catch (Exception exception){

                    }
                    for (LottieAnimationView cloud : lottieAnimationViews){
                        cloud.setVisibility(View.VISIBLE);

                    }

                }
            };
            // A radius of 10000 makes the cut-out far larger than the anchor view, so this step
            // uncovers the area around it rather than marking one spot.
            final Target target8 = new Target.Builder()
                    .setAnchor(homeActivity.getFragmentController().homeFragment.view)
                    .setShape(new Circle(10000f))
                    .setOverlay(view)

                    .setOnTargetListener(target8Listener)
                    .build();
            // Flags in arrays so listeners can write them. HAS_SHOWN_SHORTER_WALK_THROUGH is set
            // when the close button jumps to target9; IS_GUID_LOCATIN_TUTORIAL_SHOWN is set once
            // target9 starts, after which close ends the tour outright.
            final boolean[]HAS_SHOWN_SHORTER_WALK_THROUGH = {false};
            final boolean[]IS_GUID_LOCATIN_TUTORIAL_SHOWN = {false};
            // Index 16's listener. It picks the text by how target9 was reached: walk_through_9_3
            // after a jump from the close button, walk_through_9_2 when reached by next.
            OnTargetListener target9Listener = new OnTargetListener() {
                @Override
                public void onStarted() {
                    IS_GUID_LOCATIN_TUTORIAL_SHOWN[0] = true;
                    swipe.setAnimation(R.raw.swipe);
                    swipe.setVisibility(View.VISIBLE);
                    if (HAS_SHOWN_SHORTER_WALK_THROUGH[0]){
                        walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_9_3));

                    }else {


                        walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_9_2));
                    }

                    // Here clouds become INVISIBLE, keeping their layout space, unlike GONE in
                    // target8; onEnded shows them again.
                    for (LottieAnimationView cloud : lottieAnimationViews){
                    cloud.setVisibility(View.INVISIBLE);

                }

                }

                @Override
                public void onEnded() {
                    swipe.clearAnimation();
                    swipe.setVisibility(View.GONE);
                    for (LottieAnimationView cloud : lottieAnimationViews){
                        cloud.setVisibility(View.VISIBLE);

                    }
                }
            };
            final Target target9 = new Target.Builder()
                    .setAnchor((homeActivity.getFragmentController().getCurrentFragment().hamburgerMenu))
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,300f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)

                    .setOnTargetListener(target9Listener)
                    .build();
            // Index 17, the last step. It hides the close button and relabels next, whose
            // following click takes the i[0] == targets.size() branch and ends the tour.
            final Target target17 = new Target.Builder()
                    .setAnchor((homeActivity.getFragmentController().homeFragment.firstFrame))
                    .setShape(new Circle(100f))
                    .setEffect(new CustomSPEffect(100f,900f,homeActivity.getResources().getColor(R.color.greenApp)))
                    .setOverlay(view)
                    .setOnTargetListener(new OnTargetListener() {
                        @Override
                        public void onStarted() {
                            close_spotlight.setVisibility(View.INVISIBLE);


                            walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_10));
                            // Selects the home item again after target6 and target7 moved the
                            // bottom bar to other fragments.
                            HomeActivity.bottomNavigation.setSelectedItemId(R.id.navigation_home);
                            nextButtonWalkThrough.setText(homeActivity.getResources().getString(R.string.close_this));
                        }

                        @Override
                        public void onEnded() {

                        }
                    })
                    .build();

            // This order is the show order, and every index in this method depends on it: the
            // counter checks 5, 6 and 7, the jump to 8, indexOf(target9) = 16 and the size 18.
            // Inserting a target shifts them all.
            targets.add(target1);
            targets.add(target2);
            targets.add(target3);
            targets.add(target31);
            targets.add(target4);
            targets.add(target41);
            targets.add(target42);
            targets.add(target43);
            targets.add(target40);
            targets.add(target41_2);
            targets.add(target6);
            targets.add(target61);
            targets.add(target62);
            targets.add(target63);
            targets.add(target7);
            targets.add(target8);
            targets.add(target9);
            targets.add(target17);

                    close_spotlight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // True once target9 has started, whether it was reached by next or by
                            // an earlier close click.
                            if (IS_GUID_LOCATIN_TUTORIAL_SHOWN[0]){
                                spotlight.finish();
                                spotlight=null;
                            }else {
                                // This is index 16, as in the tour's own list.
                                spotlight.show(targets.indexOf(target9));
                                // The text is also set directly below, so the shorter wording
                                // shows even if target9's onStarted read this flag before it was
                                // set.
                                HAS_SHOWN_SHORTER_WALK_THROUGH[0]=true;

                                // With close hidden and next rebound below, the only way on from
                                // here is finishing the tour.
                                close_spotlight.setVisibility(View.INVISIBLE);
                                walkThroughText.setText(homeActivity.getResources().getString(R.string.walk_through_9_3));
                                HomeActivity.bottomNavigation.setSelectedItemId(R.id.navigation_home);

                                nextButtonWalkThrough.setText(homeActivity.getResources().getString(R.string.okkk));
                                // Replaces the counter-driven listener, so the counter is no
                                // longer used and the delayed imageView_add1 click of the normal
                                // ending does not happen.
                                nextButtonWalkThrough.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (spotlight!=null){
                                            spotlight.finish();
                                            spotlight=null;
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // The listeners above read this field only when they run, so assigning it last
                    // is enough. Transitions last 1000 ms with a DecelerateInterpolator of factor
                    // 2.
                    spotlight = new Spotlight.Builder(homeActivity)
                            .setTargets(targets)
                            .setBackgroundColor(homeActivity.getResources().getColor(R.color.walkthroughBackground))
                            .setDuration(1000L)
                            .setAnimation(new DecelerateInterpolator(2f))
                            .setOnSpotlightListener(new OnSpotlightListener() {
                                @Override
                                public void onStarted() {
                                    // isSpotlightRunning on the activity mirrors whether a tour is
                                    // on screen; it is set here and cleared in onEnded.
                                    homeActivity.isSpotlightRunning = true;


                                }

                                @Override
                                public void onEnded() {
                                    homeActivity.isSpotlightRunning = false;
                                }
                            })
                            .build();

                    // Shows index 0, target1; later steps come only from the next and close
                    // buttons and the auto-advance runnables.
                    spotlight.start();

        }catch (Exception e){
        }
    }
    /**
     * Kept across calls so a new call can finish the previous tour; the buttons set it to null
     * when they end the tour.
     */
    private Spotlight spotlight;
    /**
     * One slot shared by target4, target41 and target42: each start replaces it and each end
     * removes it from mainHandler.
     */
    private Runnable runnable;

}
