/*
 * newInstance keeps the listener in a field and the starting date in the arguments bundle. The
 * setters add year range, order and colour keys to that same bundle, so they count only when
 * called after newInstance and before onCreateView reads it. onCreateView builds the three pickers
 * and ties the day picker's top value to the month and year pickers. It places them over an OK
 * button that sends the three values to the listener and dismisses.
 */
package com.milalin.materialdatetimepicker.date;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.milalin.materialdatetimepicker.utils.LanguageUtils;
import com.milalin.materialdatetimepicker.utils.PersianCalendarUtils;

/**
 * Dialog that picks a Persian (Jalali) date with year, month and day pickers and reports it when
 * OK is pressed. Months are zero-based. The listener is not kept when the system recreates the
 * dialog.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Index i names month value i of the month picker, which runs 0 to 11, so all twelve entries
     * are needed.
     */
    private static final String[] PERSIAN_MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final int DEFAULT_START_YEAR = 1350;
    private static final int DEFAULT_END_YEAR = 1450;

    private OnDateSetListener callback;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", monthOfYear);
        args.putInt("day", dayOfMonth);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * requireArguments throws on a dialog made with the plain constructor rather than newInstance.
     */
    public void setYearRange(int startYear, int endYear) {
        requireArguments().putInt("startYear", startYear);
        requireArguments().putInt("endYear", endYear);
    }

    /** Puts the year picker before the month and day pickers instead of after them. */
    public void showYearPickerFirst(boolean yearPickerFirst) {
        requireArguments().putBoolean("yearPickerFirst", yearPickerFirst);
    }

    public void setAccentColor(int color) {
        requireArguments().putInt("accentColor", color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        yearPicker = newPicker(args.getInt("startYear", DEFAULT_START_YEAR), args.getInt("endYear", DEFAULT_END_YEAR), args.getInt("year"));
        monthPicker = newPicker(0, 11, args.getInt("month"));
        monthPicker.setDisplayedValues(PERSIAN_MONTHS);
        // The day picker starts as 1 to 31, and updateDayRange lowers the top for the starting
        // month before the day is set, so the day is applied against that month's length.
        dayPicker = newPicker(1, 31, 1);
        updateDayRange();
        dayPicker.setValue(args.getInt("day"));
        // The year only matters for Esfand's last day, but both pickers share one listener that
        // recomputes the bound; the day picker has none.
        NumberPicker.OnValueChangeListener dayRangeUpdater = (picker, oldValue, newValue) -> updateDayRange();
        yearPicker.setOnValueChangedListener(dayRangeUpdater);
        monthPicker.setOnValueChangedListener(dayRangeUpdater);

        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.setGravity(Gravity.CENTER);
        boolean yearPickerFirst = args.getBoolean("yearPickerFirst");
        // A missing flag reads as false, giving day, month, year; true gives year, month, day.
        pickers.addView(yearPickerFirst ? yearPicker : dayPicker);
        pickers.addView(monthPicker);
        pickers.addView(yearPickerFirst ? dayPicker : yearPicker);

        Button ok = new Button(requireContext());
        ok.setText(android.R.string.ok);
        // containsKey tells an unset colour apart from a colour whose int is 0, which getInt also
        // returns for a missing key.
        if (args.containsKey("accentColor")) {
            ok.setTextColor(args.getInt("accentColor"));
        }
        ok.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDateSet(this, yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            }
            dismiss();
        });
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pickers);
        layout.addView(ok);
        return layout;
    }

    private NumberPicker newPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Digits are shown as Persian digits; the month picker shows the names from
        // setDisplayedValues instead.
        picker.setFormatter(v -> LanguageUtils.getPersianNumbers(String.valueOf(v)));
        return picker;
    }

    /** The first six months have 31 days, the next five 30, and Esfand 30 in a leap year, else 29. */
    private void updateDayRange() {
        // Month value 3 gives 31 and 8 gives 30; 11 gives 30 when
        // PersianCalendarUtils.isPersianLeapYear holds for the year, else 29.
        int month = monthPicker.getValue();
        if (month < 6) {
            dayPicker.setMaxValue(31);
        } else if (month < 11 || PersianCalendarUtils.isPersianLeapYear(yearPicker.getValue())) {
            dayPicker.setMaxValue(30);
        } else {
            dayPicker.setMaxValue(29);
        }
    }
}
