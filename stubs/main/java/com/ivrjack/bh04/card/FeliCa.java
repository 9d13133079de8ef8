// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): FeliCa.
package com.ivrjack.bh04.card;

import com.ivrjack.bh04.Exception.CardNoResponseException;

/**
 * Device stand-in for the BH04 SDK's FeliCa card. The bracelet stand-in only finds CPU cards, so
 * this is never handed out; it exists for the app's card demo to compile.
 */
public class FeliCa {

    public byte[] read(byte serviceCount, byte[] serviceList, byte blockCount, byte[] blockList)
            throws CardNoResponseException {
        return null;
    }
}
