/*
 * Adds markers and lines to one AMap and keeps the handle that each add returns, so that
 * removeFromMap can take every one of them off the map and empty both lists.
 */
package com.example.pathguide.gd;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers and lines that a route adds to the map, so that removeFromMap() can take them
 * off again.
 */
public class GdRouteOverlay {
    /**
     * The map that all adds go to, fixed by the constructor.
     */
    private AMap aMap;
    private List<Marker> stationMarkers = new ArrayList<>();
    private List<Polyline> allPolyLines = new ArrayList<>();

    public GdRouteOverlay(AMap amap) {
        this.aMap = amap;
    }

    /**
     * Protected, so only subclasses or classes of this package can add drawing through it.
     */
    protected void addStationMarker(MarkerOptions options) {
        stationMarkers.add(aMap.addMarker(options));
    }

    protected void addPolyLine(PolylineOptions options) {
        allPolyLines.add(aMap.addPolyline(options));
    }

    public void removeFromMap() {
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline polyline : allPolyLines) {
            polyline.remove();
        }
        // The lists are emptied after removal, so a second removeFromMap does nothing and the
        // overlay can be filled again.
        stationMarkers.clear();
        allPolyLines.clear();
    }
}
