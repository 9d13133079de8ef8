// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): StringTool.
package com.ivrjack.bh04.Tool;

/**
 * Device stand-in for the BH04 SDK's StringTool.
 */
public class StringTool {

    /**
     * Bytes as contiguous lower-case hex, e.g. {0x01, 0x7F} gives "017f". Null gives "".
     */
    public static String byteHexToSting(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
