/*
 * newInstance keeps the listener in a field and the starting hour, minute and 24-hour flag in the
 * arguments bundle, which setAccentColor extends. onCreateView builds a RadialPickerLayout from
 * those values above an OK button. The button sends the layout's hour and minute to the listener,
 * if there is one, and then dismisses.
 */
package com.milalin.materialdatetimepicker.time;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog that picks a time with a RadialPickerLayout and reports it when OK is pressed. The
 * listener is not kept when the system recreates the dialog.
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        /**
         * hourOfDay arrives as 0-23 in both modes, because getHours rejoins the 12-hour value with
         * its half-day index.
         */
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener callback;

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callback = callback;
        Bundle args = new Bundle();
        args.putInt("hourOfDay", hourOfDay);
        args.putInt("minute", minute);
        args.putBoolean("is24HourMode", is24HourMode);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * requireArguments throws if the dialog was not made by newInstance; the colour is read only
     * in onCreateView, so it must be set before the view exists.
     */
    public void setAccentColor(int color) {
        requireArguments().putInt("accentColor", color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        RadialPickerLayout picker = new RadialPickerLayout(requireContext(),
                args.getInt("hourOfDay"), args.getInt("minute"), args.getBoolean("is24HourMode"));
        Button ok = new Button(requireContext());
        ok.setText(android.R.string.ok);
        // containsKey tells an unset colour apart from a colour whose int is 0.
        if (args.containsKey("accentColor")) {
            ok.setTextColor(args.getInt("accentColor"));
        }
        ok.setOnClickListener(v -> {
            // There is no seconds picker, so the second is always 0.
            if (callback != null) {
                callback.onTimeSet(picker, picker.getHours(), picker.getMinutes(), 0);
            }
            dismiss();
        });
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        layout.addView(ok);
        return layout;
    }
}
