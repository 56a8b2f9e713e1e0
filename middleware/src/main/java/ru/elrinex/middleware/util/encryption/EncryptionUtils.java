/*
 * Encrypts text with AES in CBC mode, taking the key and IV as strings; every JCE failure surfaces
 * as IllegalArgumentException.
 */
package ru.elrinex.middleware.util.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a key and an initialisation vector given as text (their UTF-8 bytes:
 * 16, 24 or 32 bytes of key, 16 of vector).
 */
public final class EncryptionUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private EncryptionUtils() {
    }

    /**
     * Encrypts the UTF-8 bytes of the text. A key or vector of the wrong length throws
     * IllegalArgumentException.
     */
    public static byte[] encrypt(String text, String key, String vector) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key's length in UTF-8 bytes, not in characters, selects AES-128, -192 or -256; a
            // non-ASCII character takes several bytes, so a 16-character key can be rejected.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(vector.getBytes(StandardCharsets.UTF_8)));
            // PKCS5 padding always adds 1 to 16 bytes, so 5 input bytes give 16 output bytes and
            // 16 input bytes give 32.
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("AES failed: " + e.getMessage(), e);
        }
    }
}
