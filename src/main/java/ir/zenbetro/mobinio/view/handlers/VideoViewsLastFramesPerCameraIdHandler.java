/*
 * Removes stored snapshot data for cameras that are no longer present. A JSON array of camera ids
 * is kept under one preference key, and each id also names its own preference entry. Ids missing
 * from the cameras resolved from the given ids are dropped from both places, and the array is then
 * written back.
 */
package ir.zenbetro.mobinio.view.handlers;

import android.content.Context;

import com.norbelor.stream.utils.CctvCamera;

import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.util.List;

import org.json.JSONArray;

public class VideoViewsLastFramesPerCameraIdHandler {
    public VideoViewsLastFramesPerCameraIdHandler() {

    }

    public boolean handleVideoViewsSnapshotsPerCameraId(final Context context, String[] cameraIds) {
        boolean isSuccessful;
        final String str = context.getSharedPreferences("appSharedPreferences", 0).getString("videViewsSnapshotsPerCamId", "");
        List<CctvCamera> cameras = HomeFragment.getCameras(cameraIds);
        // An empty or missing entry means there is nothing to remove and counts as success.
        if (!str.equals("")) {
            try {
                JSONArray jsonArrayOfCameraIdsWithSnapshotsMappedToTheirId = new JSONArray(str);

                // Example: stored ["a","b","c"] with cameras a and c. At j=1, "b" is removed and j
                // drops back to 0, so the next pass reads "c" at index 1.
                for (int j = 0; j < jsonArrayOfCameraIdsWithSnapshotsMappedToTheirId.length(); j++) {
                    String currentId = jsonArrayOfCameraIdsWithSnapshotsMappedToTheirId.get(j).toString();
                    boolean isRemoved = true;
                    for (int q = 0; q < cameras.size(); q++) {
                        if (cameras.get(q).getId().equals(currentId)) {
                            isRemoved = false;
                            break;
                        }
                    }
                    if (isRemoved) {
                        jsonArrayOfCameraIdsWithSnapshotsMappedToTheirId.remove(j);
                        // the next id has shifted into index j
                        j--;
                        context.getSharedPreferences("appSharedPreferences", 0).edit()
                                .remove(currentId).apply();
                    }
                }
                Utils.saveStringInSharedPref("videViewsSnapshotsPerCamId", jsonArrayOfCameraIdsWithSnapshotsMappedToTheirId.toString(), context);
                isSuccessful = true;
            } catch (Exception e) {
                // On failure the array is not rewritten, but per-id entries removed before the
                // error stay removed.
                isSuccessful = false;
                e.printStackTrace();
            }
        }else {
            isSuccessful = true;
        }
        return isSuccessful;
    }
}
