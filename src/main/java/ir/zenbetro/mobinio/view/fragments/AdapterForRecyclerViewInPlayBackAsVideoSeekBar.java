/*
 * Draws the playback seek bar as a row of colored blocks, one per time span, each as wide as its
 * span's share of chosenTimeInterval times recyclerViewWidthInPixels. The constructor turns the
 * archive ranges into the list built by buildArchiveMapWithGaps, where half-interval paddings sit
 * at both ends and gaps sit between ranges; odd rows are archive ranges drawn in color2, and even
 * rows are paddings or gaps drawn in color1. updateTimeInterval resizes the end paddings and
 * rebinds every row.
 */
package ir.zenbetro.mobinio.view.fragments;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.zenbetro.mobinio.R;

public class AdapterForRecyclerViewInPlayBackAsVideoSeekBar extends RecyclerView.Adapter<AdapterForRecyclerViewInPlayBackAsVideoSeekBar.RecyclerviewViewHolder> {

    public double chosenTimeInterval;
    /**
     * Each row is {later time, earlier time}; the block width uses row[0] - row[1].
     */
    public double[][] archiveMapWithGaps;
    public int recyclerViewWidthInPixels;
    private final int color1;
    private final int color2;
    private final Activity mActivity;
    private final FullScreenFragment parentFragment;

    public AdapterForRecyclerViewInPlayBackAsVideoSeekBar(double[][] archiveMap, double chosenTimeInterval, int recyclerViewWidthInPixels, int color1, int color2, Activity activity, FullScreenFragment fullScreenFragment) {
        // Initializing

        Log.d("shirdalApp", "archiveMap length here in recyclerview = " + archiveMap.length);
        mActivity = activity;
        parentFragment = fullScreenFragment;
        // The interval is stored before buildArchiveMapWithGaps runs, because that method reads
        // this field to size the end paddings.
        this.chosenTimeInterval = chosenTimeInterval;
        this.recyclerViewWidthInPixels = recyclerViewWidthInPixels;
        this.archiveMapWithGaps = buildArchiveMapWithGaps(archiveMap);
        Log.d("shirdalApp", "archiveMapWithGaps length here in recyclerview = " + archiveMapWithGaps.length);

        Log.d("shirdalApp", "recyclerViewWidthInPixels = " + recyclerViewWidthInPixels);
        Log.d("shirdalApp", "here 68 chosenTimeInterval= " + this.chosenTimeInterval);

        this.color1 = color1;
        this.color2 = color2;
    }

    public void updateTimeInterval(double chosenTimeInterval) {
        // A new interval changes every block width, so every row is rebound. The end paddings
        // are half an interval each, so they are rebuilt for the new one.
        this.chosenTimeInterval = chosenTimeInterval;
        if (archiveMapWithGaps.length > 0) {
            archiveMapWithGaps[0][0] = archiveMapWithGaps[0][1] + (chosenTimeInterval / 2);
            archiveMapWithGaps[archiveMapWithGaps.length - 1][1] = archiveMapWithGaps[archiveMapWithGaps.length - 1][0] - (chosenTimeInterval / 2);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.view_holder_recyclerview_in_playback_as_video_seekbar, parent, false);
        return new RecyclerviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerviewViewHolder holder, int position) {
        // runOnUiThread runs the body at once when already on the UI thread and posts it
        // otherwise.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With recyclerViewWidthInPixels 1000 and chosenTimeInterval 2, a span of 2 is
                // 1000 px wide and a half-interval padding is 500 px; the cast to int drops any
                // fraction of a pixel.
                int bWidth = (int) (recyclerViewWidthInPixels * measureWidthFractionOfASection(position));
                holder.view.getLayoutParams().width = bWidth;
                holder.view.requestLayout();

                if (position % 2 == 1) {
                    holder.view.setBackgroundColor(color2);
                } else {
                    holder.view.setBackgroundColor(color1);
                }

            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public int getItemCount() {
        return archiveMapWithGaps.length;
    }

    /**
     * Returns the span of row num measured in intervals, e.g. (10 - 8) / 2 = 1.0.
     */
    public double measureWidthFractionOfASection(int num) {
        return (archiveMapWithGaps[num][0] - archiveMapWithGaps[num][1]) / chosenTimeInterval;

    }

    class RecyclerviewViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        RecyclerviewViewHolder(View view) {
            super(view);
            this.view = view.findViewById(R.id.view);

        }
    }

    /**
     * Builds 2n + 1 rows from n input ranges: a leading padding, then each range followed by the
     * gap down to the next range's start, and a trailing padding. For input {{10,8},{6,4}} with
     * interval 2 it yields {11,10}, {10,8}, {8,6}, {6,4}, {4,3}. An empty array throws on
     * array[0][0]; the catch then calls parentFragment.goToFrag1() and returns an empty array,
     * leaving the seek bar with no rows.
     */
    public double[][] buildArchiveMapWithGaps(double[][] array) {
        try {
            double[][] newArchiveMapWithGaps = new double[(array.length * 2 + 1)][2];

            newArchiveMapWithGaps[0][0] = array[0][0] + (chosenTimeInterval / 2);
            Log.d("shirdalApp", "chosenTimeInterval = " + chosenTimeInterval);
            Log.d("shirdalApp", "0.5d * chosenTimeInterval = " + (0.5 * chosenTimeInterval));
            Log.d("shirdalApp", "_array[0][0] = " + array[0][0]);
            newArchiveMapWithGaps[0][1] = array[0][0];
            for (int i = 1; i <= array.length - 1; i++) {
                newArchiveMapWithGaps[2 * i - 1][0] = array[i - 1][0];
                newArchiveMapWithGaps[2 * i - 1][1] = array[i - 1][1];
                newArchiveMapWithGaps[2 * i][0] = array[i - 1][1];
                newArchiveMapWithGaps[2 * i][1] = array[i][0];

            }
            newArchiveMapWithGaps[2 * array.length - 1][0] = array[array.length - 1][0];
            newArchiveMapWithGaps[2 * array.length - 1][1] = array[array.length - 1][1];
            newArchiveMapWithGaps[2 * array.length][0] = array[array.length - 1][1];
            newArchiveMapWithGaps[2 * array.length][1] = array[array.length - 1][1] - (chosenTimeInterval / 2);
            for (int i = 0; i < newArchiveMapWithGaps.length; i++) {
                Log.d("shirdalApp", "newArchiveMapWithGaps[" + i + "][0] = " + newArchiveMapWithGaps[i][0]);
                Log.d("shirdalApp", "newArchiveMapWithGaps[" + i + "][1] = " + newArchiveMapWithGaps[i][1]);
            }

            return newArchiveMapWithGaps;
        } catch (Exception e) {
            try {
                // A failure to leave the screen is only printed, so an empty array is returned
                // either way.
                parentFragment.goToFrag1();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return new double[0][0];
        }
    }

}
