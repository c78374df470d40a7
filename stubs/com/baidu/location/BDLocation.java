// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one position fix.
package com.baidu.location;

/**
 * Carries only latitude, longitude, altitude and city, while the Baidu SDK's fix also reports a
 * location type, radius and address fields.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private double altitude;
    private String city;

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

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
