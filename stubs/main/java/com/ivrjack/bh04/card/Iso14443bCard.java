// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): Iso14443bCard.
package com.ivrjack.bh04.card;

import com.ivrjack.bh04.Exception.CardNoResponseException;

/**
 * Device stand-in for the BH04 SDK's ISO 14443-B card. The bracelet stand-in only finds CPU cards,
 * so this is never handed out; it exists for the app's card demo to compile.
 */
public class Iso14443bCard {

    public byte[] transceive(byte[] apdu) throws CardNoResponseException {
        return null;
    }
}
