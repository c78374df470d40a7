// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient, built on the platform
// LocationManager (last known fix of any enabled provider) and Geocoder (city name, else the fix's "city" extra). start() reports
// one fix to every registered listener on the main thread; without permission or a fix nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored, so settings such as a scan interval change nothing here, while the
     * Baidu SDK applies them to its requests.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Each call locates once on a new thread and reports at most one fix, with no repeated
     * updates, whatever option was set.
     */
    public void start() {
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation fix = locate();
                // A failed locate reports nothing, while the Baidu SDK still delivers a location
                // whose type marks the error.
                if (fix == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<BDLocationListener> copy;
                        synchronized (LocationClient.this) {
                            copy = new ArrayList<BDLocationListener>(listeners);
                        }
                        for (BDLocationListener l : copy) {
                            if (started) {
                                l.onReceiveLocation(fix);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        BDLocation fix = new BDLocation();
        fix.setLatitude(best.getLatitude());
        fix.setLongitude(best.getLongitude());
        fix.setAltitude(best.getAltitude());
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                fix.setCity(addresses.get(0).getLocality());
            }
        } catch (Exception ignored) {
        }
        if (fix.getCity() == null && best.getExtras() != null) {
            // no geocoder answer: a city the fix itself carries (a mock provider's, a test's)
            fix.setCity(best.getExtras().getString("city"));
        }
        return fix;
    }
}
