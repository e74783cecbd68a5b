/*
 * Fills a fixed run of 500 rows with HH:mm time labels for the playback timeline, counting back
 * from lastTime by a third of timeInterval per row. Each bind converts the row's serial date value
 * to a local Calendar, formats hour and minute with two digits, and converts the digits with
 * Utils.convertFA unless the saved appLanguage is "en".
 */
package ir.zenbetro.mobinio.view.fragments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.stream.DateConverter;
import com.norbelor.stream.SerialDate;
import com.norbelor.stream.utils.Utils;

import ir.zenbetro.mobinio.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AdapterForRecyclerViewInPlayBackAsTimeAndSceneIllustrator extends RecyclerView.Adapter<AdapterForRecyclerViewInPlayBackAsTimeAndSceneIllustrator.RecyclerviewViewHolder> {
    private Context mContext;
    private double timeInterval;
    private final double lastTime;

    public AdapterForRecyclerViewInPlayBackAsTimeAndSceneIllustrator( double timeInterval, double lastTime, Context context) {
        this.timeInterval = timeInterval;
        this.lastTime = lastTime;
        this.mContext = context;
    }
    /**
     * Stores the new interval without notifying, so labels already shown keep their old times
     * until they are rebound.
     */
    public void updateTimeInterval(double timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public RecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.view_holder_recyclerview_in_playback_as_times_above, parent, false);
        return new RecyclerviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerviewViewHolder holder, int position) {

        // Row time is lastTime - (position - 1) * timeInterval / 3: with timeInterval 0.3, row 0
        // is lastTime + 0.1, row 1 is lastTime and row 4 is lastTime - 0.3, so three rows cover
        // one interval.
        Date lastTimeDate = SerialDate.convertFromOADate(lastTime - ((position - 1 )*(timeInterval / 3.0)),true);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(SerialDate.utcToLocal(lastTimeDate));
        int year =calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH)+1;
        int day =calendar.get(Calendar.DAY_OF_MONTH);
        Log.d("shirdalApp", "year, month, day = "+year+month+day);
        DateConverter dateConverter = new DateConverter();
        dateConverter.gregorianToPersian( year, month,day);
        String time;
        // Any language other than "en", including the empty default when none is saved, gets
        // converted digits; formatting with Locale.US first keeps the input to convertFA as ASCII
        // digits.
        if(!"en".equals(mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""))){
            time =Utils.convertFA(String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY)))+":"+Utils.convertFA(String.format(Locale.US, "%02d",calendar.get(Calendar.MINUTE)));
        }
        else{
            time = String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY))+":"+String.format(Locale.US, "%02d",calendar.get(Calendar.MINUTE));

        }
        Log.d("shirdalApp", "time = "+time+" position = "+holder.getAdapterPosition() );
        holder.textView_time.setText(time);

    }
    /**
     * The count is fixed and does not depend on lastTime or timeInterval.
     */
    @Override
    public int getItemCount() {
        return 500;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    class RecyclerviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView_time;

        RecyclerviewViewHolder(View view) {
            super(view);

            textView_time = view.findViewById(R.id.textView_time);
        }
    }

}
