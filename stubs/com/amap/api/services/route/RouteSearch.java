package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AMap's route search, whose real one forwards to AMap's web service: each drive or
 * ride query is answered on its own thread with one path of one step whose polyline runs from the
 * start to the end, status 1000.
 */
public class RouteSearch {
    private OnRouteSearchListener routeSearchListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener routeSearchListener) {
        this.routeSearchListener = routeSearchListener;
    }

    /**
     * Status is always 1000, AMap's success code; no failure is ever reported.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        new Thread(() -> routeSearchListener.onDriveRouteSearched(new DriveRouteResult(Collections.singletonList(
                new DrivePath(Collections.singletonList(new DriveStep(query.fromAndTo.polyline()))))), 1000)).start();
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        new Thread(() -> routeSearchListener.onRideRouteSearched(new RideRouteResult(Collections.singletonList(
                new RidePath(Collections.singletonList(new RideStep(query.fromAndTo.polyline()))))), 1000)).start();
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult busRouteResult, int status);

        void onDriveRouteSearched(DriveRouteResult driveRouteResult, int status);

        void onWalkRouteSearched(WalkRouteResult walkRouteResult, int status);

        void onRideRouteSearched(RideRouteResult rideRouteResult, int status);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        /**
         * Just the two end points, not AMap's road geometry.
         */
        private List<LatLonPoint> polyline() {
            return Arrays.asList(from, to);
        }
    }

    // Mode, passed-by points and avoided areas and roads do not bend a straight line.
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }
}
