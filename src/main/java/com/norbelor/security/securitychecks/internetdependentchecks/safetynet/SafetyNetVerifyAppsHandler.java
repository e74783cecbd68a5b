/*
 * Checks SafetyNet Verify Apps and reports potentially harmful installed apps to the subclass's
 * onResponse. init asks whether Verify Apps is on; if it is, the harmful apps are listed. If it is
 * off, the user is asked to enable it and the apps are listed only after consent. Each harmful app
 * becomes a row of five strings, and all rows reach onResponse in one call. Every step runs in a
 * Task completion callback, and errors, refusal or an empty list are only logged.
 */
package com.norbelor.security.securitychecks.internetdependentchecks.safetynet;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.VerifyAppsConstants;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.norbelor.security.securitychecks.internetdependentchecks.safetynet.otherutils.SafetyNetContract;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SafetyNetVerifyAppsHandler implements SafetyNetContract.OnVerifyAppsResponse {

    /**
     * Returns at once; all results arrive later on the main thread through completion listeners.
     */
    public void init(AppCompatActivity appCompatActivity) {
        checkIfVerifyAppsEnabled(appCompatActivity);
    }



    private void checkIfVerifyAppsEnabled(final AppCompatActivity appCompatActivity) {

        SafetyNet.getClient(appCompatActivity).isVerifyAppsEnabled()
                .addOnCompleteListener(new OnCompleteListener<SafetyNetApi.VerifyAppsUserResponse>() {
                    @Override
                    public void onComplete(Task<SafetyNetApi.VerifyAppsUserResponse> task) {
                        // A failed check stops the chain, and onResponse is not called.
                        if (task.isSuccessful()) {
                            SafetyNetApi.VerifyAppsUserResponse result = task.getResult();
                            if (result.isVerifyAppsEnabled()) {
                                Log.d("sectag", "The Verify Apps feature is enabled.");
                                verifyAppsAssessment(appCompatActivity);
                            } else {
                                Log.d("sectag", "The Verify Apps feature is disabled.");
                                showUserHowToEnableVerifyApps(appCompatActivity);
                            }
                        } else {
                            // A general error occurred with the client application.
                            Log.e("sectag","A general error occurred.");
                        }
                    }
                });
    }

    /**
     * Asks the user through a system consent dialog. Only an enabled result goes on to the
     * harmful-app scan; a refusal ends the chain with a log line.
     */
    private void showUserHowToEnableVerifyApps(final AppCompatActivity appCompatActivity) {
        // Ask the user to enable the Verify Apps feature through enableVerifyApps().
        SafetyNet.getClient(appCompatActivity).enableVerifyApps()
                .addOnCompleteListener(new OnCompleteListener<SafetyNetApi.VerifyAppsUserResponse>() {
                    @Override
                    public void onComplete(Task<SafetyNetApi.VerifyAppsUserResponse> task) {
                        if (task.isSuccessful()) {
                            SafetyNetApi.VerifyAppsUserResponse result = task.getResult();
                            if (result.isVerifyAppsEnabled()) {
                                Log.d("sectag","The user gave consent to enable the Verify " +
                                        "Apps feature.");
                                verifyAppsAssessment(appCompatActivity);
                            } else {
                                Log.d("sectag","The user didn't give consent to enable " +
                                        "the Verify Apps feature.");
                            }
                        } else {
                            // A general error occurred with the client application.
                            Log.e("sectag","A general error occurred.");
                        }
                    }
                });
    }

    private void verifyAppsAssessment(final AppCompatActivity activity) {
        SafetyNet.getClient(activity)
                .listHarmfulApps()
                .addOnCompleteListener(new OnCompleteListener<SafetyNetApi.HarmfulAppsResponse>() {
                    @Override
                    public void onComplete(Task<SafetyNetApi.HarmfulAppsResponse> task) {
                        Log.d("sectag", "Received listHarmfulApps() result");
                        if (task.isSuccessful()) {

                            SafetyNetApi.HarmfulAppsResponse result = task.getResult();
                            result.getLastScanTimeMs();
                            List<HarmfulAppsData> appList = result.getHarmfulAppsList();

                            List<List<String>> harmfulAppRows = new ArrayList<>();


                            // An empty list skips onResponse, so a subclass gets no call for a
                            // device with no harmful apps.
                            if (appList.isEmpty()) {
                                // There are no known potentially harmful apps installed.
                                Log.d("sectag","There are no known potentially harmful apps installed.");
                            } else {
                                // Information about potentially harmful apps.
                                Log.e("sectag","Potentially harmful apps are installed!");
                                for (HarmfulAppsData harmfulApp : appList) {

                                    // Row layout: package name, then the SHA-256 bytes as
                                    // Arrays.toString twice (signed decimal values such as [12,
                                    // -3, ...]), then the numeric category, then the category
                                    // name.
                                    List<String> tempList = new ArrayList<String>();

                                    tempList.add(harmfulApp.apkPackageName);
                                    tempList.add(Arrays.toString(harmfulApp.apkSha256));
                                    tempList.add(Arrays.toString(harmfulApp.apkSha256));
                                    tempList.add(String.valueOf(harmfulApp.apkCategory));
                                    try{
                                        // When no constant matches, getTypeOfMalware returns null
                                        // and String.valueOf turns it into the text "null"; only
                                        // the caught exceptions produce categoryUnknown.
                                        tempList.add(String.valueOf(getTypeOfMalware(harmfulApp.apkCategory)));
                                    }catch(IllegalAccessException | NullPointerException e){
                                        tempList.add("categoryUnknown");
                                    }

                                    harmfulAppRows.add(tempList);

                                    Log.e("sectag","Information about a harmful app:");
                                    Log.e("sectag","  APK: " + harmfulApp.apkPackageName);
                                    Log.e("sectag","  SHA-256: " + Arrays.toString(harmfulApp.apkSha256));
                                    Log.e("sectag","  Category: " + harmfulApp.apkCategory);

                                }

                                // Called once, after the loop, with every row.
                                onResponse(harmfulAppRows);
                            }
                        } else {

                            // A failed listing is only logged, and onResponse is not called.
                            Log.d("sectag","An error occurred. Call isVerifyAppsEnabled()" +
                                    " to ensure that the user has consented.");

                        }
                    }
                });

        }

    // Resolves a harmful category code to the name of its VerifyAppsConstants field via reflection.
    private String getTypeOfMalware(int harmcat) throws IllegalAccessException, NullPointerException {



        // Scans every static field of VerifyAppsConstants, not only the category ones, and returns
        // the first whose value equals harmcat. getDeclaredFields has no guaranteed order, so if
        // two constants share a value, either name may come back.
        for (Field field : VerifyAppsConstants.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())){
                boolean accessible = field.isAccessible();
                // Opened so that get can read the value whatever its access modifier.
                field.setAccessible(true);

                if(harmcat == (int) field.get(null)){

                    // Example: a matching field named HARMFUL_CATEGORY_X yields "X"; a name
                    // without that prefix is returned whole.
                    return field.getName().replace("HARMFUL_CATEGORY_","");

                }
                // Restores the saved flag only for a field that didn't match; a matching field is
                // returned before this line.
                field.setAccessible(accessible);
            }
        }
        return null;
    }
}
