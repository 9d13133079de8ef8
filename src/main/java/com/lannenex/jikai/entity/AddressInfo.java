/*
 * Holds the last located address: province, city, area, a detail line, building, nearby location
 * points and the coordinates. Each field is set on its own through a setter, with no checks and no
 * derived values, so a reader gets back exactly what was last stored.
 */
package com.lannenex.jikai.entity;

import com.baidu.location.Poi;

import java.util.List;

/**
 * Last located address (AppLocationManager).
 */
public class AddressInfo {
    private String building;
    /**
     * Nearby points from the Baidu location SDK. The setter keeps the caller's list reference, so
     * later changes to that list show through here.
     */
    private List<Poi> pois;
    private String detailAddr;
    private String province;
    private String city;
    private String area;
    /**
     * These are primitive doubles, so they read 0.0 until set rather than null.
     */
    private double latitude;
    private double longitude;

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public List<Poi> getPois() {
        return pois;
    }

    public void setPois(List<Poi> pois) {
        this.pois = pois;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
