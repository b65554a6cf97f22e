package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for one path of AMap's ride route answer: its steps.
 */
public class RidePath {
    private final List<RideStep> steps;

    public RidePath(List<RideStep> steps) {
        this.steps = steps;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
