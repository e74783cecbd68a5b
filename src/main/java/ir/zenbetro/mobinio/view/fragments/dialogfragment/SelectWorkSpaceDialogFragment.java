/*
 * Shows a popup where the user picks one workspace and, when the pick differs from the current
 * one, applies it. The list comes either from the constructor or from OurRest.getWorkspaceList for
 * userId, whose JSON Gson parses into items on the main thread. createRadioButton adds one
 * MaterialRadioButton per item, with view id 100 plus its list index, and highlights the one
 * matching HomeFragment.workspaceId. Checking a button records its id and restyles every button;
 * OK maps that id back to a list index to find the item. setOnWorkSpaceSelected must be called
 * before the dialog is shown, or onViewCreated dismisses it at once.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative.UserIdWorkspaceAltermativeResponseItem;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OnWorkspaceNamesReceived;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.utils.Config;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectWorkSpaceDialogFragment extends DialogFragment {
    private OnWorkSpaceSelected onWorkSpaceSelected;
    /**
     * Starts as the current workspace id, which createRadioButton compares with item ids to
     * highlight the current workspace. After any check it holds a button's view id instead (100 +
     * index), which the OK handler turns back into a list index by subtracting 100.
     */
    int lastCheckedId = HomeFragment.workspaceId;
    /**
     * Set only by a real check event, so the initial highlight does not count as a choice when OK
     * is pressed.
     */
    boolean sthSelected = false;
    /**
     * Read only when no list was passed in, as the user argument of getWorkspaceList; it must be
     * set before the dialog is shown.
     */
    public int userId = -1;
    /**
     * Element i is the button whose view id is 100 + i; the check listener uses that offset to
     * reach every button.
     */
    private MaterialRadioButton [] mRB;
    private List<UserIdWorkspaceAltermativeResponseItem> userIdWorkspaceItems;
    private OurRest ourRest;

    public SelectWorkSpaceDialogFragment() {
    }

    /**
     * Passing a list skips the network fetch in onViewCreated. A system-recreated instance goes
     * through the empty constructor instead.
     */
    public SelectWorkSpaceDialogFragment(List<UserIdWorkspaceAltermativeResponseItem> userIdWorkspaceItems){
        this.userIdWorkspaceItems = userIdWorkspaceItems;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try{
            // If the window or its attributes cannot be reached, the exception is swallowed and
            // the dialog opens without the popup animation.
            dialog.getWindow().getAttributes().windowAnimations = R.style.popupAnimation;
        }catch (Exception e){
        }
        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int w;
        getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is 5/6 of the screen, so a display 1080 px wide gives a dialog 900 px wide;
        // the height wraps the content.
        w = (int)(displayMetrics.widthPixels * 5/6f);
        getDialog().getWindow().setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature is requested here, before the layout is attached as the dialog's
        // content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.popup_select_workspace, container);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system: the list, user id and listener set by the caller are gone, so
        // the dialog closes at once.
        if (onWorkSpaceSelected == null) {
            dismiss();
            return;
        }
        LinearLayout cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancelable dialog closes after a 150 ms delay; otherwise the user is told to
                // pick a workspace and the dialog stays open.
                if (isCancelable()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 150);
                } else {
                    Utils.showCustomToast(getResources().getString(R.string.please_select_workspace), getContext(), getActivity());
                }
            }
        });

        LottieAnimationView loading = view.findViewById(R.id.loading);
        // A supplied list hides the loading animation and builds the buttons at once; without one,
        // the animation stays until the server reply arrives.
        if (userIdWorkspaceItems != null){
            loading.setVisibility(View.GONE);
            initSelectWorkspacePopUp(view);
        }
        else {
            ourRest = new OurRest(getContext());
            ourRest.getWorkspaceList(new OnWorkspaceNamesReceived() {
                @Override
                public void workspaceNamesReceived(final String workspaceNames) {
                    // The reply is posted onto the main looper so that the views are only touched
                    // on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loading.setVisibility(View.GONE);
                            ourRest = null;
                            // Closed before the list arrived: there are no buttons to build.
                            if (!isAdded()) {
                                return;
                            }
                            Gson gson = new Gson();
                            Type workspaceListType = new TypeToken<ArrayList<UserIdWorkspaceAltermativeResponseItem>>() {
                            }.getType();
                            // The reply must be a JSON array; Gson turns it into an ArrayList of
                            // workspace items that replaces the field.
                            userIdWorkspaceItems = gson.fromJson(workspaceNames, workspaceListType);
                            initSelectWorkspacePopUp(view);
                        }
                    });
                }
            }, userId);
        }
    }

    private void initSelectWorkspacePopUp(View selectWorkSpaceView) {
        // Get a reference to the RadioGroup
        RadioGroup radioGroup = selectWorkSpaceView.findViewById(R.id.radioGroup);

        createRadioButton(radioGroup,userIdWorkspaceItems);

        // Posting defers the sizing until after layout, so the scroll view's measured height
        // already includes the new buttons.
        selectWorkSpaceView.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                int w,h,maxH;
                getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // With a 2000 px tall screen, h is 1500 and maxH is 600; if the button list
                // measures more than 600 px, the scroll view is fixed at 600 px.
                h = (int)(displayMetrics.heightPixels * 3/4f);
                maxH = (int)(h * 2/5f);
                w = (int)(displayMetrics.widthPixels * 5/6f);

                ScrollView tempScroll = selectWorkSpaceView.findViewById(R.id.scrollView);
                int tempMeasureHeight = tempScroll.getMeasuredHeight();

                Log.d("thistest", "scrollView.getLayoutParams().height = " + tempScroll.getLayoutParams().height + " + scrollView.getMeasuredHeight() = " + tempScroll.getMeasuredHeight());
                if (tempMeasureHeight > maxH){
                    getDialog().getWindow().setLayout(w, h);
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxH);
                    tempScroll.setLayoutParams(lParams);
                }
                // This runs in both cases and replaces the (w, h) layout, so the window wraps its
                // content; only the clamped scroll view limits its height.
                getDialog().getWindow().setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });

        // Set a listener for the radio group checked change event
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                Log.d(getClass().getName(), "checkedId = " + checkedId);
                // checkedId is the button's view id (100 + list index), not a workspace id.
                lastCheckedId = checkedId;
                sthSelected = true;
                // Posting with no delay lets the restyle run after the check event has finished.
                // The selected drawable goes on the checked button, and the loop over ids 100 to
                // size + 99 gives every other button the unselected drawable.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MaterialRadioButton rb = selectWorkSpaceView.findViewById(checkedId);
                        rb.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang, null));
                        for(int i=100; i<userIdWorkspaceItems.size()+100; i++){
                            if (i != lastCheckedId) {
                                mRB[i-100].setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang_2, null));
                            }
                        }
                    }
                }, 0);
            }
        });

        LottieAnimationView workspaceAnimDialog = selectWorkSpaceView.findViewById(R.id.workspaceAnimDialog);
        workspaceAnimDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workspaceAnimDialog.playAnimation();
            }
        });

        LinearLayout ok_button_ws = selectWorkSpaceView.findViewById(R.id.ok_button_ws);
        ok_button_ws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four outcomes: no choice on a non-cancelable dialog shows a hint; no choice on a
                // cancelable one just closes; choosing the current workspace closes without a
                // callback; any other choice is applied.
                if (!sthSelected && !isCancelable()) {
                    Utils.showCustomToast(getResources().getString(R.string.please_select_workspace), getContext(), getActivity());
                } else if (isCancelable() && !sthSelected) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 150);
                } else if (HomeFragment.workspaceId == userIdWorkspaceItems.get(lastCheckedId-100).getId()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 150);
                } else {
                    try {
                        // The static name and id are updated before the listener runs, so it
                        // already sees the new workspace. Any exception in this block is swallowed
                        // and the dialog is still dismissed.
                        HomeFragment.workspaceName = userIdWorkspaceItems.get(lastCheckedId-100).getName();
                        HomeFragment.workspaceId = userIdWorkspaceItems.get(lastCheckedId-100).getId();
                        onWorkSpaceSelected.workSpaceSelected(userIdWorkspaceItems.get(lastCheckedId-100));
                        SharedPreferences.Editor editor = getContext().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit();
                        editor.putInt(Config.WORKSPACE_ID, userIdWorkspaceItems.get(lastCheckedId - 100).getId());
                        // commit writes the stored workspace id synchronously before dismissing.
                        editor.commit();
                    } catch (Exception e) {
                    }
                    dismiss();
                }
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
    }

    public void setOnWorkSpaceSelected(OnWorkSpaceSelected onWorkSpaceSelected){
        this.onWorkSpaceSelected = onWorkSpaceSelected;
    }

    /**
     * Called once per applied choice, with the chosen item, after HomeFragment's static fields
     * have been updated.
     */
    public interface OnWorkSpaceSelected{
        void workSpaceSelected(UserIdWorkspaceAltermativeResponseItem  selectedItem);
    }

    // Creates one RadioButton per workspace (ids start at 100) and adds them to the RadioGroup
    private void createRadioButton(RadioGroup radioGroup, List<UserIdWorkspaceAltermativeResponseItem> userIdWorkspaceItems) {
        mRB = new MaterialRadioButton[userIdWorkspaceItems.size()];
        for(int i = 0; i< userIdWorkspaceItems.size(); i++) {
            mRB[i] = new MaterialRadioButton(getContext());
            // Each occurrence of "default" in a name is replaced with the localized label,
            // changing the items in the list itself, so the new name is also what gets stored in
            // HomeFragment.workspaceName.
            userIdWorkspaceItems.get(i).setName(userIdWorkspaceItems.get(i).getName().replace("default", getString(R.string.my_workspace)));
            mRB[i].setText(userIdWorkspaceItems.get(i).getName());
            // The offset of 100 links a button's view id to its list index; the check listener and
            // the OK handler both subtract 100 to get the index back.
            mRB[i].setId(100+i);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            int margins = (int) getContext().getResources().getDimension(R.dimen.margin);
            params.setMargins(margins, 0, margins, (int) getContext().getResources().getDimension(R.dimen.margin_bottom));
            mRB[i].setLayoutParams(params);
            int padding = (int) getContext().getResources().getDimension(R.dimen.padding);
            mRB[i].setPadding(padding, padding * 2, padding, padding * 2);
            mRB[i].setTextColor(ContextCompat.getColor(getContext(), R.color.text_colors_login_page));
            mRB[i].setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            mRB[i].setAutoSizeTextTypeWithDefaults(MaterialRadioButton.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            mRB[i].setButtonDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang_2,
                    getContext().getTheme()));

            // Only the item whose id equals lastCheckedId, the current workspace before any check,
            // starts with the selected background.
            if (userIdWorkspaceItems.get(i).getId() == lastCheckedId) {
                mRB[i].setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang));
            } else {
                mRB[i].setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.cornered2_g_blue_big_radius_with_ripple_select_lang_2));
            }

            // A single empty state set matches every state, so the radio button icon is always
            // tinted white.
            mRB[i].setButtonTintList(new ColorStateList(new int[][]{new int[]{}}, new int[]{ContextCompat.getColor(getContext(), R.color.white)}));
            mRB[i].setElevation(getContext().getResources().getDimension(R.dimen.elevation));
            mRB[i].setGravity(Gravity.CENTER);
            radioGroup.addView(mRB[i]);
        }
    }

}
