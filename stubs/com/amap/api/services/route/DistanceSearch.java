package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's distance search, whose real one forwards to AMap's web service: each query
 * is answered on its own thread with the great-circle distance in metres from each origin to the
 * destination, status 1000.
 */
public class DistanceSearch {
    private static final double EARTH_RADIUS_METRES = 6371000;
    private OnDistanceSearchListener distanceSearchListener;

    public DistanceSearch(Context context) {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener distanceSearchListener) {
        this.distanceSearchListener = distanceSearchListener;
    }

    public void calculateRouteDistanceAsyn(final DistanceQuery distanceQuery) {
        new Thread(() -> {
            List<DistanceItem> items = new ArrayList<>();
            for (LatLonPoint origin : distanceQuery.origins) {
                items.add(new DistanceItem((float) greatCircle(origin, distanceQuery.destination)));
            }
            distanceSearchListener.onDistanceSearched(new DistanceResult(items), 1000);
        }).start();
    }

    private static double greatCircle(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        // Haversine on a sphere of radius 6371 km, so one degree of latitude gives about 111195 m,
        // not AMap's road distance.
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult distanceResult, int status);
    }

    public static class DistanceQuery {
        private final List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;

        public void addOrigins(LatLonPoint... points) {
            for (LatLonPoint point : points) {
                origins.add(point);
            }
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        // Only the straight distance is known here, whatever the type.
        public void setType(int type) {
        }
    }
}
