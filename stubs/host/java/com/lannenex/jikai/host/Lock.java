// Device stand-in for the NFC lock: answers the APDUs of the app (NFCUtils, BleManager) from its own state.
package com.lannenex.jikai.host;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.ivrjack.bh04.card.CardEndpoint;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A lock with an id, an admin PIN, a user PIN the app installs, a key for the PIN's MAC, a
 * capacitor charged by the reader's field and a motor. Held to the phone through
 * {@link ShadowLockIsoDep} (place it, then dispatch {@link #tag()}), or to the bracelet as its
 * card. Commands: select of the applet; 0020 0000 admin PIN (63Cx when wrong, x tries left);
 * 80D4 key set-up (key = the two 8-byte halves XORed); 805E 0001 PIN write with its MAC (first 4
 * bytes of DES(key, PIN 80 00 00)); 0020 0001 user PIN; F245 powering, F247
 * the 4-byte voltage count (falls as it charges), F241 the hall byte (01 open); F24F 0000 the
 * motor times (positive, stop, negative), F24F 0100 run the motor (open when the negative time is
 * the longer, else close), F24F 0200 stop. Each answers 9000 when it applies.
 */
public class Lock implements CardEndpoint {

    private static final Map<String, Lock> PLACED = new ConcurrentHashMap<>();
    private static final String SELECT = "00A4040007D2760000850101";
    /** Count when powered up, its fall per powering, the lowest it falls to (charging or not) and
     *  the highest the motor runs at (2.8 V as NFCUtils.calculatingVoltage computes it). */
    private static final int COUNT_START = 1800, COUNT_STEP = 150, FLOOR_CHARGED = 400, FLOOR_WEAK = 1200,
            COUNT_RUN = 667;

    private final byte[] uid;
    private final String adminPin;
    private final boolean charges;
    private int adminTries = 3, pinTries = 3;
    private boolean selected, admin, user;
    private byte[] key;
    private String pin;
    private int count = COUNT_START;
    private int[] times;
    private Boolean open;

    /**
     * @param uidHex   upper-case hex id, e.g. "04F6C7C2C84880"
     * @param adminPin hex, normally Constant.ADMIN_PIN
     * @param charges  false: a lock whose voltage never reaches the threshold
     */
    public Lock(String uidHex, String adminPin, boolean charges) {
        this.uid = hex(uidHex);
        this.adminPin = adminPin.toUpperCase();
        this.charges = charges;
    }

    /** Puts the lock in the field of the phone (the tag with its id). */
    public static void place(Lock lock) {
        PLACED.put(hex(lock.uid), lock);
    }

    public static void clear() {
        PLACED.clear();
    }

    static Lock placed(byte[] id) {
        return PLACED.get(hex(id));
    }

    public byte[] uid() {
        return uid.clone();
    }

    /** null until a motor command ran; true after open, false after close. */
    public synchronized Boolean isOpen() {
        return open;
    }

    /** A tag with this lock's id and IsoDep, as the phone's reader would hand it on. */
    public Tag tag() {
        return Tag.createMockTag(uid, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
    }

    @Override
    public synchronized byte[] transceive(byte[] apdu) {
        String c = hex(apdu);
        if (c.equals(SELECT)) {
            selected = true;
            admin = user = false;
            count = COUNT_START;
            return sw("9000");
        }
        if (!selected || c.length() < 10) return sw("6985");
        byte[] data = Arrays.copyOfRange(apdu, 5, apdu.length);
        String head = c.substring(0, 8), d = hex(data);
        switch (head) {
            case "00200000":
                if (adminTries == 0) return sw("6983");
                admin = d.equals(adminPin);
                if (admin) adminTries = 3;
                return admin ? sw("9000") : sw("63C" + --adminTries);
            case "00200001":
                if (pinTries == 0) return sw("6983");
                user = d.equals(pin);
                if (user) pinTries = 3;
                return user ? sw("9000") : sw("63C" + --pinTries);
            case "80D43801":
                if (!admin) return sw("6982");
                key = new byte[8];
                for (int i = 0; i < 8; i++) key[i] = (byte) (data[data.length - 16 + i] ^ data[data.length - 8 + i]);
                return sw("9000");
            case "805E0001":
                if (!admin || key == null) return sw("6982");
                String newPin = d.substring(0, d.length() - 8);
                if (!mac(newPin).equals(d.substring(d.length() - 8))) return sw("6988");
                pin = newPin;
                return sw("9000");
            case "F2450000":
                count = Math.max(charges ? FLOOR_CHARGED : FLOOR_WEAK, count - COUNT_STEP);
                return sw("9000");
            case "F2470000":
                return sw(String.format("%08X9000", count));
            case "F2410000":
                return sw(Boolean.TRUE.equals(open) ? "019000" : "009000");
        }
        if (!user) return sw("6982");
        switch (head) {
            case "F24F0000":
                times = new int[]{Integer.parseInt(d.substring(0, 4), 16), Integer.parseInt(d.substring(4, 8), 16),
                        Integer.parseInt(d.substring(8, 12), 16)};
                return sw("9000");
            case "F24F0100":
                if (times == null || count > COUNT_RUN) return sw("6985");
                open = times[2] > times[0];
                return sw("9000");
            case "F24F0200":
                return sw("9000");
        }
        return sw("6D00");
    }

    /** First 4 bytes of DES(key, pin 80 00 00), as the lock checks the PIN write. */
    private String mac(String pinHex) {
        try {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            return hex(des.doFinal(hex((pinHex + "8000000000000000").substring(0, 16)))).substring(0, 8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sw(String s) {
        return hex(s);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
