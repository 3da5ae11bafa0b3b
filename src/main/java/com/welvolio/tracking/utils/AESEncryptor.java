/*
 * Encrypts a string into a fresh random IV followed by the AES-CBC cipher text, using one lazily
 * created shared instance. The key is read from the system property on every call.
 */
package com.welvolio.tracking.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts event bodies with AES/CBC/PKCS5Padding: a random 16-byte IV, then the cipher text.
 * The key (16, 24 or 32 characters) is the setting KEY_PROPERTY, which the tracking server shares.
 */
public class AESEncryptor {

    public static final String KEY_PROPERTY = "welvolio.tracking.aeskey";

    private static AESEncryptor sInstance;
    private final SecureRandom random = new SecureRandom();

    public static synchronized AESEncryptor getInstance() {
        if (sInstance == null) {
            sInstance = new AESEncryptor();
        }
        return sInstance;
    }

    public byte[] encrypt(String data) throws Exception {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null) {
            throw new IllegalStateException("no AES key in " + KEY_PROPERTY);
        }
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's UTF-8 bytes must number 16, 24 or 32, or init throws InvalidKeyException; a
        // non-ASCII character counts as several bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
        // PKCS5 padding adds 1 to 16 bytes, so 20 bytes of text become 32, and the output is 16 +
        // 32 = 48 bytes.
        byte[] body = cipher.doFinal(data.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }
}
