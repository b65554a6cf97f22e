package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for a marker on AMap's map: remove() takes it off the map that holds it.
 */
public class Marker {
    private final List<Marker> map;
    private final MarkerOptions options;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }
}
