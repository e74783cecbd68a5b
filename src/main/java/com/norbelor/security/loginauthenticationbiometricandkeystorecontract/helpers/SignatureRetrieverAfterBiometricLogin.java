/*
 * Creates an EC key pair in Android Keystore and returns a SHA256withECDSA Signature initialized
 * with its private key. getSignature generates the pair under a fixed alias and builds a message
 * from the public key, the alias and a user ID. initSignature then reads the pair back through
 * getKeyPair and starts signing. The private key requires user authentication, so signing with the
 * returned object works only after a biometric prompt has authenticated it.
 */
package com.norbelor.security.loginauthenticationbiometricandkeystorecontract.helpers;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

public class SignatureRetrieverAfterBiometricLogin {


    /**
     * generateKeyPair runs on every getSignature call without checking this alias, so each call
     * replaces the stored pair.
     */
    private final String HERE_KEY_NAME = "keyNameAka";

    /**
     * Set by getSignature in the form base64PublicKey:keyNameAka:12345.
     */
    private String mToBeSignedMessage;


    private Signature getSignature() {

        try {
            // encode the EC public key of a freshly generated key pair
            String mPublicKey = Base64.encodeToString(generateKeyPair(HERE_KEY_NAME, true).getPublic().getEncoded(), Base64.URL_SAFE); // generate keypair

            String sampleUserID = "12345";
            // generate the message that is to be signed
            mToBeSignedMessage = mPublicKey + ":" + HERE_KEY_NAME + ":" + sampleUserID;
            return initSignature(HERE_KEY_NAME);

        } catch (Exception e) {
            // Any checked failure, whether from generation, keystore access or signature init,
            // becomes an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    private Signature initSignature(String keyName) throws Exception {
        KeyPair keyPair = getKeyPair(keyName);

        if (keyPair != null) {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            return signature;
        }
        // Reached only when the alias is missing from the keystore.
        return null;
    }

    // EC
    private KeyPair getKeyPair(String keyName) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        if (keyStore.containsAlias(keyName)) {
            // Get public key
            PublicKey publicKey = keyStore.getCertificate(keyName).getPublicKey();
            // Get private key
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyName, null);
            // Return a key pair
            return new KeyPair(publicKey, privateKey);
        }
        return null;
    }


    private KeyPair generateKeyPair(String keyName, boolean invalidatedByBiometricEnrollment) throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256,
                        KeyProperties.DIGEST_SHA384,
                        KeyProperties.DIGEST_SHA512)
                // Require the user to authenticate to authorize every use
                // of the private key
                .setUserAuthenticationRequired(true);

        // When true, adding a new biometric enrollment permanently invalidates the key.
        builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
        keyPairGenerator.initialize(builder.build());
        return keyPairGenerator.generateKeyPair();
    }

}
