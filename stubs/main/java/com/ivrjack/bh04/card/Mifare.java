// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): Mifare.
package com.ivrjack.bh04.card;

import com.ivrjack.bh04.Exception.CardNoResponseException;

/**
 * Device stand-in for the BH04 SDK's Mifare card. The bracelet stand-in only finds CPU cards, so
 * this is never handed out; it exists for the app's card demo to compile.
 */
public class Mifare {

    public String uidToString() {
        return null;
    }

    public boolean authenticate(byte block, byte keyType, byte[] key) throws CardNoResponseException {
        return false;
    }

    public byte[] read(byte block) throws CardNoResponseException {
        return null;
    }
}
