/*
 * Receives a fix for one request. It copies latitude, longitude and city into a new Location and
 * publishes both objects through LocationManager2's static fields. It fills
 * UserSession.locatedCity if that is still unset. It then either notifies the callback and removes
 * it through LocationManager2, or unregisters itself directly when there is no callback. Last, it
 * stops the shared client.
 */
package com.chinaums.qmf3g.manager;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.chinaums.qmf3g.common.cons.Location;
import com.chinaums.qmf3g.model.CityCode;

class LocationReceiver implements BDLocationListener {
    private BDLocation bdLocation = new BDLocation();
    OnLocationReceived callback;

    public LocationReceiver(OnLocationReceived callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null delivery is ignored and the client keeps running.
        if (bdLocation != null) {
            Location location = new Location();
            location.latitude = bdLocation.getLatitude();
            location.longitude = bdLocation.getLongitude();
            location.address = bdLocation.getCity();

            LocationManager2.lastBDLocation = bdLocation;
            LocationManager2.lastLocation = location;

            // Set only while locatedCity is still null, and only from a nonempty city name.
            if (UserSession.locatedCity == null && !TextUtils.isEmpty(bdLocation.getCity())) {
                UserSession.locatedCity = CityCode.getCityCodeByName(bdLocation.getCity());
            }

            if (this.callback != null) {
                this.callback.onLocationReceived(location);

                LocationManager2.removeLocationListener(this.callback);
                // With the callback cleared, a later delivery takes the unregister branch instead
                // of notifying again.
                this.callback = null;
            } else {
                LocationManager2.locationClient.unRegisterLocationListener(this);
            }

            // Stops the shared client even if other wrappers are still registered.
            LocationManager2.locationClient.stop();
        }
    }
}
