/*
 * Holds the activity passed to its public constructor; the private no-argument constructor stops
 * it from being built without one, and it has no other behavior.
 */
package com.norbelor.security.loginauthenticationbiometricandkeystorecontract.helpers;

import androidx.appcompat.app.AppCompatActivity;

public class FingerPrintSecureAuthentication {



    private AppCompatActivity appCompatActivity = null;

    private FingerPrintSecureAuthentication(){}

    public FingerPrintSecureAuthentication(AppCompatActivity appCompatActivity){
        this.appCompatActivity = appCompatActivity;
    }
}
