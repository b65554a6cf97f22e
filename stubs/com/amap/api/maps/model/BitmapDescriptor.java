package com.amap.api.maps.model;

/**
 * Stand-in for AMap's marker and line image: the resource that the renderer would draw.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
