/*
 * Builds the bundles that start tag operations and queues them on MyThread's handler, so the NFC
 * work runs off the caller's thread. MyThread must already be running, because getRunHandler is
 * null before its loop starts.
 */
package com.lannenex.jikai.nfc;

import android.nfc.Tag;
import android.os.Bundle;
import android.os.Message;

import com.lannenex.jikai.MainActivity;
import com.lannenex.jikai.util.Constant;
import com.lannenex.jikai.util.EncryUtils;
import com.lannenex.jikai.util.FMUtil;

public class NfcConnectUtils {

    public static void sendNfcInit(MainActivity mainActivity, Tag tag) {
        Message message = new Message();
        message.what = MyThread.NFC_FMSC;
        Bundle bundle = new Bundle();
        bundle.putString("classTag", mainActivity.TAG);
        bundle.putParcelable("KEY_TAG", tag);
        bundle.putInt("type_position", NFCUtils.LOCK_INIT);
        message.setData(bundle);
        // This throws if MyThread has not been started yet, because the handler would still be
        // null.
        MyThread.getInstance().getRunHandler().sendMessage(message);
    }

    public static void sendNfcPin(MainActivity mainActivity, Tag tag ,String phone,String netPrefix) {
        Message message = new Message();
        message.what = MyThread.NFC_FMSC;
        Bundle bundle = new Bundle();
        bundle.putString("classTag", mainActivity.TAG);
        bundle.putParcelable("KEY_TAG", tag);
        bundle.putInt("type_position", NFCUtils.LOCK_PIN);
        bundle.putString("oldPin", Constant.PIN);
        // The new PIN is the last ten characters of the DES output, which is also kept in
        // mainActivity.mPin; the output must be at least ten characters long.
        String pinTemp= EncryUtils.desEncrypt(phone.getBytes(),netPrefix+phone);
        mainActivity.mPin=pinTemp.substring(pinTemp.length()-10);
        bundle.putString("newPin", mainActivity.mPin);
        message.setData(bundle);
        MyThread.getInstance().getRunHandler().sendMessage(message);
    }

    public static void sendNfcOpen(MainActivity mainActivity, Tag tag, FmscDevice deviceInfo) {
        // A tag whose hex id differs from the saved uid is rejected here, without queueing
        // anything or touching the tag.
        if (!FMUtil.byteToHex(tag.getId()).equals(deviceInfo.getUid())){
            NFCUtils.sendMsg(MainActivity.class.getSimpleName(),"请选择对应的设备",NFCUtils.LOCK_RESULT_OPEN_FAIL);
            return;
        }
        Message message = new Message();
        message.what = MyThread.NFC_FMSC;
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_TAG", tag);
        bundle.putInt("type_position", NFCUtils.LOCK_OPEN);
        bundle.putParcelable("deviceInfo", deviceInfo);
        message.setData(bundle);
        MyThread.getInstance().getRunHandler().sendMessage(message);
    }
}
