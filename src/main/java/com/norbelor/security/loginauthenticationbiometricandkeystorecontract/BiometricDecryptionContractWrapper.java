/*
 * Shows a biometric prompt limited to strong biometrics and reports its outcome to an optional
 * BiometricAuthenticationContract. The caller builds the wrapper with an activity and calls
 * initBioPrompt once to create the prompt and its callback. It may set the contract, then calls
 * trigger, which checks device support and starts authentication with a cipher from
 * CryptoRetrieverAfterBiometricAuthentication. The callback reads the contract field each time it
 * fires, so setContract may be called before or after initBioPrompt.
 */
package com.norbelor.security.loginauthenticationbiometricandkeystorecontract;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.norbelor.security.loginauthenticationbiometricandkeystorecontract.contracts.BiometricAuthenticationContract;
import com.norbelor.security.loginauthenticationbiometricandkeystorecontract.helpers.CryptoRetrieverAfterBiometricAuthentication;
import com.norbelor.security.securityexceptions.IncompatibilityException;

import java.util.concurrent.Executor;

/**
 * Wraps a BiometricPrompt that accepts only strong biometrics and authenticates an AES cipher.
 * Success, rejected-attempt and error outcomes are passed to the contract, if one is set.
 */
public class BiometricDecryptionContractWrapper {

    /**
     * Null until setContract runs; each callback checks it, so outcomes are dropped while it is
     * null.
     */
    private BiometricAuthenticationContract contract = null;

    BiometricPrompt biometricPrompt = null;

    private AppCompatActivity appCompatActivity = null;

    /**
     * Private so an instance can't be made without an activity, which both the prompt and
     * BiometricManager need.
     */
    private BiometricDecryptionContractWrapper(){}

    public BiometricDecryptionContractWrapper(AppCompatActivity appCompatActivity){
        this.appCompatActivity = appCompatActivity;
    }

    public void setContract(BiometricAuthenticationContract contract){

        this.contract = contract;

    }

    public void initBioPrompt(){

        // Must run before trigger: trigger calls authenticate on this field, and while it is null
        // that call throws NullPointerException, which trigger rethrows.
        biometricPrompt = createBiometricPrompt();
    }

    public void trigger() throws IllegalArgumentException, NullPointerException, IncompatibilityException {

        BiometricPrompt.PromptInfo promptInfo = createPromptInfo();

        BiometricManager biometricManager = BiometricManager.from(appCompatActivity);
        // Checked before the retriever is built, so an unsupported or unenrolled device ends here
        // with no keystore work done.
        if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS) {
            throw new NullPointerException("false = BiometricManager.from(activity).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS");
        }

        // Launch the biometric prompt with a cipher-backed crypto object
        try{
            // Each retriever uses the key under its fixed alias, made on first use. getCipherObject()
            // returns null when key or cipher setup fails.
            CryptoRetrieverAfterBiometricAuthentication cryptoRetriever = new CryptoRetrieverAfterBiometricAuthentication();

            biometricPrompt.authenticate(
                    promptInfo,
                    new BiometricPrompt.CryptoObject(cryptoRetriever.getCipherObject())
            );
        }
        catch(IllegalArgumentException e) {

            // Rethrown exceptions carry the original's toString as their message, without the
            // original as cause.
            throw new IllegalArgumentException(e.toString());

        }catch(NullPointerException e){

            throw new NullPointerException(e.toString());

        }
    }


    /* =================
       Creates the Prompt Info object
    ===================*/
    private BiometricPrompt.PromptInfo createPromptInfo() {
        //TODO localization
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(" ")
                .setConfirmationRequired(false)
                .setAllowedAuthenticators(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG
                )
                .setNegativeButtonText(" ")
                .build();
        // The builder requires a negative button text when device credentials aren't allowed, so
        // one is set because only BIOMETRIC_STRONG is allowed. setConfirmationRequired(false) lets
        // passive biometrics succeed without an extra tap.
        return promptInfo;
    }


    /* =================
     Creates the Biometric Prompt itself
    ===================*/
    private BiometricPrompt createBiometricPrompt() {
        // Callbacks run on the activity's main thread, so contract methods may touch the UI
        // directly.
        Executor executor = ContextCompat.getMainExecutor(appCompatActivity);

        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {

            // Errors, including cancel and the negative button, are forwarded to contract.onError.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                if(contract != null){contract.onError(errorCode, errString);}
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                if(contract != null){contract.onSucceeded();}
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Called for a rejected attempt such as an unrecognized finger; the prompt stays
                // open, so onFailed can fire several times before a success or an error.
                if(contract != null){contract.onFailed();}
            }
        };

        return new BiometricPrompt(appCompatActivity, executor, callback);
    }



}
