package ir.zenbetro.mobinio.view.utils;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.norbelor.stream.utils.CctvCamera;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponseItem;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.SplashActivity;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens. Not the one-argument fadeOutView of ir.zenbetro.mobinio.utils.Utils.
 */
public class Utils {

    public static Toast showCustomToast(String text, Context context, Activity activity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast showCustomToastAtCenter(String text, Context context, Activity activity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * Written to "appSharedPreferences", the file every reader of these keys opens.
     */
    public static void saveStringInSharedPref(String key, String value, Context context) {
        context.getSharedPreferences(Config.App_SHARED_REFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveIntInSharedPref(String key, int value, Context context) {
        context.getSharedPreferences(Config.App_SHARED_REFERENCES, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * The view is VISIBLE at once, so a visibility check right after sees it shown, and again when
     * the fade ends, in case the caller hid it meanwhile. onAnimationEnded may be null.
     */
    public static void fadeInViewFaster(View view, SplashActivity.OnAnimationEnded onAnimationEnded) {
        view.setVisibility(View.VISIBLE);
        fade(view, 0f, 1f, Config.FADE_OUT_DURATION_FASTER, View.VISIBLE, onAnimationEnded);
    }

    public static void fadeOutViewFaster(View view, SplashActivity.OnAnimationEnded onAnimationEnded) {
        fade(view, 1f, 0f, Config.FADE_OUT_DURATION_FASTER, View.INVISIBLE, onAnimationEnded);
    }

    /**
     * Like fadeOutViewFaster but over Config.FADE_OUT_DURATION. onAnimationEnded runs after the view
     * is INVISIBLE.
     */
    public static void fadeOutView(View view, SplashActivity.OnAnimationEnded onAnimationEnded) {
        fade(view, 1f, 0f, Config.FADE_OUT_DURATION, View.INVISIBLE, onAnimationEnded);
    }

    private static void fade(View view, float from, float to, long duration, int visibilityAtEnd, SplashActivity.OnAnimationEnded onAnimationEnded) {
        AlphaAnimation alpha = new AlphaAnimation(from, to);
        alpha.setDuration(duration);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibilityAtEnd);
                if (onAnimationEnded != null) {
                    onAnimationEnded.animationEnded();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(alpha);
    }

    /**
     * Turns the view from one angle to the other, in degrees, and leaves it there.
     */
    public static void rotateAView(ImageView view, float fromDegrees, float toDegrees) {
        ObjectAnimator.ofFloat(view, View.ROTATION, fromDegrees, toDegrees).setDuration(Config.FADE_OUT_DURATION_FASTER).start();
    }

    /**
     * Whether snapshots may be written to the public Pictures folder. From Android 11 on, an app
     * writes its own pictures there without the storage permission.
     */
    public static boolean hasPermission(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Saves the bitmap as Pictures/&lt;app_name&gt;/&lt;name&gt;.jpg, the folder the cloud tab keeps its
     * files in, and returns its content:// Uri from the FileProvider "&lt;package&gt;.provider". The
     * folder is named from the external storage root, the root that the provider's external-path
     * serves.
     */
    public static Uri saveImage(Bitmap bitmap, String name, Context context) throws IOException {
        File directory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name));
        directory.mkdirs();
        File file = new File(directory, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * The cameras whose name contains the text, ignoring case; an empty text keeps them all.
     */
    public static List<CctvCamera> filter(String text, List<CctvCamera> cameras) {
        List<CctvCamera> filtered = new ArrayList<>();
        for (CctvCamera camera : cameras) {
            if (camera.getName() != null && camera.getName().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                filtered.add(camera);
            }
        }
        return filtered;
    }

    /**
     * The name of the camera with this id in HomeFragment.userCameras, or null if none has it.
     */
    public static String getNameById(int id) {
        for (UserCamerasAlternativeResponseItem camera : HomeFragment.userCameras.getUserCamerasAlternativeResponse()) {
            if (camera.getId() == id) {
                return camera.getName();
            }
        }
        return null;
    }
}
