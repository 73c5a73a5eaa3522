/*
 * Hashes a string to a 32-character lower-case hex MD5 digest.
 */
package com.cyletro.videocache.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProxyUtils {

    /**
     * Lower-case hex MD5 of the string's UTF-8 bytes.
     */
    public static String computeMD5(String string) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps the leading zero of each byte, so 0x0a gives "0a" and the result is
                // always 32 characters long.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
