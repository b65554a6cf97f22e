package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for AMap's location source: the map activates it with a listener for the fixes.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener onLocationChangedListener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
