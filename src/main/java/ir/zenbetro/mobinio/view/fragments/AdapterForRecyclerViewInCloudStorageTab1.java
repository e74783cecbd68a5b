package ir.zenbetro.mobinio.view.fragments;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for the in-progress list of the cloud storage tabs. Nothing feeds it items, so the list
 * stays empty.
 */
public class AdapterForRecyclerViewInCloudStorageTab1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    public AdapterForRecyclerViewInCloudStorageTab1(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
