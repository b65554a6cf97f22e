package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for one path of AMap's drive route answer: its steps.
 */
public class DrivePath {
    private final List<DriveStep> steps;

    public DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
