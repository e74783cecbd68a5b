/*
 * Asks the user a yes-or-no question in a borderless popup and reports the answer to a
 * caller-supplied OnIsConfirmed. The window gets a popup animation, no title, a transparent
 * background, and right-to-left or left-to-right direction from the saved language. On each resume
 * it is sized to five sixths of the screen width. Each of the two buttons passes its answer to the
 * listener and closes the dialog 150 ms later.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import static android.content.Context.MODE_PRIVATE;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ir.zenbetro.mobinio.R;

public class PasswordNotSet extends DialogFragment
{
    /**
     * This must be set through setOnIsConfirmed before either button is tapped; both
     * click handlers call it without a null check.
     */
    public OnIsConfirmed onIsConfirmed;

    public PasswordNotSet()
    {
    }

    public static PasswordNotSet newInstance()
    {
        return new PasswordNotSet();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // The animation style is set on the window's attributes. Any exception here is swallowed,
        // so the dialog still shows, only without the animation.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try
        {
            dialog.getWindow().getAttributes().windowAnimations = R.style.popupAnimation;
        } catch (Exception e)
        {
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before content is attached, which is why it
        // happens here, before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).
                getString("appLanguage", "").equals("fa")) {
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        return inflater.inflate(R.layout.password_not_set, container);
    }

    @Override
    public void onResume()
    {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int widthPixels = localDisplayMetrics.widthPixels;
        // Example: a 1080 px wide screen gives 900 px; height wraps the content.
        int width = (int) (widthPixels * 5f / 6);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system: the listener set by the caller is gone, so the dialog closes at
        // once.
        if (onIsConfirmed == null) {
            dismiss();
            return;
        }

        initPasswordNotSetPopUp(view);
    }

    public void initPasswordNotSetPopUp(View view)
    {
        // The inflated root gets the same direction that onCreateView set on the window decor.
        if (getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).
                getString("appLanguage", "").equals("fa")) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        FrameLayout cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is reported at once and dismissal follows 150 ms later. A second tap
                // inside that gap reports again and posts another dismiss.
                onIsConfirmed.isConfirmed(false);
                new Handler(Looper.getMainLooper()).
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 150);
            }
        });

        FrameLayout yes = view.findViewById(R.id.register_request);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The register_request button is the confirming one and reports true.
                onIsConfirmed.isConfirmed(true);
                new Handler(Looper.getMainLooper()).
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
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

    public void setOnIsConfirmed(OnIsConfirmed onIsConfirmed){
        this.onIsConfirmed = onIsConfirmed;
    }

    /**
     * Receives true from the confirming button and false from cancel, before the dialog closes.
     */
    public interface OnIsConfirmed{
        public void isConfirmed(boolean isConfirmed);
    }
}
