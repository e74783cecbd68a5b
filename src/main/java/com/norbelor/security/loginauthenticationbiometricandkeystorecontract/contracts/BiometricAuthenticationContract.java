/*
 * Receives a biometric prompt's three outcomes: an error with code and message, a success, and a
 * rejected attempt.
 */
package com.norbelor.security.loginauthenticationbiometricandkeystorecontract.contracts;

public interface BiometricAuthenticationContract {

    void onError(int errorCode, CharSequence errString);
    void onSucceeded();
    void onFailed();
}
