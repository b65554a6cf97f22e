/*
 * Adapts the distance search callback to a single abstract method, dealResult, which receives the
 * result and status code unchanged for subclasses to handle.
 */
package com.example.pathguide.gd;

import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

public abstract class AbstractDistanceCalculateListener implements DistanceSearch.OnDistanceSearchListener {

    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int i) {
        dealResult(distanceResult, i);
    }

    public abstract void dealResult(DistanceResult distanceResult, int i);
}
