/*
 * Shows the settings of one camera in a dialog. The camera arrives through newInstance, which also
 * stores it as Gson JSON in the arguments, and onViewCreated restores it from there when the field
 * is null, sets the layout direction from the saved app language and shows the name. It then asks
 * OurRest for the manufacturer list and for this camera's attributes. Each callback stores its raw
 * JSON string, and the callback that finds the other string already stored calls setUpUI and hides
 * the loading overlay. setUpSpinners parses both strings to pick the manufacturer, and fills the
 * channel spinner and SSL switch from a third JSON object. onStart builds a fresh OurRest and
 * onStop drops it.
 */
package ir.zenbetro.mobinio.view.fragments.dialogfragment;

import static android.content.Context.MODE_PRIVATE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.norbelor.stream.utils.CctvCamera;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraSettingsDialogFragment extends DialogFragment {
    /**
     * Camera being shown. The private constructor sets it; after the system recreates the fragment
     * through the public constructor it is null until onViewCreated reads it back from the
     * arguments.
     */
    private CctvCamera cctvCamera;
    private TextView cameraName;
    private Spinner spinner_dialog_frag, spinner_dialog_frag_channel;
    private LinearLayout camera_type_linearLayout;
    private EditText camera_password_editText, camera_address, camera_username, camera_port, camera_stream_port, camera_secure_port, camera_extra_port;
    SwitchMaterial switch_dialog_frag_security;
    FrameLayout loadingFL;
    OurRest ourRest;

    /**
     * Raw response strings of the two requests, null until their callbacks run. Only the callback
     * that finds both non-null builds the UI, so if each callback fires once the UI is built once,
     * whichever arrives first.
     */
    private String manufacturers = null;
    private String attributes = null;


    /**
     * Empty constructor used when the framework recreates the fragment; cctvCamera stays null on
     * this path.
     */
    public CameraSettingsDialogFragment() {
    }

    private CameraSettingsDialogFragment(CctvCamera cctvCamera) {
        this.cctvCamera = cctvCamera;
    }

    /**
     * The camera is handed to the private constructor and also kept in the arguments bundle, from
     * which onViewCreated takes it back when the system recreates the dialog.
     */
    public static CameraSettingsDialogFragment newInstance(CctvCamera cctvCamera) {
        CameraSettingsDialogFragment dial = new CameraSettingsDialogFragment(cctvCamera);
        Bundle args = new Bundle();
        args.putString("camera", new Gson().toJson(cctvCamera));
        dial.setArguments(args);
        return dial;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialogfragment_settings_of_a_camera, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (cctvCamera == null) {
            // Restores the camera from the JSON string that newInstance stored under "camera".
            cctvCamera = new Gson().fromJson(getArguments().getString("camera"), CctvCamera.class);
        }
        ourRest = new OurRest(getContext());

        // Layout direction follows the app language
        if (getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).
                getString("appLanguage", "").equals("fa")) {
            // Only the exact value "fa" gives right-to-left. An unset preference reads as "" and
            // falls to left-to-right.
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getDialog().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Without a name the label is neither looked up nor set, so it keeps the text from the
        // layout.
        if(cctvCamera.getName() != null) {
            cameraName = view.findViewById(R.id.cameraName);
            cameraName.setText(cctvCamera.getName());
        }

        loadingFL = view.findViewById(R.id.loadingFL);

        ourRest.getCameraManufacturersList();
        ourRest.setOnManufacturersReceived(new OurRest.OnManufacturersReceived() {
            @Override
            public void manufacturersReceived(String mirsClientCameraDtamodel) {
                manufacturers = mirsClientCameraDtamodel;
                // Example: if the attributes came first, this callback arrives second and builds
                // the UI; otherwise the attributes callback will.
                if (attributes != null) {
                    setUpUI(view, manufacturers, attributes);
                    // Posting to the main looper, even with zero delay, hides the overlay on the
                    // UI thread after the current message, whatever thread the callback runs on.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    loadingFL.setVisibility(View.GONE);
                                }
                            }, 0);
                }
            }
        });

        // Attributes are fetched by the camera's id; setUpSpinners later matches their
        // manufactureCode against the manufacturer list.
        ourRest.getCameraAttributes(cctvCamera.getId());
        ourRest.setOnAttributesReceived(new OurRest.OnAttributesReceived() {
            @Override
            public void attributesReceived(String mirsClientCameraAttribModel) {
                attributes = mirsClientCameraAttribModel;
                if (manufacturers != null) {
                    setUpUI(view, manufacturers, attributes);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    loadingFL.setVisibility(View.GONE);
                                }
                            }, 0);
                }
            }
        });

        // Tapping the whole row opens the manufacturer spinner; setUpSpinners fills the same view.
        spinner_dialog_frag = view.findViewById(R.id.spinner_dialog_frag);
        camera_type_linearLayout = view.findViewById(R.id.camera_type_linearLayout);
        camera_type_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner_dialog_frag.performClick();
            }
        });
    }

    @Override
    public void onResume() {
        // Width comes from the dialog_frag_w dimension and height wraps the content. It is applied
        // on every resume, when the dialog window exists.
        int width = getResources().getDimensionPixelSize(R.dimen.dialog_frag_w);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    private void setUpUI(View view, String manufacturers, String attributes)
    {

    }

    /**
     * Expects attributes as an object whose "payload" string holds an object with an int
     * "manufactureCode". Expects manufacturers as an object whose "payload" string holds an array
     * of object strings, each with an int "Manufacturer" and a string "Name". createCameraModel
     * must hold "channel" as a numeric string and a boolean "useSSL".
     */
    private void setUpSpinners(View view, String manufacturers, String attributes, JSONObject createCameraModel)
    {
        try {
            JSONObject jsonObject = new JSONObject(attributes);
            JSONObject payloadObject = new JSONObject(jsonObject.getString("payload"));
            int manufactureCode = payloadObject.getInt("manufactureCode");
            jsonObject = new JSONObject(manufacturers);
            String payload = jsonObject.getString("payload");
            JSONArray payloadArray = new JSONArray(payload);
            // Index of the camera's manufacturer, first entry if none matches
            int num = 0;
            // Stops at the first match. Example: manufactureCode 7 with entries whose Manufacturer
            // is 3 and 7 gives num 1.
            for (int i = 0 ; i < payloadArray.length() ; i++){
                String manufacturerJson = payloadArray.getString(i);
                JSONObject object = new JSONObject(manufacturerJson);
                if (object.getInt("Manufacturer") == manufactureCode)
                {
                    num = i;
                    break;
                }
            }
            // Names keep the payload order, so position num in the adapter is the matched
            // manufacturer.
            List<String> array = new ArrayList<>();
            for (int i = 0 ; i < payloadArray.length() ; i++){
                String manufacturerJson = payloadArray.getString(i);
                JSONObject object = new JSONObject(manufacturerJson);
                String name = object.getString("Name");
                array.add(name);
            }

            spinner_dialog_frag = view.findViewById(R.id.spinner_dialog_frag);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_spinner_item, array);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_dialog_frag.setAdapter(adapter);
            spinner_dialog_frag.setSelection(num);

            List<String> channels = new ArrayList<>();
            // Builds 65 entries, "0" to "64", so a spinner position equals its channel number and
            // a channel of "12" selects position 12.
            for (int i = 0 ; i <= 64 ; i++)
                channels.add(String.valueOf(i));
            spinner_dialog_frag_channel = view.findViewById(R.id.spinner_dialog_frag_channel);
            ArrayAdapter<String> adapterChannel = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_spinner_item, channels);
            adapterChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_dialog_frag_channel.setAdapter(adapterChannel);
            spinner_dialog_frag_channel.setSelection(Integer.parseInt(createCameraModel.getString("channel")));

            List<String> securityOptions = new ArrayList<>();
            securityOptions.add("Use SSL");
            securityOptions.add("No SSL");
            switch_dialog_frag_security = view.findViewById(R.id.security);
            // Only the switch gets its direction set here, using the same "fa" check as the dialog
            // window.
            if (getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).
                    getString("appLanguage", "").equals("fa")) {
                switch_dialog_frag_security.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                switch_dialog_frag_security.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            switch_dialog_frag_security.setChecked(createCameraModel.getBoolean("useSSL"));

        } catch (JSONException e) {
            // A missing key or wrong type stops parsing at that point. Widgets already set keep
            // their new state, and the rest stay as inflated.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // A new client on every start. Because onStop sets the field to null, it holds a client
        // only between start and stop.
        ourRest = new OurRest(getContext());
        super.onStart();
    }

    @Override
    public void onStop() {
        ourRest = null;
        super.onStop();
    }
}
