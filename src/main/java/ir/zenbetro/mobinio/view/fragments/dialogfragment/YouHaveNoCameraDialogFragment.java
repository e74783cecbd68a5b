/*
 * Shows a popup, either saying the user has no camera or, when flagged, asking them to verify
 * their phone. Both buttons dismiss the popup after a 150 ms delay and notify the optional
 * listener. The portal button also opens a web page in the browser. onViewCreated calls
 * initYouHaveNoCamera first and prepareForNotVerified second, so in the verify case the later
 * portal listener replaces the earlier one and the texts change. Display direction comes from the
 * same stored language preference used elsewhere.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import ir.zenbetro.mobinio.R;

public class YouHaveNoCameraDialogFragment extends DialogFragment {

    /**
     * This may be null; each button checks it before calling.
     */
    private OnYouHaveNoCamDismissed onYouHaveNoCamDismissed;
    private boolean isNotVerifiedDialog = false;

    /**
     * Called after the popup is dismissed, from either button.
     */
    public interface OnYouHaveNoCamDismissed {
        void youHaveNoCamDismissed();
    }

    /**
     * The flag goes in the arguments bundle, so a dialog the system recreates keeps it. The
     * listener must be set separately.
     */
    public static YouHaveNoCameraDialogFragment newInstance(boolean isNotVerifiedDialog) {
        YouHaveNoCameraDialogFragment dial = new YouHaveNoCameraDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNotVerifiedDialog", isNotVerifiedDialog);
        dial.setArguments(args);
        return dial;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets the popup's enter and exit animation on the window attributes; if that fails, the
        // dialog is returned without it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.popupAnimation;
        } catch (Exception e) {

        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is removed and the background made transparent before inflating, so only the
        // layout's own shape shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SharedPreferences sharedPref = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        String appLanguage = sharedPref.getString("appLanguage", "");
        if (appLanguage.equals("fa")) {
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        View v = inflater.inflate(R.layout.popup_user_has_no_cameras, container);
        return v;
    }

    @Override
    public void onResume() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getDialog().getWindow().getWindowManager().
                getDefaultDisplay().getMetrics(displayMetrics);
        // The width is five-sixths of the screen, for example 900 for 1080, and the height follows
        // the content.
        int width = (int) ((float) displayMetrics.widthPixels * 5 / 6);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Missing arguments read as false, so the no-camera texts and the subscriptions link are
        // used.
        isNotVerifiedDialog = getArguments() != null && getArguments().getBoolean("isNotVerifiedDialog");
        initYouHaveNoCamera(v);
        // prepareForNotVerified must run after initYouHaveNoCamera, because it overrides the texts
        // and the portal listener that init set. Any failure leaves the no-camera version in
        // place.
        if (isNotVerifiedDialog)
            try {
                prepareForNotVerified(v);
            } catch (Exception e) {

            }
    }

    public void initYouHaveNoCamera(View v) {
        // Applies the preference's direction to the inflated root, in addition to the window decor
        // set in onCreateView.
        SharedPreferences sharedPref = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        String appLanguage = sharedPref.getString("appLanguage", "");
        if (appLanguage.equals("fa")) {
            v.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        FrameLayout noThanks = v.findViewById(R.id.close_request);
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (onYouHaveNoCamDismissed != null) {
                            onYouHaveNoCamDismissed.youHaveNoCamDismissed();
                        }
                    }
                }, 150);
            }
        });
        FrameLayout addCameraPortal = v.findViewById(R.id.add_camera_portal);
        final LottieAnimationView shortcutToShop = v.findViewById(R.id.shortcut);
        addCameraPortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation plays during the 150 ms wait before the dismiss.
                shortcutToShop.playAnimation();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (onYouHaveNoCamDismissed != null) {
                            onYouHaveNoCamDismissed.youHaveNoCamDismissed();
                        }
                        // If no app can open the link, the exception is dropped and the popup just
                        // closes.
                        try {
                            Uri uri = Uri.parse("https://app.provider.example/#/profile/subscriptions");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }, 150);
            }
        });
    }

    /**
     * Replaces the two texts with the verification prompts, and replaces the portal click so it
     * opens the signup page instead.
     */
    public void prepareForNotVerified(View v) {
        TextView noCameraOnList = v.findViewById(R.id.noCamerasText);
        noCameraOnList.setText(R.string.please_verify_your_phone);
        TextView packege = v.findViewById(R.id.packagePurchase);
        packege.setText(R.string.verifying_in_web);

        FrameLayout addCameraPortal = v.findViewById(R.id.add_camera_portal);
        final LottieAnimationView shortcutToShop = v.findViewById(R.id.shortcut);
        // A view keeps only one click listener, so this one replaces the handler set in
        // initYouHaveNoCamera.
        addCameraPortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shortcutToShop.playAnimation();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (onYouHaveNoCamDismissed != null) {
                            onYouHaveNoCamDismissed.youHaveNoCamDismissed();
                        }
                        try {
                            Uri uri = Uri.parse("https://app.provider.example/#/login?mode=signup");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }, 150);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Passing null stops the notifications; both buttons skip the call when the listener is null.
     */
    public void setOnYouHaveNoCamDismissed(YouHaveNoCameraDialogFragment.OnYouHaveNoCamDismissed onYouHaveNoCamDismissed) {
        this.onYouHaveNoCamDismissed = onYouHaveNoCamDismissed;
    }
}
