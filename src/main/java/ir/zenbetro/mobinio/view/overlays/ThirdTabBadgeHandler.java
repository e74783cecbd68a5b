/*
 * Keeps a count badge on a bottom navigation item. Each add raises a static counter in
 * HomeActivity, may open the third-tab intro, and shows the count. Removal hides the badge and
 * resets the counter, and the field records which of the two last succeeded.
 */
package ir.zenbetro.mobinio.view.overlays;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.milalin.materialdatetimepicker.utils.LanguageUtils;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;

public class ThirdTabBadgeHandler {
    private boolean isBadgeRemoved = true;

    public boolean isBadgeRemoved() {
        return isBadgeRemoved;
    }

    public void addBadgeAndShow3rdTabIntroIfNecessary(int state, final HomeActivity homeActivity, View badge, final BottomNavigationItemView itemView) {
        // This is raised before the try, so the counter grows even when the rest fails.
        HomeActivity.numberInBadge++;
        try {
            if (homeActivity.findViewById(R.id.third_tab_intro_FL).getVisibility() == View.GONE) {
                show3rdTabIntro(state, homeActivity);
            }
            if (badge == null) {
                // With attachToRoot true, inflate returns itemView, so the lookup below searches
                // the whole item; the new reference is kept only for this call.
                badge = LayoutInflater.from(homeActivity)
                        .inflate(R.layout.badge_layout, itemView, true);
            }
            // The text is "+N", e.g. "+3" after three adds, in Persian digits unless the stored
            // language is "en".
            badge.findViewById(R.id.notifications_badge).setVisibility(View.VISIBLE);

            ((TextView) badge.findViewById(R.id.notifications_badge)).setText(
                    !"en".equals(homeActivity.getSharedPreferences("appSharedPreferences",
                            0).getString("appLanguage", "")) ?
                            LanguageUtils.getPersianNumbers("+" + HomeActivity.numberInBadge) : "+" + HomeActivity.numberInBadge
            );
            isBadgeRemoved = false;

        } catch (Exception e) {
            Log.d("shirdalApp5", "ehere = " + e.toString());
        }
    }

    public void show3rdTabIntro(int state, HomeActivity homeActivity) {
        new ThirdTabIntroHandler().showThirdTabIntro(state, homeActivity);
    }

    public void removeBadge(View badge) {
        Log.d("badgeProblem", "did1");
        try {
            // Any exception, such as from a null badge, leaves the flag and the counter unchanged.
            badge.findViewById(R.id.notifications_badge).setVisibility(View.GONE);
            isBadgeRemoved = true;
            HomeActivity.numberInBadge = 0;
            Log.d("badgeProblem", "did2");
        } catch (Exception e) {
        }

    }

}
