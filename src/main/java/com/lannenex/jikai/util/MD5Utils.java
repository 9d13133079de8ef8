/*
 * Hashes a string's UTF-8 bytes with MD5 and hex-encodes the digest, lower-cased with Locale.ROOT
 * so the result is the same in every device language; a null text throws when getBytes is called
 * on it.
 */
package com.lannenex.jikai.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class MD5Utils {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String stringToMD5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            return FMUtil.byteToHex(hash).toLowerCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
