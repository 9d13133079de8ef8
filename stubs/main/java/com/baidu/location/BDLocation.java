// Stand-in for the Baidu location SDK (com.baidu.location): BDLocation.
package com.baidu.location;

import java.util.List;

/**
 * One location result: its type (a GPS or a network fix, or none), coordinates, address and
 * nearby places. Address fields and the places are null when not asked for or not known.
 */
public class BDLocation {

    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** A network fix. */
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude;
    double longitude;
    String addrStr;
    String province;
    String city;
    String street;
    List<Poi> poiList;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
