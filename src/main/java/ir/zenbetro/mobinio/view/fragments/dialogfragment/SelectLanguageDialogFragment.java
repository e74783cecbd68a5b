/*
 * Lets the user pick English or Persian in a popup that back presses and outside taps cannot
 * close. Checking a radio button records the choice in isEnglish and sthSelected; 200 ms later it
 * swaps the two buttons' background drawables to mark that choice. OK shows a toast until
 * something has been checked. After that it saves "en" or "fa" under "appLanguage" through Utils,
 * passes the same code to an optional OnLanguageSelected listener and dismisses. The window has no
 * title, a transparent background, a popup animation and five sixths of the screen width.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.utils.Utils;

public class SelectLanguageDialogFragment extends DialogFragment
{
    /**
     * Optional. The OK handler wraps its call in a try-catch, so a null listener only skips the
     * notification.
     */
    private OnLanguageSelected onLanguageSelected;
    /**
     * True only when the checked id is the English button; any other id, Persian included, means
     * "fa". It carries meaning only once sthSelected is true.
     */
    boolean isEnglish = false;
    /**
     * Set on the first check change and never cleared, so it gates the OK button for the rest of
     * the dialog's life.
     */
    boolean sthSelected = false;

    public SelectLanguageDialogFragment()
    {
    }

    public static SelectLanguageDialogFragment newInstance()
    {
        return new SelectLanguageDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try
        {
            // Any exception while setting the animation is swallowed, and the dialog shows without
            // it.
            dialog.getWindow().getAttributes().windowAnimations = R.style.popupAnimation;
        } catch (Exception e)
        {
        }
        return dialog;
    }

    @Override
    public void onResume()
    {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int widthPixels = localDisplayMetrics.widthPixels;
        // Five sixths of the display width, e.g. 900 px on a 1080 px screen.
        int width = (int) (widthPixels * 5f / 6);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the only path in this class that closes the dialog is OK after a
        // choice.
        setCancelable(false);

        return inflater.inflate(R.layout.popup_select_language, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initSelectLanguagePopUp(view);
    }

    public void initSelectLanguagePopUp(View view)
    {
        RadioGroup rg = view.findViewById(R.id.radioGroup);
        RadioButton radioButton_en = view.findViewById(R.id.radioButton_en);
        RadioButton radioButton_fa = view.findViewById(R.id.radioButton_fa);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                isEnglish = i == R.id.radioButton_en;
                Log.d("mow", "isEnglish = " + isEnglish);
                sthSelected = true;
                // The runnable reads isEnglish when it runs, not when it is posted, so after quick
                // switching every pending runnable applies the latest choice.
                new Handler(Looper.getMainLooper()).
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // OK within the 200 ms has already closed the dialog.
                                if (!isAdded()) {
                                    return;
                                }
                                // The chosen button gets the select_lang drawable and the other
                                // button gets its _2 variant.
                                if (isEnglish) {
                                    radioButton_en.setBackground(ResourcesCompat.getDrawable(getResources(),
                                            R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang, null));
                                    radioButton_fa.setBackground(ResourcesCompat.getDrawable(getResources(),
                                            R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang_2, null));
                                } else {
                                    radioButton_fa.setBackground(ResourcesCompat.getDrawable(getResources(),
                                            R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang, null));
                                    radioButton_en.setBackground(ResourcesCompat.getDrawable(getResources(),
                                            R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang_2, null));
                                }
                            }
                        }, 200);

            }
        });

        FrameLayout okButton = view.findViewById(R.id.ok_button_lang);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save the selected language to shared preferences and pass it to the listener
                if (!sthSelected)
                {
                    Utils.showCustomToast(getResources().
                                    getString(R.string.please_select_your_language),
                            getContext(), getActivity());
                    return;
                }
                // The preference is written before the listener runs, so it is saved even when the
                // listener is null or throws.
                Utils.saveStringInSharedPref("appLanguage", isEnglish ? "en" : "fa", getContext());
                try
                {
                    // Any exception from the listener is swallowed, and dismiss still runs.
                    onLanguageSelected.languageSelected(isEnglish ? "en" : "fa");
                } catch (Exception e)
                {
                }
                dismiss();
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


    public void setOnLanguageSelected(OnLanguageSelected onLanguageSelected)
    {
        this.onLanguageSelected = onLanguageSelected;
    }

    public interface OnLanguageSelected
    {
        /**
         * The OK button passes "en" or "fa", the same value it stores under "appLanguage".
         */
        public void languageSelected(String lang);
    }
}
