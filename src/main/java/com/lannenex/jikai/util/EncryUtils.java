package com.lannenex.jikai.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES for the lock's key commands. Keys and results are hex strings; results are upper case.
 */
public class EncryUtils {

    /**
     * DES-CBC of the hex data under the 8-byte hex key, with iv as the chaining value. For one
     * block and a zero iv this is plain DES_key(data), the MAC the lock checks.
     *
     * @param iv   16 hex digits, "0000000000000000" at both call sites
     * @param key  16 hex digits
     * @param data hex, a multiple of 16 digits (already padded by the caller)
     */
    public static String encryptDES(String iv, String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(FMUtil.hexToByte(key), "DES"),
                    new IvParameterSpec(FMUtil.hexToByte(iv)));
            return FMUtil.byteToHex(cipher.doFinal(FMUtil.hexToByte(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * DES-ECB of the bytes under a hex key. The key is cut or padded with zeros to 8 bytes and the
     * data padded with zeros to whole blocks.
     */
    public static String desEncrypt(byte[] data, String key) {
        try {
            String hexKey = (key + "0000000000000000").substring(0, 16);
            byte[] block = new byte[(data.length + 7) / 8 * 8];
            System.arraycopy(data, 0, block, 0, data.length);
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(FMUtil.hexToByte(hexKey), "DES"));
            return FMUtil.byteToHex(cipher.doFinal(block));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
