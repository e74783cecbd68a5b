/*
 * Lets the user edit the note of one cloud storage item in a popup, with a live counter in Persian
 * digits measured against 256. Saving writes the note into the given item, refreshes that row of
 * the adapter passed to newInstance, and sends the note through the OurRest taken from
 * HomeActivity in onStart. A note that is unchanged, or longer than 256 characters, is not sent.
 * The item, position and adapter arrive only through newInstance, so a dialog recreated by the
 * system closes itself.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milalin.materialdatetimepicker.utils.LanguageUtils;
import com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse.StorageListAlternativeResponseItem;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.fragments.AdapterForRecyclerViewInCloudStorageTab0;
import ir.zenbetro.mobinio.view.utils.Utils;

public class AddNoteDialogFragment extends DialogFragment {

    /**
     * Used by the system on recreation; adapter then stays null, which onViewCreated checks.
     */
    public AddNoteDialogFragment(){

    }
    private AddNoteDialogFragment(StorageListAlternativeResponseItem payloadItem, int position,
                                  AdapterForRecyclerViewInCloudStorageTab0 adapter){
        this.payloadItem = payloadItem;
        this.position = position;
        this.adapter = adapter;
    }

    /**
     * The item is changed in place by a save, and position picks the adapter row to refresh.
     */
    public static AddNoteDialogFragment newInstance(StorageListAlternativeResponseItem payloadItem,
                                                    int position,
                                                    AdapterForRecyclerViewInCloudStorageTab0 adapter) {
        return new AddNoteDialogFragment(payloadItem, position, adapter);
    }

    /**
     * The item whose note a save sets directly, before the adapter is notified.
     */
    StorageListAlternativeResponseItem payloadItem;
    /**
     * Row index passed to notifyItemChanged after a save.
     */
    private int position;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // onStart replaces this instance and onStop clears it, so the save handler uses the one
        // set in onStart.
        ourRest = new OurRest(getContext());
        //noinspection ConstantConditions
        dialog.getWindow().getAttributes().windowAnimations =
                R.style.popupAnimation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );
        // Same language rule as elsewhere: "fa" gives right-to-left, any other saved value or none
        // gives left-to-right.
        final SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        final String language =
                sharedPreferences.getString("appLanguage", "");
        if (language.equals("fa")) {

            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {

            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        return inflater.inflate(R.layout.popup_note_for_cloud_file,container);
    }
    @Override
    public void onResume() {

        // Store access variable for window
        Window window = getDialog().getWindow();

        // Store dimensions of the screen in `displayMetrics`
        Display display = window.getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);

        // Set the width to 5/6 of the screen; the height wraps the content

        int height = displayMetrics.heightPixels;

        // A 1080-pixel-wide screen gives 900; the height follows the content through WRAP_CONTENT,
        // so the full screen height computed above is not used.
        int width = (int) ((float) displayMetrics.widthPixels * 5.0f / 6.0f);

        // Set the window layout using our variables
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

// Call super onResume after sizing
        super.onResume();
    }
    /**
     * The counter's fixed maximum, converted to Persian digits once for each instance.
     */
    private final String persian256 = LanguageUtils.getPersianNumbers(String.valueOf(256));

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system: the item and adapter given by newInstance are gone, so the
        // dialog closes at once.
        if (adapter == null) {
            dismiss();
            return;
        }

        initAddNoteDialog(view);

    }
    /**
     * Order matters: the counter watcher is added before any existing note is put into the field,
     * so loading the note also fills in the counter.
     */
    public void initAddNoteDialog(final View view) {
        final EditText editText = view.findViewById(R.id.editText);
        final TextView counterTextView = view.findViewById(R.id.counterTextView);
        setCancelable(true);
        // The field is usually still empty here, so this branch rarely sets the counter; the
        // setText below does it through onTextChanged.
        int length = editText.getText().length();
        if(length > 0){
            String counterText = LanguageUtils.getPersianNumbers(String.valueOf(length))+
                    " "+"از"+" "+persian256;
            counterTextView.setText(counterText);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For a 12-character note the counter reads 12 in Persian digits, a space, the
                // fixed word, a space, then 256 in Persian digits.
                String counterText = LanguageUtils.getPersianNumbers(String.valueOf(s.length()))+" "+"از"+" "+persian256;

                counterTextView.setText(counterText);
                // Red starts at 256 characters, while saving is refused only above 256, so a note
                // of exactly 256 shows red but still saves.
                if(s.length() > 255){
                    counterTextView.setTextColor(getResources().getColor(R.color.redd));
                }else{
                    counterTextView.setTextColor(getResources().getColor(R.color.textCounterTextColor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (payloadItem.getNote() != null) {
            editText.setText(payloadItem.getNote().toString());
            // Puts the cursor after the loaded note so typing continues at its end.
            editText.setSelection(editText.getText().length());
        }

        editText.setHint(getContext().getResources().getString(R.string.note_text));

        View register_request = view.findViewById(R.id.register_request);
        register_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newNote = editText.getText().toString();
                // A note over 256 characters shows a toast and keeps the dialog open with nothing
                // changed.
                if(newNote.length() > 256){
                    Utils.showCustomToast(getResources().getString(R.string.max_characters_exceeded),
                            getContext(),
                            getActivity());
                    return;
                }
                // If the text equals the existing note the dialog just closes and nothing is sent;
                // when there is no note yet, even empty text is saved and sent.
                if (payloadItem.getNote() != null) {
                    if (newNote.equals(payloadItem.getNote().toString())) {
                        dismiss();
                        return;
                    }
                }
                // The model and the row are updated before the request is sent, so the list shows
                // the new note before any reply, and nothing here reverts it if the send fails.
                payloadItem.setNote(editText.getText().toString());
                adapter.notifyItemChanged(position);

                // Uses the HomeActivity instance taken in onStart.
                ourRest.sendNoteUpdate(payloadItem.getId(), newNote);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 150);
            }
        });

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes after 150 ms, leaving the item and the adapter untouched.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 150);
            }
        });

    }
    @Override
    public void onStart() {
        // The host activity must be a HomeActivity, or this cast throws.
        ourRest = ((HomeActivity) getActivity()).ourRest;
        super.onStart();
    }
    @Override
    public void onStop() {
        // Cleared on stop and taken again in onStart: saves use the home screen's instance, whose
        // note listener shows the result.
        ourRest = null;
        super.onStop();
    }
    OurRest ourRest;
    /**
     * Also acts as the marker of a real newInstance call: null means the system recreated the
     * dialog.
     */
    AdapterForRecyclerViewInCloudStorageTab0 adapter;
}
