// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): CpuCard.
package com.ivrjack.bh04.card;

import com.ivrjack.bh04.Exception.CardNoResponseException;
import com.ivrjack.bh04.Nearby;

/**
 * Device stand-in for the BH04 SDK's CPU card (ISO 14443-4): the card found by the bracelet's card
 * search. APDUs go to the card's endpoint while the card is still held to the bracelet.
 */
public class CpuCard {

    private final byte[] uid;
    private final CardEndpoint endpoint;

    public CpuCard(byte[] uid, CardEndpoint endpoint) {
        this.uid = uid;
        this.endpoint = endpoint;
    }

    /**
     * Sends one APDU and returns the card's reply.
     *
     * @throws CardNoResponseException when the card has left the bracelet or gives no reply
     */
    public byte[] transceive(byte[] apdu) throws CardNoResponseException {
        if (!Nearby.isHeld(endpoint)) {
            throw new CardNoResponseException("card removed");
        }
        byte[] reply = endpoint.transceive(apdu);
        if (reply == null || reply.length == 0) {
            throw new CardNoResponseException("no response");
        }
        return reply;
    }

    public byte[] getUid() {
        return uid;
    }
}
