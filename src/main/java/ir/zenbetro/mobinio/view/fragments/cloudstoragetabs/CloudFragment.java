/*
 * Inflates the cloud tab layout and returns it as this fragment's view without attaching it to the
 * container, and does no further setup once the view exists.
 */
package ir.zenbetro.mobinio.view.fragments.cloudstoragetabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import ir.zenbetro.mobinio.R;

public class CloudFragment extends Fragment {

    CloudTabCollectionAdapter cloudTabCollectionAdapter;

    ViewPager2 viewPager;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_cloudtab, container, false);

        return view;
    }
}
