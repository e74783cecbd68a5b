/*
 * Builds a screen where the user chooses a span of one camera's recording and asks the server to
 * save that span as a video in cloud storage. The start and end live in the startDate and endDate
 * Calendars, which the picker callbacks, the slider label and the register button all read or
 * replace. In startFromNow mode the start is fixed three minutes before the server time passed in,
 * and the end follows a minutes slider. Otherwise each bound comes from a Persian date dialog
 * followed by a time dialog, and is checked against the other bound and the present. On register
 * both bounds go out through OurRest, which exists only between onStart and onStop, and the
 * fragment is hidden through HomeActivity.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.milalin.materialdatetimepicker.date.DatePickerDialog;
import com.milalin.materialdatetimepicker.time.RadialPickerLayout;
import com.milalin.materialdatetimepicker.time.TimePickerDialog;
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

public class VideoDownloadRequestFragment_m extends Fragment {
    /**
     * The camera whose id is sent with the request and whose name is shown; null in an instance
     * rebuilt by the system until onCreate fills it from the arguments.
     */
    CctvCamera defaultCCTVCam;
    private List<CctvCamera> ccList;
    private FrameLayout register_request, cancel;
    private Spinner spinner2_dialog_frag;
    private TextView title, text_title1, text_title2, beginning_time_txtView, end_time_txtView;
    /**
     * Kept as a field so the date dialog's callback, which runs later, can show the time dialog
     * built in the same pickAndSetDateTime call.
     */
    TimePickerDialog tPD;
    /**
     * When true the start is fixed from the server time and only the length is chosen; it also
     * skips the local-to-UTC conversion on register.
     */
    private boolean startFromNow = false;
    OurRest ourRest;
    /**
     * Null means not chosen yet or last pick rejected, and the register button refuses to send
     * while either is null. A picked value replaces the object rather than changing it.
     */
    Calendar startDate, endDate;

    /**
     * Server time as an OLE Automation date, a count of days in which 1.0 is one day; read only in
     * startFromNow mode.
     */
    private double lastServerDateWindowsFormatDouble;

    public VideoDownloadRequestFragment_m() {
    }

    /**
     * Only newInstance calls this. newInstance also puts the camera's id and name, startFromNow
     * and the serial date in the arguments Bundle, from which onCreate fills an instance that the
     * system rebuilt with the public constructor. The camera list is not kept there.
     */
    private VideoDownloadRequestFragment_m(CctvCamera defaultCCTVCam) {
        this.defaultCCTVCam = defaultCCTVCam;
    }

    /**
     * Sets the fields directly on this instance and also copies them into arguments so a recreated
     * instance can restore them; defaultCCTVCam must not be null, since its id and name are read
     * here.
     */
    public static VideoDownloadRequestFragment_m newInstance(List<CctvCamera> ccList, CctvCamera defaultCCTVCam, boolean startFromNow, double lastServerDateWindowsFormatDouble) {
        VideoDownloadRequestFragment_m f = new VideoDownloadRequestFragment_m(defaultCCTVCam);
        f.ccList = ccList;
        f.startFromNow = startFromNow;
        f.lastServerDateWindowsFormatDouble = lastServerDateWindowsFormatDouble;
        Bundle args = new Bundle();
        args.putString("cameraId", defaultCCTVCam.getId());
        args.putString("cameraName", defaultCCTVCam.getName());
        args.putBoolean("startFromNow", startFromNow);
        args.putDouble("lastServerDateWindowsFormatDouble", lastServerDateWindowsFormatDouble);
        f.setArguments(args);
        return f;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null camera marks an instance the system created through the public constructor, so
        // the values are read back from the arguments; an instance from newInstance already has
        // them and skips this.
        if (defaultCCTVCam == null) {
            defaultCCTVCam = new CctvCamera(getArguments().getString("cameraName"), getArguments().getString("cameraId"));
            startFromNow = getArguments().getBoolean("startFromNow");
            lastServerDateWindowsFormatDouble = getArguments().getDouble("lastServerDateWindowsFormatDouble");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialogfragment_export_video, container, false);
        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the stored value "fa" gives right-to-left layout; any other value, including the
        // empty default when none is saved, gives left-to-right.
        String appLanguage = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
        if (appLanguage.equals("fa")) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        Resources resources = getResources();
        final int width = resources.getDimensionPixelSize(R.dimen.dialog_frag_w);

        title = view.findViewById(R.id.text_title1);
        TextView nameOfCam = view.findViewById(R.id.nameTextView);
        nameOfCam.setText(defaultCCTVCam.getName());
        beginning_time_txtView = view.findViewById(R.id.beginning_time_txtView);
        end_time_txtView = view.findViewById(R.id.end_time_txtView);

        register_request = view.findViewById(R.id.register_request);
        cancel = view.findViewById(R.id.cancel);
        text_title1 = view.findViewById(R.id.text_title1);
        text_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Log.d("hhh", "startFromNow = " + startFromNow + " lastServerDateWindowsFormatDouble = " + lastServerDateWindowsFormatDouble);
        // In this mode the end field is hidden and the slider chooses how many minutes after the
        // start the video ends.
        if (startFromNow) {
            end_time_txtView.setVisibility(View.GONE);
            try {
                startDate = Calendar.getInstance();
                // 0.0020833… of a day is 3 / 1440 of a day, that is three minutes, so the start
                // lies three minutes before the server time.
                startDate.setTime(SerialDate.convertFromOADate(lastServerDateWindowsFormatDouble - 0.0020833333333333333, false));
                Calendar tmp = Calendar.getInstance();
                // Only this copy is shifted to local time for display; startDate keeps the
                // server's value that is sent later.
                tmp.setTime(SerialDate.utcToLocal(startDate.getTime()));

                DateConverter dateConverter = new DateConverter();
                // Calendar months run from 0, so one is added for the converter; the Persian date
                // is then joined with the Gregorian copy's clock fields.
                dateConverter.gregorianToPersian(tmp.get(Calendar.YEAR), tmp.get(Calendar.MONTH) + 1, tmp.get(Calendar.DATE));
                String beginningDate = String.format(Locale.US, "%04d/%02d/%02d   %02d:%02d:%02d", dateConverter.getYear(), dateConverter.getMonth(), dateConverter.getDay(), tmp.get(Calendar.HOUR_OF_DAY), tmp.get(Calendar.MINUTE), tmp.get(Calendar.SECOND));
                beginning_time_txtView.setText(beginningDate);

                endDate = Calendar.getInstance();
                // The end is the server time itself, three minutes after the start, until the
                // slider's label sets it to the start plus the slider's minutes.
                endDate.setTime(SerialDate.convertFromOADate(lastServerDateWindowsFormatDouble, false));

                Slider end_time_slider = view.findViewById(R.id.dialogFrag_slider);
                // The slider starts at 1, so until a label is drawn endDate still holds the server
                // time set above.
                end_time_slider.setValue(1);
                end_time_slider.setVisibility(View.VISIBLE);
                end_time_slider.setLabelFormatter(new LabelFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // The float is truncated to whole minutes, and endDate is rebuilt from
                        // startDate on each call, so repeated calls do not add up; a value of 5
                        // puts the end five minutes after the start.
                        int i = (int) value;
                        endDate.setTime(startDate.getTime());
                        endDate.add(Calendar.MINUTE, i);
                        Log.d("shirdalApp", "thiserror");
                        return i + " " + getResources().getString(R.string.dal);
                    }
                });

                TextView endTimeConstantText = view.findViewById(R.id.end_time_constant_txt);
                endTimeConstantText.setText(getResources().getString(R.string.until_these_minutes));
                // Writes endDate into the end field even though that field is hidden in this mode.
                setEndDateTextView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both fields open the pickers, but in startFromNow mode only the start field is visible
        // to tap.
        beginning_time_txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickAndSetDateTime(beginning_time_txtView);
            }
        });
        end_time_txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickAndSetDateTime(end_time_txtView);
            }
        });

        register_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both bounds are null until picked, and a rejected pick sets its bound back to
                // null, so this branch runs only with two accepted bounds.
                if (startDate != null && endDate != null) {
                    Log.d("shirdalApp", "startdate = " + startDate.get(Calendar.MONTH) + " endDate = " + endDate.get(Calendar.MONTH));
                    // Hiding is posted 150 ms later on the main thread, so the request call below
                    // is made before the fragment is hidden.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((HomeActivity) getActivity())
                                    .getFragmentController()
                                    .hideDownloadRequestFrag(getActivity()
                                            .getSupportFragmentManager()
                                            .beginTransaction());
                        }
                    }, 150L);
                    // Picked times are converted in place to UTC before sending, so they no longer
                    // hold local time afterwards. In startFromNow mode both already hold the
                    // server's time and are sent as they are.
                    if (!startFromNow) {
                        startDate.setTime(SerialDate.localToUTC(startDate.getTime()));
                        endDate.setTime(SerialDate.localToUTC(endDate.getTime()));
                    }
                    // ourRest is created in onStart and cleared in onStop, so this relies on the
                    // click arriving while the fragment is started; the first entry of
                    // Config.OUTPUT_VIDEO_FORMATS is the format always requested.
                    ourRest.sendVideoSaveInCloudRequest(defaultCCTVCam.getId(), startDate, endDate, Config.OUTPUT_VIDEO_FORMATS.get(0));
                    Utils.showCustomToast(getResources().getString(R.string.requested_video_is_being_downloaded_and_is_available_in_cloud_storage_tab), getContext(), getActivity());
                    HomeActivity.addBadgeAndShow3rdTabIntroIfNecessary(2);
                } else {
                    Utils.showCustomToast(getResources().getString(R.string.please_specify_start_and_end_date), getContext(), getActivity());
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sends nothing and, like register, hides the fragment after 150 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((HomeActivity) getActivity()).getFragmentController().hideDownloadRequestFrag(getActivity().getSupportFragmentManager().beginTransaction());
                    }
            }, 150L);
            }
        });
    }


    /**
     * Shows a Persian date dialog first; its callback stores the date and opens the time dialog,
     * whose callback builds a Gregorian Calendar, checks it and stores it in startDate or endDate
     * according to which TextView tv is.
     */
    private void pickAndSetDateTime(final TextView tv) {

        // One-element arrays give the two anonymous callbacks a shared, writable place for the
        // date, since captured locals must be effectively final.
        final int[] selectedYear = new int[1];
        final int[] selectedMonth = new int[1];
        final int[] selectedDay = new int[1];
        final PersianCalendar persianCalendar = new PersianCalendar();
        Calendar calendar =Calendar.getInstance();
        // The time dialog starts at the current local hour and minute.
        tPD = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        String date = selectedYear[0] + "/" + (selectedMonth[0] + 1) + "/" + selectedDay[0] + "  " + hourOfDay + ":" + minute + ":" + second;
                        // The field shows the Persian date as picked, with the month plus one, and
                        // the time as picked.
                        String dateToString = String.format(Locale.US, "%04d/%02d/%02d   %02d:%02d:%02d", selectedYear[0], selectedMonth[0] + 1, selectedDay[0], hourOfDay, minute, second);
                        DateConverter dateConverter = new DateConverter();
                        Log.d("shirdalApp", "month: = " + selectedMonth[0]);
                        // The converter's month is 1-based, so one is added here and taken away
                        // again for Calendar.MONTH below.
                        dateConverter.persianToGregorian(selectedYear[0], selectedMonth[0] + 1, selectedDay[0]);
                        Log.d("shirdalApp", "year = " + dateConverter.getYear() + " others: " + dateConverter.getMonth() + "" + dateConverter.getDay());
                        Log.d("shirdalApp", "dateToString: = " + dateConverter.toString());

                        //converting to GregorianCalendar
                        Calendar myCalendar = Calendar.getInstance();
                        myCalendar.set(Calendar.SECOND, second);
                        myCalendar.set(Calendar.MINUTE, minute);
                        // HOUR is the 0–11 field. Setting it with AM after it lets the lenient
                        // Calendar carry a 24-hour value, so 15 becomes 15:00. Milliseconds are
                        // cleared so the length between two picks is whole minutes.
                        myCalendar.set(Calendar.MILLISECOND, 0);
                        myCalendar.set(Calendar.HOUR, hourOfDay);
                        myCalendar.set(Calendar.AM_PM, Calendar.AM);
                        myCalendar.set(Calendar.MONTH, dateConverter.getMonth() - 1);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dateConverter.getDay());
                        myCalendar.set(Calendar.YEAR, dateConverter.getYear());

                        // The TextView's identity decides which bound the new value becomes; the
                        // start is checked against the end only when an end is already set, and
                        // the other branch does the same the other way round.
                        if (tv.equals(beginning_time_txtView)) {
                            startDate = myCalendar;
                            // The checks run in order and stop at the first failure: start after
                            // end, then the hour count of the gap above 1, then a start later than
                            // now. Integer division drops the remainder, so a gap of 1 h 59 min
                            // gives 1 and passes, while 2 h gives 2 and is rejected.
                            if (endDate != null && startDate.after(endDate)) {
                                startDate = null;
                                dateToString = null;
                                Utils.showCustomToast(getResources().getString(R.string.end_time_must_not_be_before_start_time), getContext(), getActivity());
                            } else if (endDate != null && ((endDate.getTimeInMillis() - startDate.getTimeInMillis()) / (1000 * 60 * 60)) > 1) { //comparing in miliseconds
                                startDate = null;
                                dateToString = null;
                                Utils.showCustomToast(getResources().getString(R.string.end_time_must_not_be_before_start_time_one_hour), getContext(), getActivity());
                            } else if (startDate.after(Calendar.getInstance())) {
                                startDate = null;
                                dateToString = null;
                                Utils.showCustomToast(getResources().getString(R.string.start_end_time_must_not_exceed_current), getContext(), getActivity());
                            }
                        } else {
                            // Mirrors the start branch, with the same three checks applied to the
                            // new end.
                            endDate = myCalendar;
                            if (startDate != null && startDate.after(endDate)) {
                                endDate = null;
                                dateToString = null;
                                Utils.showCustomToast(getResources().getString(R.string.end_time_must_not_be_before_start_time), getContext(), getActivity());
                            } else if (startDate != null && ((endDate.getTimeInMillis() - startDate.getTimeInMillis()) / (1000 * 60 * 60)) > 1) { //comparing in miliseconds
                                endDate = null;
                                dateToString = null;
                                Utils.showCustomToast(getResources().getString(R.string.end_time_must_not_be_before_start_time_one_hour), getContext(), getActivity());
                            } else if (endDate.after(Calendar.getInstance())) {
                                endDate = null;
                                dateToString = null;
                                Utils.showCustomToast(getResources().getString(R.string.start_end_time_must_not_exceed_current), getContext(), getActivity());
                            }
                        }
                        // On a rejected pick dateToString is null, so the field is cleared to
                        // match its bound being null again.
                        tv.setText(dateToString);
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        );

        tPD.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        // Opens on today's Persian date; the month received is stored as given and gets one added
        // in the time callback.
        DatePickerDialog datepickerdialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
                        selectedYear[0] = year;
                        selectedMonth[0] = month;
                        selectedDay[0] = dayOfMonth;
                        // The time dialog appears only after a date is chosen, so dismissing the
                        // date dialog leaves both bounds as they were.
                        tPD.show(getActivity().getSupportFragmentManager(), "Timepickerdialog");
                    }
                },
                persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay()
        );
        datepickerdialog.showYearPickerFirst(true);

        datepickerdialog.setAccentColor(getResources().getColor(R.color.greenApp));
        datepickerdialog.setYearRange(1399, 1410);
        datepickerdialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Formats endDate in the same layout as the start field: the Persian date from endDate's
     * Gregorian day, then endDate's own hour, minute and second with no zone shift. endDate must
     * not be null.
     */
    private void setEndDateTextView() {
        DateConverter dateConverter = new DateConverter();
        dateConverter.gregorianToPersian(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.DATE));
        String endDate_ = String.format(Locale.US, "%04d/%02d/%02d   %02d:%02d:%02d", dateConverter.getYear(), dateConverter.getMonth(), dateConverter.getDay(), endDate.get(Calendar.HOUR_OF_DAY), endDate.get(Calendar.MINUTE), endDate.get(Calendar.SECOND));
        end_time_txtView.setText(endDate_);
    }


    @Override
    public void onStart() {
        // OurRest is built from the current Context at each start and dropped at each stop, so it
        // exists only while the fragment is started.
        ourRest = new OurRest(getContext());
        super.onStart();
    }

    @Override
    public void onStop() {
        ourRest = null;
        super.onStop();
    }
}
