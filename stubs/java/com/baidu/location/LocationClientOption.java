/*
 * Stand-in for the Baidu location SDK (a positioning service; not served): the settings of a
 * LocationClient. The scan span and the address flag are honoured; the rest is kept as given.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "bd09ll";
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    boolean locationNotify;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Interval between fixes in ms; below 1000 only one fix is made per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }
}
