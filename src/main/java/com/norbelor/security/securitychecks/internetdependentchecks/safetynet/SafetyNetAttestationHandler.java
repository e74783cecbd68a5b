/*
 * Requests a SafetyNet attestation for the given activity with a fresh random nonce and logs the
 * outcome. The success listener writes the signed JWS result to the log in 1000-character pieces.
 * The failure listener logs a message only for errors other than ApiException. Both listeners are
 * bound to the activity, so they are removed when it stops.
 */
package com.norbelor.security.securitychecks.internetdependentchecks.safetynet;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.norbelor.security.securitychecks.internetdependentchecks.safetynet.otherutils.SafetyNetContract;

import java.security.SecureRandom;

public abstract class SafetyNetAttestationHandler implements SafetyNetContract.OnAttestationFinalResult {

    public SafetyNetAttestationHandler() {}

    private static byte[] createNonce() {
        // 32 bytes from a new SecureRandom on each call, so every request carries a different
        // nonce.
        byte[] nonce = new byte[32];
        new SecureRandom().nextBytes(nonce);
        return nonce;
    }

    public void safetyNetAsses(AppCompatActivity appCompatActivity) {

        Log.d("sectag", "de ");

            SafetyNet.getClient(appCompatActivity).attest(createNonce(), "YOUR_API_KEY")

                    .addOnSuccessListener(appCompatActivity, new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
                        @Override
                        public void onSuccess(SafetyNetApi.AttestationResponse response) {
                            // Indicates communication with the service was successful.

                            response.getJwsResult();

                            // Log the JWS result in chunks of 1000 characters
                            String result = response.getJwsResult();
                            // The loop runs length/1000 + 1 times. For 2500 characters it logs
                            // 0–1000, 1000–2000 and 2000–2500; for exactly 2000 the last pass logs
                            // an empty substring. Splitting keeps each entry within logcat's
                            // message length limit.
                            for (int i = 0; i <= result.length() / 1000; i++) {
                                Log.v("sectag", "response.getJwsResult(): " + result.substring(i * 1000, (i + 1) * 1000 <= result.length() ? (i + 1) * 1000 : result.length()));
                            }

                        }
                    })
                    .addOnFailureListener(appCompatActivity, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // ApiException failures fall into the empty branch and are not logged.
                            if (e instanceof ApiException) {
                                // An error occurred while communicating with the service.

                            } else {
                                // A different, unknown type of error occurred.
                                Log.d("sectag","Error: " + e.getMessage());
                            }
                        }
                    });





    }

}
