/*
 * Binds a list of CctvCamera objects into the rows of a popup list, one row per camera, and
 * reports a tapped row through the OnItemSelectedInPopUp callback. Rows for cameras whose
 * isConfigured() is false are drawn grey with strike-through text and report null when tapped,
 * while configured cameras report the camera itself. The listener is called without a null check,
 * so setOnItemSelectedInPopUp must run before any row can be tapped.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.stream.utils.CctvCamera;

import ir.zenbetro.mobinio.R;

import java.util.List;

public class AdapterForRecyclerViewInAddCameraPopup extends RecyclerView.Adapter<AdapterForRecyclerViewInAddCameraPopup.RecyclerviewViewHolder>{
    private final Context mContext;
    private List<CctvCamera> cctvCameraList;
    OnItemSelectedInPopUp onItemSelectedInPopUp;


    /**
     * Receives the tapped row's camera, or null when that camera is not configured.
     */
    public static interface OnItemSelectedInPopUp {
        public void itemSelectedInPopup(CctvCamera cctvCamera);
    }
        public void setOnItemSelectedInPopUp(OnItemSelectedInPopUp listener) {
            onItemSelectedInPopUp = listener;
        }

    public AdapterForRecyclerViewInAddCameraPopup(Context context, List<CctvCamera> cctvCameraList) {
        this.mContext = context;
        this.cctvCameraList = cctvCameraList;
    }
    /**
     * Swaps the backing list without a notify call, so the caller must notify the adapter for rows
     * to redraw; getItemCount reads the new list right away.
     */
    public void updateList(List<CctvCamera> cctvCameraList){
        this.cctvCameraList = cctvCameraList;
    }

    @Override
    public RecyclerviewViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.view_holer_for_recyclerview_add_camera_popup, parent, false);
            return new RecyclerviewViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerviewViewHolder holder, int position) {
        final CctvCamera camera = cctvCameraList.get(position);
        // Rows whose camera has sth set get the R.color.cancelColorForButton background.
        if (camera.sth){
            holder.linearLayoutLayout_add_camera.setBackgroundColor(mContext.getResources().getColor(R.color.cancelColorForButton));
            Log.d("DEBUG11","isenabled, camera name = " + camera.getName()+", camera configured = " +camera.isConfigured() );}
        Log.d("DEBUG12","isenabled, camera name = " + camera.getName()+", camera configured = " +camera.isConfigured() );


            // Unconfigured cameras keep their name visible but greyed and struck through; the
            // strike-through flag is OR-ed into the existing paint flags so any other flags on the
            // TextView stay set.
            if (!(camera.isConfigured())) {
                holder.textView.setText(camera.getName());
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.greyTextColor));
                holder.textView.setPaintFlags(holder.textView.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
                holder.linearLayoutLayout_add_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing null lets the receiver tell an unconfigured camera apart from a
                        // selectable one.
                        onItemSelectedInPopUp.itemSelectedInPopup(null);
                    }
                });
            } else {
                holder.textView.setText(camera.getName());
                    holder.linearLayoutLayout_add_camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemSelectedInPopUp.itemSelectedInPopup(camera);
                        }
                    });

            }


        }



    @Override
    public int getItemCount() {
        return cctvCameraList.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Returning the position makes every row its own view type, so RecyclerView inflates a new
     * holder for each distinct position instead of recycling one from another row.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    class RecyclerviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView imageView;
        private final LinearLayout linearLayoutLayout_add_camera;

        RecyclerviewViewHolder(View view) {
            super(view);
            linearLayoutLayout_add_camera = view.findViewById(R.id.linearLayoutLayout_add_camera);
            textView = view.findViewById(R.id.textView_add_camera);
            // Text direction follows the saved appLanguage: only "fa" gives right-to-left, and any
            // other value, including the empty default when nothing is saved, gives left-to-right.
            String language = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "");
            if (language.equals("fa")) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            imageView = view.findViewById(R.id.imageView_add_camera);


        }
    }

}
