package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for AMap's ride route answer: its paths.
 */
public class RideRouteResult {
    private final List<RidePath> paths;

    public RideRouteResult(List<RidePath> paths) {
        this.paths = paths;
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
