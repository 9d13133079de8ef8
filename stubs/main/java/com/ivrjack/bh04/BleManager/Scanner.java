// Device stand-in for the BH04 bracelet SDK (com.ivrjack.bh04): Scanner.
package com.ivrjack.bh04.BleManager;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.ivrjack.bh04.Nearby;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Device stand-in for the BH04 SDK's Scanner: a BLE scan for bracelets. While it scans, every
 * bracelet in range (see Nearby) advertises to the ScannerCallback on the main looper, at once and
 * then every 100 ms of looper time, with a platform BluetoothDevice from the default adapter.
 */
public class Scanner {

    public interface OnOpenBleScannerFailedCallback {
        void onFailed();
    }

    private static final long ADVERTISING_INTERVAL_MS = 100;
    /** Company id 0x7F01, little endian, so the record holds the bytes 01 7F. */
    private static final byte[] MANUFACTURER_DATA = {0x03, (byte) 0xFF, 0x01, 0x7F};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile ScannerCallback callback;
    private volatile OnOpenBleScannerFailedCallback failedCallback;
    private volatile boolean scanning;

    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            for (Nearby.Bracelet bracelet : Nearby.inRange()) {
                ScannerCallback cb = callback;
                if (!scanning || cb == null) {
                    break;
                }
                cb.onReceiveScanDevice(adapter.getRemoteDevice(bracelet.address), bracelet.rssi,
                        scanRecord(bracelet.name));
            }
            if (scanning) {
                handler.postDelayed(this, ADVERTISING_INTERVAL_MS);
            }
        }
    };

    public void setCallback(ScannerCallback callback) {
        this.callback = callback;
    }

    public void setOnOpenBleScannerFailedCallback(OnOpenBleScannerFailedCallback callback) {
        this.failedCallback = callback;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Starts scanning until stopScan. With Bluetooth missing or off the scanner can't open: it
     * reports onFailed and does not scan.
     */
    public void startScan(int scanMs) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            scanning = false;
            handler.post(() -> {
                OnOpenBleScannerFailedCallback cb = failedCallback;
                if (cb != null) {
                    cb.onFailed();
                }
            });
            return;
        }
        handler.removeCallbacks(advertising);
        scanning = true;
        handler.post(advertising);
    }

    public void stopScan() {
        boolean wasScanning = scanning;
        scanning = false;
        handler.removeCallbacks(advertising);
        if (wasScanning) {
            handler.post(() -> {
                ScannerCallback cb = callback;
                if (cb != null) {
                    cb.onScanDeviceStopped();
                }
            });
        }
    }

    /** Reopens the scanner (after Bluetooth was switched on): a running scan ends. */
    public void restart() {
        stopScan();
    }

    /** Advertising record: flags, manufacturer data 01 7F, complete local name. */
    private static byte[] scanRecord(String name) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(3 + MANUFACTURER_DATA.length + 2 + nameBytes.length)
                .put(new byte[]{0x02, 0x01, 0x06})
                .put(MANUFACTURER_DATA)
                .put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes)
                .array();
    }
}
