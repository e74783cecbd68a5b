/*
 * Builds one page of the cloud storage tabs, choosing its content from the "index" value that
 * newInstance stores in the arguments bundle. Index 0 shows a list backed by HomeFragment's static
 * storagePayload and HomeActivity's numberInBadge, with a spinner above it for filtering. Index 1
 * hides the spinner row and shows a list from a second adapter that needs only a context. Any
 * other index leaves the inflated layout empty of data.
 */
package ir.zenbetro.mobinio.view.fragments.cloudstoragetabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.fragments.AdapterForRecyclerViewInCloudStorageTab0;
import ir.zenbetro.mobinio.view.fragments.AdapterForRecyclerViewInCloudStorageTab1;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;

import java.util.ArrayList;

public class EachTabsFragment extends Fragment {

    private int mPosition;

    // Create a new instance of EachTabsFragment, providing 'position' as the
    // "index" argument.
    public static EachTabsFragment newInstance(int position) {

        // Keeping the position in the arguments bundle rather than a field lets it survive when
        // the system recreates the fragment through the default constructor.
        EachTabsFragment each_tabs_fragment = new EachTabsFragment();

        Bundle args = new Bundle();
        args.putInt("index", position);

        each_tabs_fragment.setArguments(args);
        return each_tabs_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fragment_tabs_tabview_cloudtab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Needs the arguments bundle set by newInstance; if the key is absent the default 0
        // selects the storage list.
        if(getArguments().getInt("index", 0) == 0){
            initCloudStorageFragment(view);
        } else if ( getArguments().getInt("index", 0) == 1){
            initInProgressFragment(view);
        }
    }

    private void initCloudStorageFragment(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is handed HomeFragment's static storagePayload and HomeActivity's
        // numberInBadge as they stand when this view is created, plus the fixed string and two
        // true flags shown.
        AdapterForRecyclerViewInCloudStorageTab0 adapterForRecyclerViewInCloudStorageTab0 =
                new AdapterForRecyclerViewInCloudStorageTab0(getContext(),
                        getActivity(),
                        HomeFragment.storagePayload,
                        HomeActivity.numberInBadge, "accessToken", true, true);
        recyclerView
                .setAdapter(adapterForRecyclerViewInCloudStorageTab0);
        adapterForRecyclerViewInCloudStorageTab0.notifyDataSetChanged();
        // Tells RecyclerView that changes to the adapter's items do not change the list's own
        // size, so it can skip relayout of itself.
        recyclerView.setHasFixedSize(true);

        Spinner spinner = view.findViewById(R.id.spinner);
        ArrayList<String> list = new ArrayList<>();
        // The spinner gets its single "all" entry only when HomeFragment.getCameras(null) returns
        // non-null; otherwise its list stays empty and nothing can be chosen.
        if(HomeFragment.getCameras(null) != null){
            list.add(0, getContext().getResources().getString(R.string.all));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                list);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        LinearLayout spinner_container = view.findViewById(R.id.spinner_container);
        // A tap anywhere on the container opens the spinner's dropdown through performClick, so
        // the whole row acts as the spinner's touch target.
        spinner_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.performClick();
            }
        });
    }

    /**
     * Hides the container, the spinner and its label so this tab shows only its list.
     */
    private void initInProgressFragment(View view) {
        LinearLayout spinner_container = view.findViewById(R.id.spinner_container);
        spinner_container.setVisibility(View.GONE);
        Spinner spinner = view.findViewById(R.id.spinner);
        spinner.setVisibility(View.GONE);
        TextView spinner_text = view.findViewById(R.id.spinner_text);
        spinner_text.setVisibility(View.GONE);


        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new AdapterForRecyclerViewInCloudStorageTab1(getContext()));
        recyclerView.setHasFixedSize(true);
    }
}
