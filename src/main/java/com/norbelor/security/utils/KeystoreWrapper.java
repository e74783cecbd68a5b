/*
 * Generates an AES key inside the Android Keystore provider named in config, stored under the
 * alias passed to init. The key is limited to encryption and decryption in GCM mode with no
 * padding. Failures surface as the declared GeneralSecurityException or IOException.
 */
package com.norbelor.security.utils;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.KeyGenerator;

public class KeystoreWrapper {


    public void init(Context context, String key_store_name)
                throws GeneralSecurityException, IOException {
        // Building a MasterKey can itself throw either declared exception, so init may fail before
        // the AES key is generated.
        MasterKey masterKey = new MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();


        // If no provider has this name, getInstance throws a NoSuchProviderException, which init
        // passes on as a GeneralSecurityException.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, config.ANDROID_KEY_STORE_NAME);

        // The key alias is key_store_name. Calling init only configures the generator and creates
        // no key by itself; generateKey makes it.
        keyGenerator.init(
                new KeyGenParameterSpec.Builder(key_store_name,
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
        keyGenerator.generateKey();

    }
}
