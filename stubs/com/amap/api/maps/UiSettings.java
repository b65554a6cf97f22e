package com.amap.api.maps;

/**
 * Stand-in for AMap's map controls, which only the native renderer draws.
 */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
