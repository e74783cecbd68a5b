package com.norbelor.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class SafeStoreProcedureWrapper {

    private static final String LOG_TAG = SafeStoreProcedureWrapper.class.getName();

    private final Context mContext;

    private final int GCM_PARAMETER_T_LEN = 128;

    private static final int GCM_IV_LENGTH = 12;

    private static final String ENCRYPTED_KEY_NAME = "NORBELOR-EncryptedKeysKeyName";

    private static final String SHARED_PREFERENCE_NAME = "NORBELOR-EncryptedKeysSharedPreferences";

    private static final String KEY_ALIAS = "KeyAliasForEncryption";

    private static final byte[] FIXED_IV = new byte[] {
            '7', '6', '5', '4', '3', '2', '1', '0', '/', '.', '-', ',',
    };

    private static final Object s_keyInitLock = new Object();

    private static final String RSA_ALGORITHM_NAME = "RSA";

    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";

    private static final String CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_RSA = "AndroidOpenSSL";

    private static final String CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_AES = "BC";

    private static final int TOKEN_EXPIRATION_DURATION = 30;

    // The characters to the input/output data
    private static final String CHARSET_NAME = "UTF-8";

    // Encryption and decryption algorithm
    private static final String AES_MODE_LESS_THAN_M = "AES/ECB/PKCS7Padding";

    // Encryption and decryption algorithm
    private static final String AES_MODE_M_OR_GREATER = "AES/GCM/NoPadding";

    public SafeStoreProcedureWrapper(Context context) {
        this.mContext = context;
    }

    /**
     * Makes sure a secret key exists in the {@link KeyStore}; any other or unreadable entry is replaced by a new key.
     */
    private void initKeys()
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException,
            InvalidAlgorithmParameterException, UnrecoverableEntryException, NoSuchPaddingException, InvalidKeyException {
        final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        // We need to check if our keys were previously generated or not.
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            synchronized (s_keyInitLock) {
                // Another thread may have made the key while this one waited for the lock
                if (!keyStore.containsAlias(KEY_ALIAS)) {
                    initValidKeys();
                }
            }
        } else {
            boolean isDecryptionKey = false;
            try {
                final KeyStore.Entry entry = keyStore.getEntry(KEY_ALIAS, null);
                isDecryptionKey = entry instanceof KeyStore.SecretKeyEntry;
            } catch (NullPointerException | UnrecoverableKeyException e) {
                Log.e(LOG_TAG, "Failed to get key store entry", e);
            }
            if (!isDecryptionKey) {
                synchronized (s_keyInitLock) {
                    // If there is an issue with saved keys, we delete them, and regenerate
                    removeKeys(keyStore);
                    initValidKeys();
                }
            }
        }
    }

    /**
     * Deletes the key from the key store and clears the saved shared preferences.
     */
    protected void removeKeys(KeyStore keyStore) throws KeyStoreException {
        keyStore.deleteEntry(KEY_ALIAS);

        removeSavedSharedPreferences();
    }

    private void initValidKeys() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException,
            CertificateException, UnrecoverableEntryException, NoSuchPaddingException, KeyStoreException, InvalidKeyException,
            IOException {
        synchronized (s_keyInitLock) {
                generateKeysForAPIMOrGreater();
        }
    }

    /**
     * Clears the shared preferences holding the encrypted secret key.
     */
    private void removeSavedSharedPreferences() {
        final SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

        boolean isCleared = prefs.edit().clear().commit();
        Log.d(LOG_TAG, String.format("Cleared secret key shared preferences `%s`",  isCleared));
    }

    /**
     * Generates an RSA key pair in the key store and saves a random AES key encrypted with it.
     */
    private void generateKeysForAPILessThanM() throws NoSuchProviderException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, CertificateException, UnrecoverableEntryException, NoSuchPaddingException,
            KeyStoreException, InvalidKeyException, IOException {
        // We have to use RSA algorithm to generate the key pairs
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, TOKEN_EXPIRATION_DURATION);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext)
                .setAlias(KEY_ALIAS)
                .setSubject(new X500Principal("CN="+ KEY_ALIAS))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(
                RSA_ALGORITHM_NAME, "AndroidKeyStore");
        kpGenerator.initialize(spec);
        kpGenerator.generateKeyPair();

        saveEncryptedKey();
    }

    /**
     * Generates a random AES key, encrypts it with the RSA key and saves it in the shared preferences if none is saved yet.
     */
    private void saveEncryptedKey() throws CertificateException, NoSuchPaddingException, InvalidKeyException,
            NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, UnrecoverableEntryException, IOException {
        final SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

        String encryptedKeyB64 = prefs.getString(ENCRYPTED_KEY_NAME, null);

        // Saving the key on the SharedPrefernece
        if (encryptedKeyB64 == null) {
            final byte[] key = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(key);
            byte[] encryptedKey = rsaEncryptKey(key);
            encryptedKeyB64 = Base64.encodeToString(encryptedKey, Base64.DEFAULT);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(ENCRYPTED_KEY_NAME, encryptedKeyB64);
            // `commit` is used so the write is synchronous and its result is known.
            boolean savedSuccessful = edit.commit();

            if (!savedSuccessful) {
                Log.e(LOG_TAG, "Saved keys unsuccessfully.");
                throw new IOException("Could not save keys.");
            }

            Log.d(LOG_TAG, "Saved keys successfully.");
        }
    }

    /**
     * Retrieves the secret key saved in the shared preferences, decrypting it with the RSA key.
     *
     * @return the Secret key used to encrypt/decrypt the key internally.
     */
    private Key getSecretKeyAPILessThanM() throws CertificateException, NoSuchPaddingException, InvalidKeyException,
            NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, UnrecoverableEntryException, IOException {
        String encryptedKeyB64 = getSecretKeyFromSharedPreferences();

        // No saved key, all data to be read back is lost
        if (TextUtils.isEmpty(encryptedKeyB64)) {
            throw new InvalidKeyException("Saved key missing from shared preferences");
        }

        final byte[] encryptedKey = Base64.decode(encryptedKeyB64, Base64.DEFAULT);
        final byte[] key = rsaDecryptKey(encryptedKey);
        return new SecretKeySpec(key, "AES");
    }

    private String getSecretKeyFromSharedPreferences() {
        final SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

        String encryptedKeyB64 = prefs.getString(ENCRYPTED_KEY_NAME, null);
        return encryptedKeyB64;
    }

    /**
     * Initializes the keys for API 23 (M) and greater.
     */
    protected void generateKeysForAPIMOrGreater() throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException, StrongBoxUnavailableException {
        final KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        keyGenerator.init(
                new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build());

        keyGenerator.generateKey();
    }

    /**
     * Encrypts the provided input with the key generated during {@link SafeStoreProcedureWrapper#initKeys()}
     */
    public String encryptData(String data) throws NoSuchPaddingException, NoSuchAlgorithmException, UnrecoverableEntryException,
            CertificateException, KeyStoreException, IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchProviderException, BadPaddingException, IllegalBlockSizeException {
        initKeys();
        if (data == null) {
            throw new IllegalArgumentException("Data to be decrypted must be non null");
        }

        final byte[] iv = new byte[GCM_IV_LENGTH];
        new SecureRandom().nextBytes(iv);

        final Cipher cipher = Cipher.getInstance(AES_MODE_M_OR_GREATER);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKeyAPIMorGreater(),
                new GCMParameterSpec(GCM_PARAMETER_T_LEN, iv));

        // Encrypt the plaintext
        final byte[] plaintext = data.getBytes(CHARSET_NAME);
        byte[] ciphertext;
        ciphertext = cipher.doFinal(plaintext);

        // The nonce is stored in front of the ciphertext
        final byte[] output = new byte[iv.length + ciphertext.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(ciphertext, 0, output, iv.length, ciphertext.length);
        return Base64.encodeToString(output, Base64.DEFAULT);
    }

    /**
     * Decrypts the given input using the key generated during {@link SafeStoreProcedureWrapper#initKeys()} method.
     */
    public String decryptData(String data) throws NoSuchPaddingException, NoSuchAlgorithmException, UnrecoverableEntryException,
    CertificateException, KeyStoreException, IOException, InvalidAlgorithmParameterException, InvalidKeyException,
    NoSuchProviderException, BadPaddingException, IllegalBlockSizeException {
        initKeys();
        if (data == null) {
            throw new IllegalArgumentException("Data to be decrypted must be non null");
        }

        final byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        final boolean hasIvPrefix = encrypted.length >= GCM_IV_LENGTH + GCM_PARAMETER_T_LEN / Byte.SIZE;
        Cipher cipher;
        Key secretKey;

        try {
            cipher = Cipher.getInstance(AES_MODE_M_OR_GREATER);
            secretKey = getSecretKeyAPIMorGreater();
            cipher.init(Cipher.DECRYPT_MODE, secretKey, hasIvPrefix
                    ? new GCMParameterSpec(GCM_PARAMETER_T_LEN, encrypted, 0, GCM_IV_LENGTH)
                    : new GCMParameterSpec(GCM_PARAMETER_T_LEN, FIXED_IV));
        } catch (InvalidKeyException | IOException e) {
            // We implicitly delete the keys, which will be re-generated on next use.
            removeKeys();
            throw e;
        }

        if (hasIvPrefix) {
            try {
                byte[] plaintext = cipher.doFinal(encrypted, GCM_IV_LENGTH, encrypted.length - GCM_IV_LENGTH);
                return new String(plaintext, CHARSET_NAME);
            } catch (AEADBadTagException e) {
                // Values written without a stored nonce use the fixed one
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(GCM_PARAMETER_T_LEN, FIXED_IV));
            }
        }

        byte[] ciphertext = cipher.doFinal(encrypted);
        return new String(ciphertext, CHARSET_NAME);
    }

    /**
     * Gets the Key from the {@link KeyStore} which was generated via {@link SafeStoreProcedureWrapper#generateKeysForAPIMOrGreater()}.
     *
     * @return the Secret Key on the KeyStore.
     */
    private Key getSecretKeyAPIMorGreater() throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException,
            UnrecoverableKeyException {
        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        return ks.getKey(KEY_ALIAS, null);
    }

    /**
     * Encrypts the given key.
     *
     * @param key to be encrypted.
     * @return The encrypted form of the given key.
     */
    private byte[] rsaEncryptKey(byte[] key) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
            NoSuchProviderException, NoSuchPaddingException, UnrecoverableEntryException, InvalidKeyException {
        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");

        ks.load(null);
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(KEY_ALIAS, null);

        Cipher inputCipher = Cipher.getInstance(RSA_MODE, CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_RSA);
        inputCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(
                outputStream, inputCipher);
        cipherOutputStream.write(key);
        cipherOutputStream.close();

        return outputStream.toByteArray();
    }

    /**
     * Decrypts the given key.
     *
     * @param data encrypted text.
     * @return the decrypted key.
     */
    private byte[] rsaDecryptKey(byte[] data) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
            UnrecoverableEntryException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException {
        final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);

        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(KEY_ALIAS, null);

        Cipher output = Cipher.getInstance(RSA_MODE, CIPHER_PROVIDER_NAME_ENCRYPTION_DECRYPTION_RSA);
        output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

        CipherInputStream cipherInputStream = new CipherInputStream(
                new ByteArrayInputStream(data), output);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] bytes = new byte[values.size()];
        for(int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i).byteValue();
        }

        return bytes;
    }

    /**
     * Removes the keystore entry in the {@link KeyStore} that was created for this wrapper.
     * The method also removes the serialized entry in SharedPreference
     */
    public void removeKeys() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        synchronized (s_keyInitLock) {
            final KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            removeKeys(ks);
        }
    }

    /**
     * Evaluates the security level of keys stored based on the algorithm type.
     * Works for API level M or greater.
     *
     * @param privateKey input to evaluate.
     * @return true of keys are in secure hardware or false if not.
     */
    private boolean assessKeyStorageSecurityForAsymmetrical(PrivateKey privateKey) {
        KeyInfo keyInfo;

        // Key and Algorithm information retrieval
        try {
            KeyFactory factory = KeyFactory.getInstance(privateKey.getAlgorithm(), "AndroidKeyStore");
            keyInfo = factory.getKeySpec(privateKey, KeyInfo.class);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException | NoSuchProviderException e) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // API level 31 and greater
            return keyInfo.getSecurityLevel() == KeyProperties.SECURITY_LEVEL_STRONGBOX || keyInfo.getSecurityLevel() == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT;
        } else {
            return keyInfo.isInsideSecureHardware();
        }
    }
}
