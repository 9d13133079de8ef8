/*
 * A saved lock device record that is stored through Realm and also passed between Android
 * components as a Parcelable. NfcConnectUtils compares uid against the tapped tag, and
 * NFCUtils.openLock uses pin, voltageValue and the three timing values to drive the lock. The
 * parcel write order and the order of reads in the Parcel constructor must match field for field.
 */
package com.lannenex.jikai.nfc;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class FmscDevice extends RealmObject implements Parcelable {

    /**
     * Hex form of the tag id; sendNfcOpen refuses a tag whose byteToHex id does not equal this
     * value.
     */
    private String uid;
    private String deviceName;
    private boolean isShowHall;
    private boolean isShowVol;
    /**
     * Charging threshold in openLock: polling stops once the computed voltage reaches this value,
     * and the open is rejected if it never does.
     */
    private double voltageValue;
    /**
     * Each of the three timings is sent as hex, left-padded to four digits, for example 300
     * becomes "012c".
     */
    private int positiveTime;
    private int negativeTime;
    private int stopTime;
    private String userName;
    private boolean isAuthor;
    /**
     * Hex PIN string passed to NFCUtils.verifyPin before any open; its length divided by two
     * becomes the command length byte.
     */
    private String pin;

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isShowHall() {
        return isShowHall;
    }

    public void setShowHall(boolean showHall) {
        isShowHall = showHall;
    }

    public boolean isShowVol() {
        return isShowVol;
    }

    public void setShowVol(boolean showVol) {
        isShowVol = showVol;
    }

    public double getVoltageValue() {
        return voltageValue;
    }

    public void setVoltageValue(double voltageValue) {
        this.voltageValue = voltageValue;
    }

    public int getPositiveTime() {
        return positiveTime;
    }

    public void setPositiveTime(int positiveTime) {
        this.positiveTime = positiveTime;
    }

    public int getNegativeTime() {
        return negativeTime;
    }

    public void setNegativeTime(int negativeTime) {
        this.negativeTime = negativeTime;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * Realm creates objects reflectively and needs this public no-argument constructor.
     */
    public FmscDevice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to fields or order here must be mirrored in the Parcel constructor, or every
     * later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.deviceName);
        // Parcel has no boolean writer, so flags are stored as bytes 1 or 0 and read back as
        // non-zero is true.
        dest.writeByte(this.isShowHall ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowVol ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.voltageValue);
        dest.writeInt(this.positiveTime);
        dest.writeInt(this.negativeTime);
        dest.writeInt(this.stopTime);
        dest.writeString(this.userName);
        dest.writeByte(this.isAuthor ? (byte) 1 : (byte) 0);
        dest.writeString(this.pin);
    }

    /**
     * Used only by CREATOR; the reads follow exactly the sequence written by writeToParcel.
     */
    protected FmscDevice(Parcel in) {
        this.uid = in.readString();
        this.deviceName = in.readString();
        this.isShowHall = in.readByte() != 0;
        this.isShowVol = in.readByte() != 0;
        this.voltageValue = in.readDouble();
        this.positiveTime = in.readInt();
        this.negativeTime = in.readInt();
        this.stopTime = in.readInt();
        this.userName = in.readString();
        this.isAuthor = in.readByte() != 0;
        this.pin = in.readString();
    }

    public static final Parcelable.Creator<FmscDevice> CREATOR = new Parcelable.Creator<FmscDevice>() {
        @Override
        public FmscDevice createFromParcel(Parcel source) {
            return new FmscDevice(source);
        }

        @Override
        public FmscDevice[] newArray(int size) {
            return new FmscDevice[size];
        }
    };
}
