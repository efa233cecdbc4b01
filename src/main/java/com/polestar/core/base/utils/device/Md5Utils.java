/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; null input returns
 * null.
 */
package com.polestar.core.base.utils.device;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 工具 */
public final class Md5Utils {

    /** 小写十六进制 MD5 */
    public static String MD5Encode(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Sign 1 keeps the BigInteger positive, and %032x restores leading zeros that a plain
            // hex conversion would drop.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
