package com.amap.api.services.route;

/**
 * Stand-in for AMap's walk route answer, which this app never asks for.
 */
public class WalkRouteResult {
}
