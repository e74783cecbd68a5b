/*
 * Supplies an AES/CBC/PKCS7 cipher, initialized for encryption, whose key lives in Android
 * Keystore and requires user authentication. getCipherObject calls initCipher, which creates a new
 * Cipher and asks generateKey for a loaded keystore holding the key under KEY_NAME. It then
 * fetches that key and initializes the cipher with it. Every instance uses the same alias, so all
 * of them share one key.
 */
package com.norbelor.security.loginauthenticationbiometricandkeystorecontract.helpers;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class CryptoRetrieverAfterBiometricAuthentication {



    private final static String KEY_NAME = "BiometricContractKeyName";

    /**
     * Replaced by each getCipherObject call; after a false result it holds an uninitialized cipher
     * that is not returned.
     */
    private Cipher cipher;



    /**
     * Generates the key on the first call and keeps it. Returns null if key generation or cipher init fails.
     */
    public Cipher getCipherObject(){

        if(initCipher()){
            return cipher;
        }else{
            return null;
        }
    }

    private boolean initCipher() {

        try {

            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // A missing algorithm or padding escapes as this RuntimeException, not as a null
            // result from getCipherObject.
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            KeyStore keyStore = generateKey();
            if(keyStore != null){
                keyStore.load(null);
                // Keystore keys take no password, hence the null.
                SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
                // The key requires authentication and no validity window is set, so this cipher
                // can only be used after a BiometricPrompt authenticates it as a CryptoObject. In
                // encrypt mode the cipher picks a fresh IV itself.
                cipher.init(Cipher.ENCRYPT_MODE, key);
                return true;
            }
            return false;

        } catch (Exception e) {
            // Any exception from loading, key lookup or init reports false.
            return false;
        }
    }

    private KeyStore generateKey() {
        try {
            KeyStore keyStore;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            KeyGenParameterSpec keyGenParameterSpec;
            int purposes = KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT;

            keyGenParameterSpec = new KeyGenParameterSpec.Builder(KEY_NAME, purposes)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build();

            // The generator is initialized on every call, even when the alias already exists and
            // no key is generated.
            keyGenerator.init(keyGenParameterSpec);

            // Generating under an existing alias would replace that key, and data encrypted with the
            // earlier key could no longer be decrypted, so an existing key is kept.
            if (!keyStore.containsAlias(KEY_NAME)) {
                keyGenerator.generateKey();
            }

            return keyStore;

        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exc) {

            // The failure is only printed; the caller sees the null return.
            exc.printStackTrace();
        }
        return null;
    }

}
