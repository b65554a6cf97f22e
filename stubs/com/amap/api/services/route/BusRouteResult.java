package com.amap.api.services.route;

/**
 * Stand-in for AMap's bus route answer, which this app never asks for.
 */
public class BusRouteResult {
}
