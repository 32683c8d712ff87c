// Stand-in for the outside com.valrirex.core library: AES text encryption (javax.crypto); the key is derived from the given key text.
package com.valrirex.core.util;

import com.valrirex.core.exception.InvalidUsageException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

public class Encryptor {

    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Encrypts with AES-128-CBC. The key is the first 16 bytes of SHA-256 over the joined key texts.
     * Result: Base64 of (16-byte random IV + cipher text).
     */
    public static String encrypt(String input, String... keys) {
        if (input == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(keys), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (InvalidUsageException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidUsageException("Encryption failed: {}", e.getMessage());
        }
    }

    private static SecretKeySpec secretKey(String... keys) throws Exception {
        if (keys == null || keys.length == 0 || V.isEmpty(S.join(keys))) {
            throw new InvalidUsageException("Encryptor needs a key");
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(S.join(keys).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
