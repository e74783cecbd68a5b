/*
 * Builds a fixed list of five icon and label resource pairs and remembers which one is active by
 * its index.
 */
package ir.zenbetro.mobinio.model;

import ir.zenbetro.mobinio.R;

import java.util.ArrayList;
import java.util.List;

public class SettingOptions {
    public List<Options> options;
    /**
     * The constructor always overwrites this initial 0, and nothing checks the value against the
     * list size of 5.
     */
    public int activeIndex = 0;

    public SettingOptions(int activeIndex){
        options = new ArrayList<>();
        this.activeIndex = activeIndex;
        options.add(new Options(R.drawable.ic_cloud_download, R.string.option_1));
        options.add(new Options(R.drawable.ic_snapshot, R.string.option_2));
        options.add(new Options(R.drawable.ic_calendar, R.string.option_3));
        options.add(new Options(R.drawable.ic_baseline_play_circle_filled_24, R.string.option_4));
        options.add(new Options(R.drawable.ic_fullscreen, R.string.option_6));
    }

    /**
     * Returns the live list, so a caller's changes affect this instance.
     */
    public List<Options> getOptions() {
        return options;
    }
}
