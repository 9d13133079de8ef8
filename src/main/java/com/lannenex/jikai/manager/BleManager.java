/*
 * Singleton that finds and connects to a nearby BLE card reader, then uses that reader to detect a
 * card and send it the command sequence that opens or closes a lock. initBle binds
 * BleDeviceService, and onServiceConnected stores the reader and scanner, registers both callbacks
 * and starts searchNearestBleDevice. The scan callback keeps the strongest matching device, which
 * reaches the screen through BleCallBack; connect then starts a connection whose result comes back
 * through deviceManagerCallback. The card search methods store the found UID in static fields and
 * report it through BleDataCallBack. responseRfmAutoSearchCard then stops auto-search and runs
 * initLock on a new thread, which prepares the card and hands off to openLock. Most methods read
 * the static sBleDevice, so the service must be bound before they are called.
 */
package com.lannenex.jikai.manager;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ivrjack.bh04.BleDeviceService;
import com.ivrjack.bh04.BleManager.Scanner;
import com.ivrjack.bh04.BleManager.ScannerCallback;
import com.ivrjack.bh04.DeviceManager.BleDevice;
import com.ivrjack.bh04.DeviceManager.DeviceManager;
import com.ivrjack.bh04.DeviceManager.DeviceManagerCallback;
import com.ivrjack.bh04.Exception.CardNoResponseException;
import com.ivrjack.bh04.Tool.StringTool;
import com.ivrjack.bh04.card.CpuCard;
import com.ivrjack.bh04.card.FeliCa;
import com.ivrjack.bh04.card.Iso14443bCard;
import com.ivrjack.bh04.card.Iso15693Card;
import com.ivrjack.bh04.card.Mifare;
import com.ivrjack.bh04.card.Ntag21x;
import com.lannenex.jikai.R;
import com.lannenex.jikai.nfc.FmscDevice;
import com.lannenex.jikai.nfc.NFCUtils;
import com.lannenex.jikai.util.Constant;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.EncryUtils;
import com.lannenex.jikai.util.FMUtil;
import com.lannenex.jikai.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BleManager {

    /**
     * Request code sent with the location permission request in initBle.
     */
    public static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    /**
     * Request code used when a failed scanner open sends the user to Bluetooth settings;
     * onActivityResult below takes no code and always restarts the scanner.
     */
    public static final int REQUEST_CODE_SETTING_BLE = 0x02;
    /**
     * Reader handle, assigned only in onServiceConnected and null until then.
     * searchNearestBleDevice, connect and the auto-search starters use it directly, so they need
     * the service bound first; requestRfmAutoSearchCard, initLock and openLock check it for null
     * and report a failure instead.
     */
    public static BleDevice sBleDevice;
    /**
     * Activity from the latest initBle call; the scanner-failed callback uses it to open Bluetooth
     * settings.
     */
    private Activity activity;
    private Scanner mScanner;
    /**
     * Strongest matching device seen in the current scan. Each search thread resets it to null,
     * and scannerCallback writes it while holding mNearestBleLock.
     */
    private BluetoothDevice mNearestBle = null;
    private Lock mNearestBleLock = new ReentrantLock();
    /**
     * RSSI in dBm of mNearestBle. It is reset to -100 for each scan and is also written into the
     * connect message.
     */
    private int lastRssi = -100;
    private BleDeviceService mBleDeviceService;
    private boolean isShow = false;

    public static boolean blnIsConnectSuc = false; //false是连接失败 true是连接成功

    /**
     * The Holder class is initialized on the first call, and JVM class initialization creates the
     * single instance exactly once.
     */
    public static BleManager getInstance() {
        return Holder.SINGLETON;
    }

    /**
     * Handles the bind result. The service must return its LocalBinder, so it has to run in this
     * process for the cast to work.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBleDeviceService = ((BleDeviceService.LocalBinder) service).getService();
            sBleDevice = mBleDeviceService.getBleDevice();
            mScanner = mBleDeviceService.getScanner();
            // When the scanner cannot be opened, this opens the system Bluetooth settings for a
            // result, using the activity from the last initBle call.
            mScanner.setOnOpenBleScannerFailedCallback(new Scanner.OnOpenBleScannerFailedCallback() {
                @Override
                public void onFailed() {
                    activity.startActivityForResult(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS),
                            REQUEST_CODE_SETTING_BLE);
                }
            });
            // Both callbacks are registered before the search starts, so scan results and connect
            // results reach this instance.
            mBleDeviceService.setDeviceManagerCallback(deviceManagerCallback);
            mBleDeviceService.setScannerCallback(scannerCallback);
            searchNearestBleDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the service reference is cleared; sBleDevice and mScanner keep their last
            // objects.
            mBleDeviceService = null;
        }
    };

    /**
     * Stores the screen's activity and callback, then binds the service; all later setup happens
     * in onServiceConnected.
     */
    public void initBle(Activity activity, BleCallBack bleCallback) {
        this.activity = activity;
        this.bleCallBack = bleCallback;
        try {
            // Runtime permission requests exist only from API 23; below that the manifest grant is
            // enough, so it binds right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the permission this only requests it and does not bind; the screen calls
                // initBle again once the permission is granted.
                if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                } else {
                    Intent gattServiceIntent = new Intent(activity, BleDeviceService.class);
                    // BIND_AUTO_CREATE starts the service if it is not running; onServiceConnected
                    // arrives asynchronously later.
                    activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                Intent gattServiceIntent = new Intent(activity, BleDeviceService.class);
                activity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 搜索蓝牙
     */
    public void searchNearestBleDevice() {
        // Reports bleSearching, then either starts a background search thread or reports
        // bleSearchingFail at once. The thread ends with bleSearched(device) or bleSearched(null),
        // or ends with no callback if scanning stops or a connection appears.
        if (bleCallBack != null) {
            bleCallBack.bleSearching();
        }
        msgBuffer.delete(0, msgBuffer.length());
        // A search starts only when no scan is already running and isConnection() returns 0;
        // otherwise the screen gets bleSearchingFail.
        if (!mScanner.isScanning() && sBleDevice.isConnection() == 0) {//核对扫描没有连接蓝牙
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The lock is this Runnable, and each call creates a new one.
                    synchronized (this) {
                        mScanner.startScan(0);
                        mNearestBleLock.lock();
                        try {
                            // The previous result is cleared under the same lock the scan callback
                            // uses, so an old device cannot be reported again.
                            mNearestBle = null;
                        } finally {
                            mNearestBleLock.unlock();
                        }
                        // Resetting lastRssi stops the previous scan's strength from shutting out
                        // devices in this scan.
                        lastRssi = -100;
                        int i = 0;
                        // Polls every 500 ms for at most 30 rounds, about 15 s. It leaves early
                        // when a device is found, the scan stops, or isConnection() becomes
                        // non-zero.
                        while (mNearestBle == null && i < 30
                                && mScanner.isScanning() && sBleDevice.isConnection() == 0) {
                            i++;
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // If the scan stopped or a connection appeared while waiting, it stops the
                        // scan and returns without calling bleSearched.
                        if (!mScanner.isScanning() || sBleDevice.isConnection() != 0) {
                            mScanner.stopScan();
                            return;
                        }
                        try {
                            // The scan keeps running for another 500 ms after the first hit, so a
                            // stronger device can still replace it before the result is read.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mScanner.stopScan();
                        mNearestBleLock.lock();
                        try {
                            // Reads the result under the lock. A found device goes to bleSearched;
                            // otherwise msgBuffer is cleared and bleSearched(null) is sent.
                            if (mNearestBle != null) {
                                mScanner.stopScan();
                                LogUtil.i("searchNearestBleDevice = " + mNearestBle.getName() + "---" + mNearestBle.getAddress());
                                if (bleCallBack != null) {
                                    bleCallBack.bleSearched(mNearestBle);
                                }
                            } else {
                                msgBuffer.delete(0,
                                        msgBuffer.length());
                                LogUtil.i("no device");
                                if (bleCallBack != null) {
                                    bleCallBack.bleSearched(null);
                                }
                            }
                        } finally {
                            mNearestBleLock.unlock();
                        }
                    }
                }
            }).start();
        } else {
            if (bleCallBack != null) {
                bleCallBack.bleSearchingFail();
            }
        }
    }

    /**
     * Picks the strongest nearby reader during a scan. For example, with A at -65, B at -72 and C
     * at -60: A is stored with lastRssi -65, B is dropped by the -70 cutoff, and C replaces A with
     * lastRssi -60.
     */
    private ScannerCallback scannerCallback = new ScannerCallback() {
        @Override
        public void onReceiveScanDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            super.onReceiveScanDevice(bluetoothDevice, rssi, scanRecord);
            if (bluetoothDevice != null) {
                LogUtil.i("device = " + bluetoothDevice.getAddress() + "---" + bluetoothDevice.getName());
            }
            // Only devices whose scan record hex string contains "017f" count. Devices weaker than
            // -70 dBm are ignored even if nothing has been stored yet.
            if (scanRecord != null && StringTool.byteHexToSting(scanRecord).contains("017f")) {
                if (rssi < -70) {
                    return;
                }
                // The first qualifying device sets lastRssi. A later device replaces it, and
                // lastRssi, only when its rssi is above that value. The lock guards only the
                // assignment; the null check and comparison run outside it.
                if (mNearestBle != null) {
                    if (rssi > lastRssi) {
                        mNearestBleLock.lock();
                        try {
                            mNearestBle = bluetoothDevice;
                        } finally {
                            mNearestBleLock.unlock();
                        }
                        lastRssi = rssi;
                    }
                }else{
                    mNearestBleLock.lock();
                    try {
                        mNearestBle = bluetoothDevice;
                    } finally {
                        mNearestBleLock.unlock();
                    }
                    lastRssi = rssi;
                }
                if (mNearestBle != null) {
                    // Logs the chosen device as JSON on every matching result, not only when it
                    // changes.
                    LogUtil.i("mNearestBle = " + new Gson().toJson(mNearestBle));
                }
            }
        }

        @Override
        public void onScanDeviceStopped() {
            super.onScanDeviceStopped();
        }
    };

    /**
     * 连接蓝牙
     */
    public void connect(BluetoothDevice bluetoothDevice) {
        // Notifies bleConnect before the request. The outcome arrives later in
        // deviceManagerCallback.onReceiveConnectBtDevice, and bluetoothDevice must not be null.
        if (bleCallBack != null) {
            bleCallBack.bleConnect();
        }
        sBleDevice.requestConnectBleDevice(bluetoothDevice.getAddress());
    }

    /**
     * Of the overrides below, only the connect result, the disconnect and the card search add
     * behavior; the others only call super.
     */
    private DeviceManagerCallback deviceManagerCallback = new DeviceManagerCallback() {
        @Override
        public void onReceiveConnectBtDevice(boolean blnIsConnectSuccess) {
            super.onReceiveConnectBtDevice(blnIsConnectSuccess);
            // Static flag updated on every connect result, whether it succeeded or failed.
            blnIsConnectSuc = blnIsConnectSuccess;
            if (blnIsConnectSuc) {
                // Rebuilds msgBuffer as a connection summary. The name and MAC lines are added
                // only when a scanned device exists.
                msgBuffer.delete(0, msgBuffer.length());
                msgBuffer.append("ble connect success").append("\r\n");
                if (mNearestBle != null) {
                    msgBuffer.append("deviceName=").
                            append(sBleDevice.getDeviceName()).append("\r\n");
                    msgBuffer.append("bleMac=").append(mNearestBle.getAddress()).append("\r\n");
                }

                // The RSSI comes from the last scan, so it is -100 if no matching device was seen.
                msgBuffer.append("bleRssi=").append(lastRssi).append("dB\r\n");
                LogUtil.i("onReceiveConnectBtDevice = " + msgBuffer.toString());

                try {
                    // Blocks the callback thread for 500 ms before bleConnected is sent.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (bleCallBack != null) {
                    // Passes mNearestBle, so the screen gets null here if no search stored a
                    // device, even though the connection succeeded.
                    bleCallBack.bleConnected(mNearestBle);
                }
            } else {
                if (bleCallBack != null) {
                    // A failed connection is reported as bleConnected(null), the same value the
                    // screen gets for success with no scanned device.
                    bleCallBack.bleConnected(null);
                }
            }
        }

        @Override
        public void onReceiveDisConnectDevice(boolean disConnectSuc) {
            super.onReceiveDisConnectDevice(disConnectSuc);
            // Overwrites msgBuffer with the failure text whatever disConnectSuc says.
            msgBuffer.delete(0, msgBuffer.length());
            msgBuffer.append("ble connect fail");
        }

        @Override
        public void onReceiveConnectionStatus(boolean connectionStatus) {
            super.onReceiveConnectionStatus(connectionStatus);
        }

        @Override
        public void onReceiveInitCiphy(boolean isSuccess) {
            super.onReceiveInitCiphy(isSuccess);
        }

        @Override
        public void onReceiveDeviceAuth(byte[] bytesCpuUid) {
            super.onReceiveDeviceAuth(bytesCpuUid);
        }

        @Override
        public void onReceiveRfnSearchCard(boolean blnIsFindCard, int cardType, byte[] bytesCardSn, byte[] bytesCardAtr) {
            super.onReceiveRfnSearchCard(blnIsFindCard, cardType, bytesCardSn, bytesCardAtr);
            LogUtil.i("onReceiveRfnSearchCard = " + blnIsFindCard + "----" + cardType);
            // cardType 0 means nothing was detected, per the type list on readWriteCardDemo, so
            // such results are ignored without any callback.
            if (blnIsFindCard && cardType != 0x00) {
                String uid = StringTool.byteHexToSting(bytesCardSn);
                // A UID whose hex form is empty is reported as a failure, and the static uid keeps
                // its old value.
                if (TextUtils.isEmpty(uid)) {
                    if (bleDataCallBack != null) {
                        bleDataCallBack.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_requst_null));
                    }
                } else {
                    LogUtil.i("UID->" + StringTool.byteHexToSting(bytesCardSn) + " ATS->" +
                            StringTool.byteHexToSting(bytesCardAtr));
                    // The UID and type are kept statically; setNFCData later builds the lock name
                    // from uid.
                    BleManager.uid = uid;
                    BleManager.cardTypeTemp = cardType;
                    if (bleDataCallBack != null) {
                        bleDataCallBack.requestRfmAutoSearchCardData(uid);
                    }
                }
            }
        }

        @Override
        public void onReceiveRfmSentApduCmd(byte[] bytesApduRetrun) {
            super.onReceiveRfmSentApduCmd(bytesApduRetrun);
        }

        @Override
        public void onReceiveRfmSentBpduCmd(byte[] bytesBpduReturn) {
            super.onReceiveRfmSentBpduCmd(bytesBpduReturn);
        }

        @Override
        public void onReceiveRfmClose(boolean closeCardSuc) {
            super.onReceiveRfmClose(closeCardSuc);
        }

        @Override
        public void onReceiveRfmSuicaBalance(boolean executeSuc, byte[] suicaBalance) {
            super.onReceiveRfmSuicaBalance(executeSuc, suicaBalance);
        }

        @Override
        public void onReceiveRfmFelicaRead(boolean isSuccess, byte[] cardData) {
            super.onReceiveRfmFelicaRead(isSuccess, cardData);
        }

        @Override
        public void onReceiveRfmUltralightCmd(byte[] bytesUltralightReturn) {
            super.onReceiveRfmUltralightCmd(bytesUltralightReturn);
        }

        @Override
        public void onReceiveButtonEnter(byte buttonIndex) {
            super.onReceiveButtonEnter(buttonIndex);
        }
    };

    /**
     * Type of the last card found by either search path; 0 until a card is found.
     */
    public static int cardTypeTemp;

    /**
     * Hex UID of the last card found, empty until then; setNFCData copies it into the device name
     * and uid.
     */
    public static String uid = "";
    /**
     * Set by initBle; each use checks it for null first.
     */
    private BleCallBack bleCallBack;

    /**
     * 读写卡demo
     *
     * @param cardType 0 - 检测不到，1 - cpu卡，2 - 14443b卡，3 - Suica卡，4 - NXP卡,
     *                 5 - ISO15693卡,6-超光卡
     * @return boolean
     */
    private boolean readWriteCardDemo(int cardType) {
        // Each case casts sBleDevice.getCard() to the class for its type, so cardType must match
        // the card the reader holds. The result is false only after a card error or a failed
        // Mifare authentication; unknown types and a null card return true.
        switch (cardType) {
            case 2://14443b读卡
                Iso14443bCard iso14443bCard = (Iso14443bCard) sBleDevice.getCard();
                if (iso14443bCard != null) {
                    msgBuffer.delete(0, msgBuffer.length());
                    msgBuffer.append(ContextUtil.getString(R.string.text_14443B_find)).append("\r\n");
                    // Two commands are sent in this order, and each one with its reply is written
                    // to msgBuffer.
                    byte[][] cmd_14443b = {
                            {0x00, (byte) 0x84, 0x00, 0x00, 0x08},
                            {0x00, 0x36, 0x00, 0x00, 0x08},};
                    // The first CardNoResponseException stops the loop and returns false;
                    // msgBuffer keeps the lines written up to that point.
                    int length = cmd_14443b.length;
                    for (int i = 0; i < length; i++) {
                        try {
                            byte[] cmd = cmd_14443b[i];
                            msgBuffer.append(ContextUtil.getString(R.string.text_send)).
                                    append(StringTool.byteHexToSting(cmd)).append("\r\n");
                            byte[] result = iso14443bCard.transceive(cmd);
                            msgBuffer.append(ContextUtil.getString(R.string.text_return)).
                                    append(StringTool.byteHexToSting(result)).append("\r\n");
                        } catch (CardNoResponseException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
                break;
            case 3: //Suica卡读卡
                FeliCa feliCa = (FeliCa) sBleDevice.getCard();
                if (feliCa != null) {
                    msgBuffer.delete(0, msgBuffer.length());
                    msgBuffer.append(ContextUtil.getString(R.string.text_felica_find)).append("\r\n");
                    byte[] balanceCmd = {(byte) 0x8B, 0x00};
                    try {
                        // The reply is written to msgBuffer as hex; no response ends with false.
                        byte[] balance = feliCa.read((byte) 0x01,
                                balanceCmd,
                                (byte) 0x01, new byte[]{0x00, 0x00, 0x00});
                        msgBuffer.append(StringTool.byteHexToSting(balance)).append("\r\n");
                    } catch (CardNoResponseException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                break;
            case 4: //NXP卡读卡
                Mifare mifare = (Mifare) sBleDevice.getCard();
                if (mifare != null) {
                    msgBuffer.delete(0, msgBuffer.length());
                    msgBuffer.append(ContextUtil.getString(R.string.text_mifare_find)).append(mifare.uidToString()).append("\r\n");
                    msgBuffer.append(ContextUtil.getString(R.string.text_mifare_verify)).append("\r\n");
                    try {
                        // Blocks 0x10 and 0x11 (16 and 17) are read only after authenticate
                        // returns true; otherwise the failure is logged and false returned.
                        boolean isAuth = mifare.authenticate((byte) 0x10, (byte) 0x0B, new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
                        if (isAuth) {
                            byte[] data16 = mifare.read((byte) 0x10);
                            msgBuffer.append(ContextUtil.getString(R.string.text_mifare_16)).append(StringTool.byteHexToSting(data16)).append("\r\n");
                            byte[] data17 = mifare.read((byte) 0x11);
                            msgBuffer.append(ContextUtil.getString(R.string.text_mifare_17)).append(StringTool.byteHexToSting(data17)).append("\r\n");
                        } else {
                            msgBuffer.append(ContextUtil.getString(R.string.text_mifare_verify_failed)).append("\r\n");
                            return false;
                        }
                    } catch (CardNoResponseException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                break;
            case 5: //ISO15693卡读写
                Iso15693Card iso15693Card = (Iso15693Card) sBleDevice.getCard();
                if (iso15693Card != null) {
                    msgBuffer.delete(0, msgBuffer.length());
                    msgBuffer.append(ContextUtil.getString(R.string.text_15693_find)).append(iso15693Card.uidToString()).append("\r\n");
                    try {
                        byte[] s4 = iso15693Card.read((byte) 0x04);
                        msgBuffer.append(ContextUtil.getString(R.string.text_15693_read_4)).append(StringTool.byteHexToSting(s4)).append("\r\n");
                        msgBuffer.append(ContextUtil.getString(R.string.text_15693_write_56)).append("\r\n");
                        // A false write result is only logged; the method still reads back and can
                        // return true.
                        boolean isWriteSuccess = iso15693Card.writeMultiple((byte) 0x05, (byte) 0x02, new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0X06, 0X07, 0x08});
                        if (isWriteSuccess) {
                            msgBuffer.append(ContextUtil.getString(R.string.text_write_succeed)).append("\r\n");
                        } else {
                            msgBuffer.append(ContextUtil.getString(R.string.text_write_failed)).append("\r\n");
                        }
                        msgBuffer.append(ContextUtil.getString(R.string.text_15693_read_56)).append("\r\n");
                        byte[] s56 = iso15693Card.ReadMultiple((byte) 0x05, (byte) 0x02);
                        msgBuffer.append(ContextUtil.getString(R.string.text_15693_56)).append(StringTool.byteHexToSting(s56)).append("\r\n");
                    } catch (CardNoResponseException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                break;
            case 6://超光卡读卡
                Ntag21x tag = (Ntag21x) sBleDevice.getCard();
                if (tag != null) {
                    msgBuffer.delete(0, msgBuffer.length());
                    msgBuffer.append(ContextUtil.getString(R.string.text_ultralight_find)).append(tag.uidToString()).append("\r\n");
                    try {
                        msgBuffer.append(ContextUtil.getString(R.string.text_ultralight_read_0)).append("\r\n"); //读取0扇区
                        byte[] data = tag.read((byte) 0x00);
                        msgBuffer.append(ContextUtil.getString(R.string.text_return)).append(StringTool.byteHexToSting(data)).append("\r\n");

                        msgBuffer.append(ContextUtil.getString(R.string.text_ultralight_read_100)).append("\r\n");//连续读取
                        // Reads the range 0x4 to 0x19 in one call; the progress listener only
                        // logs.
                        byte[] data2 = tag.longReadWithScheduleCallback((byte) 0x4, (byte) 0x19, new Ntag21x.onReceiveScheduleListener() {
                            @Override
                            public void onReceiveSchedule(int schedule) {
                                LogUtil.i("onReceiveSchedule = " + ContextUtil.getString(R.string.text_ultralight_reading) + schedule);
                            }
                        });
                        msgBuffer.append(ContextUtil.getString(R.string.text_ultralight_read_succeed)).append("\r\n").append(StringTool.byteHexToSting(data2)).append("\r\n");
                        LogUtil.i("onReceiveSchedule = " + ContextUtil.getString(R.string.text_ultralight_reading) + "100");
                    } catch (Exception e) {
                        LogUtil.e("CARD_TYPE_ULTRALIGHT ERROR = " + e.getMessage());
                        msgBuffer.append(e.getMessage()).append("\r\n");
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * isLock is read when the thread runs, not when this Runnable is created, so the latest setter
     * call before then wins.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            getInstance().initLock(isLock);
        }
    };

    /**
     * true selects the open variant (lock_ name prefix, open-failure messages), false the close
     * variant. Several methods overwrite it, and openLock reads it for its low-voltage message.
     */
    public boolean isLock;

    /**
     * Chooses the beep pattern in responseRfmAutoSearchCardSuccess; responseRfmAutoSearchCard
     * resets it to false.
     */
    public boolean isReadWriteCardSuc = false;

    //检测到卡后关闭自动寻卡并在子线程中初始化锁
    public void responseRfmAutoSearchCard() {
        try {
            // When LockMainManager.isShow is false nothing happens: auto-search keeps running and
            // no lock work starts.
            if (!LockMainManager.isShow) {
                return;
            }
            isReadWriteCardSuc = false;
            // Auto-search is stopped first, and then initLock runs on a new thread so the card
            // commands do not block the caller.
            closeAutoSearchCard();
            new Thread(runnable).start();
        } catch (Exception e) {
        }
    }


    //蜂鸣提示后重新开启自动寻卡
    public void responseRfmAutoSearchCardSuccess() {
        try {
            if (isReadWriteCardSuc) {
                // Two different beep patterns depending on isReadWriteCardSuc, then auto-search is
                // restarted.
                sBleDevice.openBeep(50, 50, 3);
            } else {
                sBleDevice.openBeep(100, 100, 2);
            }
            startAutoSearchCard();
        } catch (Exception e) {

        }
    }

    /**
     * 开启自动自动检测
     */
    public void startAutoSearchCard() {
        boolean status = false;
        // Skipped while the static flag is still true. closeAutoSearchCard clears the flag only
        // after a stop succeeds, so after a failed stop this restart does nothing.
        if (startAutoSearchCard) {
            return;
        }
        try {
            // 失败时重试
            for (int i = 0; i <= 10; i++) {
                status = sBleDevice.startAutoSearchCard((byte) 0x14, (byte) 0x02);
                if (status) {
                    break;
                }
            }
            if (!status) {
                LogUtil.i("startAutoSearchCard fail");
            }
        } catch (Exception e) {
            LogUtil.e("startAutoSearchCard error = " + e.getMessage());
        }
        LogUtil.i("startAutoSearchCard = " + status);
        startAutoSearchCard = status;
    }

    /**
     * 关闭自动检测
     */
    public void closeAutoSearchCard() {
        boolean status = false;
        try {
            // A thrown exception leaves status false, so the flag stays set.
            status = sBleDevice.stoptAutoSearchCard();
        } catch (Exception e) {
            LogUtil.e("closeAutoSearchCard error = " + e.getMessage());
        }
        LogUtil.i("closeAutoSearchCard = " + status);
        // The flag is cleared only after a stop the reader confirms.
        if (status) {
            startAutoSearchCard = false;
        }
    }

    /**
     * Shared text log written by the search thread, the connect callbacks and the demo reader;
     * StringBuffer's methods are synchronized.
     */
    private StringBuffer msgBuffer;

    /**
     * Private so that Holder creates the only instance.
     */
    private BleManager() {
        if (msgBuffer == null) {
            msgBuffer = new StringBuffer();
        }
    }

    /**
     * Expected order: bleSearching, then bleSearched(device or null) or bleSearchingFail; later
     * bleConnect, then bleConnected(device or null).
     */
    public interface BleCallBack {
        void bleConnected(BluetoothDevice bluetoothDevice);

        void bleConnect();

        void bleSearching();

        void bleSearchingFail();

        void bleSearched(BluetoothDevice bluetoothDevice);
    }

    private static class Holder {
        private static final BleManager SINGLETON = new BleManager();
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    /**
     * 开启自动检测并订阅回调
     */
    public boolean startAutoSearchCard(boolean isLock, BleDataCallBack dataCallback) {
        // Unlike the no-argument version, this ignores the static flag and always tries, up to 11
        // times. It stores the data callback and reports a failed start through it.
        this.isLock = isLock;
        this.bleDataCallBack = dataCallback;
        boolean status = false;
        try {
            // 失败时重试
            for (int i = 0; i <= 10; i++) {
                status = sBleDevice.startAutoSearchCard((byte) 0x14, (byte) 0x02);
                if (status) {
                    break;
                }
            }
            if (!status) {
                LogUtil.i("startAutoSearchCard fail");
            }
        } catch (Exception e) {
            LogUtil.e("startAutoSearchCard error = " + e.getMessage());
        }
        LogUtil.i("startAutoSearchCard status = "+status);
        startAutoSearchCard = status;
        if (!status && dataCallback != null) {
            dataCallback.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_open_auto_search_failed));
        }
        return status;
    }

    /**
     * One search request instead of a start with retries. Results go to the listener here, which
     * uses the dataCallback captured at call time, not the bleDataCallBack field.
     */
    public void startAutoSearchCard2(boolean isLock, BleDataCallBack dataCallback) {
        try {
            this.isLock = isLock;
            this.bleDataCallBack = dataCallback;
            // The flag is set before the request, whether or not a card is ever found; a request
            // that throws clears it again.
            startAutoSearchCard = true;
            sBleDevice.requestRfmSearchCard((byte) 0x02, new DeviceManager.onReceiveRfnSearchCardListener() {
                @Override
                public void onReceiveRfnSearchCard(boolean blnIsFindCard, int cardType, byte[] bytesCardSn, byte[] bytesCardAtr) {
                    if (blnIsFindCard && cardType != 0x00) {
                        String uid = StringTool.byteHexToSting(bytesCardSn);
                        if (TextUtils.isEmpty(uid)) {
                            if (dataCallback != null) {
                                dataCallback.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_requst_null));
                            }
                        } else {
                            LogUtil.i("UID->" + StringTool.byteHexToSting(bytesCardSn) + " ATS->" +
                                    StringTool.byteHexToSting(bytesCardAtr));
                            BleManager.uid = uid;
                            BleManager.cardTypeTemp = cardType;
                            if (dataCallback != null) {
                                dataCallback.requestRfmAutoSearchCardData(uid);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            startAutoSearchCard = false;
            if (dataCallback != null) {
                dataCallback.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_open_auto_search_failed));
            }
        }
    }

    /**
     * 是否已设置数据回调
     */
    public boolean hasRequestRfmAutoSearchCard(){
        // Becomes false again only if a caller passes a null callback; nothing in this class
        // resets it otherwise.
        return bleDataCallBack != null;
    }
    /**
     * 请求自动卡扫描
     */
    public void requestRfmAutoSearchCard(boolean isLock, BleDataCallBack dataCallback) {
        // Sends one search request. A missing reader and a thrown exception are reported with
        // different failure texts.
        this.isLock = isLock;
        this.bleDataCallBack = dataCallback;
        try {
            if (sBleDevice != null) {
                sBleDevice.requestRfmSearchCard((byte) 0x01);
            } else {
                if (dataCallback != null) {
                    dataCallback.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_requst_failed));
                }
            }
        } catch (Exception e) {
            LogUtil.e("requestRfmAutoSearchCard error = " + e.getMessage());
            if (dataCallback != null) {
                dataCallback.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_requst_error));
            }
        }
    }

    /**
     * Static auto-search state: set by a successful start or by startAutoSearchCard2, cleared by a
     * confirmed stop or a failed start.
     */
    public static boolean startAutoSearchCard;
    /**
     * Most recent subscriber, replaced by each start or request method; deviceManagerCallback,
     * initLock and openLock report to it.
     */
    private BleDataCallBack bleDataCallBack;

    /**
     * Progress carries "voltage;hall" text from openLock, Success an empty string, Fail a message,
     * and Data the card UID as hex.
     */
    public interface BleDataCallBack {

        void requestRfmAutoSearchCardProgress(String progress);

        void requestRfmAutoSearchCardSuccess(String text);

        void requestRfmAutoSearchCardFail(String text);

        void requestRfmAutoSearchCardData(String text);
    }

    /**
     * Builds the lock parameters from the static uid and also overwrites the isLock field. For
     * example, isLock true and uid "04A1" give the name "lock_04A1", and the negative and positive
     * times swap between the two cases.
     */
    private FmscDevice setNFCData(boolean isLock){
        this.isLock = isLock;
        FmscDevice fmscDevice = new FmscDevice();
        fmscDevice.setDeviceName((isLock ? "lock_" : "close_") + uid);
        if(isLock){
            fmscDevice.setNegativeTime(Constant.LOCK_TIME_BLE);
            fmscDevice.setPositiveTime(Constant.LOCK_TIME_MIN);
        }else{
            fmscDevice.setNegativeTime(Constant.LOCK_TIME_MIN);
            fmscDevice.setPositiveTime(Constant.LOCK_TIME_BLE);
        }
        fmscDevice.setStopTime(Constant.LOCK_TIME_DEFAULT);
        fmscDevice.setShowHall(true);
        fmscDevice.setShowVol(true);
        fmscDevice.setUid(uid);
        fmscDevice.setVoltageValue(Constant.VOLTAGE_VALUE_BLE);
        // The user name is the current login token from UserManager.
        fmscDevice.setUserName(UserManager.getInstance().getToken());
        fmscDevice.setPin(Constant.PIN);
        fmscDevice.setAuthor(false);
        LogUtil.i("fmscDevice uid = " + uid);
        return fmscDevice;
    }

    /**
     * Runs on a background thread from responseRfmAutoSearchCard. It prepares the card in four
     * steps, each of whose status is checked (admin PIN, setup command, key command, then user
     * PIN), and calls openLock only if all pass. Any earlier non-success status reports "设备初始化失败",
     * and an exception reports "设备初始化异常".
     */
    public void initLock(boolean isLock) {
        try {
            if(!LockMainManager.isShow){
                return;
            }
            if (sBleDevice == null) {
                if (bleDataCallBack != null) {
                    bleDataCallBack.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_requst_null));
                }
                return;
            }
            CpuCard card = (CpuCard) sBleDevice.getCard();
            if (card == null) {
                if (bleDataCallBack != null) {
                    bleDataCallBack.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_requst_null));
                }
                return;
            }
            byte apduInit[] = FMUtil.hexToByte("00A4040007D2760000850101");
            // The length byte is half the PIN's hex length; a 12-character hex PIN gives "06".
            byte verify_book_qiyue[] = FMUtil.hexToByte(String.format("00200000%02x%s", Constant.ADMIN_PIN.length() / 2, Constant.ADMIN_PIN));
            byte set_book[] = FMUtil.hexToByte("80D4380115382222FF8833333333333333335555555555555555");
            // Both the key derivation and verifyPin below use the fixed PIN, not the scanned
            // card's UID.
            String iv = "0000000000000000";
            // The reply to the first command is not checked.
            card.transceive(apduInit);
            byte result[] = card.transceive(verify_book_qiyue);
            // Status 90 00 is the ISO 7816 success word. A reply shorter than two bytes throws
            // here, and the catch reports it as an exception.
            if (result[0] == (byte) 0x90 && result[1] == (byte) 0x00) {
                result = card.transceive(set_book);
                if (result[0] == (byte) 0x90 && result[1] == (byte) 0x00) {
                    // The DES key is the XOR of the two hex strings, and the data is the PIN
                    // followed by "800000".
                    String enc = EncryUtils.encryptDES(iv, FMUtil.byteToHex(NFCUtils.hexStrXor("3333333333333333", "5555555555555555")), Constant.PIN + "800000");
                    LogUtil.d(enc);
                    // Only the first 8 characters of enc go into the command, so enc must have at
                    // least that many.
                    byte key101_cmd[] = FMUtil.hexToByte(String.format("805E0001091122334455%s", enc.substring(0, 8)));
                    result = card.transceive(key101_cmd);
                    if (result[0] == (byte) 0x90 && result[1] == (byte) 0x00) {
                        // This verify uses P2 01, while the admin verify above uses P2 00.
                        if (!verifyPin(card, Constant.PIN)) {
                            if (bleDataCallBack != null) {
                                bleDataCallBack.requestRfmAutoSearchCardFail("设备校验失败");
                            }
                            return;
                        }
                        //开锁
                        openLock(setNFCData(isLock));
                        return;
                    }
                }
            }
            if (bleDataCallBack != null) {
                bleDataCallBack.requestRfmAutoSearchCardFail("设备初始化失败, 请重试");
            }
        } catch (Exception e) {
            LogUtil.e("initLock error = " + e.getMessage());
            if (bleDataCallBack != null) {
                bleDataCallBack.requestRfmAutoSearchCardFail("设备初始化异常, 请重试");
            }
        }
    }

    /**
     * 等待电压足够后下发开锁或关锁指令
     *
     * @param fmscDevice
     */
    public void openLock(FmscDevice fmscDevice) {
        // Sends the card the commands that open or close the lock. It reselects and verifies the
        // PIN, sends closelock once, then polls voltage for up to 50 rounds until the reading
        // reaches the target. Only then does it send the timing command and openlock. Success
        // requires the final reply to be exactly "9000".
        try {
            if (sBleDevice == null) {
                if (bleDataCallBack != null) {
                    bleDataCallBack.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_requst_null));
                }
                return;
            }
            CpuCard card = (CpuCard) sBleDevice.getCard();
            if (card == null) {
                if (bleDataCallBack != null) {
                    bleDataCallBack.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_requst_null));
                }
                return;
            }
            // Reselects before verifying, since openLock can also be called on its own.
            byte apduInit[] = FMUtil.hexToByte("00A4040007D2760000850101");
            card.transceive(apduInit);

            if (!verifyPin(card, fmscDevice.getPin())) {
                if (bleDataCallBack != null) {
                    bleDataCallBack.requestRfmAutoSearchCardFail("设备校验失败");
                }
                return;
            }

            String openlock = "F24F010000";
            String closelock = "F24F020000";
            double calcVoltage = 0.00;
            int rawVoltage = 0;

            // Sent once before polling, for both values of isLock; its reply is ignored.
            card.transceive(FMUtil.hexToByte(closelock));
            // 轮询电压，直到达到设定值
            for (int i = 0; i < 50; i++) {
                card.transceive(FMUtil.hexToByte("F24500000101"));
                String voltageHex = FMUtil.byteToHex(card.transceive(FMUtil.hexToByte("F247000004")));
                // The hall state is the first byte of the reply, as two hex characters.
                String hallState = FMUtil.byteToHex(card.transceive(FMUtil.hexToByte("F241000001"))).substring(0, 2);
                // Parses the first 8 hex characters; a value above 7FFFFFFF makes parseInt throw,
                // and the catch reports text_auto_read_error.
                rawVoltage = Integer.parseInt(voltageHex.substring(0, 8), 16);
                if (rawVoltage >= 10) {
                    calcVoltage = NFCUtils.calculatingVoltage(rawVoltage);
                    if (bleDataCallBack != null) {
                        bleDataCallBack.requestRfmAutoSearchCardProgress(String.format("%.2f;%s", calcVoltage, hallState));
                    }
                    if (calcVoltage >= fmscDevice.getVoltageValue()) {
                        break;
                    } else {
                        SystemClock.sleep(100);
                    }
                }
            }
            // calcVoltage keeps the last computed value. If every reading stayed below 10 it is
            // still 0.00, and this reports low voltage.
            if (calcVoltage < fmscDevice.getVoltageValue()) {
                if (bleDataCallBack != null) {
                    // The message follows the isLock field, which setNFCData set on the initLock
                    // path.
                    bleDataCallBack.requestRfmAutoSearchCardFail(isLock ? "电压不足,开锁失败" : "电压不足,关锁失败");
                }
                return;
            }
            // The timing command holds the positive, stop and negative times, in that order.
            String timeApdu = "F24F000006" + NFCUtils.hexStrAdd(Integer.toHexString(fmscDevice.getPositiveTime()))
                    + NFCUtils.hexStrAdd(Integer.toHexString(fmscDevice.getStopTime()))
                    + NFCUtils.hexStrAdd(Integer.toHexString(fmscDevice.getNegativeTime()));
            LogUtil.d(timeApdu);
            card.transceive(FMUtil.hexToByte(timeApdu));
            // The same openlock command is sent for both values of isLock; only the time values
            // differ between them.
            String openResult = FMUtil.byteToHex(card.transceive(FMUtil.hexToByte(openlock)));
            LogUtil.i("openlock = " + openResult);
            if ("9000".equals(openResult)) {
                if (bleDataCallBack != null) {
                    bleDataCallBack.requestRfmAutoSearchCardSuccess("");
                }
                return;
            }
            if (bleDataCallBack != null) {
                bleDataCallBack.requestRfmAutoSearchCardFail(isLock ? ContextUtil.getString(R.string.lock_open_fail) : ContextUtil.getString(R.string.lock_close_fail));
            }
        } catch (Exception e) {
            LogUtil.e("openlock error = " + e.getMessage());
            if (bleDataCallBack != null) {
                bleDataCallBack.requestRfmAutoSearchCardFail(ContextUtil.getString(R.string.text_auto_read_error));
            }
        }
    }

    /**
     * 发送校验锁指令
     */
    public static boolean verifyPin(CpuCard card, String pinKey) throws IOException, CardNoResponseException {
        // Static helper that also throws card errors to its caller. The length byte is half the
        // key's hex length, so "123456" gives "03". Only a reply of exactly "9000" returns true; a
        // reply with data before the status returns false.
        byte[] acessKeyCmd = FMUtil.hexToByte(String.format("00200001%02x%s", pinKey.length() / 2, pinKey));

        String result = FMUtil.byteToHex(card.transceive(acessKeyCmd));
        LogUtil.d("verifyPin = " + result);
        if ("9000".equals(result)) {
            return true;
        }
        return false;
    }

    /**
     * Restarts the scanner and searches again. Nothing happens if the service never bound, because
     * mScanner is still null.
     */
    public void onActivityResult(){
        LogUtil.i("ble open");
        if(mScanner!=null) {
            mScanner.restart();
            searchNearestBleDevice();
        }
    }

    public void onResume() {
        // Re-registers this instance's callbacks on the service; nothing happens while the service
        // is unbound.
        if (mBleDeviceService != null) {
            mBleDeviceService.setScannerCallback(scannerCallback);
            mBleDeviceService.setDeviceManagerCallback(deviceManagerCallback);
        }
        isShow = true;
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(){
        isShow = false;
    }
}
