/*
 * After a Config delay on the main thread, touches the home fragment's list scroll bar and then
 * shows the intro layout.
 */
package ir.zenbetro.mobinio.view.overlays;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ir.zenbetro.mobinio.view.customviews.ThirdTabIntroLayout;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.utils.Config;

public class ThirdTabScrollbarIntro {
    public void showThirdTabScrollbarIntroWithDelay(final HomeFragment currentFragment, final ThirdTabIntroLayout thirdTabIntroLayout) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the touch throws, the layout stays hidden: the stack trace is printed and
                    // the rest is skipped.
                    currentFragment.fastScrollRecyclerView.touchTheScrollBar(null);
                    thirdTabIntroLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Config.DELAY_FOR_THIRD_TAB_SCROLLBAR_INTRO);
    }
}
