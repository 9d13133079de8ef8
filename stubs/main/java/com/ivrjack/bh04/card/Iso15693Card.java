// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): Iso15693Card.
package com.ivrjack.bh04.card;

import com.ivrjack.bh04.Exception.CardNoResponseException;

/**
 * Device stand-in for the BH04 SDK's ISO 15693 card. The bracelet stand-in only finds CPU cards,
 * so this is never handed out; it exists for the app's card demo to compile.
 */
public class Iso15693Card {

    public String uidToString() {
        return null;
    }

    public byte[] read(byte block) throws CardNoResponseException {
        return null;
    }

    public boolean writeMultiple(byte start, byte count, byte[] data) throws CardNoResponseException {
        return false;
    }

    public byte[] ReadMultiple(byte start, byte count) throws CardNoResponseException {
        return null;
    }
}
