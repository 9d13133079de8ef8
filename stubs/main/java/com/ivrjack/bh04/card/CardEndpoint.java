// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): CardEndpoint, a test-side addition (not in the SDK).
package com.ivrjack.bh04.card;

/**
 * Part of the device stand-in for the BH04 bracelet SDK (not in the real SDK): what answers the
 * APDUs of a card held to the bracelet, such as a test's stand-in lock.
 */
public interface CardEndpoint {

    /** Answers one command APDU with the reply APDU (data and status word). */
    byte[] transceive(byte[] apdu);
}
