/*
 * Stand-in for the Baidu location SDK (a positioning service; not served): there is no positioning
 * device or service here, so the position comes from a setting, the system properties
 * location.latitude, location.longitude, location.province and location.city (defaults
 * 43.914127, 125.330695, 吉林省, 长春市). start() reports it at once to the registered listeners
 * (locType 161) and again every scan span while started; stop() ends that.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final int TYPE_NETWORK_FIX = 161;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            report();
            scheduleNext();
        }
    };

    /** The context is not needed: the position comes from the settings. */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) return;
        started = true;
        report();
        scheduleNext();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(repeat);
    }

    private void scheduleNext() {
        handler.removeCallbacks(repeat);
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(repeat, option.scanSpan);
        }
    }

    private void report() {
        double lat = number("location.latitude", 43.914127);
        double lng = number("location.longitude", 125.330695);
        String province = option.needAddress ? System.getProperty("location.province", "吉林省") : null;
        String city = option.needAddress ? System.getProperty("location.city", "长春市") : null;
        BDLocation location = new BDLocation(TYPE_NETWORK_FIX, lat, lng, province, city);
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }

    private static double number(String key, double def) {
        String v = System.getProperty(key);
        if (v == null) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
