// Stand-in for the AMap search SDK (the served search-6.5.0.jar holds no such classes): a latitude/longitude pair.
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String toString() {
        return latitude + "," + longitude;
    }
}
