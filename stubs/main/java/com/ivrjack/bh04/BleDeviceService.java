// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): BleDeviceService.
package com.ivrjack.bh04;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ivrjack.bh04.BleManager.Scanner;
import com.ivrjack.bh04.BleManager.ScannerCallback;
import com.ivrjack.bh04.DeviceManager.BleDevice;
import com.ivrjack.bh04.DeviceManager.DeviceManagerCallback;

/**
 * Device stand-in for the BH04 SDK's BleDeviceService: the bound service that holds the bracelet
 * (BleDevice) and the BLE scanner. Test hooks for bracelets and cards are in Nearby.
 */
public class BleDeviceService extends Service {

    private final BleDevice bleDevice = new BleDevice();
    private final Scanner scanner = new Scanner();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BleDeviceService getService() {
            return BleDeviceService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public Scanner getScanner() {
        return scanner;
    }

    public void setDeviceManagerCallback(DeviceManagerCallback callback) {
        bleDevice.setCallback(callback);
    }

    public void setScannerCallback(ScannerCallback callback) {
        scanner.setCallback(callback);
    }
}
