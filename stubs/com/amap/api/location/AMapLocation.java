package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix: an Android fix, or a failed one with a non-zero error code.
 * There is no geocoder here, so the address is the coordinates as text.
 */
public class AMapLocation extends Location {
    private final int errorCode;

    public AMapLocation(Location location, int errorCode) {
        super(location);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return getLatitude() + "," + getLongitude();
    }
}
