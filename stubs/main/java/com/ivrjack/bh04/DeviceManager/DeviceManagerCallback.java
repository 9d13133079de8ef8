// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): DeviceManagerCallback.
package com.ivrjack.bh04.DeviceManager;

/**
 * Device stand-in for the BH04 SDK's DeviceManagerCallback: the bracelet's results, delivered on
 * the main looper. The app overrides what it needs; the stand-in bracelet sends the connect result
 * (onReceiveConnectBtDevice) and found cards (onReceiveRfnSearchCard).
 */
public class DeviceManagerCallback {

    public void onReceiveConnectBtDevice(boolean blnIsConnectSuccess) {
    }

    public void onReceiveDisConnectDevice(boolean disConnectSuc) {
    }

    public void onReceiveConnectionStatus(boolean connectionStatus) {
    }

    public void onReceiveInitCiphy(boolean isSuccess) {
    }

    public void onReceiveDeviceAuth(byte[] bytesCpuUid) {
    }

    public void onReceiveRfnSearchCard(boolean blnIsFindCard, int cardType, byte[] bytesCardSn, byte[] bytesCardAtr) {
    }

    public void onReceiveRfmSentApduCmd(byte[] bytesApduRetrun) {
    }

    public void onReceiveRfmSentBpduCmd(byte[] bytesBpduReturn) {
    }

    public void onReceiveRfmClose(boolean closeCardSuc) {
    }

    public void onReceiveRfmSuicaBalance(boolean executeSuc, byte[] suicaBalance) {
    }

    public void onReceiveRfmFelicaRead(boolean isSuccess, byte[] cardData) {
    }

    public void onReceiveRfmUltralightCmd(byte[] bytesUltralightReturn) {
    }

    public void onReceiveButtonEnter(byte buttonIndex) {
    }
}
