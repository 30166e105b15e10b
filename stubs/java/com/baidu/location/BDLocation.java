/*
 * Stand-in for the Baidu location SDK (a positioning service; not served): one location fix as
 * LocationClient reports it.
 */
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, String province, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
    }

    /** 161: a network fix (the only kind this stand-in makes). */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Null unless the option asked for the address. */
    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
