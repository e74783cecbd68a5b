/*
 * Turns two JSON strings into response objects: arr[0] holds the current-user response and arr[1]
 * a camera list. If the camera list fails to parse, an empty camera response is used instead; if
 * the user response fails or comes back null, the method returns null. On success, the result is a
 * two-element array with the user response first, which callers must cast.
 */
package ir.zenbetro.mobinio.viewmodel.parsers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AuthCurrentResponse;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponse;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponseItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ParserOfIntentExtraHomeActivity {

    public Object[] parseUserCamerasAndUserSpecs(String[] arr) {
        Gson gson = new Gson();

        UserCamerasAlternativeResponse userCamerasAlternativeResponse;
        AuthCurrentResponse authCurrentResponse;

        Type token = new TypeToken<ArrayList<UserCamerasAlternativeResponseItem>>() {
        }.getType();
        try {
            // A short array is handled by the catches. With length 0, both reads throw and the
            // method returns null; with length 1, the camera list falls back to empty and arr[0]
            // is still parsed.
            List<UserCamerasAlternativeResponseItem> userCamerasResponseList = gson.fromJson(arr[1], token);
            userCamerasAlternativeResponse = new UserCamerasAlternativeResponse(userCamerasResponseList);
        } catch (Exception e) {
            userCamerasAlternativeResponse = new UserCamerasAlternativeResponse();
        }


        try {
            authCurrentResponse = gson.fromJson(arr[0], AuthCurrentResponse.class);
        } catch (Exception e) {
            return null;
        }
        // Gson gives null, without throwing, for a null or empty string.
        if (authCurrentResponse == null) return null;

        return new Object[]{authCurrentResponse, userCamerasAlternativeResponse};
    }
}
