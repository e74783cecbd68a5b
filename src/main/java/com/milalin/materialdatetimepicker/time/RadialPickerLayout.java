/*
 * Builds a row of NumberPickers from an hour of the day and a minute. In 12-hour mode it splits
 * the hour into a 1-12 value plus a half-day index, and getHours joins them back into 0-23.
 */
package com.milalin.materialdatetimepicker.time;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.milalin.materialdatetimepicker.utils.LanguageUtils;

import java.util.Locale;

/**
 * The view that picks the time: an hour and a minute picker, plus an AM/PM picker when not in
 * 24-hour mode.
 */
public class RadialPickerLayout extends LinearLayout {
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker amPmPicker;

    public RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
        super(context);
        setGravity(Gravity.CENTER);
        // Hours stay left of minutes in right-to-left locales too.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        if (is24HourMode) {
            hourPicker = addPicker(0, 23, hourOfDay);
        } else {
            // Maps 0-23 onto 1-12: 0 gives 12, 12 gives 12, 13 gives 1.
            hourPicker = addPicker(1, 12, (hourOfDay + 11) % 12 + 1);
        }
        minutePicker = addPicker(0, 59, minute);
        if (is24HourMode) {
            amPmPicker = null;
        } else {
            // Hours 0-11 give index 0, and hours 12-23 give 1.
            amPmPicker = addPicker(0, 1, hourOfDay / 12);
            amPmPicker.setDisplayedValues(new String[]{"ق.ظ", "ب.ظ"});
        }
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Locale.US keeps the zero-padded digits ASCII so getPersianNumbers can convert them; 5
        // shows as the Persian form of 05.
        picker.setFormatter(v -> LanguageUtils.getPersianNumbers(String.format(Locale.US, "%02d", v)));
        addView(picker);
        return picker;
    }

    /** The picked hour of the day, 0-23. */
    public int getHours() {
        if (amPmPicker == null) {
            return hourPicker.getValue();
        }
        // Hour 12 with index 0 gives 0, 12 with index 1 gives 12, and 1 with index 1 gives 13.
        return hourPicker.getValue() % 12 + 12 * amPmPicker.getValue();
    }

    public int getMinutes() {
        return minutePicker.getValue();
    }
}
