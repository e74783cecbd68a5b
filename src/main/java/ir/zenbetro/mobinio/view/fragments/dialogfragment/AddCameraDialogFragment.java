/*
 * Shows a popup listing the host HomeFragment's cameras, filtered as the user types, and lets the
 * user pick one for the slot given by index. Picking a configured camera asks OurRest for a
 * viewing token. A real token stores the camera in HomeFragment.cctvCameras[index] before the
 * listener set with setOnTokenReceivedInAddCameraDialog is told, while a null or failure token
 * reaches the listener as the failure marker. The host, index and OurRest arrive only through
 * newInstance, so an instance recreated by the system closes itself at once. Other controls close
 * the popup, or play an animation and then open the subscriptions page in a browser.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norbelor.stream.utils.CctvCamera;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.fragments.AdapterForRecyclerViewInAddCameraPopup;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.util.List;

public class AddCameraDialogFragment extends DialogFragment {
    private final int MIN_DISTANCE_FOR_NOT_SWIPE_LEFT_OR_RIGHT_INTO_ACTION = 50;
    private float x1,x2;
    private float y1,y2;

    /**
     * May be null when passed to newInstance and is cleared in onStop; the token request builds a
     * fresh one from the activity's base context whenever it finds none.
     */
    OurRest ourRest;

    /**
     * Used by the system when it recreates the dialog; fragment then stays null, which
     * onViewCreated checks.
     */
    public AddCameraDialogFragment(){

    }
    /**
     * State lives in plain fields rather than arguments, so it is lost whenever the system
     * recreates the dialog.
     */
    private AddCameraDialogFragment(HomeFragment fragment, int index, OurRest ourRest){
        this.fragment = fragment;
        this.index = index;
        this.ourRest = ourRest;
    }

    /**
     * The host supplies the camera list and the slot that a successful pick fills.
     */
    public static AddCameraDialogFragment newInstance(HomeFragment fragment, int index,
                                                     OurRest ourRest) {
        return new AddCameraDialogFragment(fragment, index, ourRest);
    }

    private HomeFragment fragment;

    /**
     * Must be a valid index into HomeFragment.cctvCameras, because the token callback writes that
     * array with no bounds check.
     */
    private int index;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Any exception while setting the animation style, such as a missing window, is swallowed
        // so the dialog still appears, just without the animation.
        try{
            //noinspection ConstantConditions
            dialog.getWindow().getAttributes().windowAnimations =
                    R.style.popupAnimation;
        }catch (Exception ignored){

        }
        return dialog;
    }


    @Override
    public void onResume() {

        // Store access variable for window
        Window window = getDialog().getWindow();

        // Store dimensions of the screen in `displayMetrics`
        Display display = window.getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);

        // Set the height to 3/4 and the width to 5/6 of the screen

        int height = (int) ((float) displayMetrics.heightPixels * 3.0f / 4.0f);

        // For a 1080 by 1920 screen this gives 900 wide and 1440 high; the int cast truncates any
        // fraction. Sizing happens before super.onResume so the dialog appears at its final size.
        int width = (int) ((float) displayMetrics.widthPixels * 5.0f / 6.0f);

        // Set the window layout using our variables
        window.setLayout(width, height);

// Call super onResume after sizing
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar and clears the background so only the inflated layout's own shape is
        // drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );
        final SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        final String language =
                sharedPreferences.getString("appLanguage", "");
        // The saved "appLanguage" preference decides direction: "fa" gives right-to-left, and any
        // other value, including the "" read when nothing is saved, gives left-to-right.
        if (language.equals("fa")) {

            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {

            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The two-argument inflate attaches the layout when container is non-null and then returns
        // the container; with a null container it returns the layout itself.
        return inflater.inflate(R.layout.popup_add_camera,container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system (process restore or a recreated activity): the host and listener
        // given by newInstance are gone, so the popup closes at once.
        if (fragment == null) {
            dismiss();
            return;
        }

        // Reached only with the newInstance fields present, which the list and the callbacks below
        // need.
        initAddCameraPopUp(view);
    }
    /**
     * Applies the same language rule to the content view, then wires the camera list, the search
     * box, the close button and the shop shortcut; it needs fragment to be set.
     */
    public void initAddCameraPopUp(final View view) {
        final SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        final String language =
                sharedPreferences.getString("appLanguage", "");
        if (language.equals("fa")) {

            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {

            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        RecyclerView recyclerView =
                view.findViewById(R.id.recyclerView_popup_add_camera);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // The list starts from the host's getCamerasForPopUpRecy result; typing later replaces it
        // with filtered results.
        final AdapterForRecyclerViewInAddCameraPopup adapterForRecyclerViewInAddCameraPopup =
                new AdapterForRecyclerViewInAddCameraPopup(getContext(),
                        fragment.getCamerasForPopUpRecy());

        adapterForRecyclerViewInAddCameraPopup.setOnItemSelectedInPopUp(
                new AdapterForRecyclerViewInAddCameraPopup.OnItemSelectedInPopUp() {
                    @Override
                    public void itemSelectedInPopup(CctvCamera cctvCamera) {
                        Log.d("cameraApp", "here12");
                        // A null or unconfigured pick only shows the camera_not_set toast and
                        // leaves the popup open with no request sent.
                        if (cctvCamera != null && cctvCamera.isConfigured()) {

                                // A zero delay runs the request on a later pass of the main loop,
                                // after this selection callback has returned.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // ourRest is null after onStop or when newInstance was
                                        // given null, so one is built here from the activity's
                                        // base context.
                                        if (ourRest == null) {
                                            ourRest = new OurRest(getActivity().getBaseContext());
                                        }
                                        ourRest.getTokenOfACamera(cctvCamera.getId());
                                        ourRest.setOnVideoViewTokenReceived(
                                                new OurRest.OnVideoViewTokenReceived() {
                                                    @Override
                                                    public void videoViewTokenReceived(String token, String subscription) {
                                                        // a missing token or OurRest's failure marker means the request failed
                                                        if (token == null || token.equals("videoSocketClosedError")) {
                                                            // The listener gets the fixed marker even when the
                                                            // token was null, so it has only one failure value
                                                            // to test, and the slot stays as it was.
                                                            onTokenReceivedInAddCameraDialog
                                                                    .tokenReceivedInAddCameraDialog("videoSocketClosedError", subscription);
                                                            return;
                                                        }
                                                        // The slot is filled only after a real token,
                                                        // just before the host is told.
                                                        HomeFragment.cctvCameras[index] = cctvCamera;
                                                        onTokenReceivedInAddCameraDialog
                                                                .tokenReceivedInAddCameraDialog(token, subscription);
                                                        Log.d("keww", "here "
                                                                + String.valueOf(onTokenReceivedInAddCameraDialog.getClass()));
                                                    }
                                                });
                                    }
                                }, 0);

                                // Queued after the zero-delay request, so it closes the popup 150
                                // ms later; the token callback can arrive after that and uses only
                                // fields and the static array, not the dialog's views.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                    }
                                }, 150);
                        } else {
                            Utils.showCustomToast(getResources().getString(R.string.camera_not_set),
                                    getContext(),
                                    getActivity());

                        }
                    }
                }
        );

        recyclerView.setAdapter(adapterForRecyclerViewInAddCameraPopup);
        EditText editText = view.findViewById(R.id.editText_popup_add_camera);
        editText.
                addTextChangedListener(new TextWatcher() {
                                           @Override
                                           public void beforeTextChanged(CharSequence s, int start, int before,
                                                                         int count) {
                                           }

                                           @Override
                                           public void onTextChanged(CharSequence s, int start, int before,
                                                                     int count) {
                                           }

                                           @Override
                                           public void afterTextChanged(Editable s) {
                                               // Every edit filters the host's full cameras list,
                                               // not the previous result, so deleting characters
                                               // widens the list again.
                                               List<CctvCamera> filteredList = Utils.filter(s.toString(), fragment.cameras);
                                               adapterForRecyclerViewInAddCameraPopup.updateList(filteredList);
                                               // A full refresh is needed because updateList swaps
                                               // the whole list rather than reporting single
                                               // changes.
                                               adapterForRecyclerViewInAddCameraPopup.notifyDataSetChanged();
                                           }
                                       }
                );

        FrameLayout cancel = view.findViewById(R.id.close_request);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing waits the same 150 ms used after a pick.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 150);
            }
        });

        FrameLayout addCameraPortal = view.findViewById(R.id.add_camera_portal);
        LottieAnimationView shortcutToShop = view.findViewById(R.id.shortcut);
        addCameraPortal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation starts at once; the dismiss and the browser launch follow 150 ms
                // later.
                shortcutToShop.playAnimation();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before the page opens; any exception from
                        // parsing or starting the activity, such as no app that can handle the
                        // link, is ignored, so the user then sees nothing happen.
                        dismiss();
                        Uri uri;
                        try {
                            uri = Uri.parse("https://app.provider.example/#/profile/subscriptions");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }catch (Exception ignored){

                        }
                    }
                }, 150);
            }
        });

    }
    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Clearing ourRest here makes the next pick after a restart build its own instance from the
     * activity.
     */
    @Override
    public void onStop() {
        ourRest = null;
        super.onStop();
    }
    /**
     * Receives either a token with its subscription, or "videoSocketClosedError" with the
     * subscription when the request failed.
     */
    public interface OnTokenReceivedInAddCameraDialog {
        void tokenReceivedInAddCameraDialog(String token, String subscription);
    }
    /**
     * Must be set before a configured camera is picked, because the token callback calls it
     * without a null check.
     */
    public OnTokenReceivedInAddCameraDialog onTokenReceivedInAddCameraDialog;
    public void setOnTokenReceivedInAddCameraDialog(OnTokenReceivedInAddCameraDialog listener){
        onTokenReceivedInAddCameraDialog = listener;
    }
}
