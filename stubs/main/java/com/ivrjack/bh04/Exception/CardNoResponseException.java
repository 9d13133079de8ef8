// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): CardNoResponseException.
package com.ivrjack.bh04.Exception;

/**
 * Device stand-in for the BH04 SDK's CardNoResponseException: a card that left the bracelet or
 * gave no reply.
 */
public class CardNoResponseException extends Exception {

    public CardNoResponseException(String message) {
        super(message);
    }
}
