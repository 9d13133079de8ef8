// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): DeviceManager.
package com.ivrjack.bh04.DeviceManager;

/**
 * Device stand-in for the BH04 SDK's DeviceManager, the base of BleDevice.
 */
public abstract class DeviceManager {

    /** Result of a one-off card search (card types: 0 none, 1 CPU card). */
    public interface onReceiveRfnSearchCardListener {
        void onReceiveRfnSearchCard(boolean blnIsFindCard, int cardType, byte[] bytesCardSn, byte[] bytesCardAtr);
    }
}
