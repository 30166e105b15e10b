/*
 * Stand-in for the Baidu location SDK (a positioning service; not served): receives the fixes
 * LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
