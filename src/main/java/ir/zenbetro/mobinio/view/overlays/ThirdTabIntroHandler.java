/*
 * Shows a tap-to-close overlay pointing at the third tab, capped by per-trigger show counts stored
 * in shared preferences. Each call checks the counts against the caps and increments the count for
 * the given trigger. It then shows the overlay and starts an arrow animation after a short delay,
 * and tapping the overlay hides it.
 */
package ir.zenbetro.mobinio.view.overlays;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.utils.Config;

public class ThirdTabIntroHandler {
    public void showThirdTabIntro(int state, HomeActivity homeActivity) {
        try {
            SharedPreferences sharedPreferences = homeActivity.getSharedPreferences("appSharedPreferences", 0);
            int numberOf3rdTabIntroForSaveSnapshot = sharedPreferences.getInt("numberOf3rdTabIntroForSaveSnapshot",
                    0);
            int numberOf3rdTabIntroForDownloadVideoInFullScreen = sharedPreferences.getInt("numberOf3rdTabIntroForDownloadVideoInFullScreen",
                    0);
            int numberOf3rdTabIntroForDownloadVideoInHomeScreen = sharedPreferences.getInt("numberOf3rdTabIntroForDownloadVideoInHomeScreen",
                    0);
            // Skips when the home-screen count reaches its cap, when the two full-screen counts
            // together reach theirs, or when either full-screen count alone reaches 2.
            if (numberOf3rdTabIntroForDownloadVideoInHomeScreen >= Config.MAX_NUMBER_OF_3RD_TAB_INTRO_ASSOCIATED_WITH_HOME_SCREEN
                    || (numberOf3rdTabIntroForSaveSnapshot
                    + numberOf3rdTabIntroForDownloadVideoInFullScreen) >= Config.MAX_NUMBER_OF_3RD_TAB_INTRO_ASSOCIATED_WITH_FULLSCREEN
                    || numberOf3rdTabIntroForSaveSnapshot >= 2
                    || numberOf3rdTabIntroForDownloadVideoInFullScreen >= 2) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Example: with a snapshot count of 1, state SAVE_SCREENSHOT_IN_FULLSCREEN_ID stores
            // 2, so the next call returns early. A state that matches no case stores nothing.
            switch (state) {
                case Config.SAVE_SCREENSHOT_IN_FULLSCREEN_ID:
                    editor.putInt("numberOf3rdTabIntroForSaveSnapshot",
                            numberOf3rdTabIntroForSaveSnapshot + 1);
                    break;
                case Config.DOWNLOAD_VIDEO_IN_FULLSCREEN_ID:
                    editor.putInt("numberOf3rdTabIntroForDownloadVideoInFullScreen",
                            numberOf3rdTabIntroForDownloadVideoInFullScreen + 1);
                    break;
                case Config.DOWNLOAD_VIDEO_IN_HOME_SCREEN_ID:
                    editor.putInt("numberOf3rdTabIntroForDownloadVideoInHomeScreen",
                            numberOf3rdTabIntroForDownloadVideoInHomeScreen + 1);
                    break;
            }
            // The count is stored before the views are touched, so a failure below still uses up
            // one show.
            editor.apply();

            final FrameLayout third_tab_intro_FL = homeActivity.findViewById(R.id.third_tab_intro_FL);
            third_tab_intro_FL.setVisibility(View.VISIBLE);


            final LottieAnimationView arrow_intro = homeActivity.findViewById(R.id.arrow_intro);
            // The arrow starts hidden and appears 400 ms later on the main thread, then plays its
            // animation.
            arrow_intro.setVisibility(View.INVISIBLE);


            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrow_intro.setVisibility(View.VISIBLE);
                    arrow_intro.playAnimation();
                }
            }, 400);


            Log.d("shirdalApp5", "kkkhere");
            // Only a tap hides the overlay; nothing here hides it on a timer.
            third_tab_intro_FL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    third_tab_intro_FL.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
