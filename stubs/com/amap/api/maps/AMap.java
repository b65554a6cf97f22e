package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's map, whose real one needs AMap's Android-native renderer: it keeps what is
 * added to it, activates its location source and centres on each fix, and turns a tap into a
 * point around its centre for the map-click listener.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    // Degrees that one pixel of a tap lies away from the centre.
    private static final double DEGREES_PER_PIXEL = 0.0001;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LocationSource locationSource;
    private OnMapClickListener onMapClickListener;
    private Location myLocation;
    private LatLng center = new LatLng(39.90923, 116.397428);

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            locationSource.deactivate();
            return;
        }
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
                center = new LatLng(location.getLatitude(), location.getLongitude());
            }
        });
    }

    // Every fix centres the map here, which is what LOCATION_TYPE_LOCATE asks for.
    public void setMyLocationType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    /**
     * A pixel here is always 0.0001 degrees, at any zoom or latitude, unlike AMap's map, whose
     * projection sets that.
     */
    void tap(float dx, float dy) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(new LatLng(center.latitude - dy * DEGREES_PER_PIXEL, center.longitude + dx * DEGREES_PER_PIXEL));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
