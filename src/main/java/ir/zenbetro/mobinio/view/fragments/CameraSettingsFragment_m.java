/*
 * Shows and edits the connection settings of one CctvCamera: address, credentials, ports, extra
 * ports, manufacturer, channel and SSL. When the view is created, it asks OurRest for the
 * manufacturer list and for the camera's stored attributes. Each callback saves its raw JSON
 * string in a field, and whichever arrives second finds the other set and calls setUpUI, which
 * fills the form, wires the submit and cancel buttons and then fills the spinners through
 * setUpSpinners. Submitting maps the chosen manufacturer name back to its code, checks the address
 * and ports, may ask through a PasswordNotSet dialog before sending an empty password, and sends a
 * CameraSettingUpdate through the ourRest field. Both closing paths hide the page through
 * HomeActivity's fragment controller after a 150 ms delay, so the hosting activity must be a
 * HomeActivity.
 */
package ir.zenbetro.mobinio.view.fragments;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelor.stream.utils.CctvCamera;
import com.norbelor.stream.utils.model.camerasettingupdate.CameraSettingUpdate;
import com.norbelor.stream.utils.model.restresponsepojo.cameramanufacturers.ManufacturerResponseItem;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.model.POJO.attribute.AttributeInfo;
import ir.zenbetro.mobinio.model.POJO.attribute.AttributePayload;
import ir.zenbetro.mobinio.model.POJO.attribute.AttributeUpdate;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.PasswordNotSet;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraSettingsFragment_m extends Fragment {

    /**
     * Camera whose settings are edited; its id selects the attributes to fetch and is the target
     * of the update. It is null after recreation until onViewCreated decodes it from the
     * arguments.
     */
    private CctvCamera cctvCamera;

    private LinearLayout camera_type_linearLayout;
    /**
     * spinner_dialog_frag lists manufacturer names and spinner_dialog_frag_channel lists channels
     * 1 to 64. Both are assigned in setUpSpinners (spinner_dialog_frag also when the type row is
     * tapped), so they are null until both responses have arrived and the form is built.
     */
    private Spinner spinner_dialog_frag, spinner_dialog_frag_channel;
    SwitchMaterial
            switch_dialog_frag_security;
    private EditText camera_address, camera_username, camera_password_editText, camera_port,
            camera_secure_port, camera_stream_port, camera_extra_port;
    private TextView cameraName;
    private float downX;
    private float upX;

    public CameraSettingsFragment_m() {

    }

    /**
     * Used by newInstance; holding the camera directly lets onViewCreated skip decoding it from
     * the arguments.
     */
    public CameraSettingsFragment_m(CctvCamera _cctvCamera) {
        cctvCamera = _cctvCamera;
    }

    public static CameraSettingsFragment_m newInstance(CctvCamera _cctvCamera) {
        CameraSettingsFragment_m fragment = new CameraSettingsFragment_m(_cctvCamera);
        // The camera is also kept in the arguments, from which onViewCreated takes it back when
        // the system recreates the page with the public constructor.
        Bundle args = new Bundle();
        args.putString("camera", new Gson().toJson(_cctvCamera));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Field instance, created in onCreateView and again in onStart and set to null in onStop. The
     * submit handler sends the update through it, while onViewCreated fetches with a separate
     * local instance.
     */
    OurRest ourRest;
    /**
     * Set once the user confirms in the PasswordNotSet dialog that an empty password is intended.
     * It is never reset afterwards, so later submits from this fragment skip the dialog.
     */
    private boolean isConfirmedNoPass = false;

    /**
     * Manufacturers sorted by name, built in setUpSpinners. Entry i matches spinner row i unless a
     * blank first row was added for an unknown stored manufacturer; the submit handler matches by
     * name, so that shift does not matter there.
     */
    JSONArray manufacturerArrayJSON;
    /**
     * Index into manufacturerArrayJSON of the camera's stored manufacturer, or 0 when it is not
     * listed. The submit handler also starts its manufacturer code from this value, and the code
     * stays there when no name matches the selected row.
     */
    int defaultManufacturer;

    /*
     * loadingFL
     * is used to cover the UI until the server responses are received
     * */
    FrameLayout loadingFL;
    /**
     * Raw JSON strings from the two requests; each stays null until its callback runs, and setUpUI
     * is called only once both are set.
     */
    private String manufacturers = null, attributes = null;
    private String lang;
    /**
     * Names shown in the manufacturer spinner, in sorted order, optionally preceded by one blank
     * entry; the submit handler reads the selected name from it by spinner position.
     */
    List<String> spinnerManufacturersList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ourRest = new OurRest(getContext());

        // Cleared for every new view so a recreated view waits for fresh copies of both responses
        // before building the form.
        attributes = null;
        manufacturers = null;

        View view = inflater.inflate(R.layout.dialogfragment_settings_of_a_camera, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cctvCamera == null) {
            cctvCamera = new Gson().fromJson(getArguments().getString("camera"), CctvCamera.class);
        }


        // An unset language reads as the empty string, which gives left-to-right layout; only "fa"
        // switches the page to right-to-left.
        lang = getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).getString("appLanguage", "");
        if (lang.equals("fa")) {
            view.setLayoutDirection(RelativeLayout.LAYOUT_DIRECTION_RTL);
        } else {
            view.setLayoutDirection(RelativeLayout.LAYOUT_DIRECTION_LTR);
        }

        if (cctvCamera.getName() != null) {
            cameraName = view.findViewById(R.id.cameraName);
            String _cameraName;
            // Both branches build the same title; any language other than exactly "en", including
            // an unset one, also forces right-to-left text direction on the title.
            if (!"en".equals(getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).getString("appLanguage", ""))) {
                _cameraName = getResources().getString(R.string.technical_specs)
                        + " \"" + cctvCamera.getName() + "\"";
                cameraName.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                _cameraName = getResources().getString(R.string.technical_specs)
                        + " \"" + cctvCamera.getName() + "\"";
            }
            cameraName.setText(_cameraName);
        }

        loadingFL = view.findViewById(R.id.loadingFL);

        FrameLayout cancel = view.findViewById(R.id.cancel);

        // Active until setUpUI installs a listener with the same delayed close, so the page can be
        // dismissed while the responses are still loading.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((HomeActivity) getActivity()).getFragmentController().hideCameraSettingsFrag(getActivity().getSupportFragmentManager().beginTransaction());
                    }
                }, 150);

            }
        });

        // Local instance that shadows the field; it carries the two fetch callbacks below.
        OurRest ourRest = new OurRest(getContext());

        // Starts the manufacturer-list request; the callback receives the list as a JSON array
        // string.
        ourRest.getCameraManufacturersList();
        ourRest.setOnManufacturersReceived(new OurRest.OnManufacturersReceived() {
            @Override
            public void manufacturersReceived(String _manufacturers) {
                manufacturers = _manufacturers;

                // Only the second callback to run sees the other string set and builds the form;
                // if attributes is still null, this one only stores its string.
                if (attributes != null) {

                    setUpUI(view, manufacturers, attributes);

                    loadingFL.setVisibility(View.GONE);

                    // The scroll hint plays only while this preference is unset: the flag is
                    // cleared before the animation starts, so later openings skip it.
                    if (getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).getBoolean("isFirstTimeOnSettingScroll", true)) {
                        SharedPreferences.Editor editor = getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).edit();
                        editor.putBoolean("isFirstTimeOnSettingScroll", false);
                        editor.apply();
                        FrameLayout scrollAnimationFrameL = view.findViewById(R.id.scrollAnimationFrameL);
                        scrollAnimationFrameL.setVisibility(View.VISIBLE);
                        LottieAnimationView scrollAnimation = view.findViewById(R.id.scrollAnimation);
                        scrollAnimation.setVisibility(View.VISIBLE);
                        scrollAnimation.playAnimation();

                        scrollAnimationFrameL.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Any touch on the overlay hides the hint; returning false leaves
                                // the event unconsumed by this listener.
                                scrollAnimation.clearAnimation();
                                scrollAnimation.setVisibility(View.GONE);
                                scrollAnimationFrameL.setVisibility(View.GONE);

                                return false;
                            }
                        });
                    }


                }

            }
        });

        // Requests the stored attributes for this camera's id; setUpUI later reads keys such as
        // url, port, channel and manufacturerCode from the returned JSON object.
        ourRest.getCameraAttributes(cctvCamera.getId());
        ourRest.setOnAttributesReceived(new OurRest.OnAttributesReceived() {
            @Override
            public void attributesReceived(String attributes_received) {
                attributes = attributes_received;
                try {
                    Log.d("beww", "_attributes: " + attributes_received);
                } catch (Exception e) {
                    Log.d("beww", "error here");
                }

                // Mirror of the manufacturers callback for when the attributes arrive second.
                // Here, hiding the loading overlay and showing the hint are posted to the main
                // looper with no delay, so they run in a later main-loop message after this
                // callback returns.
                if (manufacturers != null) {
                    setUpUI(view, manufacturers, attributes);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingFL.setVisibility(View.GONE);

                            if (getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).getBoolean("isFirstTimeOnSettingScroll", true)) {
                                SharedPreferences.Editor editor = getContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).edit();
                                editor.putBoolean("isFirstTimeOnSettingScroll", false);
                                editor.apply();
                                FrameLayout scrollAnimationFrameL = view.findViewById(R.id.scrollAnimationFrameL);
                                scrollAnimationFrameL.setVisibility(View.VISIBLE);
                                LottieAnimationView scrollAnimation = view.findViewById(R.id.scrollAnimation);
                                scrollAnimation.setVisibility(View.VISIBLE);
                                scrollAnimation.playAnimation();

                                scrollAnimationFrameL.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        scrollAnimation.clearAnimation();
                                        scrollAnimation.setVisibility(View.GONE);
                                        scrollAnimationFrameL.setVisibility(View.GONE);

                                        return false;
                                    }
                                });
                            }

                        }
                    }, 0);
                }

            }
        });

        /*
         * < START > Spinner OnClickListener
         * */
        camera_type_linearLayout = view.findViewById(R.id.camera_type_linearLayout);
        // Makes the whole row open the manufacturer spinner's dropdown, not only the spinner
        // itself.
        camera_type_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_dialog_frag = view.findViewById(R.id.spinner_dialog_frag);
                spinner_dialog_frag.performClick();
            }
        });
        /*
         * < END > Spinner OnClickListener
         * */

    }


    /**
     * setUpUI() is used to set up fields (like IP address and ...)
     * when the UI is loaded, and it uses
     * {@link #setUpSpinners(View, String, String, JSONObject)} to set
     * up Spinners of the UI, then it sets UI interactions of the UI.
     * <br><br>
     * Manufacturers and attributes are received asynchronously, so the UI
     * is set up once both of them are set.
     * <br>
     * manufacturers Spinner is set up by fetching all of the manufacturers
     * names from <b>manufacturers</b> Json, and then put names inside
     * <b>spinnerManufacturersList</b> which is going to be used to set up
     * Spinner. manufacturer name can identify
     * corresponding manufacturer code inside attributes Json response
     * <b>attributes</b>
     */
    private void setUpUI(View view, String _manufacturers, String _attributes) {


        // Stays null if the attributes string cannot be parsed; setUpSpinners then receives null,
        // and its channel and SSL lookups fail inside their own catch blocks, leaving the
        // defaults.
        JSONObject attributes = null;
        try {

            attributes = new JSONObject(_attributes);

            camera_address = view.findViewById(R.id.camera_address);
            camera_username = view.findViewById(R.id.camera_username);
            camera_password_editText = view.findViewById(R.id.camera_password_editText);
            camera_port = view.findViewById(R.id.camera_port);
            camera_secure_port = view.findViewById(R.id.camera_secure_port);
            camera_stream_port = view.findViewById(R.id.camera_stream_port);
            camera_extra_port = view.findViewById(R.id.camera_extra_port);

            // A missing key throws JSONException, which stops filling the remaining fields but not
            // the button and spinner setup below.
            camera_address.setText(attributes.getString("url"));

            camera_username.setText(attributes.getString("username"));
            // The stored password is never shown, so a form submitted with a username and no new
            // password reaches the confirmation dialog unless isConfirmedNoPass is already set.
            camera_password_editText.setText("");
            // A stored port of 0 is shown as an empty field, and the submit handler turns an empty
            // field back into 0, so port "0" shows as "" and is sent as 0 again.
            if (!attributes.getString("port").equals("0")) camera_port.setText(attributes.getString("port"));
            if (!attributes.getString("securePort").equals("0"))
                camera_secure_port.setText(attributes.getString("securePort"));
            if (!attributes.getString("streamPort").equals("0"))
                camera_stream_port.setText(attributes.getString("streamPort"));

            String extraPort = "";
            // The extra ports arrive as JSON array text and are shown space-separated, e.g.
            // [21,8000,88] becomes "21 8000 88", the format the submit handler splits on.
            if (!attributes.getString("extraPorts").equals("[]"))
                extraPort = attributes.getString("extraPorts").replace("[", "").replace("]", "").replace(",", " ");
            camera_extra_port.setText(extraPort);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            FrameLayout register_request = view.findViewById(R.id.register_request);
            FrameLayout cancel = view.findViewById(R.id.cancel);

            register_request.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AttributeUpdate attributeUpdate = new AttributeUpdate();
                    AttributePayload payload = new AttributePayload();
                    AttributeInfo attributeInfo = new AttributeInfo();

                    // Set Manufacturer Code
                    int selectedManufacturerCode = defaultManufacturer;
                    // The array is null if setUpSpinners failed before assigning it, and then the
                    // spinner is not filled either; submit then just closes the screen.
                    if (manufacturerArrayJSON == null) {
                        cancel.performClick();
                        return;
                    }
                    // The spinner row is first turned into a name and then looked up by name,
                    // ignoring case, so the offset caused by a blank first row does not matter.
                    String selectedManufacturer = spinnerManufacturersList.get(spinner_dialog_frag.getSelectedItemPosition());
                    for (int i = 0; i < manufacturerArrayJSON.length(); i++) {

                        try {
                            String _manufacturer = (manufacturerArrayJSON.getString(i));
                            Log.d("shirdalApp", "manufacturer = " + _manufacturer);
                            Log.d("shirdalApp", "(new JSONObject(manufacturer)).getString(\"Name\")) = " + ((new JSONObject(_manufacturer)).getString("Name")));
                            Log.d("shirdalApp", "manufacturer = " + _manufacturer);
                            if (selectedManufacturer.equalsIgnoreCase((new JSONObject(_manufacturer)).getString("Name"))) {
                                selectedManufacturerCode = (new JSONObject(_manufacturer)).getInt("Manufacturer");
                                break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    boolean registerRequest = true;
                    // A code of 0 or an empty address refuses the request with the fill-the-fields
                    // toast; no port check or send happens then.
                    if (selectedManufacturerCode == 0 || camera_address.getText().toString().equals("")) {
                        Log.d("loouu", "c");
                        registerRequest = false;
                    }

                    if (registerRequest) {

/*
* < START > fill the payload with default information
* */
                        try {

                            attributeInfo.setManufactureCode(selectedManufacturerCode);
                            attributeInfo.setPassword(camera_password_editText.getText().toString());
                            attributeInfo.setUrl(camera_address.getText().toString());
                            attributeInfo.setUsername(camera_username.getText().toString());
                            attributeInfo.setPort(camera_port.getText().toString());
                            attributeInfo.setSecurePort(camera_secure_port.getText().toString());
                            attributeInfo.setStreamPort(camera_stream_port.getText().toString());
                            attributeInfo.setExtraPorts(camera_extra_port.getText().toString());
                            attributeInfo.setChannel(String.valueOf(spinner_dialog_frag_channel.getSelectedItemPosition()));
                            attributeInfo.setUseSSL(switch_dialog_frag_security.isChecked());

                            payload.setCameraId(Integer.parseInt(cctvCamera.getId()));
                            payload.setAttributeInfo(attributeInfo);

                            attributeUpdate.setAttributePayload(payload);
                            attributeUpdate.setEvent("camera:update:attribute");

                        } catch (Exception e) {
                        }
/*
* < END > fill the payload with default information
* */

/*
* < START > convert String extraPorts ex: {String}"21 8000 88" . to List<>
* */

                        List<Integer> extraPortsList_int = new ArrayList<Integer>();
                        // Splits on single spaces and parses each part; the first part that is not
                        // an integer stops the loop, keeping the ports parsed so far. "21 8000 88"
                        // gives [21, 8000, 88]; an empty field gives one empty part, so the list
                        // stays empty.
                        try {
                            String[] extraPorts_String = camera_extra_port.getText().toString().split(" ");
                            for (String i : extraPorts_String) {
                                extraPortsList_int.add(Integer.parseInt(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

/*
* < END > convert String extraPorts ex: {String}"21 8000 88" . to List<>
* */

/*
* check if the ports entered by the user are valid
* */

                        int port, securePort, streamPort;
                        // Each of the three ports is 0 when its field is empty; otherwise a value
                        // that is not an int shows a toast and returns, leaving the page open with
                        // the user's input. For example, "80" gives 80 and "80a" gives the
                        // invalid-port toast; the stream port has its own message.
                        if (camera_port.getText().toString().equals("")) port = 0;
                        else {
                            try {
                                port = Integer.parseInt(camera_port.getText().toString());
                            } catch (Exception e) {

                                Utils.showCustomToast(getResources().getString(R.string.port_invalid)
                                        , getContext()
                                        , getActivity());
                                return;
                            }
                        }

                        if (camera_secure_port.getText().toString().equals("")) securePort = 0;
                        else {
                            try {
                                securePort = Integer.parseInt(camera_secure_port.getText().toString());
                            } catch (Exception e) {

                                Utils.showCustomToast(getResources().getString(R.string.port_invalid)
                                        , getContext()
                                        , getActivity());
                                return;
                            }
                        }

                        if (camera_stream_port.getText().toString().equals("")) streamPort = 0;
                        else {
                            try {
                                streamPort = Integer.parseInt(camera_stream_port.getText().toString());
                            } catch (Exception e) {

                                Utils.showCustomToast(getResources().getString(R.string.stream_port_invalid)
                                        , getContext()
                                        , getActivity());
                                return;
                            }
                        }
/*
* < END > check if the ports entered by the user are valid
* */

                        if (!isConfirmedNoPass
                                && !camera_username.getText().toString().equals("")
                                && camera_password_editText.getText().toString().equals("")
                        ) {
                            // A username with an empty password opens the confirmation dialog and
                            // ends this submit; confirming sets isConfirmedNoPass and clicks
                            // submit again, which reruns every check and then passes this one.
                            PasswordNotSet pset = PasswordNotSet.newInstance();
                            pset.onIsConfirmed = new PasswordNotSet.OnIsConfirmed() {
                                @Override
                                public void isConfirmed(boolean confirmed) {
                                    if (confirmed) {
                                        isConfirmedNoPass = true;
                                        register_request.performClick();
                                    }
                                }
                            };
                            pset.show((getActivity()).getSupportFragmentManager(), "dpsw");
                            return;
                        }

                        // Channel is sent as the spinner position plus one, matching the 1 to 64
                        // labels, so row 0 is sent as channel 1. The ports are the parsed values,
                        // with 0 for an empty field.
                        CameraSettingUpdate camSetting =
                                new CameraSettingUpdate(
                                        securePort,
                                        camera_password_editText.getText().toString(),
                                        port,
                                        streamPort,
                                        spinner_dialog_frag_channel.getSelectedItemPosition() + 1,
                                        selectedManufacturerCode,
                                        camera_address.getText().toString(),
                                        extraPortsList_int,
                                        camera_username.getText().toString(),
                                        switch_dialog_frag_security.isChecked()
                                );

                        // Sends through the ourRest field rather than the local fetch instance;
                        // the toast and the delayed close follow the call directly.
                        ourRest.sendCameraAttributesUpdate(camSetting, cctvCamera.getId());

                        Utils.showCustomToast(getResources().getString(R.string.changes_exerted_successfully)
                                , getContext()
                                , getActivity());


                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((HomeActivity) getActivity()).getFragmentController().hideCameraSettingsFrag(getActivity().getSupportFragmentManager().beginTransaction());
                            }
                        }, 150);
                    } else {
                        Utils.showCustomToast(getResources().getString(R.string.fill_the_fields)
                                , getContext()
                                , getActivity());
                    }


                }
            });

            // Replaces the listener set in onViewCreated with the same 150 ms delayed close.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((HomeActivity) getActivity()).getFragmentController().hideCameraSettingsFrag(getActivity().getSupportFragmentManager().beginTransaction());
                        }
                    }, 150);

                }
            });


        } catch (Exception e) {

        }

        // Runs even if the text fields failed to fill and attributes is null; any exception from
        // the spinner setup is dropped here.
        try {
            setUpSpinners(view, _manufacturers, _attributes, attributes);
        } catch (Exception e) {

        }

    }

    /**
     * This methods is used to set up spinners during when UI is loading and after
     * http responses are received
     *
     * @param view       used to findViewByID method
     * @param attr         attribute Json object which contains attributes information
     */
    private void setUpSpinners(@NonNull View view, String _manufacturers, String _attributes, JSONObject attr) {

        // Parses the manufacturers with Gson, sorts them by name with case-sensitive
        // String.compareTo, and writes them back to JSON so manufacturerArrayJSON and the spinner
        // both follow the sorted order.
        List<ManufacturerResponseItem> arrManufacturers = new Gson().fromJson(_manufacturers, new TypeToken<ArrayList<ManufacturerResponseItem>>() {
        }.getType());
        Collections.sort(arrManufacturers, new Comparator<ManufacturerResponseItem>() {
            @Override
            public int compare(ManufacturerResponseItem lhs, ManufacturerResponseItem rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        _manufacturers = (new Gson()).toJson(arrManufacturers);

        /*
        * < START > this code block is responsible to calculate what should be
        *             the default manufacturer based on changes in the response in server
        * */
        Log.d("qwww", " yere manufacturers = " + _manufacturers);

        // Reset before the search so a value from an earlier setup cannot remain.
        defaultManufacturer = 0;

        int man;
        try {
            man = (new JSONObject(_attributes)).getInt("manufacturerCode");
        } catch (Exception e) {
            e.printStackTrace();
            // With an unreadable code, man is -1, which leads to the blank first row unless some
            // listed manufacturer has that code.
            man = -1;
        }

        /*
         * < START > writes values needed in spinnerManufacturersList
         * */
        boolean isManufacturerFound = false;
        try {

            manufacturerArrayJSON = new JSONArray(_manufacturers);

            for (int i = 0; i < manufacturerArrayJSON.length(); i++) {

                String manufacturer = manufacturerArrayJSON.getString(i);

                int man_code = (new JSONObject(manufacturer)).getInt("Manufacturer");
                // Example: sorted [A code 5, B code 9] with stored code 9 gives
                // defaultManufacturer 1, and with no blank row, spinner row 1 is B.
                if (man_code == man) {
                    isManufacturerFound = true;
                    defaultManufacturer = i;
                    break;
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            spinnerManufacturersList = new ArrayList<>();

            // The blank row is added only when the stored code is not listed, because it shifts
            // every name down one row. With stored code 7 in the example above, the list is [" ",
            // A, B] and row 0, the blank, is selected.
            if (!isManufacturerFound) {
                defaultManufacturer = 0;
                spinnerManufacturersList.add(" ");
            }

            for (int i = 0; i < manufacturerArrayJSON.length(); i++) {
                spinnerManufacturersList.add((new JSONObject(manufacturerArrayJSON.getString(i))).getString("Name"));
                Log.d("beww", (new JSONObject(manufacturerArrayJSON.getString(i))).getString("Name"));
            }

            /*
            * </ END > writes values needed in spinnerManufacturersList
            * */
            /*
             * < START > MANUFACTURERS spinner
             * */
            spinner_dialog_frag = view.findViewById(R.id.spinner_dialog_frag);
            ArrayAdapter<String> arrayAdapter_dialog_frag = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, spinnerManufacturersList);
            arrayAdapter_dialog_frag.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_dialog_frag.setAdapter(arrayAdapter_dialog_frag);
            spinner_dialog_frag.setSelection(defaultManufacturer);
            /*
             * < END > MANUFACTURERS spinner
             * */

            /*
             * < START > CHANNELS spinner
             * */
            List<String> arrChannel = new ArrayList<>();
            // Channels 1 to 64; a stored channel n selects row n - 1, e.g. channel "3" selects row
            // 2, and an unreadable value leaves the default selection.
            for (int i = 1; i <= 64; i++) {
                arrChannel.add(String.valueOf(i));
            }
            spinner_dialog_frag_channel = view.findViewById(R.id.spinner_dialog_frag_channel);
            ArrayAdapter<String> arrayAdapter_dialog_frag_channel = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, arrChannel);
            arrayAdapter_dialog_frag_channel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_dialog_frag_channel.setAdapter(arrayAdapter_dialog_frag_channel);
            try {
                spinner_dialog_frag_channel.setSelection(Integer.parseInt((attr.getString("channel"))) - 1);
            } catch (Exception e) {
            }
            /*
             * < END > CHANNELS spinner
             * */

            /*
             * < START > SECURITY switch
             * */
            List<String> arrSecurity = new ArrayList<>();
            arrSecurity.add("Use SSL");
            arrSecurity.add("No SSL");
            switch_dialog_frag_security = view.findViewById(R.id.security);
            // The switch follows the same "fa" rule as the page layout.
            if (lang.equals("fa")) {
                switch_dialog_frag_security.setLayoutDirection(RelativeLayout.LAYOUT_DIRECTION_RTL);
            } else {
                switch_dialog_frag_security.setLayoutDirection(RelativeLayout.LAYOUT_DIRECTION_LTR);
            }
            /*
             * < END > SECURITY switch
             * */
            try {
                // A missing or non-boolean useSSL leaves the switch as the layout sets it.
                switch_dialog_frag_security.setChecked(attr.getBoolean("useSSL"));
            } catch (Exception e) {
            }
        } catch (JSONException e) {
            // A JSONException while building the names list ends here, before the channel spinner
            // and the switch are set up.
            Log.d("beww", "error : " + e.toString());
            e.printStackTrace();
        }


    }

    /**
     * Recreates the field instance each time the page starts, after onStop has cleared it.
     */
    @Override
    public void onStart() {
        ourRest = new OurRest(getContext());
        super.onStart();
    }


    @Override
    public void onStop() {
        // Between stop and the next start the field is null; onStart assigns a new instance.
        ourRest = null;
        super.onStop();
    }
}
