/*
 * Shows a dialog for choosing a time span on one camera and sends a request through OurRest to
 * save that span's video to cloud storage. It works in two modes. In startFromNow mode, the start
 * is placed three minutes before the server's last time, and a slider picks how many minutes (0 to
 * 3) to keep. Otherwise the user fills in a start and an end, each with a Persian date picker that
 * opens a time picker in turn. The pickers, the slider and the register button all share
 * startDate, endDate and endProgress. The register button converts both times to UTC and sends
 * them.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.milalin.materialdatetimepicker.date.DatePickerDialog;
import com.milalin.materialdatetimepicker.time.RadialPickerLayout;
import com.milalin.materialdatetimepicker.time.TimePickerDialog;
import com.milalin.materialdatetimepicker.utils.LanguageUtils;
import com.milalin.materialdatetimepicker.utils.PersianCalendar;
import com.norbelor.stream.DateConverter;
import com.norbelor.stream.SerialDate;
import com.norbelor.stream.utils.CctvCamera;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.utils.Config;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state beyond its fields, so every value the register button needs comes from
 * newInstance, the arguments bundle, the pickers or the slider.
 */
public class VideoDownloadRequest extends DialogFragment {

    private TextView title;
    private TextView indicatorTextView, beginning_time_txtView;
    TimePickerDialog tPD;
    private TextView end_time_txtView;
    private Spinner spinner2_dialog_frag;
    private FrameLayout register_request, cancel;
    private List<CctvCamera> ccList;
    CctvCamera defaultCCTVCam;
    Calendar startDate;
    Calendar endDate;
    /**
     * Selects the slider mode in onViewCreated and decides what a slider value of 0 means on
     * register.
     */
    private boolean startFromNow = false;
    /**
     * Server time as a day count, read through SerialDate.convertFromOADate; the start and end in
     * slider mode are both derived from it.
     */
    private double lastServerDateWindowsFormatDouble;
    double lastDate;
    SeekBar slider;
    /**
     * Minutes chosen on the slider. It stays 0 when no slider value exists, and in that case
     * register sends the picked endDate unchanged.
     */
    private int endProgress = 0;

    /**
     * Used when the system recreates the dialog; defaultCCTVCam is then null, which is the signal
     * onViewCreated uses to reload its state from the arguments.
     */
    public VideoDownloadRequest() {
    }

    /**
     * Sets the camera directly, so onViewCreated skips the bundle restore for a dialog built by
     * newInstance.
     */
    private VideoDownloadRequest(CctvCamera camera) {
        this.defaultCCTVCam = camera;
    }

    /**
     * The camera and flags are also kept in the arguments bundle, from which onViewCreated takes
     * them back when the system recreates the dialog; the list lives only in its field.
     */
    public static VideoDownloadRequest newInstance(List<CctvCamera> ccList, CctvCamera camera, boolean startFromNow,
                                                   double lastServerDateWindowsFormatDouble) {
        VideoDownloadRequest dial = new VideoDownloadRequest(camera);
        dial.ccList = ccList;
        dial.startFromNow = startFromNow;
        dial.lastServerDateWindowsFormatDouble = lastServerDateWindowsFormatDouble;
        Bundle args = new Bundle();
        // The camera is stored as Gson JSON, because the bundle cannot hold the object itself;
        // onViewCreated parses it back into a CctvCamera.
        args.putString("camera", new Gson().toJson(camera));
        args.putBoolean("startFromNow", startFromNow);
        args.putDouble("lastServerDate", lastServerDateWindowsFormatDouble);
        dial.setArguments(args);
        return dial;
    }

    @Override
    public void onResume() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getDialog().getWindow().getWindowManager().
                getDefaultDisplay().getMetrics(displayMetrics);
        // Sizes the window to a fraction of the screen. For example, a 2000 by 1080 display gives
        // a height of 1866 and a width of 1026. The float cast keeps the multiply from overflowing
        // before the division truncates.
        int height = (int) ((float) displayMetrics.heightPixels * 14 / 15);
        int width = (int) ((float) displayMetrics.widthPixels * 19 / 20);
        getDialog().getWindow().setLayout(width,height);
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A title feature can only be requested before content is added, so it is done here before
        // inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SharedPreferences sharedPref = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        String appLanguage = sharedPref.getString("appLanguage", "");
        // Only the value "fa" switches to right-to-left; a missing preference reads as "" and gets
        // left-to-right.
        if (appLanguage.equals("fa")) {
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        View v =  inflater.inflate(R.layout.dialogfragment_export_video, container);
        return v;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Only a recreated instance reaches this branch, because newInstance always sets the
        // camera through the private constructor.
        if (defaultCCTVCam == null) {
            defaultCCTVCam = new Gson().fromJson(getArguments().getString("camera"), CctvCamera.class);
            startFromNow = getArguments().getBoolean("startFromNow");
            lastServerDateWindowsFormatDouble = getArguments().getDouble("lastServerDate");
        }

        title = v.findViewById(R.id.text_title1);
        TextView nameTextView = v.findViewById(R.id.nameTextView);
        nameTextView.setText(defaultCCTVCam.getName());
        this.beginning_time_txtView = v.findViewById(R.id.beginning_time_txtView);
        this.end_time_txtView = v.findViewById(R.id.end_time_txtView);
        this.register_request = v.findViewById(R.id.register_request);
        cancel = v.findViewById(R.id.cancel);
        indicatorTextView = v.findViewById(R.id.indicatorTextView);
        indicatorTextView.setVisibility(View.VISIBLE) ;

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Slider mode: the end field is hidden, so the end comes from lastDate or from start plus
        // the slider minutes.
        if(startFromNow) {
            setCancelable(true);
            v.findViewById(R.id.bottom_sheet_pin).setVisibility(View.INVISIBLE);
            end_time_txtView.setVisibility(View.GONE);
            try {
                lastDate = lastServerDateWindowsFormatDouble;
                startDate = Calendar.getInstance();
                // start three minutes (as a fraction of a day) behind the server's last time
                startDate.setTime(SerialDate.convertFromOADate(lastDate - 0.0020833333333333333, true));
                DateConverter dateConverter = new DateConverter();
                // Calendar months are 0-based, so 1 is added before converting the date to the
                // Persian calendar shown in the field.
                dateConverter.gregorianToPersian(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.DAY_OF_MONTH));
                // The Persian date is followed by the local time, zero-padded; for example, a
                // start time of 9:05:07 appears as 09:05:07 after the date. Locale.US keeps the
                // digits Latin.
                String s1 = String.format(Locale.US, "%04d/%02d/%02d   %02d:%02d:%02d", dateConverter.getYear(), dateConverter.getMonth(),
                        dateConverter.getDay(), startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE), startDate.get(Calendar.SECOND));
                beginning_time_txtView.setText(s1);
                //end date should be last position in camera time!
                endDate = Calendar.getInstance();
                // Sets endDate so the null check in register passes. A nonzero slider value
                // replaces it with start plus minutes.
                endDate.setTime(SerialDate.convertFromOADate(lastDate, true));
                slider = v.findViewById(R.id.dialogFrag_slider);
                // A maximum of 3 matches the three-minute offset of the start, so the chosen span
                // never runs past the server's last time.
                slider.setMax(3);
                slider.setVisibility(View.VISIBLE);

                // The progress is set after 150 ms, once the slider has been laid out, so the
                // thumb bounds used to place the indicator are real.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAtOne();
                    }
                }, 150);

                SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // This is the value register reads.
                        endProgress = progress;
                        indicatorTextView.setVisibility(View.VISIBLE) ;
                        indicatorTextView.setText(LanguageUtils.getPersianNumbers(progress + ""));

                        int left = seekBar.getThumb().getBounds().left;
                        int right = seekBar.getThumb().getBounds().right;

                        // Centres the indicator over the thumb; for example, bounds 100 to 140
                        // place it at x 120.
                        indicatorTextView.setX((left + right) / 2f);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                };
                slider.setOnSeekBarChangeListener(onSeekBarChangeListener);

                TextView endTimeLabel = v.findViewById(R.id.end_time_constant_txt);
                endTimeLabel.setText(getResources().getString(R.string.until_these_minutes));

            }catch (Exception e){
                // Any failure while reading the server time ends the dialog with a toast instead
                // of leaving the fields half-filled.
                Utils.showCustomToast(getResources().getString(R.string.please_wait_until_camera_loading_finished)
                        , getContext(), getActivity());
                e.printStackTrace();
                dismiss();
            }
        }
        // The start field opens the pickers in both modes, so in slider mode a picked start also
        // moves the slider's base.
        this.beginning_time_txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickAndSetDateTime(beginning_time_txtView);
            }
        });
        this.end_time_txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickAndSetDateTime(end_time_txtView);
            }
        });
        this.register_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either date can be null if it was never picked, or if the pickers cleared it
                // after an out-of-order choice.
                if (startDate == null || endDate == null) {
                    Utils.showCustomToast(getResources().getString(R.string.please_specify_start_and_end_date)
                            , getContext(), getActivity());
                    return;
                }
                Log.d("videoApp", "startdate = " + startDate.get(Calendar.MONTH) +
                        " endDate = " + endDate.get(Calendar.MONTH));

                // With a slider value the end is rebuilt as start plus the slider minutes; for
                // example, 10:00:00 with 2 gives 10:02:00. clone keeps startDate unchanged. With 0
                // in startFromNow mode, the dialog just closes and nothing is sent; without that
                // mode there is no slider, and the picked start and end are sent.
                if(endProgress != 0){
                     endDate = (Calendar) startDate.clone();
                    endDate.add(Calendar.MINUTE, endProgress);
                }else if (startFromNow) {
                    dismiss();
                    return;
                }
                OurRest ourRest = new OurRest(getContext());
                // The conversion overwrites both Calendars in place, so their local values are not
                // kept after sending.
                startDate.setTime(SerialDate.localToUTC(startDate.getTime()));
                endDate.setTime(SerialDate.localToUTC(endDate.getTime()));
                // The camera id, both UTC times and the first configured output format are sent.
                ourRest.sendVideoSaveInCloudRequest(defaultCCTVCam.getId(), startDate, endDate, Config.OUTPUT_VIDEO_FORMATS.get(0));
                // Only the dismiss waits 150 ms; the toast and the badge update run straight away.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 150);
                Utils.showCustomToast(getResources().getString(R.string.requested_video_is_being_downloaded_and_is_available_in_cloud_storage_tab),
                        getContext(), getActivity());
                // Adds one to the badge of the tab where the saved video will appear.
                HomeActivity.addBadgeAndShow3rdTabIntroIfNecessary(1);


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes after the same 150 ms delay the other buttons use.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 150);
            }
        });

    }

    /**
     * Fills either field from a Persian date followed by a time. The date callback stores year,
     * month and day in one-element arrays, which the time callback can read because local
     * variables captured by anonymous classes must be final. The time callback builds a Gregorian
     * Calendar, writes it to startDate or endDate, and clears it again if it would put the start
     * after the end.
     */
    private void pickAndSetDateTime(final TextView TextviewToSet) {
        final int[] year = new int[1];
        final int[] month = new int[1];
        final int[] day = new int[1];

        PersianCalendar persianCalendar = new PersianCalendar();
        final Calendar calendar = Calendar.getInstance();
        // The time picker starts at the current hour and minute in 24-hour mode, and it is shown
        // only from the date callback.
        tPD = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        // The field shows the Persian date as picked, with 1 added to the 0-based
                        // picker month.
                        String dateToString = String.format(Locale.US,"%04d/%02d/%02d   %02d:%02d:%02d", year[0], month[0] + 1, day[0],hourOfDay ,minute,second);

                        DateConverter dateConverter = new DateConverter();
                        Log.d("videoApp", "month: = " + month[0]);
                        dateConverter.persianToGregorian(year[0], month[0] + 1, day[0]);
                        Log.d("videoApp", "year = " + dateConverter.getYear() + " others: "
                                + dateConverter.getMonth() + dateConverter.getDay());
                        Log.d("videoApp", "dateToString: = " + dateConverter.toString());
                        Calendar newDate = Calendar.getInstance();
                        // Whole seconds, so a picked span is not cut short by the clock's current
                        // milliseconds when the request floors it to minutes.
                        newDate.set(Calendar.MILLISECOND, 0);
                        newDate.set(Calendar.SECOND, second);
                        newDate.set(Calendar.MINUTE, minute);
                        // HOUR with AM accepts the 24-hour value leniently, so 15 becomes 3
                        // PM.
                        newDate.set(Calendar.HOUR, hourOfDay);
                        newDate.set(Calendar.AM_PM, Calendar.AM);
                        // The converter's month is 1-based, while Calendar.MONTH is 0-based.
                        newDate.set(Calendar.MONTH, dateConverter.getMonth()-1);
                        newDate.set(Calendar.DAY_OF_MONTH, dateConverter.getDay());
                        newDate.set(Calendar.YEAR, dateConverter.getYear());
                        // Uses the TextView's identity to decide which of the two dates this pick
                        // replaces.
                        if (TextviewToSet.equals(beginning_time_txtView)) {
                            startDate = newDate;
                            if (endDate != null) {
                                if (startDate.after(endDate)) {
                                    // A null string empties the field, so the view matches the
                                    // cleared date.
                                    dateToString = null;
                                    startDate = null;
                                    Utils.showCustomToast(getResources().getString(R.string.end_time_must_not_be_before_start_time)
                                            , getContext(), getActivity());
                                }
                            }
                        } else {
                            endDate = newDate;
                            if (startDate != null) {
                                if (startDate.after(endDate)) {
                                    dateToString = null;
                                    endDate = null;
                                    Utils.showCustomToast(getResources().getString(R.string.end_time_must_not_be_before_start_time)
                                            , getContext(), getActivity());
                                }
                            }
                        }
                        TextviewToSet.setText(dateToString);
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        );
        tPD.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year1, int monthOfYear, int dayOfMonth) {
                        year[0] = year1;
                        month[0] = monthOfYear;
                        day[0] = dayOfMonth;
                        tPD.show(getActivity().getSupportFragmentManager(), "Timepickerdialog");
                    }
                },
                persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay()
        );
        // The year list opens first and is limited to the given Persian years.
        datePickerDialog.showYearPickerFirst(true);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.greenApp));
        datePickerDialog.setYearRange(1399, 1410);
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Formats endDate as a Persian date and time, in the same layout as the start field.
     */
    private void setEndDateTextView() {
        DateConverter dateConverter = new DateConverter();
        dateConverter.gregorianToPersian(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.DAY_OF_MONTH));
            String s1 = String.format(Locale.US, "%04d/%02d/%02d   %02d:%02d:%02d", dateConverter.getYear(), dateConverter.getMonth(),
                    dateConverter.getDay(), endDate.get(Calendar.HOUR_OF_DAY), endDate.get(Calendar.MINUTE), endDate.get(Calendar.SECOND));
        end_time_txtView.setText(s1);
    }

    private void setAtOne() {
        // When the value changes, SeekBar also calls the listener, which sets endProgress to 1, so
        // register sends one minute unless the user moves the slider.
        slider.setProgress(1);
        indicatorTextView.setText(LanguageUtils.getPersianNumbers("1"));

        int left = slider.getThumb().getBounds().left;
        int right = slider.getThumb().getBounds().right;

        indicatorTextView.setX((left + right) / 2f);
        indicatorTextView.setVisibility(View.VISIBLE);
    }
}
