/*
 * Shows the date picker and then the time picker in one Robolectric activity, sets their
 * NumberPicker children directly and clicks each dialog's second child, which reports the choice.
 * Both callbacks write into one shared array, checked at the end. The child indexes follow each
 * dialog's layout, so a layout change breaks these lookups before the assertion.
 */
package com.milalin.materialdatetimepicker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import com.milalin.materialdatetimepicker.date.DatePickerDialog;
import com.milalin.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Test
    public void picksLeapEsfandThirtiethAndAnAfternoonTime() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Slots 0 to 2 take the date callback's values and 3 to 5 the time callback's; a slot
        // stays 0 if its callback never runs.
        int[] picked = new int[6];
        // Months are zero-based here: 11 is Esfand, the twelfth month, and the callback reports 11
        // back.
        DatePickerDialog datePicker = DatePickerDialog.newInstance((view, year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        }, 1399, 11, 1);
        datePicker.setYearRange(1399, 1410);
        datePicker.showYearPickerFirst(true);
        datePicker.show(activity.getSupportFragmentManager(), "date");
        // Runs pending main-looper work so the dialog's view exists before getView.
        shadowOf(getMainLooper()).idle();
        ViewGroup dateLayout = (ViewGroup) datePicker.getView();
        // 1399 is a leap year, so Esfand has a 30th day.
        ((NumberPicker) ((ViewGroup) dateLayout.getChildAt(0)).getChildAt(2)).setValue(30);
        dateLayout.getChildAt(1).performClick();

        // Starts at 9:05; setting the third child to 1 turns the hour into 21, so false is the
        // 12-hour mode with 1 as the afternoon.
        TimePickerDialog timePicker = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
            picked[3] = hourOfDay;
            picked[4] = minute;
            picked[5] = second;
        }, 9, 5, false);
        timePicker.show(activity.getSupportFragmentManager(), "time");
        shadowOf(getMainLooper()).idle();
        ViewGroup timeLayout = (ViewGroup) timePicker.getView();
        ViewGroup radialPicker = (ViewGroup) timeLayout.getChildAt(0);
        ((NumberPicker) radialPicker.getChildAt(1)).setValue(45);
        ((NumberPicker) radialPicker.getChildAt(2)).setValue(1);
        timeLayout.getChildAt(1).performClick();

        assertArrayEquals(new int[]{1399, 11, 30, 21, 45, 0}, picked);
    }
}
