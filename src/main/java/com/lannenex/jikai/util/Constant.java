package com.lannenex.jikai.util;

/**
 * Lock values sent through NFC or the bracelet (not the preference keys in constants.Constant).
 */
public class Constant {

    /**
     * Motor times in ms, each written as 4 hex digits into the lock's timing command
     * (positive, stop, negative). The drive time of the phone (NFC) path.
     */
    public static final int LOCK_TIME = 800;
    /**
     * Drive time of the bracelet (BLE) path, a little longer: its field powers the motor weaker.
     */
    public static final int LOCK_TIME_BLE = 1000;
    /**
     * Time of the other direction, kept short.
     */
    public static final int LOCK_TIME_MIN = 50;
    /**
     * Pause between the two directions.
     */
    public static final int LOCK_TIME_DEFAULT = 100;

    /**
     * Voltage (V, as NFCUtils.calculatingVoltage returns it) the lock must reach before the
     * command is sent: phone NFC path and bracelet path.
     */
    public static final float VOLTAGE_VALUE = 3.0f;
    public static final float VOLTAGE_VALUE_BLE = 2.8f;

    /**
     * User PIN verified before opening; the key the init step installs.
     */
    public static final String PIN = "1122334455";
    /**
     * Admin PIN (hex, 6 bytes) verified before the init step.
     */
    public static final String ADMIN_PIN = "313233343536";
}
