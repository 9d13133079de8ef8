// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): ScannerCallback.
package com.ivrjack.bh04.BleManager;

import android.bluetooth.BluetoothDevice;

/**
 * Device stand-in for the BH04 SDK's ScannerCallback: what a BLE scan sees, delivered on the main
 * looper. The app overrides both.
 */
public class ScannerCallback {

    /** One advertisement: the device, its signal in dBm and the raw advertising record. */
    public void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }

    public void onScanDeviceStopped() {
    }
}
