package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix: an Android fix. There is no geocoder here, so the address is
 * the coordinates as text.
 */
public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return getLatitude() + "," + getLongitude();
    }
}
