/*
 * Holds a flavor-name constant and a helper that fades a view.
 */
package ir.zenbetro.mobinio.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class Utils {
    public static final String CAFE_BAZAAR_FLAVOR_NAME = "cafeBazar";

    /**
     * Fades the view from full to 10% opacity over 500 ms, speeding up as it goes; fill-after
     * keeps it faint at the end, while its visibility is left unchanged.
     */
    public static void fadeOutView(View viewToFadeOut){
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.1f);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setDuration(500);
        alpha.setFillAfter(true);
        viewToFadeOut.startAnimation(alpha);
    }
}
