/*
 * Inflates every layout named in TABLE with the app theme and checks that each listed id is found
 * with the expected view type. It adds structure checks for the home screen rows and the bottom
 * menu order, and finally loads every raw resource as a Lottie composition. Each TABLE row is read
 * as a layout name followed by '|' groups whose first word is a type name; expand widens
 * placeholder characters into numbered ids, and TYPES is turned into a map from simple class name
 * to class. Layout and id names are resolved by reflection on R.layout and R.id, so a name with no
 * such field throws NoSuchFieldException and fails the test.
 */
package ir.zenbetro.mobinio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norbelor.stream.views.Controller;
import com.norbelor.stream.views.VideoView;
import com.norbelor.stream.views.ZoomController;

import java.util.HashMap;
import java.util.Map;

import ir.zenbetro.mobinio.view.customviews.ThirdTabIntroLayout;
import ir.zenbetro.mobinio.view.customviews.fastrecyclerview.views.FastScrollRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout inflates with the app's theme and holds each id the code looks up, of the type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    // layout|Type ids...|Type ids... ; '#' stands for the windows 1,2,4,5, '%' for 1-6, '&' for 1-5, '@' for 1-12
    private static final String FULL_SCREEN_COMMON = "|TextView camera_name date_textView time_textView"
            + "|Lottie is_recording_anim_full_screen|ImageView is_recording_image_full_screen|View frameLayout_recording_full_screen";
    /**
     * Like FULL_SCREEN_COMMON, TOOLS starts with '|', so appending it to a row opens new groups
     * instead of extending the row's last one.
     */
    private static final String TOOLS = "|ViewGroup container_full_screen"
            + "|FrameLayout mainFrameLayout fLContainer_menu_imageView full_screen_FL frameL_close_imageView snapshotContainer"
            + "|LinearLayout linearLayout_fullScreenBottomButtons extraButtons|ImageView menu_imageView full_screen_playback"
            + " stretch_fit_imageView full_screen_snapshot cloud_download_imageView broadcast_in_menu help_button_fullscreen close_imageView snapshot_imageView";
    /**
     * A row with only a layout name, such as fragment_cloudtab, is just inflated; a placeholder
     * name widens, so imageView_add# gives imageView_add1, imageView_add2, imageView_add4 and
     * imageView_add5.
     */
    private static final String[] TABLE = {
            "activity_splash|Lottie progress finger_print fingerPrintFrame error_internet_connection|TextInputEditText mobileNumber password"
                    + "|TextInputLayout mobileTextInputLayout passTextInputLayout|FrameLayout loginBtn|LinearLayout registerBtn|ScrollView scrollView2"
                    + "|TextView loginTextView registerText textView9 fingerprint_text retryText|ImageView arrow_image_in_login_btn zenbeTroImageView refresh_image",
            "activity_home|LinearLayout root_linear|BottomNavigationView bottom_navigation|ViewGroup fragment_container"
                    + "|ThirdTabIntroLayout thidTabIntro|FrameLayout third_tab_intro_FL|Lottie arrow_intro",
            "badge_layout|TextView notifications_badge",
            "fragment_home|LinearLayout linearLayoutLayout_home_fragment linearLOuter1 linearLOuter2|RelativeLayout RelativeLayout_home_fragment"
                    + "|ImageView hamburger_menu zenbetroImage grid_imageView broadcast_imageView snapshot_imageView imageView_add# close_imageView_# full_screen_imageView_#"
                    + "|FrameLayout frameLayout_hf# fragmentContainer_# frameLayout_#_2 frame_layout_home_tab_view_holder_# fLContainer_menu_imageView_# snapshotContainer"
                    + "|VideoView videoView_#",
            "fragment_cameras|ImageView hamburger_menu|RecyclerView recyclerView_cameras_fragment",
            "fragment_tabs_tabview_cloudtab|ImageView hamburger_menu|FastScrollRecyclerView recyclerView|View progress_cloud_tab LLContainer"
                    + "|Spinner spinner|LinearLayout spinner_container|TextView spinner_text sortingTextView",
            "fragment_profile|ImageView hamburger_menu zenbetroImage|TextView nameTextView surname mobileNO userEmail|ScrollView profile_scroll",
            "fragment_profile_hamburger|ImageView hamburger_profile_close|TextView usernameTxt workspaceName versionCode|ScrollView hamburger_scroll"
                    + "|Lottie hamburger_menu_anim workspaceAnim help_icon_anim supportIconAnim themeAnim"
                    + "|LinearLayout workspaceLL portal_ll theme startGuid rate logout callSupport",
            "bottom_sheet_dialog_layout_changing_homtab_pattern|LinearLayout linear_layout_grid%|TextView textView_grid%|ImageView imageView_grid% imageView_check_grid%",
            "fragment_cloudtab",
            "dialogfragment_settings_of_a_camera|TextView cameraName|FrameLayout loadingFL cancel register_request scrollAnimationFrameL"
                    + "|Lottie scrollAnimation|LinearLayout camera_type_linearLayout|Spinner spinner_dialog_frag spinner_dialog_frag_channel|SwitchMaterial security"
                    + "|EditText camera_address camera_username camera_password_editText camera_port camera_secure_port camera_stream_port camera_extra_port",
            "dialogfragment_export_video|TextView text_title1 nameTextView end_time_constant_txt beginning_time_txtView end_time_txtView indicatorTextView"
                    + "|FrameLayout register_request cancel|View bottom_sheet_pin|SeekBar dialogFrag_slider",
            "popup_select_workspace|LinearLayout cancel ok_button_ws|Lottie loading workspaceAnimDialog|RadioGroup radioGroup|ScrollView scrollView",
            "popup_add_camera|RecyclerView recyclerView_popup_add_camera|EditText editText_popup_add_camera|FrameLayout close_request add_camera_portal|Lottie shortcut",
            "popup_select_language|RadioGroup radioGroup|RadioButton radioButton_en radioButton_fa|FrameLayout ok_button_lang",
            "password_not_set|FrameLayout cancel register_request",
            "popup_note_for_cloud_file|EditText editText|TextView counterTextView|View register_request cancel",
            "popup_setting_options_dialog|TextView cameraName|RecyclerView recyclerView_popup_add_camera|FrameLayout close_request",
            "popup_user_has_no_cameras|FrameLayout close_request add_camera_portal|Lottie shortcut|TextView noCamerasText packagePurchase",
            "view_holder_for_recyclerview_in_cameras_tab_2|LinearLayout linearLayout_view_holder_recyclerview_in_cameras_tab"
                    + "|FrameLayout FrameLayout_view_holder_recyclerview_in_cameras_tab frameLayout_recording|TextView camera_name"
                    + "|ImageView more_view_holder_recyclerview_in_cameras_tab cloud_download_view_holder_recyclerview_in_cameras_tab"
                    + " footage_view_holder_recyclerview_in_cameras_tab recording_imageView_holder_recyclerview_in_cameras_tab"
                    + "|Lottie play_view_holder_recyclerview_in_cameras_tab recording_view_holder_recyclerview_in_cameras_tab",
            "view_holder_recyclerview_cloudfrag_cloudstorage_tab_2|TextView textView1 textView_time textView2|FrameLayout textView2_frameLayout"
                    + "|View yellowView_view_holder_recyclerview_in_cameras_tab|ImageView imageView_camera_footage imageView1 imageView2 imageView3 imageView4",
            "view_holer_for_recyclerview_add_camera_popup|LinearLayout linearLayoutLayout_add_camera|TextView textView_add_camera|ImageView imageView_add_camera",
            "view_holer_for_recyclerview_setting_popup|LinearLayout linearLayoutLayout_add_camera|TextView textView_add_camera|ImageView imageView_add_camera",
            "view_holder_recyclerview_in_playback_as_times_above|TextView textView_time",
            "view_holder_recyclerview_in_playback_as_video_seekbar|View view",
            "fragment_full_screen|Lottie progress_playBack|FrameLayout all_button_layout" + FULL_SCREEN_COMMON,
            "fragment_full_screen_pan_zoom|Controller controller|ZoomController zoom|LinearLayout all_button_layout" + FULL_SCREEN_COMMON,
            "fragment_full_screen_pan_zoom_videoview_stretched|Controller controller|ZoomController zoom|LinearLayout all_button_layout" + FULL_SCREEN_COMMON,
            "fragment_fullscreen_playback_2|LinearLayout playback_buttons seekLinearLayout frame_containing_recyclerview|ImageView playbackButton&"
                    + "|Slider slider|Lottie cloudLoading|ConstraintLayout constraintLayout_playBackButtons_3|HorizontalScrollView seekScrollView"
                    + "|RecyclerView recyclerview_2" + FULL_SCREEN_COMMON,
            "activity_full_screen|VideoView videoView" + TOOLS,
            "all_tools_view_in_activity_full_screen|TextView data_downloaded downloadSpeed|FrameLayout cardView_container|View pinned_icon" + TOOLS,
            "walkthrough_layout_target|Lottie white_cloud_@ swipe swipe_down pinch|TextView walkThroughText|Button next_target close_spotlight",
            "video_layout|FrameLayout drawViewContainer blackFrameLayout|ImageView imageView|Lottie progress|View codec_error",
    };
    /**
     * Keys come from getSimpleName, so the type words in TABLE must match these simple names;
     * VideoView here is the single-type import from com.norbelor.stream.views, which takes
     * precedence over android.widget.*.
     */
    private static final Class<?>[] TYPES = {LottieAnimationView.class, TextInputEditText.class, TextInputLayout.class, FrameLayout.class,
            LinearLayout.class, ScrollView.class, TextView.class, ImageView.class, BottomNavigationView.class, ViewGroup.class,
            ThirdTabIntroLayout.class, RelativeLayout.class, VideoView.class, RecyclerView.class, FastScrollRecyclerView.class, View.class,
            Spinner.class, SwitchMaterial.class, EditText.class, SeekBar.class, RadioGroup.class, RadioButton.class, Controller.class,
            ZoomController.class, Slider.class, ConstraintLayout.class, HorizontalScrollView.class, Button.class};

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() throws Exception {
        // Wrapping the application in AppTheme makes the theme attributes that the layouts and
        // Material widgets resolve come from the app's own theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Map<String, Class<?>> types = new HashMap<>();
        // Maps each simple name, such as "FrameLayout", to its class for the type-word lookups.
        for (Class<?> type : TYPES) types.put(type.getSimpleName(), type);
        // Short alias the TABLE rows use for LottieAnimationView.
        types.put("Lottie", LottieAnimationView.class);
        for (String row : TABLE) {
            // split takes a regex, so the bar is escaped; parts[0] is the layout name and the rest
            // are type groups.
            String[] parts = row.split("\\|");
            // Inflating with a null parent returns the layout's own top view, which findViewById
            // then searches along with all its descendants.
            View root = LayoutInflater.from(context).inflate(R.layout.class.getField(parts[0]).getInt(null), null);
            // Group index starts at 1 to skip the layout name.
            for (int p = 1; p < parts.length; p++) {
                // expand puts a space before each name, so trim drops the leading one and " +"
                // splits on runs of spaces; names[0] is the type word, which has no placeholder
                // and comes through once.
                String[] names = expand(parts[p]).trim().split(" +");
                for (int i = 1; i < names.length; i++) {
                    // Ids are resolved by reflection too, so an id missing from R.id fails before
                    // the null check.
                    View view = root.findViewById(R.id.class.getField(names[i]).getInt(null));
                    assertNotNull(parts[0] + ": " + names[i], view);
                    // isInstance accepts subclasses too; the message reports the class actually
                    // inflated.
                    assertTrue(parts[0] + ": " + names[i] + " is " + view.getClass(), types.get(names[0]).isInstance(view));
                }
            }
            if (parts[0].equals("fragment_home")) {
                // the grid patterns set LinearLayout params on the rows and on the windows in them
                for (String window : "1 2 4 5".split(" ")) {
                    View row1 = root.findViewById(R.id.class.getField("frameLayout_hf" + window).getInt(null));
                    // As one-character strings, "1" and "2" compare below "3" while "4" and "5"
                    // compare above it, so windows 1 and 2 must sit directly in linearLOuter1 and
                    // windows 4 and 5 in linearLOuter2.
                    assertEquals(window.compareTo("3") < 0 ? R.id.linearLOuter1 : R.id.linearLOuter2, ((View) row1.getParent()).getId());
                }
                // linearLOuter2 must itself be a direct child of linearLayoutLayout_home_fragment.
                assertEquals(R.id.linearLayoutLayout_home_fragment, ((View) root.findViewById(R.id.linearLOuter2).getParent()).getId());
            }
            if (parts[0].equals("activity_home")) {
                BottomNavigationView navigation = root.findViewById(R.id.bottom_navigation);
                // The bottom menu's items must come in this order at indexes 0 to 3.
                int[] order = {R.id.navigation_home, R.id.navigation_cameras, R.id.navigation_cloud, R.id.navigation_profile};
                // getItem(i) reads the menu in its inflated order, so matching ids mean the XML
                // keeps this order.
                for (int i = 0; i < order.length; i++) assertEquals(order[i], navigation.getMenu().getItem(i).getItemId());
            }
        }
        // Every public field of R.raw is loaded synchronously; a file that does not parse leaves
        // the result's value null and fails the check under the resource name.
        for (java.lang.reflect.Field raw : R.raw.class.getFields())
            assertNotNull(raw.getName(), LottieCompositionFactory.fromRawResSync(context, raw.getInt(null)).getValue());
    }

    /**
     * Widens each space-separated name by its placeholder: '#' gives windows 1, 2, 4 and 5, '%'
     * gives 1 to 6, '&' gives 1 to 5 and '@' gives 1 to 12, and each copy gets the number in place
     * of every placeholder character. Names without a placeholder pass through once, unchanged.
     * The chain tests '#' first, so a name mixing kinds would use the '#' values for all of them.
     * For example, textView_grid% yields textView_grid1 to textView_grid6, and the result always
     * begins with a space.
     */
    private static String expand(String part) {
        StringBuilder out = new StringBuilder();
        for (String name : part.split(" ")) {
            String[] values = name.contains("#") ? new String[]{"1", "2", "4", "5"} : name.contains("%") ? range(6)
                    : name.contains("&") ? range(5) : name.contains("@") ? range(12) : new String[]{""};
            for (String value : values) out.append(' ').append(name.replaceAll("[#%&@]", value));
        }
        return out.toString();
    }

    /**
     * Returns the strings "1" to n, so range(5) gives 1, 2, 3, 4 and 5.
     */
    private static String[] range(int n) {
        String[] values = new String[n];
        for (int i = 0; i < n; i++) values[i] = String.valueOf(i + 1);
        return values;
    }
}
