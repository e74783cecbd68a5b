package ir.zenbetro.mobinio.view.fragments.cloudstoragetabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pages of the cloud tab: index 0 is the cloud storage list and 1 the in-progress list.
 */
public class CloudTabCollectionAdapter extends FragmentStateAdapter {

    public CloudTabCollectionAdapter(Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return EachTabsFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
