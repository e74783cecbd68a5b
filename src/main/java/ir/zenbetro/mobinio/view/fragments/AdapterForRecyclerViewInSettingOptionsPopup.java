/*
 * Shows each entry of a SettingOptions list as a row with its title and image resource, and
 * reports row taps by position to a listener set through setOnItemSelectedInPopUp. Rows are built
 * by onCreateViewHolder and filled by onBindViewHolder, which also tints one row according to the
 * options' activeIndex. Each holder sets its title's text direction from the language stored in
 * the app's shared preferences.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.model.SettingOptions;

public class AdapterForRecyclerViewInSettingOptionsPopup extends RecyclerView.Adapter<AdapterForRecyclerViewInSettingOptionsPopup.RecyclerviewViewHolder> {
    private final Context mContext;
    SettingOptions settingOptions;
    OnItemSelectedInPopUp onItemSelectedInPopUp;

    /**
     * The listener must be set before any row is tapped, since the click handler calls it without
     * a null check.
     */
    public void setOnItemSelectedInPopUp(OnItemSelectedInPopUp onItemSelectedInPopUp) {
        this.onItemSelectedInPopUp = onItemSelectedInPopUp;
    }


    public AdapterForRecyclerViewInSettingOptionsPopup(Context mContext, SettingOptions settingOptions) {
        this.mContext = mContext;
        this.settingOptions = settingOptions;
    }

    @NonNull
    @Override
    public RecyclerviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.view_holer_for_recyclerview_setting_popup, parent, false);
        return new RecyclerviewViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerviewViewHolder holder, int position) {
        // Title and image are both read from the options entry at the holder's current adapter
        // position, so the row count from getItemCount must match that same options list.
        holder.textView.setText(settingOptions.getOptions().get(holder.getAdapterPosition()).title);
        holder.imageView.setImageResource(settingOptions.getOptions().get(holder.getAdapterPosition()).id);
        holder.linearLayoutLayout_add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so it
                // reflects the row's position at click time.
                onItemSelectedInPopUp.itemSelectedInPopupList(holder.getAdapterPosition());
            }
        });
        // Only two cases tint a row: activeIndex 0 colours row 3 and activeIndex 2 colours row 2;
        // any other activeIndex leaves every background as inflated.
        if (settingOptions.activeIndex == 0 && holder.getAdapterPosition() == 3) {
            holder.linearLayoutLayout_add_camera.setBackgroundColor(mContext.getResources().getColor(R.color.cancelColorForButton));
        } else
        if (settingOptions.activeIndex == 2 && holder.getAdapterPosition() == 2) {
            holder.linearLayoutLayout_add_camera.setBackgroundColor(mContext.getResources().getColor(R.color.cancelColorForButton));
        }
    }

    public void updateList(SettingOptions settingOptions) {
    }


    @Override
    public int getItemCount() {
        return settingOptions.options.size();
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only recycled for
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    class RecyclerviewViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout linearLayoutLayout_add_camera;
        private final TextView textView;
        private final ImageView imageView;

        RecyclerviewViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayoutLayout_add_camera = itemView.findViewById(R.id.linearLayoutLayout_add_camera);
            textView = itemView.findViewById(R.id.textView_add_camera);
            // Only the stored value "fa" gives right-to-left text; any other value, or a missing
            // key which yields the empty default, gives left-to-right.
            SharedPreferences shared = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
            String languages = (shared.getString("appLanguage", ""));
            if (languages.equals("fa")) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else  {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            imageView = itemView.findViewById(R.id.imageView_add_camera);
        }


    }

    /**
     * Of the two callbacks, this adapter only calls itemSelectedInPopupList, passing the tapped
     * row's adapter position.
     */
    public interface OnItemSelectedInPopUp {
        void itemSelectedInPopup(int adapterPosition, int pos);

        void itemSelectedInPopupList(int pos);
    }
}
