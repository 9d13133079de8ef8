/*
 * Runs the IsoDep exchanges with a lock tag on MyThread's loop. startIsoDep connects, sends a
 * fixed select command, then picks open, PIN change or initialization from the "type_position"
 * extra and closes the tag when done. Each operation reports its outcome through sendMsg to the
 * application-wide handler, tagged with one of the LOCK_RESULT codes and a text payload.
 */
package com.lannenex.jikai.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import com.lannenex.jikai.MainActivity;
import com.lannenex.jikai.R;
import com.lannenex.jikai.base.BaseApplication;
import com.lannenex.jikai.util.Constant;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.util.EncryUtils;
import com.lannenex.jikai.util.FMUtil;
import com.lannenex.jikai.util.LogUtil;

import java.io.IOException;

public class NFCUtils {
    /**
     * Operation selectors that NfcConnectUtils writes to "type_position"; the LOCK_RESULT values
     * are the type codes that sendMsg puts into reports.
     */
    public static final int LOCK_PIN = 1;
    public static final int LOCK_OPEN = 0;
    public static final int LOCK_INIT = 2;
    public static final int LOCK_RESULT_PIN = 1001;
    public static final int LOCK_RESULT_INIT = 2001;
    public static final int LOCK_RESULT_ERROR = 3001;
    public static final int LOCK_RESULT_OPEN = 4001;
    public static final int LOCK_RESULT_OPEN_FAIL = 4002;
    public static final int LOCK_RESULT_OPEN_PROGRESS = 4003;
    public static final int LOCK_RESULT_OPEN_FAIL2 = 4004;

    public static void startIsoDep(Bundle extras) {
        Tag tag = extras.getParcelable("KEY_TAG");
        IsoDep tech = IsoDep.get(tag);
        // A tag without IsoDep support is reported as an error, and no connection is attempted.
        if (tech == null) {
            sendMsg(MainActivity.class.getSimpleName(), ContextUtil.getString(R.string.tag_is_error), NFCUtils.LOCK_RESULT_ERROR);
            return;
        }
        try {
            // The timeout is in milliseconds, so each transceive may block this thread for up to
            // ten seconds.
            tech.setTimeout(10000);
            if (!tech.isConnected()){
                tech.connect();
            }
            tech.transceive(FMUtil.hexToByte("00A4040007D2760000850101"));
            // An unknown value matches no case, so only the select command is sent and nothing is
            // reported.
            switch (extras.getInt("type_position")) {
                case LOCK_OPEN:
                    NFCUtils.openLock(tech, extras.getParcelable("deviceInfo"));
                    break;
                case LOCK_PIN:
                    NFCUtils.updatePin(tech,extras.getString("classTag"),
                            extras.getString("oldPin"),
                            extras.getString("newPin"));
                    break;
                case LOCK_INIT:
                    NFCUtils.initPin(tech);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            sendMsg(MainActivity.class.getSimpleName(), ContextUtil.getString(R.string.tag_is_fail), NFCUtils.LOCK_RESULT_ERROR);
        } finally {
            LogUtil.d("close");
            try {
                tech.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the PIN, then polls the tag until the computed voltage reaches the device threshold,
     * sends the three timings and triggers the open; any exception is reported as
     * LOCK_RESULT_OPEN_FAIL with its message.
     */
    private static void openLock(IsoDep tech,FmscDevice deviceInfo) {
        try {
            boolean isVerify = NFCUtils.verifyPin(tech,deviceInfo.getPin());
            if (!isVerify){
                sendMsg(MainActivity.class.getSimpleName(), "设备校验失败", NFCUtils.LOCK_RESULT_OPEN_FAIL);
                return;
            }
            tech.transceive(FMUtil.hexToByte("F24F020000"));
            double dVol = 0;
            // At most 50 reads with a 100 ms pause, so waiting for charge adds about five seconds
            // of sleep on top of transceive time.
            for (int i = 0; i < 50; i++) {
                tech.transceive(FMUtil.hexToByte("F24500000101"));
                byte[] result = tech.transceive(FMUtil.hexToByte("F247000004"));
                String ret = FMUtil.byteToHex(result);
                String hallState = FMUtil.byteToHex(tech.transceive(FMUtil.hexToByte("F241000001"))).substring(0,2);
                // Only the first four response bytes are parsed as an int; a value above 7fffffff
                // throws NumberFormatException, which the catch reports as an open failure.
                int value = Integer.parseInt(ret.substring(0, 8), 16);
                // Skipped readings do not sleep and do not update dVol, but they still use up one
                // of the 50 attempts.
                if (value < 10) continue;

                dVol = calculatingVoltage(value);
                sendMsg(MainActivity.class.getSimpleName(), String.format("%.2f;%s", dVol,hallState), NFCUtils.LOCK_RESULT_OPEN_PROGRESS);
                // Each accepted reading is sent as progress in the form "voltage;hall". The
                // computed voltage falls as the raw value rises, so the threshold is met once the
                // reading is low enough.
                if (dVol>=deviceInfo.getVoltageValue()){
                    break;
                }
                SystemClock.sleep(100);
            }
            // If the loop runs out first, the last computed voltage is reported, or 0.00 if every
            // reading was skipped.
            if (dVol<deviceInfo.getVoltageValue()){
                sendMsg(MainActivity.class.getSimpleName(), String.format("%.2f", dVol), NFCUtils.LOCK_RESULT_OPEN_FAIL2);
                return;
            }
            // Each time becomes a four-digit hex field through hexStrAdd.
            String strPositive = Integer.toHexString(deviceInfo.getPositiveTime());
            String strStop = Integer.toHexString(deviceInfo.getStopTime());
            String strNegative = Integer.toHexString(deviceInfo.getNegativeTime());
            String setValues = "F24F000006"+hexStrAdd(strPositive)+hexStrAdd(strStop)+hexStrAdd(strNegative);
            LogUtil.d(setValues);
            tech.transceive(FMUtil.hexToByte(setValues));
            String result = FMUtil.byteToHex(tech.transceive(FMUtil.hexToByte("F24F010000")));
            LogUtil.i("openlock = " + result);
            // Both branches use LOCK_RESULT_OPEN, so the receiver tells success from failure by
            // the payload: "voltage;hall" on success, the raw status hex otherwise.
            if ("9000".equals(result)) {
                String hallState = FMUtil.byteToHex(tech.transceive(FMUtil.hexToByte("F241000001"))).substring(0,2);
                sendMsg(MainActivity.class.getSimpleName(), String.format("%.2f;%s", dVol,hallState), NFCUtils.LOCK_RESULT_OPEN);
            } else {
                sendMsg(MainActivity.class.getSimpleName(), result, NFCUtils.LOCK_RESULT_OPEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            sendMsg(MainActivity.class.getSimpleName(), e.getMessage(), NFCUtils.LOCK_RESULT_OPEN_FAIL);
        }
    }

    /**
     * Runs four steps in order and stops at the first response that does not start with 90 00,
     * reporting an empty LOCK_RESULT_INIT; a full run reports "true" or "false" from the final PIN
     * check.
     */
    private static void initPin(IsoDep tech) {
        try {
            // The length byte is half the hex length, for example 16 hex characters give "08".
            byte[] result1 = tech.transceive(FMUtil.hexToByte(String.format("00200000%02x%s", (Constant.ADMIN_PIN.length() / 2), Constant.ADMIN_PIN)));
            if (result1[0] != (byte) 0x90 || result1[1] != 0) {
                sendMsg(MainActivity.class.getSimpleName(), "", NFCUtils.LOCK_RESULT_INIT);
                return;
            }
            String setKeyHeader = "80D4380115382222FF88";
            String keyPartA = "3333333333333333";
            String keyPartB = "5555555555555555";
            byte[] result2 = tech.transceive(FMUtil.hexToByte(setKeyHeader + keyPartA + keyPartB));
            if (result2[0] != (byte) 0x90 || result2[1] != 0){
                sendMsg(MainActivity.class.getSimpleName(), "", NFCUtils.LOCK_RESULT_INIT);
                return;
            }
            String iv = "0000000000000000";
            String padding = "800000";
            // The DES key is the byte-wise XOR of the two key halves, and only the first eight hex
            // characters of the result go into the next command.
            String mac = EncryUtils.encryptDES(iv, FMUtil.byteToHex(NFCUtils.hexStrXor(keyPartA,keyPartB)), Constant.PIN+padding);
            LogUtil.d(mac);
            result2 = tech.transceive(FMUtil.hexToByte(String.format("805E0001091122334455%s", mac.substring(0,8))));
            if (result2[0] != (byte) 0x90 || result2[1] != 0){
                sendMsg(MainActivity.class.getSimpleName(), "", NFCUtils.LOCK_RESULT_INIT);
                return;
            }

            // The last step checks that Constant.PIN is now accepted by the tag.
            boolean isVerify = NFCUtils.verifyPin(tech,Constant.PIN);
            sendMsg(MainActivity.class.getSimpleName(), isVerify+"", NFCUtils.LOCK_RESULT_INIT);
        } catch (Exception e) {
            e.printStackTrace();
            sendMsg(MainActivity.class.getSimpleName(), "", NFCUtils.LOCK_RESULT_INIT);
        }
    }

    /**
     * Returns true only for a response of exactly "9000"; IOException is passed to the caller,
     * whose catch reports it.
     */
    public static boolean verifyPin(IsoDep tech, String pin) throws IOException {
        byte[] result1 = tech.transceive(FMUtil.hexToByte(String.format("00200001%02x%s", (pin.length() / 2), pin)));
        String ret = FMUtil.byteToHex(result1);
        LogUtil.d(ret);
        if ("9000".equals(ret)) return true;
        else return false;
    }

    private static void updatePin(IsoDep tech, String classTag, String oldPin, String newPin) {
        try {
            // The length byte counts both PINs plus one FF separator byte; for example, a
            // 6-character old PIN and a 10-character new PIN give 3+5+1 = 9, written "09".
            String command = String.format("805E0101%02x%s%sFF%s", (oldPin.length() / 2 + newPin.length() / 2 + 1), oldPin, "", newPin);
            byte[] result1 = tech.transceive(FMUtil.hexToByte(command));
            String response = FMUtil.byteToHex(result1);
            LogUtil.d(response);
            // The raw status hex goes back to the caller's classTag rather than to MainActivity,
            // and an exception sends an empty string with the same code.
            sendMsg(classTag, response, NFCUtils.LOCK_RESULT_PIN);
        } catch (Exception e) {
            e.printStackTrace();
            sendMsg(classTag, "", NFCUtils.LOCK_RESULT_PIN);
        }
    }

    /**
     * Example: v = 1000 gives 0.084 / (1 - e^-0.0456) ≈ 0.084 / 0.0446 ≈ 1.88, and larger v gives
     * values closer to 0.084; v = 0 would divide by zero, which openLock avoids by skipping values
     * below 10.
     */
    public static double calculatingVoltage(int v) {
        LogUtil.d("v = " + v);
        double vol = 0.08399999999999999 / (1 - Math.exp((-2.71 * v) / 59400));
        LogUtil.d("电压 = " + vol);
        return vol;
    }

    /**
     * Left-pads with zeros to four characters; a longer string is returned unchanged because the
     * loop count is negative.
     */
    public static String hexStrAdd(String hexStr){
        int num = 4-hexStr.length();
        for (int i=0;i<num ;i++){
            hexStr = "0"+hexStr;
        }
        return hexStr;
    }

    /**
     * The result has the length of s, so x must be at least as long; for example, bytes 0x33 and
     * 0x55 give 0x66.
     */
    public static byte[] hexStrXor(String s, String x) {
        byte[] bytes1 = FMUtil.hexToByte(s);
        byte[] bytes2 = FMUtil.hexToByte(x);
        byte[] bytes3 = new byte[bytes1.length];
        for (int i = 0; i < bytes1.length; i++) {
            bytes3[i] = (byte) (bytes1[i] ^ bytes2[i]);
        }
        return bytes3;
    }

    /**
     * The text is stored under a key equal to tag itself, so receivers read "tag" first and then
     * look up that key; "type" carries the LOCK_RESULT code.
     */
    public static void sendMsg(String tag, String msg, int result) {
        Bundle data = new Bundle();
        data.putString("tag", tag);
        data.putString(tag, msg);
        data.putInt("type", result);
        Message message = new Message();
        message.setData(data);
        BaseApplication.getBaseHandler().sendMessage(message);
    }

}
