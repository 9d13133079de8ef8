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

    public void onReceiveDisConnectDevice(boolean blnIsDisConnectDevice) {
    }

    public void onReceiveConnectionStatus(boolean blnIsConnection) {
    }

    public void onReceiveInitCiphy(boolean blnIsInitSuc) {
    }

    public void onReceiveDeviceAuth(byte[] authData) {
    }

    public void onReceiveRfnSearchCard(boolean blnIsFindCard, int cardType, byte[] bytesCardSn, byte[] bytesCardAtr) {
    }

    public void onReceiveRfmSentApduCmd(byte[] bytesApduRetrun) {
    }

    public void onReceiveRfmSentBpduCmd(byte[] bytesBpduReturn) {
    }

    public void onReceiveRfmClose(boolean blnIsCloseSuc) {
    }

    public void onReceiveRfmSuicaBalance(boolean blnIsSuc, byte[] bytesBalance) {
    }

    public void onReceiveRfmFelicaRead(boolean blnIsReadSuc, byte[] bytesBlockData) {
    }

    public void onReceiveRfmUltralightCmd(byte[] bytesUlRes) {
    }

    public void onReceiveButtonEnter(byte keyValue) {
    }
}
