/*
 * Narrows the route search callback to drive and ride results. The bus and walk callbacks do
 * nothing, while drive and ride results are passed unchanged, with their status code, to two
 * abstract methods that subclasses implement.
 */
package com.example.pathguide.gd;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public abstract class AbstractRouteSearchListener implements RouteSearch.OnRouteSearchListener {
    /**
     * Left empty so that subclasses only have to handle the two route kinds they use.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        dealDriveResult(driveRouteResult, i);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        dealRideResult(rideRouteResult, i);
    }

    public abstract void dealDriveResult(DriveRouteResult driveRouteResult, int i);

    public abstract void dealRideResult(RideRouteResult rideRouteResult, int i);
}
