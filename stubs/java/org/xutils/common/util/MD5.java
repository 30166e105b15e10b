/*
 * Stand-in for xUtils3's org.xutils.common.util.MD5 (xUtils is not served by Maven Central):
 * the MD5 digest of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
package org.xutils.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    public static String md5(String string) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] hash = digest.digest(string.getBytes(StandardCharsets.UTF_8));
        char[] out = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            out[2 * i] = HEX[(hash[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[hash[i] & 0x0f];
        }
        return new String(out);
    }
}
