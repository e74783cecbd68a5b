/*
 * Shows a popup of setting options for one camera, with the camera name as its title and a
 * RecyclerView fed by SettingOptions built from activeFullScreenFragmentIndexType. Create it with
 * newInstance and set the listener before showing it. Each event reaches the listener together
 * with the camera's index: the chosen option's value from the adapter, -1 when the close button is
 * tapped and -2 when the dialog stops. When the stored appLanguage is "fa", the layout runs right
 * to left; otherwise it runs left to right.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.model.SettingOptions;
import ir.zenbetro.mobinio.view.fragments.AdapterForRecyclerViewInSettingOptionsPopup;

public class SettingOptionsInHomeFragmentDialog extends DialogFragment {
    private String cameraName;
    private int index;
    /**
     * Must be set through setOnItemSelectedInPopUp before the dialog is shown; onViewCreated
     * dismisses the dialog while it is null.
     */
    AdapterForRecyclerViewInSettingOptionsPopup.OnItemSelectedInPopUp onItemSelectedInPopUp;
    private int activeFullScreenFragmentIndexType;

    /**
     * The public empty constructor lets the system recreate the fragment. A recreated instance has
     * lost its camera name, index, type and listener, so onViewCreated closes it at once.
     */
    public SettingOptionsInHomeFragmentDialog() {
    }

    /**
     * The arguments are kept in fields rather than in a Bundle, so they exist only on instances
     * made by newInstance.
     */
    private SettingOptionsInHomeFragmentDialog(String cameraName, int index, int activeFullScreenFragmentIndexType) {
        this.cameraName = cameraName;
        this.index = index;
        this.activeFullScreenFragmentIndexType = activeFullScreenFragmentIndexType;
    }

    public static SettingOptionsInHomeFragmentDialog newInstance(String cameraName, int index, int activeFullScreenFragmentIndexType) {
        return new SettingOptionsInHomeFragmentDialog(cameraName, index, activeFullScreenFragmentIndexType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try{
            dialog.getWindow().getAttributes().windowAnimations = R.style.popupAnimation;
        }catch (Exception e){
        }
        return dialog;
    }

    @Override
    public void onResume() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int w, h;
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The window takes 2/3 of the screen height and 3/4 of its width, so a 2400 x 1080 screen
        // gives 810 x 1600 px; this is applied before super.onResume.
        h = (int) (displayMetrics.heightPixels * 2 / 3f);
        w = (int) (displayMetrics.widthPixels * 3/4f);
        getDialog().getWindow().setLayout(w, h);
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A missing appLanguage key reads as the empty string, which gives left-to-right.
        if(getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "").equals("fa")){
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else {
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        return inflater.inflate(R.layout.popup_setting_options_dialog, container);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onItemSelectedInPopUp == null) {
            dismiss();
            return;
        }
        initSettingOptionsPopUp(view);
    }

    public void initSettingOptionsPopUp(View settingOptionsView) {
        // The inflated root gets the same direction as the window's decor view in onCreateView.
        if(getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", "").equals("fa")){
            settingOptionsView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else {
            settingOptionsView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        TextView cameraTitle = settingOptionsView.findViewById(R.id.cameraName);
        cameraTitle.setText(cameraName);
        RecyclerView recyclerView = settingOptionsView.findViewById(R.id.recyclerView_popup_add_camera);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        AdapterForRecyclerViewInSettingOptionsPopup adapter = new AdapterForRecyclerViewInSettingOptionsPopup(getContext(), new SettingOptions(activeFullScreenFragmentIndexType));

        // Only the one-argument callback is forwarded, with this dialog's index added; any
        // exception the listener throws is swallowed. The two-argument callback does nothing here.
        adapter.setOnItemSelectedInPopUp(new AdapterForRecyclerViewInSettingOptionsPopup.OnItemSelectedInPopUp() {
            @Override
            public void itemSelectedInPopupList(int item) {
                try {
                    onItemSelectedInPopUp.itemSelectedInPopup(index, item);
                } catch (Exception e) {
                }
            }

            @Override
            public void itemSelectedInPopup(int index, int selectedItem) {

            }
        });

        recyclerView.setAdapter(adapter);

        FrameLayout fl = settingOptionsView.findViewById(R.id.close_request);
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button does not dismiss the dialog itself; after a 150 ms delay it
                // sends -1 and leaves closing to the listener.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onItemSelectedInPopUp.itemSelectedInPopup(index, -1);
                    }
                }, 150);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This runs on every stop of the dialog, including when the app goes to the background, so
        // -2 can reach the listener more than once.
        onItemSelectedInPopUp.itemSelectedInPopup(index, -2);
    }

    public void setOnItemSelectedInPopUp(AdapterForRecyclerViewInSettingOptionsPopup.OnItemSelectedInPopUp onItemSelectedInPopUp){
        this.onItemSelectedInPopUp = onItemSelectedInPopUp;
    }
}
