// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): Ntag21x.
package com.ivrjack.bh04.card;

/**
 * Device stand-in for the BH04 SDK's NTAG21x / Ultralight card. The bracelet stand-in only finds
 * CPU cards, so this is never handed out; it exists for the app's card demo to compile.
 */
public class Ntag21x {

    public interface onReceiveScheduleListener {
        void onReceiveSchedule(int schedule);
    }

    public String uidToString() {
        return null;
    }

    public byte[] read(byte page) {
        return null;
    }

    public byte[] longReadWithScheduleCallback(byte start, byte end, onReceiveScheduleListener listener) {
        return null;
    }
}
