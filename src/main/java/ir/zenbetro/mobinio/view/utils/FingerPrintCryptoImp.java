/*
 * Builds an AES/CBC/PKCS7 Cipher in encrypt mode over an Android Keystore key stored under
 * Config.KEY_NAME. getCipherObject calls initCipher, which obtains the Cipher and has generateKey
 * create a fresh key and return the loaded keystore. initCipher then fetches the key and
 * initialises the cipher, and any failure after the Cipher is obtained yields null. The key
 * requires user authentication, so the cipher only works once the user has authenticated for it.
 */
package ir.zenbetro.mobinio.view.utils;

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

public class FingerPrintCryptoImp {

     /**
      * Replaced by a fresh instance on every initCipher call.
      */
     Cipher cipher;

    private KeyStore generateKey() {
        try {
            KeyStore keyStore = KeyStore
                    .getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded, with a null parameter, before keys can
            // be read or created.
            keyStore.load(null);

            KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES,
                            "AndroidKeyStore");

            // The CBC mode and PKCS7 padding allowed here must match the transformation requested
            // in initCipher, or cipher.init rejects the key.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(Config.KEY_NAME,
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());

            keyGenerator.generateKey();
            return keyStore;
        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exc) {
            exc.printStackTrace();
            // A null return makes keyStore.load throw a NullPointerException in initCipher, whose
            // catch-all turns it into false.
            return null;
        }
    }
    private boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            KeyStore keyStore = generateKey();
            keyStore.load(null);
            SecretKey key = (SecretKey)
                    keyStore.getKey(Config.KEY_NAME,
                            null);
            // No IV is supplied, so the cipher chooses one; cipher.getIV() must be saved to
            // decrypt anything it encrypts.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            //Return true if the cipher has been initialized successfully
            return true;
        } catch (Exception e) {
            //Return false if cipher initialization failed
            return false;
        }
    }

    public Cipher getCipherObject(){
        if (initCipher()) {
            //If the cipher is initialized successfully, return it
            return cipher;
        } else {
            return null;
        }
    }
}
