/*
 * Inflates a walkthrough layout into itself and hides twelve cloud animations and a close control.
 * It shows a button that hides the whole layout when tapped. About 600 ms after construction, a
 * main-thread callback sets the walkthrough text and starts a swipe-down Lottie animation. All
 * setup runs from initView, which every constructor calls, and no state is kept in fields.
 */
package ir.zenbetro.mobinio.view.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import ir.zenbetro.mobinio.R;

import java.util.ArrayList;
import java.util.List;

public class ThirdTabIntroLayout extends ConstraintLayout {


    public ThirdTabIntroLayout (Context context) {
        super(context);
        initView();
    }

    public ThirdTabIntroLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThirdTabIntroLayout (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ThirdTabIntroLayout (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void setTheView(int viewId) {
        // Passing this as parent lets the layout attributes of the inflated root resolve against
        // this ConstraintLayout, while false leaves the single add to addView below.
        View view =  LayoutInflater.from(getContext()).inflate(viewId, this,false);
        addView(view);
    }

    private void initView() {
        // Must run before any findViewById call, since every looked-up id lives inside the
        // inflated child; otherwise lookups return null and later calls throw.
        setTheView(R.layout.walkthrough_layout_target);

        LottieAnimationView swipe_down = findViewById(R.id.swipe_down);

        LottieAnimationView view1 = findViewById(R.id.white_cloud_1);
        LottieAnimationView view2 = findViewById(R.id.white_cloud_2);
        LottieAnimationView view3 = findViewById(R.id.white_cloud_3);
        LottieAnimationView view4 = findViewById(R.id.white_cloud_4);
        LottieAnimationView view5 = findViewById(R.id.white_cloud_5);
        LottieAnimationView view6 = findViewById(R.id.white_cloud_6);
        LottieAnimationView view7 = findViewById(R.id.white_cloud_7);
        LottieAnimationView view8 = findViewById(R.id.white_cloud_8);
        LottieAnimationView view9 = findViewById(R.id.white_cloud_9);
        LottieAnimationView view10 = findViewById(R.id.white_cloud_10);
        LottieAnimationView view11 = findViewById(R.id.white_cloud_11);
        LottieAnimationView view12 = findViewById(R.id.white_cloud_12);

        // Collecting the clouds lets one loop hide all twelve, so none of them is shown in this
        // tab.
        List<LottieAnimationView> cloudList = new ArrayList<>();
        cloudList.add(view1);
        cloudList.add(view2);
        cloudList.add(view3);
        cloudList.add(view4);
        cloudList.add(view5);
        cloudList.add(view6);
        cloudList.add(view7);
        cloudList.add(view8);
        cloudList.add(view9);
        cloudList.add(view10);
        cloudList.add(view11);
        cloudList.add(view12);

        for (LottieAnimationView item : cloudList)
            item.setVisibility(View.GONE);

        Button understandBtn = findViewById(R.id.next_target);
        understandBtn.setVisibility(View.VISIBLE);
        understandBtn.setText("\u0628\u0627\u0634\u0647");
        understandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls setVisibility on the enclosing layout rather than on the button, so the
                // whole intro disappears but stays attached.
                setVisibility(View.GONE);
            }
        });
        View close_spotlight = findViewById(R.id.close_spotlight);
        // INVISIBLE keeps the control's space in the constraint layout, unlike GONE, so views
        // constrained to it keep their positions.
        close_spotlight.setVisibility(View.INVISIBLE);
        // Posting to the main looper keeps the view updates on the UI thread; the callback fires
        // once after 600 ms, even if the layout has been hidden by then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception here, such as from a missing view, is printed rather than crashing
                // the app.
                try {

                    TextView targetText = findViewById(R.id.walkThroughText);
                    targetText.setText("\u0628\u0627 \u062d\u0631\u06a9\u062a \u062f\u0627\u062f\u0646 \u0627\u0633\u06a9\u0631\u0648\u0644 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0632\u0645\u0627\u0646 \u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u0641\u0627\u06cc\u0644 \u0647\u0627\u06cc \u062e\u0648\u062f \u0631\u0627 \u0628\u0628\u06cc\u0646\u06cc\u062f.");

                    // Loads the raw animation resource before making the view visible and starting
                    // playback.
                    swipe_down.setAnimation(R.raw.swipe_down);
                    swipe_down.setVisibility(View.VISIBLE);
                    swipe_down.playAnimation();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 600);
    }
}
